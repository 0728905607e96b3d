/*
 * Process-wide holder for a list of phrase records kept apart from AllPhrasesOfApp, reached
 * through one lazily created, synchronized instance.
 */
package com.melnolin.mesogjuhet.Util;

import com.melnolin.mesogjuhet.Model.PhrasesJSON;

import java.util.ArrayList;
import java.util.List;

public class AllTranslatedHistorySavedOfApp {

    private static AllTranslatedHistorySavedOfApp instance = null;
    private List<PhrasesJSON> allPhrases = new ArrayList<>();

    private AllTranslatedHistorySavedOfApp() { }

    public static synchronized AllTranslatedHistorySavedOfApp getInstance() {
        if (null == instance) {
            instance = new AllTranslatedHistorySavedOfApp();
        }
        return instance;
    }

    public List<PhrasesJSON> getAllPhrases() {
        return allPhrases;
    }

    /**
     * Swaps the whole list, so an earlier getAllPhrases result still points to the old one. The
     * initial list is empty, not null.
     */
    public void setAllPhrases(List<PhrasesJSON> allPhrases) {
        this.allPhrases = allPhrases;
    }
}
