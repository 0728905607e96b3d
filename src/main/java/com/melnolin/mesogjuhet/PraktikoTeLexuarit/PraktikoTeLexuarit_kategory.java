/*
 * Shows a menu of reading-practice categories and up to six user-written stories, and opens the
 * level screen for the chosen text. Each category card opens a dialog that lists three texts
 * loaded from the database table named by the category key. Picking one of those texts, or tapping
 * a saved story slot, fills the shared fields paragrafi, tregimiTitle and pageName and then calls
 * goToPage, which may show an ad popup first. Saved stories live in tables Tregimi1 to Tregimi6,
 * one per slot. checkDatabase reveals the slot for each existing table and wires its delete
 * button. Some categories, and creating a story, need an active subscription.
 */
package com.melnolin.mesogjuhet.PraktikoTeLexuarit;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Interfaces.Insert;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model.PraktikoTeLexuaritItem;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.Constants;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class PraktikoTeLexuarit_kategory extends AppCompatActivity {

    private String kategoria;
    private CardView nepunePraktiko, neshkollePraktiko, tregimePraktiko, nespitalPraktiko, nedyqanPraktiko,
            historiPraktiko, teperditshmePraktiko, nerrugePraktiko, sportiPraktiko;
    /**
     * These fields are shared by the category dialog, the story slots and goToPage. Every path
     * writes them before goToPage runs, and goToPage copies them into the intent extras.
     */
    private String paragrafi, tregimiTitle;
    private String pageName;
    private Animation hideButtonAnim;
    private ReklamatPopupat reklamat;
    MethodCalled method_called;
    MyDatabaseHelper database;
    /**
     * Slot n in these three groups belongs to table TregimiN. For example, relativ_3_add,
     * text_3_add and delete_3_add all serve Tregimi3.
     */
    RelativeLayout relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add, relativ_5_add, relativ_6_add;
    TextView text_1_add, text_2_add, text_3_add, text_4_add, text_5_add, text_6_add;
    CardView delete_1_add, delete_2_add, delete_3_add, delete_4_add, delete_5_add, delete_6_add;
    MaterialButton createStory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_praktiko_fate);
        setTitle(getString(R.string.pyetje_derisa_njihemi_http));

        // getViewsById also creates the database helper and registers the listeners, so it must
        // run before anything that touches database or the views. reklamat is created later in
        // setUpAds; this works because reklamat is only read inside click handlers and the action
        // bar built below.
        getViewsById();
        setUpAds();

        ImageButton btnBack = findViewById(R.id.backButton);
        TextView actionbarText = findViewById(R.id.actionbarText);
        ImageButton actionbarSearchButton = findViewById(R.id.searchButton);
        ImageButton actionbarSubscription = findViewById(R.id.actionBar_addBtnSubscription);
        new AppActionBar(this, btnBack, actionbarText, getString(R.string.pyetje_derisa_njihemi_http),
                reklamat, actionbarSearchButton, actionbarSubscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate on first start, so the slot scan and tinting happen
        // twice then. When the user comes back from another screen, it picks up newly created
        // story tables and any change in subscription status.
        checkDatabase();
        boolean isSubscriptionActive = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(isSubscriptionActive);
    }


    private void getViewsById(){
        method_called = new MethodCalled(this);
        database = new MyDatabaseHelper(this);

        teperditshmePraktiko = findViewById(R.id.te_perditshme_praktiko);
        nepunePraktiko = findViewById(R.id.ne_pune_praktiko);
        neshkollePraktiko = findViewById(R.id.ne_shkolle_praktiko);
        tregimePraktiko = findViewById(R.id.nga_perralla_praktiko);
        nerrugePraktiko = findViewById(R.id.ne_udhetim_praktiko);
        nespitalPraktiko = findViewById(R.id.ne_spital_praktiko);
        nedyqanPraktiko = findViewById(R.id.ne_dyqan_praktiko);
        historiPraktiko = findViewById(R.id.histori_te_perditshme_praktiko);
        sportiPraktiko = findViewById(R.id.sporti_praktiko);

        //addStory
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

        hideButtonAnim = AnimationUtils.loadAnimation(this, R.anim.hide_button_anim);
        createStory = findViewById(R.id.addBtnAdd);


        checkDatabase();
        setUpClickListeners();
        boolean isSubscriptionActive = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(isSubscriptionActive);
    }

    /**
     * The extras are filled as follows: titulli gets pageName (a category label or a story title),
     * paragrafi gets the text body, and tregimiTitle gets the text's name.
     */
    private void goToPage() {
        Intent goToLevel = new Intent(this, PraktikoTeLexuarit_level.class);
        goToLevel.putExtra("titulli", pageName);
        goToLevel.putExtra("paragrafi", paragrafi);
        goToLevel.putExtra("tregimiTitle", tregimiTitle);

        // The intent goes to reklamat before the ad checks. When a popup is shown, this method
        // starts nothing itself. When an ad is due but no popup is ready, the counter is reset and
        // the level screen opens directly.
        reklamat.cancel_add_x(goToLevel);
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                reklamat.resetCounter();
                startActivity(goToLevel);
            }
        } else {
            startActivity(goToLevel);
        }
    }

    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    private void setUpClickListeners() {
        teperditshmePraktiko.setOnClickListener(v -> teperditshmeButtonClick());
        nepunePraktiko.setOnClickListener(v -> nepuneButtonClick());
        neshkollePraktiko.setOnClickListener(v -> neShkolleButtonClick());
        tregimePraktiko.setOnClickListener(v -> perrallaButtonClick());
        nerrugePraktiko.setOnClickListener(v -> neudhetimButtonClick());
        nespitalPraktiko.setOnClickListener(v -> neSpitalButtonClick());
        nedyqanPraktiko.setOnClickListener(v -> neDyqanButtonClick());
        historiPraktiko.setOnClickListener(v -> historiButtonClick());
        sportiPraktiko.setOnClickListener(v -> sportiButtonClick());
        createStory.setOnClickListener(v -> createStoryPopup(false));
    }

    /**
     * The four cards tinted here are the ones whose click handlers pass false to showPopUp,
     * meaning the subscription-only categories. The create button is tinted the same way because
     * createStoryPopup is called with false.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isSubscriptionActive) {
        int activeColor = ContextCompat.getColor(this, android.R.color.white);
        int inactiveColor = ContextCompat.getColor(this, R.color.hinted_white);
        int color = isSubscriptionActive ? activeColor : inactiveColor;
        nespitalPraktiko.setCardBackgroundColor(color);
        nedyqanPraktiko.setCardBackgroundColor(color);
        historiPraktiko.setCardBackgroundColor(color);
        sportiPraktiko.setCardBackgroundColor(color);
        if (!isSubscriptionActive){
            createStory.setBackgroundColor(inactiveColor);
        }else{
            createStory.setBackgroundColor(activeColor);
        }
    }

    //-----------------//Add-story-view//-------------------//
    public void checkDatabase(){
        // This only reveals slots whose table exists; nothing in this method hides a slot. A slot
        // is hidden only by its own delete handler below.
        if (database.tableExists("Tregimi1")){
            storyCreated(relativ_1_add, text_1_add, "Tregimi1");
        }
        if (database.tableExists("Tregimi2")){
            storyCreated(relativ_2_add, text_2_add, "Tregimi2");
        }

        if (database.tableExists("Tregimi3")){
            storyCreated(relativ_3_add, text_3_add, "Tregimi3");
        }

        if (database.tableExists("Tregimi4")){
            storyCreated(relativ_4_add, text_4_add, "Tregimi4");
        }

        if (database.tableExists("Tregimi5")){
            storyCreated(relativ_5_add, text_5_add, "Tregimi5");
        }

        if (database.tableExists("Tregimi6")){
            storyCreated(relativ_6_add, text_6_add, "Tregimi6");
        }

        // setOnClickListener replaces the previous listener, so registering again on every call
        // does not stack handlers. The hide animation starts, the view goes GONE at once, and then
        // the slot's table is dropped.
        delete_1_add.setOnClickListener(v -> {
            relativ_1_add.startAnimation(hideButtonAnim);
            relativ_1_add.setVisibility(View.GONE);
            database.deleteTable("Tregimi1");
        });

        delete_2_add.setOnClickListener(v -> {
            relativ_2_add.startAnimation(hideButtonAnim);
            relativ_2_add.setVisibility(View.GONE);
            database.deleteTable("Tregimi2");
        });

        delete_3_add.setOnClickListener(v -> {
            relativ_3_add.startAnimation(hideButtonAnim);
            relativ_3_add.setVisibility(View.GONE);
            database.deleteTable("Tregimi3");
        });

        delete_4_add.setOnClickListener(v -> {
            relativ_4_add.startAnimation(hideButtonAnim);
            relativ_4_add.setVisibility(View.GONE);
            database.deleteTable("Tregimi4");
        });

        delete_5_add.setOnClickListener(v -> {
            relativ_5_add.startAnimation(hideButtonAnim);
            relativ_5_add.setVisibility(View.GONE);
            database.deleteTable("Tregimi5");
        });

        delete_6_add.setOnClickListener(v -> {
            relativ_6_add.startAnimation(hideButtonAnim);
            relativ_6_add.setVisibility(View.GONE);
            database.deleteTable("Tregimi6");
        });
    }


    /**
     * Passing true for iFreeDueMinus skips the subscription check. The create button passes false,
     * so without a subscription the subscriber view opens instead of the dialog.
     */
    public void createStoryPopup(boolean iFreeDueMinus){
        boolean isSubactive = SubscriptionManager.isActiveSubscription(this);
        if (!iFreeDueMinus && !isSubactive) {
            method_called.openSubscriberView(this);
        }else {
            android.app.Dialog dialog = new android.app.Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.addstory_praktiko);
            dialog.show();

            EditText title = dialog.findViewById(R.id.main_story_auhtor);
            MultiAutoCompleteTextView storyInput = dialog.findViewById(R.id.story_input);
            MaterialButton submit = dialog.findViewById(R.id.buttioSubmitStory);

            submit.setOnClickListener(view -> {
                // The free-table lookup comes first, so a full database reports that it is full
                // even when the fields are empty. Once a free name is found, that table is created
                // before the item is inserted into it.
                String tableName = database.findFreeTable(Constants.tregimetList);
                if (tableName == null){
                    method_called.show_toast(getString(R.string.database_is_full_cannot_add_more_stories));
                }else if (title.length() < 1 || storyInput.length() < 1){
                    method_called.show_toast(getString(R.string.fill_the_story_before_adding));
                }else{
                    database.createTablePraktikoTeLexuarit(tableName);
                    PraktikoTeLexuaritItem story = new PraktikoTeLexuaritItem();
                    story.setEmri(title.getText().toString().trim());
                    story.setParagrafi(storyInput.getText().toString().trim());
                    // The callback rescans the tables so the newly filled slot becomes visible,
                    // and then it closes the dialog.
                    database.insertPraktikoTeLexuarit(story, tableName, () -> {
                        checkDatabase();
                        dialog.dismiss();
                    });
                }
            });

            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }


    /**
     * Example: tapping this card opens the dialog for table te_lexuarit_te_perditshme, with free
     * access (true). pageName is set after showPopUp returns, which is still before any dialog
     * button can be pressed, so goToPage sends this category label as titulli.
     */
    public void teperditshmeButtonClick() {
        kategoria = "te_lexuarit_te_perditshme";
        showPopUp("te_lexuarit_te_perditshme", true);
        pageName = getString(R.string.te_perditshme);

    }

    public void neDyqanButtonClick() {
        kategoria = "te_lexuarit_ne_dyqan";
        // Passing false makes this category need a subscription. The same holds for ne_spital,
        // histori and sporti.
        showPopUp("te_lexuarit_ne_dyqan", false);
        pageName = getString(R.string.ne_dyqan);

    }


    public void perrallaButtonClick() {
        // This is free like te_perditshme. The dialog reads table te_lexuarit_perralla, and the
        // label saved in pageName becomes titulli.
        kategoria = "te_lexuarit_perralla";
        showPopUp("te_lexuarit_perralla", true);
        pageName = getString(R.string.perralla);

    }


    public void neShkolleButtonClick() {

        kategoria = "te_lexuarit_ne_shkolle";
        showPopUp("te_lexuarit_ne_shkolle", true);
        pageName = getString(R.string.ne_shkolle);


    }


    public void nepuneButtonClick() {

        kategoria = "te_lexuarit_ne_pune";
        showPopUp("te_lexuarit_ne_pune", true);
        pageName = getString(R.string.ne_pune);


    }


    public void neSpitalButtonClick() {

        kategoria = "te_lexuarit_ne_spital";
        showPopUp("te_lexuarit_ne_spital", false);
        pageName = getString(R.string.ne_spital);


    }



    public void neudhetimButtonClick() {

        kategoria = "te_lexuarit_ne_udhetim";
        showPopUp("te_lexuarit_ne_udhetim", true);
        pageName = getString(R.string.ne_udhetim);


    }

    public void historiButtonClick() {

        kategoria = "te_lexuarit_histori";
        showPopUp("te_lexuarit_histori", false);
        pageName = getString(R.string.histori);

    }

    public void sportiButtonClick() {

        kategoria = "te_lexuarit_sporti";
        showPopUp("te_lexuarit_sporti", false);
        pageName = getString(R.string.sporti);


    }


    /**
     * Sets the label from the table's title, then loads the table and uses only its first row as
     * the story, so the list must not be empty. Because checkDatabase calls this once per slot,
     * the shared fields end up holding the last story scanned; the click handler below rewrites
     * them for the tapped slot.
     */
    public void storyCreated(RelativeLayout layout, TextView titulli, String tablename){

        //relativeLayout
        layout.setVisibility(View.VISIBLE);

        //Title
        titulli.setText(database.getTitlePraktikoTeLexuarit(tablename));

        //Main
        List<PraktikoTeLexuaritItem> item = database.getPraktikoTeLexuarit(tablename);
        paragrafi = item.get(0).getParagrafi();
        tregimiTitle = item.get(0).getEmri();
        pageName = item.get(0).getEmri();

        // Each saved story opens its own text, not the one loaded last
        layout.setOnClickListener(v -> {
            paragrafi = item.get(0).getParagrafi();
            tregimiTitle = item.get(0).getEmri();
            pageName = item.get(0).getEmri();
            goToPage();
        });
    }


    /**
     * kat names the database table to read. The dialog uses that table's first three rows, so it
     * must hold at least three items. The window width is set to MATCH_PARENT after show, so the
     * dialog spans the screen.
     */
    public void showPopUp(String kat, boolean iFreeDueMinus) {
        boolean isSubactive = SubscriptionManager.isActiveSubscription(this);
        if (!iFreeDueMinus && !isSubactive) {
            method_called.openSubscriberView(this);
        }else {
            final Dialog s = new Dialog(this);
            s.requestWindowFeature(Window.FEATURE_NO_TITLE);
            s.setContentView(R.layout.custom_dialog_praktiko);
            s.show();
            Window window = s.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            }

            List<PraktikoTeLexuaritItem> data = database.getPraktikoTeLexuarit(kat);

            Button btn1 = s.findViewById(R.id.TeLexuarit);
            Button btn2 = s.findViewById(R.id.TeLexuarit2);
            Button btn3 = s.findViewById(R.id.TeLexuarit3);

            btn1.setText(data.get(0).getEmri());
            btn2.setText(data.get(1).getEmri());
            btn3.setText(data.get(2).getEmri());

            btn1.setOnClickListener(v -> {
                // Each button writes its own row's text and name, then dismisses the dialog before
                // navigating. pageName is still the category label that the calling click handler
                // set.
                setParagrafi(this, data.get(0).getParagrafi());
                setTregimiTitle(this, data.get(0).getEmri());
                s.dismiss();
                goToPage();
            });

            btn2.setOnClickListener(v -> {
                setParagrafi(this, data.get(1).getParagrafi());
                setTregimiTitle(this, data.get(1).getEmri());
                s.dismiss();
                goToPage();
            });

            btn3.setOnClickListener(v -> {
                setParagrafi(this, data.get(2).getParagrafi());
                setTregimiTitle(this, data.get(2).getEmri());
                s.dismiss();
                goToPage();
            });
        }
    }


    @Override
    public void onBackPressed() {
        // Uses the same ad gate as goToPage, but calls finish instead of starting the level
        // screen. Back is routed through reklamat first, so an ad popup can appear before leaving.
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
     * These static helpers read or write the instance's private fields for code that holds an
     * activity reference. The dialog buttons in showPopUp use the two setters.
     */
    public static void setParagrafi(PraktikoTeLexuarit_kategory activity, String paragrafi) {
        activity.paragrafi = paragrafi;
    }

    public static void setTregimiTitle(PraktikoTeLexuarit_kategory activity, String tregimititle) {
        activity.tregimiTitle = tregimititle;
    }

    //Trigger for goToPage method
    public static void triggerGoToPage(PraktikoTeLexuarit_kategory activity) {
        activity.goToPage();
    }

    /**
     * Returns the same animation instance that the delete handlers start on a slot before hiding
     * it.
     */
    public static Animation getHideButtonAnim(PraktikoTeLexuarit_kategory activity) {
        return activity.hideButtonAnim;
    }
}
