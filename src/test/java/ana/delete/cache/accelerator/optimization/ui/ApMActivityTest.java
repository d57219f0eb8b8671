/*
 * Robolectric tests cover two list screens fed by shadowed system services. The app manager must
 * list only the user app of two installed packages, show its styled label as plain text, and ask
 * the platform to uninstall it from the row's button. No uninstaller runs here, so the test
 * deletes the package itself and pauses and resumes the screen to see the list reload empty. The
 * task manager must list running processes other than its own, stop a package from its row and
 * drop that row.
 */
package ana.delete.cache.accelerator.optimization.ui;

import static ana.delete.cache.accelerator.optimization.permission.manager.PermissionActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ana.delete.cache.accelerator.optimization.R;
import android.app.*;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Intent;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ApMActivityTest {

    @Test
    public void appManagerListsUserAppsAndAsksToUninstallOne() {
        install("com.example.notes", 0, android.Manifest.permission.INTERNET);
        // Flagged as an updated system app; the list must leave it out, so only Notes appears.
        install("com.example.camera", android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, "x");
        // A styled label is shown as its plain text.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                "com.example.notes").applicationInfo.nonLocalizedLabel = android.text.Html.fromHtml("<b>Notes</b>");
        ActivityController<ApMActivity> controller = Robolectric.buildActivity(ApMActivity.class).setup();
        ViewGroup list = controller.get().findViewById(R.id.apm_list);
        assertEquals(1, list.getChildCount());
        assertEquals("Notes", text(list, R.id.tools_app_name));

        list.findViewById(R.id.tools_app_button).performClick();
        // The uninstall request: ACTION_DELETE with a package: URI naming the row's package.
        Intent delete = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.notes", delete.getDataString());
        shadowOf(controller.get().getPackageManager()).deletePackage("com.example.notes");
        // Pausing and resuming must rebuild the list from the package manager, now without Notes.
        controller.pause().resume();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void taskManagerListsOtherProcessesAndStopRemovesOne() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processes = new ArrayList<>();
        // Own package first, so the two rows must be the other two, music then mail.
        for (String name : new String[]{app.getPackageName(), "com.example.music", "com.example.mail"}) {
            // Process name, pid 1 for each, and that process's single package.
            processes.add(new RunningAppProcessInfo(name, 1, new String[]{name}));
        }
        shadowOf(am).setProcesses(processes);

        ViewGroup list = Robolectric.buildActivity(MemoryCleanActivity.class).setup().get()
                .findViewById(R.id.memory_clean_list);
        assertEquals(2, list.getChildCount());
        list.findViewById(R.id.tools_app_button).performClick();
        // The first row is music; Robolectric's shadow records the package last passed to
        // killBackgroundProcesses, and it must be this one.
        assertEquals("com.example.music", shadowOf(am).getBackgroundPackage());
        assertEquals(1, list.getChildCount());
        assertEquals("com.example.mail", text(list, R.id.tools_app_name));
    }
}
