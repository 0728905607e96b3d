/*
 * Shows a modal bottom sheet with two text fields, a lesson topic and a level description, and
 * renders it only while showSheet is true. Typing writes into remembered state holders. Save
 * passes those holders, the context, a built-in French tutor prompt and both callbacks to
 * SaveLessonAction, whose returned function runs at once. The alert flag and message are shared
 * with that action and the alert helpers, and the dialog shows whenever the flag is true. Both
 * inputs are cleared each time the sheet opens.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/**
 * The opt-in is required because ModalBottomSheet and rememberModalBottomSheetState are
 * experimental Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddLessonSheet(
    showSheet: Boolean,
    onDismissRequest: () -> Unit,
    onSave: (String, String) -> Unit
) {
    // The context is read here during composition because the button's onClick lambda is not
    // composable and cannot read LocalContext itself.
    val context = LocalContext.current
    // The MutableState holders, not their strings, are passed to SaveLessonAction, so that action
    // can read the latest text and may also change it.
    val lessonTopic = remember { mutableStateOf("") }
    val systemMessage = remember { mutableStateOf("") }

    // Clear both inputs each time the sheet is opened
    LaunchedEffect(showSheet) {
        // The effect reruns whenever showSheet changes, but only clears on the change to true.
        // Going from true to false leaves the text untouched until the next opening.
        if (showSheet) {
            lessonTopic.value = ""
            systemMessage.value = ""
        }
    }
    // These holders are handed to SaveLessonAction and the alert helpers, so they can be set
    // outside this function. A change to showAlert recomposes the sheet and shows or hides the
    // dialog.
    val showAlert = remember { mutableStateOf(false) }
    val alertMessage = remember { mutableStateOf("") }

    // The sheet state is created before the showSheet check, so the remember call keeps its place
    // in composition whether or not the sheet is visible.
    val sheetState = rememberModalBottomSheetState()
    // The sheet's own dismiss gesture only calls onDismissRequest. The sheet stays composed until
    // the caller passes showSheet as false.
    if (showSheet) {
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.add_lesson),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(R.color.mainBlue),
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(modifier = Modifier.height(16.dp))

                // This field holds the topic that is passed to SaveLessonAction through
                // lessonTopic.
                OutlinedTextField(
                    value = lessonTopic.value,
                    onValueChange = { lessonTopic.value = it },
                    label = { Text("Topic etc: Numbers, Directions, Days of week.") },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = colorResource(id = R.color.mainBlue),
                        unfocusedBorderColor = colorResource(id = R.color.blueLight)
                    )
                )

                Spacer(modifier = Modifier.height(16.dp))

                // This field's text reaches SaveLessonAction through systemMessage, alongside a
                // separate built-in default prompt.
                OutlinedTextField(
                    value = systemMessage.value,
                    onValueChange = { systemMessage.value = it },
                    label = { Text("How to understand so far: French A1") },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = colorResource(id = R.color.mainBlue),
                        unfocusedBorderColor = colorResource(id = R.color.blueLight)
                    )
                )

                Spacer(modifier = Modifier.height(36.dp))

                // On every click the default prompt is rebuilt, and trimIndent removes the shared
                // leading indentation from its lines. SaveLessonAction is then called with eight
                // arguments, and the function it returns is invoked immediately with no arguments.
                Button(
                    onClick = {
                        val defaultSystemMessage = """
                                        You are a French tutor.
                                        Create an interactive lesson that explains the topic clearly.
                                        Introduce new words, ask questions, and engage the learner.
                                        Ensure the lesson is dynamic and encourages active participation.
                                        Always speak in French.
                                    """.trimIndent()

                        SaveLessonAction(
                            context,
                            defaultSystemMessage,
                            onSave,
                            onDismissRequest,
                            lessonTopic,
                            alertMessage,
                            showAlert,
                            systemMessage
                        )()

                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 50.dp),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 2.dp,
                        pressedElevation = 6.dp
                    ),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    ),
                ) {
                    Text(text = stringResource(R.string.save))
                }
            }
            // The dialog lives inside the sheet content, so it can only appear while showSheet is
            // true. The opening effect does not reset showAlert, so its value carries over from
            // one opening to the next.
            if (showAlert.value) {
                // The value returned by DismissAlertAction is used directly as the dismiss
                // callback. The values returned by AlertDismissButtonContent and
                // AlertMessageContent are invoked inside the slot lambdas.
                AlertDialog(
                    onDismissRequest = DismissAlertAction(showAlert),
                    confirmButton = { AlertDismissButtonContent(showAlert)() },
                    title = {
                        Text("Alert")
                    },
                    text = { AlertMessageContent(alertMessage)() }
                )
            }
        }
    }
}
