/*
 * Routes a click to one of three static cancel handlers on SettingsPopup, picked by the selector
 * fixed at construction, and passes along the dialog and the clicked view.
 */
package com.melnolin.mesogjuhet.Popup;

import android.app.Dialog;
import android.view.View;

public final class SettingsDialogClickListener implements View.OnClickListener
{
    public final int selector;
    public final Dialog dialog;

    public SettingsDialogClickListener(Dialog dialog, int selector)
    {
        this.selector = selector;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v)
    {
        switch (selector)
        {
            case 0 : SettingsPopup.ratingCancel(dialog, v);
                     break;
            case 1 : SettingsPopup.resetDatabaseCancel(dialog, v);
                     break;
            // Any selector other than 0 or 1, negatives included, runs feedbackCancel.
            default: SettingsPopup.feedbackCancel(dialog, v);
                     break;
        }
    }
}
