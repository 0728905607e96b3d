/*
 * Passes typed topic text on only when it is at most 30 characters; a 31-character edit is
 * ignored.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

internal class OnTopicTextChange(
    private val onTopicSelected: (String) -> Unit,
) : (String) -> Unit {

    override fun invoke(newText: String) {
        if (newText.length <= 30) {
            onTopicSelected(newText)
        }
    }
}
