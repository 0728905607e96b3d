/*
 * Runs a picture quiz level. It loads image names and their answers from the database for the
 * level named in the intent's "LEVELS" extra, shows one drawable at a time and offers four
 * radio-button choices. Each continue tap checks the chosen text against the current answer,
 * records it in rightA and shows a status overlay. Closing that overlay advances counter, places
 * the correct answer and three other answers into random button slots, and loads the next image.
 * The back key and both result-dialog buttons route through ReklamatPopupat before finishing, and
 * after the last item a result dialog compares given with correct answers.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Fotove;

import androidx.core.content.res.ResourcesCompat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.ProgressBarAnimation;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model.PermesFotoveItem;
import com.melnolin.mesogjuhet.Testet.Testet_Popup;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Permes_fotove_level extends AppCompatActivity {

    private Intent getI;
    private AppActionBar appActionBar;

    ImageView image, close_popup;
    private RadioButton r1,r2,r3,r4;

    RelativeLayout relativi_pytje_status;
    MaterialButton continueButton;
    TextView pergjigja_e_duhur, pergjigja_e_dhene;
    LinearLayout e_sakte_container, e_pasakte_container;

    /**
     * r1var to r4var hold a permutation of the button slots 0 to 3 for the next question;
     * nextFirst, nextSecond and nextThird are indices into answersList for the three other
     * choices.
     */
    int r1var, r2var, r3var, r4var, nextFirst, nextSecond, nextThird;
    /**
     * Index of the current question in questionList and answersList; reaching questionList.size()
     * means the level is finished.
     */
    private int counter = 0;
    private ReklamatPopupat reklamat;
    MethodCalled method_called;
    private MyDatabaseHelper database;
    private List<PermesFotoveItem> list;
    /**
     * Text chosen for each question, indexed by counter; entries for questions never answered stay
     * null.
     */
    private String [] rightA;
    /**
     * Parallel lists: the same index gives an item's drawable name and its correct answer.
     */
    private ArrayList<String> questionList, answersList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ftesa_permesfotove);
        getI = getIntent();

        setUpAds();
        getViewsById();

        method_called = new MethodCalled(Permes_fotove_level.this);

        createArrayLists();

        // database is created in getViewsById, so that call must come first.
        list = database.getPermesFotove(getI.getStringExtra("LEVELS"));

        for (PermesFotoveItem item : list){
            answersList.add(item.getAnswer());
            questionList.add(item.getImage());
        }

        getImageFromDrawable();

        // Sized only after the lists are filled so there is one slot per loaded item.
        rightA = new String[answersList.size()];

        // Reads answers 0 to 3, so the level needs at least four items.
        setButtonsText();

        continueButtonsListener();

        appActionBar = new AppActionBar(
                Permes_fotove_level.this,
                findViewById(R.id.popup_answer),
                findViewById(R.id.mesazhi),
                getI.getStringExtra("titleName"),
                reklamat,
                findViewById(R.id.next_question),
                findViewById(R.id.swipe_question));

        // The answer popup starts with the answer for question 0.
        appActionBar.setUpAnswerPopup(findViewById(R.id.imageView_popup_answer), answersList.get(counter));


    }

    private void getViewsById() {
        database = new MyDatabaseHelper(Permes_fotove_level.this);

        image = findViewById(R.id.image);
        relativi_pytje_status = findViewById(R.id.relativi_pytje_status);
        e_pasakte_container = findViewById(R.id.e_pasakte_container);
        e_sakte_container = findViewById(R.id.e_sakte_container);
        pergjigja_e_dhene = findViewById(R.id.pergjigja_e_dhene);
        pergjigja_e_duhur = findViewById(R.id.pergjigja_e_duhur);
        continueButton = findViewById(R.id.continueButton);
        close_popup = findViewById(R.id.close_popup);

        r1 = findViewById(R.id.r1);
        r2 = findViewById(R.id.r2);
        r3 = findViewById(R.id.r3);
        r4 = findViewById(R.id.r4);
    }

    private void createArrayLists() {
        questionList = new ArrayList<>();
        answersList = new ArrayList<>();
    }

    /**
     * Resolves the stored name as a drawable through a "drawable/name" identifier lookup in this
     * package; getIdentifier returns 0 when no such drawable exists. Only the first item is loaded
     * here; later images load in the close-popup listener.
     */
    private void getImageFromDrawable() {
        String imgSrc = "drawable/"+questionList.get(0);
        int imageId = getResources().getIdentifier(imgSrc, null, getPackageName());

        image.setImageDrawable(ResourcesCompat.getDrawable(getResources(), imageId, null));
    }

    /**
     * Fixed layout for the first question only: its correct answer (index counter, still 0) sits
     * on r2, and r1, r3 and r4 show items 1, 2 and 3. Later questions are shuffled in
     * continueButtonClick.
     */
    private void setButtonsText() {
        r1.setText(answersList.get(1));
        r2.setText(answersList.get(counter));
        r3.setText(answersList.get(2));
        r4.setText(answersList.get(3));
    }

    private void continueButtonsListener() {
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueButtonClick();
            }
        });
    }

    private void setUpAds() {
        reklamat = new ReklamatPopupat(Permes_fotove_level.this);
        reklamat.startBanner();
    }

    public void chechboxclick(View view) {

    }

    /**
     * Stores the text of the first checked button in rightA[counter]; the guard keeps the index
     * inside rightA once every question is done.
     */
    public void checkRadio() {
        if (counter == questionList.size())
            return;

        if (r1.isChecked()){
            getAnswer(r1);
        } else if (r2.isChecked()){
            getAnswer(r2);
        } else if (r3.isChecked()) {
            getAnswer(r3);
        } else if (r4.isChecked())
            getAnswer(r4);
    }

    /**
     * Returns the literal string "null" rather than null when finished or when nothing is checked,
     * so callers can call equalsIgnoreCase on the result.
     */
    public String checkboxString(){

        if (counter == questionList.size())
            return "null";

        if (r1.isChecked())
            return r1.getText().toString();
        else if (r2.isChecked())
            return r2.getText().toString();
        else if (r3.isChecked())
            return r3.getText().toString();
        else if (r4.isChecked())
            return r4.getText().toString();
        else
            return "null";
    }

    public void continueButtonClick(){

        // Nothing is recorded until some choice is made.
        if (!r1.isChecked() && !r2.isChecked() && !r3.isChecked() && !r4.isChecked()) {
            method_called.show_toast(getString(R.string.pergjigjugju));
            return;
        }

        Random ran = new Random();
        final Map<String, String> variables = new HashMap<String, String>();
        // Rejection sampling: all four slots are redrawn until they are pairwise distinct, giving
        // a random permutation of 0 to 3.
        r1var = ran.nextInt(4);
        r2var = ran.nextInt(4);
        r3var = ran.nextInt(4);
        r4var = ran.nextInt(4);

        // Pick four distinct button positions for the answers
        while (r1var == r3var || r1var == r2var || r2var == r3var || r2var == r4var || r1var == r4var || r3var == r4var){
            r1var = ran.nextInt(4);
            r2var = ran.nextInt(4);
            r3var = ran.nextInt(4);
            r4var = ran.nextInt(4);
        }

        // nextInt needs a positive bound, so an empty list throws here.
        int maxRan = questionList.size();
        nextFirst = ran.nextInt(maxRan);
        nextSecond = ran.nextInt(maxRan);
        nextThird = ran.nextInt(maxRan);

        if (counter < maxRan){
            relativi_pytje_status.setVisibility(View.VISIBLE);

            RelativeLayout background = findViewById(R.id.background);
            // Brings the overlay above its siblings so it covers the question.
            background.bringChildToFront(relativi_pytje_status);

            continueButton.setEnabled(false);
            continueButton.setVisibility(View.INVISIBLE);

            // The comparison ignores case.
            if (checkboxString().equalsIgnoreCase(answersList.get(counter))){
                e_pasakte_container.setVisibility(View.GONE);
                e_sakte_container.setVisibility(View.VISIBLE);
                pergjigja_e_duhur.setText(answersList.get(counter));
            }else {
                // On a wrong answer both containers show, so the user sees the correct and the
                // given text together.
                e_pasakte_container.setVisibility(View.VISIBLE);
                e_sakte_container.setVisibility(View.VISIBLE);
                pergjigja_e_duhur.setText(answersList.get(counter));
                pergjigja_e_dhene.setText(checkboxString());
            }
            // Runs after the check, while counter still points at the answered question.
            checkRadio();


            // The listener is replaced on every tap and captures this tap's ran, variables and
            // maxRan.
            close_popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    relativi_pytje_status.setVisibility(View.GONE);

                    continueButton.setEnabled(true);
                    continueButton.setVisibility(View.VISIBLE);
                    // Incremented before the choices are drawn, so they exclude the new question's
                    // index.
                    counter++;

                    // Pick three distinct wrong answers that differ from the current one
                    while (
                            nextFirst == nextSecond
                                    || nextFirst == counter
                                    || nextSecond == counter
                                    || nextThird == counter
                                    || nextThird == nextFirst
                                    || nextSecond == nextThird) {

                        // Redraws until the three indices differ from each other and from counter;
                        // this ends only if [0, maxRan) holds at least three indices other than
                        // counter.
                        nextFirst = ran.nextInt(maxRan);
                        nextSecond = ran.nextInt(maxRan);
                        nextThird = ran.nextInt(maxRan);
                    }

                    // Past the last question, results are shown and no new question is built.
                    if (counter == maxRan){
                        showPopUp(rightA);
                        return;
                    }

                    // Example: with r1var=2, r2var=0, r3var=3, r4var=1, ra2 holds the correct
                    // answer, ra0 nextFirst's, ra3 nextSecond's and ra1 nextThird's, so r3 shows
                    // the correct answer.
                    variables.put("ra"+r1var, answersList.get(counter));
                    variables.put("ra"+r2var, answersList.get(nextFirst));
                    variables.put("ra"+r3var, answersList.get(nextSecond));
                    variables.put("ra"+r4var, answersList.get(nextThird));

                    String imgSrc = "drawable/"+questionList.get(counter);
                    int imageId = getResources().getIdentifier(imgSrc, null, getPackageName());

                    image.setImageDrawable(ResourcesCompat.getDrawable(getResources(), imageId, null));

                    // Slots ra0 to ra3 map to buttons r1 to r4 in order.
                    r1.setText(variables.get("ra0"));
                    r2.setText(variables.get("ra1"));
                    r3.setText(variables.get("ra2"));
                    r4.setText(variables.get("ra3"));

                    if (counter < questionList.size())
                        appActionBar.setUpAnswerPopup(findViewById(R.id.imageView_popup_answer), answersList.get(counter));

                }
            });
        }else{
            // Reached once counter has moved past the last question.
            method_called.show_toast(getString(R.string.testi_perfundua));
        }

    }

    public void getAnswer(RadioButton r) {
        rightA[counter] = r.getText().toString();
    }

    /**
     * If an ad popup is ready and shown, the activity stays open; otherwise the ad counter is
     * reset when ads are ready, and the activity finishes.
     */
    @Override
    public void onBackPressed() {
        reklamat.back_click(this);

        if (reklamat.isReadyToShow()){
            if (reklamat.popupi_gatshem())
                reklamat.show_popup();
            else{
                reklamat.resetCounter();
                finish();
            }
        }else
            finish();

    }

    /**
     * Builds a full-screen result dialog whose list compares the given answers r with answersList
     * and animates the level's progress.
     */
    public void showPopUp(String[] r) {

        final Testet_Popup adapter = new Testet_Popup(
                Permes_fotove_level.this,
                r,
                answersList,
                null);

        // The translucent no-title theme plus MATCH_PARENT layout makes the dialog cover the whole
        // screen.
        final Dialog dialog = new Dialog(Permes_fotove_level.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.rezultatet_times_popup);

        MaterialButton izlaj, rifillo;
        izlaj = dialog.findViewById(R.id.izlaj);
        rifillo = dialog.findViewById(R.id.rifillo);

        ListView listView = dialog.findViewById(R.id.listview);
        FrameLayout progress = dialog.findViewById(R.id.progress);
        TextView perqindja = dialog.findViewById(R.id.perqindja);

        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity= Gravity.CENTER;
        lp.flags&= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(lp);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.show();

        listView.setAdapter(adapter);

        // Waits 1000 ms before animating, after the dialog is shown and the adapter is attached;
        // the animation uses a key made of the level name plus "_permesFotov", with values[0] as
        // the start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int [] values = new int[2];

                values[0] = 0;
                values[1] = (int) adapter.getProgress()[1];

                ProgressBarAnimation anim = new ProgressBarAnimation(
                        getApplicationContext(),
                        getI.getStringExtra("LEVELS")+"_permesFotov",
                        progress,
                        perqindja,
                        values);

                anim.setProgres(0, (int) adapter.getProgress()[0]);
            }
        }, 1000);

        izlaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reklamat.back_click(Permes_fotove_level.this);

                if (reklamat.isReadyToShow()){
                    if (reklamat.popupi_gatshem())
                        reklamat.show_popup();
                    else{
                        reklamat.resetCounter();
                        finish();
                    }
                }else
                    finish();
                // Called again unconditionally, so the activity finishes even when an ad popup was
                // shown.
                finish();
            }
        });

        rifillo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reklamat.back_click(Permes_fotove_level.this);

                if (reklamat.isReadyToShow()){
                    if (reklamat.popupi_gatshem())
                        reklamat.show_popup();
                    else{
                        reklamat.resetCounter();
                        finish();
                    }
                }else
                    finish();
                finish();
                // Restarting with the same intent reloads the same level with its extras and a
                // fresh counter.
                startActivity(getIntent());
            }
        });
    }

}
