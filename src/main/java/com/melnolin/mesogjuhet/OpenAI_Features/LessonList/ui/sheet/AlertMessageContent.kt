/*
 * Shows the current string of the shared alert-message state as plain text, so a message written
 * elsewhere, such as by SaveLessonAction, appears on the next redraw.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.sheet

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Body text of the alert dialog.
internal class AlertMessageContent(
    private val alertMessageDelegate: MutableState<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            alertMessageDelegate.value,
        )
    }
}
