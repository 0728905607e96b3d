/*
 * Shows sixteen illustration categories as cards, each of which opens the slider page for its own
 * database table and shows how many slides are saved in that table. onCreate inflates the layout,
 * and getViewsById then finds the views, wires the listeners, fills the counts and colours the
 * cards. After that the banner ads start and the action bar is built with the ad helper. Seven
 * cards pass false to goToSliderPage, and they are the same seven whose background depends on the
 * subscription. onResume refreshes the counts and colours, and the back button goes through the ad
 * helper before the activity closes.
 */
package com.melnolin.mesogjuhet.IlustrimeFoto;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.MethodCalled;

public class SliderPage_kategory extends AppCompatActivity {

    // 1. Variables
    MethodCalled method_called;
    /**
     * Created in getViewsById before any count is read; it supplies the saved counts shown on the
     * cards.
     */
    MyDatabaseHelper database;
    /**
     * Created in setUpAds, so it is null until onCreate has run that step; onBackPressed and
     * AppActionBar both rely on it.
     */
    private ReklamatPopupat reklamat;

    // 2. Views
    private CardView pijetIlustrime, ushqimiIlustrime, emocionetIlustrime, motiIlustrime, sportiIlustrime, trupiIlustrime,
            kafshetIlustrime, pemetIlustrime, profesionetIlustrime, objektetIlustrime, veshjetIlustrime, mobiljetIlustrime,
            veglatIlustrime, komunikacion_click, natyra_click, insektet_click;

    // 3. Saved slide number
    private TextView pijetIlustrimeSavedText, ushqimiIlustrimeSavedText, pemetIlustrimeSavedText, profesionetIlustrimeSavedText,
            kafshetIlustrimeSavedText, trupiIlustrimeSavedText, motiIlustrimeSavedText, sportiIlustrimeSavedText,
            emocionetIlustrimeSavedText, objektetIlustrimeSavedText, veshjetIlustrimeSavedText, mobiljetIlustrimeSavedText,
            veglatIlustrimeSavedText, komunikacionSavedText, natyraSavedText, insektetSavedText;

