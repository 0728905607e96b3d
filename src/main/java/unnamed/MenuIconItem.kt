/*
 * Draws the menu drawable as a 40 dp image, wrapped in an object that is itself a no-argument
 * composable function so it can fill a composable slot directly.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

class MenuIconItem : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Image(
            painter = painterResource(id = R.drawable.menu),
            contentDescription = "Menu",
            modifier = Modifier.size(40.dp)
        )
    }
    companion object { val instance = MenuIconItem() }
}
