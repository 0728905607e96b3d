/*
 * Mutable holder for one question string and its answer string, set and read through plain
 * accessors; both start null.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model;

public class PermesCheckboxItem {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
