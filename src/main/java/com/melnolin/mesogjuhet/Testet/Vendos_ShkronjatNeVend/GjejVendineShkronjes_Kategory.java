/*
 * Shows a grid of 23 word-category cards for the letter-placement test and opens the level screen
 * for the chosen category. onCreate binds the cards, attaches listeners and tints them, then
 * creates the ad helper and the action bar. Every click goes through openPage, which checks the
 * subscription, may route through an ad popup, and otherwise starts GjejVendineShkronjes_level
 * with the category key and title. Fourteen cards are gated behind a subscription and recoloured
 * on each resume. Back presses follow the same ad path before finishing.
 */
package com.melnolin.mesogjuhet.Testet.Vendos_ShkronjatNeVend;

import android.content.Intent;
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

public class GjejVendineShkronjes_Kategory extends AppCompatActivity {

    /**
     * Twenty-three category cards; nine open for everyone and fourteen need an active
     * subscription, as decided by the first argument each listener passes to openPage.
     */
    private CardView shkronjaNjerezit, shkronjaVeglat, shkronjaDitet,
            shkronjaMuajt, shkronjaNgjyrat, shkronjaStinet,
            shkronjaMoti, shkronjaEmocionet, shkronjaPijet, shkronjaSporti,
            shkronjaProfesionet, shkronjaTrupi, shkronjaKafshet, shkronjaObjektet,
            shkronjaMobiljet,shkronjaVeshjet,shkronjaTekundertat,shkronjaShprehjet,shkronjaPemet,shkronjaUshqimi,
            insektet_buton,natyraButton,komunikacioniButton;

    /**
     * Used only to open the subscription screen when a gated card is tapped without a
     * subscription.
     */
    MethodCalled method_called;

