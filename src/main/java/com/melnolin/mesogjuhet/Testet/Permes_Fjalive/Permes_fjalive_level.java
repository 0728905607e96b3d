/*
 * Runs one level of a multiple-choice quiz. The items for the LEVELS intent extra are read from
 * MyDatabaseHelper into the parallel lists gjermanisht, shqip and answersList, and counter indexes
 * all three. Each graded press of the continue button compares the checked radio button's text
 * with answersList at counter, shows the result panel and stores the chosen text in rightA.
 * Closing that panel advances counter and then either lays out the next item, with the correct
 * answer and three other items' answers in shuffled slots, or opens a result dialog built from
 * rightA.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Fjalive;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.ProgressBarAnimation;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Model.PermesFjaliveItem;
import com.melnolin.mesogjuhet.Testet.Testet_Popup;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The fields are shared by all the click listeners, and counter is the single cursor into the
 * three lists and into rightA.
 */
public class Permes_fjalive_level  extends AppCompatActivity {

    private MyDatabaseHelper database;

    private Animation textanimation;
    /**
     * All three lists are filled in one pass over the same items, so index i in each refers to the
     * same item; answersList also supplies the wrong choices.
     */
    private ArrayList<String> gjermanisht, shqip, answersList;
    /**
     * Index of the current item. It moves only when the result panel is closed, and it equals the
     * item count once the last item has been answered.
     */
    private int counter = 0;
    TextView pergjigja_e_dhene,  pergjigja_e_duhur;
    ImageView close_popup;

    LinearLayout e_pasakte_container,e_sakte_container;
    RelativeLayout relativi_pytje_status;
    MaterialButton continueButton, translatebutton;

    public List<PermesFjaliveItem> list;
    private RadioButton r1;
    private RadioButton r2;
    private RadioButton r3;
    private RadioButton r4;

    private TextView questionView;
    private TextView questionView2;

    /**
     * Holds the text of the radio button chosen for each item, indexed by counter. Its length is
     * fixed to the item count in onCreate, and it is handed to the result dialog.
     */
    private String[] rightA;
    private AppActionBar appActionBar;
    private ReklamatPopupat reklamat;
    private Intent getI;
    MethodCalled method_called;


    /**
     * r1var to r4var become a permutation of 0 to 3 that gives each answer its slot. nextFirst,
     * nextSecond and nextThird are item indices whose answers serve as wrong choices.
     */
    int r1var,r2var,r3var,r4var,nextFirst,nextSecond,nextThird;


    @Override
    public void onBackPressed() {
        // back_click is reported on every back press. A popup is shown, and the activity stays
        // open, only when both isReadyToShow and popupi_gatshem hold; otherwise the activity
        // finishes.
        reklamat.back_click(Permes_fjalive_level.this);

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
        setContentView(R.layout.permes_fjalive_level);
        getI = getIntent();
        // Must run before the AppActionBar is built, because reklamat is passed into it.
        setUpAds();

        textanimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        method_called = new MethodCalled(Permes_fjalive_level.this);

        createArrayLists();
        // getViewsById also creates the database helper, so it has to run before the query below.
        getViewsById();

        // The code below reads answersList up to position 3 straight away, so the level needs at
        // least four items.
        list = database.getPermesFjalive(getI.getStringExtra("LEVELS"));

        for (PermesFjaliveItem permesFjaliveItem : list) {
            answersList.add(permesFjaliveItem.getAnswer());
            shqip.add(permesFjaliveItem.getShqip());
            gjermanisht.add(permesFjaliveItem.getGjermanisht());
        }
        // Sized once, after the lists are filled, so rightA.length always equals the item count.
        rightA = new String[answersList.size()];

        setButtonsText();
        questionView.setText(gjermanisht.get(counter).toString());
        questionView2.setText(shqip.get(counter).toString());
        setUpContinueTranslateButtons();

        appActionBar = new AppActionBar(this,(ImageButton)findViewById(R.id.backButtonPermesFjalive),
                (TextView)findViewById(R.id.titleNamePermesFjalive),getI.getStringExtra("titleName") ,reklamat,
                (ImageButton)findViewById(R.id.AlbBGbtnAppActionBar),(ImageButton)findViewById(R.id.btnMesoGjuhetAppActionBar));
        // The answer popup gets the first item's correct answer; it is set again for each new item
        // after the result panel closes.
        appActionBar.setUpAnswerPopup((ImageView) findViewById(R.id.answerPopupPermesFjalive), answersList.get(counter));
    }
    private void createArrayLists() {
        gjermanisht = new ArrayList<>();
        shqip = new ArrayList<>();
        answersList = new ArrayList<>();
    }



