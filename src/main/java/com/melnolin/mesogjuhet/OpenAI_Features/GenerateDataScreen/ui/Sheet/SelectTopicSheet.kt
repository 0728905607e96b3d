/*
 * Shows a modal bottom sheet where the user types a topic or picks one from a list narrowed by
 * four category checkboxes. The caller owns visibility and the topic text: showSheet gates the
 * whole sheet, selectedTopic fills the text field, and edits, the OK button and TopicListContent
 * all receive onTopicSelected and onDismissRequest. The four checkbox states live only inside the
 * sheet and are seeded by a launched effect keyed on kategoriaActivity. Their values decide which
 * ResourceIdLists are joined into the list that the LazyColumn renders.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

import com.melnolin.mesogjuhet.R
import unnamed.ResourceIdLists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TabRowDefaults
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Stateless as far as the topic goes: nothing here stores the text, so the caller must feed each
 * value passed to onTopicSelected back in as selectedTopic, or typing has no visible effect.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectTopicSheet(
    showSheet: Boolean,
    onDismissRequest: () -> Unit,
    selectedTopic: String,
    onTopicSelected: (String) -> Unit,
    kategoriaActivity: String
) {
    // Read on every composition, even while the sheet is hidden, and used only when building the
    // LazyColumn content.
    val context = LocalContext.current

    // Everything remembered below sits inside this branch, so hiding the sheet drops it; on
    // reopening, all four checkboxes start unchecked and the preselect effect runs again.
    if (showSheet) {
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            dragHandle = { BottomSheetDefaults.DragHandle() }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.select_topic_title),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = R.color.mesogjuhetGreen),
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    textAlign = TextAlign.Center
                )

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    OutlinedTextField(
                        value = selectedTopic,
                        onValueChange = remember(onTopicSelected) {
                            OnTopicTextChange(onTopicSelected)
                        },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text(text = stringResource(id = R.string.topic_placeholder)) },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            imeAction = ImeAction.Done
                        )
                    )
                    Spacer(modifier = Modifier.width(8.dp))

                    Button(
                        onClick = remember(selectedTopic, onTopicSelected, onDismissRequest) {
                            ConfirmTopicAction(selectedTopic, onTopicSelected, onDismissRequest)
                        },
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.mesogjuhetGreen),
                            contentColor = Color.White
                        )
                    ) {
                        Text(text = stringResource(id = R.string.ok))
                    }
                }

                // Each flag backs one checkbox in the row below, in the same order: checked1 is
                // the first column and checked4 the last.
                val checked1 = remember { mutableStateOf(false) }
                val checked2 = remember { mutableStateOf(false) }
                val checked3 = remember { mutableStateOf(false) }
                val checked4 = remember { mutableStateOf(false) }

                // The remembered value is passed as the effect's suspend block, and it is
                // restarted only when kategoriaActivity changes, not when a box is toggled.
                LaunchedEffect(
                    kategoriaActivity,
                    remember(kategoriaActivity, checked1, checked3, checked4, checked2) {
                        // The states go in the order checked1, checked3, checked4, checked2 rather
                        // than numeric order, so any change to the parameter order of
                        // PreselectActivityCategoryEffect must keep this call in step.
                        PreselectActivityCategoryEffect(kategoriaActivity, checked1, checked3, checked4, checked2)
                    }
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // Each checkbox reads its own state, and its handler is remembered per
                        // state object, so the handler is built once per sheet opening.
                        Checkbox(
                            checked = checked1.value,
                            onCheckedChange = remember(checked1) {
                                OnPhrasesCheckedChange(checked1)
                            },
                            colors = CheckboxDefaults.colors(
                                checkedColor = colorResource(id = R.color.mesogjuhetGreen)
                            )
                        )
                        Text(text = stringResource(R.string.LessonsButton), fontSize = 12.sp)
                    }
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Checkbox(
                            checked = checked2.value,
                            onCheckedChange = remember(checked2) {
                                OnWordsCheckedChange(checked2)
                            },
                            colors = CheckboxDefaults.colors(
                                checkedColor = colorResource(id = R.color.mesogjuhetGreen)
                            )
                        )
                        Text(text = stringResource(R.string.Homeworks), fontSize = 12.sp)
                    }
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Checkbox(
                            checked = checked3.value,
                            onCheckedChange = remember(checked3) {
                                OnGrammarCheckedChange(checked3)
                            },
                            colors = CheckboxDefaults.colors(
                                checkedColor = colorResource(id = R.color.mesogjuhetGreen)
                            )
                        )
                        Text(text = stringResource(R.string.Projects), fontSize = 12.sp)
                    }
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Checkbox(
                            checked = checked4.value,
                            onCheckedChange = remember(checked4) {
                                OnConversationCheckedChange(checked4)
                            },
                            colors = CheckboxDefaults.colors(
                                checkedColor = colorResource(id = R.color.mesogjuhetGreen)
                            )
                        )
                        Text(text = stringResource(R.string.Activity), fontSize = 12.sp)
                    }
                }

                Spacer(modifier = Modifier.height(20.dp))

                TabRowDefaults.Divider(
                    color = Color.Gray.copy(alpha = 0.1f),
                    thickness = 1.dp,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                )

                Spacer(modifier = Modifier.height(8.dp))

                // With no category checked, every list is shown
                val mergedList = remember(checked1.value, checked2.value, checked3.value, checked4.value) {
                    // Using the four .value booleans as remember keys rebuilds the list only when
                    // a box is toggled, not on every keystroke in the text field.
                    if (checked1.value || checked2.value || checked3.value || checked4.value) {
                        var list = emptyList<Int>()
                        // Lists are appended in checkbox order, not in the order the boxes were
                        // ticked; with the second and fourth boxes checked, the result is
                        // secondaryIds followed by quaternaryIds.
                        if (checked1.value) list += ResourceIdLists.primaryIds
                        if (checked2.value) list += ResourceIdLists.secondaryIds
                        if (checked3.value) list += ResourceIdLists.tertiaryIds
                        // Plain concatenation keeps duplicates, so an id found in two checked
                        // lists shows up twice.
                        if (checked4.value) list += ResourceIdLists.quaternaryIds
                        list
                    } else {
                        // Gives the same order as checking all four boxes, so going from all boxes
                        // checked to none checked leaves the visible list unchanged.
                        ResourceIdLists.primaryIds + ResourceIdLists.secondaryIds + ResourceIdLists.tertiaryIds + ResourceIdLists.quaternaryIds
                    }
                }

                // TopicListContent is called on each recomposition to build the lazy list body
                // from mergedList, and it receives the same selection and dismiss callbacks as the
                // text field and button.
                LazyColumn(
                    content = TopicListContent(mergedList, onTopicSelected, context, onDismissRequest)
                )
            }
        }
    }
}
