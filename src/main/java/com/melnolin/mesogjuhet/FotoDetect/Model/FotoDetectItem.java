/*
 * Carries one item's emri_gj, width, height, rrezja and level as strings, plus string constants
 * naming the matching columns. The Int getters parse the stored text on every call and never cache
 * a number.
 */
package com.melnolin.mesogjuhet.FotoDetect.Model;

public class FotoDetectItem {

    // 1. Primary Key
    public static final String COLUMN_ID = "id";

    // 2. Data Columns (Fields)
    public static final String COLUMN_EMRI_GJ = "emri_gj";
    public static final String COLUMN_WIDTH = "width";
    public static final String COLUMN_HEIGHT = "height";
    public static final String COLUMN_RREZJA = "rrezja";
    public static final String COLUMN_LEVEL = "level";

    private String emri_gj;
    private String width;
    private String height;
    private String rrezja;
    private String level;

    // Getters
    public String getEmri_gj() {

        return this.emri_gj;

    }

    public String getWidth() {

        return this.width;

    }

    /**
     * Integer.parseInt throws NumberFormatException when width is null, empty or not a plain
     * decimal, so "120" gives 120 but "120px" or " 120" throws; the same holds for the other Int
     * getters.
     */
    public int getWidthInt() {

        return Integer.parseInt(this.width);

    }

    public String getHeight() {

        return this.height;

    }

    public int getHeightInt() {

        return Integer.parseInt(this.height);

    }

    public String getRrezja() {

        return this.rrezja;

    }

    public int getRrezjaInt() {

        return Integer.parseInt(this.rrezja);

    }

    /**
     * level has no Int getter and is only handled as text here.
     */
    public String getLevel() {

        return this.level;

    }

    // Setters
    public void setEmri_gj(String emri_gj) {

        this.emri_gj = emri_gj;

    }

    public void setWidth(String width) {

        this.width = width;

    }

    public void setHeight(String height) {

        this.height = height;

    }

    public void setRrezja(String rrezja) {

        this.rrezja = rrezja;

    }

    public void setLevel(String level) {

        this.level = level;

    }

}
