package com.melnolin.mesogjuhet.Model;

import entrylistfactory.EnumEntryListFactory;

import entrylist.EnumEntryList;

public enum UserLevelPath {
    BEGINNER("level_beginner"),
    ELEMENTARY("level_elementary"),
    INTERMEDIATE("level_intermediate"),
    ADVANCED("level_advanced");

    private static final EnumEntryList $ENTRIES = EnumEntryListFactory.create(values());
    private final String rawValue;

    UserLevelPath(String rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    public final String getRawValue() {
        return this.rawValue;
    }
}
