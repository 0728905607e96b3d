/*
 * Shows the category menu for the place-the-sentence exercise, where each card opens the level
 * screen for one category key or, for locked categories, the subscription screen. onCreate binds
 * the cards through getViewsById, which also attaches the click handlers and colors the locked
 * cards, then creates the ad helper in setUpAds before handing it to the action bar. Each click
 * runs openPage, which checks the subscription again and then either starts the level screen or
 * lets the ad helper show a popup first. The back button goes through the same ad steps with
 * finish in place of startActivity.
 */
package com.melnolin.mesogjuhet.Testet.Vendos_FjalitNeVend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.Extender;
import com.melnolin.mesogjuhet.Util.MethodCalled;

public class Vendos_FjalitNeVend_kategoria extends AppCompatActivity {
    /**
     * Seventeen cards in all: the eight set up with free=true in setUpClickListeners open for
     * everyone, and the other nine need an active subscription.
     */
    private CardView vendosFjalenNeshtepi, vendosFjalenTeperditshme, vendosFjalenNeshkolle, vendosFjalenNepune, vendosFjalenNerruge, vendosFjalenNespital;
    private CardView vendosFjalenNerestaurant, vendosFjalenNedyqan, vendosFjalenSporti, vendosFjalenKoha, vendosFjalenTetjera, vendosFjalenMbiemrat;
    private CardView komunikimi_CardView, ndjenjatButton, vendosFjalenUrdherore, vendosFjalenEshkuara, vendosFjalenLidhezat;
    /**
     * Created in setUpAds and used by the action bar, openPage and onBackPressed, so it must exist
     * before any click or back press.
     */
    private ReklamatPopupat reklamat;

