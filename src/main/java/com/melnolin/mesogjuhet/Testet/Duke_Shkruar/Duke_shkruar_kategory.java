/*
 * An Android screen that lists thirteen test categories as cards, each with a stored percentage,
 * and opens Duke_shkruar_level with a level key and a title when one is tapped. onCreate binds the
 * views, and that step also wires the clicks, fills the percentages and tints the cards; it then
 * starts the banner ad and builds the action bar. onResume repeats the percentage and tint refresh
 * each time the screen returns. Six cards need an active subscription and open the subscriber view
 * without one. Both forward navigation and back navigation go through the ad helper, which may
 * show a popup instead of navigating.
 */
package com.melnolin.mesogjuhet.Testet.Duke_Shkruar;

import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.Extender;
import com.melnolin.mesogjuhet.Util.MethodCalled;

import androidx.appcompat.app.AppCompatActivity;

public class Duke_shkruar_kategory extends AppCompatActivity {
    /**
     * Ad helper shared by the action bar, goToPage and onBackPressed; it stays null until setUpAds
     * runs in onCreate.
     */
    private ReklamatPopupat reklamat;
    /**
     * Reopened on every setUpPerqindja call, so each refresh reads the current stored values.
     */
    private SharedPreferences perqindja;
    /**
     * Created in getViewsById and used only to open the subscriber view for gated cards.
     */
    MethodCalled method_called;

