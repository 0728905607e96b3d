/*
 * Runs a full-width, untitled translator dialog over an activity, with a text box, a translation
 * result card, a direction switch and a list of past translations. The constructor inflates the
 * layout, looks up every view, reads the saved translation direction from shared preferences and
 * wires all the listeners. A translation request goes to TranslatorHelper, which fills the result
 * card and reports back through a callback, while the history list is rebuilt from
 * MyDatabaseHelper a short delay later. The direction flag, the two language labels and the speech
 * source string are shared state; every entry point reads them at the moment it runs.
 */
package com.melnolin.mesogjuhet.Popup

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.media.MediaPlayer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.Model.PhrasesJSON
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Translator.TranslatorHelper
import com.melnolin.mesogjuhet.Translator.TranslatorHistory
import com.melnolin.mesogjuhet.Util.Extender
import com.melnolin.mesogjuhet.Util.MethodCalled
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle
import com.melnolin.mesogjuhet.Util.vibrate
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class TranslatedActivityPopup(val activity: Activity) {
    val methodCalled = MethodCalled(activity)
    val database = MyDatabaseHelper(activity)
    var nativeLanguage: String = ""
    var foreignLanguage: String = ""
    private var textToSoundSRC = ""
    val ttsManager = TextToSpeechManagerAndroid(activity)
    val ttsManagerGoogle = TextToSpeechManagerGoogle(activity)
    private val sharedPreferencesIsPreferedNativeLanguage = activity.getSharedPreferences("notifications", Context.MODE_PRIVATE)
    /**
     * Direction flag: true means translating from the native side. It defaults to true when the
     * preference has never been written, and toggleTranslationDirection writes it back under the
     * same key.
     */
    private var isTranslatedFromNativeLanguage: Boolean = sharedPreferencesIsPreferedNativeLanguage.getBoolean("LanguagePrefername", true)

    /**
     * Drawable ids for the saved and unsaved star icons, resolved by name at runtime;
     * getIdentifier returns 0 when no drawable has that name.
     */
    val saveOn = activity.resources.getIdentifier("drawable/star_on", null, activity.packageName)
    val saveOff = activity.resources.getIdentifier("drawable/star_icon", null, activity.packageName)

    /**
     * Created during construction, so property initializers and init blocks run in declaration
     * order around it.
     */
    private val dialog = Dialog(activity)

    // The content view has to be set before the views below are looked up
    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.translator_activity)

        val window = dialog.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Each lookup uses !!, so construction throws if the layout lacks any of these ids.
     */
    private val translateTextContainer: RelativeLayout = dialog.findViewById(R.id.translate_text_container)!!
    private val translateCloseButton: MaterialCardView = dialog.findViewById(R.id.translate_close_button)!!
    private val translatedText: TextView = dialog.findViewById(R.id.translate_text)!!
    private val translatedBox: MaterialCardView = dialog.findViewById(R.id.translate_box)!!
    private val translatePlayText: MaterialCardView = dialog.findViewById(R.id.translate_play_text)!!
    private val translateNativeW: MaterialCardView = dialog.findViewById(R.id.translate_native_w)!!
    private val translateForeignW: MaterialCardView = dialog.findViewById(R.id.translate_foreign_w)!!
    private val translateArrow: ImageView = dialog.findViewById(R.id.translate_arrow)!!
    private val translateCopyText: MaterialCardView = dialog.findViewById(R.id.translate_copy_text)!!
    private val translateNativePhoto: ImageView = dialog.findViewById(R.id.translate_native_photo)!!
    private val translateForeignPhoto: ImageView = dialog.findViewById(R.id.translate_foreign_photo)!!
    private val translateNoHistory: TextView = dialog.findViewById(R.id.translate_no_history)!!
    private val translateListView: ListView = dialog.findViewById(R.id.translate_listview)!!
    private val translateHistorySaved: MaterialButton = dialog.findViewById(R.id.translate_history_saved)!!
    private val translateButton: MaterialButton = dialog.findViewById(R.id.translate_button)!!
    private val infoHistory: TextView = dialog.findViewById(R.id.info_history)!!
    private val translateTextInput: EditText = dialog.findViewById(R.id.translate_text_input)!!

    private val customTranslator = TranslatorHelper(activity)

    init {
        // The flag images are chosen by parsing a string resource as an integer index into
        // country_flags. A non-numeric value or an index outside the array throws during
        // construction.
        translateNativePhoto.setImageResource(activity.resources.getIdentifier(activity.resources.getStringArray(R.array.country_flags)[Integer.parseInt(activity.resources.getString(R.string.prefer_native_language_default))],
            "drawable", activity.packageName))
        translateForeignPhoto.setImageResource(activity.resources.getIdentifier(activity.resources.getStringArray(R.array.country_flags)[Integer.parseInt(activity.resources.getString(R.string.prefer_foreign_language_default))],
            "drawable", activity.packageName))

        // This block is duplicated in toggleTranslationDirection, so a change here must be made
        // there too. The two branches swap the same pairs of resources. For example, if the native
        // default index were 0 and the foreign one 1, the native branch would set nativeLanguage
        // to languages_prefered[0] and foreignLanguage to [1], and the other branch would reverse
        // them.
        if (isTranslatedFromNativeLanguage) {
            translateTextInput.hint = activity.getString(R.string.translate_edittext_hint)
            translateArrow.rotationY = 0F

            methodCalled.speechLanguage = activity.getString(R.string.web_speech_sq)
            customTranslator.changeLanguage(activity.getString(R.string.translanguage_sq))
            nativeLanguage = activity.resources.getStringArray(R.array.languages_prefered)[Integer.parseInt(activity.getString(R.string.prefer_native_language_default))]
            foreignLanguage = activity.resources.getStringArray(R.array.languages_prefered)[Integer.parseInt(activity.getString(R.string.prefer_foreign_language_default))]
            textToSoundSRC = activity.getString(R.string.translanguage_sq)
        } else {
            translateTextInput.hint = activity.getString(R.string.translate_edittext_hint_foreign)
            translateArrow.rotationY = -180F

            methodCalled.speechLanguage = activity.getString(R.string.translanguage_sq)
            customTranslator.changeLanguage(activity.getString(R.string.web_speech_sq))
            nativeLanguage = activity.resources.getStringArray(R.array.languages_prefered)[Integer.parseInt(activity.getString(R.string.prefer_foreign_language_default))]
            foreignLanguage = activity.resources.getStringArray(R.array.languages_prefered)[Integer.parseInt(activity.getString(R.string.prefer_native_language_default))]
            textToSoundSRC = activity.getString(R.string.web_speech_sq)
        }

// Set click listeners
        translateButton.setOnClickListener {
            onHideKeyboardClick(it)
            // The label string is built at click time, so it reflects the direction in force when
            // the button is pressed.
            translateButtonFunction(
                customTranslator,
                translateTextInput,
                translatedText,
                translatePlayText,
                translatedBox,
                "$nativeLanguage - $foreignLanguage",
                textToSoundSRC,
                translateListView,
                translateNoHistory,
                infoHistory
            )
        }

        translateTextContainer.setOnClickListener {
            onHideKeyboardClick(it)
        }

        translateHistorySaved.setOnClickListener {
            onHistorySavedClick(it)
        }

        // Enter or Done on the keyboard runs the same translation path as the button; see
        // onEditorAction.
        translateTextInput.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }

        translateCloseButton.setOnClickListener {
            onDismissClick(it)
        }

        translateForeignW.setOnClickListener {
            onForeignWClick(it)
        }

        translateNativeW.setOnClickListener {
            onNativeWClick(it)
        }

        translateTextInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
