/*
 * Draws the back-navigation drawable as a 22 dp image labelled Back for accessibility, as an
 * object that is a no-argument composable function, shared through its companion instance.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

class TopNavBackIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Image(
            painter = painterResource(id = R.drawable.nav_back),
            contentDescription = "Back",
            modifier = Modifier.size(22.dp)
        )
    }
    companion object { val instance = TopNavBackIcon() }
}
