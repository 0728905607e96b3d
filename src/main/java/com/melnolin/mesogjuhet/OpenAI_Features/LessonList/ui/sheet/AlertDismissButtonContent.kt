/*
 * Draws a text button whose click writes false into the shared visibility state, which closes
 * whatever dialog reads that state; its label is the prebuilt lambda4 from
 * ComposableSingletonsAddLessonSheet.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.sheet

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Dismiss button of the alert dialog.
internal class AlertDismissButtonContent(
    private val showAlertDelegate: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val showAlert = showAlertDelegate
        TextButton(
            onClick = { showAlert.value = false },
            content = ComposableSingletonsAddLessonSheet.lambda4,
        )
    }
}
