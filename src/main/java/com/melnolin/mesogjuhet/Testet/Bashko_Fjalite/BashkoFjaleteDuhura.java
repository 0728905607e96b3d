/*
 * Shows a menu of topic cards for a sentence-matching game and opens the level screen for the card
 * that is tapped. Every card's listener calls openPage with a level key, a localized title and a
 * flag. When the flag is true the card opens for everyone; when it is false the user needs an
 * active subscription, or the subscriber view opens instead. Before a level launches, the
 * ReklamatPopupat helper may show an ad popup, and the back button goes through the same gate. The
 * nine cards that need a subscription are tinted by subscription status when the activity is
 * created and again on every resume.
 */
package com.melnolin.mesogjuhet.Testet.Bashko_Fjalite;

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

public class BashkoFjaleteDuhura extends AppCompatActivity {

    private CardView njerezitBashkoFjalite;
    private CardView mobiljetBashkoFjalite;
    private CardView kafshetBashkoFjalite;
    private CardView objektetBashkoFjalite;
    private CardView pemetBashkoFjalite;
    private CardView ushqimiBashkoFjalite;
    private CardView profesionetBashkoFjalite;
    private CardView pijetBashkoFjalite;
    private CardView trupiBashkoFjalite;
    private CardView sportiBashkoFjalite;
    private CardView shprehjetBashkoFjalite;
    private CardView peremratBashkoFjalite;
    private CardView veglatBashkoFjalite;
    private CardView tekundertatBashkoFjalite;
    private CardView veshjetBashkoFjalite;
    private CardView insektet_buton;
    private CardView natyraButton;
    private CardView komunikacioniButton;
    /**
     * Ad helper shared by openPage, onBackPressed and the action bar. It is null until setUpAds
     * runs, so it must be assigned before any of those use it; onCreate does this before the
     * activity can receive input.
     */
    private ReklamatPopupat reklamat;
    /**
     * Created in getViewsById and used only by openPage, to show the subscriber view when a locked
     * card is tapped.
     */
    MethodCalled method_called;


