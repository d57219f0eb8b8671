/*
 * Robolectric tests for ScanProgress, reached from two entry points. The SD screen's app scan is
 * expected to flag installed apps whose recorded installer is not the Play Store. The dashboard's
 * file scan first asks for the storage permission, then flags .apk files in the Download folder at
 * any depth and in any letter case. install and startDashboard set up packages and a
 * past-the-tutorial dashboard. runScan replays a start intent into ScanProgress and waits until
 * its open-vulnerabilities button shows.
 */
package ana.delete.cache.accelerator.optimization.Antivirus;

import static ana.delete.cache.accelerator.optimization.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;

import ana.delete.cache.accelerator.optimization.MainActivity;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.SDActivity;
import ana.delete.cache.accelerator.optimization.app.App;

@RunWith(RobolectricTestRunner.class)
public class ScanProgressTest {

    /** Installs a labelled package; installer null: none recorded. */
    public static void install(String packageName, String label, String installer) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is what the package manager returns as the label, which is where the
        // Side App text in the findings comes from.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (installer != null) {
            app.getPackageManager().setInstallerPackageName(packageName, installer);
        }
    }

    /** The dashboard tab for a user past the tutorial, with RAM and storage figures to show. */
    public static Activity startDashboard() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the tutorial flag is stored before MainActivity is built
        // below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_tutorial_finished", true).commit();
        App.setCurrentUser(null);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Gives the dashboard non-zero figures: 4,000,000,000 bytes of total RAM and a data
        // partition of 100000 blocks, with 50000 free and 50000 available.
        memory.totalMem = 4000000000L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        Activity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // taps in the first second are dropped
        return dashboard;
    }

    private static ScanProgress runScan(Intent intent) throws InterruptedException {
        ScanProgress scan = Robolectric.buildActivity(ScanProgress.class, intent).setup().get();
        View open = scan.findViewById(R.id.scan_open_vulnability);
        // Polls up to 100 rounds, each idling the main looper and then sleeping 50 ms of real
        // time, so work posted from outside the looper has about 5 seconds to arrive. The
        // assertion after the loop fails the test if the button never shows.
        for (int i = 0; i < 100 && open.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, open.getVisibility());
        return scan;
    }

    @Test
    public void sdScreenAppScanReportsAppsNotFromPlayStoreAndOpensVulnerabilities() throws Exception {
        // One app recorded as installed by the Play Store package and one by another installer;
        // only the second is expected among the threats.
        install("com.play.app", "Play App", "com.android.vending");
        install("com.side.app", "Side App", "com.other.store");
        SDActivity sd = Robolectric.buildActivity(SDActivity.class).setup().get();
        // Lets two seconds of looper time pass before tapping, as startDashboard does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        sd.findViewById(R.id.cmdScan).performClick();

        // The intent SDActivity started is replayed into a real ScanProgress instance.
        ScanProgress scan = runScan(shadowOf(sd).getNextStartedActivity());
        String findings = text(scan, R.id.scan_findings);
        // Neither the Play Store app nor this app itself.
        assertEquals("Threats found: 1\nSide App (com.side.app): Unknown source", findings);
        // The scanned count covers every installed package, including this app and the Play Store
        // app, while the findings name only one.
        assertEquals("Scanned: " + scan.getPackageManager().getInstalledPackages(0).size(), text(scan, R.id.scan_scanned_count));

        scan.findViewById(R.id.scan_open_vulnability).performClick();
        assertEquals(VulnabilityActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dashboardScansAppsAndAfterStoragePermissionFilesReportingApks() throws Exception {
        // Three files: an .apk two levels deep, an upper-case .APK at the top of Download, and a
        // .txt that is not expected among the threats.
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        File game = new File(folder, "deep/game.apk");
        game.getParentFile().mkdirs();
        game.createNewFile();
        new File(folder, "OLD.APK").createNewFile();
        new File(folder, "notes.txt").createNewFile();

        Activity dashboard = startDashboard();
        dashboard.findViewById(R.id.cmdScan).performClick();
        // The app scan button is expected to pass its own view id as the slot extra. The looper
        // then idles past the tap delay before the next tap.
        assertEquals(R.id.cmdScan, shadowOf(dashboard).getNextStartedActivity().getIntExtra("slot", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dashboard.findViewById(R.id.cmdScanFiles).performClick();
        Intent asked = shadowOf(dashboard).getNextStartedActivity();
        // Without the permission, the file scan tap only produces the permission request, and
        // nothing else is started after it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        assertNull(shadowOf(dashboard).getNextStartedActivity()); // no scan without the permission

        // Once the shadow application holds the permission, the second tap is expected to start
        // the scan directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dashboard.findViewById(R.id.cmdScanFiles).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(R.id.cmdScanFiles, started.getIntExtra("slot", 0));

        ScanProgress scan = runScan(started);
        String findings = text(scan, R.id.scan_findings);
        assertTrue(findings, findings.startsWith("Threats found: 2"));
        assertTrue(findings, findings.contains("game.apk (" + game.getAbsolutePath() + "): APK file in storage"));
        assertTrue(findings, findings.contains("OLD.APK ("));
        // All three files count as scanned, but only the two APK names, in either case, are
        // reported.
        assertEquals("Scanned: 3", text(scan, R.id.scan_scanned_count));
    }
}
