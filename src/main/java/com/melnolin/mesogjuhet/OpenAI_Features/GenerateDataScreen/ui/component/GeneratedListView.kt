/*
 * Renders the header and a scrolling list of generated pairs from the view model. Each row shows
 * the native text, a one-line foreign text and a checkbox. The checkbox is driven by item.savedW
 * rather than local state, so it shows whatever the list holds. Each toggle goes back to the view
 * model as updatePhraseSaved with the item's id and the new value.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel
import unnamed.GeneratedListHeader

@Composable
fun GeneratedListView(viewModel: GenerateWordsOrPhraseViewModel) {
    GeneratedListHeader(viewModel)
    LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        items(viewModel.generatedList) { item ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Weight 1 lets the two texts take all the width left after the 8 dp spacer and
                // the checkbox.
                Column(Modifier.weight(1f)) {
                    // A null text shows the literal "Unknown". The foreign line below is cut to
                    // one line with an ellipsis, while the native line may wrap.
                    Text(item.nativeW ?: "Unknown", style = MaterialTheme.typography.bodyMedium, color = colorResource(R.color.grey_text))
                    Text(
                        item.foreignW ?: "Unknown", style = MaterialTheme.typography.bodySmall, color = colorResource(R.color.grey_text),
                        overflow = TextOverflow.Ellipsis, maxLines = 1
                    )
                }
                Spacer(Modifier.width(8.dp))
                Checkbox(
                    checked = item.savedW,
                    onCheckedChange = { viewModel.updatePhraseSaved(item.id, it) },
                    colors = CheckboxDefaults.colors(checkedColor = colorResource(R.color.grey_text))
                )
            }
        }
        // Adds one trailing item after the rows, so the list holds at least one item even when
        // generatedList is empty.
        item { Spacer(Modifier.height(1.dp)) }
    }
}