    /**
     * Ad helper shared by openPage, onBackPressed and the action bar; it stays null until setUpAds
     * runs in onCreate.
     */
    private ReklamatPopupat reklamat;
    /**
     * Binds every card before wiring listeners and colours, because setUpClickListeners and
     * updateUIBasedOnSubscriptionStatus call methods on these fields; an id absent from the layout
     * would fail there with a NullPointerException.
     */
    private void getViewsById() {

        method_called=new MethodCalled(GjejVendineShkronjes_Kategory.this);
        shkronjaNjerezit = findViewById(R.id.zgjidh_njerezit);
        shkronjaVeglat = findViewById(R.id.zgjidh_veglat);
        shkronjaDitet = findViewById(R.id.zgjidh_ditet);
        shkronjaMuajt = findViewById(R.id.zgjidh_muajt);
        shkronjaNgjyrat = findViewById(R.id.zgjidh_ngjyrat);

        shkronjaStinet = findViewById(R.id.zgjidh_stinet);
        shkronjaMoti = findViewById(R.id.zgjidh_moti);
        shkronjaEmocionet = findViewById(R.id.zgjidh_emocionet);
        shkronjaSporti = findViewById(R.id.zgjidh_sporti);
        shkronjaProfesionet = findViewById(R.id.zgjidh_profesionet);

        shkronjaTrupi = findViewById(R.id.zgjidh_trupi);
        shkronjaKafshet = findViewById(R.id.zgjidh_kafeshet);
        shkronjaObjektet = findViewById(R.id.zgjidh_objektet);
        shkronjaPijet = findViewById(R.id.zgjidh_pijet);
        shkronjaMobiljet = findViewById(R.id.zgjidh_mobiljet);

        shkronjaVeshjet = findViewById(R.id.zgjidh_veshjet);
        shkronjaShprehjet = findViewById(R.id.zgjidh_shprehjet);
        shkronjaTekundertat = findViewById(R.id.zgjidh_tekundertat);
        shkronjaPemet = findViewById(R.id.zgjidh_pemet);
        shkronjaUshqimi = findViewById(R.id.zgjidh_ushqimi);

        insektet_buton=findViewById(R.id.zgjidh_insektet);
        natyraButton=findViewById(R.id.zgjidh_natyra);
        komunikacioniButton=findViewById(R.id.zgjidh_komunikacioni);

        setUpClickListeners();
        // Initial tint from the current subscription state; onResume repeats it right after
        // onCreate and on each later return.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }
    /**
     * Starts the level screen for one category. Despite its name, a true first parameter opens the
     * page without any subscription check. Passing false requires SubscriptionManager to report an
     * active subscription; otherwise the subscriber screen opens instead. The category travels in
     * the intent as "LEVEL" and the title as "titleName".
     */
    private void openPage(boolean subscriberOnlyCategory,String category,String titleName,
                          View v){
        // The tapped card and the value 1000 go to Extender.blockClick on every tap, gated or not.
        Extender.blockClick(v,1000);
        // Status is read fresh on each tap rather than cached from onCreate.
        boolean isSubscribed = SubscriptionManager.isActiveSubscription(this);
        if (subscriberOnlyCategory || isSubscribed){
            Intent intent = new Intent(GjejVendineShkronjes_Kategory.this, GjejVendineShkronjes_level.class);
            intent.putExtra("LEVEL", category);
            intent.putExtra("titleName", titleName);
            // The prepared intent is handed to the ad helper before the branch below; in the popup
            // case this method never calls startActivity itself.
            reklamat.cancel_add_x(intent);

            // Three outcomes: if the helper is ready and the popup is ready, the popup shows; if
            // the helper is ready but the popup is not, the counter resets and the level opens; if
            // the helper is not ready, the level opens directly.
            if (reklamat.isReadyToShow()) {
                if (reklamat.popupi_gatshem())
                    reklamat.show_popup();
                else {
                    reklamat.resetCounter();
                    startActivity(intent);
                }

            } else startActivity(intent);
        }
        else method_called.openSubscriberView(GjejVendineShkronjes_Kategory.this);
    }
    /**
     * Must run before any openPage call or back press, since both dereference reklamat. onCreate
     * calls it after getViewsById, and input events reach the activity on the main thread only
     * after onCreate returns.
     */
    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    private void setUpClickListeners() {

        // Each listener passes a fixed LEVEL key string and a localized title; these first nine
        // pass true and open without a subscription.
        shkronjaNjerezit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true, "njerezit",getString(R.string.fjalet_rreth_njerezve),v);
            }
        });

        shkronjaVeglat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true,"veglat",getString(R.string.fjalet_rreth_veglave),v);
            }
        });
        shkronjaDitet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true,"ditet_e_javes",getString(R.string.fjalet_rreth_ditve_jave),v);
            }
        });

        shkronjaMuajt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true,"muajt",getString(R.string.fjalet_rreth_muajve),v);
            }
        });

        shkronjaNgjyrat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true,"ngjyrat",getString(R.string.fjalet_rreth_ngjyrave),v);
            }
        });

        shkronjaStinet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true,"stinet",getString(R.string.fjalet_rreth_stines),v);
            }
        });
        shkronjaMoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true, "moti",getString(R.string.fjalet_rreth_motit),v);
            }
        });
        shkronjaEmocionet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true, "emocionet",getString(R.string.fjalet_rreth_emocioneve),v);
            }
        });
        shkronjaSporti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true,"sportet",getString(R.string.fjalet_rreth_sportit),v);
            }
        });
        // From here on every card passes false, so these fourteen are exactly the ones
        // updateUIBasedOnSubscriptionStatus recolours.
        shkronjaProfesionet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"profesionet",getString(R.string.fjalet_rreth_profesioneve),v);
            }
        });
        shkronjaTrupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"pjesetetrupit",getString(R.string.fjalet_rreth_trupit),v);
            }
        });
        shkronjaKafshet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"kafshet",getString(R.string.fjalet_rreth_kafshet),v);
            }
        });
        shkronjaObjektet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"objektet",getString(R.string.fjalet_rreth_objekteve),v);
            }
        });
        shkronjaPijet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"pijet",getString(R.string.fjalet_rreth_pijeve),v);
            }
        });
        shkronjaMobiljet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"mobiljet",getString(R.string.fjalet_rreth_mobileve),v);
            }
        });
        shkronjaVeshjet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"veshjet",getString(R.string.fjalet_rreth_veshjeve),v);
            }
        });
        shkronjaShprehjet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"gramatika_shprehje",getString(R.string.fjalet_rreth_shprehjeve),v);
            }
        });
        shkronjaTekundertat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"gramatika_tekundertat",getString(R.string.fjalet_rreth_tekundertave), v);
            }
        });
        shkronjaPemet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"pemet",getString(R.string.fjalet_rreth_pemeve_dhe_lulevet),v);
            }
        });
        shkronjaUshqimi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"ushqimi",getString(R.string.fjalet_rreth_ushqimit),v);
            }
        });
        insektet_buton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false, "insektet", getString(R.string.fjalet_rreth_insekteve_ritesve), v);
            }
        });
        natyraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"natyra",getString(R.string.fjalet_rreth_natyres),v);
            }
        });
        komunikacioniButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"komunikacioni",getString(R.string.fjalet_rreth_komunikacionit), v);
            }
        });
    }
    /**
     * Recolours only the fourteen gated cards: white when subscribed, locked_item_color otherwise;
     * the nine free cards keep their layout colour. A new gated category needs both a false in its
     * listener and a line here, or the tint and the gate disagree.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isSubscribed) {
        int unlockedColor = ContextCompat.getColor(this, android.R.color.white);
        int lockedColor = ContextCompat.getColor(this, R.color.locked_item_color);
        int colorToSet = isSubscribed ? unlockedColor : lockedColor;

        shkronjaProfesionet.setCardBackgroundColor(colorToSet);
        shkronjaTrupi.setCardBackgroundColor(colorToSet);
        shkronjaKafshet.setCardBackgroundColor(colorToSet);
        shkronjaObjektet.setCardBackgroundColor(colorToSet);
        shkronjaPijet.setCardBackgroundColor(colorToSet);
        shkronjaMobiljet.setCardBackgroundColor(colorToSet);
        shkronjaVeshjet.setCardBackgroundColor(colorToSet);
        shkronjaShprehjet.setCardBackgroundColor(colorToSet);
        shkronjaTekundertat.setCardBackgroundColor(colorToSet);
        shkronjaPemet.setCardBackgroundColor(colorToSet);
        shkronjaUshqimi.setCardBackgroundColor(colorToSet);
        insektet_buton.setCardBackgroundColor(colorToSet);
        natyraButton.setCardBackgroundColor(colorToSet);
        komunikacioniButton.setCardBackgroundColor(colorToSet);
    }

    /**
     * Same ad decision as openPage, with finish in place of startActivity; when the popup shows,
     * this method does not finish the activity.
     */
    @Override
    public void onBackPressed() {
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem())
                reklamat.show_popup();
            else {
                reklamat.resetCounter();
                finish();
            }

        } else finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vendosshkronjatnevendenjegjedina_kategory);

        getViewsById();
        setUpAds();

        // The action bar receives reklamat, so setUpAds has to come first or it would get null.
        new AppActionBar(this,
                (ImageButton) findViewById(R.id.backButton),
                (TextView) findViewById(R.id.titleTextView),
                getString(R.string.vendos_shkronjat_ne_vend),reklamat,
                (ImageButton)findViewById(R.id.info_btn),(ImageButton)findViewById(R.id.settings_btn)
        );
    }


    /**
     * Re-tints on every return, e.g. after the subscriber screen, so locked cards turn white once
     * a subscription becomes active.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }
}
