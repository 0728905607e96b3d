/*
 * Runs a spelling test: each question is shown as text, and the player spells the answer by
 * tapping shuffled letter buttons that fill an input field. Question and answer lists come either
 * from intent extras or from the database for the level named in the "LEVELS" extra. Each Continue
 * press records the given answer, disables the buttons and shows a correct/incorrect panel.
 * Closing that panel advances the shared counter and rebuilds the letter grid. After the last
 * question, a results dialog lists the answers and animates a score bar.
 */
package com.melnolin.mesogjuhet.Testet.Duke_Shkruar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.melnolin.mesogjuhet.Alfabeti.Model.Alfabeti;
import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.ProgressBarAnimation;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model.DukeShkruarItem;
import com.melnolin.mesogjuhet.Testet.Testet_Popup;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Duke_shkruar_level extends AppCompatActivity {
    private  TextView albQuestion;
    private ArrayList<String> question;
    private ArrayList<String> answersList;
    private ArrayList<Character> fjala_char;

    private EditText ansInput;
    private ArrayList<Button> buttons_array;
    private ArrayList<Integer> num_butoni_invizible;
    private ArrayList<Alfabeti> array_alfabeti;
    RelativeLayout relativi_pytje_status;
    LinearLayout e_pasakte_container, e_sakte_container;
    MaterialButton continueButton;
    ImageView close_popup;
    TextView pergjigja_e_duhur, pergjigja_e_dhene;
    GridLayout grid_button;
    private String[] rightA;
    private AppActionBar appActionBar;
    /**
     * Index of the current question; it is also the slot in rightA and the position in answersList
     * used to build the letter grid.
     */
    private int counter=0;

    private Intent startIntent;
    int button_pixel=0, margin_button=0;
    private ReklamatPopupat reklamat;
    public MyDatabaseHelper database;
    MethodCalled method_called;
    List<DukeShkruarItem> model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testet_duke_shkruar_layout);
        startIntent=getIntent();
        setUpAds();
        getViewsById();
        createArrayLists();

        // This replaces the empty list made in createArrayLists; Button_String later takes four
        // entries from it, so the database must return at least four letters.
        array_alfabeti= database.getAlfabetiList();
        checkIfFromPhrases();
        albQuestion.setText(question.get(counter));
        // Sized only after checkIfFromPhrases, because that method may swap answersList for the
        // intent's list.
        rightA=new String[answersList.size()];
        Button_String();
        continueButtonListener();
        appActionBar=new AppActionBar(Duke_shkruar_level.this,findViewById(R.id.back_btn),findViewById(R.id.title),startIntent.getStringExtra("titleName"),reklamat,findViewById(R.id.rrotullo),findViewById(R.id.ndrysho_background));
        // The first answer is read directly, so both lists must hold at least one entry or this
        // line and the question text above throw.
        appActionBar.setUpAnswerPopup(findViewById(R.id.show_answer),answersList.get(0));
    }


    /**
     * The "fjalet_amtare" extra chooses the source: without it, rows are loaded from the database
     * by level; with it, both lists are taken from the intent, replacing the empty lists.
     */
    private void checkIfFromPhrases() {
        if(startIntent.getStringArrayListExtra("fjalet_amtare")==null)
        {
            model = database.getDukeShkruarItem(startIntent.getStringExtra("LEVELS"));
            for (DukeShkruarItem modeli : model ) {
                answersList.add(modeli.getAnswer());
                question.add(modeli.getQuestion());

            }
        }
        else
        {
            question=startIntent.getStringArrayListExtra("fjalet_amtare");
            answersList=startIntent.getStringArrayListExtra("fjalet_e_huaja");
        }
    }

    private void continueButtonListener() {
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueButtonClick();
            }
        });
    }

    private void createArrayLists() {
        fjala_char = new ArrayList<>();
        buttons_array = new ArrayList<>();
        num_butoni_invizible = new ArrayList<>();
        array_alfabeti=new ArrayList<>();
        question=new ArrayList<>();
        answersList=new ArrayList<>();
    }

    private void getViewsById() {
        database=new MyDatabaseHelper(Duke_shkruar_level.this);
        method_called=new MethodCalled(Duke_shkruar_level.this);
        ansInput = findViewById(R.id.ans_input);
        relativi_pytje_status=findViewById(R.id.relativi_pytje_status);
        e_pasakte_container=findViewById(R.id.e_pasakte_container);
        e_sakte_container=findViewById(R.id.e_sakte_container);
        pergjigja_e_dhene=findViewById(R.id.pergjigja_e_dhene);
        pergjigja_e_duhur=findViewById(R.id.pergjigja_e_duhur);
        continueButton=findViewById(R.id.continue_button);
        close_popup=findViewById(R.id.close_popup);
        grid_button=findViewById(R.id.grid_button);
        albQuestion=findViewById(R.id.album_txt);
    }

    /**
     * Runs in two stages: this press grades and shows the status panel; the close_popup handler
     * set here then moves to the next question or, after the last one, to the results.
     */
    public void continueButtonClick() {
        // Guards presses that come after the last question has been answered.
        if (counter == question.size()) {
            method_called.show_toast(getString(R.string.po_mbaron_testimin));

            return;
        }
        // Input that is empty or only whitespace is refused with a toast, and no answer is
        // recorded.
        if ((ansInput.getText().toString().trim() == null || ansInput.getText().toString().trim().isEmpty())) {
            method_called.show_toast(getString(R.string.plotesoni_fushen));
            return;
        }
        checkAnswer(ansInput.getText().toString());
        final int questionCount = question.size();
        for (Button b : buttons_array) {
            b.setEnabled(false);
        }
        if (counter < questionCount) {
            relativi_pytje_status.setVisibility(View.VISIBLE);
            continueButton.setEnabled(false);
            continueButton.setVisibility(View.INVISIBLE);
            // The match ignores case because button taps store the input in upper case; for
            // example, answer "Dog" built as "DOG" counts as correct. The text is not trimmed
            // here, so trailing spaces make the answer wrong.
            if (ansInput.getText().toString().equalsIgnoreCase(answersList.get(counter))) {
                e_pasakte_container.setVisibility(View.GONE);
                e_sakte_container.setVisibility(View.VISIBLE);
                pergjigja_e_duhur.setText(answersList.get(counter));
            } else {
                e_pasakte_container.setVisibility(View.VISIBLE);
                // For a wrong answer both containers are shown, so the correct answer appears
                // beside the given one.
                e_sakte_container.setVisibility(View.VISIBLE);
                pergjigja_e_duhur.setText(answersList.get(counter));
                pergjigja_e_dhene.setText(ansInput.getText().toString());
            }
            // The listener is set again on every press, replacing the earlier one, so each close
            // acts on this press's questionCount.
            close_popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    relativi_pytje_status.setVisibility(View.GONE);
                    continueButton.setEnabled(true);
                    continueButton.setVisibility(View.VISIBLE);
                    counter += 1;
                    ansInput.setText("");
                    // Rebuilt after the increment, so the grid holds the next answer's letters;
                    // after the last question Button_String leaves the grid empty.
                    Button_String();
                    if (counter == questionCount) {
                        showPopUp(rightA);

                    } else{
                        albQuestion.setText(question.get(counter));
                        if(counter<question.size())
                            appActionBar.setUpAnswerPopup(findViewById(R.id.show_answer),answersList.get(counter));
                    }


                }
            });
        }
    }

    private void setUpAds() {
        reklamat = new ReklamatPopupat(Duke_shkruar_level.this);
        reklamat.startBanner();
    }

    /**
     * Rebuilds the letter grid for answersList[counter]: it clears the tap stack and the old
     * buttons, then makes one button per character of the answer plus four random alphabet
     * letters, all shuffled.
     */
    public void Button_String() {
        num_butoni_invizible.clear();
        buttons_array.clear();
        grid_button.removeAllViews();
        grid_button.setColumnCount(5);
        fjala_char.clear();
        final float scale =  getResources().getDisplayMetrics().density;
        // Converts dp to pixels and rounds to the nearest pixel; at density 2.0, 45*2+0.5 gives 90
        // px and the margin 5*2+0.5 gives 10 px.
        button_pixel = (int) (45 * scale + 0.5f);
        margin_button=(int) (5 * scale + 0.5f);
        if (counter == answersList.size()) {
        } else {
            String fjala = answersList.get(counter);
            Collections.shuffle(array_alfabeti);
            // This is the same list object, not a copy, so the shuffle above also reorders
            // array_alfabeti.
            ArrayList<Alfabeti> rastGenerimit = array_alfabeti;
            // fjalës i shtohen katër shkronja të rastit nga alfabeti
            fjala = fjala + rastGenerimit.get(0).getShkronja() + rastGenerimit.get(1).getShkronja()
                    + rastGenerimit.get(2).getShkronja() + rastGenerimit.get(3).getShkronja();

            for (char c : fjala.toCharArray()) {
                fjala_char.add(c);
            }
            //ne dimensionet 5x5 butona eshte i barasfrqt e kthejme dimensionin ne PX ne menyr qe pajisja e hapur ne android te rregullohet shkalla
            LinearLayout.LayoutParams layoutParams
                    = new LinearLayout.LayoutParams(button_pixel, button_pixel);
            layoutParams.setMargins(margin_button, margin_button, margin_button, margin_button);
            // The answer letters and the extra letters are shuffled together, so the added letters
            // cannot be told apart by position.
            Collections.shuffle(fjala_char);

            for (int i = 0; i < fjala_char.size(); i++) {
                final Button char_button = new Button(this);
                // A space would show as an empty button, so it is labelled "_"; the click handler
                // turns "_" back into a space.
                if (!fjala_char.get(i).toString().equals(" "))
                    char_button.setText(fjala_char.get(i).toString());
                else
                    char_button.setText("_");

                // The tag equals the button's index in buttons_array, because buttons are added to
                // it in the same order.
                char_button.setTag(i);
                char_button.setLayoutParams(layoutParams);
                char_button.setBackgroundResource(R.drawable.answer_bg_selector);
                char_button.setTextColor(getResources().getColor(R.color.black));
                buttons_array.add(char_button);
                char_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (char_button.getText().toString().equalsIgnoreCase("_"))
                            ansInput.setText(ansInput.getText().toString() + " ");
                        else
                            ansInput.setText(
                                    (ansInput.getText().toString() + char_button.getText().toString())
                                            .toUpperCase());
                        // Pushes the tapped button's index onto a stack, so remove_char can
                        // restore the buttons in reverse order.
                        num_butoni_invizible.add(Integer.parseInt(char_button.getTag().toString()));
                        char_button.setVisibility(View.INVISIBLE);

                    }
                });
                grid_button.addView(char_button);
            }
        }
    }

    /**
     * Undoes the most recent tap: it shows the last hidden button again and removes the last input
     * character. This matches because each tap normally adds one character. It does nothing when
     * no taps are on the stack.
     */
    public void remove_char(View view) {
        if (num_butoni_invizible.isEmpty())
            return;
        buttons_array.get(num_butoni_invizible.get(num_butoni_invizible.size()-1)).setVisibility(
                View.VISIBLE);
        ansInput.setText(ansInput.getText().toString().substring(0,
                ansInput.getText().toString().length() - 1));
        num_butoni_invizible.remove(num_butoni_invizible.size()-1);
    }

    @Override
    public void onBackPressed() {
        // back_click is called first, so the ad helper records the press before its readiness is
        // checked. The activity closes unless the ad popup is shown.
        reklamat.back_click(Duke_shkruar_level.this);
        if (reklamat.isReadyToShow())
            if (reklamat.popupi_gatshem())
                reklamat.show_popup();
            else {
                reklamat.resetCounter();
                finish();
            }
        else
            finish();
    }

    public void checkAnswer(String fjalaDhene) {
        // Stores the raw input text at the current index; showPopUp hands this array and
        // answersList to the results adapter.
        rightA[counter] = fjalaDhene;
    }

    /**
     * Shows a full-screen dialog that cannot be dismissed. Its list shows each given answer
     * against the correct one. After a one-second delay it animates the score bar stored under the
     * level name plus "_dukeShkruar".
     */
    public void showPopUp(String[] rightA) {
        Testet_Popup adapter = new Testet_Popup(Duke_shkruar_level.this, rightA, answersList, null);
        Dialog popup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        popup.setContentView(R.layout.activity_popup);

        MaterialButton exit_btn = popup.findViewById(R.id.exit);
        MaterialButton restart_test_btn = popup.findViewById(R.id.restart_test_btn);
        ListView listView = popup.findViewById(R.id.listview_ans);

        final FrameLayout loggin_progress_bar = popup.findViewById(R.id.progress);
        final TextView per_loggin_progress_bar = popup.findViewById(R.id.percentage);

        popup.setCancelable(false);

        Window window = popup.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag so the translucent dialog does not blur the screen below it.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        popup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.show();
        listView.setAdapter(adapter);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The adapter's second progress value is passed as the previous score, and the
                // first value is used as the target in setProgres below.
                int[] oldScore = {0, (int) adapter.getProgress()[1]};
                ProgressBarAnimation anim = new ProgressBarAnimation(Duke_shkruar_level.this.getApplicationContext(), startIntent.getStringExtra("LEVELS") + "_dukeShkruar", loggin_progress_bar, per_loggin_progress_bar, oldScore);
                anim.setProgres(0, (int) adapter.getProgress()[0]);
            }
        }, 1000);

        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reklamat.back_click(Duke_shkruar_level.this);
                if (reklamat.isReadyToShow())
                    if (reklamat.popupi_gatshem())
                        reklamat.show_popup();
                    else {
                        reklamat.resetCounter();
                        finish();
                    }
                else
                    finish();
                // This finish runs after every branch, so the activity closes even when the ad
                // popup was shown.
                finish();
            }
        });
        restart_test_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reklamat.back_click(Duke_shkruar_level.this);
                if (reklamat.isReadyToShow())
                    if (reklamat.popupi_gatshem())
                        reklamat.show_popup();
                    else {
                        reklamat.resetCounter();
                        finish();
                    }
                else
                    finish();
                finish();
                // Restarts with the same intent, so the extras, and with them the same words or
                // level, are loaded again from the start.
                startActivity(getIntent());
            }
        });
    }

}
