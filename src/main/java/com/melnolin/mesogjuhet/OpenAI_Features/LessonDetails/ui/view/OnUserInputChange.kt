/*
 * One-argument callback that passes each new input string to the view model's updateUserInput.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel.LessonDetailsViewModel

internal class OnUserInputChange(
    private val viewModel: LessonDetailsViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.updateUserInput(it)
    }
}
