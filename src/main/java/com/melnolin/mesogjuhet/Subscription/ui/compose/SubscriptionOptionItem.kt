/*
 * Draws one tappable card for a subscription option, with a title and description on the left and
 * the price on the right. The title and description do not come from the option's own fields; they
 * are looked up by its productId through getCustomTitleAndDescription. The price is shown as the
 * string the option already carries. A tap anywhere on the card passes only the productId to
 * onPurchaseClick, so the caller decides which purchase flow to start.
 */
package com.melnolin.mesogjuhet.Subscription.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.Data.model.SubscriptionOption
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Subscription.getCustomTitleAndDescription

@Composable
fun SubscriptionOptionItem(
    subscriptionOption: SubscriptionOption,
    onPurchaseClick: (String) -> Unit
) {
    // The result must be destructurable into two parts: the first becomes the title and the second
    // the description. The lookup runs again on each recomposition.
    val (title, description) = getCustomTitleAndDescription(subscriptionOption.productId)

    // Because clickable comes after padding(4.dp), the 4dp outer margin is outside the tap area.
    // Only the card itself responds to taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
            .clickable { onPurchaseClick(subscriptionOption.productId) },
        shape = RoundedCornerShape(16.dp),
        elevation = 4.dp
    ) {
        // SpaceBetween pushes the text column to the start edge and the price to the end edge, and
        // CenterVertically lines the price up with the middle of the two text lines.
        Row(
            modifier = Modifier
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = colorResource(R.color.hint_gray),
                    style = MaterialTheme.typography.h6,
                )

                Text(
                    text = description,
                    color = colorResource(R.color.text_secondary),
                    style = MaterialTheme.typography.caption,
                )
            }
            // The price string is shown unchanged, with no formatting or currency handling here,
            // in heavy weight and the error-red color.
            Text(
                text = subscriptionOption.price,
                color = colorResource(R.color.error_red),
                fontWeight = FontWeight.W800,
                style = MaterialTheme.typography.subtitle1,
            )
        }
    }
}
