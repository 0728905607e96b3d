/*
 * Tests the interstitial pacing of ReklamatPopupat and how BillingHelper turns test purchases into
 * the stored subscription status. A single plain Activity serves as the context for every call.
 * Purchases are supplied through BillingClient.setTestPurchases and cleared after each test.
 */
package com.melnolin.mesogjuhet.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsAndBillingTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void noPurchases() {
        BillingClient.setTestPurchases(List.of());
    }

    @Test
    public void interstitialEveryThirdTimeForAFreeUserAndNeverForASubscriber() {
        List<Boolean> shown = new ArrayList<>();
        // A new ReklamatPopupat is made on every round, so the count behind the pattern is kept
        // outside the instance; only the 3rd and 6th calls are ready.
        for (int i = 0; i < 6; i++) shown.add(new ReklamatPopupat(activity).isReadyToShow());
        assertEquals(List.of(false, false, true, false, false, true), shown);

        SubscriptionManager.setSubscriptionStatus(activity, true);
        // Once subscribed, no instance is ready, even at the count where a free user would see
        // one.
        for (int i = 0; i < 3; i++) assertFalse(new ReklamatPopupat(activity).isReadyToShow());
    }

    private boolean premiumAfterBilling(List<Purchase> purchases) throws InterruptedException {
        BillingClient.setTestPurchases(purchases);
        BillingHelper billing = new BillingHelper(activity);
        // About one second of real time (20 × 50 ms), idling the main looper each round, gives the
        // helper time to finish its startup work before the flow is launched.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        billing.launchBillingFlow(activity, "com_1month");
        shadowOf(Looper.getMainLooper()).idle();
        return SubscriptionManager.isActiveSubscription(activity);
    }

    @Test
    public void billingLeavesTheAppFreeUnlessATestPurchaseIsStillWithinItsPlan() throws Exception {
        // One day in milliseconds, used to date the test purchases back from now.
        long day = 86_400_000L, now = System.currentTimeMillis();
        assertFalse("no purchase, and the purchase flow is cancelled", premiumAfterBilling(List.of()));
        // 100 days ago is still inside a six-month plan, so premium is expected.
        assertTrue("6 months bought 100 days ago",
                premiumAfterBilling(List.of(new Purchase("com_6month", now - 100 * day, Purchase.PurchaseState.PURCHASED))));
        // 31 days ago is past a one-month plan, so the app is expected to stay free.
        assertFalse("1 month bought 31 days ago",
                premiumAfterBilling(List.of(new Purchase("com_1month", now - 31 * day, Purchase.PurchaseState.PURCHASED))));
    }
}
