/*
 * Pairs a text-to-speech engine with a translation request, for a context that is expected to be
 * an Activity. The engine is created in init, and its language is set asynchronously once
 * initialization reports success. Translation results arrive through a callback and are moved onto
 * the UI thread. There they are shown, saved to the history database and attached to a play button
 * that speaks them. If the context is not an Activity, the callbacks return early, and
 * onTranslationComplete is never called.
 */
package com.melnolin.mesogjuhet.Translator

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.speech.tts.TextToSpeech
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.TextView
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Util.AnimationHelper
import com.google.android.material.card.MaterialCardView
import java.util.Locale
import unnamed.TranslationRequester

class TranslatorHelper(private val c: Context) {
    private var textSpeech: TextToSpeech? = null
    private var supportsTextToSpeech = true
    private val database = MyDatabaseHelper(c)

    init {
        createTextSpeech()
    }

    private fun createTextSpeech() {
        // The listener runs after engine initialization; a failure is only logged and leaves the
        // engine object in place.
        textSpeech = TextToSpeech(c) { status ->
            if (status == TextToSpeech.SUCCESS) {
                val result = textSpeech?.setLanguage(Locale(c.getString(R.string.target_language_code)))

                // Any other result, such as a successful language set, falls through silently.
                when(result) {
                    TextToSpeech.LANG_MISSING_DATA -> {
                        Log.e("TTS", "Language missing data")
                    }
                    TextToSpeech.LANG_NOT_SUPPORTED -> {
                        Log.e("TTS", "Language not supported")
                    }
                }
            } else {
                Log.e("TTS", "Initialization failed")
            }
        }
    }

    /**
     * If called before initialization finishes, the init listener can later overwrite this with
     * the resource target language.
     */
    fun changeLanguage(language: String) {
        this.textSpeech?.setLanguage(Locale(language))
    }

    fun setSupportsTextToSpeech(supportsTextToSpeech: Boolean) {
        this.supportsTextToSpeech = supportsTextToSpeech
    }

    fun translateTextInTranslateionActivity(
        text: String,
        textView: TextView,
        playText: MaterialCardView,
        view: MaterialCardView?,
        language: String,
        textToSpeach: String,
        nativeLanguage: String,
        targetLanguage: String,
        onTranslationComplete: () -> Unit
    ) {
        // The flag is read once when the request is made, so later changes do not affect a button
        // that is already configured.
        if (!supportsTextToSpeech) {
            playText.alpha = 0.5f
            playText.isEnabled = false
        } else {
            playText.alpha = 1f
            playText.isEnabled = true
        }

        TranslationRequester.translate(c, text, nativeLanguage, targetLanguage) { translatedText ->
            val activity = c as? Activity ?: return@translate

            activity.runOnUiThread {
                // A null or blank result leaves the view, history and button listener unchanged,
                // but completion is still signalled below.
                if (!translatedText.isNullOrBlank()) {
                    textView.text = translatedText

                    val history = TranslatorHistory().apply {
                        setAllData(language, text, translatedText, textToSpeach)
                    }

                    database.insertTranslatedHistory(history)
                    view?.visibility = View.VISIBLE

                    // The listener is replaced on every successful translation, so play always
                    // speaks the latest result. QUEUE_FLUSH cuts off any speech already in
                    // progress.
                    playText.setOnClickListener {
                        textView.startAnimation(AnimationHelper.textViewAnimation(c))
                        textSpeech?.speak(translatedText, TextToSpeech.QUEUE_FLUSH, null, null)
                    }
                }

                onTranslationComplete()
            }
        }
    }

    fun translateTextPopup(text: String) {
        // The language pair is fixed here and does not follow the target language resource or the
        // arguments used elsewhere.
        TranslationRequester.translate(c, text, "French", "Albanian") { translatedText ->
            val activity = c as? Activity ?: return@translate

            activity.runOnUiThread {
                // The dialog is shown even when the translation is null or blank.
                AlertDialog.Builder(c)
                    .setTitle(R.string.translation)
                    .setMessage(translatedText)
                    .setNegativeButton(Html.fromHtml("<font color='#000000'>"+(c as Activity).resources.getString(R.string.close)+"</font>"), null)
                    .setIcon((c as Activity).resources.getDrawable(R.drawable.translator))
                    .show()
            }
        }
    }
}
