/*
 * Shows one reading paragraph split at periods into sentences the user can tap, and reads them
 * aloud by text-to-speech. The subscription state picks one of two speech managers. Tapping a
 * sentence highlights it, speaks it and can show a translation popup. The play button only sets an
 * auto-play flag. A handler loop checks that flag every 1.5 s and speaks the next sentence when
 * the engine is idle. onPause and onResume save and restore the flag, and onDestroy stops the
 * loop.
 */
package com.melnolin.mesogjuhet.PraktikoTeLexuarit;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;

import androidx.appcompat.app.AppCompatActivity;

public class PraktikoTeLexuarit_level extends AppCompatActivity {


    private AudioManager volumeManager;

    ImageButton backButton;

    TextToSpeechManagerAndroid ttsManager;

    private Intent intent;

    TextToSpeechManagerGoogle ttsManagerGoogle;

    TextView paragrafiTextView, titulliTregimit;

    String paragrafi = "" , tregimiTitle = "";

    /**
     * These are the pieces from splitText, indexed by currentSentenceIndex during auto-play.
     */
    String[] paragrafSentences;

    /**
     * Holds the whole displayed text with its clickable and highlight spans, and is shared by
     * splitText, startTextToSpeech, the tap handlers and stopSoundButton.
     */
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

    /**
     * Points to the next sentence auto-play will speak; it goes back to 0 when the text ends or on
     * stop.
     */
    private int currentSentenceIndex = 0;

    private Handler handler;

    /**
     * Keeps the auto-play flag across onPause so that onResume can switch auto-play back on.
     */
    private boolean resumeAutoPlay = false;

    String file;

    MethodCalled method_called;

    ImageButton translateButton, playButtonImageButton;

    public boolean playAllListAutomatic = false, translateText = false;

    private Animation animation;

    ReklamatPopupat reklamat;

    /**
     * This is read once in getViewsById and decides which speech manager every play, stop and
     * isPlaying call uses.
     */
    boolean isSubscribed = false;

