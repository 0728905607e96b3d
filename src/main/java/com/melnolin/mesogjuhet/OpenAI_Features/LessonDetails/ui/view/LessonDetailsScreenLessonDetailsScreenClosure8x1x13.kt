/*
 * Draws an OK button as a two-argument composable lambda over state that the screen passes in.
 * Clicking it closes the time-out dialog by clearing the shared flag, stops text-to-speech, calls
 * reload on the timer holder and then runs onBack.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel.LessonDetailsViewModel
import com.melnolin.mesogjuhet.R

import kotlin.jvm.internal.Lambda

import unnamed.MainViewModel

// Confirm button of the time-out dialog
internal class LessonDetailsScreenLessonDetailsScreenClosure8x1x13(
    private val viewModel: LessonDetailsViewModel,
    private val timerManager: MainViewModel,
    private val onBack: () -> Unit,
    private val showTimeOutDialogDelegate: MutableState<Boolean>
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * The composer and changed arguments are never read here, and the single Button call forms the
     * whole content.
     */
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The click handler runs its steps in order, so the dialog flag and speech are both
        // handled before onBack leaves the screen. The label uses the platform's own OK string,
        // drawn in white on the app's primaryColor.
        Button(
            onClick = {
                showTimeOutDialogDelegate.value = false
                viewModel.stopTextToSpeech()
                timerManager.reload()
                onBack()
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.primaryColor),
                contentColor = Color.White
            ),
            content = { Text(text = stringResource(id = android.R.string.ok)) }
        )
    }
}
