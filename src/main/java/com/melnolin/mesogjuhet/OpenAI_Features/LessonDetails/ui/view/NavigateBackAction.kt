/*
 * Back handler that always stops text-to-speech first. While isInitialLoading is true it then
 * ignores the press; otherwise it reloads timerManager and then calls onBack.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel.LessonDetailsViewModel
import unnamed.MainViewModel

internal class NavigateBackAction(
    private val viewModel: LessonDetailsViewModel,
    private val timerManager: MainViewModel,
    private val onBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.stopTextToSpeech()
        if (viewModel.isInitialLoading) return
        timerManager.reload()
        onBack()
    }
}