    /**
     * Used only to open the subscription screen when a locked card is tapped without an active
     * subscription.
     */
    MethodCalled method_called;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fjalet_kategoria);

        getViewsById();
        // Must run before the AppActionBar is built below, because that constructor receives the
        // reklamat field and would otherwise get null.
        setUpAds();

        // Setup AppBar
        new AppActionBar(
                this,
                findViewById(R.id.back_btn),
                findViewById(R.id.Titulli_Tab),
                getString(R.string.vendos_fjalen_ne_vend),
                reklamat,
                findViewById(R.id.settings_btn),
                findViewById(R.id.info_btn)
        );
    }

    /**
     * Every card must be bound before setUpClickListeners and the color update run, since both
     * call methods on each card field and would throw on a null one.
     */
    private void getViewsById(){
        //Initialized MethodCalled class
        method_called = new MethodCalled(this);

        vendosFjalenNeshtepi = findViewById(R.id.vendosFjalenNeshtepi);
        vendosFjalenTeperditshme = findViewById(R.id.vendosFjalenTeperditshme);
        vendosFjalenNeshkolle = findViewById(R.id.vendosFjalenNeshkolle);
        vendosFjalenNepune = findViewById(R.id.vendosFjalenNepune);
        vendosFjalenNerruge = findViewById(R.id.vendosFjalenNerruge);
        vendosFjalenNespital = findViewById(R.id.vendosFjalenNespital);
        vendosFjalenNerestaurant = findViewById(R.id.vendosFjalenNerestaurant);
        vendosFjalenNedyqan = findViewById(R.id.vendosFjalenNedyqan);
        vendosFjalenSporti = findViewById(R.id.vendosFjalenSporti);
        vendosFjalenKoha = findViewById(R.id.vendosFjalenKoha);
        vendosFjalenTetjera = findViewById(R.id.vendosFjalenTetjera);
        vendosFjalenMbiemrat = findViewById(R.id.vendosFjalenMbiemrat);
        vendosFjalenUrdherore = findViewById(R.id.vendosFjalenUrdherore);
        vendosFjalenEshkuara = findViewById(R.id.vendosFjalenEshkuara);
        vendosFjalenLidhezat = findViewById(R.id.vendosFjalenLidhezat);
        komunikimi_CardView = findViewById(R.id.komunikimi_CardView);
        ndjenjatButton = findViewById(R.id.ndjenjatButton);

        setUpClickListeners();

        // Color the premium category cards according to the subscription status
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    private void setUpClickListeners() {
        // The first argument marks the card as free, the second is the category key sent as the
        // LEVEL extra, and the title comes from string resources; for example the sports card
        // passes false, so a user without a subscription reaches the subscription screen instead.
        vendosFjalenNeshtepi.setOnClickListener(v -> openPage(true, "fjalet_ne_shtepi", getString(R.string.fjalet_ne_shtepi), v));
        vendosFjalenTeperditshme.setOnClickListener(v -> openPage(true, "fjalet_te_perditshme", getString(R.string.fjalet_te_perditshme), v));
        vendosFjalenNeshkolle.setOnClickListener(v -> openPage(true, "fjalet_ne_shkolle", getString(R.string.fjalet_ne_shkolle), v));
        vendosFjalenNepune.setOnClickListener(v -> openPage(true, "fjalet_ne_pune", getString(R.string.fjalet_ne_pune), v));
        vendosFjalenNerruge.setOnClickListener(v -> openPage(true, "fjalet_ne_rruge", getString(R.string.fjalet_ne_rruge), v));
        vendosFjalenNespital.setOnClickListener(v -> openPage(true, "fjalet_ne_spital", getString(R.string.fjalet_ne_spital), v));
        vendosFjalenNerestaurant.setOnClickListener(v -> openPage(true, "fjalet_ne_restaurant", getString(R.string.fjalet_ne_restaurant), v));
        vendosFjalenNedyqan.setOnClickListener(v -> openPage(true, "fjalet_ne_market", getString(R.string.fjalet_ne_market), v));
        vendosFjalenSporti.setOnClickListener(v -> openPage(false, "fjalet_sporti", getString(R.string.fjalet_sporti), v));
        vendosFjalenKoha.setOnClickListener(v -> openPage(false, "fjalet_koha", getString(R.string.fjalet_koha), v));
        vendosFjalenTetjera.setOnClickListener(v -> openPage(false, "fjalet_te_tjera", getString(R.string.fjalet_te_tjera), v));
        vendosFjalenMbiemrat.setOnClickListener(v -> openPage(false, "gramatika_mbiemrat", getString(R.string.gramatika_mbiemrat), v));
        vendosFjalenUrdherore.setOnClickListener(v -> openPage(false, "gramatika_urdherore", getString(R.string.gramatika_urdherore), v));
        vendosFjalenEshkuara.setOnClickListener(v -> openPage(false, "gramatika_eshkuara", getString(R.string.gramatika_eshkuara), v));
        vendosFjalenLidhezat.setOnClickListener(v -> openPage(false, "gramatika_lidheza", getString(R.string.gramatika_lidheza), v));
        komunikimi_CardView.setOnClickListener(v -> openPage(false, "fjalet_komunikimi", getString(R.string.komunikimi), v));
        ndjenjatButton.setOnClickListener(v -> openPage(false, "fjalet_ndjenjat", getString(R.string.ndjenjat), v));
    }


    /**
     * The subscription is read again on every tap, not cached from onCreate, so a purchase made
     * elsewhere unlocks cards on the next tap; the one-second block keeps a double tap from
     * running this twice.
     */
    private void openPage(boolean free, String level, String titleName, View v) {
        // Disable button for 1 second
        Extender.blockClick(v, 1000L);

        boolean isSubscribed = SubscriptionManager.isActiveSubscription(this);

        // Non-free categories open the subscription screen unless the user has an active subscription
        if (!free && !isSubscribed) {
            method_called.openSubscriberView(this);
        } else {
            // The level screen receives the category key under "LEVEL" and the visible title under
            // "titleName".
            Intent intent = new Intent(Vendos_FjalitNeVend_kategoria.this, Vendos_FjalitNeVend_level.class);
            intent.putExtra("LEVEL", level);
            intent.putExtra("titleName", titleName);

            // Three outcomes follow: if the ad helper is not ready, the level screen starts at
            // once; if it is ready and its popup is ready, only the popup is shown and this method
            // does not call startActivity; if it is ready but the popup is not, the counter is
            // reset and the level screen starts.
            reklamat.cancel_add_x(intent);
            if (reklamat.isReadyToShow()){
                if (reklamat.popupi_gatshem()){
                    reklamat.show_popup();
                }else{
                    reklamat.resetCounter();
                    startActivity(intent);
                }
            }else startActivity(intent);
        }
    }

    /**
     * Builds the ad helper and starts its banner; the instance is kept in reklamat for later
     * clicks and back presses.
     */
    private void setUpAds(){
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * Subscribed users see the locked cards in white, others in progressbar3; the eight free cards
     * are never recolored and keep their layout color.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isSubscribed) {
        // Set background colors
        int activeColor = getResources().getColor(android.R.color.white);
        int inactiveColor = getResources().getColor(R.color.progressbar3);
        int bgColor = isSubscribed ? activeColor : inactiveColor;

        // Only the non-free categories change color
        vendosFjalenSporti.setCardBackgroundColor(bgColor);
        vendosFjalenKoha.setCardBackgroundColor(bgColor);
        vendosFjalenTetjera.setCardBackgroundColor(bgColor);
        vendosFjalenMbiemrat.setCardBackgroundColor(bgColor);
        vendosFjalenUrdherore.setCardBackgroundColor(bgColor);
        vendosFjalenEshkuara.setCardBackgroundColor(bgColor);
        vendosFjalenLidhezat.setCardBackgroundColor(bgColor);
        komunikimi_CardView.setCardBackgroundColor(bgColor);
        ndjenjatButton.setCardBackgroundColor(bgColor);
    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate, so on first display the colors are applied
        // twice, and on a return from the subscription screen they reflect the new status.
        super.onResume();

        // Refresh the colors in case the subscription status changed
        boolean isSubscribed = SubscriptionManager.isActiveSubscription(Vendos_FjalitNeVend_kategoria.this);
        updateUIBasedOnSubscriptionStatus(isSubscribed);
    }

    @Override
    public void onBackPressed() {
        // Same decision as in openPage, with finish in place of startActivity: when the popup is
        // ready the activity is not finished here, otherwise the counter is reset if needed and
        // the screen closes.
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()){
            if (reklamat.popupi_gatshem()){
                reklamat.show_popup();
            }else{
                reklamat.resetCounter();
                finish();
            }
        }else finish();
    }

}
