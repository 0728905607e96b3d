/*
 * Writes the words checkbox's new value into the shared MutableState, so composables reading it
 * recompose.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

import androidx.compose.runtime.MutableState

internal class OnWordsCheckedChange(
    private val isWordsChecked: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        isWordsChecked.value = checked
    }
}
