/*
 * Groups thirteen lists of DukeShkruarItem, one list per level, and hands them out together in
 * level order through getAllLevels.
 */
package com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model;

import java.util.ArrayList;
import java.util.List;

public class DukeShkruar {
    /**
     * Each field holds the items of one level, and its number maps to index number minus one in
     * getAllLevels, so shqip_gjermanisht_lvl1 lands at index 0 and shqip_gjermanisht_lvl13 at
     * index 12.
     */
    private List<DukeShkruarItem> shqip_gjermanisht_lvl1;
    private List<DukeShkruarItem> shqip_gjermanisht_lvl2;
    private List<DukeShkruarItem> shqip_gjermanisht_lvl3;
    private List<DukeShkruarItem> shqip_gjermanisht_lvl4;
    private List<DukeShkruarItem> shqip_gjermanisht_lvl5;
    private List<DukeShkruarItem> shqip_gjermanisht_lvl6;
    private List<DukeShkruarItem> shqip_gjermanisht_lvl7;
    private List<DukeShkruarItem> shqip_gjermanisht_lvl8;
    private List<DukeShkruarItem> shqip_gjermanisht_lvl9;
    private List<DukeShkruarItem> shqip_gjermanisht_lvl10;
    private List<DukeShkruarItem> shqip_gjermanisht_lvl11;
    private List<DukeShkruarItem> shqip_gjermanisht_lvl12;
    private List<DukeShkruarItem> shqip_gjermanisht_lvl13;

    /**
     * Builds a fresh ArrayList on every call and always adds exactly 13 entries, so its size is 13
     * even when a field is null; such a field appears as a null element. The inner lists are added
     * by reference, so changes made through them reach the fields, while changes to the outer list
     * do not.
     */
    public List<List<DukeShkruarItem>> getAllLevels() {
        List<List<DukeShkruarItem>> list = new ArrayList<>();
        list.add(shqip_gjermanisht_lvl1);
        list.add(shqip_gjermanisht_lvl2);
        list.add(shqip_gjermanisht_lvl3);
        list.add(shqip_gjermanisht_lvl4);
        list.add(shqip_gjermanisht_lvl5);
        list.add(shqip_gjermanisht_lvl6);
        list.add(shqip_gjermanisht_lvl7);
        list.add(shqip_gjermanisht_lvl8);
        list.add(shqip_gjermanisht_lvl9);
        list.add(shqip_gjermanisht_lvl10);
        list.add(shqip_gjermanisht_lvl11);
        list.add(shqip_gjermanisht_lvl12);
        list.add(shqip_gjermanisht_lvl13);
        return list;
    }
}
