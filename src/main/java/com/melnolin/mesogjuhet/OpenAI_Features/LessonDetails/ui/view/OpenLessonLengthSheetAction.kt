/*
 * Zero-argument callback object that forwards each call to the view model's openLessonLengthSheet
 * method.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel.LessonDetailsViewModel

internal class OpenLessonLengthSheetAction(
    private val viewModel: LessonDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.openLessonLengthSheet()
    }
}
