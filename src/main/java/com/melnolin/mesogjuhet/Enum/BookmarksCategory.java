/*
 * Bookmark categories, each tied to a fixed string key, with a check for whether a given string
 * matches any key.
 */
package com.melnolin.mesogjuhet.Enum;

public enum BookmarksCategory {
    FjalitSaved("fjali"),
    GramatikaSaved("gramatika"),
    BisedaSaved("bisedat"),
    NumratSaved("alfabeti");

    private String name;

    BookmarksCategory(String name) {
        this.name = name;
    }

    public String getString() {
        return this.name;
    }


    /**
     * Exact, case-sensitive comparison against every key. For example, "alfabeti" matches
     * NumratSaved, while "Alfabeti" matches nothing. A null argument throws NullPointerException
     * because equals is called on it.
     */
    public static boolean isStringEqual(String category_name){
        for (BookmarksCategory category : BookmarksCategory.values()) {
            if (category_name.equals(category.getString())) {
                return true;
            }
        }
        return false;
    }

}
