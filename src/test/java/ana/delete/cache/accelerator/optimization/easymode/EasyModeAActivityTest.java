/*
 * Walks the three pages of the easy-mode pager. It taps every button on each page and checks the
 * screen each one starts. It then checks that the share button's intent carries a send intent, and
 * that an immediate second share tap starts nothing.
 */
package ana.delete.cache.accelerator.optimization.easymode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ana.delete.cache.accelerator.optimization.BS.BSMain;
import ana.delete.cache.accelerator.optimization.Battery.BatteryActivity;
import ana.delete.cache.accelerator.optimization.CC.CCjActivity;
import ana.delete.cache.accelerator.optimization.DT.DTMain;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.appshare.AppShareMain;
import ana.delete.cache.accelerator.optimization.smart.SmartActivity;
import ana.delete.cache.accelerator.optimization.ui.ApMActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class EasyModeAActivityTest {

    /**
     * Idles 1.1 s so the tap falls after the previous click's debounce. It returns the intent the
     * tap started, or null.
     */
    public static Intent tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void threePagesAndTheirButtons() {
        Activity activity = Robolectric.buildActivity(EasyModeAActivity.class).setup().get();
        // Each inner array is one pager page and lines up index by index with the same row of
        // opens; RBActivity is reached from both page 0 and page 2.
        int[][] pages = {{R.id.btn_smarty_em, R.id.btn_clean_em, R.id.btn_boost_em, R.id.btn_saver_em},
                {R.id.btn_shareapps_em, R.id.btn_deviceinfo_em, R.id.btn_battery_em},
                {R.id.btn_powerb_em, R.id.btn_uninstaller_em}};
        Class<?>[][] opens = {{SmartActivity.class, CCjActivity.class, RBActivity.class, BSMain.class},
                {AppShareMain.class, DTMain.class, BatteryActivity.class}, {RBActivity.class, ApMActivity.class}};
        for (int page = 0; page < 3; page++) {
            ((ViewPager) activity.findViewById(R.id.easymode_pager)).setCurrentItem(page);
            for (int i = 0; i < pages[page].length; i++) {
                assertEquals(opens[page][i].getName(), tap(activity, pages[page][i]).getComponent().getClassName());
            }
        }
        // The started intent wraps the actual send intent under EXTRA_INTENT.
        Intent share = tap(activity, R.id.btn_share_em).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // This tap comes right after the previous one with no looper time passing, so it is
        // swallowed and nothing new is started.
        activity.findViewById(R.id.btn_share_em).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
