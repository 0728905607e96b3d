/*
 * Shows the premium card heading as one bold, centred h6 line in the accent colour across the full
 * width.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.melnolin.mesogjuhet.R

@Composable
fun SubscriptionTitle() {
    // fillMaxWidth is needed for TextAlign.Center to centre within the parent rather than within
    // the text's own width. fontWeight overrides the weight set in the h6 style.
    Text(
        text = stringResource(id = R.string.premium_card_title),
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(id = R.color.accentColor),
        style = MaterialTheme.typography.h6,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}
