/*
 * Lays out the subscription screen as a full-size Box holding a scrolling list and a footer. The
 * list shows a features row, one row per option and a caption row. SubscriptionFooter is pinned at
 * the bottom centre.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.Data.model.SubscriptionOption

@Composable
fun SubscriptionContent(
    subscriptionOptions: List<SubscriptionOption>,
    onOptionClick: (String) -> Unit,
    viewModel: BillingViewModel
) {
    // Later Box children draw over earlier ones, so the footer overlays the list. The list's 72dp
    // bottom padding keeps its last row clear.
    Box(modifier = Modifier.fillMaxSize()) {
        // Scrollable content area, padded at the bottom to leave room for the footer
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(start = 16.dp, end = 16.dp, bottom = 72.dp),
            content = SubscriptionListContent(subscriptionOptions, onOptionClick)
        )

        // Fixed Footer
        Box(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)) {
            // Only the footer receives the view model. Option clicks reach the caller through
            // onOptionClick in the list rows.
            SubscriptionFooter(viewModel)
        }
    }
}
