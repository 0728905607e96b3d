/*
 * Runs a picture-choice vocabulary quiz: for each word loaded from the database, the screen shows
 * the foreign word and four pictures, one of which belongs to that word. onCreate fills parallel
 * lists of native words, foreign words and image names from the same rows, then shuffles a list of
 * row indices to fix the question order. It then calls start_activity, which lays out the question
 * at position counter. A tap records the chosen word in rightA, marks a wrong card red and hands
 * off to foto_sakt, which greens the right card, speaks the word, then advances counter and calls
 * start_activity again. Once counter equals the word count, start_activity shows a final dialog
 * that compares rightA with the correct words and animates a score.
 */
package com.melnolin.mesogjuhet.Testet.Gjej_Foton_E_Duhur;

import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.ProgressBarAnimation;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Testet.Testet_Popup;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity holding the quiz state; all lists below are indexed by database row, except where a
 * field says it is indexed by question position or picture slot.
 */
public class Gjej_Foton_E_Duhur_Level extends AppCompatActivity {
    private AppActionBar appActionBar;
    /**
     * Rows returned by getDataFromDatabase; the three word and image lists are built from it in
     * the same row order, so one index selects matching entries in each.
     */
    List<SliderJSON> list;
    ArrayList<String> fjala_huaj_array, foto_array;
    /**
     * numrat_rondom is the shuffled question order (position to row index), while
     * numrat_rondom_actual holds, for the current question only, the row indices of the wrong
     * pictures.
     */
    ArrayList<Integer> numrat_rondom, numrat_rondom_actual;
    /**
     * Image names of the four candidates for the current question; entry 0 is always the correct
     * picture, and entries 1 to 3 are distractors.
     */
    ArrayList<String> fotot_path_array;
    /**
     * Foreign words of the same four candidates, in the same order as fotot_path_array, so a
     * tapped slot can be mapped back to the word it shows.
     */
    ArrayList<String> fjaletgjermanisht_momental_array;

    /**
     * Holds 0 to 3 and is reshuffled for every question, so slot k on screen shows candidate
     * numrat_rondom_4.get(k) and the correct picture lands in a random slot.
     */
    ArrayList<Integer> numrat_rondom_4; // Auxiliary arrays
    ArrayList<String> fjalaAmtare;

    ImageView foto_1, foto_2, foto_3, foto_4;

    TextView fjala_huaj, pytja_momentale, pytjet_total;

    private MaterialCardView foto1Card, foto2Card, foto3Card, foto4Card;

    /**
     * Answer chosen for each question position, filled by checkAnswer and passed to the final
     * popup; it is sized to the word count in onCreate.
     */
    private String[] rightA;  //  korrigjimi final

    /**
     * Position in numrat_rondom of the current question; it only grows, and equals the word count
     * once the quiz is over.
     */
    int counter = 0;
    /**
     * Created when the activity is constructed, so both delayed steps of foto_sakt run on the main
     * thread, where the views may be touched.
     */
    Handler handler_second = new Handler();

    private Bundle extras;
    public MyDatabaseHelper database;
    /**
     * Set from the launching intent; together with areAllTablesSavedSlide it chooses the data
     * source in getDataFromDatabase and marks the progress animation in showPopUp.
     */
    public boolean areFromSavedSlide = false;
    public boolean areAllTablesSavedSlide = false;

    private ReklamatPopupat reklamat;

    /**
     * Read once in createArrayLists; when true, words are spoken through the Google TTS manager,
     * otherwise through the Android one.
     */
    private boolean isSubscribed = false;
    MethodCalled method_called;

    private TextToSpeechManagerAndroid ttsManager;
    private TextToSpeechManagerGoogle ttsManagerGoogle;


    /**
     * Builds the helpers and empty lists; onCreate calls it after getViewsById and before anything
     * fills the lists.
     */
    private void createArrayLists() {
        method_called = new MethodCalled(this);
        ttsManager = new TextToSpeechManagerAndroid(this);
        isSubscribed = SubscriptionManager.isActiveSubscription(this);
        ttsManagerGoogle = new TextToSpeechManagerGoogle(this);


        fjala_huaj_array = new ArrayList<>();
        foto_array = new ArrayList<>();

        numrat_rondom = new ArrayList<>();
        numrat_rondom_actual = new ArrayList<>();
        fotot_path_array = new ArrayList<>();
        fjaletgjermanisht_momental_array = new ArrayList<>();

        numrat_rondom_4 = new ArrayList<>();
        fjalaAmtare = new ArrayList<>();


    }

