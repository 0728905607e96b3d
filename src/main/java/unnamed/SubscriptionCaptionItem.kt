/*
 * Shows the subscription caption string as a centred, gray, caption-style line inside a lazy-list
 * item. The companion object exposes one shared stateless instance.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class SubscriptionCaptionItem : ColumnScopeCallback {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // fillMaxWidth is needed for TextAlign.Center to visibly centre the line, because centring
        // happens within the text's own width. The 16 dp top padding spaces the caption from the
        // content above it.
        Text(
            text = stringResource(id = R.string.subscription_caption),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            color = colorResource(id = R.color.gray),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }
    companion object { val instance = SubscriptionCaptionItem() }
}
