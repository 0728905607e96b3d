/*
 * Maps three message roles to the lowercase strings user, assistant and system, read through
 * getRawValue; getEntries returns one list of all three, built once in declaration order.
 */
package com.melnolin.mesogjuhet.Model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum UserRoleOpenAI {
    USER("user"),
    ASSISTANT("assistant"),
    SYSTEM("system");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String rawValue;

    UserRoleOpenAI(String rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getRawValue() {
        return this.rawValue;
    }
}
