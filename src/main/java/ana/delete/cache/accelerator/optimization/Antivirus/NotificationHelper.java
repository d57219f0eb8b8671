/*
 * Registers three notification channels (real-time agent, virus detection and blocked calls) and
 * hands out a pre-filled NotificationCompat builder for each, plus a notify helper that posts a
 * built notification. The constructor creates the channels, so on API 26 and above any builder
 * from an instance targets a channel that already exists. The NotificationManager is looked up
 * lazily from the first context given and cached for later calls. AntivirusAgent uses the
 * real-time builder for its foreground notification.
 */
package ana.delete.cache.accelerator.optimization.Antivirus;

import ana.delete.cache.accelerator.optimization.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {

    /**
     * Names are shown to the user in system settings. The IDs must stay stable, because the system
     * keys each channel's settings by its ID.
     */
    public static final String CHANNEL_NAME_FOR_REAL_TIME_AGENT = "Real Time Agent";
    public static final String CHANNEL_NAME_FOR_VIRUS_DETECTION = "Virus detection";
    public static final String CHANNEL_NAME_FOR_BLOCKED_CALLS = "Blocked calls";
    public static final String CHANNEL_ID_FOR_REAL_TIME_AGENT = "ana.delete.cache.accelerator.optimization.REAL_TIME_AGENT_NOTIF_ID";
    public static final String CHANNEL_ID_FOR_VIRUS_DETECTION = "ana.delete.cache.accelerator.optimization.VIRUS_DETECTION_NOTIF_ID";
    public static final String CHANNEL_ID_FOR_BLOCKED_CALLS = "ana.delete.cache.accelerator.optimization.BLOCKED_CALLS_NOTIF_ID";
    /**
     * Filled by getManager on first use. Later calls reuse it even when a different context is
     * passed.
     */
    private NotificationManager notificationManager;

    public NotificationHelper(Context base) {
        createNotificationChannels(base);
    }

    private NotificationManager getManager(Context context) {
        if (null == notificationManager) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Channels exist only from API 26. On older releases nothing is created and the builders'
     * channel IDs are ignored. Calling createNotificationChannel again with an existing ID does
     * not reset settings the user has changed, so building a new helper each time keeps those
     * settings.
     */
    public void createNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Notifications for Real Time Agent
            NotificationChannel channelNotificationsForRealTimeAgent = new NotificationChannel(CHANNEL_ID_FOR_REAL_TIME_AGENT, CHANNEL_NAME_FOR_REAL_TIME_AGENT,
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Lights, red light colour, badge and public lock-screen visibility are set the same
            // way for all three channels.
            channelNotificationsForRealTimeAgent.enableLights(true);
            channelNotificationsForRealTimeAgent.setLightColor(Color.RED);
            channelNotificationsForRealTimeAgent.setShowBadge(true);
            channelNotificationsForRealTimeAgent.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getManager(context).createNotificationChannel(channelNotificationsForRealTimeAgent);

            //Notifications for Virus Detection
            NotificationChannel channelNotificationsForVirusDetection = new NotificationChannel(CHANNEL_ID_FOR_VIRUS_DETECTION, CHANNEL_NAME_FOR_VIRUS_DETECTION,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channelNotificationsForVirusDetection.enableLights(true);
            channelNotificationsForVirusDetection.setLightColor(Color.RED);
            channelNotificationsForVirusDetection.setShowBadge(true);
            channelNotificationsForVirusDetection.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getManager(context).createNotificationChannel(channelNotificationsForVirusDetection);

            //Notifications for Blocked Calls
            NotificationChannel channelNotificationsForBlockedCalls = new NotificationChannel(CHANNEL_ID_FOR_BLOCKED_CALLS, CHANNEL_NAME_FOR_BLOCKED_CALLS,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channelNotificationsForBlockedCalls.enableLights(true);
            channelNotificationsForBlockedCalls.setLightColor(Color.RED);
            channelNotificationsForBlockedCalls.setShowBadge(true);
            channelNotificationsForBlockedCalls.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getManager(context).createNotificationChannel(channelNotificationsForBlockedCalls);
        }
    }

    /**
     * Blocked-call notifications dismiss themselves when tapped and carry no ticker. The large
     * icon is decoded from the launcher mipmap on every call, as in the other builders.
     */
    public NotificationCompat.Builder getNotificationForBlockedCalls(Context context, String title, String body, PendingIntent intent) {
        return new NotificationCompat.Builder(context, CHANNEL_ID_FOR_BLOCKED_CALLS)
                .setSmallIcon(R.drawable.ic_noti_problems)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(body)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(intent);
    }

    /**
     * Auto-cancel is left unset, so tapping opens the intent without removing the notification;
     * AntivirusAgent uses it as its foreground notification.
     */
    public NotificationCompat.Builder getNotificationForRealTimeAgent(Context context, String title, String body, String ticker, PendingIntent intent) {
        return new NotificationCompat.Builder(context, CHANNEL_ID_FOR_REAL_TIME_AGENT)
                .setSmallIcon(R.drawable.ic_noti_problems)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(body)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(intent);
    }

    /**
     * autoCancel false keeps the virus alert in the shade after the user taps it to open the
     * intent.
     */
    public NotificationCompat.Builder getNotificationForVirusDetection(Context context, String title, String body, String ticker, PendingIntent intent) {
        return new NotificationCompat.Builder(context, CHANNEL_ID_FOR_VIRUS_DETECTION)
                .setSmallIcon(R.drawable.ic_noti_problems)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(body)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setContentIntent(intent);
    }

    /**
     * Posting again with the same id replaces the earlier notification instead of adding another.
     */
    public void notify(Context context, int id, NotificationCompat.Builder notification) {
        getManager(context).notify(id, notification.build());
    }
}
