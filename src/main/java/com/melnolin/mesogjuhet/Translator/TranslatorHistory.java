/*
 * Holds one translation history record as strings: a language pair, the native and foreign texts
 * and a text-to-speech value, with column name constants for storing it.
 */
package com.melnolin.mesogjuhet.Translator;

public class TranslatorHistory {

    /**
     * Each constant's value matches the field of the same meaning, so the record's fields map one
     * to one onto storage columns.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_languages = "languages";
    public static final String COLUMN_native = "nativeW";
    public static final String COLUMN_foreign = "foreignW";
    public static final String COLUMN_text_to_speach = "textToSpeach";
    private String id;
    private String languages;
    private String nativeW;
    private String foreignW;
    private String textToSpeach;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getNativeW() {
        return nativeW;
    }

    public void setNativeW(String nativeW) {
        this.nativeW = nativeW;
    }

    public String getForeignW () {
        return foreignW;
    }

    public void setForeignW(String foreignW) {
        this.foreignW = foreignW;
    }

    public String getTextToSpeach() {
        return textToSpeach;
    }

    public void setTextToSpeach(String textToSpeach) {
        this.textToSpeach = textToSpeach;
    }

    /**
     * Sets every field except id, which keeps its prior value and must be set separately through
     * setId.
     */
    public void setAllData(String languages, String nativeW, String foreignW, String textToSpeach) {
        this.languages = languages;
        this.nativeW = nativeW;
        this.foreignW = foreignW;
        this.textToSpeach = textToSpeach;
    }
}