    /**
     * Static accessors that let the anonymous listeners and runnables reach private fields of the
     * enclosing activity.
     */
    public static AppActionBar getAppActionBar(Gjej_Foton_E_Duhur_Level gjej_foton_e_duhur_level) {
        return gjej_foton_e_duhur_level.appActionBar;
    }

    public static Bundle getExtras(Gjej_Foton_E_Duhur_Level gjej_foton_e_duhur_level) {
        return gjej_foton_e_duhur_level.extras;
    }

    public static MaterialCardView getFoto1Card(Gjej_Foton_E_Duhur_Level gjej_foton_e_duhur_level) {
        return gjej_foton_e_duhur_level.foto1Card;
    }

    /**
     * Reads the intent extras and binds the views, so it must run after setContentView and before
     * getDataFromDatabase, which uses extras and database.
     */
    private void getViewsById() {
        extras = getIntent().getExtras();
        areFromSavedSlide = extras.getBoolean("areFromSavedSlide", false);
        areAllTablesSavedSlide = extras.getBoolean("areAllTablesSavedSlide", false);

        database = new MyDatabaseHelper(this);

        fjala_huaj = findViewById(R.id.fjala_huaj);
        foto_1 = findViewById(R.id.foto_1);
        foto_2 = findViewById(R.id.foto_2);
        foto_3 = findViewById(R.id.foto_3);
        foto_4 = findViewById(R.id.foto_4);
        foto1Card = findViewById(R.id.foto1Card);
        foto2Card = findViewById(R.id.foto2Card);
        foto3Card = findViewById(R.id.foto3Card);
        foto4Card = findViewById(R.id.foto4Card);

        pytja_momentale = findViewById(R.id.pytja_momentale);
        pytjet_total = findViewById(R.id.pytjet_total);
    }

    public static MaterialCardView getFoto2Card(Gjej_Foton_E_Duhur_Level gjej_foton_e_duhur_level) {
        return gjej_foton_e_duhur_level.foto2Card;
    }

    public static MaterialCardView getFoto3Card(Gjej_Foton_E_Duhur_Level gjej_foton_e_duhur_level) {
        return gjej_foton_e_duhur_level.foto3Card;
    }

    public static MaterialCardView getFoto4Card(Gjej_Foton_E_Duhur_Level gjej_foton_e_duhur_level) {
        return gjej_foton_e_duhur_level.foto4Card;
    }

    public static boolean isUserSubscribed(Gjej_Foton_E_Duhur_Level gjej_foton_e_duhur_level) {
        return gjej_foton_e_duhur_level.isSubscribed;
    }

    public static ReklamatPopupat getReklamat(Gjej_Foton_E_Duhur_Level gjej_foton_e_duhur_level) {
        return gjej_foton_e_duhur_level.reklamat;
    }

    public static TextToSpeechManagerAndroid getTtsManager(Gjej_Foton_E_Duhur_Level gjej_foton_e_duhur_level) {
        return gjej_foton_e_duhur_level.ttsManager;
    }

    public static TextToSpeechManagerGoogle getTtsManagerGoogle(Gjej_Foton_E_Duhur_Level gjej_foton_e_duhur_level) {
        return gjej_foton_e_duhur_level.ttsManagerGoogle;
    }

    /**
     * Creates the ad helper and starts its banner; onCreate runs this first because onBackPressed,
     * AppActionBar and the popup buttons all use reklamat.
     */
    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * Stores the word of the tapped picture under the current position, so a later tap for the
     * same question would overwrite it.
     */
    public void checkAnswer(String valueTag) {
        rightA[counter] = valueTag;           //  korrigjimi final
    }


