/*
 * Renders a rounded gray card confirming an active subscription. It shows a header string, the
 * given subscription title and, when an expiration timestamp is passed, a labelled date. The date
 * is formatted as yyyy-MM-dd in the device's default locale. The formatter is remembered so that
 * it is not rebuilt on recomposition.
 */
package com.melnolin.mesogjuhet.Subscription.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun ActiveSubscriptionView(
    subscriptionTitle: String,
    expirationDate: Long? = null
) {
    // Date formatter
    val dateFormatter = remember { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }
    // The timestamp is read as epoch milliseconds. For example, 86400000 formats as 1970-01-02 in
    // a UTC time zone. A null timestamp gives null here, and the date row is left out.
    val formattedDate = expirationDate?.let { dateFormatter.format(Date(it)) }

    // Modifier order matters here. The first 16dp padding is outside the gray background, acting
    // as a margin, and the 30dp padding after it spaces the text inside the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(Color.Gray.copy(alpha = 0.2f), shape = RoundedCornerShape(10.dp))
            .padding(30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Active subscription header
        Text(
            text = stringResource(R.string.subscription_active_header),
            style = MaterialTheme.typography.body2,
            color = colorResource(id = R.color.premiumActiveColor),
            textAlign = TextAlign.Center
        )

        // Subscription title
        Text(
            text = subscriptionTitle,
            style = MaterialTheme.typography.h5,
            fontWeight = FontWeight.Bold,
            color = colorResource(id = R.color.mainBlackOrWhite),
            textAlign = TextAlign.Center
        )

        // Expiration date, if provided
        if (formattedDate != null) {
            // The label and the date are joined with a single space rather than through a
            // formatted string resource.
            Text(
                text = stringResource(R.string.expiration_date_label) + " " + formattedDate,
                style = MaterialTheme.typography.caption,
                color = colorResource(id = R.color.colorGray),
                textAlign = TextAlign.Center
            )
        }
    }
}
