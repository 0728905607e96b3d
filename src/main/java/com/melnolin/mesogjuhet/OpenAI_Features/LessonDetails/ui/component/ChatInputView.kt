/*
 * Draws the input area at the bottom of a lesson chat as a stateless Compose function. All state
 * comes in as parameters: typed text, recording flag, recognized speech, which mode is shown and
 * the loading flags. Every action goes back out through a callback, so the caller owns the state
 * and must recompose with new values for anything to change. A completed lesson shows only a
 * restart/complete row. Otherwise one Box shows either the voice controls or a text field with
 * correction and send buttons, chosen by showInputField.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnolin.mesogjuhet.R

/**
 * recognizedText has two roles: in the completed state it is the label beside the buttons, and
 * otherwise it is the speech result that decides which voice controls appear.
 */
@Composable
fun ChatInputView(
    userInput: String,
    onUserInputChange: (String) -> Unit,
    isRecording: Boolean,
    recognizedText: String,
    showInputField: Boolean,
    onToggleInputField: () -> Unit,
    toggleRecording: () -> Unit,
    sendMessage: () -> Unit,
    cleanMessage: () -> Unit,
    correctMessage: () -> Unit,
    chatMessageCount: Int,
    onRestartClick: () -> Unit,
    onCompleteClick: () -> Unit,
    isSavingOrUpdateLesson: Boolean,
    isLessonCompleted: Boolean,
    correctionLoading: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The completed state replaces every input control, so no recording, typing or sending is
        // reachable until the caller clears isLessonCompleted.
        if (isLessonCompleted) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label has no weight, so it takes its natural width first; an empty
                // recognizedText leaves only the two buttons sharing the row.
                Text(
                    text = recognizedText,
                    style = MaterialTheme.typography.h6
                )
                // Both buttons carry weight(1f), so they split evenly whatever width the label and
                // optional spinner leave over.
                Button(
                    onClick = onRestartClick,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp),
                    enabled = !isSavingOrUpdateLesson,
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    shape = RoundedCornerShape(10.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 2.dp, pressedElevation = 6.dp)
                ) {
                    Text(text = stringResource(id = R.string.lessonDetail_again_button))
                }
                Button(
                    onClick = onCompleteClick,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp),
                    enabled = !isSavingOrUpdateLesson,
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    shape = RoundedCornerShape(10.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 2.dp, pressedElevation = 6.dp)
                ) {
                    Text(text = stringResource(id = R.string.lessonDetail_complete_button))
                }
                // The spinner is appended only while saving; because the buttons are weighted,
                // they shrink to make room for it instead of pushing it off the row.
                if (isSavingOrUpdateLesson) {
                    CircularProgressIndicator(modifier = Modifier.padding(start = 8.dp))
                }
            }
        } else {
            // Box children overlap instead of stacking, so the edit toggle aligned at the start,
            // the correction/clear row at the end and the microphone column in the center all
            // share the same space.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The three separate !showInputField blocks below are siblings inside the Box, and
                // together they make up voice mode.
                if (!showInputField) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .align(Alignment.Center),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        IconButton(onClick = onToggleInputField) {
                            // Inside this branch showInputField is always false, so the expression
                            // always picks the Edit icon.
                            Icon(
                                imageVector = if (showInputField) Icons.Default.Close else Icons.Default.Edit,
                                contentDescription = "Toggle Input Field",
                                tint = colorResource(id = R.color.lavender)
                            )
                        }
                        // The spacer takes the rest of the row's width, which keeps the toggle
                        // pinned to the start edge.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }

                if (!showInputField) {
                    // Correction and clear buttons appear only after recording has stopped and
                    // some text was recognized. For example, isRecording=false with
                    // recognizedText="hi" shows them, while any isRecording=true hides them.
                    if (!isRecording) {
                        if (recognizedText.isNotEmpty()) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp)
                                    .align(Alignment.CenterEnd),
                                horizontalArrangement = Arrangement.End,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // This receives the same correctionLoading flag as the copy in
                                // text mode; only one copy is ever composed, because
                                // showInputField selects the mode.
                                RotatingIconButton(
                                    correctionLoading = correctionLoading,
                                    correctMessage = { correctMessage() }
                                )
                                // Once the caller empties recognizedText, the check above fails
                                // and this whole row disappears.
                                IconButton(onClick = { cleanMessage() }) {
                                    Icon(
                                        painterResource(id = R.drawable.ic_close_input_field),
                                        "Close",
                                        tint = colorResource(R.color.lavender)
                                    )
                                }
                            }
                        }
                    }
                }

                if (!showInputField) {
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Here toggleRecording is a Boolean flag, separate from the callback of
                        // the same name passed as onClickCallback. Traced values: idle with no
                        // text gives isBouncing=true and flag=false; recording gives true and
                        // true; stopped with text gives false and true.
                        BouncingIconButton(
                            isBouncing = isRecording || recognizedText.isEmpty(),
                            toggleRecording = isRecording || recognizedText.isNotEmpty(),
                            onClickCallback = toggleRecording
                        )
                        // The listening caption shows only while recording and before any text has
                        // been recognized. When the first recognized text arrives, it hides even
                        // though recording continues.
                        if (isRecording && recognizedText.isEmpty()) {
                            Text(
                                text = stringResource(id = R.string.status_listening),
                                style = MaterialTheme.typography.caption.copy(fontSize = 10.sp),
                                color = colorResource(id = R.color.lavender_variant)
                            )
                        }
                    }
                }

                // Text mode replaces all three voice-mode blocks with this single full-width row.
                if (showInputField) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 4.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        IconButton(onClick = onToggleInputField) {
                            // In this branch showInputField is always true, so the icon is always
                            // Close; tapping it asks the caller to switch back to voice mode.
                            Icon(
                                imageVector = if (showInputField) Icons.Default.Close else Icons.Default.Edit,
                                contentDescription = "Toggle Input Field",
                                tint = colorResource(id = R.color.lavender)
                            )
                        }

                        // The field is fully controlled: it shows userInput and reports each edit
                        // through onUserInputChange. If the caller does not write the new value
                        // back, the typed text does not change.
                        TextField(
                            value = userInput,
                            onValueChange = onUserInputChange,
                            modifier = Modifier.weight(1f),
                            placeholder = { Text(stringResource(id = R.string.chatInput_placeholder)) },
                            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                            keyboardActions = KeyboardActions(onDone = { sendMessage() }),
                            colors = TextFieldDefaults.textFieldColors(
                                textColor = colorResource(id = R.color.lavender),
                                backgroundColor = Color.Transparent,
                                cursorColor = colorResource(id = R.color.lavender),
                                focusedIndicatorColor = colorResource(id = R.color.lavender),
                                unfocusedIndicatorColor = colorResource(id = R.color.lavender)
                            )
                        )

                        RotatingIconButton(
                            correctionLoading = correctionLoading,
                            correctMessage = { correctMessage() }
                        )

                        // Sending is not gated on empty input or on correctionLoading, so those
                        // cases fall to the caller's sendMessage.
                        IconButton(onClick = { sendMessage() }) {
                            Icon(Icons.Filled.Send, "Send", tint = colorResource(R.color.lavender))
                        }
                    }
                }
            }
        }
    }
}
