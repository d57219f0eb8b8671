/*
 * Sets a known total RAM and data-folder block counts, then checks that the device info screen
 * prints the model and API level from Build, plus the RAM and internal storage totals formatted
 * with Formatter.
 */
package ana.delete.cache.accelerator.optimization.dinfo;

import static ana.delete.cache.accelerator.optimization.permission.manager.PermissionActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import ana.delete.cache.accelerator.optimization.R;
import android.app.ActivityManager;
import android.content.Context;
import android.os.*;
import android.text.format.Formatter;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DInfoActivityTest {

    @Test
    public void showsModelRamAndStorageTheDeviceGives() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3,221,225,472 bytes, exactly 3 GiB; only totalMem is set, leaving the other
        // figures at their defaults.
        memory.totalMem = 3L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The arguments are 1000 total blocks, 400 free and 300 available; only the total appears
        // on screen, as 1000 × BLOCK_SIZE bytes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 300);

        View screen = Robolectric.buildActivity(DInfoActivity.class).setup().get().getWindow().getDecorView();
        assertEquals("Model: " + Build.MODEL, text(screen, R.id.dinfo_model));
        assertEquals("API level: " + Build.VERSION.SDK_INT, text(screen, R.id.dinfo_api_level));
        // The expected strings use the same Formatter and context as the screen, so unit and
        // rounding match on any locale.
        assertEquals("Total RAM: " + Formatter.formatFileSize(app, 3L << 30), text(screen, R.id.dinfo_ram));
        assertEquals("Internal storage: " + Formatter.formatFileSize(app, 1000L * ShadowStatFs.BLOCK_SIZE),
                text(screen, R.id.dinfo_storage));
    }
}
