/*
 * Shows a full-screen welcome layout for an active subscription. The display title comes from
 * getCustomTitleAndDescription, looked up by the subscription's productId. That title and the
 * subscription's expirationDate are handed to ActiveSubscriptionView, which draws the card between
 * a welcome header and a closing caption.
 */
package com.melnolin.mesogjuhet.Subscription.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.Data.model.SubscriptionOption
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Subscription.getCustomTitleAndDescription

@Composable
fun PremiumContentScreen(
    subscription: SubscriptionOption
) {
    // Display title and description for the product
    val customData = getCustomTitleAndDescription(subscription.productId)
    // The first element of the returned pair is the title shown in the card.
    val subscriptionLabel = customData.first
    val desc = customData.second

    // fillMaxSize together with Arrangement.Center places the whole group in the middle of the
    // screen, both vertically and horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.premium_welcome_header),
            style = MaterialTheme.typography.h5,
            color = colorResource(id = R.color.premiumActiveColor),
            fontWeight = FontWeight.Bold
        )

        // This gap separates the header from the card.
        Spacer(modifier = Modifier.height(16.dp))

        // Subscription active view with the display title
        ActiveSubscriptionView(
            subscriptionTitle = subscriptionLabel,
            expirationDate = subscription.expirationDate
        )

        // This smaller gap sits between the card and the closing caption.
        Spacer(modifier = Modifier.height(8.dp))

        // The caption uses the same gray as the expiration line inside the card.
        Text(
            text = stringResource(R.string.welcome_to_premium_message),
            style = MaterialTheme.typography.caption,
            color = colorResource(id = R.color.colorGray),
        )
    }
}
