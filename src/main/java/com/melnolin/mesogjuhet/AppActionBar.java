/*
 * Wires the toolbar and shared widgets of a screen to behaviour for its host activity. The
 * constructor sets up the back button, whose finish may be preceded by a popup from
 * ReklamatPopupat. It also sets up a share button that sends a store link, an optional sound-fix
 * button and the title text. The activity can call the helpers afterwards: one attaches a
 * searchable phrase list that speaks the tapped phrase, and another makes an image open a
 * correct-answer dialog. The text-to-speech engine is chosen from the subscription state, which is
 * read once when the constructor runs, so a change during the screen's life is not picked up.
 */
package com.melnolin.mesogjuhet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.Phrases.AllPhrasesAndFilter;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Testet.CorrectAnswer;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;
import com.google.android.material.card.MaterialCardView;

import java.util.List;
import java.util.Locale;

public class AppActionBar {

    private Activity context;
    private ReklamatPopupat reklamat;
    Animation animation;
    TextToSpeechManagerAndroid ttsManager;
    TextToSpeechManagerGoogle ttsManagerGoogle;
    boolean isSubscribed = false;

    MethodCalled method_called;

    public AppActionBar(Activity context, ImageButton back, TextView title_text, String toolbar_title, ReklamatPopupat r, ImageButton share_button, ImageButton fix_sound) {

        this.context = context;
        reklamat = r;

        reklamat = new ReklamatPopupat(context);

        ttsManager = new TextToSpeechManagerAndroid(context);

        // Read once here, this value decides which of the two speech managers the phrase list
        // uses.
        isSubscribed = SubscriptionManager.isActiveSubscription(context);

        ttsManagerGoogle = new TextToSpeechManagerGoogle(context);

        method_called = new MethodCalled(context);

        // Back Action
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to reklamat before its state is checked. The activity
                // finishes unless a popup is both ready and due. When a popup is ready but not
                // due, the counter is reset before finishing.
                reklamat.back_click(context);
                if (reklamat.isReadyToShow()) {
                    if (reklamat.popupi_gatshem()) {
                        reklamat.show_popup();
                    } else {
                        reklamat.resetCounter();
                        context.finish();
                    }
                } else {
                    context.finish();
                }

            }
        });

        // Fix Sound action
        if (fix_sound != null) {
            fixSound(fix_sound);
        }

        // Share Button Action
        setUpShareButtonClick(share_button);

        // Set Toolbar Text Title
        title_text.setText(toolbar_title);

        // This animation is played on tapped list rows in listWithAllPhrases. It is loaded here,
        // before that helper can be called.
        animation = AnimationUtils.loadAnimation(context, R.anim.click);

    }

    /**
     * Builds a new dialog on every call. CorrectAnswer receives the dialog and the answer, the
     * learn button opens its popup, and the close button only dismisses this dialog.
     */
    private void createPopup(String answer) {
        Dialog d = new Dialog(context);
        d.setContentView(R.layout.popup_tell_correct_answer);

        MaterialCardView learn_correct_answer_btn = d.findViewById(R.id.learn_correct_answer_btn);
        MaterialCardView btn_close = d.findViewById(R.id.btn_close);

        CorrectAnswer correct_answer = new CorrectAnswer(context, d, answer);

        learn_correct_answer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                correct_answer.showPopup();
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        d.show();
    }

    private void setUpShareButtonClick(ImageButton buttonShare) {
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Generate the Google Play Store URL
                String playStoreUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

                // Create the share intent
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_App_Title));
                shareIntent.putExtra(Intent.EXTRA_TEXT, playStoreUrl);

                // Start activity for sharing
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_App_Description)));
            }
        });
    }

    /**
     * This is public, so a screen can attach the sound fix to a button later as well as through
     * the constructor.
     */
    public void fixSound(ImageButton fix_sound_button) {
        fix_sound_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.fixSound();
            }
        });
    }

    /**
     * Binds the list to a filtering adapter. Each keystroke in the search box filters it, and each
     * row tap speaks that row's foreign text.
     */
    public void listWithAllPhrases(ListView listView, EditText edit_search, List<PhrasesJSON> phrasesList) {

        AllPhrasesAndFilter adapter = new AllPhrasesAndFilter(context, phrasesList);
        listView.setAdapter(adapter);

        //Search Action
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole field text is read again and lowercased with the default locale before
                // it is passed to myFilter.
                String text = edit_search.getText().toString().toLowerCase(Locale.getDefault());
                adapter.myFilter(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //SetUp Listview click actions
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The volume is checked before speaking, and the tapped row plays the click
                // animation.
                method_called.checkVolumeLevel();

                view.startAnimation(animation);

                // Subscribers get the Google speech manager and others the Android one. In both
                // cases the spoken text is the foreign word of the adapter item at the tapped
                // position.
                if (isSubscribed) {
                    ttsManagerGoogle.convertTextToSpeech(adapter.getItem(position).getForeignW());
                } else {
                    ttsManager.convertTextToSpeech(adapter.getItem(position).getForeignW());
                }

            }
        });

    }

    /**
     * Each tap opens a fresh dialog through createPopup for the given answer.
     */
    public void setUpAnswerPopup(ImageView answerButton, String answer) {
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPopup(answer);
            }
        });
    }

}
