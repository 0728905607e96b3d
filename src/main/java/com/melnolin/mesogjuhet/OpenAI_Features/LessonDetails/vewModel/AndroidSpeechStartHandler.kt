/*
 * Provides one shared zero-argument function instance whose call has no effect.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel

// No-op callback.
internal object AndroidSpeechStartHandler : () -> Unit {
    override fun invoke() {
    }
}
