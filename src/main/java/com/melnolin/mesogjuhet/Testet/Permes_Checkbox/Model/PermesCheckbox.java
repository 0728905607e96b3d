/*
 * Holds one list of checkbox-test items for each of thirteen levels. The fields have no setters
 * here, so any level not filled in stays null.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model;

import java.util.ArrayList;
import java.util.List;

public class PermesCheckbox {
    private List<PermesCheckboxItem> answers_level1;
    private List<PermesCheckboxItem> answers_level2;
    private List<PermesCheckboxItem> answers_level3;
    private List<PermesCheckboxItem> answers_level4;
    private List<PermesCheckboxItem> answers_level5;
    private List<PermesCheckboxItem> answers_level6;
    private List<PermesCheckboxItem> answers_level7;
    private List<PermesCheckboxItem> answers_level8;
    private List<PermesCheckboxItem> answers_level9;
    private List<PermesCheckboxItem> answers_level10;
    private List<PermesCheckboxItem> answers_level11;
    private List<PermesCheckboxItem> answers_level12;
    private List<PermesCheckboxItem> answers_level13;

    /**
     * Returns a new list in level order, with level N at index N−1 and always thirteen entries. A
     * null level stays in the result as a null entry at its position.
     */
    public List<List<PermesCheckboxItem>> getAllLevels() {
        List<List<PermesCheckboxItem>> list = new ArrayList<>();
        list.add(answers_level1);
        list.add(answers_level2);
        list.add(answers_level3);
        list.add(answers_level4);
        list.add(answers_level5);
        list.add(answers_level6);
        list.add(answers_level7);
        list.add(answers_level8);
        list.add(answers_level9);
        list.add(answers_level10);
        list.add(answers_level11);
        list.add(answers_level12);
        list.add(answers_level13);
        return list;
    }
}
