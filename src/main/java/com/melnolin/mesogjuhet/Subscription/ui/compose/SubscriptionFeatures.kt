/*
 * Shows a fixed, non-interactive list of six subscription benefits, each read from a string
 * resource and drawn in the secondary text color. The outer column fills the width, adds 20dp
 * padding and centers what it holds, while the inner column keeps the lines left-aligned with each
 * other.
 */
package com.melnolin.mesogjuhet.Subscription.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

@Composable
fun SubscriptionFeatures() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This column is only as wide as its longest line, so Start aligns the lines to each other
        // and the outer CenterHorizontally places the whole block in the middle.
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // These lines appear top to bottom in call order, and stringResource gives the text
            // for the device's current locale.
            Text(text = stringResource(R.string.feature_no_ads), color = colorResource(R.color.text_secondary))
            Text(text = stringResource(R.string.feature_more_images), color = colorResource(R.color.text_secondary))
            Text(text = stringResource(R.string.feature_sortable_history), color = colorResource(R.color.text_secondary))
            Text(text = stringResource(R.string.feature_one_purchase_map), color = colorResource(R.color.text_secondary))
            Text(text = stringResource(R.string.feature_disposable_images), color = colorResource(R.color.text_secondary))
            Text(text = stringResource(R.string.feature_help_us_improve), color = colorResource(R.color.text_secondary))
        }
    }
}
