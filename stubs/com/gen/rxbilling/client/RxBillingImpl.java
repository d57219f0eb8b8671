// Stand-in for the store's product catalogue (com.gen.rxbilling), not the real library (it is not
// served here). The store holds no products: a query answers an empty list unless a test has put
// SKUs in with putSkuDetails.
package com.gen.rxbilling.client;

import com.android.billingclient.api.SkuDetails;
import com.gen.rxbilling.connection.BillingClientFactory;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

public class RxBillingImpl {
    private static final List<SkuDetails> catalogue = new ArrayList<>();

    /**
     * The factory is ignored; the library opens its billing connection through it.
     */
    public RxBillingImpl(BillingClientFactory billingClientFactory) {
    }

    /** For tests: the store offers this product from now on. */
    public static synchronized void putSkuDetails(SkuDetails skuDetails) {
        catalogue.add(skuDetails);
    }

    /** For tests: the store offers nothing again. */
    public static synchronized void clear() {
        catalogue.clear();
    }

    /** The subscription products among skuIds that the store offers; none is an empty list. */
    public Single<List<SkuDetails>> getSubscriptionSkuDetails(List<String> skuIds) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (RxBillingImpl.class) {
            for (SkuDetails skuDetails : catalogue) {
                if (skuIds.contains(skuDetails.getSku())) {
                    found.add(skuDetails);
                }
            }
        }
        return Single.just(found);
    }
}
