/*
 * Forwards editor actions from a TextView to TranslatedActivityPopup or TranslatorLevel, chosen by
 * kind, and returns that handler's result as the consumed flag.
 */
package com.melnolin.mesogjuhet.Popup;

import android.view.KeyEvent;
import android.widget.TextView;

import com.melnolin.mesogjuhet.Translator.TranslatorLevel;

public final class TranslatedPopupEditorListener implements TextView.OnEditorActionListener
{
    public final int kind;
    /**
     * Held as Object so one field can store either owner; kind must match its real type, since
     * each branch casts it.
     */
    public final Object target;

    public TranslatedPopupEditorListener(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        switch (kind)
        {
            case 0 : return TranslatedActivityPopup.onEditorAction((TranslatedActivityPopup) target, v, actionId, event);
            default: return TranslatorLevel.onEditorAction((TranslatorLevel) target, v, actionId, event);
        }
    }
}
