/*
 * Models one two-part exchange in which each part carries a native text, a foreign text, a saved
 * flag, a pronunciation text and a pronunciation score. The four texts are read from the JSON keys
 * native1, native2, foreign1 and foreign2. The other fields keep their Java names as keys. All ten
 * can be filled in one step with setAllData or one at a time with the setters.
 */
package com.melnolin.mesogjuhet.Model;

import com.google.gson.annotations.SerializedName;

public class ConversationJSON {

    @SerializedName("native1")
    private String nativeW1;
    @SerializedName("native2")
    private String nativeW2;
    @SerializedName("foreign1")
    private String foreignW1;
    @SerializedName("foreign2")
    private String foreignW2;
    /**
     * Boxed flags, so they stay null until set; callers must handle null as well as true and
     * false.
     */
    private Boolean savedW1;
    private Boolean savedW2;
    private String prononciationW1;
    private String prononciationW2;
    /**
     * Primitive ints default to 0, so an entry with no score reads as 0.
     */
    private int prononciationPercent1;
    private int prononciationPercent2;

    public String getForeignW1() { return foreignW1; }

    public String getForeignW2() { return foreignW2; }

    public String getNativeW1() { return nativeW1; }

    public String getNativeW2() { return nativeW2; }

    /**
     * Boxes the stored int, so this never returns null.
     */
    public Integer getPrononciationPercent1() { return prononciationPercent1; }

    public Integer getPrononciationPercent2() { return prononciationPercent2; }

    public String getPrononciationW1() { return prononciationW1; }

    public String getPrononciationW2() { return prononciationW2; }

    public Boolean getSavedW1() {return savedW1;}

    public Boolean getSavedW2() {return savedW2;}

    /**
     * Copies all ten values at once; the two Integer scores are unboxed into int fields, so
     * passing null for either throws NullPointerException after the earlier fields have already
     * been assigned.
     */
    public void setAllData(String nativeW1, String nativeW2, String foreignW1, String foreignW2, Boolean savedW1, Boolean savedW2, String prononciationW1, String prononciationW2, Integer prononciationPercent1, Integer prononciationPercent2) {
        this.nativeW1 = nativeW1;
        this.nativeW2 = nativeW2;
        this.foreignW1 = foreignW1;
        this.foreignW2 = foreignW2;
        this.savedW1 = savedW1;
        this.savedW2 = savedW2;
        this.prononciationW1 = prononciationW1;
        this.prononciationW2 = prononciationW2;
        this.prononciationPercent1 = prononciationPercent1;
        this.prononciationPercent2 = prononciationPercent2;
    }

    public void setForeignW1(String foreignW1) { this.foreignW1 = foreignW1; }

    public void setForeignW2(String foreignW2) { this.foreignW2 = foreignW2; }

    public void setNativeW1(String nativeW1) { this.nativeW1 = nativeW1; }

    public void setNativeW2(String nativeW2) { this.nativeW2 = nativeW2; }

    public void setPrononciationPercent1(int prononciationPercent1) { this.prononciationPercent1 = prononciationPercent1; }

    public void setPrononciationPercent2(int prononciationPercent2) { this.prononciationPercent2 = prononciationPercent2; }

    public void setPrononciationW1(String prononciationW1) { this.prononciationW1 = prononciationW1; }

    public void setPrononciationW2(String prononciationW2) { this.prononciationW2 = prononciationW2; }

    public void setSavedW1(Boolean savedW1) { this.savedW1 = savedW1; }

    public void setSavedW2(Boolean savedW2) { this.savedW2 = savedW2; }
}
