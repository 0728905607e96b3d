/*
 * Holds sixteen lists of SliderJSON items and returns them as one list ordered for lookup by
 * index. The fields have no setters, so they are filled only by reflection, as a JSON reader does
 * when keys match the field names.
 */
package com.melnolin.mesogjuhet.Model;

import java.util.ArrayList;
import java.util.List;

public class SliderCategory {
    private List<SliderJSON> ilustrime_pijet;
    private List<SliderJSON> ilustrime_pemet;
    private List<SliderJSON> ilustrime_ushqimi;
    private List<SliderJSON> ilustrime_profesionet;
    private List<SliderJSON> ilustrime_pjesetetrupit;
    private List<SliderJSON> ilustrime_kafshet;
    private List<SliderJSON> ilustrime_moti;
    private List<SliderJSON> ilustrime_emocionet;
    private List<SliderJSON> ilustrime_sportet;
    private List<SliderJSON> ilustrime_objektet;
    private List<SliderJSON> ilustrime_mobiljet;
    private List<SliderJSON> ilustrime_veshjet;
    private List<SliderJSON> ilustrime_veglat;
    private List<SliderJSON> ilustrime_insektet;
    private List<SliderJSON> ilustrime_natyra;
    private List<SliderJSON> ilustrime_komunikacioni;

    /**
     * Returns a fresh list on each call in fixed order, from ilustrime_pijet at index 0 to
     * ilustrime_komunikacioni at index 15. Reordering these calls shifts every later index. A
     * field absent from the input appears as a null entry.
     */
    public List<List<SliderJSON>> getAllLevels() {
        List<List<SliderJSON>> allLevels = new ArrayList<>();
        allLevels.add(ilustrime_pijet);
        allLevels.add(ilustrime_pemet);
        allLevels.add(ilustrime_ushqimi);
        allLevels.add(ilustrime_profesionet);
        allLevels.add(ilustrime_pjesetetrupit);
        allLevels.add(ilustrime_kafshet);
        allLevels.add(ilustrime_moti);
        allLevels.add(ilustrime_emocionet);
        allLevels.add(ilustrime_sportet);
        allLevels.add(ilustrime_objektet);
        allLevels.add(ilustrime_mobiljet);
        allLevels.add(ilustrime_veshjet);
        allLevels.add(ilustrime_veglat);
        allLevels.add(ilustrime_insektet);
        allLevels.add(ilustrime_natyra);
        allLevels.add(ilustrime_komunikacioni);
        return allLevels;
    }
}
