/*
 * Checks the topic before the system message, so only the first empty field is reported. When both
 * are filled, it joins defaultSystemMessage with the typed text, prefixes the topic, and calls
 * onSave before onDismissRequest.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.sheet

import android.content.Context
import androidx.compose.runtime.MutableState
import com.melnolin.mesogjuhet.R

// Validates the inputs and either shows an alert or saves the lesson and closes the sheet.
internal class SaveLessonAction(
    private val context: Context,
    private val defaultSystemMessage: String,
    private val onSave: (topic: String, systemMessage: String) -> Unit,
    private val onDismissRequest: () -> Unit,
    private val lessonTopicDelegate: MutableState<String>,
    private val alertMessageDelegate: MutableState<String>,
    private val showAlertDelegate: MutableState<Boolean>,
    private val systemMessageDelegate: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        // Whitespace-only input counts as blank, so a topic of "  " raises the alert and nothing
        // is saved.
        if (lessonTopicDelegate.value.isBlank()) {
            alertMessageDelegate.value = context.getString(R.string.toast_please_input_lesson_topic)
            showAlertDelegate.value = true
        } else {
            if (systemMessageDelegate.value.isBlank()) {
                alertMessageDelegate.value = context.getString(R.string.toast_please_input_lesson_system_message)
                showAlertDelegate.value = true
            } else {
                // A default of "Be brief" and typed "Use Albanian" give "Be brief\nUse Albanian".
                val systemMessage = "$defaultSystemMessage\n${systemMessageDelegate.value}"
                val emoji = "\uD83D\uDCD8 "
                val topicWithEmoji = "$emoji${lessonTopicDelegate.value}"

                // Runs before the sheet closes, and this path leaves the alert states unchanged.
                onSave(topicWithEmoji,systemMessage)
                onDismissRequest()
            }
        }
    }
}
