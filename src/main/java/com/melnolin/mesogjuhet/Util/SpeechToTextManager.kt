/*
 * Records one spoken phrase and hands its text back through a callback. Each startRecording
 * destroys the previous recognizer before creating a new one, so only the newest session can
 * report. The callback gets the first recognized text, or null on an error or an empty result
 * list. stopRecording only asks the current session to stop listening and leaves it alive until
 * the next start.
 */
package com.melnolin.mesogjuhet.Util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.melnolin.mesogjuhet.R

class SpeechToTextManager(private val context: Context) {
    private var recognizer: SpeechRecognizer? = null

    fun startRecording(callback: (String?) -> Unit) {
        recognizer?.destroy()
        recognizer = SpeechRecognizer.createSpeechRecognizer(context).apply {
            setRecognitionListener(object : RecognitionListener {
                override fun onResults(results: Bundle?) =
                    callback(results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull())
                override fun onError(error: Int) = callback(null)
                override fun onReadyForSpeech(params: Bundle?) {}
                override fun onBeginningOfSpeech() {}
                override fun onRmsChanged(rmsdB: Float) {}
                override fun onBufferReceived(buffer: ByteArray?) {}
                override fun onEndOfSpeech() {}
                override fun onPartialResults(partialResults: Bundle?) {}
                override fun onEvent(eventType: Int, params: Bundle?) {}
            })
            // Recognition uses the free-form model, in the language given by target_language_code.
            startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, context.getString(R.string.target_language_code)))
        }
    }

    fun stopRecording() {
        recognizer?.stopListening()
    }
}
