package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

internal class LessonDetailsScreenLessonDetailsScreenClosure7x1x3x1(
    private val toggleRecording: () -> Unit
) : () -> Unit {
    override fun invoke() {
        toggleRecording()
    }
}
