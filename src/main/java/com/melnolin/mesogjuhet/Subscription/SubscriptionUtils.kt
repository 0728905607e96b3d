/*
 * Maps a product id to a localized title and description pair for display. Three known ids have
 * their own string resources. Any other id, including an empty one, gets the generic premium
 * strings. The function must be called during composition because stringResource needs it.
 */
package com.melnolin.mesogjuhet.Subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melnolin.mesogjuhet.R

@Composable
fun getCustomTitleAndDescription(productId: String): Pair<String, String> {
    // Examples: "com_1year" returns the sub_1year title and description. "com_2year" matches no
    // branch and returns premium_title and premium_description.
    return when (productId) {
        "com_6month" -> {
            val productTitle = stringResource(R.string.sub_6months_title)
            val productDescription = stringResource(R.string.sub_6months_description)
            Pair(productTitle, productDescription)
        }
        "com_1year" -> {
            val productTitle = stringResource(R.string.sub_1year_title)
            val productDescription = stringResource(R.string.sub_1year_description)
            Pair(productTitle, productDescription)
        }
        "com_1month" -> {
            val productTitle = stringResource(R.string.sub_1month_title)
            val productDescription = stringResource(R.string.sub_1month_description)
            Pair(productTitle, productDescription)
        }
        else -> {
            val productTitle = stringResource(R.string.premium_title)
            val productDescription = stringResource(R.string.premium_description)
            Pair(productTitle, productDescription)
        }
    }
}
