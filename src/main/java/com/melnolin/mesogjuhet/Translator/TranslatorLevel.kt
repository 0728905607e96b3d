/*
 * Runs a translator screen: the user picks a source and a target language from two spinners, types
 * or dictates text, and sends it to TranslatorHelper, which fills the output card. onCreate's
 * order matters: setUpViews creates the helpers and binds the views, getDropdownItems loads the
 * language and flag arrays, and setUpFirebaseTranslator creates customTranslator before
 * createSelectListeners builds the spinner adapter and listeners from all three. Voice input goes
 * out as a recognizer intent with request code 100 and comes back through onActivityResult into
 * the input field. After each translation, the history list below is reloaded one second later
 * through TranslatedActivityPopup.
 */
package com.melnolin.mesogjuhet.Translator

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import com.melnolin.mesogjuhet.AppActionBar
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.Popup.TranslatedActivityPopup
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.ReklamatPopupat
import com.melnolin.mesogjuhet.Util.Extender
import com.melnolin.mesogjuhet.Util.MethodCalled
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import androidx.appcompat.app.AppCompatActivity

/**
 * Every lateinit field is assigned in one of the setup methods called from onCreate, so none of
 * them may be read before those calls finish.
 */
class TranslatorLevel : AppCompatActivity() {

    private lateinit var method_called: MethodCalled
    /**
     * It is nullable because getSystemService is cast to AudioManager?; onKeyDown checks for null
     * before using it.
     */
    private var volumeManager: AudioManager? = null

    private lateinit var firstLanguage: Spinner
    private lateinit var tranlsatedOutput: TextView
    private lateinit var translatedInput: EditText
    private lateinit var translateButton: MaterialButton
    private lateinit var translateHistorySaved: MaterialButton
    private lateinit var secondLanguage: Spinner
    private lateinit var playText: MaterialCardView
    private lateinit var copyText: MaterialCardView
    private lateinit var speakButton: MaterialCardView
    private lateinit var translaterContainer: MaterialCardView
    private lateinit var translateActivityContent: RelativeLayout
    private lateinit var listView: ListView
    private lateinit var noHistory : TextView
    private lateinit var infoHistory : TextView
    private lateinit var spinnerAdapter: SpinnerAdapter
    private lateinit var languages: Array<String>
    /**
     * Starts empty and is refilled in getDropdownItems with one drawable id per flag name, matched
     * by index to languages.
     */
    private var images = IntArray(0)
    private lateinit var database: MyDatabaseHelper
    private lateinit var translatedActivity: TranslatedActivityPopup

