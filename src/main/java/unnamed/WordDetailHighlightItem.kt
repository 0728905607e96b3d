/*
 * Renders a highlights header, then each line of the held text as its own paragraph with every
 * case-insensitive match of the query in bold, and ends with a divider. The text is read from a
 * MutableState, so writing a new value to that state recomposes the item.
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R
import java.util.Locale

class WordDetailHighlightItem(
    private val text: MutableState<String>,
    private val query: String
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        Text(
            text = stringResource(id = R.string.highlights_header),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = colorResource(id = R.color.green),
            modifier = Modifier.padding(top = 8.dp)
        )
        for (line in text.value.split("\n")) {
            val annotatedString = AnnotatedString.Builder()
            var startIndex = 0
            // Bold every case-insensitive occurrence of the query within the line
            while (true) {
                // Matching runs on lowercased copies, and the indexes slice the original line.
                // Example with line "Cat cat" and query "cat": the first match is at 0, so "Cat"
                // is bolded and startIndex becomes 3. The next match is at 4, so " " is appended
                // plain, "cat" is bolded and startIndex becomes 7. The search then returns -1, so
                // the empty remainder is appended and the line is drawn.
                val indexOf = line.lowercase(Locale.ROOT).indexOf(query.lowercase(Locale.ROOT), startIndex, false)
                if (indexOf == -1) {
                    annotatedString.append(line.substring(startIndex))
                    Text(
                        text = annotatedString.toAnnotatedString(),
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.padding(start = 12.dp, top = 2.dp, bottom = 8.dp)
                    )
                    break
                }
                annotatedString.append(line.substring(startIndex, indexOf))
                val styleIndex = annotatedString.pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                try {
                    annotatedString.append(line.substring(indexOf, query.length + indexOf))
                } finally {
                    // Popping in finally closes the bold style even if the substring throws, so
                    // the style never carries over onto later plain text.
                    annotatedString.pop(styleIndex)
                }
                startIndex = query.length + indexOf
            }
        }
        Divider()
    }
}