    /**
     * Must run after setContentView, because every lookup here searches the inflated
     * activity_bashko_fjalite_duhura layout. Besides finding the views, it creates method_called,
     * wires the listeners and applies the first tint, so it is the only setup the cards need.
     */
    private void getViewsById() {
        method_called = new MethodCalled(this);
        njerezitBashkoFjalite = findViewById(R.id.njerezit_bashko_fjalite);
        mobiljetBashkoFjalite = findViewById(R.id.mobiljet_bashko_fjalite);
        kafshetBashkoFjalite = findViewById(R.id.kafshet_bashko_fjalite);
        objektetBashkoFjalite = findViewById(R.id.objektet_bashko_fjalite);
        pemetBashkoFjalite = findViewById(R.id.pemet_bashko_fjalite);
        ushqimiBashkoFjalite = findViewById(R.id.ushqimi_bashko_fjalite);
        profesionetBashkoFjalite = findViewById(R.id.profesionet_bashko_fjalite);
        pijetBashkoFjalite = findViewById(R.id.pijet_bashko_fjalite);
        trupiBashkoFjalite = findViewById(R.id.trupi_bashko_fjalite);
        sportiBashkoFjalite = findViewById(R.id.sporti_bashko_fjalite);
        shprehjetBashkoFjalite = findViewById(R.id.shprehjete_bashko_fjalite);
        peremratBashkoFjalite = findViewById(R.id.peremrat_bashko_fjalite);
        veglatBashkoFjalite = findViewById(R.id.veglat_bashko_fjalite);
        tekundertatBashkoFjalite = findViewById(R.id.tekundertat_bashko_fjalite);
        veshjetBashkoFjalite = findViewById(R.id.veshjet_bashko_fjalite);
        insektet_buton = findViewById(R.id.insektet_buton);
        natyraButton = findViewById(R.id.nature_buton);
        komunikacioniButton = findViewById(R.id.komunication_buton);


        // Both calls use the card fields assigned above, so they have to stay after the lookups or
        // they would dereference null views.
        setUpClickListeners();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    /**
     * Decides between launching BashkoFjalite_level, showing an ad popup or showing the subscriber
     * view. Before anything else, it passes the tapped view and 1000L to Extender.blockClick.
     */
    private void openPage(boolean isForSubscription, String gameLevel, String theGameName, View v) {
        Extender.blockClick(v, 1000L);
        boolean userIsSubscribed = SubscriptionManager.isActiveSubscription(this);
        boolean openPage = false;

        // The card opens if its flag is true or the user is subscribed. For example, the body card
        // passes false, so an unsubscribed user gets the subscriber view, while the people card
        // passes true and opens regardless.
        if (isForSubscription || userIsSubscribed) {
            openPage = true;
        }

        if (openPage) {
            Intent intent = new Intent(BashkoFjaleteDuhura.this, BashkoFjalite_level.class);
            intent.putExtra("LEVEL", gameLevel);
            intent.putExtra("titleName", theGameName);
            // The level screen reads the level key from "LEVEL" and the header text from
            // "titleName". This menu always sends an empty "shared_name".
            intent.putExtra("shared_name", "");

            // The intent goes to the ad helper before the branch below. In the popup branch this
            // activity never calls startActivity itself, so the helper holds the only reference to
            // the pending launch.
            reklamat.cancel_add_x(intent);

            // There are three outcomes. If the helper is not ready, the level starts directly. If
            // it is ready and its popup is ready, only the popup is shown. If it is ready but the
            // popup is not, the counter is reset and the level starts.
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
            // User is not subscribed, show subscriber view
            method_called.openSubscriberView(BashkoFjaleteDuhura.this);
        }
    }

    private void setUpAds(){
        reklamat= new ReklamatPopupat(this);
        reklamat.startBanner();
    }


    /**
     * Each card maps to a fixed level key, a title string resource and a free flag. Nine cards
     * pass true and nine pass false. The false ones must match the cards tinted in
     * updateUIBasedOnSubscriptionStatus, so a new locked card has to be added in both places.
     */
    private void setUpClickListeners() {
        njerezitBashkoFjalite.setOnClickListener(v -> {
            String gameLevel = "njerezit";
            String theGameName = getString(R.string.njerezit);
            openPage(true, gameLevel, theGameName, v);
        });
        mobiljetBashkoFjalite.setOnClickListener(v -> {
            String gameLevel = "mobiljet";
            String theGameName = getString(R.string.mobiljet);
            openPage(true, gameLevel, theGameName, v);
        });
        kafshetBashkoFjalite.setOnClickListener(v -> {
            String gameLevel = "kafshet";
            String theGameName = getString(R.string.kafshet);
            openPage(true, gameLevel, theGameName, v);
        });
        objektetBashkoFjalite.setOnClickListener(v -> {
            String gameLevel = "objektet";
            String theGameName = getString(R.string.objektet);
            openPage(true, gameLevel, theGameName, v);
        });
        ushqimiBashkoFjalite.setOnClickListener(v -> {
            String gameLevel = "ushqimi";
            String theGameName = getString(R.string.ushqimet);
            openPage(true, gameLevel, theGameName, v);
        });
        pemetBashkoFjalite.setOnClickListener(v -> {
            String gameLevel = "pemet";
            String theGameName = getString(R.string.pemet);
            openPage(true, gameLevel, theGameName, v);
        });
        profesionetBashkoFjalite.setOnClickListener(v -> {
            String gameLevel = "profesionet";
            String theGameName = getString(R.string.profesionet);
            openPage(true, gameLevel, theGameName, v);
        });
        pijetBashkoFjalite.setOnClickListener(v -> {
            String gameLevel = "pijet";
            String theGameName = getString(R.string.pijet);
            openPage(true, gameLevel, theGameName, v);
        });
        trupiBashkoFjalite.setOnClickListener(v -> {
            // The level key here is not derived from the field name: the body card sends
            // "pjesetetrupit". Keys must stay exactly as the level screen expects them.
            String gameLevel = "pjesetetrupit";
            String theGameName = getString(R.string.pjesetetrupit);
            openPage(false, gameLevel, theGameName, v);
        });
        sportiBashkoFjalite.setOnClickListener(v -> {
            String gameLevel = "sportet";
            String theGameName = getString(R.string.sportet);
            openPage(true, gameLevel, theGameName, v);
        });
        shprehjetBashkoFjalite.setOnClickListener(v -> {
            String gameLevel = "gramatika_shprehje";
            String theGameName = getString(R.string.gramatika_shprehje);
            openPage(false, gameLevel, theGameName, v);
        });
        peremratBashkoFjalite.setOnClickListener(v -> {
            String gameLevel = "gramatika_peremrat";
            String theGameName = getString(R.string.gramatika_peremrat);
            openPage(false, gameLevel, theGameName, v);
        });
        veglatBashkoFjalite.setOnClickListener(v -> {
            String gameLevel = "veglat";
            String theGameName = getString(R.string.veglat);
            openPage(false, gameLevel, theGameName, v);
        });
        tekundertatBashkoFjalite.setOnClickListener(v -> {
            String gameLevel = "gramatika_tekundertat";
            String theGameName = getString(R.string.gramatika_tekundertat);
            openPage(false, gameLevel, theGameName, v);
        });
        veshjetBashkoFjalite.setOnClickListener(v -> {
            String gameLevel = "veshjet";
            String theGameName = getString(R.string.veshjet);
            openPage(false, gameLevel, theGameName, v);
        });
        insektet_buton.setOnClickListener(v -> {
            String gameLevel = "insektet";
            String theGameName = getString(R.string.insektet);
            openPage(false, gameLevel, theGameName, v);
        });
        natyraButton.setOnClickListener(v -> {
            String gameLevel = "natyra";
            String theGameName = getString(R.string.natyra);
            openPage(false, gameLevel, theGameName, v);
        });
        komunikacioniButton.setOnClickListener(v -> {
            String gameLevel = "komunikacioni";
            // The resource name is spelled komunifacioni while the level key is "komunikacioni";
            // both are used as they stand.
            String theGameName = getString(R.string.komunifacioni);
            openPage(false, gameLevel, theGameName, v);
        });

    }

    /**
     * Tints only the nine cards that openPage treats as locked. Subscribed users see them white,
     * others see unlockedItemBG. The free cards keep their layout color.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isSubscribed) {
        int activeCardBgColor = ContextCompat.getColor(this, android.R.color.white);
        int inactiveCardBgColor = ContextCompat.getColor(this, R.color.unlockedItemBG);
        int cardBgColor;

        if (isSubscribed) {
            cardBgColor = activeCardBgColor;
        } else {
            cardBgColor = inactiveCardBgColor;
        }

        trupiBashkoFjalite.setCardBackgroundColor(cardBgColor);
        shprehjetBashkoFjalite.setCardBackgroundColor(cardBgColor);
        peremratBashkoFjalite.setCardBackgroundColor(cardBgColor);
        veglatBashkoFjalite.setCardBackgroundColor(cardBgColor);
        tekundertatBashkoFjalite.setCardBackgroundColor(cardBgColor);
        veshjetBashkoFjalite.setCardBackgroundColor(cardBgColor);
        insektet_buton.setCardBackgroundColor(cardBgColor);
        natyraButton.setCardBackgroundColor(cardBgColor);
        komunikacioniButton.setCardBackgroundColor(cardBgColor);
    }


    /**
     * Mirrors the ad gating in openPage, but it finishes the activity instead of launching a
     * level. back_click receives this activity before the readiness checks. When the popup is
     * shown, finish is not called here.
     */
    @Override
    public void onBackPressed() {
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
        setContentView(R.layout.activity_bashko_fjalite_duhura);

        //get objects by their id
        getViewsById();

        // setUpAds must come before the AppActionBar constructor, because reklamat is passed in
        // and would otherwise still be null.
        setUpAds();
        new AppActionBar(this, (ImageButton) findViewById(R.id.leftButton),
                (TextView) findViewById(R.id.headerTitle), getString(R.string.bashkëfjalet), reklamat,
                (ImageButton) findViewById(R.id.rightButton), (ImageButton) findViewById(R.id.rightTwo));
    }

    /**
     * Reapplies the tint on every return to this screen, so a subscription change made elsewhere,
     * such as in the subscriber view, shows on the locked cards without recreating the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }
}
