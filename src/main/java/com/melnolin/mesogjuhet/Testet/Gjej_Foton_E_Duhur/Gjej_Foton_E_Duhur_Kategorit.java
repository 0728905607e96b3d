/*
 * Lists sixteen picture-matching test categories as cards, each with a percentage label read from
 * the "PERQINDJA_TESTET" preferences. Tapping a card opens Gjej_Foton_E_Duhur_Level with that
 * category's file name and title. Seven categories open for everyone; the other nine open only
 * while SharedSubscription reports an active subscription, and otherwise lead to the subscriber
 * view. Ads from ReklamatPopupat can step in before a level opens and before the screen closes on
 * back. onCreate binds views and listeners, then builds the ad helper, and onResume refreshes the
 * percentages and the colour of the locked cards.
 */
package com.melnolin.mesogjuhet.Testet.Gjej_Foton_E_Duhur;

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

public class Gjej_Foton_E_Duhur_Kategorit extends AppCompatActivity {

    /**
     * One card per category; setUpClickListeners decides which of them are free and which are
     * locked.
     */
    private CardView gjejFotonPijet,gjejFotonPerimet,gjejFotonUshqimi, gjejFotonProfesionet ,gjejFotonTrupi, gjejFotonKafshet,gjejFotonMoti,gjejFotonEmocionet,gjejFotonSporti,gjejFotonObjektet,gjejFotonMobiljet,gjejFotonVeshjet,gjejFotonVeglat;
    private CardView insektet_buton,  natyraButton, komunikacioniButton;

    /**
     * Percentage labels, each paired with the card of the same category; setUpPerqindja fills
     * them.
     */
    private TextView gjejFotonProfesionetPerqindja, gjejFotonEmocionetPerqindja,gjejFotonPijetPerqindja,gjejFotonPerimetPerqindja,gjejFotonUshqimiPerqindja,  gjejFotonTrupiPerqindja, gjejFotonKafshetPerqindja,gjejFotonMotiPerqindja, gjejFotonSportiPerqindja,gjejFotonObjektetPerqindja,gjejFotonMobiljetPerqindja,gjejFotonVeshjetPerqindja,gjejFotonVeglatPerqindja;
    private TextView insektet_Perqindja, natyraPerqindja, komunikacioniPerqindja;

    /**
     * Used only to open the subscriber view when a locked card is tapped without a subscription.
     */
    MethodCalled method_called;

