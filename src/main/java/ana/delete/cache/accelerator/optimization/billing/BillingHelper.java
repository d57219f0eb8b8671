/*
 * Static purchase helpers: isSubscriber checks the current user's purchase flags, and
 * openPurchaseActivity opens the purchase screen.
 */
package ana.delete.cache.accelerator.optimization.billing;

import ana.delete.cache.accelerator.optimization.app.App;
import ana.delete.cache.accelerator.optimization.model.User;
import ana.delete.cache.accelerator.optimization.saleShop.PurchaseActivity;

import android.content.Context;
import android.content.Intent;

public class BillingHelper {

    /**
     * True when the current user holds any purchase flag.
     */
    public static boolean isSubscriber() {
        User user = App.getCurrentUser();
        // Short-circuit OR over the seven flags: the first true flag ends the check, and the
        // result is false only when all seven are false.
        return user.isStartBuy() || user.isBasicBuy() || user.isSuperBuy() || user.isMonthFreeBuy()
                || user.isYearFreeBuy() || user.isOfferBuy() || user.isSuperTrialBuy();
    }

    /**
     * Callers pass the application context, hence NEW_TASK.
     */
    public static void openPurchaseActivity(Context context) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
