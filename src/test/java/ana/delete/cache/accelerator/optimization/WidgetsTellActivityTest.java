/*
 * Taps both widget images and expects two toasts, the latest showing the widgets how-to string
 * from resources.
 */
package ana.delete.cache.accelerator.optimization;

import static ana.delete.cache.accelerator.optimization.permission.manager.PermissionActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTellActivityTest {

    @Test
    public void bothWidgetImagesShowTheHowToToast() {
        Activity activity = Robolectric.buildActivity(WidgetsTellActivity.class).setup().get();
        activity.findViewById(R.id.btn_booster_widget_tell).performClick();
        activity.findViewById(R.id.btn_cleaner_widget_tell).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        // The toast text is read from the first child of the toast's own view group, so this check
        // depends on that layout keeping its TextView first.
        assertEquals(activity.getString(R.string.widgets_tell_toast),
                ((android.widget.TextView) ((android.view.ViewGroup) ShadowToast.getLatestToast().getView())
                        .getChildAt(0)).getText().toString());
    }
}
