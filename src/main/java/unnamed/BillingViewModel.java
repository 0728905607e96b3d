package unnamed;

import androidx.lifecycle.ViewModel;

import com.melnolin.mesogjuhet.Subscription.BillingHelper;

import flows.ObservableState;

public final class BillingViewModel extends ViewModel {
    public final BillingHelper billingHelper;
    public final ObservableState subscriptionState;

    public BillingViewModel(BillingHelper billingHelper) {
        this.billingHelper = billingHelper;
        this.subscriptionState = billingHelper.getSubscriptionState();
    }
}
