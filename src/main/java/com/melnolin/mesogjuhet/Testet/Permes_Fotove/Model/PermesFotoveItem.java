/*
 * Mutable holder pairing an answer string with an image string; both start null and use plain
 * accessors.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model;

public class PermesFotoveItem {
    private String answer;
    private String image;

    public String getAnswer() {
        return answer;
    }

    public String getImage() {
        return image;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
