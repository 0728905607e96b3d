/*
 * Runs a listening spelling quiz: for each item the expected answer is spoken by text-to-speech,
 * and the user spells it by tapping shuffled letter buttons, which mix the answer's characters
 * with four random alphabet letters. onCreate loads the parallel question and answer lists, either
 * from intent extras or from the database, then builds the first button grid. continueButtonClick
 * stores the typed text in rightA and shows right or wrong feedback. Closing that feedback
 * advances counter and rebuilds the grid. After the last item, showPopUp shows the results and an
 * animated progress value. The field counter is the shared index into answersList, question and
 * rightA.
 */
package com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.melnolin.mesogjuhet.Alfabeti.Model.Alfabeti;
import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.ProgressBarAnimation;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Model.DukeNdegjuarItem;
import com.melnolin.mesogjuhet.Testet.Testet_Popup;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Duke_ndegjuar_level extends AppCompatActivity {

    /**
     * Holds the typed text for each item at the item's counter index; onCreate sizes it to
     * answersList once the lists are filled, and showPopUp hands it to the result adapter.
     */
    private String[] rightA;
    /**
     * These are parallel lists: at index counter, answersList holds the expected spelling and
     * question holds the text shown in questionNumber.
     */
    private ArrayList<String> answersList, question;
    private ArrayList<Character> fjala_char;
    public MyDatabaseHelper database;
    private AudioManager volumeManager;
    private Intent getI;

    private AppActionBar appActionBar;
    private ReklamatPopupat reklamat;


    private TextToSpeechManagerAndroid ttsManager;
    private TextToSpeechManagerGoogle ttsManagerGoogle;
    private Animation animation;

    private ArrayList<Alfabeti> array_alfabeti;
    MaterialButton continueButton;
    private TextView questionNumber;

    private ArrayList<Button> buttons_array;
    /**
     * A stack of the tags of letter buttons hidden by taps, in tap order; remove_char pops it to
     * undo the most recent tap.
     */
    private ArrayList<Integer> num_butoni_invizible;


    private EditText ansInput;
    ImageView close_popup;

    GridLayout grid_button;
    LinearLayout e_pasakte_container, e_sakte_container;
    TextView pergjigja_e_dhene, pergjigja_e_duhur; // etiketat që duhet të modifikohen kur ka sukses apo gabim
    RelativeLayout relativi_pytje_status; //layout i komentit nëse është drejtë ose gabim përgjigja

    /**
     * The index of the current item; once it equals answersList.size() every item is answered, and
     * several methods check for that to stop.
     */
    private int counter = 0;
    int button_pixel = 0, margin_button = 0;

    MethodCalled method_called;

    List<DukeNdegjuarItem> model;

    private boolean isSubscribed = false;




    //-------------------FUNCTIONS----------------

    private void createArrayLists(){
        // Must run before checkIfFromPhrases, whose database branch appends to answersList and
        // question; onCreate later replaces array_alfabeti with the database list.
        answersList = new ArrayList<>();
        question = new ArrayList<>();
        fjala_char = new ArrayList<>();
        buttons_array = new ArrayList<>();
        num_butoni_invizible = new ArrayList<>();
        array_alfabeti = new ArrayList<>();
    }

    /**
     * Besides the views, this creates the database helper that checkIfFromPhrases needs, and reads
     * the subscription state once; makeSound uses that state to choose a speech engine.
     */
    private void getViewsById(){
        volumeManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        database = new MyDatabaseHelper(this);

        method_called = new MethodCalled(this);

        ttsManager = new TextToSpeechManagerAndroid(this);

        isSubscribed = SubscriptionManager.isActiveSubscription(this);
        ttsManagerGoogle = new TextToSpeechManagerGoogle(this);

        ansInput = findViewById(R.id.ansInput);
        relativi_pytje_status = findViewById(R.id.relativi_pytje_status);
        e_pasakte_container = findViewById(R.id.e_pasakte_container);
        e_sakte_container = findViewById(R.id.e_sakte_container);
        pergjigja_e_dhene = findViewById(R.id.pergjigja_e_dhene);
        pergjigja_e_duhur = findViewById(R.id.pergjigja_e_duhur);
        continueButton = findViewById(R.id.continueButton);
        close_popup = findViewById(R.id.close_popup);
        questionNumber = findViewById(R.id.questionNumber);
        grid_button = findViewById(R.id.grid_button);
    }

    /**
     * When the "fjalet_amtare" extra is present, both lists are taken whole from the extras,
     * "fjalet_amtare" for questions and "fjalet_e_huaja" for answers; otherwise the items come
     * from the database for the "LEVELS" extra. getI must already be set.
     */
    private void checkIfFromPhrases(){
        ArrayList<String> fjalet_amtare = getI.getStringArrayListExtra("fjalet_amtare");
        if (fjalet_amtare == null){
            model = database.getDukeNdegjuarItem(getI.getStringExtra("LEVELS"));
            for (DukeNdegjuarItem item : model) {
                answersList.add(item.getAnswer());
                question.add(item.getQuestion());
            }
        }else {
            question = getI.getStringArrayListExtra("fjalet_amtare");
            answersList = getI.getStringArrayListExtra("fjalet_e_huaja");
        }
    }

    private void setUpAds(){
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    private void continueButtonListener(){
        continueButton.setOnClickListener(view -> continueButtonClick());
    }

    /**
     * It stops with a toast after the last item, or when the input is empty or only whitespace.
     */
    public void continueButtonClick(){
        if (counter == answersList.size()){
            method_called.show_toast(getApplicationContext().getString(R.string.ushtrimi_kryer));
            return;
        }else if (ansInput.getText().toString().trim() == null || ansInput.getText().toString().trim().isEmpty()){
            method_called.show_toast(getApplicationContext().getString(R.string.nuk_keni_vendosur_pergjigje));
            return;
        }

        // The answer is recorded at the current counter, before the close listener increments it.
        checkAnswer(ansInput.getText().toString());

        int answerCount = answersList.size();

        // Disabling the buttons blocks typing while feedback shows; Button_String later replaces
        // them with new enabled ones.
        for (Button button : buttons_array){
            button.setEnabled(false);
        }

        if (counter < answerCount) {
            relativi_pytje_status.setVisibility(View.VISIBLE);
            continueButton.setEnabled(false);
            continueButton.setVisibility(View.INVISIBLE);
            // The comparison ignores case, and taps already uppercase the input, so "MACE" matches
            // a stored "Mace". The input is compared untrimmed.
            if (ansInput.getText().toString().equalsIgnoreCase(answersList.get(counter))) {
                e_pasakte_container.setVisibility(View.GONE);
                e_sakte_container.setVisibility(View.VISIBLE);
                pergjigja_e_duhur.setText(answersList.get(counter));
            } else {
                // On a wrong answer both containers show: the typed text and the expected answer.
                e_pasakte_container.setVisibility(View.VISIBLE);
                e_sakte_container.setVisibility(View.VISIBLE);
                pergjigja_e_duhur.setText(answersList.get(counter));
                pergjigja_e_dhene.setText(ansInput.getText().toString());
            }

            // The listener is replaced on every check. It captures answerCount, hides the feedback
            // and advances to the next item.
            close_popup.setOnClickListener(view1 -> {
                relativi_pytje_status.setVisibility(View.GONE);
                continueButton.setEnabled(true);
                continueButton.setVisibility(View.VISIBLE);
                counter++;

                if (counter < answerCount){
                    questionNumber.setText(question.get(counter));
                }

                ansInput.setText("");

                Button_String();

                // After the last item the result popup opens; otherwise the action bar's answer
                // popup is pointed at the new item's answer.
                if (counter == answerCount) {

                    showPopUp(rightA);
                    return;
                } else if(counter < question.size()){
                    appActionBar.setUpAnswerPopup(findViewById(R.id.level_info_mesazhi),answersList.get(counter));
                }
            });

        }
    }

    public void checkAnswer(String answer){
        rightA[counter] = answer;
    }

    /**
     * Rebuilds the letter grid for the current item. For example, "MACE" plus four random letters
     * gives 8 shuffled characters, so 8 buttons fill two rows of a 5-column grid.
     */
    public void Button_String(){
        num_butoni_invizible.clear();
        buttons_array.clear();
        grid_button.removeAllViews();
        grid_button.setColumnCount(5);
        fjala_char.clear();
        float scale = getResources().getDisplayMetrics().density;
        // Converts 45 dp and 5 dp to pixels with rounding; at density 2.0 that gives 90 px buttons
        // and 10 px margins.
        button_pixel = (int) (45 * scale + 0.5f);
        margin_button = (int) (5 * scale + 0.5f);
        // The clearing above runs before this return, so after the last item the grid stays empty.
        if (counter == answersList.size())
            return;

        String random_char = answersList.get(counter);

        // Shuffling and taking the first four entries adds four random extra letters, so the
        // alphabet list needs at least four entries. These letters may repeat ones already in the
        // answer.
        Collections.shuffle(array_alfabeti);

        random_char += array_alfabeti.get(0).getShkronja();
        random_char += array_alfabeti.get(1).getShkronja();
        random_char += array_alfabeti.get(2).getShkronja();
        random_char += array_alfabeti.get(3).getShkronja();

        for (char c : random_char.toCharArray()){
            fjala_char.add(c);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(button_pixel,button_pixel);
        params.setMargins(margin_button,margin_button,margin_button,margin_button);

        Collections.shuffle(fjala_char);

        for (int i = 0; i < fjala_char.size(); i++){
            Button char_button = new Button(this);

            // A space in the answer is shown as "_", and tapping that button appends a space.
            if (!fjala_char.get(i).toString().equals(" "))
                char_button.setText(fjala_char.get(i).toString());
            else
                char_button.setText("_");

            // Tag i equals this button's index in buttons_array, which remove_char uses to find
            // the button to show again.
            char_button.setTag(i);
            char_button.setLayoutParams(params);
            char_button.setBackgroundResource(R.drawable.background_round_orange);
            char_button.setTextColor(getResources().getColor(R.color.white));
            buttons_array.add(char_button);

            char_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!char_button.getText().toString().equalsIgnoreCase("_")){
                        // Each tap appends exactly one character and uppercases the whole input,
                        // then pushes the tag and hides the button.
                        ansInput.setText((ansInput.getText().toString() + char_button.getText().toString()).toUpperCase());
                    }else {
                        ansInput.setText(ansInput.getText().toString() + " ");
                    }
                    num_butoni_invizible.add(Integer.parseInt(char_button.getTag().toString()));
                    char_button.setVisibility(View.INVISIBLE);
                }
            });
            grid_button.addView(char_button);

        }

    }

    /**
     * Replays the current answer, with the Google-based manager for subscribers and the Android
     * one otherwise. It does nothing once all items are done.
     */
    public void makeSound(View v){
        if (counter == answersList.size()){
            return;
        }
        method_called.checkVolumeLevel();
        v.startAnimation(animation);

        if (isSubscribed) {
            ttsManagerGoogle.convertTextToSpeech(answersList.get(counter));
        }else {
            ttsManager.convertTextToSpeech(answersList.get(counter));
        }
    }

    /**
     * Undoes the last tap: it shows the most recently hidden button again and drops the last input
     * character. Each tap added one character, so the two stay in step. With an empty stack it
     * does nothing.
     */
    public void remove_char(View view){
        if (!num_butoni_invizible.isEmpty()){
            buttons_array.get(num_butoni_invizible.get(num_butoni_invizible.size()-1)).setVisibility(View.VISIBLE);
            ansInput.setText(ansInput.getText().toString().substring(0,ansInput.getText().toString().length()-1));
            num_butoni_invizible.remove(num_butoni_invizible.size()-1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up raises the music stream only while that stream's volume is non-zero; at zero
        // the key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && volumeManager != null){
            if (volumeManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
                volumeManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the results in a full-screen dialog built on the given and expected answers.
     */
    public void showPopUp(String[] rightAnswers){
        Testet_Popup adapter = new Testet_Popup(this,rightAnswers, answersList, null);
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.testet_result);
        MaterialButton pershendis = dialog.findViewById(R.id.pershendis);
        MaterialButton homeButton = dialog.findViewById(R.id.home);
        ListView result_listView = dialog.findViewById(R.id.result_listView);
        FrameLayout progressLayout = dialog.findViewById(R.id.progress_layout);
        TextView perqindja = dialog.findViewById(R.id.percentage_text);

        // The dialog cannot be cancelled, so only its two buttons close it.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();

        result_listView.setAdapter(adapter);
        // One second after showing, the progress animation runs, keyed by the "LEVELS" extra plus
        // "_dukeNdegjuar". Element 1 of the adapter's progress becomes the upper value, and
        // element 0 is animated from 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                int [] progressValues = new int[2];
                progressValues[0] = 0;
                progressValues[1] = (int) adapter.getProgress()[1];
                ProgressBarAnimation animation = new ProgressBarAnimation(getApplicationContext(), getI.getStringExtra("LEVELS")+"_dukeNdegjuar", progressLayout, perqindja, progressValues);
                animation.setProgres(0,(int)adapter.getProgress()[0]);
            }
        }, 1000);

        // It gives the ad helper a back click and shows its popup when both readiness checks pass;
        // otherwise it resets the helper's counter where needed. The dismiss and finish after the
        // branches run in every case.
        pershendis.setOnClickListener(view3 -> {

            reklamat.back_click(Duke_ndegjuar_level.this);

            if (reklamat.isReadyToShow()) {
                if (reklamat.popupi_gatshem()) {
                    reklamat.show_popup();
                } else {
                    reklamat.resetCounter();
                    dialog.dismiss();
                    finish();
                }
            }else {
                dialog.dismiss();
                finish();
            }
            dialog.dismiss();
            finish();
        });
        // This follows the same ad flow as the other button, then starts this activity again with
        // the same intent, so the level repeats.
        homeButton.setOnClickListener(view3 -> {

            reklamat.back_click(Duke_ndegjuar_level.this);

            if (reklamat.isReadyToShow()) {
                if (reklamat.popupi_gatshem()) {
                    reklamat.show_popup();
                } else {
                    reklamat.resetCounter();
                    dialog.dismiss();
                    finish();
                }
            } else {
                dialog.dismiss();
                finish();
            }
            dialog.dismiss();
            finish();
            startActivity(getIntent());
        });
    }

    /**
     * This uses the same ad decision; when a popup is shown, finish is not called here.
     */
    @Override
    public void onBackPressed(){
        reklamat.back_click(this);

        if (reklamat.isReadyToShow()){
            if (reklamat.popupi_gatshem()){
                reklamat.show_popup();
            } else {
                reklamat.resetCounter();
                finish();
            }
        }else {
            finish();
        }
    }

    /**
     * Order matters: the ad helper is needed by AppActionBar, getViewsById creates the database
     * before checkIfFromPhrases, and the alphabet list must load before Button_String.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duke_ndegjuar_level);

        getI = getIntent();

        setUpAds();

        animation = AnimationUtils.loadAnimation(this, R.anim.scale_up);

        getViewsById();
        createArrayLists();
        checkIfFromPhrases();

        array_alfabeti = database.getAlfabetiList();

        // This assumes at least one item; empty lists throw here.
        questionNumber.setText(question.get(0));

        rightA = new String[answersList.size()];

        Button_String();

        continueButtonListener();

        appActionBar = new AppActionBar(this,(ImageButton) findViewById(R.id.backBtn),
                (TextView) findViewById(R.id.titleName),
                getI.getStringExtra("titleName"),
                reklamat,
                (ImageButton) findViewById(R.id.reklama),
                (ImageButton) findViewById(R.id.level_info));
        // The action bar's answer popup starts on the first answer and is updated as counter
        // advances.
        appActionBar.setUpAnswerPopup(findViewById(R.id.level_info_mesazhi),answersList.get(0));
    }
}
