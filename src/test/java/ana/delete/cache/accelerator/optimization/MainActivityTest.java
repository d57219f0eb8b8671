/*
 * Covers the main screen: handing off to the tutorial when it is unfinished, showing storage,
 * memory, battery and Wi-Fi figures on its tabs, routing every button to its screen, and running
 * auto-clean at most once per day. Shared state is reset before each test: the current user is
 * cleared and marked as having finished the tutorial, and the data directory's file-system stats
 * are fixed so the storage figures are predictable. assertTargets taps each named view and
 * compares the screen it starts with the expected one.
 */
package ana.delete.cache.accelerator.optimization;

import static ana.delete.cache.accelerator.optimization.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ana.delete.cache.accelerator.optimization.app.App;

import android.Manifest;
import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.*;
import android.os.*;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.format.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clearing and then fetching the user gives each test a fresh user before the flag is set.
        App.setCurrentUser(null);
        App.getCurrentUser().setTutorialFinished(true);
        // 1,000,000 total blocks with 250,000 free and available; at 4096 bytes per block this
        // gives the 4,096,000,000 bytes the storage figure formats.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 250_000, 250_000);
    }

    @Test
    public void lowMemoryLeavesTheAppRunning() {
        app.onLowMemory();
        // The app must not kill its own process on low memory.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void unfinishedTutorialHandsOverToTutorial() {
        App.getCurrentUser().setTutorialFinished(false);
        MainActivity a = start(MainActivity.class, null);
        assertEquals(".tutorial.TutorialActivity", next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void tabsShowTheFiguresAndEveryButtonOpensItsScreen() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("temperature", 315));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setRssi(-60);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // Computed the same way as the screen, so the expected bar count follows the RSSI of -60.
        int bars = WifiManager.calculateSignalLevel(-60, 6); // 1..5
        // Granted before the screen starts, so the permission is in force during creation.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity a = start(MainActivity.class, null);
        String storage = Formatter.formatFileSize(app, 4_096_000_000L);
        assertEquals("Storage: " + storage, text(a, R.id.total_internal_memory));
        assertEquals("75 %", text(a, R.id.used_ram_percentage));
        assertTargets(a, "btn_bs_acti .BS.BSMain btn_fs_acti .FS.FSActivity btn_status_acti .RB.RBActivity"
                + " btn_appm_fragone .ui.ApMActivity repairing .fixsystem.pro.MainActivity btn_img_cc .ui.JunkCleanActivity"
                + " btn_clear_cache_prog .ui.JunkCleanActivity btn_img_ram_booster .RB.RBProActi btn_boost_ram_prog .RB.RBProActi"
                + " btn_permissions_acti .permission.manager.PermissionActivity cmdScan .Antivirus.ScanProgress"
                + " cmdScanFiles .Antivirus.ScanProgress");
        assertTargets(a, "btn_oprn_tk_acti .ui.MemoryCleanActivity btn_battery_info .Battery.BatteryActivity"
                + " btn_easy_mode_acti .easymode.EasyModeAActivity btn_widgets_acti .WidgetsTellActivity"
                + " btn_smart_acti .smart.SmartActivity btn_wall_fragto .wallpaperadviser.WallpaperAdviserActivity"
                + " btn_dinfo_fragto .dinfo.DInfoActivity btn_dt_fragto .DT.DTMain btn_shareapi_fragto .appshare.AppShareMain"
                + " btn_cd_fragto .CD.CDMain");
        // The game booster tile must start a target whose string ends with that id query.
        tap(a, R.id.llGameBooster);
        assertTrue(next(a).endsWith("?id=game.booster.optimize.games"));
        String hour = DateFormat.format("yyyy-MM-dd HH", new Date()).toString();
        // A label equal to the current hour sends the cooling button to AlreadyBoostedActivity,
        // while a stale label such as "03" sends it to CD.CDMain.
        for (String label : new String[]{hour, "03"}) {
            app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("CDdatelabel", label).commit();
            assertTargets(a, "btn_cd_fragto " + (label.equals(hour) ? ".AlreadyBoostedActivity" : ".CD.CDMain"));
        }

        ((ViewPager) a.findViewById(R.id.main_view_pager)).setCurrentItem(2);
        // Idling lets the pager settle on the status page before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Total: " + storage, text(a, R.id.txt_total_interalstorage_stmain));
        assertEquals("Total: 3.72 GB", text(a, R.id.txt_total_ram_stmain));
        // Level 80 must show as "80 %", and temperature 315 as 31 °C.
        assertEquals("Level: 80 %", text(a, R.id.txt_battery_percent_stmain));
        assertEquals("Temperature: 31 °C", text(a, R.id.txt_battery_temp_stmain));
        assertEquals("Wi-Fi signal bars: " + bars, text(a, R.id.txt_receiving_wifisig_status));
        assertEquals("Missing bars: " + (5 - bars), text(a, R.id.txt_missing_wifisig_status));
        // Each row gives a progress view id with its expected max and progress, read by reflection
        // from fields named max and progress: the battery ring shows 80 of 100, the temperature
        // ring 31 of 50, and the Wi-Fi ring the bars out of 5.
        int[][] rings = {{R.id.probar_strg_stmain, 3908, 2931}, {R.id.probar_ram_stmain, 3814, 2861},
                {R.id.probar_btry_stmain, 100, 80}, {R.id.probar_temp_stmain, 50, 31}, {R.id.probar_wifi_stmain, 5, bars}};
        for (int[] ring : rings) {
            Object view = a.findViewById(ring[0]);
            assertEquals(ring[1], (int) ReflectionHelpers.getField(view, "max"));
            assertEquals(ring[2], (int) ReflectionHelpers.getField(view, "progress"));
        }
        assertTargets(a, "btn_clean_cc_status .CC.CCjActivity btn_clean_rb_status .RB.RBActivity"
                + " btn_opti_battery_status .BS.BSMain btn_wifi_status .smart.NetworkLimitSmartActivity");
    }

    @Test
    public void autoCleanRunsOnceWhenDueThenADayLater() throws Exception {
        App.getCurrentUser().setAutoClean(true);
        File junk = new File(app.getCacheDir(), "junk.tmp");
        junk.createNewFile();
        long before = System.currentTimeMillis();
        start(MainActivity.class, null);
        assertFalse(junk.exists());
        long next = PreferenceManager.getDefaultSharedPreferences(app).getLong("time_to_clean", 0);
        // The next clean time must fall one day after this start, bounded by the times taken
        // before and after it.
        assertTrue(next >= before + DateUtils.DAY_IN_MILLIS && next <= System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
        junk.createNewFile();
        // Within that day, a second start must leave the new junk file alone.
        start(MainActivity.class, null);
        assertTrue(junk.exists());
    }

    /** Pairs of view id name and the screen its tap opens. */
    private void assertTargets(Activity a, String pairs) {
        // Splitting on single spaces means the string must hold an even number of words; an odd
        // count throws on words[i + 1].
        String[] words = pairs.split(" ");
        for (int i = 0; i < words.length; i += 2) {
            // getIdentifier resolves the id name at run time, so a misspelt name gives 0 instead
            // of failing to compile.
            tap(a, app.getResources().getIdentifier(words[i], "id", app.getPackageName()));
            // The id name is the assertion message, so a failure names the button.
            assertEquals(words[i], words[i + 1], next(a));
        }
    }
}
