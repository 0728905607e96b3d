/*
 * Confirms the typed topic: it forwards the topic to onTopicSelected only when it is non-empty,
 * then always calls onDismissRequest, so the sheet closes either way.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

internal class ConfirmTopicAction(
    private val selectedTopic: String,
    private val onTopicSelected: (String) -> Unit,
    private val onDismissRequest: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        if (selectedTopic.isNotEmpty()) {
            onTopicSelected(selectedTopic)
        }
        onDismissRequest()
    }
}
