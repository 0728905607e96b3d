/*
 * Draws a fixed 16 dp white icon from a drawable resource as a composable invoked with no
 * arguments, reachable through the shared INSTANCE.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

class ListHeaderIconLambda {

    @Composable
    operator fun invoke() {
        Icon(
            painter   = painterResource(id = R.drawable.branch_manager),
            contentDescription = null,
            modifier           = Modifier.size(16.dp),
            tint               = Color.White
        )
    }

    companion object {
        val INSTANCE: ListHeaderIconLambda = ListHeaderIconLambda()
    }
}
