/*
 * Draws the centred footer under the subscription plans: a caption description, a row of two
 * underlined links split by a bar, and an underlined restore link, stacked with 4 dp gaps and
 * ending in a 24 dp gap. The links pass the current context to PrivacyPolicy and TermsOfUsage, and
 * restore calls queryPurchases on the given view model.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

@Composable
fun SubscriptionFooter(viewModel: BillingViewModel) {
    // Read once here so the click lambdas below can capture it, because LocalContext.current can
    // only be read during composition, not inside an onClick callback.
    val context = LocalContext.current

        // Card
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Description
            Text(
                text = stringResource(id = R.string.subscription_description_2),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                color = colorResource(id = R.color.textColor),
                style = MaterialTheme.typography.caption,
                textAlign = TextAlign.Center
            )

            // Privacy policy / Terms / Restore
            val linksStyle = MaterialTheme.typography.caption.copy(textDecoration = TextDecoration.Underline)
            // Arrangement.Start has no visible effect here, because the two weighted spacers take
            // all the free width and leave the links centred.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This spacer and the last one each have weight 1, so they split the leftover
                // width equally. For example, a 360 dp row with 200 dp of links gives each spacer
                // 80 dp.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(id = R.string.subscription_privacy_policy),
                    modifier = Modifier
                        .clickable(onClick = { PrivacyPolicy(context) }),
                    color = colorResource(id = R.color.accentColor),
                    style = linksStyle
                )
                // Fixed 8 dp gaps on both sides keep the bar separator evenly spaced from the two
                // links.
                Spacer(modifier = Modifier.width(8.dp))
                Text("|", color = colorResource(id = R.color.accentColor))
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(id = R.string.subscription_terms),
                    modifier = Modifier
                        .clickable(onClick = { TermsOfUsage(context) }),
                    color = colorResource(id = R.color.accentColor),
                    style = linksStyle
                )
                Spacer(modifier = Modifier.weight(1f))
            }

            // Restore sits outside the row, so the column's horizontal alignment centres it. Its
            // lambda discards whatever queryPurchases returns.
            Text(
                text = stringResource(id = R.string.subscription_restore),
                modifier = Modifier.clickable(onClick = { viewModel.queryPurchases() }),
                color = colorResource(id = R.color.accentColor),
                style = linksStyle
            )

            // The column's 4 dp spacing is added before this spacer, so the space below restore is
            // 28 dp.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
