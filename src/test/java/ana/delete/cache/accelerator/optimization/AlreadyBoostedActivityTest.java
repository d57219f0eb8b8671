/*
 * Robolectric tests for AlreadyBoostedActivity. With the RAM id it shows free memory and a pro
 * banner that opens the purchase screen in a new task. Its rating bar sends high ratings to the
 * store listing and others to SupportActivity, and it hides the rate block once enough ratings are
 * given. Every test starts with no current user.
 */
package ana.delete.cache.accelerator.optimization;

import static ana.delete.cache.accelerator.optimization.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ana.delete.cache.accelerator.optimization.app.App;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AlreadyBoostedActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshUser() {
        // Resets the current user to null so each test starts from the same App state, whatever
        // the previous test left behind.
        App.setCurrentUser(null);
    }

    @Test
    public void ramIdShowsFreeRamAndProBannerOpensPurchase() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2,000,000,000 bytes divided by 2^30 (1,073,741,824) is about 1.862, so the screen is
        // expected to show 1.86 GB.
        memory.availMem = 2_000_000_000L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        Activity a = start(AlreadyBoostedActivity.class, new Intent(app, AlreadyBoostedActivity.class).putExtra("id", "RAM"));
        assertEquals("1.86 GB free now", text(a, R.id.textView3));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cvGetPro).getVisibility());
        a.findViewById(R.id.flBannerStartApp).performClick();
        Intent purchase = shadowOf(app).getNextStartedActivity();
        assertEquals(".saleShop.PurchaseActivity", purchase.getComponent().getShortClassName());
        // The purchase screen is expected to be started with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((purchase.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void ratingAboveThreeOpensStoreElseSupportAndTheSixthHidesTheBlock() {
        Activity a = start(AlreadyBoostedActivity.class, null);
        RatingBar bar = a.findViewById(R.id.ratingBar);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4f, true);
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id="
                + app.getPackageName(), next(a));
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 3f, true);
        assertEquals(".activity.SupportActivity", next(a));
        // rated counts the ratings made so far, including the 4 and the 3 above. Passes 3 to 5
        // expect the rate block still visible on a fresh screen, and the sixth rating is expected
        // to hide it.
        for (int rated = 3; rated <= 6; rated++) {
            bar.getOnRatingBarChangeListener().onRatingChanged(bar, 1f, true);
            App.setCurrentUser(null);
            assertEquals(rated <= 5 ? View.VISIBLE : View.GONE,
                    start(AlreadyBoostedActivity.class, null).findViewById(R.id.llRateUs).getVisibility());
        }
    }
}
