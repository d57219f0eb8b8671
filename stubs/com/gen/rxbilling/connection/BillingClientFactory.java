// Stand-in for the store connection of com.gen.rxbilling, not the real library (it is not served
// here). The app only constructs it for RxBillingImpl; the stand-in store needs no connection.
package com.gen.rxbilling.connection;

import android.content.Context;

public class BillingClientFactory {

    public BillingClientFactory(Context context, RepeatConnectionTransformer transformer) {
    }
}
