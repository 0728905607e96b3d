/*
 * Adapter that shows quiz results, one row per given answer. Each row compares the answer in ans
 * with the expected answer at the same index of ansList, ignoring case, and colours the row to
 * match. A wrong answer also shows the expected one. Each row is labelled with its question
 * number, and with the question text when a question list is supplied. getProgress uses the same
 * comparison to work out a progress-bar width in pixels and a percentage score. ansList and
 * question are read at the same indexes as ans, so their lengths must line up with it.
 */
package com.melnolin.mesogjuhet.Testet;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolin.mesogjuhet.R;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public class Testet_Popup extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] ans;
    private final ArrayList<String> ansList;

    private final ArrayList<String> question;


    public Testet_Popup(Activity context, String[] ans, ArrayList<String> ansList, ArrayList<String> question) {
        super(context, R.layout.list_view_testet_popup, ans);
        this.context = context;
        this.ans = ans;
        this.ansList = ansList;
        this.question = question;
    }

    /**
     * Treats pictureSize as density-independent pixels and returns physical pixels, truncated to
     * int; for example, 60 at density 3.0 gives 180.
     */
    public int convertToDp(int pictureSize) {
        Resources r = context.getResources();
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                pictureSize,
                r.getDisplayMetrics()
        );
        return px;
    }

    /**
     * Full width of the activity's default display, in physical pixels.
     */
    public int getWidth(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Every position gets its own view type, and the type count equals the item count, so a row is
     * never recycled into a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    public float[] getProgress() {
        int size = 60;
        int progressWidth;
        int currentProgressWidth = 0;
        // Bar space is the screen width minus a 60dp margin, split into equal segments, one per
        // expected answer. For example, 1080px at density 3 gives 900px; with 10 answers each
        // segment is 90px. Integer division drops any remainder, and ansList must not be empty.
        int px = getWidth() - convertToDp(size);
        progressWidth = px / ansList.size();
        int correct = 0;
        for (int i = 0; i < ansList.size(); i++) {
            // An unanswered (null) entry counts as wrong.
            if (ans[i] != null) {
                if (ans[i].equalsIgnoreCase(ansList.get(i))) {
                    currentProgressWidth = currentProgressWidth + progressWidth;
                    correct++;
                }
            }
        }
        // The denominator is the number of given answers; for example, 7 correct out of 10 gives
        // 70.0.
        float pro = (correct / (float) getCount()) * 100;

        int finalCurrentProgressWidth = currentProgressWidth;
        // Returns [filled bar width in px, percentage correct].
        float[] proValues = {finalCurrentProgressWidth, pro};
        return proValues;
    }

    /**
     * Caches one row's child views; getView attaches it with setTag.
     */
    public class MyHolder {


        TextView pergjigjaEddhene;
        TextView pergjigjaEduhur;
        TextView pyetja;
        MaterialCardView epasakteBackground;
        MaterialCardView esakteBackground;
        TextView epasakteText;
        LinearLayout pergjigjaEsakteContainer;


        public MyHolder(View v) {
            pergjigjaEddhene = v.findViewById(R.id.pergjigje_e_dhene);
            pergjigjaEduhur = v.findViewById(R.id.pergjigje_esakte);
            epasakteText=v.findViewById(R.id.e_pasakte_string);
            pyetja = v.findViewById(R.id.tv_question);
            epasakteBackground=v.findViewById(R.id.background_epasakte);
            esakteBackground=v.findViewById(R.id.esakte_card_view);
            pergjigjaEsakteContainer=v.findViewById(R.id.esakte_container_layout);
        }

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // Inflates a new row on every call, without reusing the passed-in view.
        View rowView = inflater.inflate(R.layout.list_view_testet_popup, null, true);

        Testet_Popup.MyHolder holder = new Testet_Popup.MyHolder(rowView);
        rowView.setTag(holder);


        // A null answer skips the colouring, so the row keeps its layout defaults.
        if (ans[position] != null) {
            //nese pergjigja e dhene eshte e njejta me pergjigjen e duhur
            if (ans[position].equalsIgnoreCase(ansList.get(position))) {
                holder.epasakteBackground.setCardBackgroundColor(context.getResources().getColor(R.color.app_general));
                // Hides the expected-answer card, since it would repeat the given answer.
                holder.pergjigjaEsakteContainer.setVisibility(View.GONE);
                holder.pergjigjaEddhene.setText(ans[position]);
                holder.epasakteText.setText(context.getString(R.string.esakte));
            }
            //nese pergjigja e dhene nuk e njejta me pergjigjen e duhur
            else {
                holder.pergjigjaEddhene.setText(ans[position]);
                holder.pergjigjaEduhur.setText(ansList.get(position));
                holder.epasakteBackground.setCardBackgroundColor(context.getResources().getColor(R.color.wrong));
                holder.esakteBackground.setCardBackgroundColor(context.getResources().getColor(R.color.app_general));
                holder.pergjigjaEsakteContainer.setVisibility(View.VISIBLE);
            }
        }


        //pyetja
        if (question != null) {
            holder.pyetja.setVisibility(View.VISIBLE);
            // The label is 1-based, so position 0 appears as question 1, followed by the question
            // text.
            holder.pyetja.setText(context.getString(R.string.pyetja) + " " + (position + 1) + ": " + question.get(position));
        } else {
            // With no question list, only the number is shown.
            holder.pyetja.setText(context.getString(R.string.pyetja) + " " + (position + 1));
        }

        return rowView;
    }

}