    /**
     * These are drawable ids looked up by name in getResourcesIds, and each is 0 until that runs.
     */
    int pauseButton, playButton, stopButton, translateImage, translateNonImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.praktiko_te_lexuarit_level);

        intent = getIntent();

        // The ad helper has to exist before AppActionBar is built, because the same reklamat
        // instance is passed to it.
        setUpAds();

        // This must run before getIntentData, since splitText writes into paragrafiTextView and
        // the poller uses the speech managers.
        getViewsById();

        // A new ImageButton that is not in the layout is passed here; the real back button is
        // wired separately in createBackButton.
        new AppActionBar(
                this,
                new ImageButton(this),
                findViewById(R.id.titulli_aktivitetit),
                intent.getStringExtra("titulli"),
                reklamat,
                findViewById(R.id.muzika_background),
                findViewById(R.id.cilesimet)
        );

        createBackButton();

        getIntentData();

        // The icon ids are filled here after the text is built. onCreate returns before any click
        // or poll tick can run, so the ids are set before they are used.
        getResourcesIds();

    }

    private void createBackButton() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Flips the translate flag and swaps the icon. The sentence tap handler reads the flag to
     * decide whether to open the translation popup.
     */
    public void translateButtonOnClick(View v) {

        v.startAnimation(animation);

        if(translateText) {
            translateText = false;
            translateButton.setImageResource(translateNonImage);
        } else {
            translateText = true;
            translateButton.setImageResource(translateImage);
        }

    }

    private void getIntentData() {

        intent = getIntent();

        file = intent.getStringExtra("fajlli");
        paragrafi = intent.getStringExtra("paragrafi");
        tregimiTitle = intent.getStringExtra("tregimiTitle");

        titulliTregimit.setText(tregimiTitle);

        // splitText has to fill paragrafSentences before the poller starts, because the poller's
        // first tick can call startTextToSpeech.
        splitText();

        isTTSSpeaking();
    }



    private void getResourcesIds() {

        // getIdentifier returns 0 when no drawable has that name.
        pauseButton = getResources().getIdentifier("drawable/pause_button" , null , getPackageName());
        playButton = getResources().getIdentifier("drawable/play_button" , null , getPackageName());
        stopButton = getResources().getIdentifier("drawable/stop_button" , null , getPackageName());

        translateImage = getResources().getIdentifier("drawable/translator_icon" , null , getPackageName());
        translateNonImage = getResources().getIdentifier("drawable/translator_reverse" , null , getPackageName());
    }


    private void getViewsById() {

        // The subscription is checked only once, so a change while this screen is open does not
        // switch engines.
        isSubscribed = SubscriptionManager.isActiveSubscription(this);

        volumeManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        ttsManager = new TextToSpeechManagerAndroid(this);

        ttsManagerGoogle = new TextToSpeechManagerGoogle(this);

        method_called = new MethodCalled(this);

        backButton = findViewById(R.id.buton_back);

        paragrafiTextView = findViewById(R.id.paragraf);

        titulliTregimit = findViewById(R.id.titulli_tregimit);

        playButtonImageButton = findViewById(R.id.play_button);

        translateButton = findViewById(R.id.butoni_translate);

        animation = AnimationUtils.loadAnimation(this, R.anim.animation_button);

    }


    private void setUpAds() {

        reklamat = new ReklamatPopupat(
                this
        );

        reklamat.startBanner();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Volume-up is handled here only while the music stream is above 0. At volume 0 the key
        // goes to super.onKeyDown and gets the default handling.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            if(volumeManager != null) {
               if( volumeManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
                   volumeManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                   return true;
               }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Speaks the sentence at currentSentenceIndex, moves the highlight to it and then advances the
     * index. Past the last sentence it resets to 0, turns auto-play off and restores the play
     * icon. For example, "A. B." splits into "A" and " B". Calls one and two speak "A" and "B",
     * and the third call ends the run.
     */
    private void startTextToSpeech() {

        if (currentSentenceIndex < paragrafSentences.length) {
            String sentenceToSpeak = paragrafSentences[currentSentenceIndex].trim();
            if(isSubscribed) {
                ttsManagerGoogle.convertTextToSpeech(sentenceToSpeak);
            } else {
                ttsManager.convertTextToSpeech(sentenceToSpeak);
            }
            resetBackgroundColor(spannableStringBuilder);
            BackgroundColorSpan highlightSpan = new BackgroundColorSpan(getResources().getColor(R.color.spoken_sentence));
            // The highlight is placed by searching the displayed text for the trimmed sentence, so
            // it lands on the first place that text appears.
            int sentenceStart = spannableStringBuilder.toString().indexOf(sentenceToSpeak);
            int sentenceEnd = sentenceStart + sentenceToSpeak.length();
            spannableStringBuilder.setSpan(highlightSpan, sentenceStart, sentenceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            paragrafiTextView.setText(spannableStringBuilder);
            currentSentenceIndex++;
        } else {
            currentSentenceIndex = 0;
            playAllListAutomatic = false;
            playButtonImageButton.setImageResource(playButton);
        }
    }

    /**
     * Removes every background highlight in the builder; the clickable spans stay.
     */
    private void resetBackgroundColor(SpannableStringBuilder spannableStringBuilder) {
        BackgroundColorSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), BackgroundColorSpan.class);
        for (BackgroundColorSpan span : spans) {
            spannableStringBuilder.removeSpan(span);
        }
    }


    // Polls every 1.5 s and speaks the next sentence while auto-play is on and nothing is playing
    public void isTTSSpeaking(){

        // The no-argument Handler is bound to the thread calling it, here the main thread from
        // onCreate. onDestroy clears its callbacks.
        handler = new Handler();
        int delay = 1500;

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // A sentence is spoken only when auto-play is on and the chosen engine is not
                // playing. Each sentence therefore waits for the previous one to finish, with a
                // gap of up to 1.5 s.
                if(isSubscribed) {
                    if (!ttsManagerGoogle.isPlaying()) {
                        if (playAllListAutomatic) {
                            speakNextSentence(PraktikoTeLexuarit_level.this);
                        }
                    }
                } else {
                    if (!ttsManager.isPlaying()) {
                        if (playAllListAutomatic) {
                            speakNextSentence(PraktikoTeLexuarit_level.this);
                        }
                    }
                }
                // The runnable posts itself again, so the loop runs until onDestroy removes it. It
                // keeps ticking while paused, but speaks nothing because onPause clears the flag.
                handler.postDelayed(this, delay);

            }
        }, delay);
    }

    public static void speakNextSentence(PraktikoTeLexuarit_level baseActivityItem) {
        baseActivityItem.startTextToSpeech();
    }

    public static void clearHighlight(PraktikoTeLexuarit_level baseActivityItem, SpannableStringBuilder spannableStringBuilder) {
        baseActivityItem.resetBackgroundColor(spannableStringBuilder);
    }


    /**
     * Appends each piece followed by ".\n", so every sentence sits on its own line and ends in a
     * period even where the source had none. For example, "Hi. Yo" becomes "Hi" at 0–2, ".\n", "
     * Yo" at 4–7 and then ".\n".
     */
    public void splitText() {

        // The regex escapes the dot so it splits on literal periods. Java's split drops trailing
        // empty strings, but two periods in a row still give an empty piece.
        String[] parts = paragrafi.split("\\.");

        paragrafSentences = parts;

        for (String sentence : parts) {

            // The offsets are taken before appending and captured as finals, so each span's
            // handler highlights its own range.
            final int sentenceStart = spannableStringBuilder.length();
            final int sentenceEnd = sentenceStart + sentence.length();

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    // A tap stops auto-play but leaves currentSentenceIndex alone, so pressing
                    // play again continues from where auto-play stopped.
                    playAllListAutomatic = false;
                    playButtonImageButton.setImageResource(playButton);

                    clearHighlight(PraktikoTeLexuarit_level.this, spannableStringBuilder);

                    BackgroundColorSpan highlightSpan = new BackgroundColorSpan(getResources().getColor(R.color.spoken_sentence));

                    // This uses the stored untrimmed offsets, which include any leading space,
                    // unlike the text search in startTextToSpeech.
                    spannableStringBuilder.setSpan(highlightSpan, sentenceStart, sentenceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    String sentenceToSpeak = sentence.trim();

                    if(translateText) {
                        method_called.translateTextPopup(sentenceToSpeak);
                    }

                    method_called.checkVolumeLevel();

                    if(isSubscribed) {
                        ttsManagerGoogle.convertTextToSpeech(sentenceToSpeak);
                    } else {
                        ttsManager.convertTextToSpeech(sentenceToSpeak);
                    }


                    // Setting the text again is what makes the new highlight visible.
                    paragrafiTextView.setText(spannableStringBuilder);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Sentences stay clickable but are drawn without the usual link underline.
                    ds.setUnderlineText(false);
                }
            };

            spannableStringBuilder.append(sentence);
            spannableStringBuilder.append(".\n");

            spannableStringBuilder.setSpan(clickableSpan, sentenceStart, sentenceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Set the spannable string builder to the TextView
        paragrafiTextView.setText(spannableStringBuilder);

        // Enable link movement method
        paragrafiTextView.setMovementMethod(LinkMovementMethod.getInstance());

    }



    /**
     * Stops the current audio first, then toggles auto-play. Turning it on only sets the flag and
     * the pause icon, so speech starts at the next poll tick, up to 1.5 s later. Because the index
     * already moved past the sentence that was cut off, that sentence is not repeated when play
     * resumes.
     */
    public void playFullTextButton(View v) {

        v.startAnimation(animation);

        if(isSubscribed) {
            ttsManagerGoogle.stopAudio();
        } else {
            ttsManager.stopAudio();
        }

        if(!playAllListAutomatic) {
            if(isSubscribed) {
                if (!ttsManagerGoogle.isPlaying()) {
                    playAllListAutomatic = true;
                    playButtonImageButton.setImageResource(pauseButton);
                }
            } else {
                if(!ttsManager.isPlaying()) {
                    playAllListAutomatic = true;
                    playButtonImageButton.setImageResource(pauseButton);
                }
            }
        } else {
            playAllListAutomatic = false;
            playButtonImageButton.setImageResource(playButton);
        }

    }


    /**
     * Resets to the start: it clears the highlight, sets the index to 0, turns auto-play off and
     * stops audio only if something is playing.
     */
    public void stopSoundButton(View v) {

        resetBackgroundColor(spannableStringBuilder);

        v.startAnimation(animation);

        currentSentenceIndex = 0;

        playAllListAutomatic = false;

        playButtonImageButton.setImageResource(playButton);

        if(isSubscribed) {
            if(ttsManagerGoogle.isPlaying()) {
                ttsManagerGoogle.stopAudio();
            }
        } else {
            if(ttsManager.isPlaying()) {
                ttsManager.stopAudio();
            }
        }


    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing all pending callbacks ends the 1.5 s loop, so the runnable stops running
            // once the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if(isSubscribed) {
            ttsManagerGoogle.stopAudio();
        } else {
            ttsManager.stopAudio();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is saved before it is cleared; otherwise onResume could not tell that auto-play
        // had been on.
        resumeAutoPlay = playAllListAutomatic;
        playAllListAutomatic = false;
        if(isSubscribed) {
            ttsManagerGoogle.stopAudio();
        } else {
            ttsManager.stopAudio();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeAutoPlay) {
            playAllListAutomatic = true;
            resumeAutoPlay = false;
        }
    }





    @Override
    public void onBackPressed() {

        if(isSubscribed) {
            ttsManagerGoogle.stopAudio();
        } else {
            ttsManager.stopAudio();
        }

        // Reports the back press to the ad helper. If a popup is ready it is shown instead of
        // finishing. When no popup is ready, the counter is reset and the activity finishes.
        reklamat.back_click(PraktikoTeLexuarit_level.this);

        if(reklamat.isReadyToShow()) {
            if(reklamat.popupi_gatshem()) {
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