    /**
     * Percentage labels, paired one-to-one with the cards below; each shows a stored int followed
     * by "%".
     */
    private TextView
            dukeShkruarNeshtepi_1Perqindja,
            dukeShkruarNeshtepi_2Perqindja,
            dukeShkruarNeshtepi_3Perqindja,
            dukeShkruarNeshkolle_1Perqindja,
            dukeShkruarNeshkolle_2Perqindja,
            dukeShkruarNespitalPerqindja,
            dukeShkruarNerrugePerqindja,
            dukeShkruarNepune_1Perqindja,
            dukeShkruarNepune_2Perqindja,
            dukeShkruarTetjeraPerqindja,
            insektet_butonPerqindja,
            natyraButtonPerqindja,
            komunikacioniButtonPerqindja;
    /**
     * Field order does not follow level numbers: dukeShkruarNeshtepi_1 is bound to level 10 and
     * dukeShkruarNepune_2 to level 1.
     */
    private CardView
            dukeShkruarNeshtepi_1,
            dukeShkruarNeshtepi_2,
            dukeShkruarNeshtepi_3,
            dukeShkruarNeshkolle_1,
            dukeShkruarNeshkolle_2,
            dukeShkruarNespital,
            dukeShkruarNerruge,
            dukeShkruarNepune_1,
            dukeShkruarNepune_2,
            dukeShkruarTetjera,
            insektet_buton,
            natyraButton,
            komunikacioniButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duke_shkruar_layout);

        // Must come after setContentView, since every findViewById call here looks up views in
        // that layout.
        getViewsById();
        // Runs before the AppActionBar line because reklamat is passed into it; reversing the two
        // would hand it null.
        setUpAds();

        new AppActionBar(this,findViewById(R.id.back),findViewById(R.id.titulli),getString(R.string.duke_shkruar), reklamat,findViewById(R.id.edit_button),findViewById(R.id.edit_button_shtese));

    }

    public void onResume(){
        super.onResume();
        // Percentages can change while a level activity is open, so they are reread here. On first
        // launch this repeats the work already done from onCreate.
        setUpPerqindja();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    /**
     * Binds every card and label, creates method_called, then wires clicks and does the first UI
     * fill.
     */
    private void getViewsById(){
        method_called = new MethodCalled(this);
        dukeShkruarNeshtepi_1=findViewById(R.id.duke_shkruar_neshtepi_lvl_10);
        dukeShkruarNeshtepi_2=findViewById(R.id.duke_shkruar_neshtepi_lvl_6);
        dukeShkruarNeshtepi_3=findViewById(R.id.duke_shkruar_neshtepi_lvl_5);
        dukeShkruarNeshkolle_1=findViewById(R.id.duke_shkruar_neshkolle_lvl_4);
        dukeShkruarNeshkolle_2=findViewById(R.id.duke_shkruar_neshkolle_lvl_3);
        dukeShkruarNespital=findViewById(R.id.duke_shkruar_neshpital_lvl_9);
        dukeShkruarNerruge=findViewById(R.id.duke_shkruar_Nerruge_lvl_7);
        dukeShkruarNepune_1=findViewById(R.id.duke_shkruar_nepune_lvl_2);
        dukeShkruarNepune_2=findViewById(R.id.duke_shkruar_nepune_lvl_1);
        dukeShkruarTetjera=findViewById(R.id.duke_shkruar_tetjera_lvl_8);

        insektet_buton=findViewById(R.id.insektet_button);
        natyraButton=findViewById(R.id.natyra_button);
        komunikacioniButton=findViewById(R.id.komunikacioni_button_lvl_11);

        dukeShkruarNeshtepi_1Perqindja=findViewById(R.id.duke_shkruar_neshetpi_lvl_10_perqindja);
        dukeShkruarNeshtepi_2Perqindja=findViewById(R.id.duke_shkruar_neshetpi_lvl_6_perqindja);
        dukeShkruarNeshtepi_3Perqindja=findViewById(R.id.duke_shkruar_neshetpi_lvl_5_perqindja);
        dukeShkruarNeshkolle_1Perqindja=findViewById(R.id.duke_shkruar_neshkolle_lvl_4_perqindja);
        dukeShkruarNeshkolle_2Perqindja=findViewById(R.id.duke_shkruar_neshkolle_lvl_3_perqindja);
        dukeShkruarNespitalPerqindja=findViewById(R.id.duke_shkruar_neshpital_lvl_9_perqindja);
        dukeShkruarNerrugePerqindja=findViewById(R.id.duke_shkruar_Nerruge_lvl_7_perqindja);
        dukeShkruarNepune_1Perqindja=findViewById(R.id.duke_shkruar_nepune_lvl_2_perqindja);
        dukeShkruarNepune_2Perqindja=findViewById(R.id.duke_shkruar_nepune_lvl_1_perqindja);
        dukeShkruarTetjeraPerqindja=findViewById(R.id.duke_shkruar_tetjera_lvl_8_perqindja);
        insektet_butonPerqindja=findViewById(R.id.insektet_button_lvl_13_perqindja);
        natyraButtonPerqindja=findViewById(R.id.natyra_button_lvl_12_perqindja);
        komunikacioniButtonPerqindja=findViewById(R.id.komunikacioni_button_lvl_11_perqindja);

        // Listeners and label texts dereference the fields above, so these calls must stay after
        // the lookups.
        setUpClickListeners();
        setUpPerqindja();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }
    private void setUpAds(){
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    private void setUpClickListeners(){
        // A true first argument lets a card open without a subscription. Levels 10, 6, 5, 4, 3, 9
        // and 7 pass true; levels 2, 1, 8, 13, 12 and 11 pass false. Those six match the cards
        // recolored in updateUIBasedOnSubscriptionStatus.
        dukeShkruarNeshtepi_1.setOnClickListener(view -> {
            goToPage(true,"dukeShkruar_lvl10",getString(R.string.duke_shkruar_temat_neshtepi),view);
        });
        dukeShkruarNeshtepi_2.setOnClickListener(view -> {
            goToPage(true,"dukeShkruar_lvl6",getString(R.string.duke_shkruar_temat_neshtepi),view);
        });
        dukeShkruarNeshtepi_3.setOnClickListener(view -> {
            goToPage(true,"dukeShkruar_lvl5",getString(R.string.duke_shkruar_temat_neshtepi),view);
        });
        dukeShkruarNeshkolle_1.setOnClickListener(view -> {
            goToPage(true,"dukeShkruar_lvl4",getString(R.string.duke_shkruar_temat_neshkolle),view);
        });
        dukeShkruarNeshkolle_2.setOnClickListener(view -> {
            goToPage(true,"dukeShkruar_lvl3",getString(R.string.duke_shkruar_temat_neshkolle),view);
        });
        dukeShkruarNespital.setOnClickListener(view -> {
            goToPage(true,"dukeShkruar_lvl9",getString(R.string.duke_shkruar_temat_nespital),view);
        });
        dukeShkruarNerruge.setOnClickListener(view -> {
            goToPage(true,"dukeShkruar_lvl7",getString(R.string.duke_shkruar_temat_neRruge),view);
        });
        dukeShkruarNepune_1.setOnClickListener(view -> {
            goToPage(false,"dukeShkruar_lvl2",getString(R.string.duke_shkruar_temat_nepune),view);
        });
        dukeShkruarNepune_2.setOnClickListener(view -> {
            goToPage(false,"dukeShkruar_lvl1",getString(R.string.duke_shkruar_temat_nepune),view);
        });
        dukeShkruarTetjera.setOnClickListener(view -> {
            goToPage(false,"dukeShkruar_lvl8",getString(R.string.duke_shkruar_temat_tetjera),view);
        });
        insektet_buton.setOnClickListener(view -> {
            goToPage(false,"dukeShkruar_lvl13",getString(R.string.insektet),view);
        });
        natyraButton.setOnClickListener(view -> {
            goToPage(false,"dukeShkruar_lvl12",getString(R.string.natyra),view);
        });
        komunikacioniButton.setOnClickListener(view -> {
            goToPage(false,"dukeShkruar_lvl11",getString(R.string.komunikacioni),view);
        });
    }


    private void goToPage(boolean canSkipPaid,String level,String title, View view1){
        Extender.blockClick(view1, 1000L);
        // Subscription status is checked on every tap rather than cached, so a change made
        // elsewhere applies at once.
        boolean isSubscribed = SubscriptionManager.isActiveSubscription(this);

        // Example: level "dukeShkruar_lvl2" passes false, so an unsubscribed user gets the
        // subscriber view. "dukeShkruar_lvl10" passes true and proceeds either way.
        if (!canSkipPaid && !isSubscribed) {
            method_called.openSubscriberView(this);
        } else {
            Intent qtu = new Intent(this, Duke_shkruar_level.class);
            // The level key, such as "dukeShkruar_lvl10", travels under "LEVELS" and the category
            // title under "titleName".
            qtu.putExtra("titleName", title);
            qtu.putExtra("LEVELS", level);
            // The intent is handed to reklamat before the ad check. In the popup branch below,
            // this method never calls startActivity itself.
            reklamat.cancel_add_x(qtu);
            // There are three outcomes. If the helper is ready and its popup is ready, the popup
            // shows. If the helper is ready but the popup is not, the counter resets and the level
            // opens. If the helper is not ready, the level opens directly.
            if (reklamat.isReadyToShow()) {
                if (reklamat.popupi_gatshem()) {
                    reklamat.show_popup();
                } else {
                    reklamat.resetCounter();
                    startActivity(qtu);
                }
            } else {
                startActivity(qtu);
            }
        }


    }

    /**
     * Keys follow "perqindja_kategorise_" + level + "_dukeShkruar". A missing key yields 0 and
     * shows "0%"; a stored 75 under the lvl10 key shows "75%".
     */
    private void setUpPerqindja(){
        perqindja = getSharedPreferences("PERQINDJA_TESTET",MODE_PRIVATE);
        dukeShkruarNeshtepi_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeShkruar_lvl10_dukeShkruar",0)+"%");
        dukeShkruarNeshtepi_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeShkruar_lvl6_dukeShkruar",0)+"%");
        dukeShkruarNeshtepi_3Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeShkruar_lvl5_dukeShkruar",0)+"%");
        dukeShkruarNeshkolle_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeShkruar_lvl4_dukeShkruar",0)+"%");
        dukeShkruarNeshkolle_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeShkruar_lvl3_dukeShkruar",0)+"%");
        dukeShkruarNespitalPerqindja.setText(perqindja.getInt("perqindja_kategorise_dukeShkruar_lvl9_dukeShkruar",0)+"%");
        dukeShkruarNerrugePerqindja.setText(perqindja.getInt("perqindja_kategorise_dukeShkruar_lvl7_dukeShkruar",0)+"%");
        dukeShkruarNepune_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeShkruar_lvl2_dukeShkruar",0)+"%");
        dukeShkruarNepune_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeShkruar_lvl1_dukeShkruar",0)+"%");
        dukeShkruarTetjeraPerqindja.setText(perqindja.getInt("perqindja_kategorise_dukeShkruar_lvl8_dukeShkruar",0)+"%");
        insektet_butonPerqindja.setText(perqindja.getInt("perqindja_kategorise_dukeShkruar_lvl13_dukeShkruar",0)+"%");
        natyraButtonPerqindja.setText(perqindja.getInt("perqindja_kategorise_dukeShkruar_lvl12_dukeShkruar",0)+"%");
        komunikacioniButtonPerqindja.setText(perqindja.getInt("perqindja_kategorise_dukeShkruar_lvl11_dukeShkruar",0)+"%");
    }

    private void updateUIBasedOnSubscriptionStatus(boolean isSubscribed) {
        // A subscribed user gets white cards. Otherwise the cards take the color resource
        // cardview_shadow_start_color.
        int whiteColor = ContextCompat.getColor(this, android.R.color.white);
        int yellowColor = ContextCompat.getColor(this, R.color.cardview_shadow_start_color);

        int cardColor = isSubscribed ? whiteColor : yellowColor;
        // Only the six subscription-gated cards are recolored; the other seven keep whatever
        // background the layout gives them.
        dukeShkruarNepune_1.setCardBackgroundColor(cardColor);
        dukeShkruarNepune_2.setCardBackgroundColor(cardColor);
        dukeShkruarTetjera.setCardBackgroundColor(cardColor);
        insektet_buton.setCardBackgroundColor(cardColor);
        natyraButton.setCardBackgroundColor(cardColor);
        komunikacioniButton.setCardBackgroundColor(cardColor);
    }


    @Override
    public void onBackPressed(){
        // The same ad decision as goToPage, but finish() replaces startActivity. When the popup is
        // shown, this method does not finish the activity itself.
        reklamat.back_click(this);
        if(reklamat.isReadyToShow()){
            if(reklamat.popupi_gatshem()){
                reklamat.show_popup();
            }else{
                reklamat.resetCounter();
                finish();
            }
        }else{
            finish();
        }
    }
}
