/*
 * Ties MonitorService's lifetime to the placed battery widgets. The service starts when the first
 * widget is enabled and on every update, and stops once no widget ids remain after a deletion. On
 * update, UpdateService is also asked to redraw the given ids from saved state. Any
 * IllegalStateException from starting or stopping a service is swallowed.
 */
package ana.delete.cache.accelerator.optimization.Battery;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class BatteryWidget extends AppWidgetProvider {

	public static int getNumberOfWidgets(Context context) {
		// Looks up every placed instance of this provider and counts a null array as zero.
		int widgetIds[] = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, BatteryWidget.class));

		if (widgetIds != null)
			return widgetIds.length;
		else
			return 0;
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);

		// The service is stopped only when no widget ids remain for this provider.
		if (getNumberOfWidgets(context) == 0) {
			try {
				context.stopService(new Intent(context, MonitorService.class));
			} catch (IllegalStateException ignored) {

			}
		}
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

		try {
			context.startService(new Intent(context, MonitorService.class));
		} catch (IllegalStateException ignored) {

		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		try {
			context.startService(new Intent(context, MonitorService.class));

			Intent serviceIntent = new Intent(context, UpdateService.class);
			serviceIntent.setAction(UpdateService.ACTION_WIDGET_UPDATE);
			serviceIntent.putExtra(UpdateService.EXTRA_WIDGET_IDS, appWidgetIds);

			context.startService(serviceIntent);
		} catch (IllegalStateException ignored) {

		}
	}
}
