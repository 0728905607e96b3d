/*
 * Draws the menu drawable as a 40 dp image with the accessibility label "Menu".
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class MenuIconItem : ComposeFunction2 {
    override fun invoke(composer: Composer, changed: Int) {
        Image(
            painter = painterResource(id = R.drawable.menu),
            contentDescription = "Menu",
            modifier = Modifier.size(40.dp)
        )
    }
    /**
     * One stateless instance is shared by every caller instead of being allocated per use.
     */
    companion object { val instance = MenuIconItem() }
}
