package com.melnolin.mesogjuhet.Interfaces;

/**
 * Interface used to notify when a popup
 * is dismissed by the user.
 */
public interface PopupDismissListener {

    /**
     * Method invoked when the popup
     * is dismissed.
     */
    void onDissmissPopup();
}
