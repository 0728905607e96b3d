/*
 * Groups nine lists of reading items into one model and hands them out as a single list of levels.
 * The lists are not set anywhere in this class, so they come from whatever fills the object.
 * getAllLevels always returns the nine lists in a fixed order.
 */
package com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model;

import java.util.ArrayList;
import java.util.List;

public class PraktikoTeLexuarit {

    private List<PraktikoTeLexuaritItem> te_lexuarit_te_perditshme;
    private List<PraktikoTeLexuaritItem> te_lexuarit_ne_pune;
    private List<PraktikoTeLexuaritItem> te_lexuarit_ne_shkolle;
    private List<PraktikoTeLexuaritItem> te_lexuarit_perralla;
    private List<PraktikoTeLexuaritItem> te_lexuarit_ne_udhetim;
    private List<PraktikoTeLexuaritItem> te_lexuarit_ne_spital;
    private List<PraktikoTeLexuaritItem> te_lexuarit_ne_dyqan;
    private List<PraktikoTeLexuaritItem> te_lexuarit_histori;
    private List<PraktikoTeLexuaritItem> te_lexuarit_sporti;

    /**
     * Builds a new outer list on each call and adds the nine field references as they are, so the
     * position of a category never changes. A field that was never assigned shows up as a null
     * entry instead of being skipped.
     */
    public List<List<PraktikoTeLexuaritItem>> getAllLevels() {
        List<List<PraktikoTeLexuaritItem>> allLevels = new ArrayList<>();
        allLevels.add(te_lexuarit_te_perditshme);
        allLevels.add(te_lexuarit_ne_pune);
        allLevels.add(te_lexuarit_ne_shkolle);
        allLevels.add(te_lexuarit_perralla);
        allLevels.add(te_lexuarit_ne_udhetim);
        allLevels.add(te_lexuarit_ne_spital);
        allLevels.add(te_lexuarit_ne_dyqan);
        allLevels.add(te_lexuarit_histori);
        allLevels.add(te_lexuarit_sporti);
        return allLevels;
    }

}
