// Stand-in for Play Billing BillingClient: connects, describes the SKUs asked, cancels every purchase flow, has no purchases unless a test sets them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<Purchase> testPurchases = new ArrayList<>();
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static void setTestPurchases(List<Purchase> purchases) {
        synchronized (testPurchases) {
            testPurchases.clear();
            testPurchases.addAll(purchases);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private BillingResult readyResult() {
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Connects on the next main-looper pass and never calls onBillingServiceDisconnected. The real
     * client binds to Google Play.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        BillingResult r = readyResult();
        List<SkuDetails> details = new ArrayList<>();
        // Details are made up for every requested id. Play returns details only for products it
        // knows.
        if (ready) for (String sku : params.getSkusList()) details.add(new SkuDetails(sku, params.getSkuType()));
        post(() -> responseListener.onSkuDetailsResponse(r, details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult r = readyResult();
        // Shows no purchase screen: the listener always gets USER_CANCELED with a null list.
        if (ready) post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return r;
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        BillingResult r = readyResult();
        List<Purchase> purchases = new ArrayList<>();
        if (ready) synchronized (testPurchases) {
            // Returns a copy of the list from setTestPurchases, so later test changes do not reach
            // a query already made.
            purchases.addAll(testPurchases);
        }
        post(() -> responseListener.onQueryPurchasesResponse(r, purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult r = readyResult();
        if (ready) synchronized (testPurchases) {
            for (Purchase p : testPurchases) if (p.getPurchaseToken().equals(params.getPurchaseToken())) p.acknowledged = true;
        }
        post(() -> responseListener.onAcknowledgePurchaseResponse(r));
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String SUBS = "subs";
        String INAPP = "inapp";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Needs neither a listener nor enablePendingPurchases, both of which the real builder
         * requires.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
