package com.melnolin.mesogjuhet.Alfabeti.Model;

import M2.b_2;

public class Alfabeti {
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_audio = "audio";
    public static final String COLUMN_shkronja = "shkronja";

    @b_2(COLUMN_audio)
    private String audio;

    @b_2(COLUMN_shkronja)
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
