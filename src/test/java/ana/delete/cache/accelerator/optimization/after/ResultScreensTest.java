/*
 * Tests the result and already-done screens. tap builds a fresh screen, waits past the debounce,
 * then taps a button or presses Back. It asserts the screen is finishing and returns whatever it
 * started. opens compares that intent's target class, and a null return means the screen only
 * closed.
 */
package ana.delete.cache.accelerator.optimization.after;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import ana.delete.cache.accelerator.optimization.DT.DTMain;
import ana.delete.cache.accelerator.optimization.*;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    /** Taps id (0: the Back key) on a fresh screen; gives what it started. */
    private static Intent tap(Class<? extends Activity> screen, int id) {
        // Each call builds its own screen, so one tap never affects the next check.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 0 can serve as the Back marker because Android resource ids are never 0.
        if (id == 0) {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else {
            activity.findViewById(id).performClick();
        }
        // Every path tested here must finish the screen; the screen's simple name becomes the
        // failure message.
        assertTrue(screen.getSimpleName(), activity.isFinishing());
        // getNextStartedActivity returns null when the screen started nothing, which the callers
        // compare against.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void opens(Class<?> target, Intent next) {
        assertEquals(target.getName(), next.getComponent().getClassName());
    }

    @Test
    public void alreadyScreensButtonsOpenTheirScreens() {
        opens(SDActivity.class, tap(AlreadyBS.class, R.id.btn_more_alreadybs));
        opens(RBActivity.class, tap(AlreadyBS.class, R.id.btn_pboost_alreadybs));
        opens(DTMain.class, tap(AlreadyBS.class, R.id.btn_dt_alreadybs));
        // Home and OK on AlreadyBS close the screen and start nothing.
        assertEquals(null, tap(AlreadyBS.class, R.id.btn_homebig_alreadybs));
        assertEquals(null, tap(AlreadyBS.class, R.id.btn_ok));
        opens(SDActivity.class, tap(Already_CC.class, R.id.btn_more_alreadycc));
        opens(RBActivity.class, tap(Already_CC.class, R.id.btn_pboost_alreadycc));
        opens(DTMain.class, tap(Already_CC.class, R.id.btn_dt_alreadycc));
        assertEquals(null, tap(Already_CC.class, R.id.btn_homebig_alreadycc));
        assertEquals(null, tap(Already_CC.class, R.id.btn_ok));
    }

    @Test
    public void resultScreensMoreOpensToolsOkClosesBackGoesHome() {
        opens(SDActivity.class, tap(AfterRBi.class, R.id.btn_more_rbi));
        opens(SDActivity.class, tap(AfterRBPro.class, R.id.btn_more_rbpro));
        // For all four result screens, OK only closes the screen, while the Back key closes it and
        // also starts MainActivity.
        for (Class<? extends Activity> screen : Arrays.asList(AfterRBi.class, AfterRBPro.class, AfterCC.class, AfterCD.class)) {
            assertEquals(null, tap(screen, R.id.btn_ok));
            opens(MainActivity.class, tap(screen, 0));
        }
    }
}
