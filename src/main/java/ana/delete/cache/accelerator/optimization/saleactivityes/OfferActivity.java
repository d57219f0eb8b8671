/*
 * Shows a full-screen subscription offer for the single sku "subscribe_offer" and lets the user
 * buy it. onCreate wires a BillingPresenter with this activity as its view, then init asks it for
 * that sku's details. The presenter answers through the BillingView callbacks: onGetSubscribeSku
 * fills the price texts and stores the SkuDetails that onBuyClicked needs. Purchase results come
 * back through onActivityResult into the presenter, and onPaySuccess records the offer on the
 * current user and closes the screen. The hardware back key is swallowed, so only the close
 * button, the error snackbar or a purchase leave the screen.
 */
package ana.delete.cache.accelerator.optimization.saleactivityes;

import ana.delete.cache.accelerator.optimization.AboutAppConstants;
import ana.delete.cache.accelerator.optimization.R;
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

public class OfferActivity extends AppCompatActivity implements BillingPresenter.BillingView {
    @BindView(R.id.ibBack)
    protected ImageButton ibClose;
    @BindView(R.id.flProgressBar)
    protected FrameLayout flProgressBar;
    @BindView(R.id.tvPrice)
    protected TextView tvPrice;
    @BindView(R.id.tvOldPrice)
    protected TextView tvOldPrice;
    @BindView(R.id.tvWeek)
    protected TextView tvPricePerWeek;
    @BindView(R.id.tvAutomaticPay)
    protected TextView tvAutomaticPay;
    @BindView(R.id.flRoot)
    protected FrameLayout flRoot;
    /**
     * Created in onCreate and released in onDestroy. Every billing request goes through it, and
     * its answers come back via the BillingView methods below.
     */
    private BillingPresenter billingPresenter;
    /**
     * Stays null until onGetSubscribeSku finds the offer sku, and onBuyClicked does nothing while
     * it is null.
     */
    private SkuDetails skuDetails;

    /**
     * Empty override, so the hardware back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    private void checkParity(long longValue) {
        if (longValue % 2 == 0) {
            //четное
        } else {
            //не четное
        }
    }

    /**
     * Asks the presenter for details of the one offer sku. Its results reach this activity through
     * the BillingView callbacks.
     */
    private void init() {
        List<String> skuList = new ArrayList<>();
        skuList.add("subscribe_offer");
        billingPresenter.loadSubscribeSku(skuList);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the presenter after the base class has seen it, whatever
        // its request code.
        billingPresenter.handleBillingResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.buttonBuy)
    protected void onBuyClicked() {
        // Taps before the offer sku has loaded are ignored, since there is nothing to buy yet.
        if(skuDetails != null)
        billingPresenter.buy(skuDetails, this);
    }

    @OnClick(R.id.ibBack)
    protected void onCloseClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
        // Fullscreen is added after the layout is set. ButterKnife.bind must follow setContentView
        // because the binding looks the views up in the window's decor view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        // The presenter gets this activity as its view, plus a client and a flow object, each with
        // its own RepeatConnectionTransformer.
        billingPresenter = new BillingPresenter(this, new RxBillingImpl(new BillingClientFactory(getApplicationContext(),
                new RepeatConnectionTransformer())),
                new RxBillingFlow(getApplicationContext(), new BillingServiceFactory(this, new RepeatConnectionTransformer())));
        // The presenter's onCreate is called before init sends it the first sku request, and it
        // pairs with the presenter's onDestroy below.
        billingPresenter.onCreate();
        init();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own destruction, which mirrors the
        // order in onCreate.
        billingPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onErrorBilling(Throwable err) {
        // The snackbar is indefinite: it stays until its action is tapped, which finishes the
        // activity. The same internet error text is shown for any billing failure.
        Snackbar.make(flRoot,
                getString(R.string.error_internet),
                Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.white))
                .setAction(R.string.back, (view) -> {
                    finish();
                }).show();
    }

    @Override
    public void onGetSubscribeSku(List<SkuDetails> details) {
        // The spinner is hidden as soon as any list arrives, even one without the offer sku. In
        // that case the prices keep their layout text and buy stays inert.
        flProgressBar.setVisibility(View.GONE);
        for (SkuDetails skuDetails : details) {
            // The sku match ignores case. If several entries matched, the last one would be kept.
            if (skuDetails.getSku().equalsIgnoreCase("subscribe_offer")) {
                this.skuDetails = skuDetails;
                // Micros are converted to units, so 40000000 becomes 40.0. The %.2f formats use
                // the default locale, so the decimal separator may be a comma.
                float priceValue = (float) ((float) skuDetails.getPriceAmountMicros() / Math.pow(10, 6));
                tvPrice.setText(String.format("%.2f", priceValue) + " " + this.skuDetails.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.annually));
                // The weekly figure is the yearly price over 52 weeks: 40.0 / 52 = 0.769..., shown
                // as 0.77.
                tvPricePerWeek.setText(String.format("%.2f", priceValue / 52f) + " " + this.skuDetails.getPriceCurrencyCode().toLowerCase() + " " +
                        App.getContext().getResources().getString(R.string.weekly));
                // struck-through "old" price: the current price shown as 80% of it
                float priceForDiscount = 100 * priceValue;
                // With a price of 40.00, the old price is 100 * 40 / 80 = 50.00, shown struck
                // through.
                float oldPriceValue = priceForDiscount / 80;
                String oldPrice = String.format("%.2f", oldPriceValue) + " " + this.skuDetails.getPriceCurrencyCode().toLowerCase() + " " + getResources().getString(R.string.annually);
                tvOldPrice.setText(oldPrice);
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The notice is first set as plain text. It is then read back and handed, with the
                // link words, to makePrivacyUnderline, whose spannable replaces it.
                tvAutomaticPay.setText(getResources().getString(R.string.after_trial_new) + " " + String.format("%.2f", priceValue) + " " + this.skuDetails.getPriceCurrencyCode().toLowerCase() +
                        getResources().getString(R.string.slash_year) + " " + getResources().getString(R.string.automatically) + " "
                        + getResources().getString(R.string.cancel_at_google_play));
                List<String> links = new ArrayList<>();
                links.add("Cancel");
                SpannableString spannableString = AboutAppConstants.makePrivacyUnderline(tvAutomaticPay.getText(), links);
                tvAutomaticPay.setText(spannableString);
                // LinkMovementMethod lets clickable spans in the text respond to taps. The
                // transparent highlight hides the tint shown while a span is pressed.
                tvAutomaticPay.setMovementMethod(LinkMovementMethod.getInstance());
                tvAutomaticPay.setHighlightColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Failed payments are ignored here, and the screen stays open.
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


    @Override
    public void onPaySuccess(String sku) {
        // The offer flag is set only when the reported sku is contained in "subscribe_offer". The
        // user is saved and the screen closed for any successful sku.
        if ("subscribe_offer".contains(sku)) {
            App.getCurrentUser().setOfferBuy(true);
        }
        App.getCurrentUser().save();
        finish();
    }

}
