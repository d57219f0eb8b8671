/*
 * Installs two ordinary apps, opens the app-share list and taps the share button of its second
 * row. The expected chooser wraps a plain-text send of that app's store page link.
 */
package ana.delete.cache.accelerator.optimization.appshare;

import static ana.delete.cache.accelerator.optimization.permission.manager.PermissionActivityTest.install;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import ana.delete.cache.accelerator.optimization.R;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppShareMainTest {

    @Test
    public void sharesTheChosenAppsStoreLink() {
        // Flags 0 marks both as non-system installs, and the list is expected to hold exactly
        // these two rows.
        install("com.example.maps", 0, android.Manifest.permission.INTERNET);
        install("com.example.notes", 0, android.Manifest.permission.INTERNET);
        Activity activity = Robolectric.buildActivity(AppShareMain.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.appshare_list);
        assertEquals(2, list.getChildCount());
        // Row 1 must be com.example.notes, as the shared link below confirms.
        list.getChildAt(1).findViewById(R.id.tools_app_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The link is the store details URL with the chosen package name appended as the id
        // parameter.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notes",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
