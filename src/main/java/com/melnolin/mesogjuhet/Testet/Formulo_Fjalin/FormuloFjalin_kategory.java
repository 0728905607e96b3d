/*
 * Shows the category cards of the sentence-building test and opens FormuloFjalin_level for the
 * chosen category. onCreate inflates the layout, looks up every card, creates MethodCalled,
 * attaches the click listeners, tints the locked cards, then creates the ad helper and the action
 * bar. Each card click goes through launchCategoryPage into goToPage. goToPage sends users without
 * a subscription to the subscriber view when the category is not free; otherwise it starts the
 * level screen directly or after the ad logic in reklamat. onResume repeats the tinting so the
 * cards follow the current subscription state.
 */
package com.melnolin.mesogjuhet.Testet.Formulo_Fjalin;

import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.Extender;
import com.melnolin.mesogjuhet.Util.MethodCalled;

public class FormuloFjalin_kategory extends AppCompatActivity {
    /**
     * All card fields are null until getViewsById runs; komunikimi_CardView is declared apart from
     * the rest but is handled the same way.
     */
    private CardView komunikimi_CardView;
    private CardView restaurantCardView, nedyqanButton, hospitalWordsButton,
            streetWordsButton, workWordsButton, schoolWordsButton,
            houseWordsButton, dailyWordsButton, kohaWordsButton,
            sportiButton, otherWordsButton, ndjenjatButton, mbiemratButton,
            urdheroreButton, lidhezatButton;
    /**
     * Created in getViewsById before any listener can fire; goToPage uses it only to open the
     * subscriber view.
     */
    MethodCalled method_called;
    /**
     * Created in setUpAds, after getViewsById, and shared by goToPage, onBackPressed and the
     * action bar.
     */
    private ReklamatPopupat reklamat;

    /**
     * Every card listener calls this with its own free flag, title and file name; it forwards to
     * the private goToPage on the given activity.
     */
    public static void launchCategoryPage(FormuloFjalin_kategory activity,boolean isFree, String titleName, String fileName, View view) {
        activity.goToPage(isFree,titleName,fileName, view);
    }

