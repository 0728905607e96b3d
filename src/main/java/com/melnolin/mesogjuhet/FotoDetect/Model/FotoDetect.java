/*
 * Holds six lists of FotoDetectItem, one for each level from one to six, and exposes them only
 * through getters. No setter or constructor fills them, so each list stays null unless the private
 * fields are set from outside these methods.
 */
package com.melnolin.mesogjuhet.FotoDetect.Model;

import java.util.List;

public class FotoDetect {

    private List<FotoDetectItem> level1;
    private List<FotoDetectItem> level2;
    private List<FotoDetectItem> level3;
    private List<FotoDetectItem> level4;
    private List<FotoDetectItem> level5;
    private List<FotoDetectItem> level6;

    // Getters
    public List<FotoDetectItem> getLevel1() {

        return this.level1;

    }

    public List<FotoDetectItem> getLevel2() {

        return this.level2;

    }

    public List<FotoDetectItem> getLevel3() {

        return this.level3;

    }

    public List<FotoDetectItem> getLevel4() {

        return this.level4;

    }

    public List<FotoDetectItem> getLevel5() {

        return this.level5;

    }

    public List<FotoDetectItem> getLevel6() {

        return this.level6;

    }
}
