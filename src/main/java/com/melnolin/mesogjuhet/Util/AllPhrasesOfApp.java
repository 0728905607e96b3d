/*
 * Process-wide holder for the app's phrase list, reached through one lazily created instance.
 */
package com.melnolin.mesogjuhet.Util;

import com.melnolin.mesogjuhet.Model.PhrasesJSON;

import java.util.ArrayList;
import java.util.List;

public class AllPhrasesOfApp {

    private static AllPhrasesOfApp instance = null;
    private List<PhrasesJSON> allPhrases = new ArrayList<>();

    private AllPhrasesOfApp() { }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized AllPhrasesOfApp getInstance() {
        if (null == instance) {
            instance = new AllPhrasesOfApp();
        }
        return instance;
    }

    public List<PhrasesJSON> getAllPhrases() {
        return allPhrases;
    }

    /**
     * Replaces the shared list; callers holding the old one from getAllPhrases keep seeing the old
     * list.
     */
    public void setAllPhrases(List<PhrasesJSON> allPhrases) {
        this.allPhrases = allPhrases;
    }
}