    /**
     * The lookups must come before setUpClickListeners and updateUIBasedOnSubscriptionStatus,
     * because both dereference the card fields; if an id is missing from the layout, findViewById
     * returns null and the later call throws a NullPointerException.
     */
    private void getViewsById(){
        dailyWordsButton_component();
        houseWordsButton_component();
        schoolWordsButton_component();
        workWordsButton_component();
        streetWordsButton_component();
        hospitalWordsButton_component();
        restaurantCardView_component();
        nedyqanButton_component();
        kohaWordsButton_component();
        sportiButton_component();
        otherWordsButton_component();
        komunikimi_component();
        ndjenjatButton_component();
        mbiemratButton_component();
        urdheroreButton_component();
        lidhezatButton_component();
        method_called= new MethodCalled(this);
        setUpClickListeners();
        // Sets the first tint; onResume sets it again each time the screen returns.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    /**
     * Free categories skip the subscription check entirely. For example, the koha card passes
     * isFree false, so a user without a subscription gets the subscriber view and no intent is
     * built; the daily words card passes true, so it proceeds whatever the subscription state.
     */
    private void goToPage(boolean isFree,String titleName, String fileName, View view){
        // Runs before any branch, so the tapped view is passed to blockClick with 1000 even when
        // the subscriber view opens instead.
        Extender.blockClick(view,1000);
        boolean isActiveSubscription =
                SubscriptionManager.isActiveSubscription(this);
        if (!isFree && !isActiveSubscription) {
            method_called.openSubscriberView(this);
        } else {
            // The extras travel under the keys titleName and fajlli; the file name is the literal
            // given by the listener, for example fjalet_koha for the koha card.
            Intent i = new Intent(this, FormuloFjalin_level.class);
            i.putExtra("titleName", titleName);
            i.putExtra("fajlli", fileName);
            // The intent is handed to reklamat before the ad check; in the popup branch this
            // method never calls startActivity itself, so what happens next there rests with
            // reklamat.
            reklamat.cancel_add_x(i);
            // There are three outcomes. If ads are not ready, the level screen starts at once. If
            // ads are ready and the popup is ready, only the popup is shown. If ads are ready but
            // the popup is not, the counter is reset and the level screen starts.
            if (reklamat.isReadyToShow()) {
                if (reklamat.popupi_gatshem()){
                    reklamat.show_popup();
                }else{
                    reklamat.resetCounter();
                    startActivity(i);
                }
            }else startActivity(i);
        }
    }

    private void dailyWordsButton_component(){
        dailyWordsButton=findViewById(R.id.dailyWordsButton);
    }
    private void houseWordsButton_component(){
        houseWordsButton=findViewById(R.id.houseWordsButton);
    }
    private void schoolWordsButton_component(){
        schoolWordsButton=findViewById(R.id.schoolWordsButton);
    }
    private void workWordsButton_component(){
        workWordsButton=findViewById(R.id.workWordsButton);
    }
    private void streetWordsButton_component(){
        streetWordsButton=findViewById(R.id.streetWordsButton);
    }
    private void hospitalWordsButton_component(){
        hospitalWordsButton=findViewById(R.id.hospitalWordsButton);
    }
    private void restaurantCardView_component(){
        restaurantCardView=findViewById(R.id.restaurantCardView);
    }
    private void nedyqanButton_component(){
        nedyqanButton=findViewById(R.id.nedyqanButton);
    }
    private void kohaWordsButton_component(){
        kohaWordsButton=findViewById(R.id.kohaWordsButton);
    }
    private void sportiButton_component(){
        sportiButton=findViewById(R.id.sportiButton);
    }
    private void otherWordsButton_component(){
        otherWordsButton=findViewById(R.id.otherWordsButton);
    }
    private void komunikimi_component(){
        komunikimi_CardView=findViewById(R.id.komunikimi_CardView);
    }
    private void ndjenjatButton_component(){
        ndjenjatButton=findViewById(R.id.ndjenjatButton);
    }
    private void mbiemratButton_component(){
        mbiemratButton=findViewById(R.id.mbiemratButton);
    }
    private void urdheroreButton_component(){
        urdheroreButton=findViewById(R.id.urdheroreButton);
    }
    private void lidhezatButton_component(){
        lidhezatButton=findViewById(R.id.lidhezatButton);
    }


    /**
     * Must run before AppActionBar is built in onCreate, since that constructor receives reklamat.
     */
    private void setUpAds(){
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * Attaches sixteen listeners. Each passes this activity, a free flag, a title read from string
     * resources and a file name. The first eight cards, from daily words through nedyqan, pass
     * true; the last eight pass false.
     */
    private void setUpClickListeners() {
        dailyWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
           launchCategoryPage(FormuloFjalin_kategory.this, true,
                        getString(R.string.fjalet_e_perditshme), "fjalet_te_perditshme",view);
            }
        });

        houseWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            launchCategoryPage(FormuloFjalin_kategory.this, true,
                        getString(R.string.pershtepi_gjuhe), "fjalet_ne_shtepi",view);

            }
        });

        schoolWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchCategoryPage(FormuloFjalin_kategory.this, true,
                        getString(R.string.gjuhe_shkolle), "fjalet_ne_shkolle",view);
            }
        });

        workWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              launchCategoryPage(FormuloFjalin_kategory.this, true,
                        getString(R.string.punes), "fjalet_ne_pune",view);
            }
        });

        streetWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchCategoryPage(FormuloFjalin_kategory.this, true,
                        getString(R.string.rruges), "fjalet_ne_rruge",view);
            }
        });

        hospitalWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            launchCategoryPage(FormuloFjalin_kategory.this, true,
                        getString(R.string.spitali), "fjalet_ne_spital",view);
            }
        });

        restaurantCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            launchCategoryPage(FormuloFjalin_kategory.this, true,
                        getString(R.string.restorant), "fjalet_ne_restaurant",view);
            }
        });

        nedyqanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             launchCategoryPage(FormuloFjalin_kategory.this, true,
                        getString(R.string.nedyqan_gjuhe), "fjalet_ne_market",view);
            }
        });

        kohaWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // From this listener on, every category passes false and needs an active subscription
             // in goToPage.
             launchCategoryPage(FormuloFjalin_kategory.this, false,
                        getString(R.string.koha), "fjalet_koha",view);
            }
        });

        sportiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             launchCategoryPage(FormuloFjalin_kategory.this, false,
                        getString(R.string.sporti_title), "fjalet_sporti",view);
            }
        });

        otherWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            launchCategoryPage(FormuloFjalin_kategory.this, false,
                        getString(R.string.fjale_te_tjera), "fjalet_te_tjera",view);
            }
        });

        komunikimi_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            launchCategoryPage(FormuloFjalin_kategory.this, false,
                        getString(R.string.komunikimi_fjalet), "fjalet_komunikimi",view);
            }
        });

        ndjenjatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            launchCategoryPage(FormuloFjalin_kategory.this, false,
                        getString(R.string.gjendja_ndjenja), "fjalet_ndjenjat",view);
            }
        });

        mbiemratButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            launchCategoryPage(FormuloFjalin_kategory.this, false,
                        getString(R.string.mbiemrat), "gramatika_mbiemrat",view);
            }
        });

        urdheroreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            launchCategoryPage(FormuloFjalin_kategory.this, false,
                        getString(R.string.lidhezat_urdhrore), "gramatika_urdherore",view);
            }
        });

        lidhezatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            launchCategoryPage(FormuloFjalin_kategory.this, false,
                        getString(R.string.lidhezat), "gramatika_lidheza",view);
            }
        });
    }

    /**
     * Colours only the eight locked cards: white when subscribed, mbajtes_color otherwise; the
     * free cards keep their layout colour. This changes appearance only; access is decided
     * separately in goToPage.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isSubscribed){
        int colorWhite= ContextCompat.getColor(this,android.R.color.white);
        int colorGray= ContextCompat.getColor(this, R.color.mbajtes_color);
        int colorToUse= isSubscribed ? colorWhite : colorGray;
        kohaWordsButton.setCardBackgroundColor(colorToUse);
        sportiButton.setCardBackgroundColor(colorToUse);
        otherWordsButton.setCardBackgroundColor(colorToUse);
        komunikimi_CardView.setCardBackgroundColor(colorToUse);
        ndjenjatButton.setCardBackgroundColor(colorToUse);
        mbiemratButton.setCardBackgroundColor(colorToUse);
        urdheroreButton.setCardBackgroundColor(colorToUse);
        lidhezatButton.setCardBackgroundColor(colorToUse);
    }
    @Override
    public void onBackPressed() {
        // Mirrors the ad branching of goToPage, with finish in place of startActivity; back_click
        // is told about this activity before the check.
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                reklamat.resetCounter();
                finish();
            }
        }else finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // setContentView has to come before any findViewById, including the lookups inside
        // getViewsById.
        super.onCreate( savedInstanceState);
        setContentView(R.layout.formulo_fjalin_kategory);
        String toolbarTitle=getString(R.string.formulo_fjalin);

        // getViewsById runs before setUpAds, and listeners only fire after onCreate returns, so
        // reklamat exists by the time any click or back press reaches it.
        getViewsById();
        setUpAds();
        ImageButton backButton= findViewById(R.id.backButton);
        TextView toolbarTitleTextView = findViewById(R.id.toolbarTitleTextView);
        ImageButton shkronjatButton = findViewById(R.id.shkronjatButton);
        ImageButton settingsButton = findViewById(R.id.settingsButton);

        new AppActionBar(this, backButton, toolbarTitleTextView,toolbarTitle, reklamat, shkronjatButton, settingsButton);

    }
    @Override
    public void onResume() {
        super.onResume();
        boolean isActivated = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(isActivated);
    }
}
