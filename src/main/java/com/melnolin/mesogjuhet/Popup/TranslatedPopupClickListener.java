/*
 * Maps a click to one of seven static handlers on TranslatedActivityPopup by the action number
 * fixed at construction, handing over the popup and the clicked view. One listener type thus
 * serves the translate, keyboard hiding, history, dismiss, native word, foreign word and copy
 * buttons.
 */
package com.melnolin.mesogjuhet.Popup;

import android.view.View;

public final class TranslatedPopupClickListener implements View.OnClickListener
{
    public final int action;
    public final TranslatedActivityPopup popup;

    public TranslatedPopupClickListener(TranslatedActivityPopup popup, int selector)
    {
        this.action = selector;
        this.popup = popup;
    }
    @Override
    public final void onClick(View v)
    {
        // Actions 0 to 5 are matched explicitly; any other value, such as 6 or -1, runs
        // onCopyClick.
        switch (action)
        {
            case 0 : TranslatedActivityPopup.onTranslateClick(popup, v);
                break;
            case 1 : TranslatedActivityPopup.onHideKeyboardClick(popup, v);
                break;
            case 2 : TranslatedActivityPopup.onHistorySavedClick(popup, v);
                break;
            case 3 : TranslatedActivityPopup.onDismissClick(popup, v);
                break;
            case 4 : TranslatedActivityPopup.onNativeWClick(popup, v);
                break;
            case 5 : TranslatedActivityPopup.onForeignWClick(popup, v);
                break;
            default: TranslatedActivityPopup.onCopyClick(popup, v);
                break;
        }
    }
}
