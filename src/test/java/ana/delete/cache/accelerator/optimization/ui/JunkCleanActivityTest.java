/*
 * A Robolectric test covers cache cleaning. It lays out files in the app's own cache and under
 * external Android/data for an installed and an uninstalled package. It then runs
 * JunkCleanActivity and checks which files are gone, the static size string left in jnkString, and
 * how the AfterCC screen it opens words the result. A later CCjActivity must route to Already_CC
 * and reset that string to zero bytes.
 */
package ana.delete.cache.accelerator.optimization.ui;

import static ana.delete.cache.accelerator.optimization.RB.RBActivityTest.*;
import static ana.delete.cache.accelerator.optimization.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import ana.delete.cache.accelerator.optimization.CC.CCjActivity;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.after.*;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.*;
import android.text.format.Formatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates the folder if needed and writes a file of size zero bytes, returning it for
     * existence checks.
     */
    private static File file(File folder, String name, int size) throws Exception {
        folder.mkdirs();
        return Files.write(new File(folder, name).toPath(), new byte[size]).toFile();
    }

    /**
     * Builds a new AfterCC from the cleaner's intent on every call and returns its junk text.
     */
    private String afterText(Intent intent) {
        return text(Robolectric.buildActivity(AfterCC.class, intent).setup().get(), R.id.tx_junk_aftercc);
    }

    @Test
    public void junkCleanMeasuresAndDeletesCachesThenAfterCCShowsIt() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.a";
        shadowOf(app.getPackageManager()).installPackage(other);
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        // Expected removals are own.tmp (2000 bytes) and b.bin (3000); keep.bin under files (700)
        // and under the uninstalled com.gone (900) must stay and not count.
        File own = file(app.getCacheDir(), "own.tmp", 2000);
        File nested = file(new File(data, "com.other.a/cache/img"), "b.bin", 3000);
        File notCache = file(new File(data, "com.other.a/files"), "keep.bin", 700);
        File notInstalled = file(new File(data, "com.gone/cache"), "keep.bin", 900);

        JunkCleanActivity clean = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        Intent after = next(clean);
        assertEquals(AfterCC.class.getName(), after.getComponent().getClassName());
        // Deletion reaches the nested img folder but stops at com.other.a/cache, which must still
        // exist.
        assertFalse(own.exists() || nested.exists() || nested.getParentFile().exists());
        assertTrue(notCache.exists() && notInstalled.exists() && new File(data, "com.other.a/cache").exists());
        // Expected total 2000 + 3000 = 5000 bytes, run through the platform formatter as jnkString
        // must be.
        String size = Formatter.formatFileSize(app, 5000);
        assertEquals(size, JunkCleanActivity.jnkString);

        assertEquals("junk cleaned", afterText(after));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field: at 24 the size must lead the text, and finally restores the
        // real value so later tests do not run with 24.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        try {
            assertEquals(size + " junk cleaned", afterText(after));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        CCjActivity status = Robolectric.buildActivity(CCjActivity.class).setup().get();
        assertEquals(Already_CC.class.getName(), next(status).getComponent().getClassName());
        assertEquals(Formatter.formatFileSize(app, 0), JunkCleanActivity.jnkString);
    }
}
