package unnamed

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Subscription.ViewModel.BillingViewModelFactory
import com.melnolin.mesogjuhet.Subscription.ui.compose.PremiumContentScreen

/**
 * The default builds the view model from the current context; callers may pass their own.
 */
@Composable
fun SubscriptionScreen(viewModel: BillingViewModel = viewModel(factory = BillingViewModelFactory(LocalContext.current))) {
    val context = LocalContext.current
    // Requires the composition's context to be an Activity, which the purchase flow needs; the
    // cast throws otherwise.
    val activity = context as Activity
    // Variable për loading gjer se firu
    val isLoading = remember { mutableStateOf(true) }

    // Refresho veq kur user ka hy
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once each time the screen enters composition;
        // the spinner clears only after this call returns.
        viewModel.refreshPurchases()
        isLoading.value = false
    }

    // Gjegin subscription state
    val subscriptionState by viewModel.subscriptionState.collectAsState()

    // 🔥 Nese fetch masi  duke u krye
    if (isLoading.value) {
        // 🔄 Loading circle
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = colorResource(id = R.color.accentColor))
        }
    } else {
        // 🔥 Logic  per me faru che s'po ishte skema gjo
        if (subscriptionState.isNotEmpty()) {
            // 🎊 Nese ka aktive che status = "active" qe nuk ka skadu
            val activeSubscription = subscriptionState.find { it.isActive() }

            // 🎊 Nese ka suscriptioin aktiv fjal plan
            if (activeSubscription != null) {
                // Fut "planin"
                PremiumContentScreen(activeSubscription)
            } else {
                // Ha planet
                SubscriptionContent(
                    subscriptionOptions = subscriptionState,
                    onOptionClick = { planId ->
                        viewModel.launchPurchaseFlow(activity, planId, "")
                    },
                    viewModel = viewModel
                )
            }
        } else {
            // 🔄  Caktoje me na
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // An empty subscription list shows the same spinner as loading, so nothing
                // distinguishes "no plans" from "still fetching".
                CircularProgressIndicator(color = colorResource(id = R.color.accentColor))
            }
        }
    }
}