    /**
     * Disables all four pictures at once, so the question takes only one tap until the second
     * delayed step enables them again.
     */
    public void foto_sakt(ImageView foto1, ImageView foto2, ImageView foto3, ImageView foto4) {
        foto_1.setEnabled(false);
        foto_2.setEnabled(false);
        foto_3.setEnabled(false);
        foto_4.setEnabled(false);

        // After 300 ms, greens each card whose tag (image name) equals the correct image, then
        // speaks the current foreign word; counter is still unchanged here, because it only
        // advances in the 2000 ms step.
        handler_second.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Matching is by image name, so if two rows share an image, or a short list
                // repeats the correct picture, several cards turn green.
                String tagFoto1 = foto1.getTag().toString();
                if (tagFoto1.equalsIgnoreCase(foto_array.get(numrat_rondom.get(counter)))) {
                    foto1Card.setBackgroundResource(R.drawable.button_green);
                }

                String tagFoto2 = foto2.getTag().toString();
                if (tagFoto2.equalsIgnoreCase(foto_array.get(numrat_rondom.get(counter)))) {
                    foto2Card.setBackgroundResource(R.drawable.button_green);
                }

                String tagFoto3 = foto3.getTag().toString();
                if (tagFoto3.equalsIgnoreCase(foto_array.get(numrat_rondom.get(counter)))) {
                    foto3Card.setBackgroundResource(R.drawable.button_green);
                }

                String tagFoto4 = foto4.getTag().toString();
                if (tagFoto4.equalsIgnoreCase(foto_array.get(numrat_rondom.get(counter)))) {
                    foto4Card.setBackgroundResource(R.drawable.button_green);
                }
                // Subscribers hear the Google TTS voice; everyone else hears the platform
                // text-to-speech engine.
                if (isUserSubscribed(Gjej_Foton_E_Duhur_Level.this))
                    getTtsManagerGoogle(Gjej_Foton_E_Duhur_Level.this).convertTextToSpeech(fjala_huaj_array.get(numrat_rondom.get(counter)));
                else
                    getTtsManager(Gjej_Foton_E_Duhur_Level.this).convertTextToSpeech(fjala_huaj_array.get(numrat_rondom.get(counter)));

            }
        }, 300);
        // After 2000 ms, moves on to the next question; start_activity either lays it out or,
        // after the last one, shows the final popup.
        handler_second.postDelayed(new Runnable() {
            @Override
            public void run() {

                counter = counter + 1; // Adds 1 when answer is selected
                start_activity(); // Loads the new question
                foto_1.setEnabled(true);
                foto_2.setEnabled(true);
                foto_3.setEnabled(true);
                foto_4.setEnabled(true);

                // Refreshes the answer popup with the native word of the next question, and only
                // does so if one remains; after the last question, counter equals the size and
                // there is nothing to show.
                if (counter < fjala_huaj_array.size()) { // up datojme popupin e pergjigjes
                    getAppActionBar(Gjej_Foton_E_Duhur_Level.this).setUpAnswerPopup(findViewById(R.id.mesues), fjalaAmtare.get(numrat_rondom.get(counter)));
                }

            }
        }, 2000);
    }

    /**
     * Picks the data source, with the all-tables saved list taking precedence over the saved list
     * for FILE, and the regular list for FILE as the fallback.
     */
    public void getDataFromDatabase() {
        if (areAllTablesSavedSlide)
            list = database.getAllSavedSliderList();
        else if (areFromSavedSlide)
            list = database.getSavedSliderList(extras.getString("FILE"));
        else list = database.getSliderList(extras.getString("FILE"));
    }

    /**
     * Reports the back press to the ad helper; if it is ready and its popup is prepared, the popup
     * is shown and the activity stays open, otherwise the activity finishes (after a counter reset
     * in the ready case).
     */
    @Override
    public void onBackPressed() {
        reklamat.back_click((Gjej_Foton_E_Duhur_Level.this));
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

    /**
     * Sets up the screen, loads the words, fixes the question order, shows the first question and
     * creates the action bar, in an order where each step needs the results of the earlier ones.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gjej_foton_e_duhur_level);
        setUpAds();
        getViewsById();
        createArrayLists();


        //-------------- add array ---------------//

        numrat_rondom_4.add(0);
        numrat_rondom_4.add(1);
        numrat_rondom_4.add(2);
        numrat_rondom_4.add(3);

        getDataFromDatabase();

        // Copies each row into the parallel lists and records its index; for example, three rows
        // give numrat_rondom = [0, 1, 2] before shuffling.
        for (int i = 0; i < list.size(); i++) {
            fjalaAmtare.add(list.get(i).getNativeW());
            fjala_huaj_array.add(list.get(i).getForeignW());
            foto_array.add(list.get(i).getImage());
            numrat_rondom.add(i); //  bej array rreth numrave
        }

        // Shuffling indices instead of rows keeps the parallel lists aligned; for example, [2, 0,
        // 1] asks row 2 first.
        Collections.shuffle(numrat_rondom); //  mix arraylist
        pytjet_total.setText(fjala_huaj_array.size() + "");

        // One slot per question position, matching the indices used by checkAnswer.
        rightA = new String[fjala_huaj_array.size()];

        // Runs before appActionBar exists; this works because start_activity does not use the
        // action bar, and foto_sakt only reaches it 2000 ms after a tap.
        start_activity();

        appActionBar = new AppActionBar(this,
                findViewById(R.id.back_click),
                findViewById(R.id.popupi_gatshem),
                extras.getString("titleName"),
                reklamat,
                findViewById(R.id.text_to_speech_click),
                findViewById(R.id.dictionary)
        );

        // Primes the answer popup with the native word of the first question; later updates come
        // from foto_sakt.
        appActionBar.setUpAnswerPopup(findViewById(R.id.mesues), fjalaAmtare.get(numrat_rondom.get(counter)));

    }


    /**
     * Builds the result dialog from the chosen answers and the correct answers, both in question
     * order.
     */
    public void showPopUp(String[] rightAnswers) {
        // Correct foreign words listed by question position, so entry i lines up with
        // rightAnswers[i].
        ArrayList<String> correctAnswers = new ArrayList<>();
        for (int i = 0; i < numrat_rondom.size(); i++)
            correctAnswers.add(fjala_huaj_array.get(numrat_rondom.get(i)));

        Testet_Popup adapter = new Testet_Popup(this, rightAnswers, correctAnswers, null);

        // A translucent full-screen dialog that is not cancelable, so only the close and try-again
        // buttons leave it.
        Dialog myDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        myDialog.setContentView(R.layout.popup_final);


        MaterialButton btnClose = myDialog.findViewById(R.id.btnClose);
        MaterialButton btnTryAgain = myDialog.findViewById(R.id.btnTryAgain);
        ListView listinat = myDialog.findViewById(R.id.listinat);
        FrameLayout popupProgress = myDialog.findViewById(R.id.popupProgress);
        TextView progress_popup = myDialog.findViewById(R.id.progress_popup);


        myDialog.setCancelable(false);
        Window window = myDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        myDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        myDialog.show();

        listinat.setAdapter(adapter);

        // After one second, reads two progress values from the adapter and animates the bar under
        // a key made from FILE plus "_gjejFoton".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // bejm declar progressbar per me i pas vlerat nga adapteri
                int progres[] = {
                        0, (int) adapter.getProgress()[1]
                };

                ProgressBarAnimation anim = new ProgressBarAnimation(getApplicationContext(), getExtras(Gjej_Foton_E_Duhur_Level.this).getString("FILE") + "_gjejFoton", popupProgress, progress_popup, progres);
                // Either saved-list mode sets notSavedShare to true before the animation starts.
                if (areFromSavedSlide)
                    anim.notSavedShare = areFromSavedSlide;
                if (areAllTablesSavedSlide)
                    anim.notSavedShare = areAllTablesSavedSlide;

                // bejm set progression ne 0
                anim.setProgres(0, (int) adapter.getProgress()[0]);
            }
        }, 1000);
        // mbyllja e popup-it me (X) ose me (Try_Again)
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same ad check as onBackPressed, but the trailing finish() below ends
                // the activity in every branch, including after show_popup.
                getReklamat(Gjej_Foton_E_Duhur_Level.this).back_click((Gjej_Foton_E_Duhur_Level.this));
                if (getReklamat(Gjej_Foton_E_Duhur_Level.this).isReadyToShow()) {
                    if (getReklamat(Gjej_Foton_E_Duhur_Level.this).popupi_gatshem()) {
                        getReklamat(Gjej_Foton_E_Duhur_Level.this).show_popup();
                    } else {
                        getReklamat(Gjej_Foton_E_Duhur_Level.this).resetCounter();
                        finish();
                    }
                } else {
                    finish();
                }
                finish();

            }
        });
        // Runs the same ad check and finish, then relaunches this activity with the same intent,
        // so a new run loads the words again and reshuffles them.
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getReklamat(Gjej_Foton_E_Duhur_Level.this).back_click((Gjej_Foton_E_Duhur_Level.this));
                if (getReklamat(Gjej_Foton_E_Duhur_Level.this).isReadyToShow()) {
                    if (getReklamat(Gjej_Foton_E_Duhur_Level.this).popupi_gatshem()) {
                        getReklamat(Gjej_Foton_E_Duhur_Level.this).show_popup();
                    } else {
                        getReklamat(Gjej_Foton_E_Duhur_Level.this).resetCounter();
                        finish();
                    }
                } else {
                    finish();
                }
                finish();

                startActivity(getIntent());
            }
        });
    }  //  popup per tabelin e korrigjimit

    /**
     * Lays out the question at position counter, or ends the quiz; it is called once from onCreate
     * and then after each answer.
     */
    public void start_activity() {
        numrat_rondom_actual.clear();
        fotot_path_array.clear();
        fjaletgjermanisht_momental_array.clear();

        // Past the last question, the pictures stay disabled and the result popup opens instead of
        // another question.
        if (counter == fjala_huaj_array.size()) {
            foto_1.setEnabled(false);
            foto_2.setEnabled(false);
            foto_3.setEnabled(false);
            foto_4.setEnabled(false);
            showPopUp(rightA);
            return;
        }

        // Shows the position as 1-based; counter 0 is displayed as question 1.
        pytja_momentale.setText((counter + 1) + "");

        // Backgrounds back to empty
        foto1Card.setBackgroundResource(R.drawable.et_id_umbrella);
        foto2Card.setBackgroundResource(R.drawable.et_id_umbrella);
        foto3Card.setBackgroundResource(R.drawable.et_id_umbrella);
        foto4Card.setBackgroundResource(R.drawable.et_id_umbrella);

        // Clears the green or red marking left by the previous answer.
        foto1Card.setCardBackgroundColor(getResources().getColor(R.color.whiteItem));
        foto2Card.setCardBackgroundColor(getResources().getColor(R.color.whiteItem));
        foto3Card.setCardBackgroundColor(getResources().getColor(R.color.whiteItem));
        foto4Card.setCardBackgroundColor(getResources().getColor(R.color.whiteItem));

        //-------------- set Fjalet_huaj e ndryshme ---------------//
        fjala_huaj.setText(fjala_huaj_array.get(numrat_rondom.get(counter)));

        //------ bej 1 array te ri p.sh te foto1.png , foto2.png, foto3.png, foto4.png-----//

        for (int i = 0; i < numrat_rondom.size(); i++) { // nxjerr foton qe nuk duhet(sherben si padding)
            // Collects every other question's row as a possible distractor, then shuffles them so
            // the three wrong pictures vary.
            if (i != counter) {
                numrat_rondom_actual.add(numrat_rondom.get(i));
            }
        }
        Collections.shuffle(numrat_rondom_actual);
        // Short lists are padded by repeating an entry. With two words, the single distractor x
        // gives [x, x, x]; with one word, the list starts empty and is filled with the correct
        // row, so all four pictures are the right one.
        while (numrat_rondom_actual.size() < 3) { // mbush vendet qe mungojne kur listat jane te shkurtera
            numrat_rondom_actual.add(numrat_rondom_actual.isEmpty() ? numrat_rondom.get(counter) : numrat_rondom_actual.get(0));
        }

        // Candidate 0 is the correct picture and candidates 1 to 3 are distractors; the shuffle of
        // numrat_rondom_4 then hides which slot holds it.
        fotot_path_array.add(foto_array.get(numrat_rondom.get(counter)));
        fotot_path_array.add(foto_array.get(numrat_rondom_actual.get(0)));
        fotot_path_array.add(foto_array.get(numrat_rondom_actual.get(1)));
        fotot_path_array.add(foto_array.get(numrat_rondom_actual.get(2)));

        fjaletgjermanisht_momental_array.add(fjala_huaj_array.get(numrat_rondom.get(counter)));
        fjaletgjermanisht_momental_array.add(fjala_huaj_array.get(numrat_rondom_actual.get(0)));
        fjaletgjermanisht_momental_array.add(fjala_huaj_array.get(numrat_rondom_actual.get(1)));
        fjaletgjermanisht_momental_array.add(fjala_huaj_array.get(numrat_rondom_actual.get(2)));

        // Example: [2, 0, 3, 1] puts candidate 2 in slot 1, the correct candidate 0 in slot 2,
        // candidate 3 in slot 3 and candidate 1 in slot 4.
        Collections.shuffle(numrat_rondom_4);

        //-------------- Set Foto -1 --------------//

        foto_1.setImageResource(getResources().getIdentifier(fotot_path_array.get(numrat_rondom_4.get(0)), "drawable", getPackageName()));
        // The tag stores the image name so foto_sakt can find the correct card by comparing names;
        // the drawable is looked up by that same name.
        foto_1.setTag(fotot_path_array.get(numrat_rondom_4.get(0)));

        //-------------- Set Foto -2 --------------//

        foto_2.setImageResource(getResources().getIdentifier(fotot_path_array.get(numrat_rondom_4.get(1)), "drawable", getPackageName()));
        foto_2.setTag(fotot_path_array.get(numrat_rondom_4.get(1)));

        //-------------- Set Foto -3 --------------//

        foto_3.setImageResource(getResources().getIdentifier(fotot_path_array.get(numrat_rondom_4.get(2)), "drawable", getPackageName()));
        foto_3.setTag(fotot_path_array.get(numrat_rondom_4.get(2)));

        //-------------- Set Foto -4 --------------//

        foto_4.setImageResource(getResources().getIdentifier(fotot_path_array.get(numrat_rondom_4.get(3)), "drawable", getPackageName()));
        foto_4.setTag(fotot_path_array.get(numrat_rondom_4.get(3)));


        // Listeners are replaced for each question and read counter when tapped, so they always
        // judge against the question currently shown.
        foto_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the word shown in this slot, then paints the card red only if its image
                // differs from the correct one; foto_sakt does the green marking and moves on.
                checkAnswer(fjaletgjermanisht_momental_array.get(numrat_rondom_4.get(0)));
                if (!fotot_path_array.get(numrat_rondom_4.get(0)).equalsIgnoreCase(foto_array.get(numrat_rondom.get(counter)))) {
                    foto1Card.setBackgroundResource(R.drawable.button_red);
                }
                foto_sakt(foto_1, foto_2, foto_3, foto_4);
            }
        });

        foto_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAnswer(fjaletgjermanisht_momental_array.get(numrat_rondom_4.get(1)));
                if (!fotot_path_array.get(numrat_rondom_4.get(1)).equalsIgnoreCase(foto_array.get(numrat_rondom.get(counter)))) {
                    foto2Card.setBackgroundResource(R.drawable.button_red);
                }
                foto_sakt(foto_1, foto_2, foto_3, foto_4);
            }
        });

        foto_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAnswer(fjaletgjermanisht_momental_array.get(numrat_rondom_4.get(2)));
                if (!fotot_path_array.get(numrat_rondom_4.get(2)).equalsIgnoreCase(foto_array.get(numrat_rondom.get(counter)))) {
                    foto3Card.setBackgroundResource(R.drawable.button_red);
                }
                foto_sakt(foto_1, foto_2, foto_3, foto_4);
            }
        });

        foto_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAnswer(fjaletgjermanisht_momental_array.get(numrat_rondom_4.get(3)));

                if (!fotot_path_array.get(numrat_rondom_4.get(3)).equalsIgnoreCase(foto_array.get(numrat_rondom.get(counter)))) {
                    foto4Card.setBackgroundResource(R.drawable.button_red);
                }
                foto_sakt(foto_1, foto_2, foto_3, foto_4);

            }
        });
    }
}
