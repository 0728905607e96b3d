/*
 * Activity screen for grammar phrases: it lists eight fixed categories and six online slots, and
 * each one shows how many saved entries its database table holds. onCreate sets the layout and
 * then calls getViewsById, which binds views, fills the counts, configures the online slots
 * through UserList_Manager, wires the clicks and tints cards by subscription state. Only after
 * that does setUpAds create the ad helper, which the action bar and back handling both need.
 * onResume repeats the tinting, the count refresh and the online-slot setup each time the screen
 * returns to the foreground.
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

/**
 * All categories on this screen share the key "gramatika", which is passed to goToPage,
 * createListButton, setOnlineView and the search intent.
 */
public class ActivityGramatika extends AppCompatActivity {
    MethodCalled method_called;
    MyDatabaseHelper database;

    private CardView shprehjetButton, tekundertatButton, peremratButton, mbiemratButton, urdheroreButton;
    private CardView eshkuaraButton, lidhezatButton, ndajfoljetButton;
    private TextView shprehjetSavedText, tekundertatSavedText, peremratSavedText, mbiemratSavedText, urdheroreSavedText;
    private TextView eshkuaraSavedText, lidhezatSavedText, ndajfoljetSavedText;
    /**
     * Online cards are paired by number with their count texts and with the tables
     * gramatika_1_online to gramatika_6_online.
     */
    private MaterialCardView online_1_click,  online_2_click, online_3_click, online_4_click, online_5_click, online_6_click;
    private TextView online_1_Saved, online_2_Saved, online_3_Saved, online_4_Saved, online_5_Saved, online_6_Saved;
    private ReklamatPopupat reklamat;
    UserList_Manager userListManager;
    MaterialButton createListButton, searchPhrase;

    /**
     * These three groups of six slot views go to setOnlineView in a fixed order: containers, then
     * delete cards, then texts, with index 1 to 6 inside each group.
     */
    RelativeLayout relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add, relativ_5_add, relativ_6_add;
    CardView delete_1_add, delete_2_add, delete_3_add, delete_4_add, delete_5_add, delete_6_add;
    TextView user_add_words_phrases, user_search_words_phrases, text_1_add, text_2_add, text_3_add, text_4_add, text_5_add, text_6_add;
    TextView admin_search_words_phrases;
    /**
     * Loaded once in getViewsById and reused by every later setOnlineView call.
     */
    private Animation hideButtonAnim;

