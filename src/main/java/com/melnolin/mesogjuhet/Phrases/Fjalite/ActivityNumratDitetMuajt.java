/*
 * Builds a category menu screen with 23 cards, 28 saved-word counters, six user-list slots, a
 * create-list button and a search button. In onCreate, getViewsById binds the views, wires every
 * click listener and runs the first refresh. setUpAds then creates the shared ReklamatPopupat, and
 * AppActionBar is built with it. Category cards hand a table key and the parent key "alfabeti" to
 * MethodCalled.goToPage, and the saved-word counters read from tables with those same keys. The
 * alphabet card and the back button both pass through the same reklamat readiness checks. onResume
 * repeats the refresh of tint, counts and user-list slots each time the screen returns.
 */
package com.melnolin.mesogjuhet.Phrases.Fjalite;

import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.Alfabeti.AlfabetiActivity;
import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Interfaces.PopupDismissListener;
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.Activity.GenerateWordsOrPhraseActivity;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.UserList_Manager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen's state is its view references plus four helpers: the database, the user-list
 * manager, the navigation helper and the ad helper. Every view is bound once in getViewsById, and
 * the views only change content afterwards.
 */
public class ActivityNumratDitetMuajt extends AppCompatActivity {

    /**
     * Twenty-three category cards in all: one opens AlfabetiActivity directly, ten call goToPage
     * with a leading true, and twelve call it with a leading false. Those twelve are exactly the
     * cards recoloured by subscription status.
     */
    private CardView alfabetiAlfabetiButton, alfabetiNumratButton, alfabetiDitetButton,
            alfabetiMuajtButton, alfabetiNgjyratButton, alfabetiStinetButton, alfabetiMotiButton,
            alfabetiEmocionetButton, alfabetiSportiButton, alfabetiProfesionetButton, alfabetiTrupiButton,
            alfabetiObjektetButton, alfabetiMobiljetButton, alfabetiKafshetButton, alfabetiPijetButton,
            alfabetiPemetButton, alfabetiVeshjetButton, alfabetiNjerezitButton, alfabetiVeglatButton,
            alfabetiUshqimiButton,
            insektet_buton, natyraButton, komunikacioniButton;

    /**
     * The first 22 counters pair one-to-one with the category cards other than the alphabet card;
     * the six online_N_Saved counters pair with the six user-list slots. checkSavedWord writes
     * each one only when its table exists.
     */
    private TextView alfabetiNumratSavedText, alfabetiDitetSavedText, alfabetiMuajtSavedText,
            alfabetiNgjyratSavedText, alfabetiStinetSavedText, alfabetiMotiSavedText,
            alfabetiEmocionetSavedText, alfabetiSportiSavedText, alfabetiProfesionetSavedText,
            alfabetiTrupiSavedText, alfabetiObjektetSavedText, alfabetiMobiljetSavedText,
            alfabetiKafshetSavedText, alfabetiPijetSavedText, alfabetiPemetSavedText,
            alfabetiVeshjetSavedText, alfabetiNjerezitSavedText, alfabetiVeglatSavedText,
            alfabetiUshqimiSavedText, insektetSavedText, natyraSavedText, komunikacioniSavedText,
            online_1_Saved, online_2_Saved, online_3_Saved, online_4_Saved, online_5_Saved,
            online_6_Saved;

    /**
     * Used only by checkSavedWord, to test whether a category table exists and to count its saved
     * rows.
     */
    MyDatabaseHelper database;
    UserList_Manager userListManager;
    MethodCalled method_called;
    /**
     * createListButton opens the list-creation flow for the "alfabeti" category; searchPhrase
     * starts GenerateWordsOrPhraseActivity.
     */
    private MaterialButton createListButton, searchPhrase;
    /**
     * One tap target per user-list slot; slot N opens the page keyed "alfabeti_N_online".
     */
    private MaterialCardView online_1_click, online_2_click, online_3_click, online_4_click,
            online_5_click, online_6_click;
    /**
     * Containers, delete buttons and titles for the six user-list slots, passed in slot order to
     * UserList_Manager.setOnlineView, which decides their content.
     */
    RelativeLayout relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add, relativ_5_add,
            relativ_6_add;
    CardView delete_1_add, delete_2_add, delete_3_add, delete_4_add, delete_5_add, delete_6_add;
    TextView text_1_add, text_2_add, text_3_add, text_4_add, text_5_add, text_6_add;
    /**
     * Loaded once in getViewsById and reused on every setOnlineView call, so it must be loaded
     * before the first of those calls.
     */
    private Animation hideButtonAnim;
    /**
     * Stays null until setUpAds runs after getViewsById. The listeners read it only when clicked,
     * so it is set by the time the user can tap.
     */
    private ReklamatPopupat reklamat;


