/*
 * Static helpers that load view animations from resources. fadeIn and fadeOut start a platform
 * fade on the view and set its visibility; the other methods only return a new Animation that the
 * caller must start.
 */
package com.melnolin.mesogjuhet.Util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melnolin.mesogjuhet.R;

public class AnimationHelper {

    public static void fadeIn(View view) {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
        view.startAnimation(fadeInAnimation);
        // Visibility is set after the animation starts, so the view becomes visible at once while
        // the fade plays over it.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Each call loads a new Animation instance, so separate views do not share animation state.
     */
    public static Animation fadeInAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in_flip);
    }

    public static void fadeOut(View view) {
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out);
        view.startAnimation(fadeOutAnimation);
        // INVISIBLE rather than GONE, so the view keeps its layout space after fading.
        view.setVisibility(View.INVISIBLE);
    }

    public static Animation fadeOutAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.fade_out_flip);
    }

    public static Animation scaleAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.scale_appearing_scale_animation);
    }

    public static Animation scrollListAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.scroll_list_slide_in_up);
    }

    public static Animation shakeButtonAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.shake_button);
    }

    public static Animation textViewAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.text_view_animation);
    }
}
