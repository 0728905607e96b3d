/*
 * Forwards a click to one of five static handlers on TranslatorLevel, chosen by the integer action
 * fixed at construction, so a single listener class can serve several buttons of the same level.
 */
package com.melnolin.mesogjuhet.Translator;

import android.view.View;

public final class LevelClickListener implements View.OnClickListener {

    public final int action;
    public final TranslatorLevel level;

    public LevelClickListener(TranslatorLevel level, int action) {
        this.action = action;
        this.level = level;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        TranslatorLevel level = this.level;
        switch (action) {
            case 0:
                TranslatorLevel.onHideKeyboardClick(level, view);
                return;
            case 1:
                TranslatorLevel.onHistorySavedClick(level, view);
                return;
            case 2:
                TranslatorLevel.onSpeakClick(level, view);
                return;
            case 3:
                TranslatorLevel.onCopyClick(level, view);
                return;
            // Any action outside 0 to 3 lands here, so both 4 and -1 run the translate handler.
            default:
                TranslatorLevel.onTranslateClick(level, view);
                return;
        }
    }
}
