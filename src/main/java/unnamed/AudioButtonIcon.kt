package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.R

/* Icon of the audio button */
val audioButtonIcon: @Composable RowScope.() -> Unit = {
    androidx.compose.foundation.Image(
        painter = painterResource(id = R.drawable.audio_text_icon),
        contentDescription = "Audio",
        modifier = Modifier.size(24.dp)
    )
}
