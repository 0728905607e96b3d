/*
 * Raises the view model's rating-prompt flag when asked; a false argument leaves the flag as it
 * was instead of clearing it.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui

import viewmodel.AiChatListViewModel

internal class OnRatingPromptCheck(
    private val viewModel: AiChatListViewModel
) : (Boolean) -> Unit {
    override fun invoke(shouldPrompt: Boolean) {
        if (shouldPrompt) {
            viewModel.showRatingPrompt.value = true
        }
    }
}
