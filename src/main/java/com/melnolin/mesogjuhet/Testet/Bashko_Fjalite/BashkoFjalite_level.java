/*
 * Runs a matching quiz that pairs native phrases with their foreign translations, five pairs per
 * round. onCreate loads the pairs through getData, either from intent lists or from a database
 * level. showRound then fills two columns, native items in order and foreign items shuffled.
 * Tapping a native item selects it, and tapping a foreign item calls checkAnswer, which compares
 * by shared index, counts mistakes and advances rounds. Once every pair is matched, showPopUp
 * shows results and progress, and closeTest or onBackPressed route leaving through the ad helper.
 */
package com.melnolin.mesogjuhet.Testet.Bashko_Fjalite;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.ProgressBarAnimation;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Testet.Bashko_Fjalite.Model.BashkoFjalit;
import com.melnolin.mesogjuhet.Testet.Testet_Popup;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BashkoFjalite_level extends AppCompatActivity {

    /**
     * Pairs shown per round, and the step by which raundi advances.
     */
    private static final int FJALE_NE_RAUND = 5;
    private Intent getI;
    private ReklamatPopupat reklamat;
    /**
     * question and answersList are parallel lists: index i of each holds the same pair, and that
     * index is the tag on both column items.
     */
    private final ArrayList<String> question = new ArrayList<>();
    private final ArrayList<String> answersList = new ArrayList<>();
    /**
     * For each native index, the first foreign text tapped against it, right or wrong; later taps
     * for the same index don't overwrite it. Sized in onCreate once the pairs are known.
     */
    private String[] rightA;
    private LinearLayout amtareColumn, huajaColumn;
    /**
     * selected is the native item now highlighted. It is null between matches and at the start of
     * each round, and checkAnswer ignores taps while it is null.
     */
    private TextView pytja, gabimet, selected;
    /**
     * raundi is the index of the current round's first pair, bashkuar the number of pairs matched
     * so far, and gabimetCount the wrong taps across all rounds.
     */
    private int raundi = 0, bashkuar = 0, gabimetCount = 0;
    /**
     * fromPhrases is true when the pairs came from intent extras rather than the database;
     * isSubscribed picks which speech engine reads a matched phrase.
     */
    private boolean fromPhrases, isSubscribed;
    private TextToSpeechManagerAndroid ttsManager;
    private TextToSpeechManagerGoogle ttsManagerGoogle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bashko_fjalite_level);
        getI = getIntent();
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
        isSubscribed = SubscriptionManager.isActiveSubscription(this);
        ttsManager = new TextToSpeechManagerAndroid(this);
        ttsManagerGoogle = new TextToSpeechManagerGoogle(this);
        amtareColumn = findViewById(R.id.fjalet_amtare);
        huajaColumn = findViewById(R.id.fjalet_e_huaja);
        pytja = findViewById(R.id.pytja);
        gabimet = findViewById(R.id.gabime);
        new AppActionBar(this, findViewById(R.id.leftButton), findViewById(R.id.headerTitle),
                getI.getStringExtra("titleName"), reklamat, findViewById(R.id.rightButton), findViewById(R.id.rightTwo));
        getData();
        // With no pairs there is nothing to show, so the activity closes before rightA is sized or
        // any round is drawn.
        if (question.isEmpty()) {
            finish();
            return;
        }
        rightA = new String[question.size()];
        showRound();
    }

    /**
     * Builds the pairs, shuffles them as pairs and only then splits them, so the two lists stay
     * aligned by index while the order changes on each launch. The intent lists are read by
     * position, so the foreign list must hold at least as many entries as the native one.
     */
    private void getData() {
        List<BashkoFjalit> list = new ArrayList<>();
        ArrayList<String> amtare = getI.getStringArrayListExtra("fjalet_amtare");
        fromPhrases = amtare != null;
        if (!fromPhrases) {
            for (PhrasesJSON p : new MyDatabaseHelper(this).getPhrasesList(getI.getStringExtra("LEVEL")))
                list.add(new BashkoFjalit(p.getNativeW(), p.getForeignW()));
        } else {
            ArrayList<String> huaja = getI.getStringArrayListExtra("fjalet_e_huaja");
            for (int i = 0; i < amtare.size(); i++) list.add(new BashkoFjalit(amtare.get(i), huaja.get(i)));
        }
        Collections.shuffle(list);
        for (BashkoFjalit fjalia : list) {
            question.add(fjalia.getNativePhrases());
            answersList.add(fjalia.getForeignPhrases());
        }
    }

    /**
     * Draws the round that starts at raundi: up to five native items in index order, and the
     * foreign items for the same indices in shuffled order. With 12 pairs the rounds cover indices
     * 0–4, then 5–9, then only 10–11.
     */
    private void showRound() {
        amtareColumn.removeAllViews();
        huajaColumn.removeAllViews();
        selected = null;
        ArrayList<Integer> huaja = new ArrayList<>();
        for (int i = raundi; i < Math.min(raundi + FJALE_NE_RAUND, question.size()); i++) {
            amtareColumn.addView(createItem(question.get(i), i, true));
            huaja.add(i);
        }
        Collections.shuffle(huaja);
        for (int i : huaja) huajaColumn.addView(createItem(answersList.get(i), i, false));
        setTexts();
    }

    /**
     * The tag is the item's global pair index, which checkAnswer uses to find the right answer and
     * the rightA slot.
     */
    private TextView createItem(String text, int index, boolean amtare) {
        TextView item = new TextView(this);
        item.setText(text);
        item.setTag(index);
        item.setPadding(24, 24, 24, 24);
        item.setBackgroundResource(R.drawable.card_rounded_transparent_border);
        item.setOnClickListener(v -> {
            if (amtare) selectItem(item);
            else checkAnswer(item);
        });
        return item;
    }

    /**
     * Only one native item is highlighted at a time; the previous choice goes back to the plain
     * card.
     */
    private void selectItem(TextView item) {
        if (selected != null) selected.setBackgroundResource(R.drawable.card_rounded_transparent_border);
        selected = item;
        item.setBackgroundResource(R.drawable.sfiurataystroke);
    }

    /**
     * Compares the tapped foreign text, ignoring case, with the selected native item's pair. Two
     * foreign entries with the same text therefore count as interchangeable.
     */
    private void checkAnswer(TextView item) {
        if (selected == null) return;
        int index = (int) selected.getTag();
        String answer = item.getText().toString();
        if (rightA[index] == null) rightA[index] = answer;
        if (answer.equalsIgnoreCase(answersList.get(index))) {
            selected.setBackgroundResource(R.drawable.pergjigje_testi_te_sakt);
            item.setBackgroundResource(R.drawable.pergjigje_testi_te_sakt);
            selected.setEnabled(false);
            item.setEnabled(false);
            selected = null;
            // A right match reads the foreign phrase aloud, with the Google engine for subscribers
            // and the on-device engine otherwise.
            if (isSubscribed) ttsManagerGoogle.convertTextToSpeech(answer);
            else ttsManager.convertTextToSpeech(answer);
            bashkuar++;
            // Matching every pair ends the test. Otherwise every fifth match starts the next round
            // after 700 ms, so the last green pair stays visible briefly. With 10 pairs, the tenth
            // match opens the popup instead of an empty round.
            if (bashkuar == question.size()) showPopUp();
            else if (bashkuar % FJALE_NE_RAUND == 0) {
                raundi = bashkuar;
                new Handler().postDelayed(this::showRound, 700);
            }
        } else {
            // A wrong tap keeps the native selection and marks the foreign item red. The mark
            // clears after 700 ms unless that item was matched in the meantime.
            gabimetCount++;
            item.setBackgroundResource(R.drawable.pergjigje_testi_gabim);
            new Handler().postDelayed(() -> {
                if (item.isEnabled()) item.setBackgroundResource(R.drawable.card_rounded_transparent_border);
            }, 700);
        }
        setTexts();
    }

    private void setTexts() {
        pytja.setText(getString(R.string.pyetja) + " " + bashkuar + "/" + question.size());
        gabimet.setText(getString(R.string.aktualisht) + " " + gabimetCount);
    }

    /**
     * Shows a full-screen results dialog that can't be cancelled, listing each phrase from rightA
     * and both pair lists.
     */
    public void showPopUp() {
        final Testet_Popup adapter = new Testet_Popup(this, rightA, answersList, question);
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.testet_popup);
        MaterialButton main_menu_btn = dialog.findViewById(R.id.main_menu_btn);
        MaterialButton ri_provo_btn = dialog.findViewById(R.id.test_again_btn);
        ListView listView = dialog.findViewById(R.id.listPopUP);
        final FrameLayout progressBar = dialog.findViewById(R.id.progressBar);
        final TextView perqindja = dialog.findViewById(R.id.perqindja);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        listView.setAdapter(adapter);

        // After one second the progress animation runs from 0 to the first value of the adapter's
        // getProgress, with its second value passed in records. It is stored under the level name
        // plus _bashkoFjalite, and notSavedShare is set when the pairs came from intent extras.
        new Handler().postDelayed(() -> {
            int[] records = new int[]{0, (int) adapter.getProgress()[1]};
            ProgressBarAnimation animation = new ProgressBarAnimation(getApplicationContext(), getI.getStringExtra("LEVEL") + "_bashkoFjalite", progressBar, perqindja, records);
            animation.notSavedShare = fromPhrases;
            animation.setProgres(0, (int) adapter.getProgress()[0]);
        }, 1000);

        main_menu_btn.setOnClickListener(view -> closeTest());
        // Retry closes this screen and starts a new one with the same intent, so the same source
        // and level are reloaded and reshuffled.
        ri_provo_btn.setOnClickListener(view -> {
            closeTest();
            startActivity(getIntent());
        });
    }

    /**
     * Leaving from the dialog always finishes the activity, whether or not the ad popup is shown.
     */
    private void closeTest() {
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) reklamat.show_popup();
            else reklamat.resetCounter();
        }
        finish();
    }

    /**
     * Back finishes the activity unless the ad popup is ready and shown, in which case the screen
     * stays open under it.
     */
    @Override
    public void onBackPressed() {
        reklamat.back_click(this);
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
}
