/*
 * Drives the subscription screen against the billing classes' static store, which clear empties
 * and putSkuDetails and putPurchase fill. Prices are checked from SKU details, and only a queued
 * paid purchase makes the user a subscriber and closes the screen. Back and close behave
 * differently on first and later launches. Link phrases in the description open their pages, and a
 * failed SKU lookup shows a snackbar whose action closes the screen. The current user and both
 * stores are reset around every test, so no test sees another's state.
 */
package ana.delete.cache.accelerator.optimization.saleShop;

import static ana.delete.cache.accelerator.optimization.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ana.delete.cache.accelerator.optimization.AboutAppConstants;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.app.App;
import ana.delete.cache.accelerator.optimization.billing.*;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.flow.RxBillingFlow;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.*;

import io.reactivex.Single;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    /**
     * Resetting both before and after each test keeps the static user and store state from leaking
     * between tests in either direction.
     */
    @Before
    @After
    public void emptyStore() {
        App.setCurrentUser(null);
        RxBillingImpl.clear();
        RxBillingFlow.clear();
    }

    @Test
    public void unpaidStoreLeavesPlansInertAndBackLeavesOnFirstLaunchThenOpensTheOffer() {
        ActivityController<PurchaseActivity> first = Robolectric.buildActivity(PurchaseActivity.class).setup();
        PurchaseActivity a = first.get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no SKU details loaded, the progress overlay is hidden and the top plan shows no
        // price.
        assertEquals(View.GONE, a.findViewById(R.id.flProgressBar).getVisibility());
        assertEquals("", text(a, R.id.tvSuper));
        tap(a, R.id.llSuper); // before any SKU: buy(null) is a failed purchase
        tap(a, R.id.llStart);
        // The system Back press does not close the screen; only the on-screen back button does, as
        // the next step shows.
        a.onBackPressed();
        assertFalse(a.isFinishing() || BillingHelper.isSubscriber());
        tap(a, R.id.ibBack);
        assertTrue(a.isFinishing());
        // On the first launch, closing starts nothing.
        assertNull(next(a));
        // The first screen is fully torn down before the second launch.
        first.pause().stop().destroy();
        // The second launch's close opens the offer screen instead.
        a = start(PurchaseActivity.class, null);
        tap(a, R.id.ibBack);
        assertEquals(".saleactivityes.OfferActivity", next(a));
        assertTrue(a.isFinishing());
        // Clearing the held user makes the following getCurrentUser return a fresh user object,
        // which must still report the offer as shown.
        App.setCurrentUser(null);
        assertTrue(App.getCurrentUser().isOfferShow());
    }

    @Test
    public void storeSkusShowPricesAndOnlyAPaidPurchaseSubscribes() {
        // Prices are in micros: 4,990,000 is 4.99.
        RxBillingImpl.putSkuDetails(new SkuDetails("subscribe_week", 4_990_000, "USD"));
        RxBillingImpl.putSkuDetails(new SkuDetails("subscribe_month", 9_990_000, "USD"));
        RxBillingImpl.putSkuDetails(new SkuDetails("subscribe_year", 29_990_000, "USD"));
        PurchaseActivity a = start(PurchaseActivity.class, null);
        assertEquals("4.99 usd per week", text(a, R.id.tvStart));
        // The monthly price is shown per week as 9.99 / 4 = 2.4975, shown as "2.50". The yearly
        // price is 29.99 / 52 ≈ 0.577, shown as "0.58", and the currency code appears in lower
        // case.
        assertEquals("2.50 usd per week", text(a, R.id.tvBasicPerWeek));
        assertEquals("0.58 usd per week", text(a, R.id.tvSuperPerWeek));
        // With no purchase queued, the billing flow returns nothing paid, so tapping a plan
        // neither subscribes nor closes the screen.
        tap(a, R.id.llBasic);
        assertFalse(a.isFinishing() || BillingHelper.isSubscriber());
        // Queues a paid purchase of the yearly SKU, which the next buy flow returns.
        RxBillingFlow.putPurchase("subscribe_year");
        tap(a, R.id.llSuper);
        assertTrue(a.isFinishing());
        App.setCurrentUser(null);
        assertTrue(App.getCurrentUser().isSuperBuy() && BillingHelper.isSubscriber());
    }

    @Test
    public void linkPhrasesOpenTheirPagesAlsoAtTheEndOfTheText() {
        PurchaseActivity a = start(PurchaseActivity.class, null);
        TextView description = a.findViewById(R.id.purchaseDesr);
        Spanned text = (Spanned) description.getText();
        // The first clickable span in the description opens the cancel-subscription page through a
        // view action.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(description);
        assertEquals(Intent.ACTION_VIEW + " " + AboutAppConstants.purchaseCancelSite, next(a));
        // The phrase sits at the very end of this text, so the span must reach the last character
        // and still be clickable.
        Spanned policy = AboutAppConstants.makePrivacyUnderline("Read our Privacy Policy",
                Collections.singletonList("Privacy Policy"));
        // The span starts its view intent through the context of the view it is clicked on, which
        // is why the activity records it.
        policy.getSpans(0, policy.length(), ClickableSpan.class)[0].onClick(description);
        assertEquals(Intent.ACTION_VIEW + " " + AboutAppConstants.privacyPolicyUrl, next(a));
    }

    @Test
    public void billingErrorShowsSnackbarWhoseBackCloses() {
        PurchaseActivity a = start(PurchaseActivity.class, null);
        // The billing client's SKU lookup is overridden to fail with an error, so the presenter's
        // error path runs.
        BillingPresenter presenter = new BillingPresenter(a, new RxBillingImpl(null) {
            @Override
            public Single<List<SkuDetails>> getSubscriptionSkuDetails(List<String> skuIds) {
                return Single.error(new RuntimeException("offline"));
            }
        }, new RxBillingFlow(a, null));
        // The presenter's onCreate is called before loading, as on a normal start.
        presenter.onCreate();
        presenter.loadSubscribeSku(Collections.singletonList("subscribe_week"));
        shadowOf(Looper.getMainLooper()).idle();
        // The failed lookup surfaces as this snackbar message, whatever the exception text.
        assertEquals("No internet connection", text(a, android.support.design.R.id.snackbar_text));
        // The snackbar's action button closes the purchase screen.
        tap(a, android.support.design.R.id.snackbar_action);
        assertTrue(a.isFinishing());
    }
}
