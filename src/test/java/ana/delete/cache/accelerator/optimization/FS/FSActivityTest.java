/*
 * Follows the full-scan chain: FSActivity starts RBProActi, whose next intent opens FSReport with
 * the results of freeing memory, deleting cache junk and reading the temperature. A second scan
 * within the same hour must go to AlreadyBoostedActivity instead. A separate test checks the
 * report on a device that has neither Bluetooth nor a data-usage screen.
 */
package ana.delete.cache.accelerator.optimization.FS;

import static ana.delete.cache.accelerator.optimization.RB.RBActivityTest.*;
import static ana.delete.cache.accelerator.optimization.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import ana.delete.cache.accelerator.optimization.*;
import ana.delete.cache.accelerator.optimization.RB.RBProActi;
import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.text.format.Formatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FSActivityTest {

    @Test
    public void fullScanBoostsAndCleansJunkIntoReportAndWithinTheHourIsAlreadyBoosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        freeRam((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        // 367 must show as 36 °C on the report.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 367));
        File junk = new File(app.getCacheDir(), "junk.tmp");
        // Puts 4100 bytes in the cache dir; the file must be gone afterwards, and the report must
        // show that size formatted by the platform Formatter.
        Files.write(junk.toPath(), new byte[4100]);

        FSActivity scan = Robolectric.buildActivity(FSActivity.class).setup().get();
        Intent boost = shadowOf(scan).getNextStartedActivity();
        assertEquals(RBProActi.class.getName(), boost.getComponent().getClassName());
        // Building RBProActi from the started intent carries over whatever the scan put in its
        // extras.
        RBProActi pro = Robolectric.buildActivity(RBProActi.class, boost).setup().get();
        Intent toReport = next(pro);
        assertEquals(FSReport.class.getName(), toReport.getComponent().getClassName());

        FSReport report = Robolectric.buildActivity(FSReport.class, toReport).setup().get();
        assertEquals("1.40 GB free now", text(report, R.id.tx_ram_fsr));
        assertFalse(junk.exists());
        assertEquals(Formatter.formatFileSize(app, 4100) + " junk cleaned", text(report, R.id.tx_jnk_fsr));
        assertEquals("Temperature: 36 °C", text(report, R.id.tx_tempi_fsr));
        // Advances the main-looper clock two seconds so posted start-up work has run before the
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        report.findViewById(R.id.btn_btryusage_fsr).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(report).getNextStartedActivity().getAction());

        // The first scan already boosted, so a new scan within the hour must be redirected.
        FSActivity again = Robolectric.buildActivity(FSActivity.class).setup().get();
        assertEquals(AlreadyBoostedActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportOnADeviceWithoutBluetoothOrDataUsageScreenStaysOpen() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // With activity checking on, starting an intent that no activity handles throws instead of
        // being recorded, so the tap below checks how the report copes with a missing data-usage
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        FSReport report = Robolectric.buildActivity(FSReport.class).setup().get();
        assertEquals(View.GONE, report.findViewById(R.id.ly_blueth_fsr).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        report.findViewById(R.id.btn_mobiledata_fsr).performClick();
        // The report must neither finish nor crash.
        assertFalse(report.isFinishing());
    }
}
