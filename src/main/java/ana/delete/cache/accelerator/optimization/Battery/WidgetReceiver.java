/*
 * On every broadcast it receives, starts MonitorService, but only while at least one battery
 * widget is placed.
 */
package ana.delete.cache.accelerator.optimization.Battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WidgetReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (BatteryWidget.getNumberOfWidgets(context) > 0)
			context.startService(new Intent(context, MonitorService.class));
	}
}
