/*
 * Activity listing photo-detection categories as cards. onCreate sets the layout, starts the
 * banner, builds the action bar and then calls variable_declare. That method binds every card to a
 * listener passing a free flag, a category key and a keyword string to
 * MethodCalled.goToFotoDetect. The three cards flagged not free are tinted by subscription status,
 * once at setup and again on every onResume. Back presses go through the ReklamatPopupat popup
 * checks before the activity finishes.
 */
package com.melnolin.mesogjuhet.FotoDetect;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.MethodCalled;

import androidx.appcompat.app.AppCompatActivity;

public class Foto_detect_kategory extends AppCompatActivity {

    CardView shtepi_onclick, nepune_onclick, komunikacioni_onclick, nenatre_onclick,
            ushqimi_onclick, pemetdhe_perimet_onclick, kafshet_insektet_onclick,
            veshjet_onclick, pjeset_etrupit_onclick, sport_onclick;
    /**
     * Created in variable_declare, before any click listener can use it.
     */
    MethodCalled method_called;
    /**
     * Set in setUpAds. It is shared with the action bar and used again in onBackPressed.
     */
    private ReklamatPopupat reklamat;
    /**
     * These labels are extended once at setup, and their resulting text later serves as the
     * keyword string for their cards.
     */
    TextView ushqimi_textview,kafshet_textview;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before variable_declare, since findViewById only finds views once the layout
        // is set.
        setContentView(R.layout.activity_foto_detect_kategory);

        // Runs before the AppActionBar is built so that reklamat is not null when it is passed in.
        setUpAds();

        ImageButton back_btn = findViewById(R.id.back_btn);
        ImageButton premium_crown = findViewById(R.id.premium_btn);
        ImageButton bookmarksBtn = findViewById(R.id.bookmarks_btn);
        TextView title = findViewById(R.id.toolbar_title);
        String text_title = getString(R.string.detect);

