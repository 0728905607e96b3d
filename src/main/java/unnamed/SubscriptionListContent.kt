/*
 * A function object passed as LazyColumn's content builder. It emits a features row, then one row
 * per option, then a caption row.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import com.melnolin.mesogjuhet.Data.model.SubscriptionOption

class SubscriptionListContent(
    private val options: List<SubscriptionOption>,
    private val onOptionClick: (String) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item(key = null, contentType = null, content = { SubscriptionFeaturesItem.INSTANCE(this) })

        // With null keys, rows are tracked by position. An empty options list leaves only the
        // features and caption rows.
        scope.items(
            count = options.size,
            key = null,
            contentType = { null },
            itemContent = { index -> SubscriptionOptionItemRenderer(options, onOptionClick, index) }
        )

        scope.item(key = null, contentType = null, content = { SubscriptionCaptionItem() })
    }
}
