/*
 * Animates a result bar and its percentage label, and records the best percentage per test in the
 * PERQINDJA_TESTET preferences. setProgres starts two 500 ms animators at once. The first sets the
 * bar width from valueFrom to valueTo and writes that value to the label. The second counts the
 * label from fromToText[0] to fromToText[1]. Both write the label, so whichever updates last wins
 * each frame. The percentage is saved as soon as the animation starts, not when it ends.
 */
package com.melnolin.mesogjuhet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ProgressBarAnimation {

    private FrameLayout progresBar;
    private TextView perqindja;
    private int[] fromToText;
    private String testi;
    private int val = 0;
    /**
     * Public flag; setting it to true stops ruajPerqindjen from saving anything.
     */
    public Boolean notSavedShare = false;

    private SharedPreferences perqindjaShared;

    public ProgressBarAnimation(Context context, String testi, FrameLayout progresBar, TextView perqindja, int[] fromToText) {
        this.progresBar = progresBar;
        this.perqindja = perqindja;
        this.fromToText = fromToText;
        this.testi = testi;

        perqindjaShared = context.getSharedPreferences("PERQINDJA_TESTET",Context.MODE_PRIVATE);
    }

    private void ruajPerqindjen(int perqindjaNdryshuar) {
        // The key is "perqindja_kategorise_" plus testi, with a default of 0, and only a higher
        // value is written. For example, a stored 60 is replaced by 80 but kept when the new value
        // is 40.
        int vlera = perqindjaShared.getInt("perqindja_kategorise_"+testi,0);
        if (vlera < perqindjaNdryshuar && !notSavedShare) {
            perqindjaShared.edit().putInt("perqindja_kategorise_"+testi,perqindjaNdryshuar).apply();
        }
    }

    public void setProgres(int valueFrom, int valueTo) {
        ValueAnimator animator = ValueAnimator.ofInt(valueFrom, valueTo);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                val = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = progresBar.getLayoutParams();
                // The animated value is applied directly as the width in pixels, so valueFrom and
                // valueTo are widths, not percentages.
                params.width = val;
                progresBar.setLayoutParams(params);
                perqindja.setText(val + "%");
            }
        });
        animator.setDuration(500);
        animator.start();

        // fromToText must hold at least two entries: the start and end of the label count.
        ValueAnimator animator2 = ValueAnimator.ofInt(fromToText[0], fromToText[1]);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                val = (int) animation.getAnimatedValue();
                perqindja.setText(val + "%");
            }
        });
        animator2.setDuration(500);
        animator2.start();

        //Save perqindjen To SharedPref
        ruajPerqindjen(fromToText[1]);
    }

}