        new AppActionBar(this, back_btn, title, text_title, reklamat, bookmarksBtn,premium_crown);
        variable_declare();

    }


    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }


    public void variable_declare(){

        method_called = new MethodCalled(this);

        shtepi_onclick = findViewById(R.id.shtepi_onClick);
        nepune_onclick = findViewById(R.id.nepune_onClick);
        komunikacioni_onclick = findViewById(R.id.komunikacioni_onClick);
        nenatre_onclick = findViewById(R.id.nenatre_onclick);
        ushqimi_onclick = findViewById(R.id.ushqimi_onclick);
        ushqimi_textview = findViewById(R.id.ushqimi);
        pemetdhe_perimet_onclick = findViewById(R.id.perimet_onclick);
        kafshet_insektet_onclick = findViewById(R.id.kafshet_onclick);
        kafshet_textview = findViewById(R.id.kafshet);
        veshjet_onclick = findViewById(R.id.veshjet_onclick);
        pjeset_etrupit_onclick = findViewById(R.id.pjeset_trupit_onclick);
        sport_onclick = findViewById(R.id.sport_onclick);


        sport_onclick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sport is one of the three cards marked not free, matching the cards tinted in
                // updateUIBasedOnSubscriptionStatus.
                boolean freePermesShfletimin = false;
                String  keywords = getString(R.string.sport_fotodetect);
                String category = "foto_sport";
                method_called.goToFotoDetect(freePermesShfletimin,category,keywords);
            }
        });

        shtepi_onclick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean freePermesShfletimin = false;
                String  keywords = getString(R.string.domotik);
                String category = "foto_neshtepi";
                method_called.goToFotoDetect(freePermesShfletimin,category,keywords);
            }
        });

        nepune_onclick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Most cards pass true here. Only sport, shtepi and pjeset_etrupit pass false.
                boolean freePermesShfletimin = true;
                String  keywords = getString(R.string.pune);
                String category = "foto_nepune";
                method_called.goToFotoDetect(freePermesShfletimin,category,keywords);
            }
        });

        komunikacioni_onclick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean freePermesShfletimin = true;
                String  keywords = getString(R.string.komunikacioni);
                String category = "foto_nekomunikacion";
                method_called.goToFotoDetect(freePermesShfletimin,category,keywords);
            }
        });

        nenatre_onclick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean freePermesShfletimin = true;
                String  keywords = getString(R.string.nenatyre);
                String category = "foto_nenatyre";
                method_called.goToFotoDetect(freePermesShfletimin,category,keywords);
            }
        });

        // The label becomes its layout text plus ", " plus fotodetect_ushqimi. The listener reads
        // this combined text, so the keywords include the appended part.
        ushqimi_textview.setText(ushqimi_textview.getText().toString()+", "+getString(R.string.fotodetect_ushqimi));
        ushqimi_onclick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean freePermesShfletimin = true;
                // The keywords are read from the view at click time, unlike the other cards, which
                // use a fixed string resource.
                String  keywords = ushqimi_textview.getText().toString();
                String category = "foto_ushqimi";
                method_called.goToFotoDetect(freePermesShfletimin,category,keywords);
            }
        });

        pemetdhe_perimet_onclick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean freePermesShfletimin = true;
                String  keywords = getString(R.string.detect_pemetDheperime);
                String category = "foto_pemet";
                method_called.goToFotoDetect(freePermesShfletimin,category,keywords);
            }
        });

        // Same pattern as the food card, with " ..." added at the end, so the keywords sent for
        // this card end with " ...".
        kafshet_textview.setText(kafshet_textview.getText().toString()+", "+getString(R.string.kafshetUinsektet)+" ...");
        kafshet_insektet_onclick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean freePermesShfletimin = true;
                String  keywords = kafshet_textview.getText().toString();
                String category = "foto_kafshet";
                method_called.goToFotoDetect(freePermesShfletimin,category,keywords);
            }
        });

        veshjet_onclick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean freePermesShfletimin = true;
                String  keywords = getString(R.string.detect_veshjet);
                String category = "foto_veshjet";
                method_called.goToFotoDetect(freePermesShfletimin,category,keywords);
            }
        });


        pjeset_etrupit_onclick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean freePermesShfletimin = false;
                String  keywords = getString(R.string.detect_pjesetTeTruporit);
                String category = "foto_pjeset_etrupit";
                method_called.goToFotoDetect(freePermesShfletimin,category,keywords);
            }
        });


        // Tints the locked cards as soon as they are bound. onResume repeats this, so a
        // subscription change made while the activity was paused shows on return.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    /*---------------------------------------------------------------------------------------------
                                        View Disabling & Enabling
    ---------------------------------------------------------------------------------------------*/


    private void updateUIBasedOnSubscriptionStatus(boolean userHasActiveSubscription) {

        // Colors are resolved through ContextCompat on each call, so every update rereads the
        // resources.
        int buttonUnlockedColor = ContextCompat.getColor(this, android.R.color.white);
        int buttonLockedColor = ContextCompat.getColor(this, R.color.green_grey_disabled_button);

        // An active subscription gives white; otherwise the disabled green-grey.
        int buttonBackgroundColor = userHasActiveSubscription ? buttonUnlockedColor : buttonLockedColor;

        // Shtepi, Sport, Pjeset e Trupit are shown locked without an active subscription
        sport_onclick.setCardBackgroundColor(buttonBackgroundColor);
        shtepi_onclick.setCardBackgroundColor(buttonBackgroundColor);
        pjeset_etrupit_onclick.setCardBackgroundColor(buttonBackgroundColor);
    }



    /*---------------------------------------------------------------------------------------------
                                        Popup Onclick function
    ---------------------------------------------------------------------------------------------*/

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the subscription each time the activity comes to the foreground, including
        // right after onCreate.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }


    @Override
    public void onBackPressed() {
        // back_click runs on every back press, before the readiness checks decide whether to
        // finish.
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()) {
            // When the popup is ready it is shown and the activity stays open. When it is not, the
            // counter is reset and the activity finishes.
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                reklamat.resetCounter();
                finish();
            }

        } else {
            // When reklamat is not ready, the activity closes at once with no popup and no counter
            // reset.
            finish();
        }
    }


}
