/*
 * Fills a lazy list with one full-width button per string resource ID in filteredTopics. Each
 * button shows the resolved string on a single ellipsized line. When clicked, it runs a
 * TopicSelectAction, which passes the resolved text to onTopicSelected and then dismisses the
 * sheet. No keys are passed, so items are tracked by position. The content type comes from
 * TopicContentTypeLookup wrapped around NullTopicKey, which yields null for every item.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

import android.content.Context

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnolin.mesogjuhet.R

internal class TopicListContent(
    private val filteredTopics: List<Int>,
    private val onTopicSelected: (String) -> Unit,
    private val context: Context,
    private val onDismissRequest: () -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // The count comes from filteredTopics.size, so every index stays within range for
        // filteredTopics[index] and the content-type lookup; an empty list renders no buttons.
        lazyColumn.items(
            count = filteredTopics.size,
            key = null,
            contentType = TopicContentTypeLookup(NullTopicKey, filteredTopics),
            itemContent = { index ->
                val topic: Int = filteredTopics[index]
                Button(
                    onClick = TopicSelectAction(onTopicSelected, context, topic, onDismissRequest),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp).height(50.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.colorPrimary), contentColor = colorResource(id = R.color.colorOnPrimary)),
                    elevation = ButtonDefaults.buttonElevation(defaultElevation = 1.dp, pressedElevation = 2.dp),
                    shape = RoundedCornerShape(10.dp),
                ) {
                    // stringResource resolves the label during composition, while the click
                    // handler resolves the same ID separately through context.getString.
                    Text(
                        text = stringResource(topic),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        )
    }
}
