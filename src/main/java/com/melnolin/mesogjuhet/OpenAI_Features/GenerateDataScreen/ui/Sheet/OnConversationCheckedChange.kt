/*
 * Writes the conversation checkbox's new value straight into the shared MutableState, so any
 * composable reading that state recomposes with it.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

import androidx.compose.runtime.MutableState

internal class OnConversationCheckedChange(
    private val isConversationChecked: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        isConversationChecked.value = checked
    }
}