    /**
     * Created in setUpFirebaseTranslator; it is used by both spinner listeners and by translate().
     */
    private lateinit var customTranslator : TranslatorHelper
    private lateinit var reklamat : ReklamatPopupat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translator)

        // Inicializimi
        setUpViews()
        /** APP ACTION BAR */
        val back_button = findViewById<ImageButton>(R.id.backButton)!!
        val pagname = findViewById<TextView>(R.id.poptext)!!
        val menu_button = findViewById<ImageButton>(R.id.menuButton)!!
        val ruajSi = findViewById<ImageButton>(R.id.saveAs)!!
        // The action bar is built after setUpViews because it receives reklamat, which setUpViews
        // assigns.
        AppActionBar(this@TranslatorLevel, back_button, pagname, getString(R.string.translate), reklamat, ruajSi, menu_button)
        /** END OF ACTION BAR */

        loadBanner()
        // Must run before createSelectListeners, which builds the adapter from languages and
        // images; reading languages earlier would throw on the uninitialised lateinit.
        getDropdownItems()

        // customTranslator is created here and passed to the spinner listeners in the next call,
        // so this call has to stay first.
        setUpFirebaseTranslator()
        createSelectListeners()
        getList()
    }

    fun getList(){
        // Hands over noHistory and infoHistory together with the list so the popup helper can
        // switch them along with the list contents.
        translatedActivity.translatedHistoryListView(listView, noHistory, infoHistory)
    }

    private fun createSelectListeners() {
        // Krijo adaptor për spinner-at dhe vendose ata
        spinnerAdapter = SpinnerAdapter(this, languages, images)
        // One adapter serves both spinners, so both show the same languages in the same order.
        firstLanguage.adapter = spinnerAdapter
        secondLanguage.adapter = spinnerAdapter

        // Vendos zgjedhjet fillestare
        firstLanguage.setSelection(getString(R.string.defaultFirstLanguage).toInt())
        secondLanguage.setSelection(getString(R.string.defaultSecondLanguage).toInt())

        // Vendos listeners për ndryshimet e zgjedhjeve
        firstLanguage.onItemSelectedListener = SelectListeners(this@TranslatorLevel,firstLanguage ,secondLanguage, customTranslator)
        secondLanguage.onItemSelectedListener = SelectListeners(this@TranslatorLevel,firstLanguage, secondLanguage, customTranslator)

        translatedInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only clearing is handled here: when the input becomes empty, the result card is
                // hidden and the old output is blanked. Typing alone does not start a translation.
                if (s.isNullOrEmpty()) {
                    // Nëse teksti është bosh, fshi outputin
                    translaterContainer.visibility = View.GONE
                    tranlsatedOutput.text = ""
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        speakButton.setOnClickListener{
            // Krijo një Intent për funksionin e njohjes së zërit
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                // The speech language code is read from a tag on firstLanguage under the
                // R.string.name_language key; if no tag is set, an empty string is sent.
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, firstLanguage.getTag(R.string.name_language)?.toString() ?: "")  // Kodi i gjuhës së parë
                putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speakNow))
            }

            // Shfaq fjalorin e njohjes së zërit
            try {
                // Request code 100 is matched in onActivityResult to put the recognised text into
                // the input.
                startActivityForResult(intent, 100) // RequestCode për identifikim
            } catch (e: ActivityNotFoundException) {
                // On devices with no speech recognition activity, a toast is shown instead of a
                // crash.
                method_called.show_toast(getString(R.string.voiceNotSupported))
            }
        }

        copyText.setOnClickListener{
            // When the output is empty, nothing is copied and no toast is shown.
            if (tranlsatedOutput.text.toString().isNotEmpty()) {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
                val clip = ClipData.newPlainText(null, tranlsatedOutput.text)
                // If the cast above yields null, no clip is set, but the toast below is still
                // shown.
                clipboard?.setPrimaryClip(clip)
                method_called.show_toast(getString(R.string.textCopied) + " " + tranlsatedOutput.text)
            }
        }

    }

    private fun getDropdownItems() {
        languages = resources.getStringArray(R.array.languages)
        val imageNames = resources.getStringArray(R.array.language_flag_images)
        // The array is sized from the flag names, so index i holds the flag for languages[i] when
        // both resource arrays list items in the same order.
        images = IntArray(imageNames.size)
        for (i in imageNames.indices) {
            // Looks up the drawable by name at runtime; a name with no matching drawable gives 0.
            val resId = resources.getIdentifier(imageNames[i], "drawable", packageName)
            images[i] = resId
        }
    }

    private fun loadBanner(){
        reklamat = ReklamatPopupat(this)
        reklamat.startBanner()
    }

    private fun setUpFirebaseTranslator(){
        customTranslator = TranslatorHelper(this)
        // Nis procesin e përkthimit kur përdoruesi shtyp butonin
        translateButton.setOnClickListener{
            translate()
        }
        // Nis përkthimin edhe nga tastiera (Enter ose Done)
        translatedInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                translate()
                true
            } else {
                false
            }
        }
    }
    private fun setUpViews(){
        // method_called and database must exist before requestAndShowKeyboard below and before the
        // history button can be clicked.
        method_called = MethodCalled(this)
        database = MyDatabaseHelper(this)
        reklamat = ReklamatPopupat(this)
        translatedActivity = TranslatedActivityPopup(this)
        // Merr referenca nga UI
        volumeManager = getSystemService(AUDIO_SERVICE) as AudioManager?

        translatedInput = findViewById(R.id.translated)!!
        translateButton = findViewById(R.id.translate)!!
        tranlsatedOutput = findViewById(R.id.translated_output)!!
        playText = findViewById(R.id.play_text)!!
        firstLanguage = findViewById(R.id.firstlanguage)!!
        secondLanguage = findViewById(R.id.secondlanguage)!!
        copyText = findViewById(R.id.copy_text)!!
        speakButton = findViewById(R.id.speak)!!
        translaterContainer = findViewById(R.id.translator_conatiner)!!
        method_called.requestAndShowKeyboard(translatedInput)
        translateActivityContent = findViewById(R.id.translate_content)!!

        /** Database translate Save part **/
        translateHistorySaved = findViewById(R.id.toSaved)!!
        infoHistory = findViewById(R.id.info_history)!!
        // Kur klikohet butoni permbajtja largohet dhe keshtu largohet tastiera
        translateActivityContent.setOnClickListener{
            method_called.hideKeyboard(it)
        }
        translateHistorySaved.setOnClickListener{

            method_called.hideKeyboard(it)
            // The saved-history screen opens only when the table has rows. This activity is
            // finished first, and hapeFaqen is then called with it as context.
            if(database.tableHasData("translator_History_Saved")){
                finish()
                method_called.hapeFaqen(getString(R.string.translator), "translator_History_Saved",it,false, this, true, "")

            }else{
                method_called.show_toast(getString(R.string.noHistory))
            }
        }
        listView = findViewById(R.id.history_listview)!!
        noHistory = findViewById(R.id.no_history)!!
    }

    // Funksioni që mbikëqyr përkthimin
    private fun translate() {
        // Merr gjuhët e zgjedhura
        val selectedSpinnerKeys = "${firstLanguage.selectedItem} - ${secondLanguage.selectedItem}"
        // The target code comes from a tag on secondLanguage; it is an empty string when no tag is
        // set.
        val selectedLanguageCode = secondLanguage.getTag(R.string.name_language)?.toString() ?: ""
        // Shfaq mesazhin "Po përkthehet..." dhe çaktivizo butonin
        translateButton.isEnabled = false // Çaktivizo butonin

        translateButton.text = getString(R.string.translating)

        // Lidh përkthyesin e përdorur me Firebase Translate
        customTranslator.translateTextInTranslateionActivity(translatedInput.text.toString(), tranlsatedOutput, playText, translaterContainer, selectedSpinnerKeys, selectedLanguageCode, firstLanguage.selectedItem.toString(), secondLanguage.selectedItem.toString())
        {
            // Kur përkthimi të përfundojë, aktivizo butonin sërish dhe fshih mesazhin
            translateButton.isEnabled = true // Aktivizo butonin sërish

            // Runs only in the callback, restoring the label that was replaced with the
            // translating text.
            translateButton.text = getString(R.string.translate)
        }

        // The no-history message is hidden at once, and the list is reloaded after a fixed 1000
        // ms, whether or not the translation callback has run yet.
        noHistory.visibility = View.GONE
        Extender.executeAfterDelay({ getList() }, 1000)
    }

    override fun onBackPressed() {
        // reklamat is told about each back press before its readiness is checked.
        reklamat.back_click(this)
        if (reklamat.isReadyToShow()) {

            // If the ad is ready and its popup is prepared, the popup is shown and the activity
            // stays open. If it is ready but the popup is not prepared, the counter is reset and
            // the activity closes; in every other case it simply closes.
            if(reklamat.popupi_gatshem()) {
                reklamat.show_popup()
            }
            else {
                reklamat.resetCounter()
                finish()

            }
        }
        else {
            finish()
        }
    }

    // Funksioni për të ruajtur dhe rikthyer rezultatin e njohjes së zërit
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results from request 100 that carry data are used.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // The first alternative is taken; a missing or empty list gives "", which fires the
            // TextWatcher and hides the output card.
            val spokenText = result?.getOrNull(0) ?: ""
            translatedInput.setText(spokenText)
        }
    }
    // Ky funksion do të trajtojë tastet e volumit
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only volume up is handled here. At zero volume, or with no AudioManager, it falls
        // through to default handling, as volume down always does.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            val manager = volumeManager
            // Kontrollo nëse audio është mute
            if (manager != null && manager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
                // Nëse volumi nuk është zero, rrit volumin
                manager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI)
                // Returning true consumes the key, so the system does not adjust the volume a
                // second time.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
