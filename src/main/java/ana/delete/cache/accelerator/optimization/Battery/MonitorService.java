/*
 * While the service runs, a receiver registered in onCreate and removed in onDestroy turns each
 * battery changed, low or okay broadcast into a startService call to UpdateService with the
 * matching action. onStartCommand only asks to be restarted, so the listening lasts as long as the
 * service instance does.
 */
package ana.delete.cache.accelerator.optimization.Battery;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Listens to the battery broadcasts while it runs and hands each one to UpdateService under
 * UpdateService's own action.
 */
public class MonitorService extends Service {

	/**
	 * A single receiver instance, so onDestroy unregisters the same object that onCreate
	 * registered.
	 */
	private final BroadcastReceiver batteryReceiver = new BatteryReceiver();

	class BatteryReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Intent serviceIntent = new Intent(context, UpdateService.class);

			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				serviceIntent.setAction(UpdateService.ACTION_BATTERY_CHANGED);
				// BatteryInfo reads the level, status and the rest from these copied extras.
				serviceIntent.putExtras(intent);
			} else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
				serviceIntent.setAction(UpdateService.ACTION_BATTERY_LOW);
			} else if (Intent.ACTION_BATTERY_OKAY.equals(action)) {
				serviceIntent.setAction(UpdateService.ACTION_BATTERY_OKAY);
			} else {
				// Any other action starts nothing.
				return;
			}

			context.startService(serviceIntent);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_BATTERY_LOW);
		filter.addAction(Intent.ACTION_BATTERY_OKAY);

		// Battery changed is a sticky broadcast, so registering delivers the latest reading at
		// once.
		registerReceiver(batteryReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, and onCreate
		// then registers the receiver again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(batteryReceiver);

		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service cannot be bound; it only runs when started.
		return null;
	}
}
