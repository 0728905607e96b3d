// Stand-in for Play Billing SkuDetails: a subscription product described from its id.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;

    public SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return "Premium " + getPeriod();
    }

    public String getDescription() {
        return "Premium subscription, " + getPeriod();
    }

    public String getPrice() {
        String period = getPeriod();
        // Prices are fixed by period, for example com_6months gives €24.99. Play supplies real
        // prices.
        return period.startsWith("1 year") ? "€39.99" : period.startsWith("6 month") ? "€24.99" : "€4.99";
    }

    private String getPeriod() {
        return sku.replaceFirst("^com_", "").replaceFirst("^(\\d+)", "$1 ").replace('_', ' ').trim();
    }
}
