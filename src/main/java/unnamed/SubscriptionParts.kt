/*
 * Parts of the subscription screen. The entry point walks LocalContext down to its Activity and
 * provides that to SubscriptionScreen, so code reading LocalContext there gets the Activity rather
 * than a wrapper. The top section and caption are centred texts from string resources, and
 * PrivacyPolicy and TermsOfUsage open URLs held in string resources with a VIEW intent.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.melnolin.mesogjuhet.R

object SubscriptionScreenView {
    @Composable
    fun subscriptionScreen(navController: NavController?) {
        var context = LocalContext.current
        // Unwraps ContextWrapper layers until an Activity appears; if the chain ends without one,
        // the loop stops at the last non-wrapper context and that is provided unchanged.
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        // Rebinds LocalContext for everything composed inside SubscriptionScreen only; outside
        // this block the original context stays in place.
        CompositionLocalProvider(LocalContext provides context) { SubscriptionScreen() }
    }
}

@Composable
fun SubscriptionTopSection() {
    Column(Modifier.fillMaxWidth().padding(top = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        SubscriptionTitle()
        Text(stringResource(R.string.premium_description), color = colorResource(R.color.textColor), textAlign = TextAlign.Center)
    }
}

@Composable
fun SubscriptionCaptionItem() {
    Text(
        text = stringResource(id = R.string.subscription_caption),
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        color = colorResource(id = R.color.gray),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption
    )
}

/**
 * Opens the privacy_policy_url string in whatever app handles VIEW; startActivity throws if no app
 * can.
 */
fun PrivacyPolicy(context: Context) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url))))

fun TermsOfUsage(context: Context) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.terms_of_use_url))))
