/*
 * One instance can be registered for any of three billing client listener interfaces. Each method
 * only hands its result and list on to the helper. Updated purchases and SKU details always go to
 * the same two helper handlers, whatever kind holds.
 */
package com.melnolin.mesogjuhet.Subscription;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

// Forwards billing callbacks to BillingHelper; kind selects the handler for purchase queries.
public final class BillingCallbacks implements PurchasesResponseListener, SkuDetailsResponseListener, PurchasesUpdatedListener {
    public final BillingHelper helper;
    public final int kind;

    public BillingCallbacks(BillingHelper billingHelper, int kind) {
        this.kind = kind;
        this.helper = billingHelper;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List list) {
        helper.onPurchasesUpdated(result, list);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List list) {
        helper.onSkuDetailsResult(result, list);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // A kind of 0 sends a purchase query to the recheck handler. Any other value, such as 1,
        // goes to the active-purchases handler, so the creator must pick kind to match the query
        // it starts.
        switch (this.kind) {
            case 0:
                helper.onRecheckResult(billingResult, list);
                return;
            default:
                helper.onActivePurchasesResult(billingResult, list);
                return;
        }
    }
}
