/*
 * Replaces everything in a container with the pro banner layout and makes the whole container a
 * tap target that opens the purchase screen.
 */
package ana.delete.cache.accelerator.optimization;

import ana.delete.cache.accelerator.optimization.app.App;
import ana.delete.cache.accelerator.optimization.billing.BillingHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AdHelper {
    public static void loadProBanner(ViewGroup v) {
        // Inflating with attachToRoot false, then clearing and adding, leaves exactly one banner
        // child even when this is called again on the same container.
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.pro_banner, v, false);
        v.removeAllViews();
        v.addView(view);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingHelper.openPurchaseActivity(App.getContext());
            }
        });
    }
}