    // ================================== 4. Find views
    private void getViewsById() {

        // ====================================== Database
        database = new MyDatabaseHelper(this);

        // ===================================== Method caller
        method_called = new MethodCalled(this);

        // ====================================== Cards
        pijetIlustrime = findViewById(R.id.pijet_click);
        ushqimiIlustrime = findViewById(R.id.ushqimet_click);
        pemetIlustrime = findViewById(R.id.pemet_click);
        profesionetIlustrime = findViewById(R.id.profesionet_click);
        kafshetIlustrime = findViewById(R.id.kafshet_click);
        trupiIlustrime = findViewById(R.id.pjesetetrupi_click);
        motiIlustrime = findViewById(R.id.koha_click);
        sportiIlustrime = findViewById(R.id.sportet_click);
        emocionetIlustrime = findViewById(R.id.emocionet_click);
        objektetIlustrime = findViewById(R.id.objektet_click);
        veshjetIlustrime = findViewById(R.id.veshjet_click);
        mobiljetIlustrime = findViewById(R.id.mobiljet_click);
        veglatIlustrime = findViewById(R.id.veglat_click);
        komunikacion_click = findViewById(R.id.komunikacion_click);
        natyra_click = findViewById(R.id.natyra_click);
        insektet_click = findViewById(R.id.insektet_click);

        // ===================================== Text
        pijetIlustrimeSavedText = findViewById(R.id.pijet_saved_number);
        ushqimiIlustrimeSavedText = findViewById(R.id.ushqime_saved_number);
        pemetIlustrimeSavedText = findViewById(R.id.pemet_saved_number);
        profesionetIlustrimeSavedText = findViewById(R.id.profesionet_saved_number);
        kafshetIlustrimeSavedText = findViewById(R.id.kafshet_saved_number);
        trupiIlustrimeSavedText = findViewById(R.id.pjesetetrupi_saved_number);
        motiIlustrimeSavedText = findViewById(R.id.koha_saved_number);
        sportiIlustrimeSavedText = findViewById(R.id.sportet_saved_number);
        emocionetIlustrimeSavedText = findViewById(R.id.emocionet_saved_number);
        objektetIlustrimeSavedText = findViewById(R.id.objektet_saved_number);
        veshjetIlustrimeSavedText = findViewById(R.id.veshjet_saved_number);
        mobiljetIlustrimeSavedText = findViewById(R.id.mobiljet_saved_number);
        veglatIlustrimeSavedText = findViewById(R.id.veglat_saved_number);
        komunikacionSavedText = findViewById(R.id.komunikacion_saved_number);
        natyraSavedText = findViewById(R.id.natyra_saved_number);
        insektetSavedText = findViewById(R.id.insektet_saved_number);

        // Listeners, counts and card colours all need the views found above and the database
        // created at the top, so these calls must stay after the lookups.
        setUpClickListeners();

        // ============================== Check curr number
        checkAllSavedCategory();

        // =============================== Change color
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));

    }

    /**
     * Must run before AppActionBar is built in onCreate, since the action bar receives reklamat.
     */
    private void setUpAds() {

        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();

    }

    private void setUpClickListeners() {

        // Every listener below passes a table name, which must match the one counted in
        // checkAllSavedCategory, and a category title from string resources; the first argument is
        // true for the first nine cards and false for the last seven.
        pijetIlustrime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                method_called.goToSliderPage(true, "ilustrime_pijet",
                        SliderPage_kategory.this.getString(R.string.pijet), view);

            }
        });

        ushqimiIlustrime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                method_called.goToSliderPage(true, "ilustrime_ushqimi",
                        SliderPage_kategory.this.getString(R.string.ushqimet), view);

            }
        });

        pemetIlustrime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                method_called.goToSliderPage(true, "ilustrime_pemet",
                        SliderPage_kategory.this.getString(R.string.pemet), view);

            }
        });

        profesionetIlustrime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                method_called.goToSliderPage(true, "ilustrime_profesionet",
                        SliderPage_kategory.this.getString(R.string.profesionet), view);

            }
        });

        kafshetIlustrime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                method_called.goToSliderPage(true, "ilustrime_kafshet",
                        SliderPage_kategory.this.getString(R.string.kafshet), view);

            }
        });

        trupiIlustrime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The table name ends in pjesetetrupit while the view id and string use
                // pjesetetrupi; the table spelling must stay as it is to match the saved count
                // lookup.
                method_called.goToSliderPage(true, "ilustrime_pjesetetrupit",
                        SliderPage_kategory.this.getString(R.string.pjesetetrupi), view);

            }
        });

        motiIlustrime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The moti table is opened by the koha card and titled with the koha string.
                method_called.goToSliderPage(true, "ilustrime_moti",
                        SliderPage_kategory.this.getString(R.string.koha), view);

            }
        });

        sportiIlustrime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                method_called.goToSliderPage(true, "ilustrime_sportet",
                        SliderPage_kategory.this.getString(R.string.sportet), view);

            }
        });

        emocionetIlustrime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                method_called.goToSliderPage(true, "ilustrime_emocionet",
                        SliderPage_kategory.this.getString(R.string.emocionet), view);

            }
        });

        objektetIlustrime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // From here on the first argument is false; these seven cards are exactly the ones
                // recoloured in updateUIBasedOnSubscriptionStatus.
                method_called.goToSliderPage(false, "ilustrime_objektet",
                        SliderPage_kategory.this.getString(R.string.objektet), view);

            }
        });

        veshjetIlustrime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                method_called.goToSliderPage(false, "ilustrime_veshjet",
                        SliderPage_kategory.this.getString(R.string.veshjet), view);

            }
        });

        mobiljetIlustrime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                method_called.goToSliderPage(false, "ilustrime_mobiljet",
                        SliderPage_kategory.this.getString(R.string.mobiljet), view);

            }
        });

        veglatIlustrime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                method_called.goToSliderPage(false, "ilustrime_veglat",
                        SliderPage_kategory.this.getString(R.string.veglat), view);

            }
        });

        komunikacion_click.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                method_called.goToSliderPage(false, "ilustrime_komunikacioni",
                        SliderPage_kategory.this.getString(R.string.komunikacioni), view);

            }
        });

        natyra_click.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                method_called.goToSliderPage(false, "ilustrime_natyra",
                        SliderPage_kategory.this.getString(R.string.natyra), view);

            }
        });

        insektet_click.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                method_called.goToSliderPage(false, "ilustrime_insektet",
                        SliderPage_kategory.this.getString(R.string.insektet), view);

            }
        });

    }

    /**
     * Subscribers see white on the seven cards opened with false and others see
     * cardViewBackground; the nine cards opened with true keep their layout colour.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isSubscribed) {

        // Determine which color to use based on subscription status
        int backgroundColor = isSubscribed ?
                ContextCompat.getColor(this, android.R.color.white) :
                ContextCompat.getColor(this, R.color.cardViewBackground);

        // Apply the color to all CardViews that need special treatment for non-subscribers
        objektetIlustrime.setCardBackgroundColor(backgroundColor);
        veshjetIlustrime.setCardBackgroundColor(backgroundColor);
        mobiljetIlustrime.setCardBackgroundColor(backgroundColor);
        veglatIlustrime.setCardBackgroundColor(backgroundColor);
        komunikacion_click.setCardBackgroundColor(backgroundColor);
        natyra_click.setCardBackgroundColor(backgroundColor);
        insektet_click.setCardBackgroundColor(backgroundColor);

    }

    // =========================================== Check current saved word
    public void checkAllSavedCategory() {

        // Runs one countSavedSlidesByTable query per table, sixteen in all, and each result is
        // shown on its own card.
        checkSavedWord(pijetIlustrimeSavedText, "ilustrime_pijet");
        checkSavedWord(ushqimiIlustrimeSavedText, "ilustrime_ushqimi");
        checkSavedWord(pemetIlustrimeSavedText, "ilustrime_pemet");
        checkSavedWord(profesionetIlustrimeSavedText, "ilustrime_profesionet");
        checkSavedWord(kafshetIlustrimeSavedText, "ilustrime_kafshet");
        checkSavedWord(trupiIlustrimeSavedText, "ilustrime_pjesetetrupit");
        checkSavedWord(motiIlustrimeSavedText, "ilustrime_moti");
        checkSavedWord(sportiIlustrimeSavedText, "ilustrime_sportet");
        checkSavedWord(emocionetIlustrimeSavedText, "ilustrime_emocionet");
        checkSavedWord(objektetIlustrimeSavedText, "ilustrime_objektet");
        checkSavedWord(veshjetIlustrimeSavedText, "ilustrime_veshjet");
        checkSavedWord(mobiljetIlustrimeSavedText, "ilustrime_mobiljet");
        checkSavedWord(veglatIlustrimeSavedText, "ilustrime_veglat");
        checkSavedWord(komunikacionSavedText, "ilustrime_komunikacioni");
        checkSavedWord(natyraSavedText, "ilustrime_natyra");
        checkSavedWord(insektetSavedText, "ilustrime_insektet");

    }

    /**
     * Writes the count as a decimal string, so 3 saved slides show "3".
     */
    public void checkSavedWord(TextView textView, String tableName) {

        // Update text view
        textView.setText(String.valueOf(database.countSavedSlidesByTable(tableName)));

    }

    @Override
    public void onBackPressed() {

        // Every back press is reported to reklamat before the code decides whether to leave.
        reklamat.back_click(SliderPage_kategory.this);

        // First check here
        if (reklamat.isReadyToShow()) {

            if (reklamat.popupi_gatshem()) {

                // No finish here, so the user stays on this screen while the popup shows.
                reklamat.show_popup();

            } else {

                // The counter is reset only on this branch; the not-ready branch below finishes
                // without touching it.
                reklamat.resetCounter();

                finish();

            }

        } else {

            finish();

        }

    }

    // 1. onCreate Metoda
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before getViewsById, whose findViewById calls would otherwise
        // return null.
        setContentView(R.layout.slider_kategori);

        String actionBarText = getString(R.string.ilustrime);

        // setUpAds must run after this and before AppActionBar, so that the action bar gets a
        // non-null reklamat.
        getViewsById();

        // ================================================= Start reklamat
        setUpAds();

        // ================================================== Setup action bar text
        new AppActionBar(this,
                (ImageButton) findViewById(R.id.back_action_image),
                (TextView) findViewById(R.id.action_bar_title), actionBarText, reklamat,
                (ImageButton) findViewById(R.id.action_bar_image_setting),
                (ImageButton) findViewById(R.id.action_bar_menu));

    }

    @Override
    public void onResume() {

        // Counts and colours are recomputed on each resume, so saves made on a slider page and
        // subscription changes show on return; on first launch this repeats the work getViewsById
        // already did in onCreate.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));

        // ===================================== Check saved
        checkAllSavedCategory();

        super.onResume();

    }

}
