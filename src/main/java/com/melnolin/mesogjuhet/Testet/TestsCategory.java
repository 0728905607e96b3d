/*
 * Activity listing the test categories as cards. Each card opens its category activity, unless the
 * interstitial popup ad is shown at that moment. onCreate inflates the layout, looks up the cards
 * and wires their listeners, creates the ad helper and starts its banner, then builds the action
 * bar with that helper. The back button goes through the same ad check before finishing the
 * activity.
 */
package com.melnolin.mesogjuhet.Testet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Testet.Bashko_Fjalite.BashkoFjaleteDuhura;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Duke_ndegjuar_kategory;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Duke_shkruar_kategory;
import com.melnolin.mesogjuhet.Testet.Formulo_Fjalin.FormuloFjalin_kategory;
import com.melnolin.mesogjuhet.Testet.Gjej_Foton_E_Duhur.Gjej_Foton_E_Duhur_Kategorit;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Permes_checkbox_kategory;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Permes_Fjalive_Kategori;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Permes_fotove_kategory;
import com.melnolin.mesogjuhet.Testet.TerhiqFotonMbiFjale.TerhiqFotonMbiFjaleKategorite;
import com.melnolin.mesogjuhet.Testet.Vendos_FjalitNeVend.Vendos_FjalitNeVend_kategoria;
import com.melnolin.mesogjuhet.Testet.Vendos_ShkronjatNeVend.GjejVendineShkronjes_Kategory;
import com.melnolin.mesogjuhet.Util.MethodCalled;

public class TestsCategory extends AppCompatActivity {

    /**
     * Each card maps to exactly one category activity in setUpClickListeners.
     */
    private CardView dukeNdegjuar, dukeShkruar, bashkoFjalite, gjejFotoneSakte , vendosFotonMbiFjale,
            gjejFjaleneSakteCheckBox, gjejFjalenQeMungon, gjejPergjigjeneSakteNgaFoto, vendosShkronjenNeVend,
            vendosFjalenNeVend, formulo_fjalin;
    private ReklamatPopupat reklamat;

    MethodCalled method_called;

    /**
     * Also wires the click listeners, so every card lookup must finish before setUpClickListeners
     * runs.
     */
    private void getViewsById(){
        method_called=new MethodCalled(this);

        bashkoFjalite=findViewById(R.id.bashko_fjalite);

        gjejFjalenQeMungon=findViewById(R.id.gjej_fjalen_qe_mungon);

        vendosShkronjenNeVend=findViewById(R.id.key_tricks);

        gjejPergjigjeneSakteNgaFoto=findViewById(R.id.gjej_pergjigjen_e_sakte_nga_foto);

        vendosFjalenNeVend =findViewById(R.id.gjej_fjalen_qe_mungon_ne_teks);

        gjejFjaleneSakteCheckBox=findViewById(R.id.gjej_fjalen_e_sakte);

        gjejFotoneSakte =findViewById(R.id.gjej_foton_e_sakte);

        dukeShkruar=findViewById(R.id.duke_shkruar);

        dukeNdegjuar=findViewById(R.id.duke_ndegjuar);

        formulo_fjalin=findViewById(R.id.formulo_fjalin);

        vendosFotonMbiFjale =findViewById(R.id.vendos_foton_mbi_fjalen);

        setUpClickListeners();
    }

    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * set-up the click listeners for opening testet kategory
     */
    private void setUpClickListeners() {

        bashkoFjalite.setOnClickListener(view -> openCategory(TestsCategory.this, BashkoFjaleteDuhura.class, view));

        gjejFjalenQeMungon.setOnClickListener(view -> openCategory(TestsCategory.this, Permes_Fjalive_Kategori.class, view));

        vendosShkronjenNeVend.setOnClickListener(view -> openCategory(TestsCategory.this, GjejVendineShkronjes_Kategory.class, view));

        gjejPergjigjeneSakteNgaFoto.setOnClickListener(view -> openCategory(TestsCategory.this, Permes_fotove_kategory.class, view));

        gjejFjaleneSakteCheckBox.setOnClickListener(view -> openCategory(TestsCategory.this, Permes_checkbox_kategory.class, view));

        gjejFotoneSakte.setOnClickListener(view -> openCategory(TestsCategory.this, Gjej_Foton_E_Duhur_Kategorit.class, view));

        dukeShkruar.setOnClickListener(view -> openCategory(TestsCategory.this, Duke_shkruar_kategory.class, view));

        dukeNdegjuar.setOnClickListener(view -> openCategory(TestsCategory.this, Duke_ndegjuar_kategory.class, view));

        vendosFjalenNeVend.setOnClickListener(view -> openCategory(TestsCategory.this, Vendos_FjalitNeVend_kategoria.class, view));

        formulo_fjalin.setOnClickListener(view -> openCategory(TestsCategory.this, FormuloFjalin_kategory.class, view));

        vendosFotonMbiFjale.setOnClickListener(view -> openCategory(TestsCategory.this, TerhiqFotonMbiFjaleKategorite.class, view));
    }


    /**
     * Static entry point used by the listener lambdas. It passes the activity explicitly and
     * delegates to the private instance method.
     */
    public static void openCategory(TestsCategory activity, Class classToOpen, View view) {

        activity.hapeFaqen(classToOpen, view);

    }

    private void hapeFaqen(Class classic, View view){
        // The tapped card is disabled for 1000 ms so a double tap cannot start the activity twice.
        // The Handler is bound to the main looper here.
        view.setEnabled(false);
        new Handler().postDelayed(() -> view.setEnabled(true), 1000);
        Intent idea = new Intent(this,classic);
        // The intent goes to the ad helper before the checks below. When the popup is shown, this
        // method starts no activity itself.
        reklamat.cancel_add_x(idea);
        // There are three outcomes. If the helper is not ready, the category opens at once. If it
        // is ready and the popup is ready, only the popup is shown. If it is ready but the popup
        // is not, the counter is reset and the category opens.
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                reklamat.resetCounter();
                startActivity(idea);
            }
        } else {
            startActivity(idea);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tests_category);
        getViewsById();
        // Must run before AppActionBar, which receives reklamat, and before any card tap, because
        // hapeFaqen dereferences reklamat.
        setUpAds();

        new AppActionBar(this, findViewById(R.id.faq_Back_Button),
                findViewById(R.id.shih_me_kon),
                getString(R.string.sfida_hero),reklamat,
                findViewById(R.id.statsistikat_testet_fjali),findViewById(R.id.nivelet_testet_fjali));

    }

    @Override
    public void onBackPressed() {
        // back_click runs first with this activity, then the same three-way decision as hapeFaqen
        // applies, with finish taking the place of starting a category.
        reklamat.back_click(this);
        if(reklamat.isReadyToShow()){
            if(reklamat.popupi_gatshem()){
                reklamat.show_popup();
            }else {
                reklamat.resetCounter();
                finish();
            }
        }else {
            finish();
        }
    }
}
