/*
 * Wraps a BillingHelper for the UI: exposes its subscription options flow and forwards purchase
 * queries and purchase launches to it.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import com.melnolin.mesogjuhet.Data.model.SubscriptionOption;
import com.melnolin.mesogjuhet.Subscription.BillingHelper;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

public final class BillingViewModel extends ViewModel {
    public final BillingHelper billingHelper;
    /**
     * Read from the helper once in the constructor, so it is the same flow object the helper
     * returned then.
     */
    public final StateFlow<List<SubscriptionOption>> subscriptionState;

    public BillingViewModel(BillingHelper billingHelper) {
        this.billingHelper = billingHelper;
        this.subscriptionState = billingHelper.getSubscriptionState();
    }

    /**
     * Does the same as queryPurchases; both call queryActivePurchases.
     */
    public final void refreshPurchases() {
        billingHelper.queryActivePurchases();
    }

    public final void queryPurchases() {
        billingHelper.queryActivePurchases();
    }

    public final void launchPurchaseFlow(Activity activity, String planId, String offerToken) {
        billingHelper.launchBillingFlow(activity, planId);
    }
}
