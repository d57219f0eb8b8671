/*
 * Drives the battery widget end to end under Robolectric. Broadcasts or widget placement queue
 * service starts; the helpers pull those starts off the application's started-service queue, run
 * them to completion and then read the placed widget's views back. The tests check that
 * MonitorService forwards battery changes and low and okay events to UpdateService under distinct
 * actions. They check that UpdateService draws a level band, a charging mark and a percent and
 * saves the reading to default preferences, and that boot or placement starts the monitor only
 * when a widget exists. The started-service queue is shared state, so each test drains stale
 * starts before the step it checks.
 */
package ana.delete.cache.accelerator.optimization.Battery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import ana.delete.cache.accelerator.optimization.R;

@RunWith(RobolectricTestRunner.class)
public class BatteryWidgetTest {
    /**
     * Position i stands for band i + 1, and drawn relies on this order, so reordering the array
     * shifts every expected band.
     */
    private static final int[] BANDS = {R.id.percent10, R.id.percent20, R.id.percent30, R.id.percent40,
            R.id.percent50, R.id.percent60, R.id.percent70, R.id.percent80, R.id.percent90, R.id.percent100};

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private static Intent battery(int level, int status) {
        // Fixes the remaining arguments, including a good health and the 300 that
        // batteryChangeRedrawsWidgetAndSavesReading later reads back as the saved temperature.
        return BatteryActivityTest.battery(level, status, 0, BatteryManager.BATTERY_HEALTH_GOOD, 300);
    }

    /** The next started intent for the given service, skipping other services' starts. */
    static Intent nextStarted(Application app, Class<?> service) {
        Intent intent;
        // Each poll removes the intent from the queue, so starts of other services met on the way
        // are discarded for good and a later call cannot see them; an empty queue ends the loop
        // with null.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Intents without a component are skipped rather than dereferenced.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        return null;
    }

    private Intent nextUpdate() {
        return nextStarted(app, UpdateService.class);
    }

