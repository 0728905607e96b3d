/*
 * Logs any error reported when the consent form is dismissed, through the ad helper's logging
 * method.
 */
package com.melnolin.mesogjuhet;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public void onConsentFormDismissed(FormError error) {
        ReklamatPopupat.logConsentError(error);
    }
}
