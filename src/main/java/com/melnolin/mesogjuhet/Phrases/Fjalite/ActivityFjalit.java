/*
 * Runs the phrase-category screen: a grid of thirteen fixed category cards, each showing how many
 * phrases are saved in its database table, plus six "online" list slots whose visibility and
 * labels are handled by UserList_Manager. onCreate inflates the layout, then getViewsById binds
 * views, builds the helpers, fills the counters and wires the clicks, and setUpAds creates the ad
 * helper that back presses and the action bar use. Each tap sends a table name and title to
 * MethodCalled.goToPage. onResume repeats the counter, slot and subscription-colour refresh, so
 * changes made on other screens show on return.
 */
package com.melnolin.mesogjuhet.Phrases.Fjalite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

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

public class ActivityFjalit extends AppCompatActivity {

    /**
     * Fixed category cards; each has a counter TextView in the next field group and a table name
     * used both in setUpClickListeners and in checkAllSavedCategory, so the two lists must stay in
     * step.
     */
    private CardView dailyWordsButton, houseWordsButton, schoolWordsButton, workWordsButton, streetWordsButton,
            hospitalWordsButton, restaurantCardView, nedyqanButton, kohaWordsButton, sportiButton,
            otherWordsButton, komunikimi_CardView, ndjenjatButton;
    private TextView dailyWordsSavedText, houseWordsSavedText, schoolWordsSavedText, workWordsSavedText,streetWordsSavedText,
            hospitalWordsSavedText, restaurantSavedText, nedyqanSavedText,   sportiSavedText,  otherWordsSavedText, kohaWordsSavedText,
            komunikimiSavedText, ndjenjatSavedText, online_1_Saved, online_2_Saved, online_3_Saved, online_4_Saved, online_5_Saved, online_6_Saved;
    /**
     * Six tappable online-list slots, numbered 1 to 6 to match online_N_Saved and the
     * relativ_N_add, delete_N_add and text_N_add views below.
     */
    private MaterialCardView online_1_click, online_2_click, online_3_click, online_4_click, online_5_click, online_6_click;
    MaterialButton createListButton, searchPhrase;

    //******************PER LISTEN ONLINE**********************************************
    RelativeLayout relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add, relativ_5_add, relativ_6_add;
    CardView delete_1_add, delete_2_add, delete_3_add, delete_4_add, delete_5_add, delete_6_add;
    TextView text_1_add, text_2_add, text_3_add, text_4_add, text_5_add, text_6_add;
    UserList_Manager userListManager;
    MyDatabaseHelper database;
    private Animation hideButtonAnim;
    MethodCalled method_called;
    private ReklamatPopupat reklamat;

