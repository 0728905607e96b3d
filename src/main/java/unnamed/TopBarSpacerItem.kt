/*
 * Adds a fixed 48 dp horizontal gap when invoked with a row scope. The companion object exposes
 * one shared stateless instance, so callers need not allocate.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class TopBarSpacerItem : ColumnScopeCallback {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        Spacer(modifier = Modifier.width(48.dp))
    }
    companion object { val instance = TopBarSpacerItem() }
}
