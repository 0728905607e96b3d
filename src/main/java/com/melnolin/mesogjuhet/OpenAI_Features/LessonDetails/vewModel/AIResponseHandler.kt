package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel

internal class AIResponseHandler(private val completion: (Boolean, String) -> Unit) : (Boolean, String, String) -> Unit {
    // The third argument is ignored; only the success flag and the text are forwarded.
    override fun invoke(success: Boolean, text: String, error: String) {
        completion(success, text)
    }
}
