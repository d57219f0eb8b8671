/*
 * Shows a paywall with weekly, monthly and yearly subscriptions and runs purchases through a
 * BillingPresenter. onCreate builds the presenter and asks it for the three subscription SKUs. The
 * presenter answers through the BillingView callbacks: onGetSubscribeSku fills the price labels
 * and stores each SkuDetails in a field, and onBuyClicked later passes that field back to the
 * presenter to buy. Results from the store's screen reach the presenter through onActivityResult.
 * A successful payment sets the matching flag on the current user, saves it and closes the screen.
 */
package ana.delete.cache.accelerator.optimization.saleShop;

import ana.delete.cache.accelerator.optimization.AboutAppConstants;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.analytics.AnalyticsEvent;
import ana.delete.cache.accelerator.optimization.analytics.FlurryAnalytics;
import ana.delete.cache.accelerator.optimization.app.App;
import ana.delete.cache.accelerator.optimization.billing.BillingPresenter;
import ana.delete.cache.accelerator.optimization.saleactivityes.OfferActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.connection.BillingServiceFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;
import com.gen.rxbilling.flow.RxBillingFlow;

import java.util.ArrayList;
import java.util.List;

public class PurchaseActivity extends AppCompatActivity implements BillingPresenter.BillingView {

    /**
     * Created in onCreate before init() uses it; every callback, click and onDestroy expects it to
     * be non-null.
     */
    private BillingPresenter billingPresenter;
    @BindView(R.id.flRoot)
    protected FrameLayout flRoot;
    @BindView(R.id.tvStart)
    protected TextView tvStart;
    @BindView(R.id.tvBasic)
    protected TextView tvBasic;
    @BindView(R.id.tvBasicPerWeek)
    protected TextView tvBasicPerWeek;
    @BindView(R.id.tvSuperPerWeek)
    protected TextView tvSuperPerWeek;
    @BindView(R.id.tvSuper)
    protected TextView tvSuper;

    @BindView(R.id.tvSuperBigPrice)
    protected TextView tvSuperBigPrice;
    @BindView(R.id.tvStartBigPrice)
    protected TextView tvStartBigPrice;
    @BindView(R.id.tvBasicBigPrice)
    protected TextView tvBasicBigPrice;

    @BindView(R.id.purchaseDesr)
    protected TextView purchaseDesr;

    @BindView(R.id.weekDescr)
    protected TextView weekDescr;
    @BindView(R.id.monthDescr)
    protected TextView monthDescr;
    @BindView(R.id.yearDescr)
    protected TextView yearDescr;

    @BindView(R.id.flProgressBar)
    protected FrameLayout flProgressBar;

