/*
 * Shows a dialog with a grid of seven test icons for one category's selected phrases. Tapping an
 * icon swaps it to a check mark at 70% opacity and starts that test's activity, handing over the
 * phrase pairs, a localized title and the category name as intent extras. The close button and any
 * dismissal restore every icon to its default image and full opacity and then notify the
 * PopupDismissListener. This happens only when a listener was given through setDismissListener,
 * and resetState relies on onCreate having already found the icon views.
 */
package com.melnolin.mesogjuhet.Popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melnolin.mesogjuhet.Interfaces.PopupDismissListener;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Testet.Bashko_Fjalite.BashkoFjalite_level;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Duke_ndegjuar_level;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Duke_shkruar_level;
import com.melnolin.mesogjuhet.Testet.Formulo_Fjalin.FormuloFjalin_level;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Permes_checkbox_level;
import com.melnolin.mesogjuhet.Testet.Vendos_FjalitNeVend.Vendos_FjalitNeVend_level;
import com.melnolin.mesogjuhet.Testet.Vendos_ShkronjatNeVend.GjejVendineShkronjes_level;

import java.util.ArrayList;

public class ShowTestsPopup extends Dialog {

    Context context;
    ArrayList<PhrasesJSON> phrasesListSelected;
    String categoryName;
    /**
     * Assigned only in onCreate; they are null before it runs, which is why resetState depends on
     * onCreate having been called first.
     */
    ImageView bashkoFjalet, vendosFjalet, vendosShkronjat, selektoFjalen, shkruajFjalen, degjoFjalen, formulo_fjalin;

    /**
     * Stays null until setDismissListener is called; while null, both close paths skip the icon
     * reset and the notification.
     */
    private PopupDismissListener dismissListener;

    /**
     * The phrase list is kept as a reference and read again at every tap, so each launch sees the
     * list's contents at that moment.
     */
    public ShowTestsPopup(Context context, String categoryName, ArrayList<PhrasesJSON> phrasesListSelected) {
        super(context);
        this.context = context;
        this.categoryName = categoryName;
        this.phrasesListSelected = phrasesListSelected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.test_list_popup);

