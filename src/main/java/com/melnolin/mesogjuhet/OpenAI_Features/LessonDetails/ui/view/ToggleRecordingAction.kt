/*
 * Wraps a given toggleRecording function as a zero-argument callback object.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

internal class ToggleRecordingAction(
    private val toggleRecording: () -> Unit
) : () -> Unit {
    override fun invoke() {
        toggleRecording()
    }
}
