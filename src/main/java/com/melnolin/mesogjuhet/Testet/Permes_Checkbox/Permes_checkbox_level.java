/*
 * Runs a multiple-choice quiz screen where each question shows three radio options: its own answer
 * and the answers of two other questions. The question and answer lists come from the launching
 * intent, or from the database for the level named in the intent when the intent carries no answer
 * list. Continue compares the checked option with the answer at the current counter and shows a
 * result panel. Closing that panel stores the chosen text, advances the counter and reshuffles the
 * options. After the last question, a dialog lists the chosen answers against the expected ones
 * and animates a progress bar.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Checkbox;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.ProgressBarAnimation;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model.PermesCheckboxItem;
import com.melnolin.mesogjuhet.Testet.Testet_Popup;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Permes_checkbox_level extends AppCompatActivity {

    /**
     * Index of the current question, shared by question, answersList and rightA; it reaches
     * question.size() once every question is answered.
     */
    private int counter = 0;
    /**
     * Text the user picked for each question, written by checkRadio just before counter advances;
     * slots past the last answered question stay null.
     */
    private String[] rightA;
    private RadioButton r1,r2,r3;
    private TextView questionView;
    private ArrayList<String> question;
    private ArrayList<String> answersList;
    private Intent getI;
    private ReklamatPopupat reklamat;
    MaterialButton continueButton;
    private MyDatabaseHelper database;
    MethodCalled method_called;
    /**
     * r1var to r3var hold a random permutation of the option slots 0 to 2; nextFirst and
     * nextSecond are the answer indices shown as the two wrong options for the next question.
     */
    int r1var,r2var,r3var,nextFirst,nextSecond;
    RelativeLayout relativi_pytje_status;
    LinearLayout e_sakte_container,e_pasakte_container ;
    TextView pergjigja_e_dhene,pergjigja_e_duhur;
    ImageView close_popup;
    List<PermesCheckboxItem> list;
    private AppActionBar appActionBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kontrollo_permes_checkbox);

        getI=getIntent();
        database=new MyDatabaseHelper(this);

        reklamat=new ReklamatPopupat(this);
        reklamat.startBanner();

        question =new ArrayList<>();
        answersList=new ArrayList<>();


        method_called=new MethodCalled(this);


        relativi_pytje_status=findViewById(R.id.reltivi_ne_pososhem_txt);
        e_sakte_container=findViewById(R.id.e_sakte_txt_cont);
        e_pasakte_container=findViewById(R.id.e_pasakte_txt_cont);
        pergjigja_e_dhene=findViewById(R.id.answer_txt);
        pergjigja_e_duhur=findViewById(R.id.correct_answer_txt);
        continueButton=findViewById(R.id.continue_button);
        close_popup=findViewById(R.id.exit_pop_up);

        // An intent that carries the answer list must also carry the question list under the other
        // key, because the two lists are paired by index.
        if(getI.getStringArrayListExtra("fjalet_amtare")==null){
            list=database.getPermesCheckbox(getI.getStringExtra("LEVELS"));
            for(PermesCheckboxItem e:list){
                answersList.add(e.getAnswer());
                question.add(e.getQuestion());
            }
        }else{
            answersList=getI.getStringArrayListExtra("fjalet_amtare");
            question=getI.getStringArrayListExtra("fjalet_e_huaja");
        }
        rightA=new String[answersList.size()];

        r1=findViewById(R.id.r1);
        r2=findViewById(R.id.r2);
        r3=findViewById(R.id.r3);
        // The first question puts its own answer, index 0, in the middle option, with answers 1
        // and 2 around it, so the lists need at least three entries; later questions are shuffled
        // in continueButtonClick.
        r1.setText(answersList.get(1));
        r2.setText(answersList.get(counter));
        r3.setText(answersList.get(2));
        questionView=findViewById(R.id.question);
        questionView.setText(question.get(counter).toString());
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueButtonClick();
            }
        });

        appActionBar=new AppActionBar(this,(ImageButton)findViewById(R.id.backBtn)
                ,(TextView)findViewById(R.id.titleName),getI.getStringExtra("titleName")
                ,reklamat,(ImageButton)findViewById(R.id.rename),(ImageButton)findViewById(R.id.remake));
        // The answer popup starts with the first answer and is updated with each new question's
        // answer after every advance.
        appActionBar.setUpAnswerPopup((ImageView)findViewById(R.id.pergjigjet),answersList.get(0));
    }



    public void chechboxclick(View view) {
    }
    /**
     * Copies the checked option's text into rightA at the current counter; it does nothing when no
     * option is checked or every question is already done.
     */
    public void checkRadio(){
        if(counter!=question.size()){
            if(r1.isChecked())
                getAnswer(R.id.r1);
            else if(r2.isChecked())
                getAnswer(R.id.r2);
            else if(r3.isChecked())
                getAnswer(R.id.r3);
        }
    }

    /**
     * Returns the checked option's text, or the literal string "null" when none is checked or
     * every question is done, so callers can compare the result without a null check.
     */
    public String checkboxString(){
        if(counter!=question.size()){
            if(r1.isChecked())
                return r1.getText().toString();
            else if(r2.isChecked())
                return r2.getText().toString();
            else if(r3.isChecked())
                return r3.getText().toString();
        }
        return "null";
    }

    /**
     * Reads the text of the view with the given id and records it as the answer to the current
     * question.
     */
    public void getAnswer(int id) {
        TextView txt=findViewById(id);
        String ss=txt.getText().toString();
        rightA[counter]=ss;
    }




    /**
     * Every back press is reported to the ad helper; the screen closes unless an ad popup is
     * ready, and in that case the popup is shown instead.
     */
    @Override
    public void onBackPressed() {
        reklamat.back_click(this);
        if(reklamat.isReadyToShow()){
            if(reklamat.popupi_gatshem()){
                reklamat.show_popup();
            }else{
                reklamat.resetCounter();
                finish();
            }
        }else{
            finish();
        }
    }

    public void continueButtonClick() {

        if(!r1.isChecked() && !r2.isChecked() && !r3.isChecked()){
            method_called.show_toast(getString(R.string.ju_lutem_zgjidhni_level));
            return;
        }
        Random rand = new Random();
        Map<String, String> stringsMap = new HashMap<String, String>();

        // pick three distinct option slots for the shuffled answers
        r1var=rand.nextInt(3);
        r2var=rand.nextInt(3);
        r3var=rand.nextInt(3);
        // Rerolls all three slots until they differ, which leaves them as a permutation of 0, 1
        // and 2, so each of the keys ra0, ra1 and ra2 is filled below.
        while(r1var==r3var || r1var==r2var || r2var==r3var  ){
            r1var=rand.nextInt(3);
            r2var=rand.nextInt(3);
            r3var=rand.nextInt(3);
        }

        int n=question.size();
        // These candidates are only checked for clashes after counter advances, inside the close
        // listener.
        nextFirst=rand.nextInt(n);
        nextSecond=rand.nextInt(n);

        // When counter has reached n, every question is answered, so further clicks only show a
        // toast.
        if(counter<n){



            relativi_pytje_status.setVisibility(View.VISIBLE);
            // Continue stays disabled and hidden while the result panel is up, so the counter
            // advances only once per question.
            continueButton.setEnabled(false);
            continueButton.setVisibility(View.INVISIBLE);
            // Case-insensitive match against the expected answer: a correct pick shows only the
            // correct-answer row, and a wrong pick shows both rows with the given answer next to
            // the expected one.
            if (checkboxString().equalsIgnoreCase(answersList.get(counter))) {
                e_pasakte_container.setVisibility(View.GONE);
                e_sakte_container.setVisibility(View.VISIBLE);
                pergjigja_e_duhur.setText(answersList.get(counter));

            } else {
                e_pasakte_container.setVisibility(View.VISIBLE);
                e_sakte_container.setVisibility(View.VISIBLE);
                pergjigja_e_duhur.setText(answersList.get(counter));
                pergjigja_e_dhene.setText(checkboxString());
            }

            // The listener is replaced on each Continue click and captures that click's slots,
            // candidate indices, rand, n and stringsMap.
            close_popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    relativi_pytje_status.setVisibility(View.GONE);
                    continueButton.setEnabled(true);
                    continueButton.setVisibility(View.VISIBLE);

                    // The pick must be recorded before counter++, because checkRadio writes to
                    // rightA at the current counter.
                    checkRadio();
                    counter++;

                    // Rerolls until the two wrong answers differ from each other and from the new
                    // question's own answer; with n = 5 and counter now 1, the picks 3 and 0 pass,
                    // while 2 and 2 or 1 and 4 are rerolled.
                    while(nextFirst==nextSecond || nextFirst==counter || nextSecond==counter){
                        nextFirst=rand.nextInt(n);
                        nextSecond=rand.nextInt(n);
                    }
                    // After the last question counter equals n; returning here keeps
                    // answersList.get(counter) below from reading past the end.
                    if(counter==n && n==rightA.length){
                        showPopUp(rightA);
                        return;
                    }

                    // Example: with r1var 2, r2var 0, r3var 1, counter 1, nextFirst 3 and
                    // nextSecond 0, the map gets ra2 = answer 1, ra0 = answer 3 and ra1 = answer
                    // 0, so r1 shows answer 3, r2 shows answer 0 and r3 shows the correct answer
                    // 1.
                    stringsMap.put("ra"+r1var, answersList.get(counter) );
                    stringsMap.put("ra"+r2var, answersList.get(nextFirst) );
                    stringsMap.put("ra"+r3var, answersList.get(nextSecond) );



                    questionView.setText(question.get(counter));
                    r1.setText(stringsMap.get("ra0"));
                    r2.setText(stringsMap.get("ra1"));
                    r3.setText(stringsMap.get("ra2"));

                    if(counter<question.size()) {
                        appActionBar.setUpAnswerPopup((ImageView) findViewById(R.id.pergjigjet), answersList.get(counter));
                    }

                }
            });
        }else{
            method_called.show_toast(getString(R.string.kontrollo_levelin_tjeter));
        }



    }

    /**
     * Shows the results in a full-screen translucent dialog that cannot be cancelled, filled by a
     * Testet_Popup adapter built from the recorded picks and the expected answers.
     */
    public void showPopUp(String[] rightA){
        final Testet_Popup adapter=new Testet_Popup(this,rightA,answersList,null);
        final Dialog dialog=new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.testet_popup);
        MaterialButton main_menu_btn=dialog.findViewById(R.id.main_menu_btn);
        MaterialButton ri_provo_btn=dialog.findViewById(R.id.test_again_btn);
        ListView listView=dialog.findViewById(R.id.listPopUP);
        final FrameLayout progressBar=dialog.findViewById(R.id.progressBar);
        final TextView perqindja=dialog.findViewById(R.id.perqindja);
        dialog.setCancelable(false);

        Window window=dialog.getWindow();
        WindowManager.LayoutParams windowManager=window.getAttributes();

        windowManager.gravity=Gravity.CENTER;
        // Clears the blur-behind flag so the screen under the dialog is not blurred.
        windowManager.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        dialog.getWindow().setAttributes(windowManager);
        dialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

        dialog.show();
        listView.setAdapter(adapter);

        // One second after the dialog appears, the adapter's getProgress() drives the bar: index 1
        // becomes the upper end of the records range, index 0 is the value animated to from 0, and
        // the animation is keyed by the level name plus "_permesCheckBox".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int endFor=(int)adapter.getProgress()[1];
                int beginFor=0;

                int[] records=new int[]{beginFor,endFor};
                ProgressBarAnimation animation = new ProgressBarAnimation(getApplicationContext(), getI.getStringExtra("LEVELS") + "_permesCheckBox",progressBar, perqindja,records);
                animation.setProgres(0, (int)adapter.getProgress()[0]);
            }
        },1000);

        // Runs the same ad check as the back button, and finish is called again at the end
        // whichever branch ran.
        main_menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                reklamat.back_click(Permes_checkbox_level.this);
                if(reklamat.isReadyToShow()){
                    if(reklamat.popupi_gatshem()){
                        reklamat.show_popup();
                    }else{
                        reklamat.resetCounter();
                        finish();
                    }
                }else{
                    finish();
                }
                finish();
            }
        });

        ri_provo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reklamat.back_click(Permes_checkbox_level.this);
                if(reklamat.isReadyToShow()){
                    if(reklamat.popupi_gatshem()){
                        reklamat.show_popup();
                    }else{
                        reklamat.resetCounter();
                        finish();
                    }
                }else{
                    finish();
                }
                // Closes this screen and starts a new one with the same intent, so the quiz
                // restarts from the first question with the same level or lists.
                finish();
                startActivity(getIntent());
            }
        });

    }
}
