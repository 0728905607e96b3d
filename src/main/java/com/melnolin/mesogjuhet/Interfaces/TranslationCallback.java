package com.melnolin.mesogjuhet.Interfaces;

/**
 * Interface used to receive the result of a
 * translation operation.
 */
public interface TranslationCallback {

    /**
     * Method invoked when the translation
     * is completed successfully.
     *
     * @param translatedText the translated text.
     */
    void onTranslationComplete(String translatedText);
}
