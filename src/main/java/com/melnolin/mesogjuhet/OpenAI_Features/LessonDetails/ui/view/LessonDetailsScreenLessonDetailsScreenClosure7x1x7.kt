package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel.LessonDetailsViewModel

internal class LessonDetailsScreenLessonDetailsScreenClosure7x1x7(
    private val viewModel: LessonDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.restartLesson()
    }
}
