/*
 * Models one phrase whose native and foreign text come from the JSON keys native and foreign, plus
 * state kept by the app: a saved flag, a checked flag, a pronunciation text and score, a user-list
 * flag and a string id. Objects come from the no-argument constructor when read from JSON, or from
 * the two-text constructor, and setAllData or the single setters fill the rest.
 */
package com.melnolin.mesogjuhet.Model;

import com.google.gson.annotations.SerializedName;

public class PhrasesJSON {
    @SerializedName("native")
    private String nativeW;
    @SerializedName("foreign")
    private String foreignW;
    private Boolean savedW;
    /**
     * Starts as false rather than null, unlike savedW and isUserList, so it can be read before any
     * setter runs.
     */
    private Boolean isChecked = false;
    private String prononciationW;
    private int prononciationPercent;
    private Boolean isUserList;
    private String id;

    public PhrasesJSON() {}

    public PhrasesJSON(String nativeW, String foreignW) {
        this.nativeW = nativeW;
        this.foreignW = foreignW;
    }

    public String getForeignW() { return foreignW; }

    public String getId() { return id; } // Getter for id

    public Boolean getIsChecked() { return isChecked; }

    public Boolean getIsUserList() { return isUserList; }

    public String getNativeW() { return nativeW; }

    public Integer getPrononciationPercent() { return prononciationPercent; }

    public String getPrononciationW() { return prononciationW; }

    public Boolean getSavedW() {return savedW;}

    /**
     * Sets six fields but leaves id and isChecked as they were; passing null for
     * prononciationPercent throws NullPointerException when it is unboxed into the int field.
     */
    public void setAllData(String nativeW, String foreignW, Boolean savedW, String prononciationW, Integer prononciationPercent, Boolean isUserList) {
        this.nativeW = nativeW;
        this.foreignW = foreignW;
        this.savedW = savedW;
        this.prononciationW = prononciationW;
        this.prononciationPercent = prononciationPercent;
        this.isUserList = isUserList;
    }

    public void setForeignW(String foreignW) { this.foreignW = foreignW; }

    public void setId(String id) { this.id = id; } // Setter for id

    public void setIsChecked(Boolean checked) {
        isChecked = checked;
    }

    public void setIsUserList(Boolean userList) {
        isUserList = userList;
    }

    public void setNativeW(String nativeW) { this.nativeW = nativeW; }

    public void setPrononciationPercent(int prononciationPercent) { this.prononciationPercent = prononciationPercent; }

    public void setPrononciationW(String prononciationW) { this.prononciationW = prononciationW; }

    public void setSavedW(Boolean savedW) { this.savedW = savedW; }
}
