/*
 * Reserves a fixed 48 dp horizontal gap inside a Row, as an object that is a RowScope composable
 * function; callers share the single companion instance.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class TopBarSpacerItem : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Spacer(modifier = Modifier.width(48.dp))
    }
    companion object { val instance = TopBarSpacerItem() }
}
