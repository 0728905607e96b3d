/*
 * Receives the translated text for the add-phrase popup as a function object, so it can be passed
 * wherever a (String?) -> Unit callback is expected. invoke posts the work to the translate
 * button's UI thread queue. There the button is re-enabled with its normal label, and the result
 * either fills the foreign field or, when it is null, shows a failure toast.
 */
package com.melnolin.mesogjuhet.Popup

import android.widget.EditText
import android.widget.Toast
import com.melnolin.mesogjuhet.R
import com.google.android.material.button.MaterialButton

class OnTranslationResult(
    private val translateButton: MaterialButton,
    private val popup: AddNewPhrasePopup,
    private val foreignEditText: EditText
) : (String?) -> Unit {

    override fun invoke(translatedText: String?) {
        translateButton.post {
            postTranslationResult(translateButton, popup, translatedText, foreignEditText)
        }
    }

    private fun postTranslationResult(
        translateButton: MaterialButton,
        popup: AddNewPhrasePopup,
        translatedText: String?,
        foreignEditText: EditText
    ) {
        translateButton.isEnabled = true
        translateButton.text = popup.context.getString(R.string.text_translate_text)

        if (translatedText != null) {
            foreignEditText.setText(translatedText)
        } else {
            Toast.makeText(
                popup.context,
                "Translation failed",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
