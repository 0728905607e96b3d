/*
 * Pairs a goal's identifier with a string resource ID for its display label.
 */
package com.melnolin.mesogjuhet.Model

import androidx.annotation.StringRes

data class LearningGoal(
    val id: String,
    @StringRes val labelRes: Int
)
