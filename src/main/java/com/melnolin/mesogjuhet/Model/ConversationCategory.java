/*
 * Holds eight lists of ConversationJSON conversations and hands them out as one list, so callers
 * pick a category by position. The fields have no setters, so they are filled only by reflection,
 * as a JSON reader does when keys match the field names.
 */
package com.melnolin.mesogjuhet.Model;

import java.util.ArrayList;
import java.util.List;

public class ConversationCategory {
    private List<ConversationJSON> biseda_te_perditshme;
    private List<ConversationJSON> biseda_ne_restaurant;
    private List<ConversationJSON> bisedat_ne_pune;
    private List<ConversationJSON> biseda_ne_udhetim;
    private List<ConversationJSON> biseda_ne_hotel;
    private List<ConversationJSON> biseda_ne_udhetim2;
    private List<ConversationJSON> biseda_pytjeteshkurta;
    private List<ConversationJSON> biseda_argumentime;

    /**
     * Builds a new list on every call with the eight fields in fixed order, so index 0 is
     * biseda_te_perditshme and index 7 is biseda_argumentime; a field absent from the input stays
     * null and still takes its slot.
     */
    public List<List<ConversationJSON>> getAllLevels() {
        List<List<ConversationJSON>> allLevels = new ArrayList<>();
        allLevels.add(biseda_te_perditshme);
        allLevels.add(biseda_ne_restaurant);
        allLevels.add(bisedat_ne_pune);
        allLevels.add(biseda_ne_udhetim);
        allLevels.add(biseda_ne_hotel);
        allLevels.add(biseda_ne_udhetim2);
        allLevels.add(biseda_pytjeteshkurta);
        allLevels.add(biseda_argumentime);
        return allLevels;
    }
}
