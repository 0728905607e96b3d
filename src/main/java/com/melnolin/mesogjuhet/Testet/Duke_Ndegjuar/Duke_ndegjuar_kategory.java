/*
 * Category screen for the listening test: it shows thirteen level cards, each labelled with its
 * stored score percentage, and opens a level list when a card is tapped. onCreate loads the
 * layout, looks up the cards and percentage labels, attaches the tap listeners, and then creates
 * the ad helper and the action bar. onResume reads the subscription status and the scores again.
 * Each tap goes through openLevelFromButton into goToPage. For the five non-free levels, goToPage
 * sends users without an active subscription to the subscription view; otherwise it builds an
 * intent carrying the title and level id and either starts it or lets the ad popup take over. Back
 * presses follow the same ad check before finishing.
 */
package com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar;

import androidx.core.content.ContextCompat;

import android.content.Context;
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

public class Duke_ndegjuar_kategory extends AppCompatActivity {

    /**
     * Thirteen tappable level cards. The first eight are opened with freeAccess true; the last
     * five (two work levels, communication, nature, insects) are opened with freeAccess false and
     * are recoloured by subscription state.
     */
    private CardView dukeDegjuarNeshtepi_1, dukeDegjuarNeshtepi_2, dukeDegjuarNeshtepi_3,dukeDegjuarNerruge_1,dukeDegjuarNerruge_2,
            dukeDegjuarNeshkolle_1,dukeDegjuarNeshkolle_2,dukeDegjuarNeshkolle_3,dukeDegjuarNepune_1,dukeDegjuarNepune_2,
            insektet_buton,natyraButton,komunikacioniButton;
    /**
     * One percentage label per card, filled by setUpPerqindja from the score key of the matching
     * level id.
     */
    private TextView dukeDegjuarNeshtepi_1Perqindja,dukeDegjuarNeshtepi_2Perqindja,dukeDegjuarNeshtepi_3Perqindja,dukeDegjuarNerruge_1Perqindja,
            dukeDegjuarNerruge_2Perqindja,dukeDegjuarNeshkolle_1Perqindja,dukeDegjuarNeshkolle_2Perqindja,dukeDegjuarNeshkolle_3Perqindja,
            dukeDegjuarNepune_1Perqindja,dukeDegjuarNepune_2Perqindja,insektetPerqindja,natyraPerqindja,komunikacioniPerqindja;
    /**
     * Ad helper created in setUpAds. It is read at tap or back-press time and is passed to the
     * action bar, so it must exist before any of these happens.
     */
    private ReklamatPopupat reklamat;
    /**
     * Preferences handle for the score file, fetched again on every setUpPerqindja call.
     */
    private SharedPreferences perqindja;
    /**
     * Created at the start of getViewsById and used by goToPage to open the subscription view.
     */
    MethodCalled method_called;

    /**
     * Metoda që hap nivelin e zgjedhur, ose faqen e abonimit nëse niveli kërkon abonim.
     */
    private void goToPage(boolean freeAccess, String listId, String listName, View click) {
        // This runs before the subscription check, so every tap passes the tapped view and 1000 to
        // Extender.blockClick, including taps that end on the subscription page.
        Extender.blockClick(click, 1000);

        // Despite its name, this flag is true when SubscriptionManager reports an active
        // subscription.
        boolean neverSubcribers = SubscriptionManager.isActiveSubscription(this);

        // Only a level with freeAccess false, tapped without an active subscription, is
        // redirected. For example, tapping the level9 card while the flag is false opens the
        // subscription view and nothing else happens. Free levels skip this check whatever the
        // flag holds.
        if (!freeAccess && !neverSubcribers) {
            method_called.openSubscriberView(this);
            return;
        }

        // The level screen receives the display title under titleName and the level id, such as
        // dukeDegjuar_level4, under LEVELS.
        Intent showYourLevels = new Intent(Duke_ndegjuar_kategory.this, Duke_ndegjuar_level.class);
        showYourLevels.putExtra("titleName", listName);
        showYourLevels.putExtra("LEVELS", listId);
        // The intent is handed to the ad helper before the ad decision is made, so the helper
        // already holds it in the branch where the popup is shown instead of startActivity being
        // called here.
        reklamat.cancel_add_x(showYourLevels);
        // There are three outcomes. If the helper is not ready, the level starts at once. If it is
        // ready and the popup is prepared, the popup is shown and startActivity is not called
        // here. If it is ready but the popup is not prepared, the counter is reset and the level
        // starts.
        if (reklamat.isReadyToShow()) {
            if(reklamat.popupi_gatshem()){
                reklamat.show_popup();
            } else{
                reklamat.resetCounter();
                startActivity(showYourLevels);
            }
        }else{
            startActivity(showYourLevels);
        }
    }


