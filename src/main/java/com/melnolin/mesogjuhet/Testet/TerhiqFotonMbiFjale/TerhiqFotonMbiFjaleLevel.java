/*
 * A drag-and-drop vocabulary quiz: word entries (native word, foreign word, image name) are loaded
 * from the database, one foreign word is shown at a time with three pictures, and the user drags a
 * picture onto a target card. Each round, krijoFototDheFjalen puts the current entry and two
 * others in random order on the three cards, tags each card with its foreign word and advances
 * counter. The drop listener compares the dragged card's tag with the word's tag, marks the
 * result, records it in rightA and schedules the next round. When counter reaches wordCount a
 * result dialog opens, from which the user can leave or restart.
 */
package com.melnolin.mesogjuhet.Testet.TerhiqFotonMbiFjale;


import androidx.core.content.res.ResourcesCompat;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.ProgressBarAnimation;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Testet.Testet_Popup;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class TerhiqFotonMbiFjaleLevel extends AppCompatActivity {
    /**
     * Native words, kept index-aligned with fjala_huaj_array and foto_array, so index i in all
     * three lists refers to the same database entry.
     */
    private ArrayList<String> fjalaAmtare;
    public MyDatabaseHelper database;
    private final Random random = new Random();
    /**
     * Index of the next word to show; while word i is on screen it already holds i + 1, which is
     * why other methods read counter - 1.
     */
    private int counter = 0;
    /**
     * Set once in onCreate from the number of loaded entries; a round ends the quiz when counter
     * equals it.
     */
    private int wordCount = 0;
    private AppActionBar appActionBar;
    private Intent extras;
    private TextView fjala;
    private ArrayList<String> sounds;
    /**
     * One slot per word, filled with the tag of the card the user dropped for that word and handed
     * to the result popup.
     */
    private String[] rightA;
    private ArrayList<String> fjala_huaj_array;
    private ArrayList<String> foto_array;
    /**
     * The ImageViews show the pictures, while the MaterialCardViews foto1 to foto3 carry the tags
     * compared on drop.
     */
    private ImageView foto_1, foto_2, foto_3;
    private MaterialCardView foto1, foto2, foto3, esakteContainer;
    private ReklamatPopupat reklamat;
    /**
     * Both flags come from the Intent; they pick the database query and are passed on to the
     * progress animation.
     */
    public boolean areFromSavedSlide = false;
    public boolean areAllTablesSavedSlide = false;
    TextToSpeechManagerAndroid ttsManager;
    TextToSpeechManagerGoogle ttsManagerGoogle;
    /**
     * Chooses which text-to-speech manager reads the word aloud.
     */
    boolean isSubscribed = false;
    List<SliderJSON> list;


    /**
     * Checks the cards in order foto1, foto2, foto3 and highlights only the first whose tag equals
     * the given word, so if two cards share a foreign word only the earlier card lights up.
     */
    private void findCorrectFoto(Object tag) {
        if (foto1.getTag().equals(tag))
            foto1.setBackgroundResource(R.drawable.pergjigje_testi_te_sakt);
        else if (foto2.getTag().equals(tag)) {
            foto2.setBackgroundResource(R.drawable.pergjigje_testi_te_sakt);
        } else if (foto3.getTag().equals(tag)) {
            foto3.setBackgroundResource(R.drawable.pergjigje_testi_te_sakt);
        }
    }

    /**
     * Removing the touch listeners stops new drags from starting after the last word; the
     * container's drag listener stays registered.
     */
    private void finishTest() {
        disable_button();
        foto1.setOnTouchListener(null);
        foto2.setOnTouchListener(null);
        foto3.setOnTouchListener(null);
        showPopUp(rightA);
    }

    public final class ChoiceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The dragged view itself is passed as the drag's local state, so the drop handler can
            // read its tag; the ClipData is empty because nothing else travels with the drag.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);
                return true;
            } else {
                return false;
            }
        }
    }

    public class ChoiceDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                // Only drops are handled; every other drag event still returns true, which keeps
                // the container receiving events for the drag until the drop arrives.
                case DragEvent.ACTION_DROP:
                    final View view = (View) event.getLocalState();
                    // Cards and the word are compared by their foreign-word tag, not by identity,
                    // so a card showing a different entry with the same foreign word also counts
                    // as correct.
                    if (view.getTag().equals(fjala.getTag())) {
                        view.setBackgroundResource(R.drawable.pergjigje_testi_te_sakt);
                        playCorrectSound();
                        disable_button();
                        // Correct answer: controls stay disabled for 700 ms, then the next round
                        // is built and the green background is cleared.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                krijoFototDheFjalen();
                                view.setBackgroundResource(R.drawable.card_rounded_transparent_border);
                                enable_button();
                            }
                        }, 700);
                    } else {
                        view.setBackgroundResource(R.drawable.pergjigje_testi_gabim);
                        disable_button();
                        // Wrong answer: the correct card is highlighted after 200 ms, and after
                        // 1500 ms the next round is built; enable_button then resets all card
                        // backgrounds.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                findCorrectFoto(fjala.getTag());
                            }
                        }, 200);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                krijoFototDheFjalen();
                                enable_button();
                            }
                        }, 1500);
                    }
                    // counter was advanced when this round was built, so counter - 1 is the word
                    // just answered; for the first word counter is 1 and the answer lands in
                    // rightA[0].
                    rightA[counter - 1] = view.getTag().toString();
                    // Guard for the last word, where counter equals the list size; otherwise the
                    // answer popup is set to the native word the delayed next round will show.
                    if (counter < fjala_huaj_array.size())
                        appActionBar.setUpAnswerPopup(findViewById(R.id.fjala_shqip), fjalaAmtare.get(counter));
                    break;
            }
            return true;
        }
    }

    private void playCorrectSound() {
        // counter - 1 is the word currently on screen, because counter was already advanced when
        // the round was built.
        if (isSubscribed)
            ttsManagerGoogle.convertTextToSpeech(fjala_huaj_array.get(counter - 1));
        else
            ttsManager.convertTextToSpeech(fjala_huaj_array.get(counter - 1));
    }

    private void setUpVariables() {
        // Must run after setContentView, since every view lookup here depends on the inflated
        // layout.
        extras = getIntent();
        areFromSavedSlide = extras.getBooleanExtra("areFromSavedSlide", false);
        areAllTablesSavedSlide = extras.getBooleanExtra("areAllTablesSavedSlide", false);

        isSubscribed = SubscriptionManager.isActiveSubscription(this);

        database = new MyDatabaseHelper(TerhiqFotonMbiFjaleLevel.this);

        foto_1 = findViewById(R.id.vizatimi_je);
        foto_2 = findViewById(R.id.vizatimi_jane);
        foto_3 = findViewById(R.id.vizatimi_jan);

        foto1 = findViewById(R.id.vizatimi1);
        foto2 = findViewById(R.id.vizatimi2);
        foto3 = findViewById(R.id.vizatimi3);

        esakteContainer = findViewById(R.id.esakteContainer);

        fjala_huaj_array = new ArrayList<>();
        foto_array = new ArrayList<>();
        sounds = new ArrayList<>();
        fjalaAmtare = new ArrayList<>();

        fjala = findViewById(R.id.vizatimin_e_sakt);

        ttsManager = new TextToSpeechManagerAndroid(this);
        ttsManagerGoogle = new TextToSpeechManagerGoogle(this);
    }

    public void disable_button() {
        // Both the image views and their cards are disabled so no input is accepted while a
        // round's result is being shown.
        foto_1.setEnabled(false);
        foto_2.setEnabled(false);
        foto_3.setEnabled(false);
        foto1.setEnabled(false);
        foto2.setEnabled(false);
        foto3.setEnabled(false);
    }

    public void enable_button() {
        foto_1.setEnabled(true);
        foto_2.setEnabled(true);
        foto_3.setEnabled(true);

        foto1.setEnabled(true);
        foto2.setEnabled(true);
        foto3.setEnabled(true);
        // Re-enabling also clears the right and wrong highlights from every card before the next
        // round.
        foto1.setBackgroundResource(R.drawable.card_rounded_transparent_border);
        foto2.setBackgroundResource(R.drawable.card_rounded_transparent_border);
        foto3.setBackgroundResource(R.drawable.card_rounded_transparent_border);
    }

    public void getDataFromDatabase() {
        // All saved entries take priority over saved entries for one file, which take priority
        // over the plain list for the file named by the FILE extra.
        if (areAllTablesSavedSlide)
            list = database.getAllSavedSliderList();
        else if (areFromSavedSlide)
            list = database.getSavedSliderList(extras.getStringExtra("FILE"));
        else
            list = database.getSliderList(extras.getStringExtra("FILE"));
    }

    public void krijoFototDheFjalen() {

        // With an empty list counter and wordCount are both 0, so the quiz ends at once instead of
        // calling random.nextInt(0).
        if (counter == wordCount) {
            finishTest();
        } else {
            // These locals hide the card fields of the same name, which is why the card fields are
            // reached through this below.
            int foto1 = random.nextInt(wordCount);
            int foto2 = random.nextInt(wordCount);

            // two other word indexes, different from the current one and from each other
            while (wordCount >= 3 && (counter == foto1 || counter == foto2 || foto1 == foto2)) {
                foto1 = random.nextInt(wordCount);
                foto2 = random.nextInt(wordCount);
            }

            fjala.setText(fjala_huaj_array.get(counter));

            ArrayList<Integer> randomList = new ArrayList<>();
            randomList.add(counter);
            randomList.add(foto1);
            randomList.add(foto2);
            // Shuffling places the correct picture on a random card; for example counter 4 with
            // other indexes 1 and 7 may become [7, 4, 1], putting the correct picture on the
            // second card.
            Collections.shuffle(randomList);

            // Each card's tag and image come from the same shuffled index, so a card's tag always
            // names the word of the picture it shows.
            this.foto1.setTag(fjala_huaj_array.get(randomList.get(0)));
            this.foto2.setTag(fjala_huaj_array.get(randomList.get(1)));
            this.foto3.setTag(fjala_huaj_array.get(randomList.get(2)));

            setFotoImage(foto_1, foto_array.get(randomList.get(0)));
            setFotoImage(foto_2, foto_array.get(randomList.get(1)));
            setFotoImage(foto_3, foto_array.get(randomList.get(2)));

            // This tag is what the drop handler compares against the dragged card's tag.
            fjala.setTag(fjala_huaj_array.get(counter));
            // Listeners are attached again every round, which also restores them after finishTest
            // removed them, so a restart works.
            setFotoListeners();
            // Incremented only after the round is set up, so counter is one past the displayed
            // word until the next round.
            counter++;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terhiq_foton_level);

        setUpVariables();
        getDataFromDatabase();

        // The three lists are filled in the same loop, keeping their indexes aligned.
        for (SliderJSON entry : list) {
            fjalaAmtare.add(entry.getNativeW());
            fjala_huaj_array.add(entry.getForeignW());
            foto_array.add(entry.getImage());
        }

        wordCount = fjala_huaj_array.size();
        // Sized before the first round so every answered word has a slot.
        rightA = new String[wordCount];

        krijoFototDheFjalen();

        // Must come before the AppActionBar is built, because reklamat is passed into its
        // constructor.
        loadPopUpAds();

        appActionBar = new AppActionBar(
                this,
                findViewById(R.id.back),
                findViewById(R.id.menu_title),
                extras.getStringExtra("titleName"),
                reklamat,
                findViewById(R.id.p_lart),
                findViewById(R.id.seto));
        // Sets the answer popup for word 0; later words are set by the drop handler.
        appActionBar.setUpAnswerPopup(findViewById(R.id.fjala_shqip), fjalaAmtare.get(0));
    }

    public void setFotoImage(ImageView view, String filePath) {
        // Looks up the picture as a drawable by the name stored in the entry, so each image name
        // must match an existing drawable resource.
        int resID = getResources().getIdentifier("drawable/" + filePath, null, getPackageName());
        Resources resources = getResources();
        view.setImageDrawable(ResourcesCompat.getDrawable(resources, resID, null));
    }

    // Listeners

    public void setFotoListeners() {
        foto1.setOnTouchListener(new ChoiceTouchListener());
        foto2.setOnTouchListener(new ChoiceTouchListener());
        foto3.setOnTouchListener(new ChoiceTouchListener());
        // The container is the only drop target; the cards are only drag sources.
        esakteContainer.setOnDragListener(new ChoiceDragListener());
    }

    // Popup Reklamat

    private void loadPopUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * Builds the result dialog from the recorded answers and the foreign-word list, then animates
     * the score and wires the two buttons.
     */
    public void showPopUp(String[] rightA) {
        // Create Dialog
        Testet_Popup adapter = new Testet_Popup(this, rightA, fjala_huaj_array, null);

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.testi_popup);

        final MaterialButton popup = dialog.findViewById(R.id.menuja_kryesore);
        final MaterialButton trego = dialog.findViewById(R.id.perserit);
        final ListView listView = dialog.findViewById(R.id.lista_save_slide);
        final FrameLayout progressBarHolder = dialog.findViewById(R.id.progressBarHolder);
        final TextView percentages = dialog.findViewById(R.id.efekti);
        // Not cancelable, so the back key cannot dismiss it; the user must use one of its buttons.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag on the dialog window before it is shown full screen.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        dialog.show();

        listView.setAdapter(adapter);

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //AKTIVIZO PROGRES BARIN
                int result[] = {0, (int) adapter.getProgress()[1]};
                // The progress is stored under the FILE extra plus the suffix _terhiqFoton; index
                // 1 of the adapter's progress goes into the result array and index 0 is the target
                // given to setProgres.
                ProgressBarAnimation anim = new ProgressBarAnimation(getApplicationContext(), getExtras(TerhiqFotonMbiFjaleLevel.this).getStringExtra("FILE") + "_terhiqFoton", progressBarHolder, percentages, result);
                // Either flag being set turns notSavedShare on.
                if (areFromSavedSlide)
                    anim.notSavedShare = areFromSavedSlide;
                if (areAllTablesSavedSlide)
                    anim.notSavedShare = areAllTablesSavedSlide;
                // 00 is an octal literal, so the animation starts from zero.
                anim.setProgres(00, (int) adapter.getProgress()[0]);
            }
        }, 1000);

        // Main-menu button: if an ad popup is ready it is shown and the dialog stays open;
        // otherwise the dialog closes and the activity finishes.
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getReklamat(TerhiqFotonMbiFjaleLevel.this).back_click(TerhiqFotonMbiFjaleLevel.this);
                if (getReklamat(TerhiqFotonMbiFjaleLevel.this).isReadyToShow()) {
                    if (getReklamat(TerhiqFotonMbiFjaleLevel.this).popupi_gatshem()) {
                        getReklamat(TerhiqFotonMbiFjaleLevel.this).show_popup();
                    } else {
                        getReklamat(TerhiqFotonMbiFjaleLevel.this).resetCounter();
                        dialog.dismiss();
                        finish();
                    }
                } else {
                    dialog.dismiss();
                    finish();
                }
            }
        });

        // Repeat button: same ad check; on restart counter goes back to 0, rightA is replaced by
        // an empty array of the same size, and the first round is built again.
        trego.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getReklamat(TerhiqFotonMbiFjaleLevel.this).back_click(TerhiqFotonMbiFjaleLevel.this);
                if (getReklamat(TerhiqFotonMbiFjaleLevel.this).isReadyToShow()) {
                    if (getReklamat(TerhiqFotonMbiFjaleLevel.this).popupi_gatshem()) {
                        getReklamat(TerhiqFotonMbiFjaleLevel.this).show_popup();
                    } else {
                        getReklamat(TerhiqFotonMbiFjaleLevel.this).resetCounter();
                        dialog.dismiss();
                        resetCounter2(TerhiqFotonMbiFjaleLevel.this);
                        setRightA(TerhiqFotonMbiFjaleLevel.this, new String[getFjalaHuajArray(TerhiqFotonMbiFjaleLevel.this).size()]);
                        krijoFototDheFjalen();
                    }
                } else {
                    dialog.dismiss();
                    resetCounter2(TerhiqFotonMbiFjaleLevel.this);
                    setRightA(TerhiqFotonMbiFjaleLevel.this, new String[getFjalaHuajArray(TerhiqFotonMbiFjaleLevel.this).size()]);
                    krijoFototDheFjalen();
                }
            }
        });
    }

    /**
     * Static accessors and wrappers expose the private state and methods of a given instance to
     * code outside this class; this one resets only counter.
     */
    public static void resetCounter2(TerhiqFotonMbiFjaleLevel level) {
        level.counter = 0;
    }

    public static void setRightA(TerhiqFotonMbiFjaleLevel level, String[] rightA) {
        level.rightA = rightA;
    }

    public static Intent getExtras(TerhiqFotonMbiFjaleLevel level) {
        return level.extras;
    }

    public static ArrayList<String> getFjalaHuajArray(TerhiqFotonMbiFjaleLevel level) {
        return level.fjala_huaj_array;
    }

    public static TextView getFjala(TerhiqFotonMbiFjaleLevel level) {
        return level.fjala;
    }

    public static int getCounter(TerhiqFotonMbiFjaleLevel level) {
        return level.counter;
    }

    public static ArrayList getFjalaAmtare(TerhiqFotonMbiFjaleLevel level) {
        return level.fjalaAmtare;
    }

    public static String[] getRightA(TerhiqFotonMbiFjaleLevel level) {
        return level.rightA;
    }

    public static ReklamatPopupat getReklamat(TerhiqFotonMbiFjaleLevel level) {
        return level.reklamat;
    }

    public static AppActionBar getAppActionBar(TerhiqFotonMbiFjaleLevel level) {
        return level.appActionBar;
    }

    /**
     * Delegates to the private highlight method of the given instance.
     */
    public static void callFindCorrectFoto(TerhiqFotonMbiFjaleLevel level, Object tag) {
        level.findCorrectFoto(tag);
    }

    /**
     * Delegates to the private speech method, which reads the word at counter - 1.
     */
    public static void callPlayCorrectSound(TerhiqFotonMbiFjaleLevel level) {
        level.playCorrectSound();
    }
}
