/* Stand-in for the Play Billing library (no store here): only the members this app calls. It answers unpaid. */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
