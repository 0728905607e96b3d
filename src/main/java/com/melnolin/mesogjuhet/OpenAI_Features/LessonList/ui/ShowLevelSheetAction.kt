/*
 * Sets the view model's level sheet flag so the UI shows that sheet.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui

import viewmodel.AiChatListViewModel

internal class ShowLevelSheetAction(
    private val viewModel: AiChatListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.isLevelSheetVisible.value = true
    }
}
