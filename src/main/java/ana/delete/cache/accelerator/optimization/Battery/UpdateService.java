/*
 * Handles four actions one at a time on the IntentService worker thread. For a battery change, it
 * builds BatteryInfo from the intent, redraws every placed widget, and saves the info to default
 * shared preferences. For a widget update, it rebuilds the info from those saved preferences and
 * redraws only the ids passed in the extra. Battery-okay vibrates, and battery-low does nothing.
 */
package ana.delete.cache.accelerator.optimization.Battery;

import ana.delete.cache.accelerator.optimization.R;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

public class UpdateService extends IntentService {
	/**
	 * onHandleIntent compares these strings with equals, so any sender must use them exactly.
	 */
	public static final String ACTION_BATTERY_CHANGED = "com.example.batteryapp.Battery.action.BATTERY_CHANGED";
	public static final String ACTION_BATTERY_LOW = "com.example.batteryapp.Battery.action.BATTERY_LOW";
	public static final String ACTION_BATTERY_OKAY = "com.example.batteryapp.Battery.action.BATTERY_OKAY";
	public static final String ACTION_WIDGET_UPDATE = "com.example.batteryapp.Battery.action.WIDGET_UPDATE";

	/**
	 * Carries the int array of widget ids that BatteryWidget.onUpdate passes in.
	 */
	public static final String EXTRA_WIDGET_IDS = "com.example.batteryapp.Battery.extra.WIDGET_IDS";

	public UpdateService() {
		super("UpdateService");
	}

	/**
	 * Each percent image covers a range that includes its upper bound and excludes its lower one,
	 * so only one shows for levels 1 to 100. For example, 85 and 90 both show percent90, and 91
	 * shows percent100. A level of 0 or above 100 hides all ten.
	 */
	private RemoteViews createRemoteViews(int battery_level, boolean charging) {
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_view);
		views.setImageViewResource(R.id.battery_view, R.drawable.battery_original);
		views.setViewVisibility(R.id.percent100, battery_level <= 100 && battery_level > 90 ? View.VISIBLE : View.INVISIBLE);
		views.setViewVisibility(R.id.percent90, battery_level <= 90 && battery_level > 80 ? View.VISIBLE : View.INVISIBLE);
		views.setViewVisibility(R.id.percent80, battery_level <= 80 && battery_level >70 ? View.VISIBLE : View.INVISIBLE);
		views.setViewVisibility(R.id.percent70, battery_level <= 70 && battery_level > 60 ? View.VISIBLE : View.INVISIBLE);
		views.setViewVisibility(R.id.percent60, battery_level <= 60 && battery_level > 50 ? View.VISIBLE : View.INVISIBLE);
		views.setViewVisibility(R.id.percent50, battery_level <= 50 && battery_level > 40 ? View.VISIBLE : View.INVISIBLE);
		views.setViewVisibility(R.id.percent40, battery_level <= 40 && battery_level > 30 ? View.VISIBLE : View.INVISIBLE);
		views.setViewVisibility(R.id.percent30, battery_level <= 30 && battery_level > 20 ? View.VISIBLE : View.INVISIBLE);
		views.setViewVisibility(R.id.percent20, battery_level <= 20 && battery_level > 10 ? View.VISIBLE : View.INVISIBLE);
		views.setViewVisibility(R.id.percent10, battery_level <= 10 && battery_level > 0 ? View.VISIBLE : View.INVISIBLE);
		views.setViewVisibility(R.id.charge_view, charging ? View.VISIBLE : View.INVISIBLE);
		views.setTextViewText(R.id.batterytext, String.valueOf(battery_level) + "%");

		Intent batteryIntent = new Intent(this, BatteryActivity.class);

		// Tapping the widget opens BatteryActivity, using request code 0 and no flags.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, batteryIntent, 0);

		views.setOnClickPendingIntent(R.id.widget_view, pendingIntent);

		return views;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent is skipped.
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_BATTERY_CHANGED.equals(action)) {
				BatteryInfo batteryInfo = new BatteryInfo(intent);

				RemoteViews views = createRemoteViews(batteryInfo.getLevel(), batteryInfo.isCharging());

				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
				ComponentName widget = new ComponentName(this, BatteryWidget.class);
				// Updates every placed instance of the widget at once, by the ids of its component.
				appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(widget), views);

				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
				BatteryInfo oldBatteryInfo = new BatteryInfo(sharedPreferences);

				int old_level = oldBatteryInfo.getLevel();
				int new_level = batteryInfo.getLevel();

				// This saved state is what the widget-update branch and BatteryActivity.onCreate
				// display later.
				batteryInfo.saveToSharedPreferences(sharedPreferences);
			}
			else if (ACTION_BATTERY_LOW.equals(action)) {
			}
			else if (ACTION_BATTERY_OKAY.equals(action)) {
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrates for 1500 milliseconds.
				v.vibrate(1500);
			}
			else if (ACTION_WIDGET_UPDATE.equals(action)) {
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
				// Uses the last state saved by the battery-changed branch, not a live reading.
				BatteryInfo batteryInfo = new BatteryInfo(sharedPreferences);

				RemoteViews remoteViews = createRemoteViews(batteryInfo.getLevel(), batteryInfo.isCharging());

				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
				// Redraws only the ids in the extra, not every placed widget.
				appWidgetManager.updateAppWidget(intent.getIntArrayExtra(EXTRA_WIDGET_IDS), remoteViews);
			}
		}
	}
}