        // Find the dialog window and set its layout parameters
        Window window = getWindow();
        if (window != null) {
            // Stretches the dialog to the full screen width while its height follows the layout's
            // content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ImageView closePopUp = findViewById(R.id.closePopup);
        GridLayout gridLayout = findViewById(R.id.gridLayouttests);

        bashkoFjalet = findViewById(R.id.bashkoFjalet);
        vendosFjalet = findViewById(R.id.vendosFjalet);
        vendosShkronjat = findViewById(R.id.vendosShkronjat);
        selektoFjalen = findViewById(R.id.selektoFjalen);
        shkruajFjalen = findViewById(R.id.shkruajFjalen);
        degjoFjalen = findViewById(R.id.degjoFjalen);
        formulo_fjalin = findViewById(R.id.formulo_fjalin);



        // Set an OnClickListener for a child ImageView inside the GridLayout
        bashkoFjalet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bashkoFjalet.setImageResource(R.drawable.ic_check);
                bashkoFjalet.setAlpha(0.7f);
                launchTest(phrasesListSelected,context.getString(R.string.bashko_fjalet), BashkoFjalite_level.class);
            }
        });

        vendosFjalet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vendosFjalet.setImageResource(R.drawable.ic_check);
                vendosFjalet.setAlpha(0.7f);
                launchTest(phrasesListSelected,context.getString(R.string.vendos_fjalit), Vendos_FjalitNeVend_level.class);
            }
        });

        vendosShkronjat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vendosShkronjat.setImageResource(R.drawable.ic_check);
                vendosShkronjat.setAlpha(0.7f);
                launchTest(phrasesListSelected,context.getString(R.string.vendos_shkronjat), GjejVendineShkronjes_level.class);
            }
        });
        selektoFjalen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selektoFjalen.setImageResource(R.drawable.ic_check);
                selektoFjalen.setAlpha(0.7f);
                launchTest(phrasesListSelected,context.getString(R.string.zgjidh_fjalen), Permes_checkbox_level.class);
            }
        });
        shkruajFjalen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shkruajFjalen.setImageResource(R.drawable.ic_check);
                shkruajFjalen.setAlpha(0.7f);
                launchTest(phrasesListSelected,context.getString(R.string.duke_shkruar), Duke_shkruar_level.class);
            }
        });
        degjoFjalen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                degjoFjalen.setImageResource(R.drawable.ic_check);
                degjoFjalen.setAlpha(0.7f);
                launchTest(phrasesListSelected,context.getString(R.string.duke_degjuar), Duke_ndegjuar_level.class);
            }
        });

        formulo_fjalin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formulo_fjalin.setImageResource(R.drawable.ic_check);
                formulo_fjalin.setAlpha(0.7f);
                launchTest(phrasesListSelected,context.getString(R.string.formulo_fjalen), FormuloFjalin_level.class);
            }
        });

        closePopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //dismiss the popUp
                if(getDismissListener() != null){
                    resetState();
                    dismiss();
                    getDismissListener().onDissmissPopup();
                }
            }
        });

        // Catches every other way the dialog closes, such as the back button or a tap outside it,
        // so the icons are reset and the listener is told there too.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(@NonNull DialogInterface dialog) {
                if(getDismissListener() != null){
                    resetState();
                    dismiss();
                    getDismissListener().onDissmissPopup();
                }            }
        });
    }


    /**
     * Undoes the check mark and dimming that a tap applies by restoring each tile's own default
     * drawable and alpha 1.0. A tile that was never tapped is simply set to the same values again.
     */
    private void resetState(){
        bashkoFjalet.setImageResource(R.drawable.ic_share);
        bashkoFjalet.setAlpha(1.0f);

        vendosFjalet.setImageResource(R.drawable.ic_promodb);
        vendosFjalet.setAlpha(1.0f);

        vendosShkronjat.setImageResource(R.drawable.ic_download);
        vendosShkronjat.setAlpha(1.0f);

        selektoFjalen.setImageResource(R.drawable.ic_remove);
        selektoFjalen.setAlpha(1.0f);

        shkruajFjalen.setImageResource(R.drawable.ic_write_arrow);
        shkruajFjalen.setAlpha(1.0f);

        degjoFjalen.setImageResource(R.drawable.ic_three_dots);
        degjoFjalen.setAlpha(1.0f);

        formulo_fjalin.setImageResource(R.drawable.ic_public);
        formulo_fjalin.setAlpha(1.0f);
    }

    /**
     * Passes an empty level name, so tests started from this popup never receive the LEVEL extra.
     */
    private void launchTest(ArrayList<PhrasesJSON> phrases, String titlename, Class<?> _class){
        goToTest(phrases, titlename, "", _class);
    }

    private void goToTest(ArrayList<PhrasesJSON> phrases, String titlename, String levelname, Class<?> _class){
        // Builds the intent from the application context, while the activity is started through
        // the dialog's own context below.
        Intent i = new Intent(context.getApplicationContext(),_class);
        ArrayList<String> native_sentence = new ArrayList<>();
        ArrayList<String> foreign_sentence = new ArrayList<>();
        ArrayList<String> emrat_sound = new ArrayList<>();
        // Fills both lists in the same pass, so index k in each refers to the same phrase. For
        // example, three phrases give two lists of three entries. An empty selection sends two
        // empty lists rather than nothing.
        for(PhrasesJSON fjalia : phrases){
            native_sentence.add(fjalia.getNativeW());
            foreign_sentence.add(fjalia.getForeignW());
        }
        i.putStringArrayListExtra("fjalet_amtare", native_sentence);
        i.putStringArrayListExtra("fjalet_e_huaja", foreign_sentence);
        i.putExtra("titleName", titlename);
        i.putExtra("shared_name", categoryName);
        i.putStringArrayListExtra("emrat_sound", emrat_sound);
        // Trims first, so a name of only spaces counts as absent, just like the empty string used
        // by launchTest.
        if(!levelname.trim().isEmpty()){
            i.putExtra("LEVEL", levelname);
        }
        context.startActivity(i);
    }

    /**
     * Call this before the dialog can be closed; without a listener, closing leaves the checked
     * icons as they are.
     */
    public void setDismissListener(PopupDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private PopupDismissListener getDismissListener() {
        return dismissListener;
    }

}
