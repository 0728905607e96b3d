/*
 * A category screen for conversation phrases. It shows eight fixed conversation cards and six
 * user-managed online category slots, each with a counter of saved entries read from the local
 * database. Tapping a card hands its title and table key to MethodCalled.goToPage. Three of the
 * fixed cards are greyed out when there is no active subscription. onCreate wires the views, then
 * creates the navigation helper and the ads object, which the action bar needs. onResume reapplies
 * the subscription colours, the counters and the online slot state each time the screen returns to
 * the front.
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

public class ActivityBisedat extends AppCompatActivity {
    private MaterialButton searchPhrase;
    private Animation hideButtonAnim ;

    /**
     * Each fixed category has a clickable card paired with a TextView that shows its saved count.
     */
    private CardView bisedatTeperditshme;
    private TextView bisedatTeperditshmeSavedText;
    private CardView bisedatRestaurant;
    private TextView bisedatRestaurantSavedText;
    private CardView bisedatNepune;
    private TextView bisedatNepuneSavedText;
    private CardView bisedatNerruge1;
    private TextView bisedatNerruge1SavedText;
    private CardView bisedatNehotel;
    private TextView bisedatNehotelSavedText;
    private CardView bisedatNerruge2;
    private TextView bisedatNerruge2SavedText;
    private CardView bisedatPyetje;
    private TextView bisedatPyetjeSavedText;
    private CardView bisedatArgumentime;
    private TextView bisedatArgumentimeSavedText;

    /**
     * The six online slots are clickable cards with their own counters. The delete, add-layout and
     * add-text views below belong to the same six slots and are handed to UserList_Manager as a
     * group.
     */
    private MaterialCardView online_1_click,online_2_click,online_3_click,online_4_click,online_5_click,online_6_click;;
    private TextView online_1_Saved;
    private TextView online_2_Saved;
    private TextView online_3_Saved;
    private TextView online_4_Saved;
    private TextView online_5_Saved;
    private TextView online_6_Saved;

    CardView delete_1_add,delete_2_add,delete_3_add,delete_4_add,delete_5_add,delete_6_add;
    RelativeLayout relativ_1_add,relativ_2_add,relativ_3_add,relativ_4_add,relativ_5_add,relativ_6_add;
    TextView text_1_add,text_2_add,text_3_add,text_4_add,text_5_add,text_6_add;


    MyDatabaseHelper database;

    /**
     * Assigned in onCreate only after setUpButtons has attached the click listeners. The lambdas
     * read this field at tap time, not when they are created, so the order works.
     */
    public MethodCalled method_called;
    /**
     * Created in setUpAds; onBackPressed and the action bar both depend on it.
     */
    private ReklamatPopupat reklamat;
    UserList_Manager userListManager;

    private MaterialButton createListButton;

    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * Looks up every view, then creates the database and list helpers. These must exist before
     * setOnlineView and checkAllSavedCategory run at the end of this method.
     */
    private void setUpButtons() {
        bisedatTeperditshme = findViewById(R.id.bisedat_mecommand);
        bisedatRestaurant = findViewById(R.id.bisedat_mecommand2);
        bisedatNepune = findViewById(R.id.bisedat_mecommand3);
        bisedatNerruge1 = findViewById(R.id.bisedat_mecommand4);
        bisedatNehotel = findViewById(R.id.bisedat_mecommand5);
        bisedatNerruge2 = findViewById(R.id.bisedat_mecommand6);
        bisedatPyetje = findViewById(R.id.bisedat_mecommand7);
        bisedatArgumentime = findViewById(R.id.bisedat_mecommand8);

        bisedatTeperditshmeSavedText = findViewById(R.id.bisedat_1_counter);
        bisedatRestaurantSavedText = findViewById(R.id.bisedat_2_counter);
        bisedatNepuneSavedText = findViewById(R.id.bisedat_3_counter);
        bisedatNerruge1SavedText = findViewById(R.id.bisedat_4_counter);
        bisedatNehotelSavedText = findViewById(R.id.bisedat_5_counter);
        bisedatNerruge2SavedText = findViewById(R.id.bisedat_6_counter);
        bisedatPyetjeSavedText = findViewById(R.id.bisedat_7_counter);
        bisedatArgumentimeSavedText = findViewById(R.id.bisedat_8_counter);

        online_1_Saved = findViewById(R.id.category_1_online_counter);
        online_2_Saved = findViewById(R.id.category_2_online_counter);
        online_3_Saved = findViewById(R.id.category_3_online_counter);
        online_4_Saved = findViewById(R.id.category_4_online_counter);
        online_5_Saved = findViewById(R.id.category_5_online_counter);
        online_6_Saved = findViewById(R.id.category_6_online_counter);

        userListManager = new UserList_Manager(this);
        database = new MyDatabaseHelper(this);

        searchPhrase = findViewById(R.id.seach_phrase_bt);
        createListButton = findViewById(R.id.create_list_button);

        searchPhrase.setText(R.string.searchPhraseForeignB);

        relativ_1_add=findViewById(R.id.online_add_category_1);
        relativ_2_add=findViewById(R.id.online_add_category_2);
        relativ_3_add=findViewById(R.id.online_add_category_3);
        relativ_4_add=findViewById(R.id.online_add_category_4);
        relativ_5_add=findViewById(R.id.online_add_category_5);
        relativ_6_add=findViewById(R.id.online_add_category_6);

        delete_1_add=findViewById(R.id.category_1_online_delete);
        delete_2_add=findViewById(R.id.category_2_online_delete);
        delete_3_add=findViewById(R.id.category_3_online_delete);
        delete_4_add=findViewById(R.id.category_4_online_delete);
        delete_5_add=findViewById(R.id.category_5_online_delete);
        delete_6_add=findViewById(R.id.category_6_online_delete);

        text_1_add=findViewById(R.id.text_category_1_online_add);
        text_2_add=findViewById(R.id.text_category_2_online_add);
        text_3_add=findViewById(R.id.text_category_3_online_add);
        text_4_add=findViewById(R.id.text_category_4_online_add);
        text_5_add=findViewById(R.id.text_category_5_online_add);
        text_6_add=findViewById(R.id.text_category_6_online_add);

        online_1_click=findViewById(R.id.category_1_online_click);
        online_2_click=findViewById(R.id.category_2_online_click);
        online_3_click=findViewById(R.id.category_3_online_click);
        online_4_click=findViewById(R.id.category_4_online_click);
        online_5_click=findViewById(R.id.category_5_online_click);
        online_6_click=findViewById(R.id.category_6_online_click);
        hideButtonAnim = AnimationUtils.loadAnimation(this, R.anim.custom_add_text_animation_hide);

        // Passes the six slots in order 1 to 6 for each view type, plus the hide animation, under
        // the key "bisedat"; onResume repeats this call with the same arguments.
        userListManager.setOnlineView("bisedat",relativ_1_add,relativ_2_add,relativ_3_add,relativ_4_add
                ,relativ_5_add,relativ_6_add
                ,delete_1_add,delete_2_add,delete_3_add,delete_4_add,delete_5_add,delete_6_add
        ,text_1_add,text_2_add,text_3_add,text_4_add,text_5_add,text_6_add,hideButtonAnim);

        setUpClickListener();
        checkAllSavedCategory();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    /**
     * The table key given to each card matches the table whose count is shown on that card in
     * checkAllSavedCategory.
     */
    private void setUpClickListener() {

        bisedatTeperditshme.setOnClickListener(view -> method_called.goToPage(true,getString(R.string.bisedat_title_te_perditshme),"biseda_te_perditshme",view,false,ActivityBisedat.this,false,"bisedat"));
        bisedatRestaurant.setOnClickListener(view -> method_called.goToPage(true,getString(R.string.bisedat_title_ne_restaurant),"biseda_ne_restaurant",view,false,ActivityBisedat.this,false,"bisedat"));
        bisedatNepune.setOnClickListener(view -> method_called.goToPage(true,getString(R.string.bisedat_title_ne_pune),"bisedat_ne_pune",view,false,ActivityBisedat.this,false,"bisedat"));
        bisedatNerruge1.setOnClickListener(view -> method_called.goToPage(true,getString(R.string.bisedat_title_ne_udhetim),"biseda_ne_udhetim",view,false,ActivityBisedat.this,false,"bisedat"));
        bisedatNehotel.setOnClickListener(view -> method_called.goToPage(true,getString(R.string.bisedat_title_ne_hotel),"biseda_ne_hotel",view,false,ActivityBisedat.this,false,"bisedat"));
        // The first argument is false for exactly the three cards that
        // updateUIBasedOnSubscriptionStatus greys out for non-subscribers.
        bisedatNerruge2.setOnClickListener(view -> method_called.goToPage(false,getString(R.string.bisedat_title_ne_udhetim2),"biseda_ne_udhetim2",view,false,ActivityBisedat.this,false,"bisedat"));
        bisedatPyetje.setOnClickListener(view -> method_called.goToPage(false,getString(R.string.bisedat_title_pytjeteshkurta),"biseda_pytjeteshkurta",view,false,ActivityBisedat.this,false,"bisedat"));
        bisedatArgumentime.setOnClickListener(view -> method_called.goToPage(false,getString(R.string.bisedat_title_argumentime),"biseda_argumentime",view,false,ActivityBisedat.this,false,"bisedat"));
        // Online slots pass literal key strings as the title instead of string resources, and set
        // both extra flags to true, unlike the fixed cards.
        online_1_click.setOnClickListener(view -> method_called.goToPage(true,"bisedat_1_title_online","bisedat_1_online",view,true,ActivityBisedat.this,true,"bisedat"));
        online_2_click.setOnClickListener(view -> method_called.goToPage(true,"bisedat_2_title_online","bisedat_2_online",view,true,ActivityBisedat.this,true,"bisedat"));
        online_3_click.setOnClickListener(view -> method_called.goToPage(true,"bisedat_3_title_online","bisedat_3_online",view,true,ActivityBisedat.this,true,"bisedat"));
        online_4_click.setOnClickListener(view -> method_called.goToPage(true,"bisedat_4_title_online","bisedat_4_online",view,true,ActivityBisedat.this,true,"bisedat"));
        online_5_click.setOnClickListener(view -> method_called.goToPage(true,"bisedat_5_title_online","bisedat_5_online",view,true,ActivityBisedat.this,true,"bisedat"));
        online_6_click.setOnClickListener(view -> method_called.goToPage(true,"bisedat_6_title_online","bisedat_6_online",view,true,ActivityBisedat.this,true,"bisedat"));


        // The dismiss listener is empty, so closing the list popup triggers no refresh here;
        // counts update on the next onResume.
        createListButton.setOnClickListener(v -> method_called.createListButton("bisedat", new PopupDismissListener() {
            @Override
            public void onDissmissPopup() {

            }
        }));

        searchPhrase.setOnClickListener(view -> {
            // The extra "kategoriaActivity" = "bisedat" tells the generator screen which category
            // it was opened from.
            Intent nextScreen = new Intent(ActivityBisedat.this, GenerateWordsOrPhraseActivity.class);
            nextScreen.putExtra("kategoriaActivity","bisedat");
            startActivity(nextScreen);
        });
    }

    /**
     * Only the last three fixed cards change colour: white for subscribers and the disabled grey
     * otherwise. The other five keep their layout colour.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isProUser) {
        int accessibleColor = ContextCompat.getColor(this, android.R.color.white);
        int restrictedColor = ContextCompat.getColor(this, R.color.grey_disabled_button);
        int colorToSet = isProUser ? accessibleColor : restrictedColor;

        bisedatNerruge2.setCardBackgroundColor(colorToSet);
        bisedatPyetje.setCardBackgroundColor(colorToSet);
        bisedatArgumentime.setCardBackgroundColor(colorToSet);

    }

    public void checkAllSavedCategory(){
        checkSavedWord(bisedatTeperditshmeSavedText,"biseda_te_perditshme");
        checkSavedWord(bisedatRestaurantSavedText,"biseda_ne_restaurant");
        checkSavedWord(bisedatNepuneSavedText,"bisedat_ne_pune");
        checkSavedWord(bisedatNerruge1SavedText,"biseda_ne_udhetim");
        checkSavedWord(bisedatNehotelSavedText,"biseda_ne_hotel");
        checkSavedWord(bisedatNerruge2SavedText,"biseda_ne_udhetim2");
        checkSavedWord(bisedatPyetjeSavedText,"biseda_pytjeteshkurta");
        checkSavedWord(bisedatArgumentimeSavedText,"biseda_argumentime");

        checkSavedWord(online_1_Saved,"bisedat_1_online");
        checkSavedWord(online_2_Saved,"bisedat_2_online");
        checkSavedWord(online_3_Saved,"bisedat_3_online");
        checkSavedWord(online_4_Saved,"bisedat_4_online");
        checkSavedWord(online_5_Saved,"bisedat_5_online");
        checkSavedWord(online_6_Saved,"bisedat_6_online");
    }

    /**
     * The count is shown only when the table exists. For a missing table the TextView keeps
     * whatever text it already has. For example, a table with 12 saved rows shows "12".
     */
    public void checkSavedWord(TextView textSaved,String category){
        String tableName = category;
        if(database.tableExists(tableName)){
            int count = database.countSavedWordsByTable(tableName);
            String stringToDisplay = ""+count;
            textSaved.setText(stringToDisplay);
        }
    }

    @Override
    public void onBackPressed() {
        // The ad helper is told about every back press before the decision below. Whether a popup
        // is ready or shown depends only on the helper's state.
        reklamat.back_click(this);

        if (reklamat.isReadyToShow()){
            if (reklamat.popupi_gatshem()){
                reklamat.show_popup();
            } else{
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
        setContentView(R.layout.activity_main_categorytextview);

        // The title is read before the views are wired but is only used by the action bar below.
        String activityTitle=getString(R.string.bisedat_title);
        setUpButtons();
        method_called = new MethodCalled(this);
        // Must run before AppActionBar is built, since the action bar receives the reklamat
        // object.
        setUpAds();
        new AppActionBar(this, findViewById(R.id.btn_back), findViewById(R.id.title_MainActivity), activityTitle, reklamat, findViewById(R.id.favorite_button), findViewById(R.id.magazine_button));
    }


    @Override
    public void onResume() {
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
        checkAllSavedCategory();
        userListManager.setOnlineView("bisedat",relativ_1_add,relativ_2_add,relativ_3_add,relativ_4_add
                ,relativ_5_add,relativ_6_add,delete_1_add,delete_2_add,delete_3_add,delete_4_add,delete_5_add,delete_6_add
                ,text_1_add,text_2_add,text_3_add,text_4_add,text_5_add,text_6_add,hideButtonAnim);
        super.onResume();
    }
}
