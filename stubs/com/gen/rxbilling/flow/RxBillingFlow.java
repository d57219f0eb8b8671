// Stand-in for the store's purchase flow (com.gen.rxbilling), not the real library (it is not
// served here). There is no store screen: a purchase is answered at once, paid only when a test has
// put a purchase of that SKU in with putPurchase, otherwise not paid.
package com.gen.rxbilling.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gen.rxbilling.connection.BillingServiceFactory;

import java.util.HashSet;
import java.util.Set;

import io.reactivex.Single;

public class RxBillingFlow {
    private static final Set<String> purchases = new HashSet<>();

    public RxBillingFlow(Context context, BillingServiceFactory billingServiceFactory) {
    }

    /** For tests: the store reports this SKU paid from now on. */
    public static synchronized void putPurchase(String sku) {
        purchases.add(sku);
    }

    /** For tests: the store reports nothing paid again. */
    public static synchronized void clear() {
        purchases.clear();
    }

    /** Buys the subscription sku: emits the sku when paid, an error when not paid. */
    public Single<String> buySubscription(Activity activity, String sku, int requestCode) {
        // The activity and requestCode are ignored, and no purchase screen opens, unlike in the
        // library.
        synchronized (RxBillingFlow.class) {
            if (purchases.contains(sku)) {
                return Single.just(sku);
            }
        }
        return Single.error(new IllegalStateException("not paid: " + sku));
    }

    /**
     * A purchase result delivered to onActivityResult: emits the paid sku, an error when not paid.
     * The stand-in store opens no screen of its own, so such a result is never a payment.
     */
    public Single<String> handleActivityResult(int resultCode, Intent data) {
        return Single.error(new IllegalStateException("not paid"));
    }
}
