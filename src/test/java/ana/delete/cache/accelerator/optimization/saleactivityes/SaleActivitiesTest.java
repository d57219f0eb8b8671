/*
 * Robolectric tests drive the two paywall screens against the stub billing store, whose catalogue
 * and paid set are static. Each test puts one subscription SKU in the catalogue and starts the
 * screen. It taps buy while nothing is paid and checks the price labels, then checks that system
 * back leaves the screen open with no purchase recorded. After putPurchase, a buy tap must finish
 * the screen and set the user's flag, and a fresh screen must close through ibBack.
 */
package ana.delete.cache.accelerator.optimization.saleactivityes;

import static ana.delete.cache.accelerator.optimization.Screens.*;
import static org.junit.Assert.*;

import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.app.App;

import com.android.billingclient.api.SkuDetails;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.flow.RxBillingFlow;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** OfferActivity and TrialActivity: prices from the store, a purchase only when paid, no system back. */
@RunWith(RobolectricTestRunner.class)
public class SaleActivitiesTest {

    /**
     * Runs before and after each test because the store lists are static and would carry products
     * and purchases into the next test; clearing the current user drops the user object that
     * earlier taps changed.
     */
    @Before
    @After
    public void emptyStore() {
        App.setCurrentUser(null);
        RxBillingImpl.clear();
        RxBillingFlow.clear();
    }

    @Test
    public void offerShowsPricesBuysOnlyWhenPaidAndLeavesByClose() {
        RxBillingImpl.putSkuDetails(new SkuDetails("subscribe_offer", 4_990_000, "USD"));
        OfferActivity a = start(OfferActivity.class, null);
        tap(a, R.id.buttonBuy);
        // 4_990_000 micros is 4.99 USD; the weekly figure matches the yearly price over 52 weeks,
        // 4.99 / 52 = 0.0959..., shown as 0.10.
        assertEquals("4.99 usd per year", text(a, R.id.tvPrice));
        assertEquals("0.10 usd per week", text(a, R.id.tvWeek));
        a.onBackPressed();
        assertFalse(a.isFinishing() || App.getCurrentUser().isOfferBuy());
        RxBillingFlow.putPurchase("subscribe_offer");
        tap(a, R.id.buttonBuy);
        assertTrue(a.isFinishing() && App.getCurrentUser().isOfferBuy());
        a = start(OfferActivity.class, null);
        tap(a, R.id.ibBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void trialShowsPricesBuysOnlyWhenPaidAndLeavesByBackButton() {
        RxBillingImpl.putSkuDetails(new SkuDetails("subscribe_year_trial", 29_990_000, "USD"));
        TrialActivity a = start(TrialActivity.class, null);
        tap(a, R.id.buttonTrial);
        assertEquals("29.99 usd per year", text(a, R.id.tvPrice));
        // Likewise 29.99 / 52 = 0.5767..., shown as 0.58.
        assertEquals("0.58 usd per week", text(a, R.id.tvPricePerweek));
        a.onBackPressed();
        assertFalse(a.isFinishing() || App.getCurrentUser().isSuperTrialBuy());
        RxBillingFlow.putPurchase("subscribe_year_trial");
        tap(a, R.id.buttonBuy);
        assertTrue(a.isFinishing() && App.getCurrentUser().isSuperTrialBuy());
        a = start(TrialActivity.class, null);
        tap(a, R.id.ibBack);
        assertTrue(a.isFinishing());
    }
}