    /**
     * Set in setUpAds, after the listeners are attached; it is only read inside click and back
     * handlers, so it exists by the time they run.
     */
    private ReklamatPopupat reklamat;
    private SharedPreferences perqindja;
    /**
     * Must run before setUpPerqindja, which calls setText on every label these lookups assign; an
     * unbound label would throw a NullPointerException there.
     */
    private void getPerqindjaTexts(){
        gjejFotonPijetPerqindja = findViewById(R.id.gjejFotonPijetPerqindja);
        gjejFotonPerimetPerqindja = findViewById(R.id.gjejFotonPerimetPerqindja);
        gjejFotonUshqimiPerqindja = findViewById(R.id.gjejFotonUshqimiPerqindja);
        gjejFotonProfesionetPerqindja = findViewById(R.id.gjejFotonProfesionetPerqindja);
        gjejFotonTrupiPerqindja = findViewById(R.id.gjejFotonTrupiPerqindja);
        gjejFotonKafshetPerqindja = findViewById(R.id.gjejFotonKafshetPerqindja);
        gjejFotonMotiPerqindja = findViewById(R.id.gjejFotonMotiPerqindja);
        gjejFotonEmocionetPerqindja = findViewById(R.id.gjejFotonEmocionetPerqindja);
        gjejFotonSportiPerqindja = findViewById(R.id.gjejFotonSportiPerqindja);
        gjejFotonObjektetPerqindja = findViewById(R.id.gjejFotonObjektetPerqindja);
        gjejFotonMobiljetPerqindja = findViewById(R.id.gjejFotonMobiljetPerqindja);
        gjejFotonVeshjetPerqindja = findViewById(R.id.gjejFotonVeshjetPerqindja);
        gjejFotonVeglatPerqindja = findViewById(R.id.gjejFotonVeglatPerqindja);
        insektet_Perqindja = findViewById(R.id.insektet_Perqindja);
        natyraPerqindja= findViewById(R.id.natyraPerqindja);
        komunikacioniPerqindja = findViewById(R.id.komunikacioniPerqindja);
    }
    /**
     * Order matters: cards are bound before setUpClickListeners and
     * updateUIBasedOnSubscriptionStatus use them, and labels before setUpPerqindja fills them.
     */
    private void getViewsById(){
        method_called = new MethodCalled(this);
        gjejFotonPijet = findViewById(R.id.gjejFotonPijet);
        gjejFotonPerimet = findViewById(R.id.gjejFotonPerimet);
        gjejFotonUshqimi = findViewById(R.id.gjejFotonUshqimi);
        gjejFotonProfesionet = findViewById(R.id.gjejFotonProfesionet);
        gjejFotonTrupi = findViewById(R.id.gjejFotonTrupi);
        gjejFotonKafshet = findViewById(R.id.gjejFotonKafshet);
        gjejFotonMoti = findViewById(R.id.gjejFotonMoti);
        gjejFotonEmocionet = findViewById(R.id.gjejFotonEmocionet);
        gjejFotonSporti = findViewById(R.id.gjejFotonSporti);
        gjejFotonObjektet = findViewById(R.id.gjejFotonObjektet);
        gjejFotonMobiljet = findViewById(R.id.gjejFotonMobiljet);
        gjejFotonVeshjet = findViewById(R.id.gjejFotonVeshjet);
        gjejFotonVeglat = findViewById(R.id.gjejFotonVeglat);
        insektet_buton = findViewById(R.id.insektet_buton);
        natyraButton = findViewById(R.id.natyraButton);
        komunikacioniButton = findViewById(R.id.komunikacioniButton);

        getPerqindjaTexts();
        setUpPerqindja();
        setUpClickListeners();

        // Initial colouring of the locked cards; onResume repeats it so a status change made on
        // another screen shows on return.
        boolean subscriber = SubscriptionManager.isActiveSubscription(Gjej_Foton_E_Duhur_Kategorit.this);
        updateUIBasedOnSubscriptionStatus(subscriber);
    }


    /**
     * free_user true opens the level regardless of subscription; false requires an active
     * subscription, read fresh on every tap rather than cached. Example: a non-subscriber tapping
     * Sporti gives free_user false and subscriber false, so the subscriber view opens instead.
     */
    private void openPage(boolean free_user, String fileName, String titleName, View v) {
        Extender.blockClick(v, 1000L);

        boolean subscriber = SubscriptionManager.isActiveSubscription(Gjej_Foton_E_Duhur_Kategorit.this);
        if (free_user || subscriber){
            Intent intent = new Intent(Gjej_Foton_E_Duhur_Kategorit.this, Gjej_Foton_E_Duhur_Level.class);
            // The extra keys and file names are plain strings, so a typo here is not caught at
            // compile time.
            intent.putExtra("FILE", fileName);
            intent.putExtra("titleName", titleName);

            // The intent goes to reklamat before the branch below; in the popup branch this method
            // never calls startActivity itself.
            reklamat.cancel_add_x(intent);
            // Three outcomes: ads not ready starts the level at once; ready with a popup available
            // shows the popup; ready without one resets the counter and starts the level.
            if (reklamat.isReadyToShow()){
                if (reklamat.popupi_gatshem()){
                    reklamat.show_popup();
                } else {
                    reklamat.resetCounter();
                    startActivity(intent);
                }
            } else {
                startActivity(intent);
            }
        }
        else
            method_called.openSubscriberView(this);
    }

