/*
 * Switches an already inflated popup dialog from its yes/no prompt to a view that shows the
 * correct answer. The constructor stores the context, dialog and answer, creates the ad helper,
 * looks up the views and relabels the yes button. A later call to showPopup hides the buttons and
 * the video container and shows the answer text.
 */
package com.melnolin.mesogjuhet.Testet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;

public class CorrectAnswer {

    ReklamatPopupat reklamat;

    SharedPreferences my_money_shared;

    private LinearLayout yesNoButtonsLinear ;

    private RelativeLayout videoContainer;
    private TextView correctAnswerString, answerText;
    private LinearLayout showAnswerLinear;

    private Context context;
    private Dialog  popup;
    private String answer;


    public CorrectAnswer(Context context,Dialog popup,String answer){
        this.context = context;
        this.popup = popup;
        this.answer = answer;
        // The cast throws ClassCastException unless the context passed in is an Activity.
        reklamat = new ReklamatPopupat((Activity) context);
        getViewsById();
        setUpPopup();
    }

    private void getViewsById(){

        // Views are looked up in the dialog, so its content must already be set with these ids.
        // Otherwise findViewById returns null and showPopup throws.
        videoContainer=popup.findViewById(R.id.video_container_testet_fjali);
        correctAnswerString = popup.findViewById(R.id.lasto_reklamen_string);
        showAnswerLinear=popup.findViewById(R.id.show_answer_linear);
        yesNoButtonsLinear=popup.findViewById(R.id.po_jo_linear);
        answerText = popup.findViewById(R.id.answer_around_x);
    }


    private void setUpPopup(){
        TextView yesButton = popup.findViewById(R.id.yes);
        yesButton.setText(context.getString(R.string.ne_rregull));

    }


    /**
     * Only flips visibility and text on views that already exist. Calling it more than once gives
     * the same result.
     */
    public void showPopup(){
        yesNoButtonsLinear.setVisibility(View.GONE);
        showAnswerLinear.setVisibility(View.VISIBLE);
        answerText.setText(answer);
        videoContainer.setVisibility(View.GONE);
        correctAnswerString.setVisibility(View.VISIBLE);
    }
}