    /**
     * Binds every view and creates the helpers, then wires listeners and performs the first
     * refresh. Helpers and views must exist before setUpClickListeners, checkAllSavedCategory and
     * setOnlineView use them, which is why those calls come last.
     */
    private void getViewsById() {

        method_called = new MethodCalled(ActivityNumratDitetMuajt.this);
        // Opened here so checkAllSavedCategory, called at the end of this method, can query it.
        database = new MyDatabaseHelper(this);

        alfabetiAlfabetiButton = findViewById(R.id.alfabeti_alfabeti);
        alfabetiNumratButton = findViewById(R.id.alfabeti_numrat);
        alfabetiDitetButton = findViewById(R.id.alfabeti_ditet);
        alfabetiMuajtButton = findViewById(R.id.alfabeti_muajt);
        alfabetiNgjyratButton = findViewById(R.id.alfabeti_ngjyrat);
        alfabetiStinetButton = findViewById(R.id.alfabeti_stinet);
        alfabetiMotiButton = findViewById(R.id.alfabeti_moti);
        alfabetiEmocionetButton = findViewById(R.id.alfabeti_emocionet);
        alfabetiSportiButton = findViewById(R.id.alfabeti_sporti);
        alfabetiProfesionetButton = findViewById(R.id.alfabeti_profesionet);
        alfabetiTrupiButton = findViewById(R.id.alfabeti_trupi);
        alfabetiObjektetButton = findViewById(R.id.alfabeti_objektet);
        alfabetiMobiljetButton = findViewById(R.id.alfabeti_mobiljet);
        alfabetiKafshetButton = findViewById(R.id.alfabeti_kafshet);
        alfabetiPijetButton = findViewById(R.id.alfabeti_pijet);
        alfabetiPemetButton = findViewById(R.id.alfabeti_pemet);
        alfabetiVeshjetButton = findViewById(R.id.alfabeti_veshjet);
        alfabetiNjerezitButton = findViewById(R.id.alfabeti_njerezit);
        alfabetiVeglatButton = findViewById(R.id.alfabeti_veglat);
        alfabetiUshqimiButton = findViewById(R.id.alfabeti_ushqimi);
        insektet_buton = findViewById(R.id.alfabeti_insektet);
        natyraButton = findViewById(R.id.alfabeti_natyra);
        komunikacioniButton = findViewById(R.id.alfabeti_komunikacioni);

        // Counter ids follow the same stem as their cards, e.g. alfabeti_numrat pairs with
        // alfabeti_numrat_saved_text.
        alfabetiNumratSavedText = findViewById(R.id.alfabeti_numrat_saved_text);
        alfabetiDitetSavedText = findViewById(R.id.alfabeti_ditet_saved_text);
        alfabetiMuajtSavedText = findViewById(R.id.alfabeti_muajt_saved_text);
        alfabetiNgjyratSavedText = findViewById(R.id.alfabeti_ngjyrat_saved_text);
        alfabetiStinetSavedText = findViewById(R.id.alfabeti_stinet_saved_text);
        alfabetiMotiSavedText = findViewById(R.id.alfabeti_moti_saved_text);
        alfabetiEmocionetSavedText = findViewById(R.id.alfabeti_emocionet_saved_text);
        alfabetiSportiSavedText = findViewById(R.id.alfabeti_sporti_saved_text);
        alfabetiProfesionetSavedText = findViewById(R.id.alfabeti_profesionet_saved_text);
        alfabetiTrupiSavedText = findViewById(R.id.alfabeti_trupi_saved_text);
        alfabetiObjektetSavedText = findViewById(R.id.alfabeti_objektet_saved_text);
        alfabetiMobiljetSavedText = findViewById(R.id.alfabeti_mobiljet_saved_text);
        alfabetiKafshetSavedText = findViewById(R.id.alfabeti_kafshet_saved_text);
        alfabetiPijetSavedText = findViewById(R.id.alfabeti_pijet_saved_text);
        alfabetiPemetSavedText = findViewById(R.id.alfabeti_pemet_saved_text);
        alfabetiVeshjetSavedText = findViewById(R.id.alfabeti_veshjet_saved_text);
        alfabetiNjerezitSavedText = findViewById(R.id.alfabeti_njerezit_saved_text);
        alfabetiVeglatSavedText = findViewById(R.id.alfabeti_veglat_saved_text);
        alfabetiUshqimiSavedText = findViewById(R.id.alfabeti_ushqimi_saved_text);
        insektetSavedText = findViewById(R.id.alfabeti_insektet_saved_text);
        natyraSavedText = findViewById(R.id.alfabeti_natyra_saved_text);
        komunikacioniSavedText = findViewById(R.id.alfabeti_komunikacioni_saved_text);

        // Slot counters; their tables are named alfabeti_1_online through alfabeti_6_online in
        // checkAllSavedCategory.
        online_1_Saved = findViewById(R.id.alfabeti_saved_1_online);
        online_2_Saved = findViewById(R.id.alfabeti_saved_2_online);
        online_3_Saved = findViewById(R.id.alfabeti_saved_3_online);
        online_4_Saved = findViewById(R.id.alfabeti_saved_4_online);
        online_5_Saved = findViewById(R.id.alfabeti_saved_5_online);
        online_6_Saved = findViewById(R.id.alfabeti_saved_6_online);

        createListButton = findViewById(R.id.create_list_button);

        searchPhrase = findViewById(R.id.search_phrase);

// ======================================== USER LIST

        method_called = new MethodCalled(ActivityNumratDitetMuajt.this);
        // Created before setOnlineView below; onResume calls it again with the same arguments.
        userListManager = new UserList_Manager(this);

        // The search button's label is set in code, not taken from the layout.
        searchPhrase.setText(R.string.search);

        // The six slot containers, the delete cards and the text views below are all looked up
        // before setOnlineView receives them; a null from a missing id would reach
        // UserList_Manager.
        relativ_1_add = findViewById(R.id.relative_query_list_1); // Container
        relativ_2_add = findViewById(R.id.relative_query_list_2); // Container
        relativ_3_add = findViewById(R.id.relative_query_list_3); // Container
        relativ_4_add = findViewById(R.id.relative_query_list_4); // Container
        relativ_5_add = findViewById(R.id.relative_query_list_5); // Container
        relativ_6_add = findViewById(R.id.relative_query_list_6); // Container

        delete_1_add = findViewById(R.id.delete_1_list_online);
        delete_2_add = findViewById(R.id.delete_2_list_online);
        delete_3_add = findViewById(R.id.delete_3_list_online);
        delete_4_add = findViewById(R.id.delete_4_list_online);
        delete_5_add = findViewById(R.id.delete_5_list_online);
        delete_6_add = findViewById(R.id.delete_6_list_online);

        text_1_add = findViewById(R.id.text_online_1);
        text_2_add = findViewById(R.id.text_online_2);
        text_3_add = findViewById(R.id.text_online_3);
        text_4_add = findViewById(R.id.text_online_4);
        text_5_add = findViewById(R.id.text_online_5);
        text_6_add = findViewById(R.id.text_online_6);

        online_1_click = findViewById(R.id.online_query_1);
        online_2_click = findViewById(R.id.online_query_2);
        online_3_click = findViewById(R.id.online_query_3);
        online_4_click = findViewById(R.id.online_query_4);
        online_5_click = findViewById(R.id.online_query_5);
        online_6_click = findViewById(R.id.online_query_6);

        // Must be loaded before setOnlineView, which receives it as its last argument.
        hideButtonAnim = AnimationUtils.loadAnimation(this, R.anim.hide_button_icon);

        // The first argument is the category key, the same "alfabeti" string every goToPage call
        // and createListButton receive as their parent category.
        userListManager.setOnlineView("alfabeti",
                relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add,
                relativ_5_add, relativ_6_add, delete_1_add, delete_2_add, delete_3_add, delete_4_add,
                delete_5_add, delete_6_add, text_1_add, text_2_add, text_3_add, text_4_add, text_5_add,
                text_6_add, hideButtonAnim);

// ======================================== USER LIST

        setUpClickListeners();
        // First fill of all 28 counters; onResume fills them again right after onCreate on first
        // start.
        checkAllSavedCategory();
        // Reads subscription state once for this pass; onResume reads it again, so a change made
        // elsewhere shows when the screen returns.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));

    }