    /**
     * Each file name also forms the score key in setUpPerqindja as "perqindja_kategorise_" +
     * fileName + "_gjejFoton". For example, "ilustrime_pjesetetrupit" gives
     * "perqindja_kategorise_ilustrime_pjesetetrupit_gjejFoton", so renaming one without the other
     * leaves its label stuck at 0%.
     */
    private void setUpClickListeners() {
        gjejFotonPijet.setOnClickListener(v -> openPage(true,
                "ilustrime_pijet",
                getString(R.string.ilustrimit_pije),
                v));

        gjejFotonPerimet.setOnClickListener(v -> openPage(true,
                "ilustrime_pemet",
                getString(R.string.ilustrimit_peme),
                v));

        gjejFotonUshqimi.setOnClickListener(v -> openPage(true,
                "ilustrime_ushqimi",
                getString(R.string.ilustrimit_ushqime),
                v));

        gjejFotonProfesionet.setOnClickListener(v -> openPage(true,
                "ilustrime_profesionet",
                getString(R.string.ilustrimit_punet),
                v));

        gjejFotonTrupi.setOnClickListener(v -> openPage(true,
                "ilustrime_pjesetetrupit",
                getString(R.string.ilustrimit_trupit),
                v));

        gjejFotonKafshet.setOnClickListener(v -> openPage(true,
                "ilustrime_kafshet",
                getString(R.string.ilustrimit_kafshet),
                v));

        gjejFotonMoti.setOnClickListener(v -> openPage(true,
                "ilustrime_moti",
                getString(R.string.ilustrimit_moti),
                v));

        // From here on every card passes false, so these nine categories need a subscription; they
        // are the same nine that updateUIBasedOnSubscriptionStatus recolours.
        gjejFotonEmocionet.setOnClickListener(v -> openPage(false,
                "ilustrime_emocionet",
                getString(R.string.ilustrimit_emocioneve),
                v));

        gjejFotonSporti.setOnClickListener(v -> openPage(false,
                "ilustrime_sportet",
                getString(R.string.ilustrimit_sportit),
                v));

        gjejFotonObjektet.setOnClickListener(v -> openPage(false,
                "ilustrime_objektet",
                getString(R.string.ilustrimit_objekte),
                v));

        gjejFotonMobiljet.setOnClickListener(v -> openPage(false,
                "ilustrime_mobiljet",
                getString(R.string.ilustrimit_mobiljet),
                v));

        gjejFotonVeshjet.setOnClickListener(v -> openPage(false,
                "ilustrime_veshjet",
                getString(R.string.ilustrimit_veshjet),
                v));

        gjejFotonVeglat.setOnClickListener(v -> openPage(false,
                "ilustrime_veglat",
                getString(R.string.ilustrimit_veglat),
                v));

        insektet_buton.setOnClickListener(v -> openPage(false,
                "ilustrime_insektet",
                getString(R.string.ilustrimit_insekte),
                v));

        natyraButton.setOnClickListener(v -> openPage(false,
                "ilustrime_natyra",
                getString(R.string.ilustrimit_natyra),
                v));

        komunikacioniButton.setOnClickListener(v -> openPage(false,
                "ilustrime_komunikacioni",
                getString(R.string.ilustrimit_komunikacione),
                v));

    }

    private void setUpAds() {
        // Must run before AppActionBar is built in onCreate, which receives this helper.
        reklamat = new ReklamatPopupat((Gjej_Foton_E_Duhur_Kategorit.this));
        reklamat.startBanner();
    }

