/*
 * Sets one of four category checkboxes to true, chosen by the activity key; its type matches the
 * suspend CoroutineScope block shape that LaunchedEffect takes.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

// Pre-checks the category matching the activity the sheet was opened from.
internal class PreselectActivityCategoryEffect(
    private val kategoriaActivity: String,
    private val isPhrasesChecked: MutableState<Boolean>,
    private val isGrammarChecked: MutableState<Boolean>,
    private val isConversationChecked: MutableState<Boolean>,
    private val isWordsChecked: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only ever sets a state to true and never clears one; an unrecognised key leaves all four
        // states unchanged, and the scope argument goes unused.
        when (kategoriaActivity) {
            "gramatika" -> isGrammarChecked.value = true
            "bisedat" -> isConversationChecked.value = true
            "fjali" -> isPhrasesChecked.value = true
            "alfabeti" -> isWordsChecked.value = true
        }
    }
}
