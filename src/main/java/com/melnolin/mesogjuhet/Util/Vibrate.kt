/*
 * Gives any View a one-call haptic buzz using the long-press feedback constant.
 */
package com.melnolin.mesogjuhet.Util

import android.view.HapticFeedbackConstants
import android.view.View

fun View.vibrate() {
    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
}
