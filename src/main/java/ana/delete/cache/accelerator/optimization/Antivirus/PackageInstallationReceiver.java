package ana.delete.cache.accelerator.optimization.Antivirus;

import ana.delete.cache.accelerator.optimization.R;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered at runtime by AntivirusAgent: checks each newly installed package with the scan's
 * per-app rule and posts a notification naming the app and its verdict; the tap opens ScanProgress.
 */
public class PackageInstallationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only package additions carry a package: URI. Any other action, or a missing URI, is
        // ignored.
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        // For a package: URI the scheme-specific part is the package name itself.
        String packageName = intent.getData().getSchemeSpecificPart();

        InfectionFound finding = ScanProgress.checkPackage(context, packageName);
        // checkPackage returns null when the app passes, so the safe string takes the place of a
        // verdict.
        String verdict = finding != null ? finding.getVirusName() : context.getString(R.string.scan_verdict_safe);
        String body = ScanProgress.getAppName(context, packageName) + ": " + verdict;

        // The request code is always 0 and the Intent has no "slot" extra, so the tap opens
        // ScanProgress for an app scan.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, ScanProgress.class), 0);

        NotificationHelper notificationHelper = new NotificationHelper(context);
        // One notification per package, so two installs in a row both stay visible.
        notificationHelper.notify(context, packageName.hashCode(), notificationHelper.getNotificationForVirusDetection(context,
                context.getString(R.string.scan_new_app_title), body, body, pendingIntent));
    }
}