    private void setUpContinueTranslateButtons() {
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueButtonClick();
            }
        });
       // Reveals the translation with the blink animation. continueButtonClick hides it again for
       // the next item.
       translatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionView2.setVisibility(View.VISIBLE);
                questionView2.startAnimation(textanimation);
            }
        });
    }

    /**
     * Used for the first layout only, while counter is 0. r2 gets item 0's correct answer and r1,
     * r3 and r4 take the answers of items 1, 2 and 3, so the correct choice starts in the second
     * slot.
     */
    private void setButtonsText() {
        r1.setText( answersList.get(1));
        r2.setText( answersList.get(counter));
        r3.setText( answersList.get(2));
        r4.setText( answersList.get(3));
    }

    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    private void getViewsById() {

        database = new MyDatabaseHelper(Permes_fjalive_level.this);
        r1 = findViewById(R.id.permes_r1);
        r2 = findViewById(R.id.permes_r2);
        r3 = findViewById(R.id.permes_r3);
        r4 = findViewById(R.id.permes_r4);
        relativi_pytje_status = findViewById(R.id.relativi_pergjigjet_popup);
        e_pasakte_container = findViewById(R.id.e__pasakte_container);
        e_sakte_container = findViewById(R.id.e_sakte_container);


        pergjigja_e_dhene = findViewById(R.id.pergjigja_e_dhene);
        pergjigja_e_duhur = findViewById(R.id.pergjigja_e_duhur);

        continueButton = findViewById(R.id.VazhdoButtoni);
        close_popup = findViewById(R.id.close_popup) ;
        questionView = findViewById(R.id.QuestionView);
        questionView2 = findViewById(R.id.QuestionView2);
        translatebutton = findViewById(R.id.btnShowTranslate);
    }


    public void chechboxclick(View view) {

    }
    /**
     * The buttons are tested in order from r1 to r4, and the first checked one is stored through
     * getAnswer. Nothing is stored when counter equals the item count.
     */
    public void checkRadio(){
        if (counter == gjermanisht.size()) {
            return;

        }else{
            if (r1.isChecked()) {
                getAnswer(R.id.permes_r1);

            }
            else if (r2.isChecked()) {
                getAnswer(R.id.permes_r2);
            }
            else if (r3.isChecked()) {
                getAnswer(R.id.permes_r3);
            }
            else if (r4.isChecked()) {
                getAnswer(R.id.permes_r4);
            }

        }
    }
    /**
     * Returns the text of the first checked radio button. It returns the literal string "null"
     * when none is checked or counter equals the item count, so callers can call equalsIgnoreCase
     * on it without a null check.
     */
    public String checkboxString(){
        String pergjigjia;
        if (counter == gjermanisht.size()) {
            return "null";

        }else if (r1.isChecked()) {
                pergjigjia = r1.getText().toString();
                return pergjigjia;
            }
            else if (r2.isChecked()) {
                pergjigjia = r2.getText().toString();
                return pergjigjia;

            }
            else if (r3.isChecked()) {
                pergjigjia = r3.getText().toString();
                return pergjigjia;

            }
            else if (r4.isChecked()) {
                pergjigjia = r4.getText().toString();
                return pergjigjia;
            }
        else{
            return "null";
        }

    }
    public void continueButtonClick(){
        questionView2.setVisibility(View.INVISIBLE);

        // A press with nothing checked only shows a toast and leaves counter, the panel and rightA
        // unchanged.
        if (!r1.isChecked() && !r2.isChecked() && !r3.isChecked() && !r4.isChecked() ) {
            method_called.show_toast(getString(R.string.duhet_te_zgjedhin_nje_pergjigje));

            return;

        } else{

            Random rand = new Random();
            Map<String, String> varNames ;
            varNames= new HashMap<>();

            // The four draws from 0 to 3 are repeated until all of them differ. That leaves a
            // random permutation, which decides which radio button gets each answer in the next
            // layout.
            r1var = rand.nextInt(4);
            r2var = rand.nextInt(4);
            r3var = rand.nextInt(4);
            r4var = rand.nextInt(4);

            // draw again until the four answer slots are all different
            while( r1var == r2var ||  r1var == r3var ||  r1var == r4var ||  r2var == r3var ||  r2var == r4var ||  r3var == r4var){

                r1var = rand.nextInt(4);
                r2var = rand.nextInt(4);
                r3var = rand.nextInt(4);
                r4var = rand.nextInt(4);

            }
            // The wrong-choice indices are drawn here, but they are only made distinct inside the
            // close listener, after counter has moved on.
            int questionsCount = gjermanisht.size() ;
            nextFirst = rand.nextInt(questionsCount);
            nextSecond = rand.nextInt(questionsCount);
            nextThird = rand.nextInt(questionsCount);

            // This holds for every item still to answer; the else branch only shows a toast.
            if (counter < questionsCount) {
                relativi_pytje_status.setVisibility(View.VISIBLE);
                // Continue is disabled and hidden while the result panel is up, so the same item
                // cannot be graded twice before close_popup advances counter.
                continueButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);

                // Letter case is ignored, so the chosen text and the stored answer may differ only
                // in case and still count as correct.
                if (checkboxString().equalsIgnoreCase(answersList.get(counter))) {

                    e_pasakte_container.setVisibility(View.GONE);
                    e_sakte_container.setVisibility(View.VISIBLE);
                    pergjigja_e_duhur.setText(answersList.get(counter));


                } else {
                    // A wrong choice shows both containers: the correct answer and the text that
                    // was chosen.
                    e_pasakte_container.setVisibility(View.VISIBLE);
                    e_sakte_container.setVisibility(View.VISIBLE);

                    pergjigja_e_duhur.setText(answersList.get(counter));
                    pergjigja_e_dhene.setText(checkboxString());

                }

                // Stores the chosen text before the close listener moves counter on.
                checkRadio();

                // A new listener replaces the old one on every graded press. It closes over this
                // press's rand, slot permutation and varNames.
                close_popup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        relativi_pytje_status.setVisibility(View.GONE);

                        continueButton.setEnabled(true);
                        continueButton.setVisibility(View.VISIBLE);
                        // counter moves before the redraw below, so the wrong choices are checked
                        // against the next item, not the one just answered.
                        counter++;

                        // wrong answers must differ from each other and from the current question
                        while (nextFirst == nextSecond || nextFirst == counter ||
                                nextSecond == counter || nextThird == counter ||
                                nextThird == nextFirst || nextSecond == nextThird) {



                            nextFirst = rand.nextInt(questionsCount);
                            nextSecond = rand.nextInt(questionsCount);
                            nextThird = rand.nextInt(questionsCount);


                        }



                        // rightA.length was set from the item count, so the second test never
                        // holds and the branch depends on counter alone. Any counter below
                        // questionsCount lays out the next item, and counter equal to it opens the
                        // result dialog.
                        if (counter != questionsCount || questionsCount != rightA.length) {

                            // Keys ra0 to ra3 come from the permutation, so each slot gets exactly
                            // one answer. For example, r1var 2, r2var 0, r3var 3 and r4var 1 put
                            // the correct answer on r3, nextFirst's answer on r1, nextSecond's on
                            // r4 and nextThird's on r2.
                            varNames.put("ra" + r1var, answersList.get(counter));
                            varNames.put("ra" + r2var, answersList.get(nextFirst));
                            varNames.put("ra" + r3var, answersList.get(nextSecond));
                            varNames.put("ra" + r4var, answersList.get(nextThird));

                            questionView.setText(gjermanisht.get(counter));
                            questionView2.setText(shqip.get(counter));
                            r1.setText(varNames.get("ra0"));
                            r2.setText(varNames.get("ra1"));
                            r3.setText(varNames.get("ra2"));
                            r4.setText(varNames.get("ra3"));

                            if (counter < gjermanisht.size()) {

                                appActionBar.setUpAnswerPopup((ImageView) findViewById(R.id.answerPopupPermesFjalive), answersList.get(counter));

                            }
                        } else {

                            showPopUp(rightA);
                        }
                    }
                });
            }else{
                method_called.show_toast(getString(R.string.archived_last_question));
            }
        }
    }
    /**
     * Stores at rightA[counter] whatever text the view with this id shows; checkRadio passes one
     * of the four radio button ids.
     */
    public void getAnswer(int id)
    {
        TextView tv = findViewById(id);
        rightA[counter] = tv.getText().toString();
    }

    /**
     * The adapter pairs each entry of rightA with answersList. The dialog is full screen,
     * centered, without blur and not cancelable, so only its two buttons lead out of it.
     */
    public void showPopUp(String[] rightA) {

        final Testet_Popup adapter = new Testet_Popup(this, rightA, answersList, null);
        Dialog v = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        v.setContentView(R.layout.testet_popup);
        MaterialButton back_ = v.findViewById(R.id.rueniButton_TestetPopup);
        MaterialButton reload_ = v.findViewById(R.id.risillniButton_TestetPopup);
        ListView listView = v.findViewById(R.id.testetListView);
        FrameLayout progresbari = v.findViewById(R.id.progresbari);
        TextView perqindja = v.findViewById(R.id.perqindja_rezultatit);
        v.setCancelable(false);

        Window window = v.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        v.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        v.show();

        listView.setAdapter(adapter);

        // After one second, the progress animation runs from 0 to adapter.getProgress()[0], with
        // getProgress()[1] as the second entry of nrPuntimit. It is keyed by the LEVELS extra plus
        // "_permesFjalive".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] nrPuntimit = new int[]{0, (int) adapter.getProgress()[1]};
                new ProgressBarAnimation(getApplicationContext(),
                        getI.getStringExtra("LEVELS") + "_permesFjalive",
                        progresbari, perqindja, nrPuntimit).setProgres(0, (int) adapter.getProgress()[0]);
            }
        }, 1000);

        back_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same popup branching as onBackPressed, and finish is then called once
                // more whatever the branch.
                reklamat.back_click(Permes_fjalive_level.this);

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
                finish();
            }
        });
        reload_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the same popup branching, the activity finishes and starts again with its
                // own intent, so the level reloads with the same LEVELS and titleName extras and a
                // new counter of 0.
                reklamat.back_click(Permes_fjalive_level.this);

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
                finish();
                startActivity(getIntent());
            }
        });
    }


}
