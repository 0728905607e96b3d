/*
 * Plain holder for one sentence-test entry: three string fields, plus the column names under which
 * those values are keyed.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Model;

public class PermesFjaliveItem {

    private String shqip;
    private String gjermanisht;
    private String audio;


    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NATIVE = "shqip";
    public static final String COLUMN_FOREIGN = "gjermanisht";
    public static final String COLUMN_AUDIO = "audio";


    /**
     * The answer accessors read and write the audio field; the class has no field named answer.
     */
    public String getAnswer() {
        return audio;
    }

    public String getGjermanisht() {
        return gjermanisht;
    }

    public String getShqip() {
        return shqip;
    }

    public void setAnswer(String audio) {
        this.audio = audio;
    }

    public void setGjermanisht(String gjermanisht) {
        this.gjermanisht = gjermanisht;
    }

    public void setShqip(String shqip) {
        this.shqip = shqip;
    }
}