    /**
     * Metoda për të marrë ID-të për të gjitha nivelet (shtëpi, rrugë, shkollë, punë, natyrë,
     * insekte dhe komunikacioni) dhe tekstet e përqindjes.
     */
    private void getViewsById() {
        // This must be created before any card is tapped, since goToPage uses it for the
        // subscription redirect.
        method_called = new MethodCalled(Duke_ndegjuar_kategory.this);
        dukeDegjuarNeshtepi_1 = findViewById(R.id.dukeDegjuarNeshtepi_1);
        dukeDegjuarNeshtepi_2 = findViewById(R.id.dukeDegjuarNeshtepi_2);
        dukeDegjuarNeshtepi_3 = findViewById(R.id.dukeDegjuarNeshtepi_3);
        dukeDegjuarNerruge_1 = findViewById(R.id.dukeDegjuarNerruge_1);
        dukeDegjuarNerruge_2 = findViewById(R.id.dukeDegjuarNerruge_2);
        dukeDegjuarNeshkolle_1 = findViewById(R.id.dukeDegjuarNeshkolle_1);
        dukeDegjuarNeshkolle_2 = findViewById(R.id.dukeDegjuarNeshkolle_2);
        dukeDegjuarNeshkolle_3 = findViewById(R.id.dukeDegjuarNeshkolle_3);
        dukeDegjuarNepune_1 = findViewById(R.id.dukeDegjuarNepune_1);
        dukeDegjuarNepune_2 = findViewById(R.id.dukeDegjuarNepune_2);
        insektet_buton = findViewById(R.id.insektet_buton);
        natyraButton = findViewById(R.id.natyraButton);
        komunikacioniButton = findViewById(R.id.komunikacioniButton);
        // Listeners are attached while reklamat is still null. This works because the listeners
        // read reklamat only when a tap arrives, and by then onCreate has already run setUpAds.
        setUpClickListeners();

        // The percentage labels must be looked up before setUpPerqindja writes into them.
        getPerqindjaTexts();
        setUpPerqindja();

        // Colours are set here and set again in onResume, which also runs after onCreate.
        boolean neverSubcribers = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(neverSubcribers);
    }

    private void getPerqindjaTexts() {
        dukeDegjuarNeshtepi_1Perqindja = findViewById(R.id.dukeDegjuarNeshtepi_1Perqindja);
        dukeDegjuarNeshtepi_2Perqindja = findViewById(R.id.dukeDegjuarNeshtepi_2Perqindja);
        dukeDegjuarNeshtepi_3Perqindja = findViewById(R.id.dukeDegjuarNeshtepi_3Perqindja);
        dukeDegjuarNerruge_1Perqindja = findViewById(R.id.dukeDegjuarNerruge_1Perqindja);
        dukeDegjuarNerruge_2Perqindja = findViewById(R.id.dukeDegjuarNerruge_2Perqindja);
        dukeDegjuarNeshkolle_1Perqindja = findViewById(R.id.dukeDegjuarNeshkolle_1Perqindja);
        dukeDegjuarNeshkolle_2Perqindja = findViewById(R.id.dukeDegjuarNeshkolle_2Perqindja);
        dukeDegjuarNeshkolle_3Perqindja = findViewById(R.id.dukeDegjuarNeshkolle_3Perqindja);
        dukeDegjuarNepune_1Perqindja = findViewById(R.id.dukeDegjuarNepune_1Perqindja);
        dukeDegjuarNepune_2Perqindja = findViewById(R.id.dukeDegjuarNepune_2Perqindja);
        insektetPerqindja = findViewById(R.id.insektetPerqindja);
        natyraPerqindja = findViewById(R.id.natyraPerqindja);
        komunikacioniPerqindja = findViewById(R.id.komunikacioniPerqindja);
    }


