/*
 * Checks that VulnabilityActivity remembers handled items across visits. Each defend button hides
 * its item, and a new instance keeps those hidden. The OK button and text appear only when every
 * shown item is handled, and tapping OK finishes the screen.
 */
package ana.delete.cache.accelerator.optimization.Antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ana.delete.cache.accelerator.optimization.R;

@RunWith(RobolectricTestRunner.class)
public class VulnabilityActivityTest {

    // On this SDK (above 21) the items shown are 2 and 9 to 13.
    private static final int[][] SHOWN = {
            {R.id.two, R.id.defend2}, {R.id.nine, R.id.defend9}, {R.id.ten, R.id.defend10},
            {R.id.eleven, R.id.defend11}, {R.id.twelve, R.id.defend12}, {R.id.thirteen, R.id.defend13}};

    @Test
    public void eachDefendHidesItsItemForGoodAndOkShowsOnceAllAreGone() {
        VulnabilityActivity screen = Robolectric.buildActivity(VulnabilityActivity.class).setup().get();
        for (int[] item : SHOWN) {
            assertEquals(View.VISIBLE, screen.findViewById(item[0]).getVisibility());
        }
        // OK stays hidden while any item is still shown.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_ok).getVisibility());

        // Half now: they stay gone on the next visit, the rest still wait.
        for (int i = 0; i < 3; i++) {
            screen.findViewById(SHOWN[i][1]).performClick();
            assertEquals(View.GONE, screen.findViewById(SHOWN[i][0]).getVisibility());
        }
        assertEquals(View.GONE, screen.findViewById(R.id.btn_ok).getVisibility());

        // A new instance built from scratch, so items hidden here must come from stored state
        // rather than the first instance's views.
        screen = Robolectric.buildActivity(VulnabilityActivity.class).setup().get();
        for (int i = 0; i < SHOWN.length; i++) {
            assertEquals(i < 3 ? View.GONE : View.VISIBLE, screen.findViewById(SHOWN[i][0]).getVisibility());
        }
        // Handling the remaining three leaves all six gone, the point where OK and its text are
        // expected to appear.
        for (int i = 3; i < SHOWN.length; i++) {
            screen.findViewById(SHOWN[i][1]).performClick();
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_ok).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_ok).getVisibility());
        screen.findViewById(R.id.btn_ok).performClick();
        assertTrue(screen.isFinishing());

        // All handled: the next visit shows OK at once.
        screen = Robolectric.buildActivity(VulnabilityActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_ok).getVisibility());
    }
}
