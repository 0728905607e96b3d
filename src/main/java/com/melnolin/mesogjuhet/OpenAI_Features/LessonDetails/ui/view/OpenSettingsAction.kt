/*
 * Confirm handler for the permission alert. It asks the view model to open settings only when an
 * activity is present, then dismisses the alert in either case, so a null activity just closes it.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import androidx.activity.ComponentActivity

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel.LessonDetailsViewModel

import kotlin.jvm.internal.Lambda

internal class OpenSettingsAction(
    private val activity: ComponentActivity?,
    private val viewModel: LessonDetailsViewModel
) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        activity?.let {
            viewModel.openSettings(
                it
            )
        }
        viewModel.dismissPermissionAlert()
    }
}
