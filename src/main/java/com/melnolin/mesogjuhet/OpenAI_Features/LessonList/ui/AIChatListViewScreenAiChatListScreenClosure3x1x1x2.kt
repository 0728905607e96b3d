package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui

import viewmodel.AiChatListViewModel

internal class AIChatListViewScreenAiChatListScreenClosure3x1x1x2(
    private val viewModel: AiChatListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.isAddLessonSheetVisible.value = true
    }
}
