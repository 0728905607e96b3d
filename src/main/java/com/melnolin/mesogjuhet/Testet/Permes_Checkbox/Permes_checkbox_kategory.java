/*
 * Shows a menu of thirteen category cards, each with a stored score percentage, and opens
 * Permes_checkbox_level for the tapped category. onCreate looks up the views, wires the clicks,
 * fills the percentages and tints the cards, then builds the ad helper and the action bar.
 * onResume refreshes the percentages and tints each time the screen returns. Six cards open for
 * anyone; the other seven open only with an active subscription, otherwise the subscriber view
 * opens. A card tap and the back button both pass through the same ad check, which may show a
 * popup instead of leaving or reset the ad counter before moving on.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Checkbox;

import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.Extender;
import com.melnolin.mesogjuhet.Util.MethodCalled;

import androidx.appcompat.app.AppCompatActivity;

public class Permes_checkbox_kategory extends AppCompatActivity {
    MethodCalled method_called;
    /**
     * Percentage labels, one per card in the next field, filled from shared preferences by
     * setUpPerqindja.
     */
    private TextView checkboxNeshtepi_1Perqindja, checkboxNeshtepi_2Perqindja, checkboxNeshtepi_3Perqindja, checkboxNerruge_1Perqindja,
            checkboxNerruge_2Perqindja, checkboxNeshkolle_1Perqindja, checkboxNeshkolle_2Perqindja, checkboxNeshkolle_3Perqindja,
            checkboxNepune_1Perqindja, checkboxNepune_2Perqindja, insektet_butonPerqindja, natyraButtonPerqindja, komunikacioniButtonPerqindja;
    /**
     * Tappable category cards; setUpClickListeners maps each to one answers_levelN key that is
     * sent to the level screen.
     */
    private CardView checkboxNeshtepi_1,checkboxNeshtepi_2,checkboxNeshtepi_3,checkboxNerruge_1,checkboxNerruge_2,checkboxNeshkolle_1,
            checkboxNeshkolle_2,checkboxNeshkolle_3,checkboxNepune_1,checkboxNepune_2, insektet_buton, natyraButton, komunikacioniButton;
    /**
     * Preferences file PERQINDJA_TESTET, opened in setUpPerqindja and re-read on every resume.
     */
    private SharedPreferences perqindja;
    /**
     * Ad helper built in setUpAds and used by goToPage, onBackPressed and the action bar.
     */
    private ReklamatPopupat reklamat;

    /**
     * Must run before setUpPerqindja, which calls setText on every field assigned here; a view id
     * missing from the layout would leave a field null and fail there.
     */
    private void getPerqindjaTexts() {
        checkboxNeshtepi_1Perqindja = findViewById(R.id.checkboxNeshtepi_1Perqindja);
        checkboxNeshtepi_2Perqindja = findViewById(R.id.checkboxNeshtepi_2Perqindja);
        checkboxNeshtepi_3Perqindja = findViewById(R.id.checkboxNeshtepi_3Perqindja);
        checkboxNerruge_1Perqindja  = findViewById(R.id.checkboxNerruge_1Perqindja);
        checkboxNerruge_2Perqindja = findViewById(R.id.checkboxNerruge_2Perqindja);
        checkboxNeshkolle_1Perqindja  = findViewById(R.id.checkboxNeshkolle_1Perqindja);
        checkboxNeshkolle_2Perqindja  = findViewById(R.id.checkboxNeshkolle_2Perqindja);
        checkboxNeshkolle_3Perqindja  = findViewById(R.id.checkboxNeshkolle_3Perqindja);
        checkboxNepune_1Perqindja   = findViewById(R.id.checkboxNepune_1Perqindja);
        checkboxNepune_2Perqindja  = findViewById(R.id.checkboxNepune_2Perqindja);
        insektet_butonPerqindja = findViewById(R.id.insektet_butonPerqindja);
        natyraButtonPerqindja = findViewById(R.id.natyraButtonPerqindja);
        komunikacioniButtonPerqindja = findViewById(R.id.komunikacioniButtonPerqindja);
    }

    private void getViewsById(){
        // Created here so goToPage can open the subscriber view for gated cards.
        method_called = new MethodCalled(this);
        checkboxNerruge_1  = findViewById(R.id.checkboxNerruge_1);
        checkboxNerruge_2  = findViewById(R.id.checkboxNerruge_2);
        checkboxNeshtepi_1  = findViewById(R.id.checkboxNeshtepi_1);
        checkboxNeshtepi_2  = findViewById(R.id.checkboxNeshtepi_2);
        checkboxNeshtepi_3  = findViewById(R.id.checkboxNeshtepi_3);
        checkboxNeshkolle_1   = findViewById(R.id.checkboxNeshkolle_1);
        checkboxNeshkolle_2  = findViewById(R.id.checkboxNeshkolle_2);
        checkboxNeshkolle_3  = findViewById(R.id.checkboxNeshkolle_3);
        checkboxNepune_1  = findViewById(R.id.checkboxNepune_1);
        checkboxNepune_2 = findViewById(R.id.checkboxNepune_2);
        insektet_buton = findViewById(R.id.insektet_buton);
        natyraButton = findViewById(R.id.natyraButton);
        komunikacioniButton = findViewById(R.id.komunikacioniButton);

        // Order matters: the labels and cards must be assigned before listeners, text and tints
        // are applied to them.
        getPerqindjaTexts();
        setUpClickListeners();
        setUpPerqindja();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    /**
     * With the first flag true, the level screen opens whatever the subscription state; with
     * false, it opens only if SubscriptionManager reports an active subscription, otherwise the
     * subscriber view opens. The second argument is sent as the LEVELS extra and the third as
     * titleName.
     */
    private void goToPage(boolean requiresSubscription, String oneQuestionAnsweredSetup, String category, View view) {
        Extender.blockClick(view, 1000L);
        boolean isSubscribed = SubscriptionManager.isActiveSubscription(this);
        if (requiresSubscription || isSubscribed) {
            Intent intent = new Intent(Permes_checkbox_kategory.this, Permes_checkbox_level.class);
            intent.putExtra("LEVELS", oneQuestionAnsweredSetup);
            intent.putExtra("titleName", category);
            // The intent goes to reklamat before the ad check; in the popup branch below, this
            // method does not call startActivity itself.
            reklamat.cancel_add_x(intent);
            // Three outcomes: not ready starts the level screen at once; ready with the popup
            // ready only shows the popup; ready without the popup resets the counter and then
            // starts the level screen.
            if (reklamat.isReadyToShow()) {
                if (reklamat.popupi_gatshem()) {
                    reklamat.show_popup();
                } else {
                    reklamat.resetCounter();
                    startActivity(intent);
                }
            } else {
                startActivity(intent);
            }
        } else {
            method_called.openSubscriberView(this);
        }
    }

    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    private void setUpClickListeners() {
        // The six cards passing true (both Nerruge, all three Neshtepi and Neshkolle_1) open
        // without a subscription; the seven passing false are gated and are the same seven tinted
        // in updateUIBasedOnSubscriptionStatus. The last three map out of order: komunikacioni to
        // level11, natyra to level12, insektet to level13.
        checkboxNerruge_1.setOnClickListener(v -> goToPage(true, "answers_level4", getString(R.string.bit_nofull), v));
        checkboxNerruge_2.setOnClickListener(v -> goToPage(true, "answers_level5", getString(R.string.bit_nofull), v));
        checkboxNeshtepi_1.setOnClickListener(v -> goToPage(true, "answers_level1", getString(R.string.capi_nofull), v));
        checkboxNeshtepi_2.setOnClickListener(v -> goToPage(true, "answers_level2", getString(R.string.capi_nofull), v));
        checkboxNeshtepi_3.setOnClickListener(v -> goToPage(true, "answers_level3", getString(R.string.capi_nofull), v));
        checkboxNeshkolle_1.setOnClickListener(v -> goToPage(true, "answers_level6", getString(R.string.shoerim_nofull), v));
        checkboxNeshkolle_2.setOnClickListener(v -> goToPage(false, "answers_level7", getString(R.string.shoerim_nofull), v));
        checkboxNeshkolle_3.setOnClickListener(v -> goToPage(false, "answers_level8", getString(R.string.shoerim_nofull), v));
        checkboxNepune_1.setOnClickListener(v -> goToPage(false, "answers_level9", getString(R.string.pune_nofull), v));
        checkboxNepune_2.setOnClickListener(v -> goToPage(false, "answers_level10", getString(R.string.pune_nofull), v));
        insektet_buton.setOnClickListener(v -> goToPage(false, "answers_level13", getString(R.string.insektet), v));
        natyraButton.setOnClickListener(v -> goToPage(false, "answers_level12", getString(R.string.natyra), v));
        komunikacioniButton.setOnClickListener(v -> goToPage(false, "answers_level11", getString(R.string.komunikacioni), v));
    }

    private void setUpPerqindja() {
        // Keys follow perqindja_kategorise_<level key>_permesCheckBox with a default of 0, so a
        // category with no stored score shows "0%"; a stored 75 for answers_level4 shows "75%" on
        // the first Nerruge card.
        perqindja = getSharedPreferences("PERQINDJA_TESTET", MODE_PRIVATE);
        checkboxNeshtepi_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level1_permesCheckBox", 0) + "%");
        checkboxNeshtepi_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level2_permesCheckBox", 0) + "%");
        checkboxNeshtepi_3Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level3_permesCheckBox", 0) + "%");
        checkboxNerruge_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level4_permesCheckBox", 0) + "%");
        checkboxNerruge_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level5_permesCheckBox", 0) + "%");
        checkboxNeshkolle_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level6_permesCheckBox", 0) + "%");
        checkboxNeshkolle_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level7_permesCheckBox", 0) + "%");
        checkboxNeshkolle_3Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level8_permesCheckBox", 0) + "%");
        checkboxNepune_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level9_permesCheckBox", 0) + "%");
        checkboxNepune_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level10_permesCheckBox", 0) + "%");
        insektet_butonPerqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level13_permesCheckBox", 0) + "%");
        natyraButtonPerqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level12_permesCheckBox", 0) + "%");
        komunikacioniButtonPerqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level11_permesCheckBox", 0) + "%");


    }

    /**
     * Only the seven gated cards are recoloured: white when the subscription is active,
     * recycled_view_color when it is not, so the free cards keep their layout colour.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isActiveSubscription) {
        int green = ContextCompat.getColor(this, android.R.color.white);
        int background = ContextCompat.getColor(this, R.color.recycled_view_color);
        int backgroundColor = isActiveSubscription ? green : background;
        checkboxNepune_2.setCardBackgroundColor(backgroundColor);
        checkboxNepune_1.setCardBackgroundColor(backgroundColor);
        checkboxNeshkolle_3.setCardBackgroundColor(backgroundColor);
        checkboxNeshkolle_2.setCardBackgroundColor(backgroundColor);
        insektet_buton.setCardBackgroundColor(backgroundColor);
        natyraButton.setCardBackgroundColor(backgroundColor);
        komunikacioniButton.setCardBackgroundColor(backgroundColor);
    }
    @Override
    public void onBackPressed() {
        // Back uses the same ad check as goToPage, but ends in finish() instead of starting an
        // activity; the popup branch does not finish here.
        reklamat.back_click(this);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkbox_listview_view);
        // Click listeners are set up here, before reklamat exists, but they read it only when
        // tapped, and setUpAds runs first.
        getViewsById();
        // Must come before AppActionBar, which receives reklamat.
        setUpAds();
        ImageButton imageButton = findViewById(R.id.back_btn);
        TextView title = findViewById(R.id.nameText);
        ImageButton aboutButton = findViewById(R.id.Question_about);
        ImageButton backToMain = findViewById(R.id.backToMAinMenu);
        new AppActionBar(this, imageButton, title, getString(R.string.permesCheckBox), reklamat, backToMain, aboutButton);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so scores and tints stay current after returning from a level or
        // from the subscriber view; on first launch this repeats the work already done in
        // getViewsById.
        setUpPerqindja();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }
}
