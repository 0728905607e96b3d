/*
 * Draws one row of a lazy list of phrases. The list position picks a phrase, and the row stacks
 * its native and foreign text on the left with a checkbox on the right. The row keeps no state of
 * its own: the checkbox shows savedW, and a tap goes to a handler built from the same phrase and
 * the view model, so the box changes only when recomposition reads a changed savedW.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.Data.model.Phrase
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel

/**
 * Implements the lazy-list item lambda type directly, so an instance can be passed wherever item
 * content is expected; items and viewModel are fixed at construction.
 */
class GeneratedListViewGeneratedListViewInvokeInlinedItemsDefaultClosure1x2x4(
    private val items: List<Phrase>,
    private val viewModel: GenerateWordsOrPhraseViewModel
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Index must lie in 0 until items.size or the lookup throws.
        val item = items[index]
        // List item
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the text column all width left after the spacer and checkbox, so
            // long text cannot push the checkbox out of the row.
            Column(modifier = Modifier.weight(1f)) {
                // A null word on either line shows as Unknown; only the second line is clipped to
                // one line with an ellipsis.
                Text(
                    text = item.nativeW ?: "Unknown",
                    style = MaterialTheme.typography.bodyMedium,
                    color = colorResource(id = R.color.grey_text)
                )
                Text(
                    text = item.foreignW ?: "Unknown",
                    style = MaterialTheme.typography.bodySmall,
                    color = colorResource(id = R.color.grey_text),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Spacer(modifier = Modifier.width(8.dp)) // Add space between column and checkbox
            Checkbox(
                checked = item.savedW,
                onCheckedChange = GeneratedListViewGeneratedListViewClosure1x2x2x1x2(item, viewModel),
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(id = R.color.grey_text)
                )
            )
        }
    }
}
