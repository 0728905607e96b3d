/*
 * Shows one section of the word detail list: a bold heading from R.string.hinti, the text held in
 * the given state, and a divider beneath. Reading state.value during composition means writing
 * that state redraws the body.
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

class WordDetailFieldItem(private val state: MutableState<String>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(
            text = stringResource(id = R.string.hinti),
            modifier = Modifier.padding(top = 8.dp),
            color = colorResource(id = R.color.black_2),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        // An empty string still draws the Text, so heading, padding and divider stay in place.
        Text(
            text = state.value,
            modifier = Modifier.padding(start = 12.dp, top = 2.dp, bottom = 8.dp),
            style = MaterialTheme.typography.bodyMedium
        )
        // Separates this section from the next list item.
        Divider()
    }
}
