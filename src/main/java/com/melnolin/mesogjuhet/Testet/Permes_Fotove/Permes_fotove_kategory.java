/*
 * Shows a grid of photo-test categories, each with a card and a percentage label. onCreate
 * inflates the layout and binds the views. It then wires the clicks, fills the percentages from
 * shared preferences and colours the cards by subscription status, and only after that creates the
 * ad helper and the action bar. A click passes a level key and a title to goToPage, which either
 * opens the level screen, possibly by way of an ad popup, or opens the subscription view. onResume
 * refreshes the percentages and card colours each time the screen comes back into view.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Fotove;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.Extender;
import com.melnolin.mesogjuhet.Util.MethodCalled;

public class Permes_fotove_kategory extends AppCompatActivity {

    /**
     * There are thirteen category cards. Each card's click listener maps it to one level key. The
     * seven cards that pass false in setUpClickListeners are the ones recoloured by subscription
     * status.
     */
    private CardView permesFotoveNeShtepi_1, permesFotoveNeShtepi_2, permesFotoveNeShtepi_3, permesFotoveFrutat, permesFotovePerimet, permesFotoveKafshet, permesFotoveNumrat_1, permesFotoveNumrat_2, permesFotoveNePune, permesFotoveProfesionet , insektet_buton, natyraButton, komunikacioniButton;

    /**
     * One percentage label per card, in the same order as the cards; setUpPerqindja fills them.
     */
    private TextView permesFotoveNeShtepi_1Perqindja, permesFotoveNeShtepi_2Perqindja, permesFotoveNeShtepi_3Perqindja, permesFotoveFrutatPerqindja, permesFotovePerimetPerqindja, permesFotoveKafshetPerqindja, permesFotoveNumrat_1Perqindja, permesFotoveNumrat_2Perqindja, permesFotoveNePunePerqindja, permesFotoveProfesionetPerqindja, insektet_butonPerqindja, natyraButtonPerqindja, komunikacioniButtonPerqindja;

    /**
     * Points to the "PERQINDJA_TESTET" preference file. It is opened again on every setUpPerqindja
     * call, both in onCreate and in onResume.
     */
    private SharedPreferences perqindja;

    MethodCalled method_called;
    /**
     * Created in setUpAds, which runs after getViewsById. It is therefore still null while the
     * listeners are wired, but it is set before any click can reach goToPage or onBackPressed.
     */
    private ReklamatPopupat reklamat;

    private void getPerqindjaTexts() {
        permesFotoveNeShtepi_1Perqindja = findViewById(R.id.permesFotove_neShtepi_1_perqindja);
        permesFotoveNeShtepi_2Perqindja = findViewById(R.id.permesFotove_neShtepi_2_perqindja);
        permesFotoveNeShtepi_3Perqindja = findViewById(R.id.permesFotove_neShtepi_3_perqindja);
        permesFotoveFrutatPerqindja = findViewById(R.id.permesFotove_frutat_perqindja);
        permesFotovePerimetPerqindja = findViewById(R.id.permesFotove_perimet_perqindja);
        permesFotoveKafshetPerqindja = findViewById(R.id.permesFotove_kafshet_perqindja);
        permesFotoveNumrat_1Perqindja = findViewById(R.id.permesFotove_numrat_1_perqindja);
        permesFotoveNumrat_2Perqindja = findViewById(R.id.permesFotove_numrat_2_perqindja);
        permesFotoveNePunePerqindja = findViewById(R.id.permesFotove_ne_pune_perqindja);
        permesFotoveProfesionetPerqindja = findViewById(R.id.permesFotove_profesionet_perqindja);
        insektet_butonPerqindja = findViewById(R.id.permesFotove_insektet_perqindja);
        natyraButtonPerqindja = findViewById(R.id.permesFotove_natyra_perqindja);
        komunikacioniButtonPerqindja = findViewById(R.id.permesFotove_komunikacioni_perqindja);
    }

    private void getViewsById() {
        // Built here because goToPage uses it to open the subscription view when a locked category
        // is tapped.
        method_called = new MethodCalled(this);
        permesFotoveNeShtepi_1 = findViewById(R.id.permesFotove_neShtepi_1);
        permesFotoveNeShtepi_2 = findViewById(R.id.permesFotove_neShtepi_2);
        permesFotoveNeShtepi_3 = findViewById(R.id.permesFotove_neShtepi_3);
        permesFotoveFrutat = findViewById(R.id.permesFotove_frutat);
        permesFotovePerimet = findViewById(R.id.permesFotove_perimet);
        permesFotoveKafshet = findViewById(R.id.permesFotove_kafshet);
        permesFotoveNumrat_1 = findViewById(R.id.permesFotove_numrat_1);
        permesFotoveNumrat_2 = findViewById(R.id.permesFotove_numrat_2);
        permesFotoveNePune = findViewById(R.id.permesFotove_ne_pune);
        permesFotoveProfesionet = findViewById(R.id.permesFotove_profesionet);
        insektet_buton = findViewById(R.id.card_insektet);
        natyraButton = findViewById(R.id.card_natyra);
        komunikacioniButton = findViewById(R.id.card_komunikacioni);
        // The labels must be bound before setUpPerqindja writes to them. The cards must be bound
        // before the listeners and the recolouring touch them, so this call order matters.
        getPerqindjaTexts();
        setUpClickListeners();
        setUpPerqindja();

        // Update UI based on subscription status
        boolean isSubscribed = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(isSubscribed);
    }

    /**
     * Sends the level key as "LEVELS" and the title as "titleName" to Permes_fotove_level. A free
     * category or an active subscription lets the user through; otherwise the subscription view
     * opens. When the ad helper is ready and its popup is prepared, show_popup runs and this
     * method starts nothing itself; the intent was already passed to cancel_add_x. When the helper
     * is ready but has no popup, the counter is reset and the activity starts. When the helper is
     * not ready, the activity starts directly.
     */
    private void goToPage(boolean passTheMonetizationConditions, String levels, String titleName, View v) {
        // Blocks further clicks on the tapped card, with 1000 as the duration, before any
        // navigation decision is made.
        Extender.blockClick(v, 1000);

        // Subscription is checked again at click time, so a locked card opens as soon as a
        // subscription becomes active, even if its colour is stale.
        boolean isSubscribed = SubscriptionManager.isActiveSubscription(this);
        if (passTheMonetizationConditions || isSubscribed){
            Intent permesFotoveLevelsIntent = new Intent(this, Permes_fotove_level.class);
            permesFotoveLevelsIntent.putExtra("LEVELS", levels);
            permesFotoveLevelsIntent.putExtra("titleName", titleName);
            reklamat.cancel_add_x(permesFotoveLevelsIntent);
            if (reklamat.isReadyToShow()) {
                if (reklamat.popupi_gatshem()){
                    reklamat.show_popup();
                } else {
                    reklamat.resetCounter();
                    startActivity(permesFotoveLevelsIntent);
                }
            } else {
                startActivity(permesFotoveLevelsIntent);
            }
        } else {
            method_called.openSubscriberView(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Follows the same ad decision as goToPage, with back_click first and finish in place of
        // startActivity. When the popup is shown, finish is not called here.
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()){
                reklamat.show_popup();
            } else {
                reklamat.resetCounter();
                finish();
            }
        } else {
            finish();
        }
    }


    private void setUpAds(){
        reklamat = new ReklamatPopupat(this);
        // The banner starts immediately after the helper is constructed.
        reklamat.startBanner();
    }

    // Listeners | clicks \\
    private void setUpClickListeners(){

        // A first argument of true marks the six free categories: the three home cards, fruits,
        // vegetables and animals. The other seven require a subscription. Level numbers do not
        // follow card order; for example, animals opens "permesFotove_level1" while fruits opens
        // level4. All three home cards share the neShtepi_1 title, and both number cards share the
        // numrat1 title.
        permesFotoveNeShtepi_1.setOnClickListener(v -> { forwardCategoryClick(true, "permesFotove_level6", getString(R.string.permesFotove_neShtepi_1), v); });
        permesFotoveNeShtepi_2.setOnClickListener(v -> { forwardCategoryClick(true, "permesFotove_level7", getString(R.string.permesFotove_neShtepi_1), v); });
        permesFotoveNeShtepi_3.setOnClickListener(v -> { forwardCategoryClick(true, "permesFotove_level8", getString(R.string.permesFotove_neShtepi_1), v); });
        permesFotoveFrutat.setOnClickListener(v -> { forwardCategoryClick(true, "permesFotove_level4", getString(R.string.permesFotove_frutat), v); });
        permesFotovePerimet.setOnClickListener(v -> { forwardCategoryClick(true, "permesFotove_level5", getString(R.string.permesFotove_perimet), v); });
        permesFotoveKafshet.setOnClickListener(v -> { forwardCategoryClick(true, "permesFotove_level1", getString(R.string.permesFotove_Kafsha), v); });
        permesFotoveNumrat_1.setOnClickListener(v -> { forwardCategoryClick(false, "permesFotove_level2", getString(R.string.permesFotove_numrat1), v); });
        permesFotoveNumrat_2.setOnClickListener(v -> { forwardCategoryClick(false, "permesFotove_level3", getString(R.string.permesFotove_numrat1), v); });
        permesFotoveNePune.setOnClickListener(v -> { forwardCategoryClick(false, "permesFotove_level9", getString(R.string.permesFotove_nePune), v); });
        permesFotoveProfesionet.setOnClickListener(v -> { forwardCategoryClick(false, "permesFotove_level10", getString(R.string.permesFotove_profesionet), v); });

        insektet_buton.setOnClickListener(v -> { forwardCategoryClick(false, "permesFotove_level13", getString(R.string.permesFotove_insektet), v); });
        natyraButton.setOnClickListener(v -> { forwardCategoryClick(false, "permesFotove_level12", getString(R.string.permesFotove_natyra), v); });
        komunikacioniButton.setOnClickListener(v -> { forwardCategoryClick(false, "permesFotove_level11", getString(R.string.permesFotove_komunikacioni), v); });
    }

    /**
     * Each label shows the stored int under "perqindja_kategorise_" plus the level key plus
     * "_permesFotov", with a default of 0. An untried category therefore reads "0%", and fruits
     * reads the level4 key. These keys pair with the level keys in setUpClickListeners, so
     * renaming a level means changing both places.
     */
    private void setUpPerqindja(){
        perqindja = getSharedPreferences("PERQINDJA_TESTET", Context.MODE_PRIVATE);

        permesFotoveNeShtepi_1Perqindja.setText("" + perqindja.getInt(("perqindja_kategorise_permesFotove_level6_permesFotov"), 0) + "%");
        permesFotoveNeShtepi_2Perqindja.setText("" + perqindja.getInt(("perqindja_kategorise_permesFotove_level7_permesFotov"), 0) + "%");
        permesFotoveNeShtepi_3Perqindja.setText("" + perqindja.getInt(("perqindja_kategorise_permesFotove_level8_permesFotov"), 0) + "%");
        permesFotoveFrutatPerqindja.setText("" + perqindja.getInt(("perqindja_kategorise_permesFotove_level4_permesFotov"), 0) + "%");
        permesFotovePerimetPerqindja.setText("" + perqindja.getInt(("perqindja_kategorise_permesFotove_level5_permesFotov"), 0) + "%");
        permesFotoveKafshetPerqindja.setText("" + perqindja.getInt(("perqindja_kategorise_permesFotove_level1_permesFotov"), 0) + "%");
        permesFotoveNumrat_1Perqindja.setText("" + perqindja.getInt(("perqindja_kategorise_permesFotove_level2_permesFotov"), 0) + "%");
        permesFotoveNumrat_2Perqindja.setText("" + perqindja.getInt(("perqindja_kategorise_permesFotove_level3_permesFotov"), 0) + "%");
        permesFotoveNePunePerqindja.setText("" + perqindja.getInt(("perqindja_kategorise_permesFotove_level9_permesFotov"), 0) + "%");
        permesFotoveProfesionetPerqindja.setText("" + perqindja.getInt(("perqindja_kategorise_permesFotove_level10_permesFotov"), 0) + "%");

        insektet_butonPerqindja.setText("" + perqindja.getInt(("perqindja_kategorise_permesFotove_level13_permesFotov"), 0) + "%");
        natyraButtonPerqindja.setText("" + perqindja.getInt(("perqindja_kategorise_permesFotove_level12_permesFotov"), 0) + "%");
        komunikacioniButtonPerqindja.setText("" + perqindja.getInt(("perqindja_kategorise_permesFotove_level11_permesFotov"), 0) + "%");
    }

    private void updateUIBasedOnSubscriptionStatus(boolean isSubscribed) {
        // When not subscribed, the locked cards get maps_color; when subscribed, they get white.
        // The six free cards are never recoloured and keep their layout background.
        int colorResId = isSubscribed ? android.R.color.white : R.color.maps_color;
        int color = ContextCompat.getColor(this, colorResId);

        permesFotoveNumrat_1.setCardBackgroundColor(color);
        permesFotoveNumrat_2.setCardBackgroundColor(color);
        permesFotoveNePune.setCardBackgroundColor(color);
        permesFotoveProfesionet.setCardBackgroundColor(color);
        insektet_buton.setCardBackgroundColor(color);
        natyraButton.setCardBackgroundColor(color);
        komunikacioniButton.setCardBackgroundColor(color);
    }

    /**
     * Passes every argument unchanged to goToPage.
     */
    private void forwardCategoryClick(boolean passTheMonetizationConditions, String levels, String titleName, View v) {
        goToPage(passTheMonetizationConditions , levels, titleName, v);
    }


/// LifeCycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permesfotove_kategory);
        // View setup runs before setUpAds. Nothing in that path uses reklamat until a click or a
        // back press arrives.
        getViewsById();
        setUpAds();
        // The action bar receives reklamat, so it has to be built after setUpAds.
        new AppActionBar(this, findViewById(R.id.back_btn), findViewById(R.id.title_bar), getString(R.string.title_permesfotove), reklamat, findViewById(R.id.premium_btn), findViewById(R.id.menu_btn));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored percentages and the subscription state on every return to this
        // screen. Values changed while the user was away then show without recreating the
        // activity. On first launch this repeats the work already done in onCreate.
        setUpPerqindja();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }
}
