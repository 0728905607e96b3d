/*
 * Sets the shared visibility state to false, doing the same work as AlertDismissButtonContent's
 * click handler.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.sheet

import androidx.compose.runtime.MutableState

// Hides the alert dialog.
internal class DismissAlertAction(
    private val showAlertDelegate: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showAlertDelegate.value = false
    }
}
