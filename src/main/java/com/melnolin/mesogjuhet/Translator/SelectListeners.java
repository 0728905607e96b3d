/*
 * Keeps two language spinners in step with a TranslatorHelper. On a selection it maps each
 * spinner's position to a language code, a display name and a text-to-speech flag read from
 * resources. It stores the code and name as keyed tags on that spinner, then passes the target
 * spinner's name and flag to the helper. The flag is a field shared by setSpinnerTag and
 * changeLanguage, so the tags must be refreshed before the helper is told.
 */
package com.melnolin.mesogjuhet.Translator;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.melnolin.mesogjuhet.R;

public class SelectListeners implements AdapterView.OnItemSelectedListener {

    Activity activity;
    private Spinner sourceSpinner, targetSpinner;
    private TranslatorHelper customTranslator;
    /**
     * Text-to-speech flag of the target language; written only by setSpinnerTag for the target
     * spinner and read by changeLanguage.
     */
    private boolean supportsTextToSpeech = false;
    private int codeTagKey;
    private int nameTagKey;

    public SelectListeners(Activity activity, Spinner sourceSpinner, Spinner targetSpinner, TranslatorHelper customTranslator) {
        this.activity = activity;
        this.sourceSpinner = sourceSpinner;
        this.targetSpinner = targetSpinner;
        this.customTranslator = customTranslator;

        // Resource ids serve as tag keys because View.setTag(int, Object) rejects keys that are
        // not application resource ids; here the string ids act only as unique keys.
        this.codeTagKey = R.string.code_language;
        this.nameTagKey = R.string.name_language;
    }

    /**
     * Relies on detectLanguage having already tagged the target spinner, since it reads the name
     * tag back from it; the source spinner's tags are not read here.
     */
    private void changeLanguage() {
        customTranslator.setSupportsTextToSpeech(supportsTextToSpeech);
        customTranslator.changeLanguage(targetSpinner.getTag(nameTagKey).toString());
    }

    private void detectLanguage(int selectedLanguage, Spinner spinner) {

        // Positions 0 to 11 each map to one set of language resources. A position outside that
        // range matches no case and leaves the spinner's tags and the flag as they were, so
        // position 12 keeps the previous language.
        switch (selectedLanguage) {
            case 0:
                setSpinnerTag(spinner, activity.getResources().getInteger(R.integer.language_af), activity.getResources().getString(R.string.language_af), activity.getResources().getBoolean(R.bool.is_text_to_speech_supported_af));
                break;
            case 1:
                setSpinnerTag(spinner, activity.getResources().getInteger(R.integer.language_sq), activity.getResources().getString(R.string.language_sq), activity.getResources().getBoolean(R.bool.is_text_to_speech_supported_sq));
                break;
            case 2:
                setSpinnerTag(spinner, activity.getResources().getInteger(R.integer.language_hy), activity.getResources().getString(R.string.language_hy), activity.getResources().getBoolean(R.bool.is_text_to_speech_supported_hy));
                break;
            case 3:
                setSpinnerTag(spinner, activity.getResources().getInteger(R.integer.language_ar), activity.getResources().getString(R.string.language_ar), activity.getResources().getBoolean(R.bool.is_text_to_speech_supported_ar));
                break;
            case 4:
                setSpinnerTag(spinner, activity.getResources().getInteger(R.integer.language_bs), activity.getResources().getString(R.string.language_bs), activity.getResources().getBoolean(R.bool.is_text_to_speech_supported_bs));
                break;
            case 5:
                setSpinnerTag(spinner, activity.getResources().getInteger(R.integer.language_bg), activity.getResources().getString(R.string.language_bg), activity.getResources().getBoolean(R.bool.is_text_to_speech_supported_bg));
                break;
            case 6:
                setSpinnerTag(spinner, activity.getResources().getInteger(R.integer.language_ca), activity.getResources().getString(R.string.language_ca), activity.getResources().getBoolean(R.bool.is_text_to_speech_supported_ca));
                break;
            case 7:
                setSpinnerTag(spinner, activity.getResources().getInteger(R.integer.language_zh), activity.getResources().getString(R.string.language_zh), activity.getResources().getBoolean(R.bool.is_text_to_speech_supported_zh));
                break;
            case 8:
                setSpinnerTag(spinner, activity.getResources().getInteger(R.integer.language_hr), activity.getResources().getString(R.string.language_hr), activity.getResources().getBoolean(R.bool.is_text_to_speech_supported_hr));
                break;
            case 9:
                setSpinnerTag(spinner, activity.getResources().getInteger(R.integer.language_cs), activity.getResources().getString(R.string.language_cs), activity.getResources().getBoolean(R.bool.is_text_to_speech_supported_cs));
                break;
            case 10:
                setSpinnerTag(spinner, activity.getResources().getInteger(R.integer.language_da), activity.getResources().getString(R.string.language_da), activity.getResources().getBoolean(R.bool.is_text_to_speech_supported_da));
                break;
            case 11:
                setSpinnerTag(spinner, activity.getResources().getInteger(R.integer.language_fr), activity.getResources().getString(R.string.language_fr), activity.getResources().getBoolean(R.bool.is_text_to_speech_supported_fr));
                break;
        }
    }

    private void setSpinnerTag(Spinner spinner, int code, String name, boolean supportsTextToSpeech) {

        spinner.setTag(codeTagKey, code);
        spinner.setTag(nameTagKey, name);

        // Only the target language's flag is kept, so tagging the source spinner never changes it.
        if (spinner == targetSpinner) {
            this.supportsTextToSpeech = supportsTextToSpeech;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Both positions are read fresh instead of using the callback's position argument, so both
        // spinners' tags are refreshed whichever one fired.
        int sourceLang = sourceSpinner.getSelectedItemPosition();
        int targetLang = targetSpinner.getSelectedItemPosition();

        detectLanguage(sourceLang, sourceSpinner);
        detectLanguage(targetLang, targetSpinner);

        // Called last so the helper sees the tags and flag just written for the current pair.
        changeLanguage();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
