/*
 * Taps each of the tools screen's ten tiles in turn on one screen instance and checks which screen
 * each tap starts. The last tile, home, leads back to MainActivity, and the screen is then
 * finishing.
 */
package ana.delete.cache.accelerator.optimization;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import ana.delete.cache.accelerator.optimization.Antivirus.ScanProgress;
import ana.delete.cache.accelerator.optimization.BS.BSMain;
import ana.delete.cache.accelerator.optimization.Battery.BatteryActivity;
import ana.delete.cache.accelerator.optimization.CC.CCjActivity;
import ana.delete.cache.accelerator.optimization.DT.DTMain;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.appshare.AppShareMain;
import ana.delete.cache.accelerator.optimization.dinfo.DInfoActivity;
import ana.delete.cache.accelerator.optimization.ui.ApMActivity;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SDActivityTest {

    @Test
    public void tilesOpenTheirScreensAndHomeReturnsToMain() {
        SDActivity tools = Robolectric.buildActivity(SDActivity.class).setup().get();
        // tiles and screens pair up by index; cmdScanFiles is expected to start ScanProgress.
        int[] tiles = {R.id.btn_booster_sdone, R.id.btn_status_sdone, R.id.btn_battery_saver_sdone,
                R.id.btn_device_info_sdone, R.id.btn_battery_info_sdone, R.id.btn_uninstaller_sdone,
                R.id.btn_apps_share_sdone, R.id.btn_device_testing_sdone, R.id.cmdScanFiles, R.id.btn_home_sdone};
        Class<?>[] screens = {RBActivity.class, CCjActivity.class, BSMain.class, DInfoActivity.class,
                BatteryActivity.class, ApMActivity.class, AppShareMain.class, DTMain.class,
                ScanProgress.class, MainActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // All taps land on the same screen one after another, so each one waits 2 s to fall
            // outside the debounce window of the tap before it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            tools.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(tools).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // This is checked once after all taps, so it only shows that the screen is finishing by
        // the end, not which tile finished it.
        assertTrue(tools.isFinishing());
    }
}
