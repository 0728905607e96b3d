// Stand-in for Play Billing Purchase: only a test's own BillingClient.setTestPurchases call makes one reach the app.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String productId;
    private final long purchaseTime;
    private final int purchaseState;
    boolean acknowledged;

    public Purchase(String productId, long purchaseTime, int purchaseState) {
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        // The token here is token-<product>-<time>. Play issues real tokens.
        return "token-" + productId + "-" + purchaseTime;
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
