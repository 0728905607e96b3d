/*
 * Launch screen that sets its layout, builds its helpers, and initializes Firebase and Mobile Ads.
 * If fireBaseStorage.checkTables() is true, it opens MainDesign after one second. Otherwise it
 * checks connectivity, then downloads the ten listed data sets from Firebase Storage before
 * opening MainDesign. A failed download shows a non-dismissable retry dialog that runs the
 * connectivity check and download again.
 */
package com.melnolin.mesogjuhet;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melnolin.mesogjuhet.Database.Firebase.FireBaseStorage;
import com.melnolin.mesogjuhet.Interfaces.Insert;
import com.melnolin.mesogjuhet.Interfaces.Internet;
import com.melnolin.mesogjuhet.Util.Constants;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;

import base.BaseActivity;

public class Home extends BaseActivity {

    /**
     * Set in onCreate, so getInit and getData must not run before onCreate has assigned these
     * helpers.
     */
    MethodCalled method_called;
    FireBaseStorage fireBaseStorage;
    /**
     * Kept in a field so repeated failure callbacks reuse the dialog already showing instead of
     * stacking new ones.
     */
    AlertDialog retryDialog;

    public void getData() {
        // Load the data from Firebase Storage
        fireBaseStorage.getFirebaseData(Constants.CategoriesPhrasesJSON,
                Constants.CategoriesConversationJSON,
                Constants.SliderJSONList,
                Constants.FotoDetectList,
                Constants.PraktikoTeLexuaritList,
                Constants.TestDukeDegjuarJSONList,
                Constants.TestDukeShkruarJSONList,
                Constants.PermesCheckBoxList,
                Constants.PermesFjaliveList,
                Constants.PermesFotoveList,
                new Insert() {
                    @Override
                    public void onInsertComplete() {
                        // Start the MainDesign activity after the data has been successfully loaded from Firebase
                        Intent intent = new Intent(Home.this, MainDesign.class);
                        startActivity(intent);
                        // Removes Home from the back stack, so pressing Back in MainDesign does
                        // not return to this screen.
                        finish();
                    }

                    @Override
                    public void onInsertFailed() {
                        // Leaves early while a retry dialog is still visible, so only one can be
                        // on screen at a time.
                        if (retryDialog != null && retryDialog.isShowing()) return;
                        // Because the dialog cannot be cancelled, the retry button is the only way
                        // out, and it goes through getInit so connectivity is checked again before
                        // reloading.
                        retryDialog = new AlertDialog.Builder(Home.this).setMessage(R.string.slow_or_no_internet).setCancelable(false)
                                .setPositiveButton(R.string.lessonDetail_again_button, (d, w) -> getInit()).show();
                    }
                });
    }


    public void getInit() {
        // Make sure the user has an internet connection
        if (!method_called.checkInternetConnectivity()) {
            // getData runs only once the dialog reports a connection through hasInternet.
            method_called.showNoInternetDialog(new Internet() {
                @Override
                public void hasInternet() {
                    getData();
                }
            });
        } else {
            getData();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_layout);

        method_called = new MethodCalled(this);
        fireBaseStorage = new FireBaseStorage(Home.this);

        // Initializes the default Firebase app before checkTables or getData run below.
        FirebaseApp.initializeApp(this);

        // The listener is empty, so nothing here waits for ad initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // If the data is cached, display it, otherwise make sure the user has an internet connection
        if (fireBaseStorage.checkTables()) {
            // Add a delay of 1 second before starting the activity
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Start the MainDesign activity after the delay
                    Intent intent = new Intent(Home.this, MainDesign.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        } else {
            getInit();
        }

    }


}
