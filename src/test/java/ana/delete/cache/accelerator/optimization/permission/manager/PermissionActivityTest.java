/*
 * Installs three apps with chosen permission sets, one of them flagged as a system app. It waits
 * until the permission grid exists, then reads one count per category tile. A tile with no apps
 * only shows a toast, while a tile with apps opens DetailActivity. DetailActivity lists each
 * qualifying app with its permissions grouped under category labels. install and text are static
 * helpers that other test classes import.
 */
package ana.delete.cache.accelerator.optimization.permission.manager;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ana.delete.cache.accelerator.optimization.R;
import android.app.Activity;
import android.content.pm.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h1400dp")
public class PermissionActivityTest {

    /**
     * Registers a package with the given ApplicationInfo flags and requested permissions in the
     * shadow PackageManager and gives it an icon. Installing the same name again replaces the
     * earlier entry.
     */
    public static void install(String pkg, int flags, String... perms) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = perms;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(pkg, new ColorDrawable());
    }

    /**
     * Reads a TextView found under any view, such as a grid cell or a list row, rather than under
     * an activity.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tilesCountAppsPerCategoryAndOpenTheirDetail() throws Exception {
        install("com.example.maps", 0, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CAMERA);
        install("com.example.chat", 0, READ_CONTACTS, WRITE_CONTACTS, READ_PHONE_STATE, CAMERA, INTERNET);
        install("com.android.dialer", ApplicationInfo.FLAG_SYSTEM, READ_CONTACTS, CALL_PHONE);
        Activity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Polls up to 100 rounds of 50 ms looper time plus 50 ms real sleep until the grid exists,
        // because it appears only after loading completes.
        for (int i = 0; i < 100 && activity.findViewById(R.id.rlRecycler) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // A further 100 ms of looper time lets the grid bind its tiles before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup grid = activity.findViewById(R.id.rlRecycler);
        String counts = "";
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Joining the counts into one string works only while every count is a single digit.
            // For example, contacts is 1 because the system-flagged dialer is left out, and camera
            // is 2 from maps and chat.
            counts += text(grid.getChildAt(i), R.id.tvPermissionCount);
        }
        // contacts, phone, storage, location, microphone, sensors, SMS, call log, camera, calendar
        assertEquals("1001000120", counts);

        // Tile 1 is the phone category, whose count above is 0.
        assertEquals(activity.getString(R.string.phone_title), text(grid.getChildAt(1), R.id.tvPermissionName));
        grid.getChildAt(1).performClick();
        // An empty category answers the tap with the no-apps toast and starts no screen.
        assertEquals(activity.getString(R.string.no_apps), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        grid.getChildAt(0).performClick();
        // The intent the contacts tile started is passed to DetailActivity, so the detail screen
        // receives the category the tile chose.
        Activity detail = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(activity.getString(R.string.contact_title), detail.getTitle().toString());
        ViewGroup rows = detail.findViewById(R.id.permission_detail_list);
        assertEquals(1, rows.getChildCount());
        assertEquals("com.example.chat", text(rows, R.id.permission_detail_name));
        // Each permission follows its category label, so READ_PHONE_STATE appears under call and
        // INTERNET under normal, in the order chat requested them.
        assertEquals(detail.getString(R.string.contact) + "\n" + READ_CONTACTS + "\n" + WRITE_CONTACTS
                + "\n" + detail.getString(R.string.camera) + "\n" + CAMERA
                + "\n" + detail.getString(R.string.call) + "\n" + READ_PHONE_STATE
                + "\n" + detail.getString(R.string.normal) + "\n" + INTERNET,
                text(rows, R.id.permission_detail_permissions));
    }
}
