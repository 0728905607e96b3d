/*
 * Shows an AdMob adaptive banner in Compose. The AdView is built once, sized to the screen width
 * and starts loading an ad. AndroidView then places it inside a FrameLayout.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.compose

import android.widget.FrameLayout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import com.melnolin.mesogjuhet.R

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun AdMobAdaptiveBanner(
    modifier: Modifier = Modifier
) {

    val context = LocalContext.current

    // remember keeps one AdView and its single load across recompositions, so recomposing does not
    // create and load a new banner.
    val adView = remember {

        val ad = AdView(context)

        // Screen width in dp for the adaptive banner size
        val displayMetrics = context.resources.displayMetrics
        // Example: 1080 px at density 2.75 gives 392 dp after truncation.
        val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()

        ad.setAdSize(
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context,
                adWidth
            )
        )

        // The size and the ad unit id are both set before loadAd.
        ad.adUnitId = context.getString(R.string.admob_banner_id)

        ad.loadAd(
            AdRequest.Builder().build()
        )

        ad
    }

    AndroidView(
        modifier = modifier,
        factory = {
            FrameLayout(it).apply {
                addView(adView)
            }
        }
    )


}
