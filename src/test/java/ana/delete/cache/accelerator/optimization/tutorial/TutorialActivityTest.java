/*
 * Robolectric tests cover the six-page tutorial. One walks it with Next, checking the page index,
 * the indicator dots and when Start shows, then taps Start and reads which screens open. The other
 * marks the user a subscriber and jumps to the last page. freshUser clears the current user first,
 * so a flag set in one test does not reach the other.
 */
package ana.delete.cache.accelerator.optimization.tutorial;

import static ana.delete.cache.accelerator.optimization.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.app.App;

import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
    /**
     * Indicator views in page order: DOTS[i] is the dot for ViewPager item i, 0 to 5.
     */
    private static final int[] DOTS = {R.id.loadingPage1, R.id.loadingPage2, R.id.loadingPage3,
            R.id.loadingPage4, R.id.loadingPage5, R.id.loadingPage6};

    @Before
    public void freshUser() {
        App.setCurrentUser(null);
    }

    @Test
    public void nextWalksSixPagesAndStartFinishesIntoMainAndTrial() {
        TutorialActivity a = start(TutorialActivity.class, null);
        // Five taps move from item 0 to item 5; after each, only the current item's dot is yellow,
        // and Start shows only on item 5.
        for (int page = 1; page <= 5; page++) {
            tap(a, R.id.btnNext);
            assertEquals(page, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
            for (int dot = 0; dot < 6; dot++) {
                assertEquals(dot == page ? R.drawable.tutorial_round_yellow : R.drawable.tutorial_round_gray,
                        shadowOf(((ImageView) a.findViewById(DOTS[dot])).getDrawable()).getCreatedFromResId());
            }
            assertEquals(page == 5 ? View.VISIBLE : View.GONE, a.findViewById(R.id.btnStart).getVisibility());
        }
        tap(a, R.id.btnStart);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("is_tutorial_finished", false));
        // Start must open the trial paywall first, then the main screen, and finish the tutorial.
        assertEquals(".saleactivityes.TrialActivity", next(a));
        assertEquals(".MainActivity", next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void subscriberGetsNoTrialPaywall() {
        App.getCurrentUser().setYearFreeBuy(true);
        TutorialActivity a = start(TutorialActivity.class, null);
        // Page 6 must open the main screen alone: the null after it means no trial screen was
        // started for a subscriber.
        a.setCurrentPage(6);
        assertEquals(".MainActivity", next(a));
        assertNull(next(a));
    }
}
