/*
 * Shows the interstitial ad held in ReklamatPopupat's shared mInterstitialAd slot, then runs
 * onDismiss once the ad is dismissed or fails to show, or at once if no ad is held.
 */
package com.melnolin.mesogjuhet

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAdManager(private val activity: Activity) {
    private val reklamat = ReklamatPopupat(activity)

    fun isReadyToShow(): Boolean = reklamat.isReadyToShow()

    fun showAdIfAvailable(onDismiss: () -> Unit) {
        val ad = ReklamatPopupat.mInterstitialAd ?: return onDismiss()
        // The slot is emptied before showing, so a second call sees null and goes straight to
        // onDismiss; a fresh ReklamatPopupat is built after dismissal.
        ReklamatPopupat.mInterstitialAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                ReklamatPopupat(activity)
                onDismiss()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) = onAdDismissedFullScreenContent()
        })
        ad.show(activity)
    }
}
