/*
 * Renders a notes section as one lazy-list item: a bold green header taken from string resources,
 * the current notes text indented below it, and a closing divider. Because notes.value is read
 * inside the composable, writing a new string to that state recomposes the item.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

class WordDetailNotesItem(
    private val notes: MutableState<String>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Notes Section
        Text(
            text = stringResource(id = R.string.notes_header),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = colorResource(id = R.color.green),
            modifier = Modifier.padding(top = 8.dp)
        )
        // The notes string is shown exactly as stored, with no splitting or highlighting.
        Text(
            text = notes.value,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(start = 12.dp, top = 4.dp, bottom = 8.dp)
        )
        Divider()
    }
}
