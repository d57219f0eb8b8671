/*
 * Robolectric tests for the RAM boost screens. Each test feeds the shadow ActivityManager a
 * process list and a free-memory figure, runs the boost screen and waits for the screen it starts.
 * It then checks the toast count, the package the shadow last saw stopped, and the hour label the
 * boost writes to shared preferences. A second launch in the same hour finds that label and is
 * redirected to the already-boosted screen with id "RAM". A label from another hour lets the boost
 * run again. The static next helper is also imported by the widget test.
 */
package ana.delete.cache.accelerator.optimization.RB;

import static ana.delete.cache.accelerator.optimization.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import ana.delete.cache.accelerator.optimization.*;
import ana.delete.cache.accelerator.optimization.after.*;
import android.app.*;
import android.content.*;
import android.os.Looper;
import android.text.format.DateFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class RBActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    /**
     * The boost screens write "RBdatelabel" into this preferences file, and the tests read it back
     * and seed it here.
     */
    private final SharedPreferences prefs =
            app.getSharedPreferences("ana.delete.cache.accelerator.optimization", Context.MODE_PRIVATE);

    /**
     * Loops at most 100 rounds, each idling the main looper and then sleeping 50 ms, so it waits
     * about 5 s in real time for work the boost finishes off the main thread. It stops as soon as
     * an intent is pending and returns it, or null if none arrived within the limit.
     */
    public static Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * 1,500,000,000 bytes divided by 1024³ is about 1.397, which the result screen rounds to "1.40
     * GB free now".
     */
    public static void freeRam(ActivityManager am) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1500000000L;
        shadowOf(am).setMemoryInfo(memory);
    }

    /**
     * Uses the same "yyyy-MM-dd HH" pattern as the stored label, so equality means the boost ran
     * in the current hour.
     */
    public static String hour() {
        return DateFormat.format("yyyy-MM-dd HH", new Date()).toString();
    }

    @Test
    public void ramBoostStopsOtherAppsOnceStoresHourThenSameHourIsAlreadyBoosted() throws Exception {
        String own = app.getPackageName();
        // com.other.a appears in both entries and this app's own package in the second, so the
        // expected count of 2 depends on duplicates and the own package being skipped.
        shadowOf(am).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.other.a", 2, new String[]{"com.other.a"}),
                new ActivityManager.RunningAppProcessInfo("com.other.b", 3, new String[]{"com.other.b", "com.other.a", own})));
        freeRam(am);

        RBActivity boost = Robolectric.buildActivity(RBActivity.class).setup().get();
        Intent after = next(boost);
        assertEquals(AfterRBi.class.getName(), after.getComponent().getClassName());
        // com.other.a is stopped once, this app never: the last one stopped is com.other.b.
        assertEquals("2 background apps stopped", ShadowToast.getTextOfLatestToast());
        assertEquals("com.other.b", shadowOf(am).getBackgroundPackage());
        assertEquals(hour(), prefs.getString("RBdatelabel", null));
        AfterRBi result = Robolectric.buildActivity(AfterRBi.class, after).setup().get();
        assertEquals("1.40 GB free now", text(result, R.id.tx_junk_afterrbi));

        // In the same hour the redirect is started during setup, so no waiting through next is
        // needed before reading it.
        RBActivity again = Robolectric.buildActivity(RBActivity.class).setup().get();
        Intent already = shadowOf(again).getNextStartedActivity();
        assertEquals(AlreadyBoostedActivity.class.getName(), already.getComponent().getClassName());
        assertEquals("RAM", already.getStringExtra("id"));
    }

    @Test
    public void labelOfAnotherHourBoostsAgainAndOwnProcessAloneStopsNothing() throws Exception {
        // Adding 3,600,000 ms gives the next hour's label, which differs from the current one, so
        // the boost is not blocked.
        String nextHour = DateFormat.format("yyyy-MM-dd HH", new Date(System.currentTimeMillis() + 3_600_000)).toString();
        prefs.edit().putString("RBdatelabel", nextHour).commit();
        RBActivity boost = Robolectric.buildActivity(RBActivity.class).setup().get();
        assertEquals(AfterRBi.class.getName(), next(boost).getComponent().getClassName());
        assertEquals("0 background apps stopped", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void proBoostWithoutFsExtraEndsInAfterRBProAndCleansNoJunk() throws Exception {
        // This file must survive because the pro boost, started without the fs extra, deletes no
        // cache files.
        File cache = new File(app.getCacheDir(), "kept.tmp");
        cache.createNewFile();
        RBProActi boost = Robolectric.buildActivity(RBProActi.class).setup().get();
        assertEquals(AfterRBPro.class.getName(), next(boost).getComponent().getClassName());
        assertTrue(cache.exists());
        // The pro path stamps the same hour label as the plain boost.
        assertEquals(hour(), prefs.getString("RBdatelabel", null));
    }
}
