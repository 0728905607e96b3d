/*
 * Speaks text with the device's speech engine and reports the start and end of each utterance on
 * the main thread. Each call to convertTextToSpeech first stops whatever was playing, gives the
 * utterance a random id and files its callbacks under that id. The progress listener looks
 * callbacks up by id, so after stopAudio clears the maps, late events from an interrupted
 * utterance find nothing. A call made before the engine finishes starting is kept as pending and
 * run from onInit.
 */
package com.melnolin.mesogjuhet.Util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.melnolin.mesogjuhet.R
import java.util.Locale
import java.util.UUID

class TextToSpeechManagerAndroid(context: Context) : TextToSpeech.OnInitListener {
    private val main = Handler(Looper.getMainLooper())
    private val defaultLocale = Locale(context.getString(R.string.target_language_code))
    private val starts = HashMap<String, () -> Unit>()
    private val completions = HashMap<String, () -> Unit>()
    private var pending: (() -> Unit)? = null
    private var ready = false
    private var speaking = false
    private val progress = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String) {
            main.post { starts.remove(utteranceId)?.invoke() }
        }

        override fun onDone(utteranceId: String) {
            main.post {
                // Only a still-registered utterance clears speaking and fires its callback.
                val onComplete = completions.remove(utteranceId) ?: return@post
                speaking = false
                onComplete()
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String) = onDone(utteranceId)
    }
    private val tts = TextToSpeech(context.applicationContext, this).apply { setOnUtteranceProgressListener(progress) }

    override fun onInit(status: Int) {
        // ready is set whatever the init status.
        ready = true
        val speak = pending
        pending = null
        speak?.invoke()
    }

    @JvmOverloads
    fun convertTextToSpeech(
        text: String,
        speed: Float = 1f,
        languageCode: String? = null,
        onStart: () -> Unit = {},
        onComplete: () -> Unit = {}
    ) {
        stopAudio()
        val id = UUID.randomUUID().toString()
        starts[id] = onStart
        completions[id] = onComplete
        speaking = true
        fun speak() {
            tts.language = if (languageCode.isNullOrEmpty()) defaultLocale else Locale.forLanguageTag(languageCode)
            tts.setSpeechRate(if (speed > 0) speed else 1f)
            // If speak fails once the engine is ready, the utterance is ended at once so
            // onComplete still fires. Before the engine is ready, the attempt is kept and retried
            // from onInit.
            if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, id) == TextToSpeech.SUCCESS) return
            if (ready) progress.onDone(id) else pending = ::speak
        }
        speak()
    }

    fun isPlaying() = speaking

    fun stopAudio() {
        pending = null
        starts.clear()
        completions.clear()
        speaking = false
        tts.stop()
    }
}
