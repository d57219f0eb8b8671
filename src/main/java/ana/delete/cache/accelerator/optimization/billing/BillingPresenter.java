/*
 * Owns one CompositeDisposable per screen lifetime: onCreate creates it, each store call adds its
 * subscription, and onDestroy disposes them all. Purchases use request code 1001, and the SKU
 * being bought is remembered, so a failure from either the direct flow or the activity result is
 * reported with that SKU.
 */
package ana.delete.cache.accelerator.optimization.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.SkuDetails;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.flow.RxBillingFlow;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Talks to the store for a sale screen: loads the subscription SKUs and buys one. Every answer
 * reaches the view on the main thread; onDestroy drops the answers still pending.
 */
public class BillingPresenter {
    private static final int REQUEST_CODE_BUY = 1001;

    private final BillingView billingView;
    private final RxBillingImpl rxBilling;
    private final RxBillingFlow rxBillingFlow;
    /**
     * Null until onCreate, and every load, buy or result call adds to it, so onCreate must come
     * first.
     */
    private CompositeDisposable disposables;
    /**
     * The last SKU passed to buy; handleBillingResult reports its failures against this value.
     */
    private String buyingSku;

    public BillingPresenter(BillingView billingView, RxBillingImpl rxBilling, RxBillingFlow rxBillingFlow) {
        this.billingView = billingView;
        this.rxBilling = rxBilling;
        this.rxBillingFlow = rxBillingFlow;
    }

    public void onCreate() {
        disposables = new CompositeDisposable();
    }

    public void loadSubscribeSku(List<String> skuList) {
        disposables.add(rxBilling.getSubscriptionSkuDetails(skuList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(billingView::onGetSubscribeSku, billingView::onErrorBilling));
    }

    /**
     * A null skuDetails (tapped before the SKUs loaded) is a failed purchase.
     */
    public void buy(SkuDetails skuDetails, Activity activity) {
        if (skuDetails == null) {
            billingView.onPayFailed(null);
            return;
        }
        buyingSku = skuDetails.getSku();
        // Copied into a final local so the failure callback reports the SKU of this purchase, even
        // if buy runs again and changes buyingSku before the error arrives.
        final String sku = buyingSku;
        disposables.add(rxBillingFlow.buySubscription(activity, sku, REQUEST_CODE_BUY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(billingView::onPaySuccess, throwable -> billingView.onPayFailed(sku)));
    }

    /**
     * Results for other request codes are not the store's and are ignored.
     */
    public void handleBillingResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_BUY) {
            return;
        }
        // Read when the result arrives; if buy was never called on this instance it is null, and a
        // failure is reported with a null SKU.
        final String sku = buyingSku;
        disposables.add(rxBillingFlow.handleActivityResult(resultCode, data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(billingView::onPaySuccess, throwable -> billingView.onPayFailed(sku)));
    }

    public void onDestroy() {
        // After dispose, pending answers never reach the view, and anything added to this
        // composite later is disposed at once, so its answers are dropped.
        disposables.dispose();
    }

    public interface BillingView {
        void onBuyLoadSuccess();

        void onPaySuccess(String sku);

        void onPayFailed(String sku);

        void onGetPurchaseSku(List<SkuDetails> skuDetailsList);

        void onGetSubscribeSku(List<SkuDetails> skuDetailsList);

        void onErrorBilling(Throwable throwable);
    }
}
