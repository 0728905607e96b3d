/*
 * Zero-argument callback that calls closeHowToUseSheet on the view model; it also extends the
 * Kotlin Lambda class with arity 0.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel.LessonDetailsViewModel

import kotlin.jvm.internal.Lambda

internal class CloseHowToUseSheetAction(
    private val viewModel: LessonDetailsViewModel
) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        viewModel.closeHowToUseSheet()
    }
}
