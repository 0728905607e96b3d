package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel

// No-op callback.
internal object LessonDetailsViewModelProcessParagraphsForTextToSpeechClosure : () -> Unit {
    override fun invoke() {
    }
}
