/*
 * Shows sixteen picture-word category cards, each with a stored score percentage, and sends a tap
 * to TerhiqFotonMbiFjaleLevel with the category's file key and title as extras. Seven categories
 * open for everyone. The other nine open only while SubscriptionManager reports an active
 * subscription; otherwise the subscriber view opens, and those nine cards are recoloured to match.
 * onCreate binds the views, wires the listeners and starts the ad helper, and onResume rereads the
 * percentages and the subscription state. Leaving forward and going back both pass through the
 * same ReklamatPopupat check, which may show a popup instead of leaving.
 */
package com.melnolin.mesogjuhet.Testet.TerhiqFotonMbiFjale;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.Extender;
import com.melnolin.mesogjuhet.Util.MethodCalled;

public class TerhiqFotonMbiFjaleKategorite extends AppCompatActivity{
    /**
     * Created in getViewsById and used only to open the subscriber view when a locked category is
     * tapped without a subscription.
     */
    MethodCalled method_called;
    /**
     * Sixteen category cards. The first seven get isAvailable true in setUpClickListeners; the
     * last nine are the locked ones that updateUIBasedOnSubscriptionStatus recolours.
     */
    private CardView pijetIlustrime,ushqimiIlustrime,pemetIlustrime, profesionetIlustrime,kafshetIlustrime, trupiIlustrime,motiIlustrime,sportiIlustrime,emocionetIlustrime,objektetIlustrime,veshjetIlustrime,mobiljetIlustrime,veglatIlustrime,komunikacion_click,natyra_click,insektet_click;
    /**
     * One percentage label per card, in the same order, filled by setUpPerqindja.
     */
    private TextView pijetIlustrimePerqindja,ushqimiIlustrimePerqindja, pemetIlustrimePerqindja, profesionetIlustrimePerqindja, kafshetIlustrimePerqindja,trupiIlustrimePerqindja,motiIlustrimePerqindja,sportiIlustrimePerqindja,emocionetIlustrimePerqindja,objektetIlustrimePerqindja,veshjetIlustrimePerqindja,mobiljetIlustrimePerqindja,veglatIlustrimePerqindja,komunikacion_clickPerqindja,natyra_clickPerqindja,insektet_clickPerqindja;
    /**
     * Reassigned on every setUpPerqindja call to the "PERQINDJA_TESTET" preferences file.
     */
    private SharedPreferences perqindja;
    /**
     * Null until setUpAds runs, which is after getViewsById. The listeners wired in between only
     * read it when tapped, so by then they see the built instance.
     */
    private ReklamatPopupat reklamat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permes_fotove_kategorite);
        // Runs the whole setup chain: binding views, wiring listeners, filling percentages and
        // colouring cards. It must follow setContentView, or the lookups find no views.
        getViewsById();
        setUpAds();
        // Constructed after setUpAds so that it receives a non-null reklamat; swapping these two
        // lines would hand it null.
        new AppActionBar(this, (ImageButton) findViewById(R.id.btnBackTema), (TextView) findViewById(R.id.textInfo), getString(R.string.title_ilustrimet), reklamat,(ImageButton) findViewById(R.id.info), (ImageButton) findViewById(R.id.mos_shfaq_reklamat));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads on every return, because a level screen or the subscription screen shown in
        // front may have changed the stored scores or the subscription. On first start this
        // repeats what getViewsById already did.
        setUpPerqindja();
        boolean subscriptionActive = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(subscriptionActive);
    }


    /**
     * Also creates method_called before anything can be tapped.
     */
    private void getViewsById() {
        method_called= new MethodCalled(this);
        pijetIlustrime = findViewById(R.id.pijetIlustrime);
        ushqimiIlustrime = findViewById(R.id.ushqimiIlustrime);
        pemetIlustrime = findViewById(R.id.pemetIlustrime);
        profesionetIlustrime = findViewById(R.id.profesionetIlustrime);
        kafshetIlustrime = findViewById(R.id.kafshetIlustrime);
        trupiIlustrime = findViewById(R.id.trupiIlustrime);
        motiIlustrime = findViewById(R.id.motiIlustrime);
        sportiIlustrime = findViewById(R.id.sportiIlustrime);
        emocionetIlustrime = findViewById(R.id.emocionetIlustrime);
        objektetIlustrime = findViewById(R.id.objektetIlustrime);
        veshjetIlustrime = findViewById(R.id.veshjetIlustrime);
        mobiljetIlustrime = findViewById(R.id.mobiljetIlustrime);
        veglatIlustrime = findViewById(R.id.veglatIlustrime);
        komunikacion_click = findViewById(R.id.komunikacion_click);
        natyra_click = findViewById(R.id.natyra_click);
        insektet_click = findViewById(R.id.insektet_click);

        // getPerqindjaTexts must run before setUpPerqindja, which writes into those labels, and
        // before the listeners exist.
        getPerqindjaTexts();
        setUpClickListeners();
        setUpPerqindja();

        boolean subscriptionActive = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(subscriptionActive);
    }

    private void getPerqindjaTexts() {
        pijetIlustrimePerqindja = findViewById(R.id.pijeIlustrimePerqindja);
        ushqimiIlustrimePerqindja = findViewById(R.id.ushqimiIlustrimePerqindja);
        pemetIlustrimePerqindja = findViewById(R.id.pemetIlustrimePerqindja);
        profesionetIlustrimePerqindja = findViewById(R.id.profesionetIlustrimePerqindja);
        kafshetIlustrimePerqindja = findViewById(R.id.kafshetIlustrimePerqindja);
        trupiIlustrimePerqindja = findViewById(R.id.trupiIlustrimePerqindja);
        motiIlustrimePerqindja = findViewById(R.id.motiIlustrimePerqindja);
        sportiIlustrimePerqindja = findViewById(R.id.sportiIlustrimePerqindja);
        emocionetIlustrimePerqindja = findViewById(R.id.emocionetIlustrimePerqindja);
        objektetIlustrimePerqindja = findViewById(R.id.objektetIlustrimePerqindja);
        veshjetIlustrimePerqindja = findViewById(R.id.veshjetIlustrimePerqindja);
        mobiljetIlustrimePerqindja = findViewById(R.id.mobiljetIlustrimePerqindja);
        veglatIlustrimePerqindja = findViewById(R.id.veglatIlustrimePerqindja);
        komunikacion_clickPerqindja = findViewById(R.id.komunikacion_clickPerqindja);
        natyra_clickPerqindja = findViewById(R.id.natyra_clickPerqindja);
        insektet_clickPerqindja = findViewById(R.id.insektet_clickPerqindja);
    }

    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();

    }

    /**
     * Picks one colour for all nine locked cards: white when isActive is true,
     * R.color.backgroundDisabledCardColor when it is false. The seven free cards are never touched
     * and keep their layout colour, so a false value only dims sporti through insektet.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isActive) {

        int backgroundCardColor = ContextCompat.getColor(this, android.R.color.white);
        int backgroundDisabledCardColor = ContextCompat.getColor(this, R.color.backgroundDisabledCardColor);
        int colorToApply = isActive ? backgroundCardColor : backgroundDisabledCardColor;

        sportiIlustrime.setCardBackgroundColor(colorToApply);
        emocionetIlustrime.setCardBackgroundColor(colorToApply);
        objektetIlustrime.setCardBackgroundColor(colorToApply);
        veshjetIlustrime.setCardBackgroundColor(colorToApply);
        mobiljetIlustrime.setCardBackgroundColor(colorToApply);
        veglatIlustrime.setCardBackgroundColor(colorToApply);
        komunikacion_click.setCardBackgroundColor(colorToApply);
        natyra_click.setCardBackgroundColor(colorToApply);
        insektet_click.setCardBackgroundColor(colorToApply);

    }


    /**
     * Decides between opening the level screen and opening the subscriber view. If it opens the
     * level screen, it then chooses between starting it directly and letting reklamat show a popup
     * first.
     */
    private void openPage(boolean isAvailable, String file, String titleName, View view) {

           // Called before any branch, so it applies to the tapped card whether the level screen
           // or the subscriber view follows.
           Extender.blockClick(view,1000L);
           // Read at tap time rather than taken from the card colour, so a subscription change
           // since the last onResume is still honoured.
           boolean isActive = SubscriptionManager.isActiveSubscription(TerhiqFotonMbiFjaleKategorite.this);

           if (isAvailable || isActive) {
           Intent intent = new Intent(TerhiqFotonMbiFjaleKategorite.this, TerhiqFotonMbiFjaleLevel.class);
           intent.putExtra("FILE", file);
           intent.putExtra("titleName", titleName);
           // The intent is handed to reklamat before the ad decision; in the popup branch below,
           // that hand-off is the only place the intent goes.
           reklamat.cancel_add_x(intent);

           // Three outcomes. If reklamat is not ready, the level starts at once. If it is ready
           // and its popup is ready, the popup is shown. If it is ready but the popup is not, the
           // counter is reset and the level starts.
           if (reklamat.isReadyToShow()) {
           if (reklamat.popupi_gatshem()) {
           // This method does not call startActivity in this branch.
           reklamat.show_popup();
           } else {
           reklamat.resetCounter();
           startActivity(intent);
           }
           } else {
           startActivity(intent);
           }
           } else {
           // Reached only for a locked category (isAvailable false) with no active subscription.
           method_called.openSubscriberView(TerhiqFotonMbiFjaleKategorite.this);
           }


    }

    /**
     * Static entry point that forwards unchanged to the private openPage of the given activity;
     * every listener passes this activity.
     */
    public static void openCategoryPage(TerhiqFotonMbiFjaleKategorite activity, boolean isAvailable, String file, String titleName, View view) {
        activity.openPage( isAvailable,  file,  titleName,  view);
    }

    /**
     * Each FILE value set here is also the middle part of the preferences key read in
     * setUpPerqindja, so renaming one breaks the shown percentage. getString runs inside each
     * lambda, so titles are resolved at tap time.
     */
    private void setUpClickListeners() {

        pijetIlustrime.setOnClickListener(v -> openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,true,
                "ilustrime_pijet",
                getString(R.string.subtitle_ilustrime_pijet),
                v));

        ushqimiIlustrime.setOnClickListener(v ->  openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,true,
                "ilustrime_ushqimi",
                getString(R.string.subtitle_ilustrime_ushqimi),
                v));

        pemetIlustrime.setOnClickListener(v -> openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,true,
                "ilustrime_pemet",
                getString(R.string.subtitle_ilustrime_pemet),
                v));

        profesionetIlustrime.setOnClickListener(v -> openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,true,
                "ilustrime_profesionet",
                getString(R.string.subtitle_ilustrime_profesionet),
                v));


        kafshetIlustrime.setOnClickListener(v -> openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,true,
                "ilustrime_kafshet",
                getString(R.string.subtitle_ilustrime_kafshet),
                v));

        trupiIlustrime.setOnClickListener(v ->  openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,true,
                "ilustrime_pjesetetrupit",
                getString(R.string.subtitle_ilustrime_trupi),
                v));

        motiIlustrime.setOnClickListener(v ->  openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,true,
                "ilustrime_moti",
                getString(R.string.subtitle_ilustrime_moti),
                v));

        // The first locked category. For example, without a subscription a tap here gives
        // isAvailable false and isActive false, so openPage calls openSubscriberView.
        sportiIlustrime.setOnClickListener(v -> openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,false,
                "ilustrime_sportet",
                getString(R.string.subtitle_ilustrime_sporti),
                v));

        emocionetIlustrime.setOnClickListener(v -> openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,false,
                "ilustrime_emocionet",
                getString(R.string.subtitle_ilustrime_emocionet),
                v));

        objektetIlustrime.setOnClickListener(v -> openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,false,
                "ilustrime_objektet",
                getString(R.string.subtitle_ilustrime_objektet),
                v));

        veshjetIlustrime.setOnClickListener(v -> openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,false,
                "ilustrime_veshjet",
                getString(R.string.subtitle_ilustrime_veshjet),
                v));

        mobiljetIlustrime.setOnClickListener(v -> openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,false,
                "ilustrime_mobiljet",
                getString(R.string.subtitle_ilustrime_mobiljet),
                v));

        veglatIlustrime.setOnClickListener(v -> openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,false,
                "ilustrime_veglat",
                getString(R.string.subtitle_ilustrime_veglat),
                v));

         komunikacion_click.setOnClickListener(v ->  openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,false,
                "ilustrime_komunikacioni",
                getString(R.string.subtitle_ilustrime_komunikacioni),
                v));

        natyra_click.setOnClickListener(v ->  openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,false,
                "ilustrime_natyra",
                getString(R.string.subtitle_ilustrime_natyra),
                v));

        insektet_click.setOnClickListener(v ->  openCategoryPage(TerhiqFotonMbiFjaleKategorite.this,false,
                "ilustrime_insektet",
                getString(R.string.subtitle_ilustrime_insektet),
                v));

    }

    /**
     * Each key is "perqindja_kategorise_" + the card's FILE value + "_terhiqFoton"; for example
     * "ilustrime_pijet" reads "perqindja_kategorise_ilustrime_pijet_terhiqFoton". A missing key
     * defaults to 0, so an unplayed category shows "0%".
     */
    private void setUpPerqindja() {
        perqindja = getSharedPreferences("PERQINDJA_TESTET", Context.MODE_PRIVATE);
        pijetIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_pijet_terhiqFoton", 0) + "%");

        ushqimiIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_ushqimi_terhiqFoton", 0) + "%");

        pemetIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_pemet_terhiqFoton", 0) + "%");

        profesionetIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_profesionet_terhiqFoton", 0) + "%");

       kafshetIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_kafshet_terhiqFoton", 0) + "%");

        trupiIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_pjesetetrupit_terhiqFoton", 0) + "%");

        motiIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_moti_terhiqFoton", 0) + "%");
        sportiIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_sportet_terhiqFoton", 0) + "%");
        emocionetIlustrimePerqindja .setText(perqindja.getInt("perqindja_kategorise_ilustrime_emocionet_terhiqFoton", 0) + "%");

        objektetIlustrimePerqindja .setText(perqindja.getInt("perqindja_kategorise_ilustrime_objektet_terhiqFoton", 0) + "%");
        veshjetIlustrimePerqindja .setText(perqindja.getInt("perqindja_kategorise_ilustrime_veshjet_terhiqFoton", 0) + "%");

        mobiljetIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_mobiljet_terhiqFoton", 0) + "%");
        veglatIlustrimePerqindja .setText(perqindja.getInt("perqindja_kategorise_ilustrime_veglat_terhiqFoton", 0) + "%");

        komunikacion_clickPerqindja .setText(perqindja.getInt("perqindja_kategorise_ilustrime_komunikacioni_terhiqFoton", 0) + "%");

        natyra_clickPerqindja .setText(perqindja.getInt("perqindja_kategorise_ilustrime_natyra_terhiqFoton", 0) + "%");

        insektet_clickPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_insektet_terhiqFoton", 0) + "%");

    }

    @Override
    public void onBackPressed() {
        // back_click is told about the press before the same three-way check used in openPage,
        // with finish in place of startActivity.
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                // The activity stays open here; only the two other branches call finish.
                reklamat.show_popup();
            } else {
                reklamat.resetCounter();
                finish();
            }
        } else {
            finish();
        }
    }

}