    /**
     * A category with no stored score falls back to 0 and shows "0%"; a stored 75 shows "75%". The
     * number is shown as stored, without clamping to 0–100.
     */
    private void setUpPerqindja(){
        perqindja = getSharedPreferences("PERQINDJA_TESTET", MODE_PRIVATE);
        gjejFotonPijetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_pijet_gjejFoton", 0)+"%");
        gjejFotonPerimetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_pemet_gjejFoton", 0)+"%");
        gjejFotonUshqimiPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_ushqimi_gjejFoton", 0)+"%");
        gjejFotonProfesionetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_profesionet_gjejFoton", 0)+"%");
        gjejFotonTrupiPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_pjesetetrupit_gjejFoton", 0)+"%");
        gjejFotonKafshetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_kafshet_gjejFoton", 0)+"%");
        gjejFotonMotiPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_moti_gjejFoton", 0)+"%");
        gjejFotonEmocionetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_emocionet_gjejFoton", 0)+"%");
        gjejFotonSportiPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_sportet_gjejFoton", 0)+"%");
        gjejFotonObjektetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_objektet_gjejFoton", 0)+"%");
        gjejFotonMobiljetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_mobiljet_gjejFoton", 0)+"%");
        gjejFotonVeshjetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_veshjet_gjejFoton", 0)+"%");
        gjejFotonVeglatPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_veglat_gjejFoton", 0)+"%");

        insektet_Perqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_insektet_gjejFoton", 0)+"%");
        natyraPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_natyra_gjejFoton", 0)+"%");
        komunikacioniPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_komunikacioni_gjejFoton", 0)+"%");
    }

    /**
     * Only the nine locked cards change: white when subscribed, bg_color when not. The seven free
     * cards keep their layout colour.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isSubscribed) {
        int backgroundColor = isSubscribed ? ContextCompat.getColor(this, android.R.color.white) : ContextCompat.getColor(this, R.color.bg_color);
        gjejFotonEmocionet.setCardBackgroundColor(backgroundColor);
        gjejFotonSporti.setCardBackgroundColor(backgroundColor);
        gjejFotonObjektet.setCardBackgroundColor(backgroundColor);
        gjejFotonMobiljet.setCardBackgroundColor(backgroundColor);
        gjejFotonVeshjet.setCardBackgroundColor(backgroundColor);
        gjejFotonVeglat.setCardBackgroundColor(backgroundColor);

        insektet_buton.setCardBackgroundColor(backgroundColor);
        natyraButton.setCardBackgroundColor(backgroundColor);
        komunikacioniButton.setCardBackgroundColor(backgroundColor);
    }

    /**
     * Mirrors the ad branching in openPage, but finishes the screen instead of starting a level;
     * in the popup branch finish is not called here.
     */
    @Override
    public void onBackPressed() {
        reklamat.back_click(Gjej_Foton_E_Duhur_Kategorit.this);
        if (reklamat.isReadyToShow()){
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getViewsById, since findViewById returns null without it.
        setContentView(R.layout.activity_gjej_foton_e_duhur_kategorit);
        getViewsById();
        // Runs after getViewsById; listeners attached there only read reklamat when tapped, so the
        // later assignment still comes first.
        setUpAds();

        TextView title = findViewById(R.id.gjej_foton_emblema);
        ImageButton sound_card = findViewById(R.id.ButtonSound);
        ImageButton shper_btn = findViewById(R.id.sound_up);
        ImageButton ulje_btn = findViewById(R.id.sound_down);
        AppActionBar app_btn = new AppActionBar(Gjej_Foton_E_Duhur_Kategorit.this, sound_card, title, getString(R.string.informacione_test_gjej_foton_e_duhur), reklamat, shper_btn, ulje_btn);
    }


    @Override
    public void onResume() {
        // On first launch onResume follows onCreate, so percentages and colours are set twice;
        // each call simply overwrites the texts and colours.
        super.onResume();
        setUpPerqindja();
        boolean subscriber = SubscriptionManager.isActiveSubscription(Gjej_Foton_E_Duhur_Kategorit.this);
        updateUIBasedOnSubscriptionStatus(subscriber);
    }
}