    /**
     * Set by onGetSubscribeSku once the SKU list arrives and null until then.
     */
    private SkuDetails skuDetailsBasic;
    private SkuDetails skuDetailsStart;
    private SkuDetails skuDetailsSuper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pro_id_three);
        // Binding must follow setContentView so the annotated views exist; init() and the
        // description setup below read them.
        ButterKnife.bind(this);

        // The query client gets the application context, while the purchase flow's service factory
        // gets this activity; each side gets its own RepeatConnectionTransformer.
        billingPresenter = new BillingPresenter(this,
            new RxBillingImpl(new BillingClientFactory(getApplicationContext(),
                new RepeatConnectionTransformer())),
            new RxBillingFlow(getApplicationContext(),
                new BillingServiceFactory(this,
                    new RepeatConnectionTransformer())));
        // Paired with billingPresenter.onDestroy() in onDestroy.
        billingPresenter.onCreate();

        init();

        // The word "Cancel" in the description is handed to makePrivacyUnderline, and
        // LinkMovementMethod lets that span receive taps; the transparent highlight hides the tap
        // flash.
        List<String> links = new ArrayList<String>();
        links.add("Cancel");
        SpannableString spannableString = AboutAppConstants.makePrivacyUnderline(purchaseDesr.getText(), links);
        purchaseDesr.setText(spannableString);
        purchaseDesr.setMovementMethod(LinkMovementMethod.getInstance());
        purchaseDesr.setHighlightColor(Color.TRANSPARENT);

        checkTimeParity(System.currentTimeMillis());

        FlurryAnalytics.sendEvent(AnalyticsEvent.PURCHASE_SCREEN_OPEN_3);
    }

    /**
     * timeCreate % 2 gives 0 for an even millisecond count and 1 for an odd one.
     */
    private void checkTimeParity(long timeCreate) {

        long timeParity = timeCreate%2L;

    }

    private void init() {
        // These ids are the same strings that onGetSubscribeSku and onPaySuccess compare against,
        // so a change here must be made there too.
        List<String> purchaseSku = new ArrayList<>();
        purchaseSku.add("subscribe_week");
        purchaseSku.add("subscribe_month");
        purchaseSku.add("subscribe_year");
        billingPresenter.loadSubscribeSku(purchaseSku);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, whatever its request code.
        billingPresenter.handleBillingResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // System back is ignored here; leaving goes through the back button (onBackClicked)
    }

    @OnClick(R.id.ibBack)
    protected void onBackClicked() {
        // On first launch, back just closes the screen. Otherwise the offer screen opens if it has
        // never been shown, and also on about one back press in ten (Math.random() above 0.9). The
        // flag is then saved, and this screen finishes so that back from the offer does not return
        // here.
        if (App.getCurrentUser().isFirstLaunch()) {
            super.onBackPressed();
        } else {
            if (!App.getCurrentUser().isOfferShow() || Math.random()>0.9) {
                startActivity(new Intent(this, OfferActivity.class));
                App.getCurrentUser().setOfferShow(true);
                App.update();
                finish();
            } else {
                super.onBackPressed();
            }
        }

    }

    /**
     * All three tiles share this handler, and the clicked view's id picks the tier; llSuper is the
     * only other bound id, so it lands in default.
     */
    @OnClick({R.id.llStart, R.id.llBasic, R.id.llSuper})
    protected void onBuyClicked(View view) {
        switch (view.getId()) {
            case R.id.llStart:
                // Null until onGetSubscribeSku has delivered this SKU, so a tap before prices load
                // does nothing.
                if (skuDetailsStart != null) {
                    billingPresenter.buy(skuDetailsStart, this);
                }
                break;
            case R.id.llBasic:
                if (skuDetailsBasic != null) {
                    billingPresenter.buy(skuDetailsBasic, this);
                }
                break;
            default:
                billingPresenter.buy(skuDetailsSuper, this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        billingPresenter.onDestroy();
        // Runs on every exit, so after the first visit onBackClicked takes its offer branch.
        App.getCurrentUser().setFirstLaunch(false);
        App.getCurrentUser().save();
        super.onDestroy();
    }

    @Override
    public void onBuyLoadSuccess() {

    }

    @Override
    public void onPaySuccess(String purchaseData) {
        // Matches by testing whether the fixed id contains purchaseData, so purchaseData must
        // equal the id or be part of it. A value matching none of the three sets no flag but still
        // saves and closes.
        if ("subscribe_week".contains(purchaseData)) {
            App.getCurrentUser().setStartBuy(true);
        } else if ("subscribe_month".contains(purchaseData)) {
            App.getCurrentUser().setBasicBuy(true);
        } else if ("subscribe_year".contains(purchaseData)) {
            App.getCurrentUser().setSuperBuy(true);
        }
        App.update();
        finish();
    }

    @Override
    public void onPayFailed(String purchaseData) {

    }

    @Override
    public void onGetPurchaseSku(List<SkuDetails> skuDetailsList) {
    }

    @Override
    public void onGetSubscribeSku(List<SkuDetails> skuDetailsList) {
        // The loading overlay hides as soon as any list arrives, even one missing some of the
        // three ids.
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails skuDetails : skuDetailsList) {
            // Ids compare case-insensitively. Each tier found fills its price, struck-through
            // price and description labels, and keeps its SkuDetails for onBuyClicked.
            if (skuDetails.getSku().equalsIgnoreCase("subscribe_week")) {
                skuDetailsStart = skuDetails;

                float priceAmountMicros = skuDetailsStart.getPriceAmountMicros() * 1F;
                // Micros are millionths of the currency unit: 2990000 micros becomes 2.99.
                float price = (float) (priceAmountMicros / Math.pow(10, 6));



                // %.2f uses the default locale, so the decimal separator may be a comma.
                tvStart.setText(String.format("%.2f", price) + " " + skuDetailsStart.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.weekly));

                //////BIG PRICE
                float bigPrice = 100F * price / 75F;

                // The struck-through price is the real price divided by 0.75, so the real price
                // reads as 25% off: 2.99 gives 3.9867, shown as 3.99.
                String bigPriceValue = String.format("%.2f", bigPrice) + " " + skuDetailsStart.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.weekly);
                tvStartBigPrice.setText(bigPriceValue);
                // OR-ing keeps the existing paint flags and adds strike-through.
                tvStartBigPrice.setPaintFlags(tvStartBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // setText
                weekDescr.setText(getResources().getString(R.string.after_trial_new_2) + " " + String.format("%.2f", price) + " " + skuDetailsStart.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.weekly) + " " + getResources().getString(R.string.automatically));

            } else if (skuDetails.getSku().equalsIgnoreCase("subscribe_month")) {
                skuDetailsBasic = skuDetails;

                // setText
                float priceAmountMicros = skuDetailsBasic.getPriceAmountMicros() * 1F;
                float price = (float) (priceAmountMicros / Math.pow(10, 6));

                tvBasic.setText(String.format("%.2f", price) + " " + skuDetailsBasic.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.monthly));
                // The weekly equivalent assumes four weeks a month: 9.99 / 4 = 2.4975, shown as
                // 2.50.
                tvBasicPerWeek.setText(String.format("%.2f", price / 4) + " " + skuDetailsBasic.getPriceCurrencyCode().toLowerCase() + " " + App.getContext().getResources().getString(R.string.weekly));

                //////BIG PRICE
                float bigPrice = 100F * price / 75F;

                String bigPriceValue = String.format("%.2f", bigPrice) + " " + skuDetailsBasic.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.monthly);
                tvBasicBigPrice.setText(bigPriceValue);
                tvBasicBigPrice.setPaintFlags(tvBasicBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // setText
                monthDescr.setText(getResources().getString(R.string.after_trial_new_2) + " " + String.format("%.2f", price) + " " + skuDetailsBasic.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.monthly) + " " + getResources().getString(R.string.automatically));

            } else if (skuDetails.getSku().equalsIgnoreCase("subscribe_year")) {
                skuDetailsSuper = skuDetails;

                float priceAmountMicros = skuDetailsSuper.getPriceAmountMicros() * 1F;
                float price = (float) (priceAmountMicros / Math.pow(10, 6));


                tvSuper.setText(String.format("%.2f", price) + " " + skuDetailsSuper.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.annually));
                // The yearly price is split over 52 weeks: 29.99 / 52 = 0.5767, shown as 0.58.
                tvSuperPerWeek.setText(String.format("%.2f", price / 52) + " " + skuDetailsSuper.getPriceCurrencyCode().toLowerCase() + " " + App.getContext().getResources().getString(R.string.weekly));

                //////BIG PRICE
                float bigPrice = 100F * price / 75F;

                String bigPriceValue = String.format("%.2f", bigPrice) + " " + skuDetailsSuper.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.annually);
                tvSuperBigPrice.setText(bigPriceValue);
                tvSuperBigPrice.setPaintFlags(tvSuperBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // setText
                yearDescr.setText(getResources().getString(R.string.after_trial_new_2) + " " + String.format("%.2f", price) + " " + skuDetailsSuper.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.annually) + " " + getResources().getString(R.string.automatically));


            }
        }
    }

    @Override
    public void onErrorBilling(Throwable throwable) {
        // The indefinite snackbar stays until its action is tapped, and that action closes the
        // screen; the throwable's message is not shown.
        Snackbar.make(flRoot, getString(R.string.error_internet), Snackbar.LENGTH_INDEFINITE)
            .setActionTextColor(getResources().getColor(R.color.white))
            .setAction(R.string.back, view -> finish()).show();
    }

}
