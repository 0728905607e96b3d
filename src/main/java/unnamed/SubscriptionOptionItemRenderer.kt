package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnolin.mesogjuhet.Data.model.SubscriptionOption
import com.melnolin.mesogjuhet.Subscription.ui.compose.SubscriptionOptionItem

// Row content for the option at the given index of the subscription list
@Composable
fun LazyItemScope.SubscriptionOptionItemRenderer(
    options: List<SubscriptionOption>,
    onOptionClick: (String) -> Unit,
    index: Int
) {
    // index comes from items(count = options.size), so it stays in range while the same list is
    // passed.
    val option = options[index]
    SubscriptionOptionItem(option, onOptionClick)
}
