/*
 * Speaks text by sending it to a cloud text-to-speech endpoint, writing the returned audio to a
 * temporary WAV file and playing it with MediaPlayer. synthesize stops any earlier request or
 * playback, records the new Call as current and sends it. Both the failure and response paths post
 * play to the main thread along with that Call. play runs only while that Call is still current,
 * so a request cancelled by stopAudio or replaced by a newer one drops its file without callbacks.
 * playing turns true when a request is sent and false when stopAudio runs.
 */
package com.melnolin.mesogjuhet.Util

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import com.melnolin.mesogjuhet.Model.VoiceModel
import com.melnolin.mesogjuhet.Model.VoiceModels
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException

class TextToSpeechManagerGoogle(context: Context) {
    private val context = context.applicationContext
    private val main = Handler(Looper.getMainLooper())
    private val client = OkHttpClient()
    /**
     * call is the one request whose audio may still play; play compares against it by reference.
     */
    private var call: Call? = null
    private var player: MediaPlayer? = null
    private var audioFile: File? = null
    private var playing = false

    /**
     * Uses the saved voice, or femaleVoice1 when none is saved, and sends the voice's language
     * code, name and gender.
     */
    @JvmOverloads
    fun convertTextToSpeech(
        text: String,
        voice: VoiceModel = UserDefaultsManager.getSavedVoiceModel(context) ?: VoiceModels.INSTANCE.femaleVoice1,
        speed: Float = 1f,
        onStart: () -> Unit = {},
        onComplete: () -> Unit = {}
    ) = synthesize(text, JSONObject().put("languageCode", voice.languageCode).put("name", voice.name)
        .put("ssmlGender", voice.ssmlGender), speed, onStart, onComplete)

    /**
     * Sends only a language code, so the service picks the voice; speed is 1 and both callbacks
     * are empty.
     */
    fun speakOut(text: String, languageCode: String) = synthesize(text, JSONObject().put("languageCode", languageCode), 1f, {}, {})

    fun convertTextToSpeechSC(text: String, languageCode: String) = speakOut(text, languageCode)

    fun isPlaying() = playing

    /**
     * Each step checks for null first, so it can run with nothing active. It cancels the request,
     * releases the player and deletes the temporary file.
     */
    fun stopAudio() {
        call?.cancel()
        call = null
        player?.release()
        player = null
        audioFile?.delete()
        audioFile = null
        playing = false
    }

    private fun synthesize(text: String, voice: JSONObject, speed: Float, onStart: () -> Unit, onComplete: () -> Unit) {
        stopAudio()
        playing = true
        // The body asks for LINEAR16 audio at the given speaking rate; the endpoint URL and its
        // key query parameter come from SecureApiKeyManager.
        val body = JSONObject().put("input", JSONObject().put("text", text)).put("voice", voice)
            .put("audioConfig", JSONObject().put("audioEncoding", "LINEAR16").put("speakingRate", speed.toDouble()))
        val request = Request.Builder()
            .url("${SecureApiKeyManager.googleTTSUrl(context)}?key=${SecureApiKeyManager.getGoogleTTSKey()}")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        val current = client.newCall(request)
        call = current
        current.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("TextToSpeechManagerGoogle", "Request failed", e)
                main.post { play(current, null, onStart, onComplete) }
            }

            override fun onResponse(call: Call, response: Response) {
                // A non-success status, a body without audioContent, or a decode or write error
                // all yield a null file, which play treats as a failure.
                val file = try {
                    response.use {
                        val answer = it.body?.string() ?: ""
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}: $answer")
                        val audio = Base64.decode(JSONObject(answer).getString("audioContent"), Base64.DEFAULT)
                        File.createTempFile("tts", ".wav", context.cacheDir).apply { writeBytes(audio) }
                    }
                } catch (e: Exception) {
                    Log.e("TextToSpeechManagerGoogle", "No audio", e)
                    null
                }
                main.post { play(current, file, onStart, onComplete) }
            }
        })
    }

    private fun play(current: Call, file: File?, onStart: () -> Unit, onComplete: () -> Unit) {
        // A stale Call's file is deleted here because no player will own it.
        if (call !== current) {
            file?.delete()
            return
        }
        call = null
        // From here the file belongs to this instance, and stopAudio deletes it.
        audioFile = file
        try {
            player = MediaPlayer().apply {
                // A null file fails here and lands in the catch, so onComplete runs without
                // onStart.
                setDataSource(file!!.path)
                // On a natural end, stopAudio releases the player and deletes the file before
                // onComplete runs.
                setOnCompletionListener {
                    stopAudio()
                    onComplete()
                }
                prepare()
                start()
            }
            onStart()
        } catch (e: Exception) {
            Log.e("TextToSpeechManagerGoogle", "Playback failed", e)
            stopAudio()
            onComplete()
        }
    }
}
