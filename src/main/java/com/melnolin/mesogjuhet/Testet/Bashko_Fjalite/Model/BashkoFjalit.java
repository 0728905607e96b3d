/*
 * Holds one pair of strings, a native-language phrase and its foreign-language counterpart. Both
 * are set in the constructor and can be replaced through the setters. No check is made on null or
 * empty values.
 */
package com.melnolin.mesogjuhet.Testet.Bashko_Fjalite.Model;

public class BashkoFjalit {

    private String nativePhrases,foreignPhrases;

    public BashkoFjalit(String nativePhrases, String foreignPhrases) {
        this.nativePhrases = nativePhrases;
        this.foreignPhrases = foreignPhrases;
    }

    public String getForeignPhrases() {
        return foreignPhrases;
    }

    public String getNativePhrases() {
        return nativePhrases;
    }

    public void setForeignPhrases(String foreignPhrases) {
        this.foreignPhrases = foreignPhrases;
    }

    public void setNativePhrases(String nativePhrases) {
        this.nativePhrases = nativePhrases;
    }
}
