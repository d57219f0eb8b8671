/*
 * Walks the device-security repair flow. The dashboard's repair tile opens a screen that counts
 * open issues, and its fix button opens EnableUnSources. There, each issue is fixed either through
 * a clipboard dialog or by a trip to a system settings page and back. The issues come from three
 * pieces of shared state the tests set up front: a clip on the clipboard, the global ADB setting
 * and the secure unknown-sources setting. The fix screen's counter drops by one per resolved issue
 * and, once all are resolved, gives way to a solved message and a green shield; any issue left
 * open keeps the shield red.
 */
package ana.delete.cache.accelerator.optimization.DS;

import static ana.delete.cache.accelerator.optimization.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ana.delete.cache.accelerator.optimization.Antivirus.ScanProgressTest;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.fixsystem.pro.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DSProTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static String counter(Activity fix) {
        // The fix screen's remaining-issue count, read as bare text such as "3".
        return text(fix, R.id.txt_processing_enable_ds);
    }

    private static void tap(Activity activity, int id) {
        // Taps within a second of the last one are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
    }

    private static void answerClipboardDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs anything the dialog button posts to the main thread before the counter is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void comeBack(ActivityController<EnableUnSources> controller) {
        // The full pause, stop, restart, resume cycle stands for leaving to a settings page and
        // coming back, so the screen rechecks the settings on resume.
        controller.pause().stop().restart().resume();
    }

    private int shieldResource(Activity activity) {
        // Compares resource ids rather than images, since the shadow drawable records the id it
        // was created from.
        return shadowOf(((ImageView) activity.findViewById(R.id.img_shield_enable_ds)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void repairTileCountsOpenIssuesAndEachFixCountsDownToGreenShield() {
        // A non-empty clip, ADB on and unknown sources on make three open issues.
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("pin", "1234"));
        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 1);
        Settings.Secure.putInt(resolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 1);

        Activity dashboard = ScanProgressTest.startDashboard();
        dashboard.findViewById(R.id.repairing).performClick();
        MainActivity repair = Robolectric.buildActivity(MainActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertEquals("Issues to fix: 3", text(repair, R.id.ds_pro_count));

        repair.findViewById(R.id.ds_pro_fix).performClick();
        ActivityController<EnableUnSources> controller =
                Robolectric.buildActivity(EnableUnSources.class, shadowOf(repair).getNextStartedActivity()).setup();
        EnableUnSources fix = controller.get();
        tap(fix, R.id.btn_clipb_eus);
        // Declining the clipboard dialog leaves the clip in place, so the count stays at 3.
        answerClipboardDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("3", counter(fix));
        tap(fix, R.id.btn_clipb_eus);
        // Accepting clears it: the count drops to 2 and the clipboard button hides.
        answerClipboardDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2", counter(fix));
        assertEquals(View.GONE, fix.findViewById(R.id.btn_clipb_eus).getVisibility());

        tap(fix, R.id.btn_usb_debug_eus);
        // The USB button only opens developer settings; the count changes from 2 to 1 only after
        // the setting is turned off and the screen resumes.
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(fix).getNextStartedActivity().getAction());
        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 0);
        comeBack(controller);
        assertEquals("1", counter(fix));

        tap(fix, R.id.btn_unon_src_eus);
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(fix).getNextStartedActivity().getAction());
        Settings.Secure.putInt(resolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
        comeBack(controller);
        // With the last issue fixed, the counter view hides rather than showing 0.
        assertEquals(View.GONE, fix.findViewById(R.id.txt_processing_enable_ds).getVisibility());
        assertEquals(fix.getString(R.string.text_ds_issues_are_solved), text(fix, R.id.txt_issues_solved_ds));
        assertEquals(R.drawable.shield_green_png, shieldResource(fix));

        // Fixed issues stay fixed: the emptied clipboard is not counted again.
        repair = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh repair screen counts from the current state, so the emptied clipboard does not
        // bring an issue back.
        assertEquals("Issues to fix: 0", text(repair, R.id.ds_pro_count));
    }

    @Test
    public void aFixedIssueCountsOnceAndAnUnfixedOneKeepsTheShieldRed() {
        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 1);
        Settings.Secure.putInt(resolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
        // No clip is set here, so only the two settings count.
        assertEquals("Issues to fix: 2", text(Robolectric.buildActivity(DSPro.class).setup().get(), R.id.ds_pro_count));

        ActivityController<EnableUnSources> controller = Robolectric.buildActivity(EnableUnSources.class).setup();
        EnableUnSources fix = controller.get();
        tap(fix, R.id.btn_usb_debug_eus);
        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 0);
        comeBack(controller);
        tap(fix, R.id.btn_unon_src_eus);
        // Both resumes run the recheck, yet ADB, already counted as fixed, is not subtracted
        // again: 2 becomes 1 and stays 1 while unknown sources remains on.
        comeBack(controller); // unknown sources left on
        assertEquals("1", counter(fix));
        assertEquals(View.VISIBLE, fix.findViewById(R.id.btn_unon_src_eus).getVisibility());
        assertEquals(R.drawable.sheild_red_png, shieldResource(fix));
    }
}
