// Stand-in for the store connection of com.gen.rxbilling, not the real library (it is not served
// here). The app only constructs it for RxBillingFlow; the stand-in store needs no connection.
package com.gen.rxbilling.connection;

import android.content.Context;

public class BillingServiceFactory {

    public BillingServiceFactory(Context context, RepeatConnectionTransformer transformer) {
    }
}
