/*
 * Models one illustrated word with native and foreign text, an image string and a saved flag, plus
 * string constants that name its columns.
 */
package com.melnolin.mesogjuhet.Model;

import com.google.gson.annotations.SerializedName;

public class SliderJSON {
    /**
     * COLUMN_native and COLUMN_foreign match the Java field names, not the JSON keys native and
     * foreign used below.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_native = "nativeW";
    public static final String COLUMN_foreign = "foreignW";
    public static final String COLUMN_image = "image";
    public static final String COLUMN_savedWord = "savedWord";

    @SerializedName("native")
    private String nativeW;
    @SerializedName("foreign")
    private String foreignW;
    @SerializedName("image")
    private String image;
    /**
     * Has no SerializedName, so in JSON it keeps the key savedWord; as a Boolean it stays null
     * until set.
     */
    private Boolean savedWord;

    public String getForeignW() { return foreignW; }

    public String getImage() { return image; }

    public String getNativeW() { return nativeW; }

    public Boolean getSavedWord() {return savedWord;}

    /**
     * Replaces all four fields at once, null values included.
     */
    public void setAllData(String nativeW, String foreignW, String image, Boolean savedWord) {
        this.nativeW = nativeW;
        this.foreignW = foreignW;
        this.image = image;
        this.savedWord = savedWord;
    }

    public void setForeignW(String foreignW) { this.foreignW = foreignW; }

    public void setImage(String image) { this.image = image; }

    public void setNativeW(String nativeW) { this.nativeW = nativeW; }

    public void setSavedWord(Boolean savedWord) { this.savedWord = savedWord; }
}
