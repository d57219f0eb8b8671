/*
 * Checks that the feedback button starts a chooser whose wrapped intent is a send action carrying
 * exactly one recipient address.
 */
package ana.delete.cache.accelerator.optimization.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ana.delete.cache.accelerator.optimization.R;
import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    @Test
    public void feedbackButtonOffersTheFeedbackMail() {
        Activity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        activity.findViewById(R.id.support_feedback_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent in EXTRA_INTENT, so the send action and address
        // are checked there.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@app-site.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
