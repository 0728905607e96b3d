/*
 * A single zero-argument function object; invoking it returns immediately without side effects.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel

// No-op callback.
internal object GoogleSpeechStartHandler : () -> Unit {
    override fun invoke() {
    }
}
