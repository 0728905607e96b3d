package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

import androidx.compose.runtime.MutableState

internal class SelectTopicSheetSelectTopicSheetClosure1x1x3x4x1x1(
    private val isConversationChecked: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        isConversationChecked.value = checked
    }
}
