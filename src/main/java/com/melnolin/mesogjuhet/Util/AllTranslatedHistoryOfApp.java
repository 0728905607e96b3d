/*
 * Process-wide holder for the list of translation history records, reached through one lazily
 * created, synchronized instance.
 */
package com.melnolin.mesogjuhet.Util;

import com.melnolin.mesogjuhet.Translator.TranslatorHistory;

import java.util.ArrayList;
import java.util.List;

public class AllTranslatedHistoryOfApp {

    private static AllTranslatedHistoryOfApp instance = null;
    private List<TranslatorHistory> allPhrases = new ArrayList<>();

    private AllTranslatedHistoryOfApp() { }

    public static synchronized AllTranslatedHistoryOfApp getInstance() {
        if (null == instance) {
            instance = new AllTranslatedHistoryOfApp();
        }
        return instance;
    }

    /**
     * Returns the same list that setAllPhrases replaces, despite the differing names; it starts
     * empty, not null.
     */
    public List<TranslatorHistory> getAllPhrasesHistory() {
        return allPhrases;
    }

    public void setAllPhrases(List<TranslatorHistory> allPhrases) {
        this.allPhrases = allPhrases;
    }
}
