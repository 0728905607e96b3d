/*
 * Shows a full-screen popup that reads a list of phrases aloud one after another, using
 * TextToSpeechManagerGoogle for subscribers and TextToSpeechManagerAndroid otherwise. The play
 * button speaks the phrase at the current position and starts a two-second poll on a main-thread
 * handler. Each time the poll finds the engine silent, tjetra_fjale advances the position, scrolls
 * the horizontal list and speaks the next phrase. Positions are looked up through an order list
 * that the shuffle button permutes or restores. showPopup must run before tjetra_fjale, because it
 * assigns the button and list views that tjetra_fjale uses.
 */
package com.melnolin.mesogjuhet.Popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.PlayAllListAdapter;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.AnimationHelper;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayAllPhrasesPopup {
     /**
      * When true, the poll never advances to the next phrase; pausing, reaching the end of the
      * list and dismissing all set it, and pressing play clears it.
      */
     boolean playAllListAutomatic;
     ImageView playAllButton;
     /**
      * Holds the position saved when shuffle is turned on, so it can be restored when shuffle is
      * turned off.
      */
     int playAllCurrentIndex;
     RecyclerView playAllmRecyclerView;
     int playButtonImage, pauseButtonImage, shuffleButtonImage, unShuffleButtonImage;
     private boolean allTextIsPlaying = false;
     private Activity context;
     private PopupWindow popUpWindow;
     private TextToSpeechManagerAndroid ttsManager;
     private TextToSpeechManagerGoogle ttsManagerGoogle;
     private List<PhrasesJSON> phrasesList;
     private MediaPlayer mediaPlayer;

     boolean isSubscribed = false;
     private boolean playAllShuffled = false;
     /**
      * Current position within playAllIndex, not an index into phrasesList; it stays in 0..size-1
      * because tjetra_fjale wraps it back to 0.
      */
     private int playAlliIndex = 0;
     /**
      * Playback order: entry k is the phrasesList index spoken at position k; it starts as 0..n-1
      * and is permuted by shuffle.
      */
     private List<Integer> playAllIndex = new ArrayList<>();
     MethodCalled method_called;
     /**
      * Bound to the main looper, so the polling runnable runs on the UI thread and may touch
      * views.
      */
     private final Handler handler = new Handler(Looper.getMainLooper());

    public PlayAllPhrasesPopup(Activity context,List<PhrasesJSON> phrasesList, boolean playAllListAutomatic) {
        this.context = context;
        this.phrasesList = phrasesList;
        this.playAllListAutomatic = playAllListAutomatic;


        method_called=new MethodCalled(context);
        // Drawable IDs are resolved by name at runtime; a missing name yields 0.
        playButtonImage = context.getResources().getIdentifier("drawable/play_button", null, context.getPackageName());
        pauseButtonImage = context.getResources().getIdentifier("drawable/pause_button", null, context.getPackageName());
        shuffleButtonImage = context.getResources().getIdentifier("drawable/shuffle_icon", null, context.getPackageName());
        unShuffleButtonImage = context.getResources().getIdentifier("drawable/unshuffle_button", null, context.getPackageName());

        ttsManager = new TextToSpeechManagerAndroid(context);
        ttsManagerGoogle = new TextToSpeechManagerGoogle(context);

        // Read once here, and used by tjetra_fjale to choose the engine; showPopup reads the
        // subscription again for its own click handler.
        isSubscribed = SubscriptionManager.isActiveSubscription(context);
    }

    public void dismissPopup() {
        if (popUpWindow != null) {
            popUpWindow.dismiss();
            popUpWindow = null;
        }
    }

    public void isTTSSpeaking() {
        // Clears every pending callback first, so repeated play presses leave only one polling
        // loop running.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isSubscribed) {
                    if (!ttsManagerGoogle.isPlaying()) {
                        if (!playAllListAutomatic) {
                            tjetra_fjale();
                        }
                    }
                } else {
                    if (!ttsManager.isPlaying()) {
                        if (!playAllListAutomatic) {
                            tjetra_fjale();
                        }
                    }
                }

                // Reposts itself unconditionally, so the loop keeps running even while paused;
                // only the removeCallbacksAndMessages call in the dismiss listener or at the next
                // play press stops it.
                handler.postDelayed(this, 2000); // Kontrollimi çdo 2 sekonda
            }
        }, 2000);
    }

    public void setOnPopupDismissListener(PopupWindow.OnDismissListener listener) {
        // Has no effect unless showPopup has already created the window, and it replaces the reset
        // listener that showPopup installs.
        if (popUpWindow != null) {
            popUpWindow.setOnDismissListener(listener);
        }
    }

    public void showPopup() {
        // Rebuilds the identity order on every show, which also undoes any shuffle left over from
        // a previous session.
        playAllIndex.clear();

        for (int i = 0; i < phrasesList.size(); i++) {
            playAllIndex.add(i);
        }



        // Merr madhësinë e ekranit
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;


        // Konfiguro layout-in për popup
        RelativeLayout viewGroup=(RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.play_all_popup, null);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @SuppressLint("ResourceType") ViewGroup popupView = (ViewGroup) layoutInflater.inflate(R.layout.play_all_popup, null);
        playAllButton = popupView.findViewById(R.id.play_all_button);

        playAllButton.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), playButtonImage, null));

        ImageView shuffleButton = popupView.findViewById(R.id.shuffle_button);
        shuffleButton.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), shuffleButtonImage, null));


        RelativeLayout popRl = popupView.findViewById(R.id.popup_rl);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);

        playAllmRecyclerView = popupView.findViewById(R.id.play_all_recycler_view);
        playAllmRecyclerView.setLayoutManager(layoutManager);

        PlayAllListAdapter playAllListAdapter=new PlayAllListAdapter(context,phrasesList);
        playAllmRecyclerView.setAdapter(playAllListAdapter);


         // This local copy shadows the field, so the play button uses the subscription state read
         // when the popup opens.
         boolean isSubscribed = SubscriptionManager.isActiveSubscription(context);

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //ANIMATION
                Animation scaleAnimation = AnimationHelper.scaleAnimation(context);
                view.startAnimation(scaleAnimation);

                method_called.checkVolumeLevel();


                // An empty list makes the button do nothing apart from the animation and volume
                // check, which avoids indexing into an empty order list.
                if (!phrasesList.isEmpty()) {
                playAllListAutomatic=false;

                // The toggle happens before the engine check, so if the engine is still busy, the
                // button's state flips but nothing new starts.
                allTextIsPlaying = !allTextIsPlaying;

                if (allTextIsPlaying) {


                    if (isSubscribed) {


                        if (!ttsManagerGoogle.isPlaying()) {
                            playAllListAutomatic=false;
                            playAllButton.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), pauseButtonImage, null));

                            // Speaks the phrase at the current position through the order list,
                            // for example position 1 with order [2,0,1] speaks phrasesList[0].
                            ttsManagerGoogle.convertTextToSpeech(phrasesList.get(playAllIndex.get(playAlliIndex)).getForeignW());

                            isTTSSpeaking();
                        }

                    } else {

                        if (!ttsManager.isPlaying()) {
                            playAllListAutomatic=false;

                            playAllButton.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), pauseButtonImage, null));

                            ttsManager.convertTextToSpeech(phrasesList.get(playAllIndex.get(playAlliIndex)).getForeignW());

                            isTTSSpeaking();
                        }

                    }


                } else {
                    //NDALO FJALEN
                    playAllButton.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), playButtonImage, null));

                    // Setting this flag stops the still-running poll from advancing after the
                    // audio is stopped.
                    playAllListAutomatic = true;

                    if (isSubscribed) {

                        ttsManagerGoogle.stopAudio();

                    } else {

                        ttsManager.stopAudio();
                    }


                }


            }
        }});

        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAllShuffled = !playAllShuffled;

                if (playAllShuffled) {
                    shuffleButton.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), unShuffleButtonImage, null));

                    // The position is kept but the order beneath it changes, so with 3 phrases at
                    // position 1 a shuffle to [2,0,1] makes later positions refer to phrases 1 and
                    // then the end.
                    playAllCurrentIndex = playAlliIndex;

                    Collections.shuffle(playAllIndex);

                } else {
                    shuffleButton.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), shuffleButtonImage, null));

                    // Restores the position saved when shuffle was turned on, discarding any
                    // progress made while shuffled.
                    playAlliIndex = playAllCurrentIndex;
                    playAllIndex.clear();
                    for (int i = 0; i < phrasesList.size(); i++) {
                        playAllIndex.add(i);
                    }
                }
            }
        });



        //Krjio popUp Window
        popUpWindow = new PopupWindow(popupView, width, height, true);
        // viewGroup is a separate inflation used only as the anchor, which supplies the window
        // token; the popup fills the whole screen.
        popUpWindow.showAtLocation(viewGroup, Gravity.CENTER, 0, 0);


        // Ridihe popup kur klikohet jashte popUpWindow
        popRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // popRl is the outer layout, so a tap that reaches it rather than a child view
                // closes the popup.
                popUpWindow.dismiss();
                popUpWindow=null;
            }
        });


        // Rivendos gjendjen kur mbyllet popup-i
        popUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Stops the polling loop, which would otherwise keep running after the popup is
                // gone.
                handler.removeCallbacksAndMessages(null);
                allTextIsPlaying = false;
                playAlliIndex = 0;
                playAllShuffled = false;

                playAllListAutomatic = true;

                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Advances playback by one position; at the end it resets instead of speaking, for example
     * with 3 phrases, position 2 becomes 3, equals the size, and wraps to 0.
     */
    public void tjetra_fjale() {
        playAlliIndex++;

        if (playAlliIndex == phrasesList.size()) {
            //PERFUNDON JOBEN ME RIPRODU

            playAllButton.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), playButtonImage, null));

            playAlliIndex = 0;
            allTextIsPlaying = false;

            // Marks playback as finished so the poll stops advancing; the play icon and
            // allTextIsPlaying are reset so the next press starts again from the beginning.
            playAllListAutomatic = true;

            playAllmRecyclerView.smoothScrollToPosition(0);
        } else {
            //KALON TE TJETRAT
            playAllmRecyclerView.smoothScrollToPosition(playAllIndex.get(playAlliIndex));
            if (isSubscribed) {
             ttsManagerGoogle.convertTextToSpeech(phrasesList.get(playAllIndex.get(playAlliIndex)).getForeignW());
            } else
                ttsManager.convertTextToSpeech(phrasesList.get(playAllIndex.get(playAlliIndex)).getForeignW());
        }
    }
}
