/*
 * Holds thirteen lists of PermesFotoveItem, one per level, and exposes them together as a single
 * ordered list, so callers can loop over levels by index instead of naming each field; nothing
 * shown here assigns the fields.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model;

import java.util.ArrayList;
import java.util.List;

public class PermesFotov {

    private List<PermesFotoveItem> level_1;
    private List<PermesFotoveItem> level_2;
    private List<PermesFotoveItem> level_3;
    private List<PermesFotoveItem> level_4;
    private List<PermesFotoveItem> level_5;
    private List<PermesFotoveItem> level_6;
    private List<PermesFotoveItem> level_7;
    private List<PermesFotoveItem> level_8;
    private List<PermesFotoveItem> level_9;
    private List<PermesFotoveItem> level_10;
    private List<PermesFotoveItem> level_11;
    private List<PermesFotoveItem> level_12;
    private List<PermesFotoveItem> level_13;

    /**
     * Builds a new list on every call, with level_1 at index 0 through level_13 at index 12; a
     * level that was never set goes in as a null entry rather than being skipped, so the result
     * always has thirteen elements.
     */
    public List<List<PermesFotoveItem>> getAllLevels() {
        List<List<PermesFotoveItem>> allLevels = new ArrayList<>();
        allLevels.add(level_1);
        allLevels.add(level_2);
        allLevels.add(level_3);
        allLevels.add(level_4);
        allLevels.add(level_5);
        allLevels.add(level_6);
        allLevels.add(level_7);
        allLevels.add(level_8);
        allLevels.add(level_9);
        allLevels.add(level_10);
        allLevels.add(level_11);
        allLevels.add(level_12);
        allLevels.add(level_13);
        return allLevels;
    }
}