    /**
     * Metoda që përdoret për të marrë reklamat.
     */
    private void setUpAds(){
        reklamat = new ReklamatPopupat(Duke_ndegjuar_kategory.this);
    }

    /**
     * Metoda që përdoret për të vendosur listener të klikueshme,
     * pasi që klikohen nivelet do të hapen.
     */
    private void setUpClickListeners(){
        // Level ids run from level1 to level13 in the order of the cards below. Each id both
        // selects the level and forms the score key read in setUpPerqindja.
        dukeDegjuarNeshtepi_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three home cards share one title string, so only the level id tells them
                // apart; the street, school and work groups follow the same pattern.
                openLevelFromButton(Duke_ndegjuar_kategory.this,true, "dukeDegjuar_level1",
                        getString(R.string.dukeDegjuarneShtepi),v);
            }
        });

        dukeDegjuarNeshtepi_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevelFromButton(Duke_ndegjuar_kategory.this,true, "dukeDegjuar_level2",
                        getString(R.string.dukeDegjuarneShtepi),v);
            }
        });

        dukeDegjuarNeshtepi_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevelFromButton(Duke_ndegjuar_kategory.this,true, "dukeDegjuar_level3",
                        getString(R.string.dukeDegjuarneShtepi),v);
            }
        });

        dukeDegjuarNerruge_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevelFromButton(Duke_ndegjuar_kategory.this,true, "dukeDegjuar_level4",
                        getString(R.string.dukeDegjuarnerruge),v);
            }
        });

        dukeDegjuarNerruge_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevelFromButton(Duke_ndegjuar_kategory.this,true, "dukeDegjuar_level5",
                        getString(R.string.dukeDegjuarnerruge),v);
            }
        });

        dukeDegjuarNeshkolle_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevelFromButton(Duke_ndegjuar_kategory.this,true, "dukeDegjuar_level6",
                        getString(R.string.dukeDegjuarneShkolle),v);
            }
        });

        dukeDegjuarNeshkolle_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevelFromButton(Duke_ndegjuar_kategory.this,true, "dukeDegjuar_level7",
                        getString(R.string.dukeDegjuarneShkolle),v);
            }
        });

        dukeDegjuarNeshkolle_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevelFromButton(Duke_ndegjuar_kategory.this,true, "dukeDegjuar_level8",
                        getString(R.string.dukeDegjuarneShkolle),v);
            }
        });

        dukeDegjuarNepune_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From here on freeAccess is false, so these five levels need an active
                // subscription. They match the five cards recoloured in
                // updateUIBasedOnSubscriptionStatus.
                openLevelFromButton(Duke_ndegjuar_kategory.this,false, "dukeDegjuar_level9",
                        getString(R.string.dukeDegjuarNepune),v);
            }
        });

        dukeDegjuarNepune_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevelFromButton(Duke_ndegjuar_kategory.this,false, "dukeDegjuar_level10",
                        getString(R.string.dukeDegjuarNepune),v);
            }
        });

        komunikacioniButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Communication, nature and insects take level11, level12 and level13 in that
                // order, and their percentage labels read the same ids.
                openLevelFromButton(Duke_ndegjuar_kategory.this,false, "dukeDegjuar_level11",
                        getString(R.string.komunikacioni),v);
            }
        });

        natyraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevelFromButton(Duke_ndegjuar_kategory.this,false, "dukeDegjuar_level12",
                        getString(R.string.natyraText),v);
            }
        });

        insektet_buton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevelFromButton(Duke_ndegjuar_kategory.this,false, "dukeDegjuar_level13",
                        getString(R.string.insektet),v);
            }
        });
    }

    /**
     * Metoda që përdoret për të hapur nivelin pasi të klikohet në button.
     */
    public static void openLevelFromButton(Duke_ndegjuar_kategory to, boolean freeAccess, String listID, String listName, View click) {
        // Forwards to the given activity's private goToPage, where all access and ad checks
        // happen.
        to.goToPage(freeAccess,listID,listName,click);
    }


    /**
     * Metoda që lexon përqindjet e rezultateve të ruajtura në SharedPreferences
     * dhe i shfaq në tekstet e secilës kategori (shtëpi, rrugë, shkollë, punë,
     * natyrë, insekte dhe komunikacioni).
     */
    private void setUpPerqindja(){
        // Each key is perqindja_kategorise_, then the level id, then _dukeNdegjuar. So the card
        // that opens dukeDegjuar_level4 shows the int stored under
        // perqindja_kategorise_dukeDegjuar_level4_dukeNdegjuar.
        perqindja = getSharedPreferences("PERQINDJA_TESTET", Context.MODE_PRIVATE);
        // A missing key falls back to 0, so an unplayed level shows 0%, and a stored 75 shows 75%.
        // The stored int is printed as it is, with no clamping to any range.
        dukeDegjuarNeshtepi_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level1_dukeNdegjuar",0)+"%");
        dukeDegjuarNeshtepi_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level2_dukeNdegjuar",0)+"%");
        dukeDegjuarNeshtepi_3Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level3_dukeNdegjuar",0)+"%");
        dukeDegjuarNerruge_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level4_dukeNdegjuar",0)+"%");
        dukeDegjuarNerruge_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level5_dukeNdegjuar",0)+"%");
        dukeDegjuarNeshkolle_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level6_dukeNdegjuar",0)+"%");
        dukeDegjuarNeshkolle_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level7_dukeNdegjuar",0)+"%");
        dukeDegjuarNeshkolle_3Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level8_dukeNdegjuar",0)+"%");
        dukeDegjuarNepune_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level9_dukeNdegjuar",0)+"%");
        dukeDegjuarNepune_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level10_dukeNdegjuar",0)+"%");
        // The last three labels are set in reverse id order, starting with insects at level13, but
        // each label still reads the same id its card opens.
        insektetPerqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level13_dukeNdegjuar",0)+"%");
        natyraPerqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level12_dukeNdegjuar",0)+"%");
        komunikacioniPerqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level11_dukeNdegjuar",0)+"%");
    }

    /**
     * Metoda updateUIBasedOnSubscriptionStatus ndryshon ngjyrën e sfondit të niveleve që kërkojnë abonim:
     * e bardhë nëse përdoruesi ka abonim aktiv, përndryshe ngjyra e kyçjes.
     * @param neverSubcribers true nëse abonimi është aktiv
     */
    private void updateUIBasedOnSubscriptionStatus(boolean neverSubcribers) {
        // With an active subscription, the five locked cards are painted white; otherwise they
        // take the lockerBackground colour. The first eight cards are never changed here.
        int neverColor = ContextCompat.getColor(this, android.R.color.white);
        int subColor = ContextCompat.getColor(this, R.color.lockerBackground);
        int currentColor = neverSubcribers ? neverColor : subColor;

        dukeDegjuarNepune_1.setCardBackgroundColor(currentColor);
        dukeDegjuarNepune_2.setCardBackgroundColor(currentColor);
        komunikacioniButton.setCardBackgroundColor(currentColor);
        natyraButton.setCardBackgroundColor(currentColor);
        insektet_buton.setCardBackgroundColor(currentColor);
    }


    /**
     * Metoda që kryen klikimin e kthimit
     */
    @Override
    public void onBackPressed() {
        // The ad helper is told about the back press first. Then the same ready/popup check used
        // in goToPage decides between showing the popup and finishing.
        reklamat.back_click(Duke_ndegjuar_kategory.this);
        if (reklamat.isReadyToShow()){
            if(reklamat.popupi_gatshem()){
                // In this branch the activity is not finished here.
                reklamat.show_popup();
            } else{
                reklamat.resetCounter();
                finish();
            }

        }else{
            finish();
        }
    }

    /**
     * Metoda onCreate vendos layout-in, pamjet, reklamat dhe action bar-in.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getViewsById, since every lookup there depends on it.
        setContentView(R.layout.duke_ndegjuar_kategory);
        getViewsById();
        // The ad helper is built before AppActionBar so that the action bar receives a non-null
        // instance.
        setUpAds();
        new AppActionBar(Duke_ndegjuar_kategory.this, findViewById(R.id.shigjeta),
                findViewById(R.id.tekstiIemrit), getString(R.string.dukeNdegjuarTextIcon), reklamat,findViewById(R.id.lockSubscribers),
                findViewById(R.id.lockSubscribersSolid));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on each resume so that a subscription change or a score saved while another
        // screen was in front is shown on return.
        boolean neverSubcribers = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(neverSubcribers);
        setUpPerqindja();
    }

}
