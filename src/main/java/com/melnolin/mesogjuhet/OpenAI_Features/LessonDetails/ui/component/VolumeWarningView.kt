/*
 * Shows a low-volume warning banner: a pale yellow rounded row with a message, an adjust button
 * and a close icon. It holds no state. Each tap is passed straight to a callback from the caller,
 * which decides when the banner appears and when it goes away.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/**
 * Button taps call showAdjustVolume and close-icon taps call dismissWarning. Nothing here hides
 * the banner, so the caller must stop composing it after a dismiss.
 */
@Composable
fun VolumeWarningView(
    showAdjustVolume: () -> Unit,
    dismissWarning: () -> Unit
) {
    // The full-width Box with 16dp side padding insets the banner from the screen edges.
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 1.dp)) {
        // The background is applied before the padding, so the yellow shape also covers the 16dp
        // by 10dp inner padding around the content.
        Row(
            modifier = Modifier
                .background(Color(0xFFFFF3CD), RoundedCornerShape(12.dp))
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .wrapContentWidth(align = Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the message whatever width is left after the button and icon are
            // measured, so a long message wraps instead of pushing them out of the row.
            Text(stringResource(R.string.volume_low_message),
                style = MaterialTheme.typography.bodySmall,
                color = colorResource(id = R.color.textColor),
                modifier = Modifier.weight(1f).padding(end = 5.dp)) // Add padding to separate the text from the button

            // The width is limited to 80–120dp and the height is fixed at 32dp, so the reduced
            // content padding keeps the label from clipping.
            Button(
                onClick = showAdjustVolume,
                modifier = Modifier
                    .padding(end = 10.dp) // Space between the button and the dismiss icon
                    .height(32.dp)
                    .widthIn(min = 80.dp, max = 120.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.primary),
                    contentColor = Color.White
                ),
                shape = RoundedCornerShape(8.dp),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
            ) {
                Text(stringResource(id = R.string.adjust_button), style = MaterialTheme.typography.bodySmall)
            }
            // The close icon itself is the click target, an 18dp area, and tapping it calls
            // dismissWarning.
            Icon(

                painter = painterResource(id = R.drawable.icon_close),
                contentDescription = "Dismiss Warning",
                tint = colorResource(id = R.color.primary),
                modifier = Modifier
                    .size(18.dp)
                    .clickable { dismissWarning() }
            )
        }
    }
}
