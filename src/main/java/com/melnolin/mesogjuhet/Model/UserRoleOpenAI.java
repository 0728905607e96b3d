package com.melnolin.mesogjuhet.Model;

import entrylistfactory.EnumEntryListFactory;

import entrylist.EnumEntryList;

public enum UserRoleOpenAI {
    USER("user"),
    ASSISTANT("assistant"),
    SYSTEM("system");

    private static final EnumEntryList $ENTRIES = EnumEntryListFactory.create(values());
    private final String rawValue;

    UserRoleOpenAI(String rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    public final String getRawValue() {
        return this.rawValue;
    }
}
