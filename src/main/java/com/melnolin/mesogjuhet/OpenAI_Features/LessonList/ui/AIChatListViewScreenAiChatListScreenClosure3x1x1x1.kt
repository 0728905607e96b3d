package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui

import viewmodel.AiChatListViewModel

internal class AIChatListViewScreenAiChatListScreenClosure3x1x1x1(
    private val viewModel: AiChatListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.isLevelSheetVisible.value = true
    }
}
