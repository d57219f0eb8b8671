// Stand-in for the store's billing client, not the real library (com.android.billingclient is not
// served here). It only carries what the app reads: the product id, its price in micros and the
// currency code.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    /**
     * Unlike the library's, this is built from fields, not JSON.
     */
    public SkuDetails(String sku, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
