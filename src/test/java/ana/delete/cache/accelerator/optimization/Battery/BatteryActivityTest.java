/*
 * Tests BatteryActivity against ACTION_BATTERY_CHANGED intents built by battery(). On create it
 * shows a reading saved by BatteryInfo and starts MonitorService; once started and resumed it
 * shows the live sticky broadcast instead. Its buttons show a widget toast, open BSMain and go
 * home. Destroying it stops the monitor only while no BatteryWidget is placed. Unnamed status,
 * plug and health codes fall back to generic texts.
 */
package ana.delete.cache.accelerator.optimization.Battery;

import static ana.delete.cache.accelerator.optimization.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ana.delete.cache.accelerator.optimization.BS.BSMain;
import ana.delete.cache.accelerator.optimization.MainActivity;
import ana.delete.cache.accelerator.optimization.R;

@RunWith(RobolectricTestRunner.class)
public class BatteryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only level, status, plug, health and temperature vary. Scale is fixed at 100, voltage at
     * 3900, technology at Li-ion and present at true. Temperature is in tenths of a degree, so 312
     * should show as 31.2° C.
     */
    static Intent battery(int level, int status, int plugged, int health, int temperature) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                .putExtra(BatteryManager.EXTRA_PRESENT, true);
    }

    /** Saved values at once, then the live broadcast; the monitor is started. */
    @Test
    public void showsSavedReadingThenLiveOne() {
        // The saved reading, 40% and discharging, differs from the sticky one, 80% and charging,
        // so the test can tell which of the two is on screen.
        new BatteryInfo(battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING, 0,
                BatteryManager.BATTERY_HEALTH_GOOD, 250))
                .saveToSharedPreferences(PreferenceManager.getDefaultSharedPreferences(app));
        app.sendStickyBroadcast(battery(80, BatteryManager.BATTERY_STATUS_CHARGING,
                BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_HEALTH_OVERHEAT, 312));

        // Only created, not started or resumed. The values asserted right after are the saved
        // ones: 40%, Discharging, and 25.0° C from temperature 250.
        ActivityController<BatteryActivity> controller = Robolectric.buildActivity(BatteryActivity.class).create();
        BatteryActivity activity = controller.get();
        assertEquals("40%", text(activity, R.id.level));
        assertEquals("Discharging", text(activity, R.id.state));
        assertEquals("25.0\u00B0 C", text(activity, R.id.temperature));
        // nextStarted from BatteryWidgetTest is expected to find a MonitorService start already
        // issued during create.
        assertTrue(BatteryWidgetTest.nextStarted(app, MonitorService.class) != null);

        controller.start().resume();
        // After start, resume and one looper idle, every field is expected to show the 80% sticky
        // reading, including scale 100 and voltage 3900mV.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Charging", text(activity, R.id.state));
        assertEquals("AC charger", text(activity, R.id.plug));
        assertEquals("80%", text(activity, R.id.level));
        assertEquals("100", text(activity, R.id.scale));
        assertEquals("3900mV", text(activity, R.id.voltage));
        assertEquals("31.2\u00B0 C", text(activity, R.id.temperature));
        assertEquals("Li-ion", text(activity, R.id.technology));
        assertEquals("Overheat", text(activity, R.id.health));
        assertEquals("Battery present", text(activity, R.id.present));
    }

    /** The saver, widget and home buttons. */
    @Test
    public void buttonsOpenSaverShowToastAndGoHome() {
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();

        // The message is read through the toast's view: a ViewGroup whose first child is the
        // TextView holding the widget text.
        activity.findViewById(R.id.widget_btn_big).performClick();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(app.getString(R.string.bat_widget_toast),
                ((TextView) ((android.view.ViewGroup) toast.getView()).getChildAt(0)).getText().toString());

        activity.findViewById(R.id.battery_saver_btn_from_battery_info).performClick();
        assertEquals(BSMain.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the saver is expected to also finish this screen.
        assertTrue(activity.isFinishing());

        // A second instance, because the first one is already finishing.
        BatteryActivity second = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        second.findViewById(R.id.btn_home_batteryinfo).performClick();
        Intent home = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP means going home removes any activities above an existing MainActivity in the
        // task instead of stacking a new one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(second.isFinishing());
    }

    /** Leaving the screen stops the monitor only while no widget is placed. */
    @Test
    public void destroyStopsMonitorOnlyWithoutWidget() {
        // With no widget, the full lifecycle ending in destroy is expected to stop MonitorService.
        Robolectric.buildActivity(BatteryActivity.class).setup().pause().stop().destroy();
        assertEquals(MonitorService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Once a BatteryWidget is placed, destroying another screen is expected to stop no service
        // at all.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(BatteryWidget.class, R.layout.widget_view);
        Robolectric.buildActivity(BatteryActivity.class).setup().pause().stop().destroy();
        assertNull(shadowOf(app).getNextStoppedService());
    }

    /** Status, plug and health codes outside the named ones, and a missing battery. */
    @Test
    public void namesOtherCodes() {
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();

        // FULL, USB and DEAD each have their own names, and present false is expected to show No
        // battery.
        app.sendStickyBroadcast(battery(100, BatteryManager.BATTERY_STATUS_FULL,
                BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_DEAD, 0)
                .putExtra(BatteryManager.EXTRA_PRESENT, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Full", text(activity, R.id.state));
        assertEquals("USB", text(activity, R.id.plug));
        assertEquals("Dead", text(activity, R.id.health));
        assertEquals("No battery", text(activity, R.id.present));

        // Codes with no name of their own: UNKNOWN status shows Unknown, the WIRELESS plug shows
        // Not plugged, and COLD health falls back to Unknown.
        app.sendStickyBroadcast(battery(50, BatteryManager.BATTERY_STATUS_UNKNOWN,
                BatteryManager.BATTERY_PLUGGED_WIRELESS, BatteryManager.BATTERY_HEALTH_COLD, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unknown", text(activity, R.id.state));
        assertEquals("Not plugged", text(activity, R.id.plug));
        assertEquals("Unknown", text(activity, R.id.health));
    }
}
