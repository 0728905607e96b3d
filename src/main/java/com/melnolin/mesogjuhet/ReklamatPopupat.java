package com.melnolin.mesogjuhet;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

 /**
  * Ad helper created with new and bound to hostActivity; views, strings and preferences are all
  * reached through that activity rather than this one.
  */
 public class ReklamatPopupat extends Activity {
    private boolean initialLayoutComplete = false; // Track whether the initial layout is complete
    /**
     * Static, so the loaded interstitial is shared by all instances, and a newer instance's load
     * replaces it.
     */
    static AdRequest adRequest;
    static InterstitialAd mInterstitialAd;
    private FrameLayout adContainerView;
    private ConsentInformation consentInformation;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    public com.google.android.gms.ads.AdView mAdView;
    Activity hostActivity;

    public ReklamatPopupat(Activity activity) {
        hostActivity=activity;
        // Subscribers get no interstitial load, but hostActivity is already set for the later
        // subscription checks.
        if (SubscriptionManager.isActiveSubscription(activity))
            return;

        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity,activity.getString(R.string.reklama_popup), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd ad has loaded.
                // You can now display the ad.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
                // The mInterstitialAd ad failed to load.
                // You can attempt to load the ad again.
            }
        });

    }
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = hostActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Despite its name this holds the density, so the division below turns pixels into dp. A
        // 1080 px container at density 2.75 gives an adWidth of 392.
        float widthPixels = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / widthPixels);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(hostActivity, adWidth);
    }
    /**
     * Null means there is no error. runConsentFlow passes null when ads may already be requested,
     * so nothing is logged in that case.
     */
    static void logConsentError(@Nullable FormError formError) {
        if(formError != null) {
            Log.w("ContentValues", formError.getErrorCode() + ": " + formError.getMessage());
        }
    }
    private void runConsentFlow() {
        Activity activity = hostActivity;
        ConsentFormCallback callback = new ConsentFormCallback();
        // The consent form is loaded and shown only while ads cannot yet be requested.
        if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            logConsentError((FormError) null);

        } else {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, callback);

        }
    }
    private static void logConsentUpdateError(FormError error) {
        Log.w("ContentValues", error.getErrorCode() + ": " + error.getMessage());
    }


    /**
     * Needs mAdView and adContainerView from startBanner and a laid-out container for getAdSize;
     * it runs once per instance.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Set the banner ad unit
        mAdView.setAdUnitId(hostActivity.getString(R.string.ADSkuqtaze));

        // Get the required ad size based on device specs
        com.google.android.gms.ads.AdSize adSize = getAdSize();

        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }
            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
            @Override
            public void onAdClicked() {

                // Code to be executed when the user clicks on an ad.
            }
        });
    }

    /**
     * Only attaches the callback; it neither shows the ad nor starts the intent. The intent starts
     * after the ad is dismissed or fails to show, so with no loaded ad it is never started from
     * here.
     */
    public void cancel_add_x(Intent intent) {
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Load the next ad and continue to the requested screen.
                    adRequest = new AdRequest.Builder().build();
                    // A replacement ad is requested before moving on, because
                    // onAdShowedFullScreenContent cleared the shared reference.
                    InterstitialAd.load(hostActivity,hostActivity.getString(R.string.reklama_popup), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd ad has loaded.
                            // You can now display the ad.
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            mInterstitialAd = null;
                            // The mInterstitialAd ad failed to load.
                            // You can attempt to load the ad again.
                        }
                    });
                    hostActivity.startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(hostActivity,hostActivity.getString(R.string.reklama_popup), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd ad has loaded.
                            // You can now display the ad.
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            mInterstitialAd = null;
                            // The mInterstitialAd ad failed to load.
                            // You can attempt to load the ad again.
                        }
                    });
                    hostActivity.startActivity(intent);
                }

                // Clearing here keeps the same ad from being shown twice; popupi_gatshem stays
                // false until a new load succeeds.
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    // Set the ad reference to null so you
                    // don't show the ad a second time.
                    mInterstitialAd = null;
                }
            });

        }
    }

    /**
     * Counts calls in the preference "ads_int". Stored 0 and 1 are incremented and return false;
     * stored 2 is reset to 0 and returns true, so every third call is ready. Subscribers always
     * get false, with the counter untouched.
     */
    public boolean isReadyToShow(){
        if (SubscriptionManager.isActiveSubscription(hostActivity))
            return false;

        // Also assigns editor, which resetCounter depends on, so resetCounter must only follow a
        // non-subscribed call of this method.
        editor = hostActivity.getSharedPreferences("Adsatpopup", MODE_PRIVATE).edit();
        prefs = hostActivity.getSharedPreferences("Adsatpopup", Context.MODE_PRIVATE);
        int ads_int=prefs.getInt("ads_int",0);
        if(ads_int>=2){
            try {
                editor.putInt("ads_int", 0);
                editor.apply();
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }
       return true;
        }else{
            try {
                ads_int++;
                editor.putInt("ads_int", ads_int);
                editor.apply();
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }
            return false;
        }

    }

    /**
     * Requests updated consent info with the under-age tag off. On success it runs the consent
     * flow; on failure it only logs.
     */
    public void messagingADS() {
        //Pengesa për Google FUNDII
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        consentInformation = UserMessagingPlatform.getConsentInformation(hostActivity);

        consentInformation.requestConsentInfoUpdate(hostActivity, params,
        		() -> runConsentFlow(),
        		formError -> logConsentUpdateError(formError));

    }
    //i ka reklama popup
    public boolean popupi_gatshem() {
     return mInterstitialAd != null;
    }
    /**
     * Storing 2 makes the next isReadyToShow return true right away.
     */
    public void resetCounter(){
        editor.putInt( "ads_int", 2);
        editor.apply();
    }


    /**
     * Does nothing for subscribers or when no interstitial is loaded. The screen change or finish
     * afterwards depends on a callback attached beforehand by back_click or cancel_add_x.
     */
    public void show_popup() {
        //Skip this if subscribed
        if (SubscriptionManager.isActiveSubscription(hostActivity))
            return;

        if (mInterstitialAd != null) {
            mInterstitialAd.show(hostActivity);
        }
    }



    /**
     * Must run after the host's setContentView, because ad_view_container is looked up here; any
     * earlier views in the container are removed.
     */
    public void startBanner(){
        //Skip this if subscribed
        if (SubscriptionManager.isActiveSubscription(hostActivity))
            return;

        adContainerView = hostActivity.findViewById(R.id.ad_view_container);

        mAdView = new com.google.android.gms.ads.AdView(hostActivity);
            adContainerView.removeAllViews();
            adContainerView.addView(mAdView);

            // Since we're loading the banner based on the adContainerView size, we need to wait until this
            // view is laid out before we can get the width.
            adContainerView
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Global layout fires repeatedly and this listener stays
                                    // attached. The flag limits the banner load to the first
                                    // layout, when the container width is known.
                                    if (!initialLayoutComplete) {
                                        initialLayoutComplete = true;
                                        //kodi per reklamim se pari mundet qe te mos jete mesuar madhesia
                                        loadBanner();
                                    }
                                }
                            });
    }

    /**
     * Attaches a callback that loads a replacement ad and then finishes activity once the ad is
     * dismissed or fails to show. With no loaded ad nothing is attached, and the caller must
     * finish on its own.
     */
    public void back_click(final Activity activity) {
        if (mInterstitialAd != null)
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        // Load the next ad and close the activity.
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(hostActivity,hostActivity.getString(R.string.reklama_popup), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd ad has loaded.
                // You can now display the ad.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
                // The mInterstitialAd ad failed to load.
                // You can attempt to load the ad again.
            }
        });
        activity.finish();
    }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(hostActivity,hostActivity.getString(R.string.reklama_popup), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd ad has loaded.
                        // You can now display the ad.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                        // The mInterstitialAd ad failed to load.
                        // You can attempt to load the ad again.
                    }
                });
                activity.finish();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                // Set the ad reference to null so you
                // don't show the ad a second time.
                mInterstitialAd = null;
            }
        });

    }




}
