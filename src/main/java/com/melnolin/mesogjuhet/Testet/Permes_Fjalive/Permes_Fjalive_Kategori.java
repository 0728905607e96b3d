/*
 * Shows twelve sentence-test category cards, each with a stored percentage, and sends a tap on a
 * card to Permes_fjalive_level with that category's level suffix and title. Six cards are always
 * open and six need an active subscription; the gated ones turn grey when there is none. onCreate
 * binds the views, fills in the percentages and colours, then builds the ad helper and the action
 * bar. onResume refreshes percentages and colours, so results saved elsewhere show when the user
 * returns. goToPage and onBackPressed share one ReklamatPopupat instance: when it is ready and has
 * a popup, the popup is shown instead of navigating or finishing.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Fjalive;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.Extender;
import com.melnolin.mesogjuhet.Util.MethodCalled;

public class Permes_Fjalive_Kategori extends AppCompatActivity {

        /**
         * Each card field pairs with the TextView field of the same category below. getViewsById
         * and getPerqindjaTexts fill both sets from the list_kategorise_fjalito layout, so they
         * stay null until onCreate has run.
         */
        private CardView neshtepiPermesFjalive;
        private CardView nerestaurantPermesFjalive;
        private CardView neshkollePermesFjalive;
        private CardView nerrugePermesFjalive;
        private CardView nehotelPermesFjalive;
        private CardView nedyqanPermesFjalive;
        private CardView nespitalPermesFjalive;
        private CardView nepunePermesFjalive;
        private CardView tetjeraPermesFjalive;
        private CardView sportiPermesFjalive;
        private CardView komunikimiButton;
        private CardView ndjenjatButton;
        private TextView neshtepiPermesFjalivePerqindja;
        private TextView nerestaurantPermesFjalivePerqindja;
        private TextView neshkollePermesFjalivePerqindja;
        private TextView nerrugePermesFjalivePerqindja;
        private TextView nehotelPermesFjalivePerqindja;
        private TextView nedyqanPermesFjalivePerqindja;
        private TextView nespitalPermesFjalivePerqindja;
        private TextView nepunePermesFjalivePerqindja;
        private TextView sportiPermesFjalivePerqindja;
        private TextView tetjeraPermesFjalivePerqindja;
        private TextView ndjenjatButtonPerqindja;
        private TextView komunikimiButtonPerqindja;
        /**
         * Reopened from the PERQINDJA_TESTET file on each setUpPerqindja call and only read in
         * this class, never written.
         */
        private SharedPreferences perqindja;
        /**
         * Created in setUpAds, which runs after getViewsById, so it is still null while views are
         * bound. goToPage and onBackPressed use it, and both are reached only through user input
         * after onCreate returns.
         */
        private ReklamatPopupat reklamat;
        /**
         * Built in getViewsById and used only to open the subscription screen when a gated card is
         * tapped with no active subscription.
         */
        MethodCalled method_called;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.list_kategorise_fjalito);
            getViewsById();
            // setUpAds must run before the AppActionBar call below, because that call receives
            // reklamat; moving it later would pass a null reference to the action bar.
            setUpAds();

            new AppActionBar(this,
                    (ImageButton) findViewById(R.id.li_fjalt_backButton),
                    (TextView) findViewById(R.id.li_fjalt_titulli),
                    getString(R.string.perms_fjalive),
                    reklamat,
                    (ImageButton) findViewById(R.id.li_fjalt_lyt),
                    (ImageButton) findViewById(R.id.li_fjalt_puntoret));
        }

        @Override
        public void onResume() {
            super.onResume();
            // Runs on every resume, so percentages saved by the level screen and a subscription
            // bought since the last visit are shown on return. On first launch this repeats work
            // that getViewsById already did.
            setUpPerqindja();
            updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(Permes_Fjalive_Kategori.this));
        }


        private void getViewsById() {

            method_called = new MethodCalled(this);
            neshtepiPermesFjalive = findViewById(R.id.li_fjalt_neshtepi);
            nerestaurantPermesFjalive = findViewById(R.id.li_fjalt_nerestorant);
            neshkollePermesFjalive = findViewById(R.id.li_fjalt_neshkolle);
            nerrugePermesFjalive = findViewById(R.id.li_fjalt_nerruge);
            nehotelPermesFjalive = findViewById(R.id.li_fjalt_nehotel);
            nedyqanPermesFjalive = findViewById(R.id.li_fjalt_nedyqan);
            nespitalPermesFjalive = findViewById(R.id.li_fjalt_nespital);
            nepunePermesFjalive = findViewById(R.id.li_fjalt_nepune);
            sportiPermesFjalive = findViewById(R.id.li_fjalt_sporti);
            tetjeraPermesFjalive = findViewById(R.id.li_fjalt_tera);
            ndjenjatButton = findViewById(R.id.li_fjalt_nd);
            komunikimiButton = findViewById(R.id.li_fjalt_komu);

            // The percentage views must be bound before setUpPerqindja writes to them, and all
            // twelve cards must be bound before listeners and colours are applied.
            getPerqindjaTexts();
            setUpClickListeners();
            setUpPerqindja();
            updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
        }

        private void getPerqindjaTexts() {
            neshtepiPermesFjalivePerqindja = findViewById(R.id.li_fjalt_neshtepi_tv);
            nerestaurantPermesFjalivePerqindja = findViewById(R.id.li_fjalt_nerestorant_tv);
            neshkollePermesFjalivePerqindja = findViewById(R.id.li_fjalt_neshkolle_tv);
            nerrugePermesFjalivePerqindja = findViewById(R.id.li_fjalt_nerruge_tv);
            nehotelPermesFjalivePerqindja = findViewById(R.id.li_fjalt_nehotel_tv);
            nedyqanPermesFjalivePerqindja = findViewById(R.id.li_fjalt_nedyqan_tv);
            nespitalPermesFjalivePerqindja = findViewById(R.id.li_fjalt_nespital_tv);
            nepunePermesFjalivePerqindja = findViewById(R.id.li_fjalt_nepune_tv);
            sportiPermesFjalivePerqindja = findViewById(R.id.li_fjalt_sporti_tv);
            tetjeraPermesFjalivePerqindja = findViewById(R.id.li_fjalt_tera_tv);
            ndjenjatButtonPerqindja = findViewById(R.id.li_fjalt_nd_tv);
            komunikimiButtonPerqindja = findViewById(R.id.li_fjalt_komu_tv);
        }

        /**
         * Opens the level screen when levelINeDelet is true or a subscription is active; otherwise
         * it opens the subscription screen. Level is a suffix such as "_level7", giving the LEVELS
         * extra "permesFjalive_level7", and title is passed as titleName.
         */
        private void goToPage(boolean levelINeDelet, String Level, String title, View view){
            Extender.blockClick(view, 1000L);


            // Subscription status is read at tap time rather than cached, so a purchase made since
            // the last resume already unlocks the card.
            boolean isSubscribed = SubscriptionManager.isActiveSubscription(this);
            if (levelINeDelet || isSubscribed) {
                Intent intent = new Intent(Permes_Fjalive_Kategori.this, Permes_fjalive_level.class);
                intent.putExtra("LEVELS", "permesFjalive" + Level);
                intent.putExtra("titleName", title);
                // The intent is passed to reklamat before the readiness check. On the popup path
                // this method returns without calling startActivity, so any navigation from there
                // is left to reklamat.
                reklamat.cancel_add_x(intent);
                if (reklamat.isReadyToShow()) {
                    if (reklamat.popupi_gatshem()) {
                        reklamat.show_popup();
                    } else {
                        // If the helper is ready but has no popup, the counter is reset and
                        // navigation goes ahead directly, the same as when it is not ready.
                        reklamat.resetCounter();
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }
            } else {
                method_called.openSubscriberView(Permes_Fjalive_Kategori.this);
            }

        }

        private void setUpAds() {
            reklamat = new ReklamatPopupat(this);
            reklamat.startBanner();
        }

        private void setUpClickListeners() {
            // Level suffixes do not follow card order: neshtepi uses _level2 and nerestaurant uses
            // _level1, komunikimi uses _level11 and ndjenjat uses _level12. The same suffixes must
            // appear in the preference keys in setUpPerqindja. The first six cards pass true, so
            // they open without a subscription.
            neshtepiPermesFjalive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPage(true, "_level2", getString(R.string.neshtepi_permesFjalive_title), v);
                }
            });

            nerestaurantPermesFjalive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPage(true, "_level1", getString(R.string.nerestaurant_permesFjalive_title), v);
                }
            });

            neshkollePermesFjalive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPage(true, "_level3", getString(R.string.neshkolle_permesFjalive_title), v);
                }
            });

            nerrugePermesFjalive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPage(true, "_level4", getString(R.string.nerruge_title), v);
                }
            });

            nehotelPermesFjalive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPage(true, "_level5", getString(R.string.nehotel_title), v);
                }
            });

            nedyqanPermesFjalive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPage(true, "_level6", getString(R.string.nedyqan_title), v);
                }
            });

            nespitalPermesFjalive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From here on each card passes false, so it needs an active subscription;
                    // these are the same six cards that updateUIBasedOnSubscriptionStatus greys
                    // out.
                    goToPage(false, "_level7", getString(R.string.nespital_permesFjalive_title), v);
                }
            });

            nepunePermesFjalive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPage(false, "_level8", getString(R.string.nepune_title), v);
                }
            });

            sportiPermesFjalive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPage(false, "_level9", getString(R.string.sporti_permesFjalitto_title), v);
                }
            });

            tetjeraPermesFjalive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPage(false, "_level10", getString(R.string.nependje_title), v);
                }
            });

            ndjenjatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPage(false, "_level12", getString(R.string.ndjenjat_title), v);
                }
            });

            komunikimiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPage(false, "_level11", getString(R.string.komunikimi_title), v);
                }
            });
        }

        /**
         * Each key is perqindja_kategorise_permesFjalive, then the level suffix, then
         * _permesFjalive; for example, level7 gives
         * "perqindja_kategorise_permesFjalive_level7_permesFjalive". A missing key reads as 0, so
         * an untried category shows "0%". Stored values are shown as they are, without clamping.
         */
        private void setUpPerqindja() {
            perqindja = getSharedPreferences("PERQINDJA_TESTET", MODE_PRIVATE);

            neshtepiPermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level2_permesFjalive", 0) + "%");

            nerestaurantPermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level1_permesFjalive", 0) + "%");

            neshkollePermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level3_permesFjalive", 0) + "%");

            nerrugePermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level4_permesFjalive", 0) + "%");

            nehotelPermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level5_permesFjalive", 0) + "%");

            nedyqanPermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level6_permesFjalive", 0) + "%");

            nespitalPermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level7_permesFjalive", 0) + "%");

            nepunePermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level8_permesFjalive", 0) + "%");

            sportiPermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level9_permesFjalive", 0) + "%");

            tetjeraPermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level10_permesFjalive", 0) + "%");

            // ndjenjat reads level12 and komunikimi reads level11, which match the suffixes their
            // listeners pass to goToPage.
            ndjenjatButtonPerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level12_permesFjalive", 0) + "%");

            komunikimiButtonPerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level11_permesFjalive", 0) + "%");
        }

        private void updateUIBasedOnSubscriptionStatus(boolean isSubscribed) {
            // Update card background color based on subscription status
            int color = isSubscribed ? android.R.color.white : R.color.gray_background;
            nespitalPermesFjalive.setCardBackgroundColor(ContextCompat.getColor(this, color));

            nepunePermesFjalive.setCardBackgroundColor(ContextCompat.getColor(this, color));

            sportiPermesFjalive.setCardBackgroundColor(ContextCompat.getColor(this, color));

            tetjeraPermesFjalive.setCardBackgroundColor(ContextCompat.getColor(this, color));

            ndjenjatButton.setCardBackgroundColor(ContextCompat.getColor(this, color));

            komunikimiButton.setCardBackgroundColor(ContextCompat.getColor(this, color));
        }

        @Override
        public void onBackPressed() {
            // back_click runs on every back press, before the readiness check.
            reklamat.back_click(this);

            // This makes the same decision as goToPage, with finish in place of startActivity.
            // When a popup is ready, it is shown and this method leaves the activity open.
            if (reklamat.isReadyToShow()) {
                if (reklamat.popupi_gatshem()) {
                    reklamat.show_popup();
                } else {
                    reklamat.resetCounter();
                    finish();
                }
            } else {
                finish();
            }
        }
    }
