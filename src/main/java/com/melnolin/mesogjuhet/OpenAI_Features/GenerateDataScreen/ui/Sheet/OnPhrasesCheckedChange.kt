/*
 * Writes the phrases checkbox's new value into the shared MutableState, so composables reading it
 * recompose.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

import androidx.compose.runtime.MutableState

internal class OnPhrasesCheckedChange(
    private val isPhrasesChecked: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        isPhrasesChecked.value = checked
    }
}
