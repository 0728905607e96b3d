/*
 * Renders the subscription top section followed by the subscription features as a single lazy-list
 * item, reachable through the shared INSTANCE.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnolin.mesogjuhet.Subscription.ui.compose.SubscriptionFeatures

class SubscriptionFeaturesItem {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        SubscriptionTopSection()
        SubscriptionFeatures()
    }

    companion object {
        val INSTANCE: SubscriptionFeaturesItem = SubscriptionFeaturesItem()
    }
}
