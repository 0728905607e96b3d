/*
 * Holds one list of sentence-test items for each of twelve levels, one fewer than the checkbox and
 * listening models. The fields have no setters here, so any level not filled in stays null.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Model;

import java.util.ArrayList;
import java.util.List;

public class PermesFjalive {
    private List<PermesFjaliveItem> permesFjalive_level1;
    private List<PermesFjaliveItem> permesFjalive_level2;
    private List<PermesFjaliveItem> permesFjalive_level3;
    private List<PermesFjaliveItem> permesFjalive_level4;
    private List<PermesFjaliveItem> permesFjalive_level5;
    private List<PermesFjaliveItem> permesFjalive_level6;
    private List<PermesFjaliveItem> permesFjalive_level7;
    private List<PermesFjaliveItem> permesFjalive_level8;
    private List<PermesFjaliveItem> permesFjalive_level9;
    private List<PermesFjaliveItem> permesFjalive_level10;
    private List<PermesFjaliveItem> permesFjalive_level11;
    private List<PermesFjaliveItem> permesFjalive_level12;

    /**
     * Returns a new list in level order, with level N at index N−1 and always twelve entries, so
     * valid indices run from 0 to 11. A null level is kept in place as a null entry.
     */
    public List<List<PermesFjaliveItem>> getAllLevels() {
        List<List<PermesFjaliveItem>> allLevels = new ArrayList<>();
        allLevels.add(permesFjalive_level1);
        allLevels.add(permesFjalive_level2);
        allLevels.add(permesFjalive_level3);
        allLevels.add(permesFjalive_level4);
        allLevels.add(permesFjalive_level5);
        allLevels.add(permesFjalive_level6);
        allLevels.add(permesFjalive_level7);
        allLevels.add(permesFjalive_level8);
        allLevels.add(permesFjalive_level9);
        allLevels.add(permesFjalive_level10);
        allLevels.add(permesFjalive_level11);
        allLevels.add(permesFjalive_level12);
        return allLevels;
    }
}