    /**
     * Creates the ad helper that the alphabet card, the back button and AppActionBar all share;
     * the banner starts as soon as the helper exists.
     */
    private void setUpAds() {

        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * Every listener is an anonymous class that forwards to a helper, so the logic of each click
     * sits in goToPage, alfabetiButtonClick or the intent built for search.
     */
    private void setUpClickListeners() {

        // Unlike the other cards, this one opens AlfabetiActivity through the ad checks in
        // alfabetiButtonClick rather than through goToPage.
        alfabetiAlfabetiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alfabetiButtonClick();
            }
        });

        alfabetiNumratButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arguments are, in order: a flag (true for these ten cards), the localized title,
                // the table key, the clicked view, false, this activity, false, and the parent
                // key. The table key must match the one checkSavedWord uses for this card's
                // counter, e.g. "numrat".
                method_called.goToPage(true, getString((R.string.numrat)), "numrat", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        alfabetiDitetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, getString((R.string.ditet_e_javes_list)), "ditet_e_javes", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        alfabetiMuajtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, getString((R.string.muajt_i_vitit_list)), "muajt", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        alfabetiNgjyratButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, getString((R.string.ngjyrat_list)), "ngjyrat", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        alfabetiStinetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, getString((R.string.stinet_list)), "stinet", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");

            }
        });

        alfabetiMotiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, getString((R.string.moti_list)), "moti", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");

            }
        });

        alfabetiEmocionetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, getString((R.string.emocionet_list)), "emocionet", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        alfabetiSportiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, getString((R.string.sportet_list)), "sportet", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");

            }
        });

        alfabetiProfesionetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, getString((R.string.profesionet_list)), "profesionet", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        alfabetiTrupiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The table key "pjesetetrupit" differs from the card's own stem "trupi";
                // checkAllSavedCategory uses the same key, so the two must change together.
                method_called.goToPage(true, getString((R.string.trupi_list)), "pjesetetrupit", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        alfabetiObjektetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From here down, the leading flag is false; these are the same twelve cards whose
                // background updateUIBasedOnSubscriptionStatus recolours.
                method_called.goToPage(false, getString((R.string.objektet_list)), "objektet", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        alfabetiMobiljetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(false, getString((R.string.mobiljet_list)), "mobiljet", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        alfabetiKafshetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(false, getString((R.string.kafshet_list)), "kafshet", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        alfabetiPijetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title comes from R.string.pjetjet_list while the table key is "pijet"; only
                // the key has to match checkAllSavedCategory.
                method_called.goToPage(false, getString((R.string.pjetjet_list)), "pijet", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        alfabetiPemetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(false, getString((R.string.pemet_list)), "pemet", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        alfabetiVeshjetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(false, getString((R.string.veshjet_list)), "veshjet", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        alfabetiNjerezitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(false, getString((R.string.fjalite_njerezit_list)), "njerezit", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        alfabetiVeglatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(false, getString((R.string.veglat_view)), "veglat", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");

            }
        });

        alfabetiUshqimiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(false, getString((R.string.ushqimi_view)), "ushqimi", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        insektet_buton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(false, getString((R.string.insektet)), "insektet", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        natyraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(false, getString((R.string.natyra)), "natyra", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        komunikacioniButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(false, getString((R.string.komunikacioni)), "komunikacioni", view, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        online_1_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User-list slots pass literal strings instead of localized titles, and pass true
                // in both the fifth and seventh positions where category cards pass false. Slot 1
                // uses table "alfabeti_1_online", the table counted into online_1_Saved.
                method_called.goToPage(true, "alfabeti_1_title_online", "alfabeti_1_online", v, true, ActivityNumratDitetMuajt.this, true, "alfabeti");
            }
        });

        online_2_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, "alfabeti_2_title_online", "alfabeti_2_online", v, true, ActivityNumratDitetMuajt.this, true, "alfabeti");
            }
        });

        online_3_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, "alfabeti_3_title_online", "alfabeti_3_online", v, true, ActivityNumratDitetMuajt.this, true, "alfabeti");
            }
        });

        online_4_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, "alfabeti_4_title_online", "alfabeti_4_online", v, true, ActivityNumratDitetMuajt.this, true, "alfabeti");
            }
        });

        online_5_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, "alfabeti_5_title_online", "alfabeti_5_online", v, true, ActivityNumratDitetMuajt.this, true, "alfabeti");
            }
        });

        online_6_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, "alfabeti_6_title_online", "alfabeti_6_online", v, true, ActivityNumratDitetMuajt.this, true, "alfabeti");
            }
        });

