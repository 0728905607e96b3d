/*
 * Sets the view model's add-lesson sheet flag so the UI shows that sheet.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui

import viewmodel.AiChatListViewModel

internal class ShowAddLessonSheetAction(
    private val viewModel: AiChatListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.isAddLessonSheetVisible.value = true
    }
}
