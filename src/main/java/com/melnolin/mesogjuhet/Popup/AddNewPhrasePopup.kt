/*
 * A dialog for adding a new phrase to a category: the user types a phrase and its translation, or
 * fills both fields from an automatic generation or translation request, then saves the pair to
 * the database. The translation direction is kept in isTranslatedFromNativeLanguage and persisted
 * in shared preferences, so it survives reopening. That flag decides the hints, the icon rotation,
 * the language order sent to the generator and translator, and which field becomes the native or
 * foreign side when saving. All views are looked up once in onCreate, and each listener captures
 * them together with local state such as isGenerating and topicForAPi.
 */
package com.melnolin.mesogjuhet.Popup

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupMenu
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.Model.PhrasesJSON
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component.getLocalizedLevel
import com.melnolin.mesogjuhet.Phrases.Fjalite.CustomList
import com.melnolin.mesogjuhet.Util.MethodCalled
import com.melnolin.mesogjuhet.Util.UserDefaultsManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import unnamed.LearningConstants
import unnamed.TranslationRequester

/**
 * The list, ListView and adapter come from the caller. The list is read here only for the
 * duplicate check, and is handed on through PhraseSavedListener once an insert is made.
 */
class AddNewPhrasePopup(
    val activity: Activity,
    val phrasesJSON: MutableList<PhrasesJSON>,
    private val categoryName: String,
    val listView: ListView,
    val adapter: CustomList,
    private val titleKategory: String
) : Dialog(activity) {

    private val methodCalled = MethodCalled(activity)
    private val database = MyDatabaseHelper(activity)
    /**
     * The direction flag is stored in the "notifications" preferences file under the key
     * "LanguagePrefername".
     */
    private val sharedPreferences: SharedPreferences = activity.getSharedPreferences("notifications", Context.MODE_PRIVATE)
    /**
     * True means the first field holds the native (Albanian) text. It defaults to true and is
     * overwritten from preferences in onCreate.
     */
    private var isTranslatedFromNativeLanguage = true


    /**
     * Flips the direction and updates the hint, icon mirroring and stored preference to match.
     * Clearing the first field fires its TextWatcher, which also hides the translate button and
     * empties the second field, so no pair from the old direction is left behind.
     */
    private fun toggleTranslationState(popupEditText: EditText, generateBtnIcon: ImageView) {
        popupEditText.setText("")
        if (isTranslatedFromNativeLanguage) {
            popupEditText.hint = activity.getString(R.string.translate_to_foreign_language)
            generateBtnIcon.rotationY = -180f
            isTranslatedFromNativeLanguage = false
            sharedPreferences.edit().putBoolean("LanguagePrefername", false).apply()
        } else {
            popupEditText.hint = activity.getString(R.string.translate_to_native_language)
            generateBtnIcon.rotationY = 0f
            isTranslatedFromNativeLanguage = true
            sharedPreferences.edit().putBoolean("LanguagePrefername", true).apply()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.popup_new_word_phrase)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Restores the last saved direction before any view state depends on it. The default of
        // true matches the field's initial value.
        isTranslatedFromNativeLanguage = sharedPreferences.getBoolean("LanguagePrefername", true)
        val popupEditText = findViewById<EditText>(R.id.edit_text_popup)!!
        val popupEditText2 = findViewById<EditText>(R.id.edit_text_popup_2)!!
        val popupSaveFjalinBtn = findViewById<MaterialButton>(R.id.btn_save_fjalin)!!
        val popupTranslateBtn = findViewById<MaterialButton>(R.id.btn_auto_translate)!!
        val popupEditTextLanguageImg = findViewById<ImageView>(R.id.img_language)!!
        val popupEditTextLanguageImgN = findViewById<ImageView>(R.id.img_language_native)!!
        val popupEditTranslationBtn = findViewById<ImageView>(R.id.translation_toggle_button)!!
        val popupActionContainer = findViewById<CardView>(R.id.action_container)!!
        val popupActionContainer2 = findViewById<CardView>(R.id.action_container_2)!!
        val popupBtnUserLevel = findViewById<MaterialButton>(R.id.btn_level)!!
        val popupBtnKategori = findViewById<MaterialButton>(R.id.btn_kategori)!!

        // This guards against overlapping generation requests. It is cleared only inside the
        // generation callback.
        var isGenerating = false
        val resources = activity.resources
        val levels = resources.getStringArray(R.array.languages_array)

        // Both resource strings are parsed as indexes into languages_array, and an unparsable
        // value falls back to index 0. For example, a value of "2" selects the third array entry,
        // whose text is then used as a drawable name for a flag.
        val popuBottomMiddlePoint = resources.getString(R.string.popupCenter).toIntOrNull() ?: 0
        val popuBottomRightPoint = resources.getString(R.string.popupRightPoint).toIntOrNull() ?: 0

        val popupAutoGenerateBtn = findViewById<MaterialCardView>(R.id.btn_auto_generate)!!
        val popupAutoGenerateBtnImg = findViewById<ImageView>(R.id.btn_auto_generateImg)!!
        // These two values are toggled together by the category button. An empty topic is what
        // gets sent when the category is not selected.
        var isSelectedKategory = false
        var topicForAPi = ""

        // The translate button is shown only while the first field has text, through the
        // TextWatcher below.
        popupTranslateBtn.visibility = View.GONE


        popupBtnKategori.text = titleKategory

        //  Butoni për kategori:
        //  - Kur trokitet, kalon nga NON-aktive në aktive dhe anasjelltas.
        //  - Nëse aktiv: titulli i kategorisë përdoret si temë për gjenerimin.
        popupBtnKategori.setOnClickListener {
            // Each tap flips the state, so two taps restore the empty topic. The button's
            // background and text colours swap to mark which state is active.
            isSelectedKategory = !isSelectedKategory

            if (isSelectedKategory) {
                topicForAPi = titleKategory
                popupBtnKategori.setBackgroundColor(ContextCompat.getColor(context, R.color.colorbtnNonActive))
                popupBtnKategori.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            } else {
                topicForAPi = ""
                popupBtnKategori.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
                popupBtnKategori.setTextColor(ContextCompat.getColor(context, R.color.colorbtnNonActive))
            }
        }

        popupAutoGenerateBtn.setOnClickListener {

            // The flag and the disabled button both stop repeated taps. The button stays disabled
            // until the callback below runs, whether or not generation succeeded.
            if (isGenerating) return@setOnClickListener

            isGenerating = true
            popupAutoGenerateBtn.isEnabled = false // Disable the button

            // Spin the Image 360 degrees
            popupAutoGenerateBtnImg.animate()
                .rotationBy(360f)
                .setDuration(500)
                .start()


            Log.e("UserDefaultsManage",getLocalizedLevel(context, UserDefaultsManager.getUserLevel(context)))

            val sourceLang: String
            val targetLang: String

            // The language pair follows the current direction, so the generated word always lands
            // in the first field in the source language.
            if (isTranslatedFromNativeLanguage) {
                // Prej: Albanisht -> Frengjisht
                sourceLang = "Albanian"
                targetLang = "French"
            }else{
                sourceLang = "French"
                targetLang = "Albanian"
            }

            // The user level is read fresh on each tap, so a level picked from the level menu
            // applies to the next generation.
            activity.generatePhraseAndTranslation(
                topicForAPi,
                getLocalizedLevel(context, UserDefaultsManager.getUserLevel(context)),
                sourceLang,
                targetLang
            ) { word, translation ->
                activity.runOnUiThread {
                    if (word != null && translation != null) {
                        popupEditText.setText(word)
                        popupEditText2.setText(translation)
                    } else {
                        Toast.makeText(activity, context.getString(R.string.ErrorAddingWord), Toast.LENGTH_SHORT).show()
                    }

                    isGenerating = false
                    popupAutoGenerateBtn.isEnabled = true // Re-enable button
                }
            }
        }

        //Vendosja e flamurit nte layout popUp
        val language1 = levels.getOrNull(popuBottomMiddlePoint)
        // A missing array entry becomes an empty name, and getIdentifier returns 0 when no
        // drawable matches.
        val drawableIdLanguage1 = resources.getIdentifier(language1 ?: "", "drawable", activity.packageName)
        popupEditTextLanguageImg.setImageResource(drawableIdLanguage1)

// Up Right
        val language2 = levels.getOrNull(popuBottomRightPoint)
        val drawableIdLanguage2 = resources.getIdentifier(language2 ?: "", "drawable", activity.packageName)
        popupEditTextLanguageImgN.setImageResource(drawableIdLanguage2)

        if (isTranslatedFromNativeLanguage) {
            popupEditTranslationBtn.rotationY = 0f
            popupEditText.hint = activity.getString(R.string.translate_to_native_language)
        } else {
            popupEditTranslationBtn.rotationY = -180f
            popupEditText.hint = activity.getString(R.string.translate_to_foreign_language)
        }

        methodCalled.requestAndShowKeyboard(popupEditText)

        popupEditText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Emptying the first field also clears the second, so a translation never stays paired
            // with text that has been removed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (popupEditText.text.isEmpty()) {
                    popupTranslateBtn.visibility = View.GONE
                    popupEditText2.setText("")
                } else {
                    popupTranslateBtn.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        popupSaveFjalinBtn.setOnClickListener {
            // The emptiness test runs on the untrimmed text, while the stored values are trimmed.
            if (popupEditText.text.toString() != "" && popupEditText2.text.toString() != "") {
                // This local variable shadows the constructor's list, which is why the duplicate
                // check below qualifies the list with this@AddNewPhrasePopup.
                val phrasesJSON = PhrasesJSON()

                val nativeWord = popupEditText.text.toString().trim()
                val foreignWord = popupEditText2.text.toString().trim()

                // In reverse mode the fields are swapped, so the first argument always receives
                // the native-language text.
                if (isTranslatedFromNativeLanguage) {
                    phrasesJSON.setAllData(nativeWord, foreignWord, false, "", 0, true)
                } else {
                    phrasesJSON.setAllData(foreignWord, nativeWord, false, "", 0, true)
                }


                // forEach is inline, so the labelled return leaves the whole click handler. A
                // match therefore shows the toast and skips the insert.
                this@AddNewPhrasePopup.phrasesJSON.forEach {
                    if (it.nativeW == nativeWord && it.foreignW == foreignWord) {
                        methodCalled.show_toast(activity.getString(R.string.word_phrase_exists_msg))
                        return@setOnClickListener
                    }
                }

                database.insertPhrase(phrasesJSON, categoryName, PhraseSavedListener(this, phrasesJSON))

            } else {
                methodCalled.show_toast(activity.getString(R.string.empty_word_phrase_msg))
            }
        }

        // Both language containers do the same thing, so a tap on either flag flips the direction.
        popupActionContainer.setOnClickListener {
            toggleTranslationState(popupEditText, popupEditTranslationBtn)
        }
        popupActionContainer2.setOnClickListener {
            toggleTranslationState(popupEditText, popupEditTranslationBtn)
        }

        //Leveli i perdoruesit
        val userLevel = UserDefaultsManager.getUserLevel(activity) ?: "level_beginner"

        val levelResId = resources.getIdentifier(userLevel, "string", activity.packageName)

        // An identifier of 0 means no string resource has that name, so the raw key is shown
        // instead.
        if (levelResId != 0) {
            popupBtnUserLevel.text = activity.getString(levelResId)
        } else {
            popupBtnUserLevel.text = userLevel // fallback raw value
        }


        popupBtnUserLevel.setOnClickListener { btnLevel ->
            val popup = PopupMenu(activity, btnLevel)

            // Each menu item's id and order are set to its index in levelKeys, which lets the
            // click handler map itemId straight back to the key.
            LearningConstants.levelKeys.forEachIndexed { index, levelKey ->
                val resId = resources.getIdentifier(levelKey, "string", activity.packageName)
                val localizedTitle = if (resId != 0) activity.getString(resId) else levelKey
                popup.menu.add(0, index, index, localizedTitle)
            }

            popup.setOnMenuItemClickListener { item ->
                val levelValue = LearningConstants.levelKeys[item.itemId]
                val resId = resources.getIdentifier(levelValue, "string", activity.packageName)
                val localizedLabel = if (resId != 0) activity.getString(resId) else levelValue

                popupBtnUserLevel.text = localizedLabel
                // The chosen level is persisted, so generation and later dialogs pick it up.
                UserDefaultsManager.setUserLevel(activity, levelValue)
                true
            }

            popup.show()
        }

        popupTranslateBtn.setOnClickListener {

            val phrase = popupEditText.text.toString().trim()
            if (phrase.isEmpty()) {
                Toast.makeText(context, context.getString(R.string.enter_text_to_translate_msg), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // UI feedback
            popupTranslateBtn.isEnabled = false
            // The button is disabled and its label changed while a request is pending. Each
            // branch's callback must restore both.
            popupTranslateBtn.text = context.getString(R.string.translating)


            // Prej: Albanisht -> Frengjisht
            if (isTranslatedFromNativeLanguage) {
                TranslationRequester.translate(
                    context = context,
                    text = phrase,
                    fromLang = "Albanian",
                    toLang = "French"
                ) { translation ->
                    popupTranslateBtn.post {
                        popupTranslateBtn.isEnabled = true

                        popupTranslateBtn.text = context.getString(R.string.translate_btn_activated)

                        if (translation != null) {
                            popupEditText2.setText(translation)
                        } else {
                            Toast.makeText(context, "Translation failed", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            } else {


                // In reverse mode the result is handled by OnTranslationResult, which receives the
                // button, the dialog and the second field.
                TranslationRequester.translate(
                    context = context,
                    text = phrase,
                    fromLang = "French",
                    toLang = "Albanian",
                    callback = OnTranslationResult(popupTranslateBtn, this, popupEditText2)
                )
            }

            // This runs right after the request is sent, not when it finishes. The cursor is
            // placed at the length of the trimmed phrase.
            popupEditText.requestFocus()
            popupEditText.setSelection(phrase.length)
        }
    }


}
