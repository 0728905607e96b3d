/*
 * Writes the grammar checkbox's new value into the shared MutableState, so composables reading it
 * recompose.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

import androidx.compose.runtime.MutableState

internal class OnGrammarCheckedChange(
    private val isGrammarChecked: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        isGrammarChecked.value = checked
    }
}
