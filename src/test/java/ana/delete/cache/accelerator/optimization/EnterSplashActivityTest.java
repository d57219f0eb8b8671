/*
 * Checks the splash screen's progress, which advances step by step over real time while the test
 * samples the status text until the next screen is started.
 */
package ana.delete.cache.accelerator.optimization;

import static ana.delete.cache.accelerator.optimization.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class EnterSplashActivityTest {

    @Test
    public void barClimbsThroughTheSevenStepsThenMainOpens() throws Exception {
        EnterSplashActivity a = Robolectric.buildActivity(EnterSplashActivity.class).setup().get();
        List<String> seen = new ArrayList<>();
        String next = null;
        // Runs up to 1000 rounds of idling with 20 ms sleeps; a status is recorded only when it
        // differs from the last one, so the list holds each step once, in display order.
        for (int i = 0; i < 1000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String status = text(a, R.id.splash_progress_status);
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(status)) {
                seen.add(status);
            }
            next = next(a);
            Thread.sleep(20);
        }
        List<String> steps = new ArrayList<>();
        for (int step = 1; step <= 7; step++) {
            steps.add(a.getString(a.getResources().getIdentifier("splash_progress_text_" + step, "string", a.getPackageName())));
        }
        // All seven step strings must appear, in order, with nothing extra.
        assertEquals(steps, seen);
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.splash_progress)).getProgress());
        assertEquals("100%", text(a, R.id.splash_progress_percent));
        assertEquals(".MainActivity", next);
        assertTrue(a.isFinishing());
    }
}