    /** Runs UpdateService the way the system does and waits for its worker to finish. */
    private void runUpdate(Intent intent) throws InterruptedException {
        // Calling create and then startCommand follows the system's start sequence, using start id
        // 1.
        ServiceController<UpdateService> controller = Robolectric.buildService(UpdateService.class, intent).create();
        controller.startCommand(0, 1);
        // Polls at most 100 times with 50 ms sleeps, about five seconds, and runs main-looper work
        // each round so results the worker posts back are delivered; the assertion after the loop
        // fails the test if the service never stopped itself.
        for (int i = 0; i < 100 && !shadowOf(controller.get()).isStoppedBySelf(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    /** Shown band (1..10, 0 for none), charging mark and percent text of a placed widget. */
    private String drawn(int widgetId) {
        View view = widgets.getViewFor(widgetId);
        int band = 0;
        for (int i = 0; i < BANDS.length; i++) {
            if (view.findViewById(BANDS[i]).getVisibility() == View.VISIBLE) {
                // Multiplying by 100 keeps several visible bands apart: only the sixth visible
                // gives 6, while the first and second both visible give 1 * 100 + 2 = 102, which
                // no expected string matches.
                band = band * 100 + i + 1;
            }
        }
        boolean charging = view.findViewById(R.id.charge_view).getVisibility() == View.VISIBLE;
        return band + (charging ? " charging " : " ") + ((TextView) view.findViewById(R.id.batterytext)).getText();
    }

    /** MonitorService hands a battery change to UpdateService, which redraws and saves it. */
    @Test
    public void batteryChangeRedrawsWidgetAndSavesReading() throws Exception {
        int id = widgets.createWidget(BatteryWidget.class, R.layout.widget_view);
        ServiceController<MonitorService> monitor = Robolectric.buildService(MonitorService.class).create();
        // Drains the starts made by widget and monitor creation so the next lookup finds only what
        // the broadcast causes.
        while (shadowOf(app).getNextStartedService() != null) { }

        app.sendBroadcast(battery(57, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = nextUpdate();
        assertEquals(UpdateService.ACTION_BATTERY_CHANGED, update.getAction());
        runUpdate(update);

        // Level 57 falls in band 6 because that band covers 51 to 60, and charging status shows
        // the mark.
        assertEquals("6 charging 57%", drawn(id));
        BatteryInfo saved = new BatteryInfo(PreferenceManager.getDefaultSharedPreferences(app));
        assertEquals(57, saved.getLevel());
        assertTrue(saved.isCharging());
        assertEquals(300, saved.getTemperature());

        // Once destroyed, the monitor no longer reacts, so the same kind of broadcast queues no
        // UpdateService start.
        monitor.destroy();
        app.sendBroadcast(battery(20, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextUpdate());
    }

    /** A widget update request starts the monitor and redraws the ids from the saved reading. */
    @Test
    public void widgetUpdateRedrawsFromSavedReading() throws Exception {
        // Seeds preferences with a discharging 15 reading before the widget exists, so the redraw
        // can only take its values from storage.
        new BatteryInfo(battery(15, BatteryManager.BATTERY_STATUS_DISCHARGING))
                .saveToSharedPreferences(PreferenceManager.getDefaultSharedPreferences(app));

        int id = widgets.createWidget(BatteryWidget.class, R.layout.widget_view);
        // The monitor start must sit before the update start in the queue, because this search
        // discards the update intent if it meets it first.
        assertTrue(nextStarted(app, MonitorService.class) != null);
        Intent update = nextUpdate();
        assertEquals(UpdateService.ACTION_WIDGET_UPDATE, update.getAction());
        assertArrayEquals(new int[] {id}, update.getIntArrayExtra(UpdateService.EXTRA_WIDGET_IDS));
        runUpdate(update);

        // 15 falls in band 2 (11 to 20), and discharging shows no mark.
        assertEquals("2 15%", drawn(id));
    }

    /** Band edges (upper bound inclusive, none at 0) and full counting as charging. */
    @Test
    public void levelBandsAndChargingMark() throws Exception {
        int id = widgets.createWidget(BatteryWidget.class, R.layout.widget_view);
        // Each level sits on or next to a band edge: 91 and 100 both give 10, 90 gives 9, 11 gives
        // 2, 10 and 1 give 1, and 0 shows no band.
        int[] levels = {100, 91, 90, 11, 10, 1, 0};
        String[] expected = {"10 charging 100%", "10 91%", "9 90%", "2 11%", "1 10%", "1 1%", "0 0%"};
        for (int i = 0; i < levels.length; i++) {
            // Only 100 uses the full status, which must still draw the charging mark; the rest use
            // not-charging, which must not.
            int status = levels[i] == 100 ? BatteryManager.BATTERY_STATUS_FULL : BatteryManager.BATTERY_STATUS_NOT_CHARGING;
            // The widget id is reused, so each redraw must also hide the band left visible by the
            // previous level.
            runUpdate(new Intent(app, UpdateService.class).setAction(UpdateService.ACTION_BATTERY_CHANGED)
                    .putExtras(battery(levels[i], status)));
            assertEquals(expected[i], drawn(id));
        }
    }

    /** Low and okay reach UpdateService under their own actions; only okay vibrates. */
    @Test
    public void lowAndOkayActions() throws Exception {
        // No widget is placed here; creating the monitor alone is enough for it to forward the low
        // and okay broadcasts.
        Robolectric.buildService(MonitorService.class).create();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(Looper.getMainLooper()).idle();
        Intent low = nextUpdate();
        assertEquals(UpdateService.ACTION_BATTERY_LOW, low.getAction());
        runUpdate(low);
        // A low event must not start the vibrator.
        assertFalse(shadowOf(vibrator).isVibrating());

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_OKAY));
        shadowOf(Looper.getMainLooper()).idle();
        Intent okay = nextUpdate();
        assertEquals(UpdateService.ACTION_BATTERY_OKAY, okay.getAction());
        runUpdate(okay);
        // The okay event must vibrate for 1500 ms.
        assertEquals(1500, shadowOf(vibrator).getMilliseconds());
    }

    /** After a boot the monitor starts only when a widget is placed. */
    @Test
    public void bootStartsMonitorOnlyWithWidget() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // With no widget placed, a boot broadcast must start no monitor.
        assertNull(nextStarted(app, MonitorService.class));

        widgets.createWidget(BatteryWidget.class, R.layout.widget_view);
        // Drains the starts caused by placing the widget so only the second boot's start can
        // satisfy the check.
        while (shadowOf(app).getNextStartedService() != null) { }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nextStarted(app, MonitorService.class) != null);
    }
}
