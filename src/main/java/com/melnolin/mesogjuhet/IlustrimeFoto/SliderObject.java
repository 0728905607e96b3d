/*
 * Plain holder for four strings: audio text, foreign text, an image resource name and native text.
 * Each has a getter and a setter that stores the value as given, null included, without checks.
 */
package com.melnolin.mesogjuhet.IlustrimeFoto;

public class SliderObject {

    private String audioText;
    private String foreignText;
    private String imgResource;
    private String nativeText;

    public String getAudioText() {

        return this.audioText;

    }

    public String getForeignText() {

        return this.foreignText;

    }

    public String getImgResource() {

        return this.imgResource;

    }

    public String getNativeText() {

        return this.nativeText;

    }

    public void setAudioText(String audioText) {

        this.audioText = audioText;

    }

    public void setForeignText(String foreignText) {

        this.foreignText = foreignText;

    }

    public void setImgResource(String imgResource) {

        this.imgResource = imgResource;

    }

    public void setNativeText(String nativeText) {

        this.nativeText = nativeText;

    }

}
