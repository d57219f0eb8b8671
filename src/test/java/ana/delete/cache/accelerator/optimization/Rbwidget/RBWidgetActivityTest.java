/*
 * Runs the quick-boost widget screen until it starts RBWidAfter, waiting with next from
 * RBActivityTest. It then checks that each of the result screen's five buttons starts its own
 * screen. Every button is tapped on a fresh RBWidAfter built from the same intent.
 */
package ana.delete.cache.accelerator.optimization.Rbwidget;

import static ana.delete.cache.accelerator.optimization.RB.RBActivityTest.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import ana.delete.cache.accelerator.optimization.BS.BsOptActi;
import ana.delete.cache.accelerator.optimization.CD.CDMain;
import ana.delete.cache.accelerator.optimization.*;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.after.RBWidAfter;
import ana.delete.cache.accelerator.optimization.ui.JunkCleanActivity;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RBWidgetActivityTest {

    @Test
    public void quickBoostEndsInRBWidAfterWhoseButtonsOpenTheirScreens() throws Exception {
        RBWidgetActivity widget = Robolectric.buildActivity(RBWidgetActivity.class).setup().get();
        Intent after = next(widget);
        assertEquals(RBWidAfter.class.getName(), after.getComponent().getClassName());

        // buttons and screens are parallel arrays, so the button at index i must open screens[i],
        // and their order has to stay matched.
        int[] buttons = {R.id.btn_power_rbwidg, R.id.btn_cc_rbwidg, R.id.btn_bs_rbwidg,
                R.id.btn_cd_rbwidg, R.id.btn_home_rbwidg};
        Class<?>[] screens = {RBActivity.class, JunkCleanActivity.class, BsOptActi.class,
                CDMain.class, MainActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // A new result screen per button means each tap starts from the same state, whatever
            // the previous tap did to its screen.
            RBWidAfter result = Robolectric.buildActivity(RBWidAfter.class, after).setup().get();
            // The 2 s idle passes the click debouncing described in Screens.tap; a tap sooner than
            // that may start nothing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            result.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
