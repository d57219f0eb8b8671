package ana.delete.cache.accelerator.optimization.FS;

import static ana.delete.cache.accelerator.optimization.RB.RBActivityTest.*;
import static ana.delete.cache.accelerator.optimization.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import ana.delete.cache.accelerator.optimization.*;
import ana.delete.cache.accelerator.optimization.RB.RBProActi;
import ana.delete.cache.accelerator.optimization.ui.JunkCleanActivity;
import android.app.*;
import android.content.*;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FSActivityTest {

    @Test
    public void fullScanBoostsIntoReportAndWithinTheHourIsAlreadyBoosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        freeRam((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 367));
        JunkCleanActivity.jnkString = "4.10 kB";

        FSActivity scan = Robolectric.buildActivity(FSActivity.class).setup().get();
        Intent boost = shadowOf(scan).getNextStartedActivity();
        assertEquals(RBProActi.class.getName(), boost.getComponent().getClassName());
        RBProActi pro = Robolectric.buildActivity(RBProActi.class, boost).setup().get();
        Intent toReport = next(pro);
        assertEquals(FSReport.class.getName(), toReport.getComponent().getClassName());

        FSReport report = Robolectric.buildActivity(FSReport.class, toReport).setup().get();
        assertEquals("1.49 GB free now", text(report, R.id.tx_ram_fsr));
        assertEquals("4.10 kB of junk cleaned", text(report, R.id.tx_jnk_fsr));
        assertEquals("Temperature: 36 °C", text(report, R.id.tx_tempi_fsr));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        report.findViewById(R.id.btn_btryusage_fsr).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(report).getNextStartedActivity().getAction());

        FSActivity again = Robolectric.buildActivity(FSActivity.class).setup().get();
        assertEquals(AlreadyBoostedActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
