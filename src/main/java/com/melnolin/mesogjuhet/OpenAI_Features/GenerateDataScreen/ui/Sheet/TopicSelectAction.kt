/*
 * Resolves the topic's string resource ID through context, hands the text to onTopicSelected, and
 * then dismisses; selection always comes before dismissal.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

import android.content.Context

internal class TopicSelectAction(
    private val onTopicSelected: (String) -> Unit,
    private val context: Context,
    private val topic: Int,
    private val onDismissRequest: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onTopicSelected(context.getString(topic))
        onDismissRequest()
    }
}
