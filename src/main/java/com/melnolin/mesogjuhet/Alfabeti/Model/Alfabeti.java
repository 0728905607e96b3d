/*
 * Holds one alphabet entry as Gson reads it from JSON: the "audio" and "shkronja" keys fill the
 * two string fields through @SerializedName, and plain getters and setters expose them.
 */
package com.melnolin.mesogjuhet.Alfabeti.Model;

import com.google.gson.annotations.SerializedName;

public class Alfabeti {
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_audio = "audio";
    public static final String COLUMN_shkronja = "shkronja";

    /**
     * The annotation reuses the public constant, so the JSON key and the column name stay the same
     * string.
     */
    @SerializedName(COLUMN_audio)
    private String audio;

    @SerializedName(COLUMN_shkronja)
    private String shkronja;

    public String getAudio() {
        return audio;
    }

    public String getShkronja() {
        return shkronja;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setShkronja(String shkronja) {
        this.shkronja = shkronja;
    }
}