// Hide the translation box when the input is cleared
                if (s.isNullOrEmpty()) {
                    // Only an empty input clears the result. Edited but non-empty text keeps the
                    // previous translation visible until the next request.
                    translatedBox.visibility = View.GONE
                    translatedText.text = ""
                }
            }

            override fun afterTextChanged(s: Editable?) {
// No action needed here
            }
        })

        translateCopyText.setOnClickListener {
            onCopyClick(it)
        }
    }

    // Function to handle the translation process and display relevant UI updates
    private fun translateButtonFunction(
        customTranslator: TranslatorHelper,
        translateTextInput: TextView,
        translatedText: TextView,
        translatePlayText: MaterialCardView,
        translatedBox: MaterialCardView,
        translateBoxText: String,
        textToSoundSRC: String,
        translateListView: ListView,
        translateNoHistory: TextView,
        infoHistory: TextView
    ) {
// Disable the translate button and update its text
        translateButton.isEnabled = false
        // The button stays disabled until the translator's completion callback re-enables it,
        // which blocks repeat requests while one is pending.
        translateButton.text = activity.resources.getString(R.string.translate_in_progress)

// Perform the translation
        customTranslator.translateTextInTranslateionActivity(
            translateTextInput.text.toString(),
            translatedText,
            translatePlayText,
            translatedBox,
            translateBoxText,
            textToSoundSRC,
            nativeLanguage,
            foreignLanguage
        ) {
// Once translation is done, re-enable the button and reset its text
            translateButton.isEnabled = true
            // Runs inside the callback handed to TranslatorHelper, so the button's state depends
            // on that callback being invoked.
            translateButton.text = activity.resources.getString(R.string.translate_button_text)
        }

        // The list is rebuilt a fixed 1000 later through Extender rather than from the completion
        // callback, so the refresh does not wait for the translation to finish.
        translateNoHistory.visibility = View.GONE
        Extender.executeAfterDelay({
            translatedHistoryListView(
                translateListView,
                translateNoHistory,
                infoHistory
            )
        }, 1000)
    }

    // Function to show the translator dialog
    fun showTranslatorDialog() {
// Show the dialog
        dialog.show()

// Request focus and show the keyboard for the input field
        methodCalled.requestAndShowKeyboard(translateTextInput)

// Update the translated history list view
        translatedHistoryListView(translateListView, translateNoHistory, infoHistory)
    }

    // Function to check whether the list holds an item with the given native and foreign words
    fun containsTranslatedHistoryItem(
        phrasesList: List<PhrasesJSON>,
        nativeValue: String,
        foreignValue: String
    ): Boolean {
// Use any() to check if any item in the list matches the conditions
        return phrasesList.any { it.nativeW == nativeValue && it.foreignW == foreignValue }
    }

