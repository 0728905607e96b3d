/*
 * Defines a lazy-list item lambda that draws one 24 dp icon centred in a full-width row, followed
 * by a 20 dp spacer.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.R

//variable to put an icon on top of the screen
val wordDetailIcon: @Composable LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,) {
        // The Row fills the width and uses Center arrangement, so the icon stays horizontally
        // centred whatever the item width is; the Spacer comes after the Row in the same item.
        Image(
            painter = painterResource(id = R.drawable.enter_icon),
            contentDescription = "Word Details Icon",
            modifier = Modifier.size(24.dp)
        )
    }


    Spacer(modifier = Modifier.height(20.dp))
}
