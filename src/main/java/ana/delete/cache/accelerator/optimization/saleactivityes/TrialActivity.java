/*
 * Shows a full-screen yearly trial subscription offer for the sku "subscribe_year_trial" and sends
 * analytics events on open, on close and on each buy tap. It follows the same flow as the other
 * sale screen. onCreate wires a BillingPresenter to this activity and init requests the sku.
 * onGetSubscribeSku fills the prices and stores the SkuDetails that onBuyClicked needs.
 * onPaySuccess marks the trial on the current user, saves it and closes. The buy and trial buttons
 * start the same purchase, and the hardware back key is ignored.
 */
package ana.delete.cache.accelerator.optimization.saleactivityes;

import ana.delete.cache.accelerator.optimization.AboutAppConstants;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.analytics.AnalyticsEvent;
import ana.delete.cache.accelerator.optimization.analytics.FlurryAnalytics;
import ana.delete.cache.accelerator.optimization.app.App;
import ana.delete.cache.accelerator.optimization.billing.BillingPresenter;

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
import android.widget.ImageButton;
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

public class TrialActivity extends AppCompatActivity implements BillingPresenter.BillingView {
    @BindView(R.id.tvOldPrice)
    protected TextView tvOldPrice;
    @BindView(R.id.tvPricePerweek)
    protected TextView tvPricePerWeek;
    @BindView(R.id.ibBack)
    protected ImageButton ibBack;
    @BindView(R.id.flProgressBar)
    protected FrameLayout flProgressBar;
    @BindView(R.id.tvPrice)
    protected TextView tvPrice;
    @BindView(R.id.tvAutomaticPay)
    protected TextView tvAutomaticPay;
    @BindView(R.id.flRoot)
    protected FrameLayout flRoot;
    /**
     * Created in onCreate and released in onDestroy. Billing answers come back through the
     * BillingView methods below.
     */
    private BillingPresenter billingPresenter;
    /**
     * Stays null until onGetSubscribeSku finds the trial sku, and a buy tap does nothing for
     * billing until then.
     */
    private SkuDetails skuDetails;

    private void checkParity(long longValue) {
        if (longValue % 2 == 0) {
            //четное
        } else {
            //не четное
        }
    }

    /**
     * Requests the trial sku and strikes through the old price before any price has arrived.
     */
    private void init() {
        List<String> skuList = new ArrayList<>();
        skuList.add("subscribe_year_trial");
        billingPresenter.loadSubscribeSku(skuList);
        // OR-ing the flag keeps the existing paint flags, so setting it again in onGetSubscribeSku
        // changes nothing.
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the presenter after the base class has seen it, whatever its
        // request code.
        billingPresenter.handleBillingResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.ibBack)
    protected void onBackClicked() {
        // the activity's own onBackPressed is disabled, so go back via super
       super.onBackPressed();
        // The close event is still sent after back navigation has been requested, because the call
        // returns and the method goes on.
        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLOSE_3);
    }

    @OnClick({R.id.buttonBuy, R.id.buttonTrial})
    protected void onBuyClicked() {
        // A tap before the sku loads does nothing for billing but is still reported to analytics.
        if(skuDetails != null)
        billingPresenter.buy(skuDetails, this);
        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_CLICKBUY_3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set here before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sale_black);
        // Binding must come after setContentView and before init, because init already uses
        // tvOldPrice.
        ButterKnife.bind(this);
        billingPresenter = new BillingPresenter(this, new RxBillingImpl(new BillingClientFactory(getApplicationContext(),
                new RepeatConnectionTransformer())),
                new RxBillingFlow(getApplicationContext(), new BillingServiceFactory(this, new RepeatConnectionTransformer())));
        // The presenter's onCreate runs before init sends the first sku request.
        billingPresenter.onCreate();
        init();
        // The open event is sent after the sku request has been issued.
        FlurryAnalytics.sendEvent(AnalyticsEvent.TRIAL_OFFER_SCREEN_OPEN_3);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own destruction.
        billingPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onErrorBilling(Throwable err) {
        // The snackbar is indefinite, and its only action finishes the activity. Every billing
        // error shows the same internet message.
        Snackbar.make(flRoot,
                getString(R.string.error_internet),
                Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.white))
                .setAction(R.string.back, (view) -> {
                    finish();
                }).show();
    }

    @Override
    public void onGetSubscribeSku(List<SkuDetails> details) {

        // The spinner is hidden for any list, even one without the trial sku.
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails skuDetails : details) {
            // The sku match ignores case. If more than one entry matched, the last one would be
            // kept.
            if (skuDetails.getSku().equalsIgnoreCase("subscribe_year_trial")) {
                this.skuDetails = skuDetails;
                // Micros are converted to units, so 30000000 becomes 30.0. The %.2f formats use
                // the default locale.
                float priceValue = (float) ((float) skuDetails.getPriceAmountMicros() / Math.pow(10, 6));
                tvPrice.setText(String.format("%.2f", priceValue) + " " + this.skuDetails.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.annually));
                // Dividing the float by the int 52 still gives a float: 30.0 / 52 = 0.5769...,
                // shown as 0.58.
                tvPricePerWeek.setText(String.format("%.2f", priceValue / 52) + " " + this.skuDetails.getPriceCurrencyCode().toLowerCase() + " " +
                        App.getContext().getResources().getString(R.string.weekly));
                // struck-through "old" price: the current price shown as 75% of it
                float priceForDiscount = 100 * priceValue;
                // With a price of 30.00, the old price is 100 * 30 / 75 = 40.00, shown struck
                // through.
                float oldPriceValue = priceForDiscount / 75;
                String oldPrice = String.format("%.2f", oldPriceValue) + " " + this.skuDetails.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.annually);
                tvOldPrice.setText(oldPrice);
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The notice joins after_trial, the yearly price, the lowercase currency,
                // slash_year, automatically and site_links. Each part is separated by a space,
                // except that slash_year follows the currency directly.
                tvAutomaticPay.setText(getResources().getText(R.string.after_trial) + " " + String.format("%.2f", priceValue) + " " + this.skuDetails.getPriceCurrencyCode().toLowerCase() +
                        getResources().getString(R.string.slash_year) + " " + getResources().getString(R.string.automatically) + " " +
                        getResources().getString(R.string.site_links));
                // Three phrases are passed to makePrivacyUnderline together with the full notice
                // text.
                List<String> links = new ArrayList<>();
                links.add("Privacy Policy");
                links.add("Terms and Conditions");
                links.add("Cancel");
                SpannableString spannableString = AboutAppConstants.makePrivacyUnderline(tvAutomaticPay.getText(), links);
                tvAutomaticPay.setText(spannableString);
                // LinkMovementMethod makes clickable spans in the notice respond to taps. The
                // transparent highlight hides the tint shown while a span is pressed.
                tvAutomaticPay.setMovementMethod(LinkMovementMethod.getInstance());
                tvAutomaticPay.setHighlightColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Failed payments leave the screen open without any message.
     */
    @Override
    public void onPayFailed(String sku) {

    }

    @Override
    public void onBuyLoadSuccess() {

    }

    @Override
    public void onGetPurchaseSku(List<SkuDetails> details) {

    }

    /**
     * Empty override, so the hardware back key does nothing. onBackClicked goes through super
     * instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPaySuccess(String sku) {
        // The trial flag is set only when the reported sku is contained in "subscribe_year_trial".
        // The user is saved and the screen closed for any successful sku.
        if ("subscribe_year_trial".contains(sku)) {
            App.getCurrentUser().setSuperTrialBuy(true);
        }
        App.getCurrentUser().save();
        finish();
    }

}
