/*
 * Holds one list of listening-test items for each of thirteen levels. The fields have no setters
 * in this class, and a field that was never set keeps its null default.
 */
package com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Model;

import java.util.ArrayList;
import java.util.List;

public class DukeNdegjuar {
    private List<DukeNdegjuarItem> dukeDegjuar_level1;
    private List<DukeNdegjuarItem> dukeDegjuar_level2;
    private List<DukeNdegjuarItem> dukeDegjuar_level3;
    private List<DukeNdegjuarItem> dukeDegjuar_level4;
    private List<DukeNdegjuarItem> dukeDegjuar_level5;
    private List<DukeNdegjuarItem> dukeDegjuar_level6;
    private List<DukeNdegjuarItem> dukeDegjuar_level7;
    private List<DukeNdegjuarItem> dukeDegjuar_level8;
    private List<DukeNdegjuarItem> dukeDegjuar_level9;
    private List<DukeNdegjuarItem> dukeDegjuar_level10;
    private List<DukeNdegjuarItem> dukeDegjuar_level11;
    private List<DukeNdegjuarItem> dukeDegjuar_level12;
    private List<DukeNdegjuarItem> dukeDegjuar_level13;

    /**
     * Builds a new list in level order, so level N sits at index N−1 and the result always has
     * thirteen entries. A level that was never set appears as a null entry at its position rather
     * than being skipped.
     */
    public List<List<DukeNdegjuarItem>> getAllLevels() {
        List<List<DukeNdegjuarItem>> list = new ArrayList<>();
        list.add(dukeDegjuar_level1);
        list.add(dukeDegjuar_level2);
        list.add(dukeDegjuar_level3);
        list.add(dukeDegjuar_level4);
        list.add(dukeDegjuar_level5);
        list.add(dukeDegjuar_level6);
        list.add(dukeDegjuar_level7);
        list.add(dukeDegjuar_level8);
        list.add(dukeDegjuar_level9);
        list.add(dukeDegjuar_level10);
        list.add(dukeDegjuar_level11);
        list.add(dukeDegjuar_level12);
        list.add(dukeDegjuar_level13);
        return list;
    }
}
