/*
 * Provides four fixed VoiceModel values through one shared INSTANCE: two built with the gender
 * string FEMALE and two with MALE, all with the tag fr-FR.
 */
package com.melnolin.mesogjuhet.Model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class VoiceModels {
    public static final int $stable = 0;
    public static final VoiceModels INSTANCE = new VoiceModels();
    /**
     * Each VoiceModel gets four strings here: a display name, fr-FR, a gender string and a longer
     * id that starts with fr-FR. These are created once, so every getter returns the same object.
     */
    private static final VoiceModel femaleVoice1 = new VoiceModel("Prof. Chloé", "fr-FR", "FEMALE", "fr-FR-Standard-A");
    private static final VoiceModel femaleVoice2 = new VoiceModel("Prof. Isabelle", "fr-FR", "FEMALE", "fr-FR-Standard-C");
    private static final VoiceModel maleVoice1 = new VoiceModel("Prof. Pierre", "fr-FR", "MALE", "fr-FR-Standard-B");
    private static final VoiceModel maleVoice2 = new VoiceModel("Prof. Thomas", "fr-FR", "MALE", "fr-FR-Standard-D");

    /**
     * Private, so INSTANCE stays the only object of this class.
     */
    private VoiceModels() {
    }

    public final VoiceModel getFemaleVoice1() {
        return femaleVoice1;
    }

    public final VoiceModel getFemaleVoice2() {
        return femaleVoice2;
    }

    public final VoiceModel getMaleVoice1() {
        return maleVoice1;
    }

    public final VoiceModel getMaleVoice2() {
        return maleVoice2;
    }
}