// ================================== USER LISTS =======================================

        createListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens list creation under the "alfabeti" key; the listener passed here does
                // nothing when the popup closes, and the counters and slots refresh in onResume
                // instead.
                method_called.createListButton("alfabeti", new PopupDismissListener() {
                    @Override
                    public void onDissmissPopup() {
                    }
                });
            }
        });


// ================================== USER LISTS =======================================

        searchPhrase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra "kategoriaActivity" carries the same category key used throughout this
                // screen.
                Intent i = new Intent(ActivityNumratDitetMuajt.this, GenerateWordsOrPhraseActivity.class);
                i.putExtra("kategoriaActivity", "alfabeti");
                startActivity(i);
            }
        });

    }

    /**
     * Recolours only the twelve cards whose goToPage call passes false; the other eleven cards
     * keep their layout colour. Example: with no active subscription all twelve become
     * R.color.antibodyMassGray, and with one they become white.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isActive) {
        int enabledColor = ContextCompat.getColor(this, android.R.color.white);
        int disabledColor = ContextCompat.getColor(this, R.color.antibodyMassGray);

        // Set the background color based on the subscription status
        int backgroundColor = isActive ? enabledColor : disabledColor;


        // The list here must track the set of cards whose goToPage call passes false; adding a
        // card to one list and not the other would leave its tint out of step.
        alfabetiObjektetButton.setCardBackgroundColor(backgroundColor);
        alfabetiMobiljetButton.setCardBackgroundColor(backgroundColor);
        alfabetiKafshetButton.setCardBackgroundColor(backgroundColor);
        alfabetiPijetButton.setCardBackgroundColor(backgroundColor);
        alfabetiPemetButton.setCardBackgroundColor(backgroundColor);
        alfabetiVeshjetButton.setCardBackgroundColor(backgroundColor);
        alfabetiNjerezitButton.setCardBackgroundColor(backgroundColor);
        alfabetiVeglatButton.setCardBackgroundColor(backgroundColor);
        alfabetiUshqimiButton.setCardBackgroundColor(backgroundColor);
        insektet_buton.setCardBackgroundColor(backgroundColor);
        natyraButton.setCardBackgroundColor(backgroundColor);
        komunikacioniButton.setCardBackgroundColor(backgroundColor);

    }

    /**
     * Opens AlfabetiActivity with one of three outcomes. If reklamat is not ready, the activity
     * starts at once. If it is ready and the popup is prepared, only show_popup runs and this
     * method starts nothing. If it is ready but the popup is not prepared, the counter is reset
     * and the activity starts.
     */
    public void alfabetiButtonClick() {
        Intent intent = new Intent(this, AlfabetiActivity.class);
        // The intent is handed to reklamat before any check, including in the branch where this
        // method itself never calls startActivity.
        reklamat.cancel_add_x(intent);
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                // Reset comes before the start, so the counter is cleared even though no popup was
                // shown.
                reklamat.resetCounter();
                startActivity(intent);
            }
        } else {
            startActivity(intent);
        }
    }

    /**
     * Refreshes all 28 counters: 22 category tables, then six slot tables. Each key must match the
     * goToPage key of the card the counter belongs to.
     */
    public void checkAllSavedCategory() {

        checkSavedWord(alfabetiNumratSavedText, "numrat");
        checkSavedWord(alfabetiDitetSavedText, "ditet_e_javes");
        checkSavedWord(alfabetiMuajtSavedText, "muajt");
        checkSavedWord(alfabetiNgjyratSavedText, "ngjyrat");
        checkSavedWord(alfabetiStinetSavedText, "stinet");
        checkSavedWord(alfabetiMotiSavedText, "moti");
        checkSavedWord(alfabetiEmocionetSavedText, "emocionet");
        checkSavedWord(alfabetiSportiSavedText, "sportet");
        checkSavedWord(alfabetiProfesionetSavedText, "profesionet");
        checkSavedWord(alfabetiTrupiSavedText, "pjesetetrupit");
        checkSavedWord(alfabetiObjektetSavedText, "objektet");
        checkSavedWord(alfabetiMobiljetSavedText, "mobiljet");
        checkSavedWord(alfabetiKafshetSavedText, "kafshet");
        checkSavedWord(alfabetiPijetSavedText, "pijet");
        checkSavedWord(alfabetiPemetSavedText, "pemet");
        checkSavedWord(alfabetiVeshjetSavedText, "veshjet");
        checkSavedWord(alfabetiNjerezitSavedText, "njerezit");
        checkSavedWord(alfabetiVeglatSavedText, "veglat");
        checkSavedWord(alfabetiUshqimiSavedText, "ushqimi");
        checkSavedWord(insektetSavedText, "insektet");
        checkSavedWord(natyraSavedText, "natyra");
        checkSavedWord(komunikacioniSavedText, "komunikacioni");

        // The slot tables follow the pattern alfabeti_N_online for N from 1 to 6, the same keys
        // the slot listeners pass to goToPage.
        checkSavedWord(online_1_Saved, "alfabeti_1_online");
        checkSavedWord(online_2_Saved, "alfabeti_2_online");
        checkSavedWord(online_3_Saved, "alfabeti_3_online");
        checkSavedWord(online_4_Saved, "alfabeti_4_online");
        checkSavedWord(online_5_Saved, "alfabeti_5_online");
        checkSavedWord(online_6_Saved, "alfabeti_6_online");
    }

    /**
     * Writes the saved-row count of one table into a counter. When the table does not exist the
     * view is left untouched, so it keeps whatever text it had, the layout's value on first run or
     * an earlier count later.
     */
    public void checkSavedWord(TextView text, String category_name) {
        if (database.tableExists(category_name)) {
            // The table is checked first, so the count is only queried for a table that exists.
            int count = database.countSavedWordsByTable(category_name);
            // Concatenation turns the int into digits, e.g. a count of 7 becomes "7", and 0
            // becomes "0" rather than leaving the view blank.
            String numberString = "" + count;
            text.setText(numberString);
        }
    }

    /**
     * Follows the same three-way branching as alfabetiButtonClick, but the exit action is
     * finish(). super.onBackPressed() is never called, so the screen closes only in the two
     * finish() branches. In the popup branch the activity stays open.
     */
    @Override
    public void onBackPressed() {
        // Called before the readiness checks, mirroring cancel_add_x in alfabetiButtonClick.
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

    /**
     * Order matters: the layout must be set before getViewsById looks up views, and setUpAds must
     * run before AppActionBar so the action bar receives a non-null reklamat.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kategoria_alfabeti_activity);

        // The same title string goes to the window title and to AppActionBar.
        String theActivityTitle = getString(R.string.alfabeti);
        setTitle(theActivityTitle);

        // Binds views, wires listeners and does the first refresh; reklamat is still null at this
        // point.
        getViewsById();
        // Must stay before the AppActionBar construction below, which takes reklamat as an
        // argument.
        setUpAds();

// Will set up Button Icons, with popups when clicked
        ImageButton settings_button = findViewById(R.id.settings_popup);
        TextView settings_text = findViewById(R.id.theme_name);
        ImageButton favorites_button_in_list = findViewById(R.id.favorite_button);
        ImageButton magazine_button_air = findViewById(R.id.magazine_button);
        // The instance is not kept; the action bar is built from the buttons and title passed
        // here.
        new AppActionBar(ActivityNumratDitetMuajt.this, settings_button, settings_text, theActivityTitle, reklamat, favorites_button_in_list, magazine_button_air);
// Will set up Button Icons, with popups when clicked
    }

    /**
     * Runs after onCreate on first start and again on every return. Each time it re-reads the
     * subscription, all 28 counters and the six user-list slots, so changes made while another
     * screen was in front show here.
     */
    @Override
    public void onResume() {
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
        checkAllSavedCategory();
        // Same arguments as the call in getViewsById, so the slot views are rebuilt from
        // UserList_Manager's current data.
        userListManager.setOnlineView("alfabeti",
                relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add,
                relativ_5_add, relativ_6_add, delete_1_add, delete_2_add, delete_3_add, delete_4_add,
                delete_5_add, delete_6_add, text_1_add, text_2_add, text_3_add, text_4_add, text_5_add,
                text_6_add, hideButtonAnim);
        // The base onResume runs only after the three refresh steps above.
        super.onResume();
    }

}
