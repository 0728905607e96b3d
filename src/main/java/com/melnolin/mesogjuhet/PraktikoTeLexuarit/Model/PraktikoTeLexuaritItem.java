/*
 * Holds one reading item as a name and a paragraph of text, with plain getters and setters.
 */
package com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model;

public class PraktikoTeLexuaritItem {

    /**
     * These are string keys only; no field in this class is read or written through them.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_EMRI = "emri";
    public static final String COLUMN_PARAGRAFI ="paragrafi";

    private String emri, paragrafi;

    public String getEmri() {
        return emri;
    }

    public String getParagrafi() {
        return paragrafi;
    }

    public void setEmri(String emri) {
        this.emri = emri;
    }

    public void setParagrafi(String paragrafi) {
        this.paragrafi = paragrafi;
    }
}