    /**
     * Must run after setContentView, because every lookup here searches the inflated layout. It
     * also creates the helper objects that the click listeners and count checks use.
     */
    private void getViewsById() {
        method_called = new MethodCalled(this);
        database = new MyDatabaseHelper(this);

        shprehjetButton = findViewById(R.id.gramatika_shprehje);
        tekundertatButton = findViewById(R.id.gramatika_tekundertat);
        peremratButton = findViewById(R.id.gramatika_peremrat);
        mbiemratButton = findViewById(R.id.gramatika_mbiemrat);
        urdheroreButton = findViewById(R.id.gramatika_urdherore);
        eshkuaraButton = findViewById(R.id.gramatika_eshkuara);
        lidhezatButton = findViewById(R.id.gramatika_lidheza);
        ndajfoljetButton = findViewById(R.id.gramatika_ndajfolje);

        shprehjetSavedText = findViewById(R.id.gramatika_shprehje_nr_saved);
        tekundertatSavedText = findViewById(R.id.gramatika_tekundertat_nr_saved);
        peremratSavedText = findViewById(R.id.gramatika_peremrat_nr_saved);
        mbiemratSavedText = findViewById(R.id.gramatika_mbiemrat_nr_saved);
        urdheroreSavedText = findViewById(R.id.gramatika_urdherore_nr_saved);
        eshkuaraSavedText = findViewById(R.id.gramatika_eshkuara_nr_saved);
        lidhezatSavedText = findViewById(R.id.gramatika_lidhezat_nr_saved);
        ndajfoljetSavedText = findViewById(R.id.gramatika_ndajfolje_nr_saved);

        online_1_Saved = findViewById(R.id.gramatika_1_nr_saved);
        online_2_Saved = findViewById(R.id.gramatika_2_nr_saved);
        online_3_Saved = findViewById(R.id.gramatika_3_nr_saved);
        online_4_Saved = findViewById(R.id.gramatika_4_nr_saved);
        online_5_Saved = findViewById(R.id.gramatika_5_nr_saved);
        online_6_Saved = findViewById(R.id.gramatika_6_nr_saved);

        userListManager = new UserList_Manager(this);
        createListButton = findViewById(R.id.create_phrases_and_words);
        searchPhrase = findViewById(R.id.search_phrases_and_words);
        // Replaces the button label from the layout with the AI search string.
        searchPhrase.setText(R.string.search_words_or_phrases_ai);

        // Placed after the database and all fourteen count TextViews are assigned, since
        // checkSavedWord dereferences both. It does not touch the slot views bound below.
        checkAllSavedCategory();

        relativ_1_add = findViewById(R.id.relative_1_add);
        relativ_2_add = findViewById(R.id.relative_2_add);
        relativ_3_add = findViewById(R.id.relative_3_add);
        relativ_4_add = findViewById(R.id.relative_4_add);
        relativ_5_add = findViewById(R.id.relative_5_add);
        relativ_6_add = findViewById(R.id.relative_6_add);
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
        online_1_click = findViewById(R.id.gramatika_1);
        online_2_click = findViewById(R.id.gramatika_2);
        online_3_click = findViewById(R.id.gramatika_3);
        online_4_click = findViewById(R.id.gramatika_4);
        online_5_click = findViewById(R.id.gramatika_5);
        online_6_click = findViewById(R.id.gramatika_6);

        hideButtonAnim = AnimationUtils.loadAnimation(this, R.anim.anim_delete_button);

        String kategoriaActivity = "gramatika";
        // Needs all eighteen slot views and the animation assigned above. A view still unbound
        // would reach the manager as null.
        userListManager.setOnlineView(kategoriaActivity, relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add, relativ_5_add, relativ_6_add, delete_1_add,
                delete_2_add, delete_3_add, delete_4_add, delete_5_add, delete_6_add, text_1_add, text_2_add, text_3_add, text_4_add, text_5_add, text_6_add, hideButtonAnim);
        setUpClickListeners();
        // Applies the tint right away, so the four tinted cards show the right color before the
        // first onResume.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    /**
     * Assigns reklamat, which stays null until this runs. onBackPressed and the AppActionBar built
     * in onCreate both use it.
     */
    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * Fixed cards pass a localized title, their table name, false for the fifth argument and
     * mevende false. mblidhor is true for shprehje, tekundertat, mbiemrat and urdherore, and false
     * for peremrat, eshkuara, lidheza and ndajfolje.
     */
    private void setUpClickListeners() {
        shprehjetButton.setOnClickListener(view -> {
            String kategoriaTableName = "gramatika_shprehje";
            boolean mblidhor = true, mevende = false;
            method_called.goToPage(mblidhor, getString(R.string.gramatika_shprehje_title), kategoriaTableName, view, false, this, mevende, "gramatika");
        });
        tekundertatButton.setOnClickListener(view -> {
            String kategoriaTableName = "gramatika_tekundertat";
            boolean mblidhor = true, mevende = false;
            method_called.goToPage(mblidhor, getString(R.string.gramatika_tekundertat_title), kategoriaTableName, view, false, this, mevende, "gramatika");
        });
        peremratButton.setOnClickListener(view -> {
            String kategoriaTableName = "gramatika_peremrat";
            boolean mblidhor = false, mevende = false;
            method_called.goToPage(mblidhor, getString(R.string.gramatika_peremrat_title), kategoriaTableName, view, false, this, mevende, "gramatika");
        });
        mbiemratButton.setOnClickListener(view -> {
            String kategoriaTableName = "gramatika_mbiemrat";
            boolean mblidhor = true, mevende = false;
            method_called.goToPage(mblidhor, getString(R.string.gramatika_mbiemrat_title), kategoriaTableName, view, false, this, mevende, "gramatika");
        });
        urdheroreButton.setOnClickListener(view -> {
            String kategoriaTableName = "gramatika_urdherore";
            boolean mblidhor = true, mevende = false;
            method_called.goToPage(mblidhor, getString(R.string.gramatika_urdherore_title), kategoriaTableName, view, false, this, mevende, "gramatika");
        });
        eshkuaraButton.setOnClickListener(view -> {
            String kategoriaTableName = "gramatika_eshkuara";
            boolean mblidhor = false, mevende = false;
            method_called.goToPage(mblidhor, getString(R.string.gramatika_eshkuara_title), kategoriaTableName, view, false, this, mevende, "gramatika");
        });
        lidhezatButton.setOnClickListener(view -> {
            String kategoriaTableName = "gramatika_lidheza";
            boolean mblidhor = false, mevende = false;
            method_called.goToPage(mblidhor, getString(R.string.gramatika_lidhezat_title), kategoriaTableName, view, false, this, mevende, "gramatika");
        });
        ndajfoljetButton.setOnClickListener(view -> {
            String kategoriaTableName = "gramatika_ndajfolje";
            boolean mblidhor = false, mevende = false;
            method_called.goToPage(mblidhor, getString(R.string.gramatika_ndajfolje_title), kategoriaTableName, view, false, this, mevende, "gramatika");
        });
        // Online cards pass literal key strings rather than resolved titles, and true for
        // mblidhor, the fifth argument and mevende alike. Table N here matches the count text
        // checked for gramatika_N_online.
        online_1_click.setOnClickListener(view -> {
            boolean mblidhor = true, mevende = true;
            method_called.goToPage(mblidhor, "gramatika_1_title_online", "gramatika_1_online", view, true, this, mevende, "gramatika");
        });
        online_2_click.setOnClickListener(view -> {
            boolean mblidhor = true, mevende = true;
            method_called.goToPage(mblidhor, "gramatika_2_title_online", "gramatika_2_online", view, true, this, mevende, "gramatika");
        });
        online_3_click.setOnClickListener(view -> {
            boolean mblidhor = true, mevende = true;
            method_called.goToPage(mblidhor, "gramatika_3_title_online", "gramatika_3_online", view, true, this, mevende, "gramatika");
        });
        online_4_click.setOnClickListener(view -> {
            boolean mblidhor = true, mevende = true;
            method_called.goToPage(mblidhor, "gramatika_4_title_online", "gramatika_4_online", view, true, this, mevende, "gramatika");
        });
        online_5_click.setOnClickListener(view -> {
            boolean mblidhor = true, mevende = true;
            method_called.goToPage(mblidhor, "gramatika_5_title_online", "gramatika_5_online", view, true, this, mevende, "gramatika");
        });
        online_6_click.setOnClickListener(view -> {
            boolean mblidhor = true, mevende = true;
            method_called.goToPage(mblidhor, "gramatika_6_title_online", "gramatika_6_online", view, true, this, mevende, "gramatika");
        });

        createListButton.setOnClickListener(view -> {
            String category = "gramatika";
            method_called.createListButton(category, () -> {
            });
        });

        // The category travels as a string extra named "kategoriaActivity". Renaming either the
        // key or the value changes what the generator screen receives.
        searchPhrase.setOnClickListener(v -> {
            Intent intent = new Intent(this, GenerateWordsOrPhraseActivity.class);
            String categoryName = "gramatika";
            intent.putExtra("kategoriaActivity", categoryName);
            startActivity(intent);
        });
    }

    // Update UI based on subscription status
    private void updateUIBasedOnSubscriptionStatus(boolean isActive) {
        // Only the four cards whose mblidhor is false are tinted. They turn plain white when the
        // subscription is active and white_d9d9d9 when it is not. For example, isActive false
        // gives all four the d9d9d9 shade, while the other four fixed cards and the online cards
        // keep their layout color.
        int colorWhite = ContextCompat.getColor(this, android.R.color.white);
        int colorWhite_d9d9d9 = ContextCompat.getColor(this, R.color.white_d9d9d9);
        int defaultColor = isActive ? colorWhite : colorWhite_d9d9d9;

        int setColorGramatika = defaultColor;

        peremratButton.setCardBackgroundColor(setColorGramatika);
        eshkuaraButton.setCardBackgroundColor(setColorGramatika);
        lidhezatButton.setCardBackgroundColor(setColorGramatika);
        ndajfoljetButton.setCardBackgroundColor(setColorGramatika);
    }

    /**
     * Refreshes all fourteen counters: the eight fixed tables, then the six online tables. It runs
     * from getViewsById at startup and again from each onResume.
     */
    public void checkAllSavedCategory() {
        checkSavedWord(shprehjetSavedText, "gramatika_shprehje");
        checkSavedWord(tekundertatSavedText, "gramatika_tekundertat");
        checkSavedWord(peremratSavedText, "gramatika_peremrat");
        checkSavedWord(mbiemratSavedText, "gramatika_mbiemrat");
        checkSavedWord(urdheroreSavedText, "gramatika_urdherore");
        checkSavedWord(eshkuaraSavedText, "gramatika_eshkuara");
        checkSavedWord(lidhezatSavedText, "gramatika_lidheza");
        checkSavedWord(ndajfoljetSavedText, "gramatika_ndajfolje");

        checkSavedWord(online_1_Saved, "gramatika_1_online");
        checkSavedWord(online_2_Saved, "gramatika_2_online");
        checkSavedWord(online_3_Saved, "gramatika_3_online");
        checkSavedWord(online_4_Saved, "gramatika_4_online");
        checkSavedWord(online_5_Saved, "gramatika_5_online");
        checkSavedWord(online_6_Saved, "gramatika_6_online");

    }

    public void checkSavedWord(TextView savedWord, String kategoriaName) {
        String tableName = kategoriaName;
        // When the table does not exist, setText is skipped, so the TextView keeps whatever it
        // showed before (the layout's text on first display) rather than being reset. A count of 5
        // becomes "5" through the string concatenation.
        if (database.tableExists(tableName)) savedWord.setText(database.countSavedWordsByTable(tableName) + "");
    }

    @Override
    public void onBackPressed() {
        // back_click is called on every back press, before the readiness check decides between the
        // popup and closing.
        reklamat.back_click(this);

        // There are three outcomes. If the helper is not ready, the screen finishes. If it is
        // ready and popupi_gatshem is true, the popup shows and the screen stays open. If it is
        // ready but the popup is not, the counter resets and the screen finishes.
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
        // Has to come before getViewsById, or every findViewById there would return null.
        setContentView(R.layout.window_fjalite_sec);

        ImageButton settingsAddWord = findViewById(R.id.settingsAddWord);
        ImageButton infoAddWord = findViewById(R.id.infoAddWord);
        ImageButton subscriptionAddWord = findViewById(R.id.subscriptionAddWord);

        // Set the text in the label
        TextView label = findViewById(R.id.fjaletText);

        String title = this.getString(R.string.fjalite_gramatikore_title);

        // Order matters: views and listeners first, then ads, then the action bar, which receives
        // the reklamat instance that setUpAds has just created.
        getViewsById();
        setUpAds();
        new AppActionBar(this, settingsAddWord, label, title, reklamat, infoAddWord, subscriptionAddWord);
    }

    @Override
    public void onResume() {
        // Re-reads the subscription state on every resume, so a change made on another screen
        // updates the four tinted cards.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
        checkAllSavedCategory();
        String kategoriaActivity = "gramatika";
        // Re-run with the same views and animation as in getViewsById, so the online slots reflect
        // the manager's current data each time the screen returns. super.onResume is called last,
        // after this work.
        userListManager.setOnlineView(kategoriaActivity, relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add, relativ_5_add, relativ_6_add, delete_1_add,
                delete_2_add, delete_3_add, delete_4_add, delete_5_add, delete_6_add, text_1_add, text_2_add, text_3_add, text_4_add, text_5_add, text_6_add, hideButtonAnim);
        super.onResume();
    }
}
