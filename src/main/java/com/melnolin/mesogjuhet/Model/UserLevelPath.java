/*
 * Lists four user levels from BEGINNER to ADVANCED, each tied to a fixed string read through
 * getRawValue.
 */
package com.melnolin.mesogjuhet.Model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum UserLevelPath {
    BEGINNER("level_beginner"),
    ELEMENTARY("level_elementary"),
    INTERMEDIATE("level_intermediate"),
    ADVANCED("level_advanced");

    /**
     * Built once from values() when the enum loads, so getEntries returns one shared list in
     * declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String rawValue;

    UserLevelPath(String rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getRawValue() {
        return this.rawValue;
    }
}