// Function to delete translation history items that match the given criteria
    fun deleteTranslatedHistoryItemIfExists(
        phrasesList: MutableList<PhrasesJSON>,
        nativeValue: String,
        foreignValue: String
    ) {
// Use removeIf() to remove matching items
        phrasesList.removeIf { it.nativeW == nativeValue && it.foreignW == foreignValue }
    }

    // Function to update the list of translated history
    fun translatedHistoryListView(
        listView: ListView,
        noHistory: TextView,
        infoHistory: TextView
    ) {
// Get the translation history from the database
        val phrasesAdd = database.getAllTranslatorHistory()
        // This saved list is captured by every row view the adapter builds in this call. Adding or
        // removing through one row changes what the other rows' star checks see.
        val phrasesForSaveList = database.getPhrasesList("translator_History_Saved")

    // Show the no history text when there is nothing to list
    if (phrasesAdd.isEmpty()) {
        // Nothing here makes these views visible again when history exists.
        // translateButtonFunction hides the no-history text before it refreshes.
        noHistory.visibility = View.VISIBLE
        infoHistory.visibility = View.GONE
    }

        // Create and set the adapter for the list view
        val translatedHistoryAdapter: ArrayAdapter<TranslatorHistory> =
            object : ArrayAdapter<TranslatorHistory>(activity, R.layout.dictionary_list_view, phrasesAdd) {
                @SuppressLint("ViewHolder", "InflateParams", "SetTextI18n", "ResourceType")
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    // Rows are shown newest-last-inserted first by indexing a reversed copy, made
                    // on every getView call. With phrasesAdd [a, b, c], position 0 shows c and
                    // position 2 shows a.
                    val phrasesAddNew = phrasesAdd.reversed()
                    val inflator = activity.layoutInflater
                    // A fresh row is inflated for each position and convertView is not reused, so
                    // listeners are attached to a new view each time.
                    val view = inflator.inflate(R.layout.dictionary_list_view, null)
                    val nativeWText = view.findViewById<TextView>(R.id.native_w)!!
                    val foreignWText = view.findViewById<TextView>(R.id.foreign_w)!!
                    val buttonMore = view.findViewById<ImageView>(R.id.button_more)!!
                    val buttonOk = view.findViewById<MaterialCardView>(R.id.button_ok)!!
                    // Assumes the card's first child is an ImageView; anything else throws
                    // ClassCastException.
                    val buttonOkIcon = buttonOk.getChildAt(0) as ImageView

                    nativeWText.text = phrasesAddNew[position].nativeW
                    foreignWText.text = phrasesAddNew[position].foreignW

                    buttonMore.visibility = View.GONE
                    buttonOk.setCardBackgroundColor(activity.resources.getColor(R.color.black, null))
                    buttonOk.setStrokeColor(activity.resources.getColor(R.color.rangemeter, null))
                    // Shifts the save button four pixels left; translationX is in pixels.
                    buttonOk.translationX = (-4).toFloat()

                    // The initial star reflects whether this row's exact native and foreign pair
                    // is already in the saved list.
                    buttonOkIcon.setImageResource(
                        if (containsTranslatedHistoryItem(phrasesForSaveList, nativeWText.text.toString(), foreignWText.text.toString())) saveOn
                        else saveOff
                    )

                    // Re-checks membership after the list has been changed, so the icon follows
                    // the new state rather than flipping blindly.
                    val updateUIChangeIcon = {
                        buttonOkIcon.setImageResource(
                            if (containsTranslatedHistoryItem(phrasesForSaveList, nativeWText.text.toString(), foreignWText.text.toString())) saveOn
                            else saveOff
                        )
                    }

                    // Toggles the saved state. Both texts must match for a row to count as saved.
                    buttonOk.setOnClickListener {
                        if (containsTranslatedHistoryItem(phrasesForSaveList, nativeWText.text.toString(), foreignWText.text.toString()) ) {
                            deleteTranslatedHistoryItemIfExists(phrasesForSaveList, nativeWText.text.toString(), foreignWText.text.toString())

                            // The in-memory removal matches both texts, while this database delete
                            // is passed only the native text and the table name.
                            database.deleteNativeWDB(nativeWText.text.toString(), "translator_History_Saved")
                            updateUIChangeIcon()

                            methodCalled.show_toast("${activity.getString(R.string.phrases_removed)} ${nativeWText.text} - ${foreignWText.text}")
                        }
                        else {
                            // The new pair is appended to the shared in-memory list first, so
                            // later checks in other rows see it.
                            phrasesForSaveList.add(PhrasesJSON(nativeWText.text.toString(), foreignWText.text.toString()))

                            // Passes the whole saved list to the database helper, not just the new
                            // pair.
                            database.insertWListIntoDatabase(phrasesForSaveList, "translator_History_Saved", null)
                            updateUIChangeIcon()

                            methodCalled.show_toast("${activity.getString(R.string.saved)} ${nativeWText.text} - ${foreignWText.text} ${activity.getString(R.string.to_saved_table)}")
                        }
                    }

                    // Tapping a row plays the raw record sound and shows the pair in a toast.
                    view.setOnClickListener {
                        val mp = MediaPlayer.create(activity, R.raw.record)
                        mp.start()
                        methodCalled.show_toast("${nativeWText.text} - ${foreignWText.text}")
                    }

                    // Speaks the pair using the speech source string current at the time of the
                    // press. Returning true consumes the event, so no click follows the long
                    // press.
                    view.setOnLongClickListener {
                        it.vibrate()
                        ttsManagerGoogle.speakOut("${nativeWText.text} - ${foreignWText.text}", textToSoundSRC)
                        true
                    }

                    return view
                }
            }
        // When the passed view is this popup's own history list, a TranslatedHistoryAdapter is
        // built from the same history and saved lists. Only other list views get the inline
        // adapter above.
        listView.adapter = if (listView == translateListView) TranslatedHistoryAdapter(phrasesAdd, this, phrasesForSaveList) else translatedHistoryAdapter
    }

    /**
     * Flips the direction, persists it, then reapplies the same assignments as the constructor.
     * apply() writes asynchronously, but the in-memory flag is already updated.
     */
    private fun toggleTranslationDirection() {
        isTranslatedFromNativeLanguage = !isTranslatedFromNativeLanguage
        sharedPreferencesIsPreferedNativeLanguage.edit().putBoolean("LanguagePrefername", isTranslatedFromNativeLanguage).apply()

        if (isTranslatedFromNativeLanguage) {
            // Update UI for translating from native to foreign language
            translateTextInput.hint = activity.getString(R.string.translate_edittext_hint)
            translateArrow.rotationY = 0F
            methodCalled.speechLanguage = activity.getString(R.string.web_speech_sq)
            customTranslator.changeLanguage(activity.getString(R.string.translanguage_sq))
            nativeLanguage = activity.resources.getStringArray(R.array.languages_prefered)[Integer.parseInt(activity.getString(R.string.prefer_native_language_default))]
            foreignLanguage = activity.resources.getStringArray(R.array.languages_prefered)[Integer.parseInt(activity.getString(R.string.prefer_foreign_language_default))]
            textToSoundSRC = activity.getString(R.string.translanguage_sq)
        } else {
            // Update UI for translating from foreign to native language
            translateTextInput.hint = activity.getString(R.string.translate_edittext_hint_foreign)
            translateArrow.rotationY = -180F
            methodCalled.speechLanguage = activity.getString(R.string.translanguage_sq)
            customTranslator.changeLanguage(activity.getString(R.string.web_speech_sq))
            nativeLanguage = activity.resources.getStringArray(R.array.languages_prefered)[Integer.parseInt(activity.getString(R.string.prefer_foreign_language_default))]
            foreignLanguage = activity.resources.getStringArray(R.array.languages_prefered)[Integer.parseInt(activity.getString(R.string.prefer_native_language_default))]
            textToSoundSRC = activity.getString(R.string.web_speech_sq)
        }
    }

    /**
     * Wired to the translate button and the container so that tapping them closes the keyboard.
     */
    private fun onHideKeyboardClick(view: View) {
        methodCalled.hideKeyboard(view)
    }

    /**
     * Goes to the saved-translations page only when that table has rows; otherwise it shows a
     * toast and stays.
     */
    private fun onHistorySavedClick(view: View) {
        methodCalled.hideKeyboard(view)

// Check if the table 'translator_History_Saved' has any data
        if (!database.tableHasData("translator_History_Saved")) {
            methodCalled.show_toast(activity.getString(R.string.PREFS_no_table_save))
            return
        }

        // The hosting activity is finished before navigation, so going back does not return to it.
        activity.finish()
        methodCalled.goToPage(true, activity.getString(R.string.translate_saved_table_name), "translator_History_Saved", view, false, activity, true, "")
    }

    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // IME_ACTION_UNSPECIFIED has the same value as IME_NULL, so a hardware Enter key also
        // triggers a translation along with the Done action. Unlike the button, this path does not
        // hide the keyboard.
        return if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
            translateButtonFunction(
                customTranslator,
                translateTextInput,
                translatedText,
                translatePlayText,
                translatedBox,
                "$nativeLanguage - $foreignLanguage",
                textToSoundSRC,
                translateListView,
                translateNoHistory,
                infoHistory
            )

            // Returning true marks the action handled, so the editor performs no default action.
            true
        } else {
            false
        }
    }

    /**
     * Dismisses the dialog and then hides the keyboard using the close button view.
     */
    private fun onDismissClick(view: View) {
        dialog.dismiss()
        methodCalled.hideKeyboard(view)
    }

    /**
     * The native and foreign labels both call the same toggle, so tapping either one reverses the
     * direction.
     */
    private fun onForeignWClick(view: View) {
        toggleTranslationDirection()
    }

    private fun onNativeWClick(view: View) {
        toggleTranslationDirection()
    }

    /**
     * Copies only when a translation is shown. The safe cast leaves clipboard null if the service
     * is unavailable, and then nothing is copied, though the toast still appears.
     */
    private fun onCopyClick(view: View) {
        if (translatedText.text.isNotEmpty()) {
            val clipboard: ClipboardManager? = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            // The clip has a null label and holds the translated text as plain text.
            val clip = ClipData.newPlainText(null, translatedText.text)
            clipboard?.setPrimaryClip(clip)
            methodCalled.show_toast(activity.getString(R.string.toast_copy_text) + " " + translatedText.text)
        }
    }
}
