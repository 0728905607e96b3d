package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel

// No-op callback.
internal object LessonDetailsViewModelProcessParagraphsForTextToSpeechClosure3 : () -> Unit {
    override fun invoke() {
    }
}
