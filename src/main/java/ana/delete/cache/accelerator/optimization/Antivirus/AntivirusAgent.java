/*
 * Runs a started service that, on creation, shows a toast and registers a package-added broadcast
 * receiver on the application context, and on destruction shows another toast and unregisters it.
 * A start intent with the FOREGROUND action promotes it to a foreground service whose
 * notification, built by NotificationHelper, opens DSPro when tapped. The BACKGROUND action
 * demotes it and removes that notification. Its base context is wrapped by LanguageContextWrapper,
 * so each getString call returns text in the language saved in preferences.
 */
package ana.delete.cache.accelerator.optimization.Antivirus;

import ana.delete.cache.accelerator.optimization.DS.DSPro;
import ana.delete.cache.accelerator.optimization.R;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class AntivirusAgent extends Service {

    /**
     * notificationId ties startForeground and stopForeground to the same notification; requestCode
     * keys the PendingIntent that opens DSPro.
     */
    int notificationId = 101, requestCode = 1;
    private Thread backgroundThread;
    private PackageInstallationReceiver packageInstallationReceiver;
    /**
     * Name of the preferences file that attachBaseContext passes to LanguageContextWrapper to look
     * up the saved language.
     */
    private String PREFS_NAME = "MyPrefsFile";

    public AntivirusAgent() {
        super();
    }

    private Notification getCompatNotification() {
        NotificationCompat.Builder builder = new NotificationHelper(this)
                .getNotificationForRealTimeAgent(getApplicationContext(), getString(R.string.agent_title), getString(R.string.agent_system_safe),
                        getString(R.string.agent_scanning), PendingIntent.getActivity(this, requestCode, new Intent(getApplicationContext(),
                                DSPro.class), 0));
        return builder.build();
    }

    class BackgroundRunnable implements Runnable {

        @Override
        public void run() {

        }
    }

    /**
     * Registers on the application context, so unregistering must use that same context. Any
     * exception is swallowed, which can leave the receiver unregistered.
     */
    private void registerBroadcastReceivers() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match none of them.
            intentFilter.addDataScheme("package");
            packageInstallationReceiver = new PackageInstallationReceiver();
            getApplicationContext().registerReceiver(packageInstallationReceiver, intentFilter);

            intentFilter = new IntentFilter();
            intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            intentFilter.setPriority(999);

        } catch (Exception e) {
        }
    }

    /**
     * Exceptions are swallowed so onDestroy still completes when the receiver was never
     * registered, for example after registration failed.
     */
    private void unregisterBroadcastReceivers() {
        try {
            getApplicationContext().unregisterReceiver(packageInstallationReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping happens here, before onCreate, so every resource lookup in the service,
        // including the toasts and notification text, uses the chosen locale.
        super.attachBaseContext(LanguageContextWrapper.configureLanguage(base , PREFS_NAME));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        backgroundThread = new Thread(new BackgroundRunnable());
        Toast.makeText(this, getString(R.string.agent_started), Toast.LENGTH_SHORT).show();
        registerBroadcastReceivers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toast.makeText(this, getString(R.string.agent_stopped), Toast.LENGTH_SHORT).show();
        unregisterBroadcastReceivers();
        if (null != backgroundThread) {
            Thread temp = backgroundThread;
            backgroundThread = null;
            temp.interrupt();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent. In that case, and for any other action, the
        // foreground state is left as it is.
        if ((null != intent) && (null != intent.getAction())) {
            if ("ana.delete.cache.accelerator.optimization.AntivirusAgent.FOREGROUND".equals(intent.getAction())) {
                startForeground(notificationId, getCompatNotification());
            } else if ("ana.delete.cache.accelerator.optimization.AntivirusAgent.BACKGROUND".equals(intent.getAction())) {
                // Passing true also removes the notification shown by startForeground.
                stopForeground(true);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start the service.
        return null;
    }
}
