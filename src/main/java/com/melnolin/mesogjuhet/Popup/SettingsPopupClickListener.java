/*
 * Sends a click to a static SettingsPopup handler chosen by a mode number, so one listener class
 * serves all the settings buttons. The dialog constructor stores a Dialog as the target, and modes
 * 0 to 5 cast it back to Dialog. The EditText constructor sets mode 6, which falls to the default
 * branch, where the target is cast to EditText for sendFeedback.
 */
package com.melnolin.mesogjuhet.Popup;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class SettingsPopupClickListener implements View.OnClickListener
{
    public final int mode;
    /**
     * Typed as KeyEvent.Callback because both Dialog and EditText implement it, so one field can
     * hold either target.
     */
    public final KeyEvent.Callback target;
    public final SettingsPopup popup;

    public SettingsPopupClickListener(EditText texttt, SettingsPopup cpopup)
    {
        mode = 6;
        this.target = texttt;
        this.popup = cpopup;
    }

    public SettingsPopupClickListener(SettingsPopup popup, Dialog dialog, int mode)
    {
        this.mode = mode;
        this.popup = popup;
        this.target = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0 : SettingsPopup.ratingConfirm(popup, (Dialog) target, v);
                     break;
            case 1 : SettingsPopup.onSettingsFeedbackClick(popup, (Dialog) target, v);
                     break;
            case 2 : SettingsPopup.onSettingsRatingClick(popup, (Dialog) target, v);
                     break;
            case 3 : SettingsPopup.onSettingsShareClick(popup, (Dialog) target, v);
                     break;
            case 4 : SettingsPopup.onSettingsResetClick(popup, (Dialog) target, v);
                     break;
            case 5 : SettingsPopup.onSettingsLanguageClick(popup, (Dialog) target, v);
                     break;
            default: SettingsPopup.sendFeedback((EditText) target, popup, v);
                     break;
        }
    }
}