    /**
     * Binds every view and builds the helpers; onCreate calls it only after setContentView, since
     * every findViewById here needs the inflated layout.
     */
    private void getViewsById(){

        method_called = new MethodCalled(this);
        userListManager = new UserList_Manager(this);
        // The database has to exist before checkAllSavedCategory runs below, because
        // checkSavedWord queries it for each table.
        database = new MyDatabaseHelper(this);

        dailyWordsButton = findViewById(R.id.dailyWordsButton);
        houseWordsButton = findViewById(R.id.houseWordsButton);
        schoolWordsButton = findViewById(R.id.schoolWordsButton);
        workWordsButton = findViewById(R.id.workWordsButton);
        streetWordsButton = findViewById(R.id.streetWordsButton);
        hospitalWordsButton = findViewById(R.id.hospitalWordsButton);
        restaurantCardView = findViewById(R.id.restaurantCardView);
        nedyqanButton = findViewById(R.id.nedyqanButton);
        kohaWordsButton = findViewById(R.id.kohaWordsButton);
        sportiButton = findViewById(R.id.sportiButton);
        otherWordsButton = findViewById(R.id.otherWordsButton);
        komunikimi_CardView = findViewById(R.id.komunikimi_CardView);
        ndjenjatButton = findViewById(R.id.ndjenjatButton);

        dailyWordsSavedText = findViewById(R.id.dailyWordsSavedText);
        houseWordsSavedText = findViewById(R.id.houseWordsSavedText);
        schoolWordsSavedText = findViewById(R.id.schoolWordsSavedText);
        workWordsSavedText = findViewById(R.id.workWordsSavedText);
        streetWordsSavedText = findViewById(R.id.streetWordsSavedText);
        hospitalWordsSavedText = findViewById(R.id.hospitalWordsSavedText);
        restaurantSavedText = findViewById(R.id.restaurantSavedText);
        nedyqanSavedText = findViewById(R.id.nedyqanSavedText);
        kohaWordsSavedText = findViewById(R.id.kohaWordsSavedText);
        sportiSavedText = findViewById(R.id.sportiSavedText);
        otherWordsSavedText = findViewById(R.id.otherWordsSavedText);
        komunikimiSavedText = findViewById(R.id.komunikimiSavedText);
        ndjenjatSavedText = findViewById(R.id.ndjenjatSavedText);

        online_1_Saved = findViewById(R.id.online_1_Saved);
        online_2_Saved= findViewById(R.id.online_2_Saved);
        online_3_Saved= findViewById(R.id.online_3_Saved);
        online_4_Saved= findViewById(R.id.online_4_Saved);
        online_5_Saved= findViewById(R.id.online_5_Saved);
        online_6_Saved= findViewById(R.id.online_6_Saved);

        createListButton = findViewById(R.id.createListButton);
        searchPhrase = findViewById(R.id.searchWord);
        // The label is set in code, replacing whatever text the layout gives this button.
        searchPhrase.setText(R.string.search_phrase);

        // Runs as soon as the counter TextViews are bound; the online slot views further down are
        // not needed for the counts.
        checkAllSavedCategory();

        //*******************PER LISTEN ONLINE*****************************
        relativ_1_add = findViewById(R.id.relativ_1_add);
        relativ_2_add = findViewById(R.id.relativ_2_add);
        relativ_3_add = findViewById(R.id.relativ_3_add);
        relativ_4_add = findViewById(R.id.relativ_4_add);
        relativ_5_add = findViewById(R.id.relativ_5_add);
        relativ_6_add = findViewById(R.id.relativ_6_add);

        delete_1_add = findViewById(R.id.delete_1_add);
        delete_2_add = findViewById(R.id.delete_2_add);
        delete_3_add = findViewById(R.id.delete_3_add);
        delete_4_add = findViewById(R.id.delete_4_add);
        delete_5_add = findViewById(R.id.delete_5_add);
        delete_6_add = findViewById(R.id.delete_6_add);

        text_1_add = findViewById(R.id.text_1_add);
        text_2_add = findViewById(R.id.text_2_add);
        text_3_add = findViewById(R.id.text_3_add);
        text_4_add = findViewById(R.id.text_4_add);
        text_5_add = findViewById(R.id.text_5_add);
        text_6_add = findViewById(R.id.text_6_add);

        online_1_click = findViewById(R.id.online_1_click);
        online_2_click = findViewById(R.id.online_2_click);
        online_3_click = findViewById(R.id.online_3_click);
        online_4_click = findViewById(R.id.online_4_click);
        online_5_click = findViewById(R.id.online_5_click);
        online_6_click = findViewById(R.id.online_6_click);

        // Loaded before setOnlineView because that call receives this animation along with the
        // slot views.
        hideButtonAnim = AnimationUtils.loadAnimation(this, R.anim.button_hop_anim);

        // "fjali" names the list kind; onResume repeats this exact call, so any change to the
        // arguments must be made in both places.
        userListManager.setOnlineView("fjali",
                relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add, relativ_5_add, relativ_6_add,
                delete_1_add, delete_2_add, delete_3_add, delete_4_add, delete_5_add, delete_6_add,
                text_1_add, text_2_add, text_3_add, text_4_add, text_5_add, text_6_add,
                hideButtonAnim);

        setUpClickListeners();
        // Colours the five cards recoloured by updateUIBasedOnSubscriptionStatus once at start-up;
        // onResume does it again later.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    /**
     * Must run before AppActionBar is built in onCreate and before any back press, since both use
     * the reklamat field it sets.
     */
    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * Wires every tap. Each category listener passes to goToPage a title from resources, the table
     * name whose count checkSavedWord shows, the tapped view, the activity and the list kind
     * "fjali".
     */
    private void setUpClickListeners() {

        dailyWordsButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is true for the first eight categories and false for koha,
                // sporti, tjera, komunikimi and ndjenjat, the same five cards that
                // updateUIBasedOnSubscriptionStatus recolours.
                method_called.goToPage(true, getString(R.string.fjalet_e_perditshme), "fjalet_te_perditshme", v, false, ActivityFjalit.this, false, "fjali");
            }
        });

        houseWordsButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.fjalet_ne_shtepi), "fjalet_ne_shtepi", v, false, ActivityFjalit.this, false, "fjali");
            }
        });

        schoolWordsButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.fjalet_ne_shkolle), "fjalet_ne_shkolle", v, false, ActivityFjalit.this, false, "fjali");
            }
        });

        workWordsButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.fjalet_ne_pune), "fjalet_ne_pune", v, false, ActivityFjalit.this, false, "fjali");
            }
        });

        streetWordsButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.fjalet_ne_rruge), "fjalet_ne_rruge", v, false, ActivityFjalit.this, false, "fjali");
            }
        });

        hospitalWordsButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.fjalet_ne_spital), "fjalet_ne_spital", v, false, ActivityFjalit.this, false, "fjali");
            }
        });

        restaurantCardView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.fjalet_ne_restaurant), "fjalet_ne_restaurant", v, false, ActivityFjalit.this, false, "fjali");
            }
        });

        nedyqanButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The table name is "fjalet_ne_market", not a nedyqan name; checkAllSavedCategory
                // reads the same table for nedyqanSavedText.
                method_called.goToPage(true, getString(R.string.fjalet_ne_nedyqan), "fjalet_ne_market", v, false, ActivityFjalit.this, false, "fjali");
            }
        });

        kohaWordsButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.fjalet_koha), "fjalet_koha", v, false, ActivityFjalit.this, false, "fjali");
            }
        });

        sportiButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.fjalet_te_sportit), "fjalet_sporti", v, false, ActivityFjalit.this, false, "fjali");
            }
        });

        otherWordsButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.fjalet_te_tjera), "fjalet_te_tjera", v, false, ActivityFjalit.this, false, "fjali");
            }
        });

        komunikimi_CardView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.fjalet_komunikimi), "fjalet_komunikimi", v, false, ActivityFjalit.this, false, "fjali");
            }
        });

        ndjenjatButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.fjalet_ndjenjat), "fjalet_ndjenjat", v, false, ActivityFjalit.this, false, "fjali");
            }
        });

        //***************ONLINE LISTAT********************************
        online_1_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Online slots pass literal title keys instead of resource strings, and true for
                // both the fifth and seventh arguments, unlike the fixed categories. Slot N opens
                // table fjali_N_online.
                method_called.goToPage(true, "fjali_1_title_online", "fjali_1_online", view, true,ActivityFjalit.this, true, "fjali");
            }
        });

        online_2_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, "fjali_2_title_online", "fjali_2_online", view, true,ActivityFjalit.this, true, "fjali");
            }
        });

        online_3_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, "fjali_3_title_online", "fjali_3_online", view, true,ActivityFjalit.this, true, "fjali");
            }
        });

        online_4_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, "fjali_4_title_online", "fjali_4_online", view, true,ActivityFjalit.this, true, "fjali");
            }
        });

        online_5_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, "fjali_5_title_online", "fjali_5_online", view, true,ActivityFjalit.this, true, "fjali");
            }
        });

        online_6_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, "fjali_6_title_online", "fjali_6_online", view, true,ActivityFjalit.this, true, "fjali");
            }
        });

        createListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss callback is empty, so this screen does not refresh its counts or
                // online slots on dismiss; that refresh comes from onResume.
                method_called.createListButton("fjali", new PopupDismissListener() {
                    @Override
                    public void onDissmissPopup() {

                    }
                });
            }
        });

        searchPhrase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the generator screen and tells it, through the "kategoriaActivity" extra,
                // that it was started from the phrase ("fjali") category.
                Intent i = new Intent(ActivityFjalit.this, GenerateWordsOrPhraseActivity.class);
                i.putExtra("kategoriaActivity", "fjali");
                startActivity(i);
            }
        });
    }


    /**
     * White background when a subscription is active, colorDefaultMaterial otherwise. It changes
     * only colour and touches only these five cards, leaving their click listeners as they are.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isSubscribed) {
        int activeColor = ContextCompat.getColor(this, android.R.color.white);
        int inactiveColor = ContextCompat.getColor(this, R.color.colorDefaultMaterial);
        int cardColor = isSubscribed ? activeColor : inactiveColor;

        kohaWordsButton.setCardBackgroundColor(cardColor);
        ndjenjatButton.setCardBackgroundColor(cardColor);
        komunikimi_CardView.setCardBackgroundColor(cardColor);
        sportiButton.setCardBackgroundColor(cardColor);
        otherWordsButton.setCardBackgroundColor(cardColor);
    }

    /**
     * Refreshes all nineteen counters: thirteen fixed tables, then the six online-list tables.
     */
    public void checkAllSavedCategory(){
        checkSavedWord(dailyWordsSavedText, "fjalet_te_perditshme");
        checkSavedWord(houseWordsSavedText, "fjalet_ne_shtepi");
        checkSavedWord(schoolWordsSavedText, "fjalet_ne_shkolle");
        checkSavedWord(workWordsSavedText, "fjalet_ne_pune");
        checkSavedWord(streetWordsSavedText, "fjalet_ne_rruge");
        checkSavedWord(hospitalWordsSavedText, "fjalet_ne_spital");
        checkSavedWord(restaurantSavedText, "fjalet_ne_restaurant");
        checkSavedWord(nedyqanSavedText, "fjalet_ne_market");
        checkSavedWord(kohaWordsSavedText, "fjalet_koha");
        checkSavedWord(sportiSavedText, "fjalet_sporti");
        checkSavedWord(otherWordsSavedText, "fjalet_te_tjera");
        checkSavedWord(komunikimiSavedText, "fjalet_komunikimi");
        checkSavedWord(ndjenjatSavedText, "fjalet_ndjenjat");


        checkSavedWord(online_1_Saved, "fjali_1_online");
        checkSavedWord(online_2_Saved, "fjali_2_online");
        checkSavedWord(online_3_Saved, "fjali_3_online");
        checkSavedWord(online_4_Saved, "fjali_4_online");
        checkSavedWord(online_5_Saved, "fjali_5_online");
        checkSavedWord(online_6_Saved, "fjali_6_online");

    }

    /**
     * Shows the saved-row count for one table, turned into text by string concatenation. When the
     * table does not exist the TextView keeps its current text; a missing online table, for
     * example, leaves that slot's counter showing the layout default.
     */
    public void checkSavedWord( TextView savedWordsCounterTextView, String tableName){
        if (database.tableExists(tableName)) {
            savedWordsCounterTextView.setText(""+database.countSavedWordsByTable(tableName));
        }
    }

    /**
     * Reports each back press to the ad helper first. If it is ready and a popup is available, the
     * popup is shown and the activity stays open. If it is ready but has no popup, its counter is
     * reset and the activity finishes. Otherwise the activity just finishes.
     */
    @Override
    public void onBackPressed() {
        reklamat.back_click(ActivityFjalit.this);
        if(reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                reklamat.resetCounter();
                finish();
            }
        }else{
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fjalit);

        // Resolved before the views are bound; it becomes the header title passed to AppActionBar.
        final String emriKategorise = getString(R.string.name_category_fjalite);
        // getViewsById must come before setUpAds here only because it needs the layout set just
        // above; setUpAds must come before AppActionBar because reklamat is passed to it.
        getViewsById();
        setUpAds();

        /////*****HEADER TOOL BAR********/////
        ImageButton closeIcon = findViewById(R.id.close_icon);
        TextView kategoria = findViewById(R.id.kategoria);
        ImageButton  listatIcon = findViewById(R.id.listatIcon);
        ImageButton shkimimiIcon = findViewById(R.id.shkimimiIcon);
        // The instance is not kept; the constructor wires the header close, lists and search icons
        // together with the category title and the ad helper.
        new AppActionBar(this, closeIcon, kategoria, emriKategorise, reklamat, listatIcon, shkimimiIcon);

    }

    /**
     * Also runs right after onCreate, so on first launch the slots, counters and colours are set
     * twice. On later returns it picks up lists created or deleted, phrases saved and subscription
     * changes made on other screens.
     */
    @Override
    public void onResume() {
        // *********PER LISTEN ONLINE***********************
        userListManager.setOnlineView("fjali",
                relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add, relativ_5_add, relativ_6_add,
                delete_1_add, delete_2_add, delete_3_add, delete_4_add, delete_5_add, delete_6_add,
                text_1_add, text_2_add, text_3_add, text_4_add, text_5_add, text_6_add,
                hideButtonAnim);

        checkAllSavedCategory();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
        super.onResume();
    }
}
