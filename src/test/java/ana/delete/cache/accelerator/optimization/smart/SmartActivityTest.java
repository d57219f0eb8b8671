/*
 * A Robolectric test covers the smart screen's two switches and the antivirus agent service they
 * control. open() rebuilds the screen with the user reloaded, so a switch state read there has
 * come through storage. Clicks start the agent, and nextAgentStart skips service starts without a
 * component to reach the agent's intent, which a ServiceController then runs. installed()
 * announces a package and looks up the notification posted for it, so later calls see what the
 * running agent did and a call after destroy finds nothing.
 */
package ana.delete.cache.accelerator.optimization.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Checkable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import ana.delete.cache.accelerator.optimization.Antivirus.AntivirusAgent;
import ana.delete.cache.accelerator.optimization.Antivirus.NotificationHelper;
import ana.delete.cache.accelerator.optimization.Antivirus.ScanProgress;
import ana.delete.cache.accelerator.optimization.Antivirus.ScanProgressTest;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.app.App;

@RunWith(RobolectricTestRunner.class)
public class SmartActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The screen built by the last open(); switch clicks go to it, so open() must run first.
     */
    private SmartActivity smart;

    /** A new visit: the user loaded again from storage. Returns "scan,clean" switch states. */
    private String open() {
        App.setCurrentUser(null);
        smart = Robolectric.buildActivity(SmartActivity.class).setup().get();
        // For example, "true,false" means auto scan on and auto clean off.
        return ((Checkable) smart.findViewById(R.id.smartact_auto_scan)).isChecked() + ","
                + ((Checkable) smart.findViewById(R.id.smartact_auto_clean)).isChecked();
    }

    /** The next start of the agent (the SDKs start services of their own, without a component). */
    private Intent nextAgentStart() {
        Intent intent;
        // Each call removes one queued start, so starts by other components are consumed; if the
        // queue empties first, intent is null and the next line fails with a NullPointerException.
        while ((intent = shadowOf(app).getNextStartedService()) != null && intent.getComponent() == null) {
        }
        assertEquals(AntivirusAgent.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Installs the package, announces it, returns the notification posted for it (or null). */
    private Notification installed(String packageName, String label, String installer) {
        ScanProgressTest.install(packageName, label, installer);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        // Idling the main looper runs the broadcast receivers before the notification is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        // The agent is expected to post under the package name's hash code as id; no notification
        // under that id gives null.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(packageName.hashCode());
    }

    private static String text(Notification notification, String key) {
        // A missing extra becomes the text "null" rather than an exception here.
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    @Test
    public void switchesPersistAndAutoScanRunsTheAgentThatChecksNewApps() {
        assertEquals("false,false", open());
        smart.findViewById(R.id.smartact_auto_scan).performClick();
        smart.findViewById(R.id.smartact_auto_clean).performClick();

        Intent start = nextAgentStart();
        assertEquals("ana.delete.cache.accelerator.optimization.AntivirusAgent.FOREGROUND", start.getAction());
        // Flags 0 and start id 1; the same controller later takes start id 2, so both commands
        // reach one service instance.
        ServiceController<AntivirusAgent> agent = Robolectric.buildService(AntivirusAgent.class, start).create().startCommand(0, 1);
        Notification foreground = shadowOf(agent.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.agent_title), text(foreground, Notification.EXTRA_TITLE));

        // An installer other than the Play Store package com.android.vending must be reported as
        // an unknown source; the next install, from com.android.vending, must be reported safe.
        Notification detection = installed("com.side.app", "Side App", "com.other.store");
        assertEquals(NotificationHelper.CHANNEL_ID_FOR_VIRUS_DETECTION, detection.getChannelId());
        assertEquals("New app installed", text(detection, Notification.EXTRA_TITLE));
        assertEquals("Side App: Unknown source", text(detection, Notification.EXTRA_TEXT));
        assertEquals(ScanProgress.class.getName(),
                shadowOf(detection.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Play App: Safe (installed from Google Play)",
                text(installed("com.play.app", "Play App", "com.android.vending"), Notification.EXTRA_TEXT));

        // Reopening reloads the user, so both switches reading true shows the clicks were stored.
        assertEquals("true,true", open());
        smart.findViewById(R.id.smartact_auto_scan).performClick();
        // Turning auto scan off must both start the agent with a new intent and stop the service;
        // that intent is then delivered to the running agent, which must leave the foreground.
        Intent background = nextAgentStart();
        assertEquals(AntivirusAgent.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        agent.withIntent(background).startCommand(0, 2);
        assertTrue(shadowOf(agent.get()).isForegroundStopped());
        agent.destroy();
        assertNull(installed("com.later.app", "Later App", null)); // stopped: no more checks
        // Auto clean keeps its earlier state while auto scan is off again.
        assertEquals("false,true", open());
    }
}
