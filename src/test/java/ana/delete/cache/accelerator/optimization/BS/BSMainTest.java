/*
 * Sends a sticky battery broadcast and checks that BSMain shows the level, temperature and status
 * from it. It then follows the optimise button through BsOptActi to AlreadyBS, which is expected
 * to hold exactly one view in its banner frame.
 */
package ana.delete.cache.accelerator.optimization.BS;

import static ana.delete.cache.accelerator.optimization.RB.RBActivityTest.*;
import static ana.delete.cache.accelerator.optimization.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.after.AlreadyBS;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BSMainTest {

    @Test
    public void saverShowsBatteryAndOptimizesIntoAlreadyBSWithProBanner() throws Exception {
        // Sent sticky, so a receiver registered for ACTION_BATTERY_CHANGED after this call still
        // receives it, including the screen built below.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 57).putExtra("temperature", 367)
                .putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));

        BSMain saver = Robolectric.buildActivity(BSMain.class).setup().get();
        assertEquals("Level: 57 %", text(saver, R.id.tx_level_bsmain));
        // Temperature arrives in tenths of a degree: 367 is 36.7, and the expected text shows 36,
        // without the fraction.
        assertEquals("Temperature: 36 °C", text(saver, R.id.tx_temp_bsmain));
        assertEquals("Charging", text(saver, R.id.tx_status_bsmain));
        saver.findViewById(R.id.btn_opt_bsmain).performClick();
        Intent optimize = shadowOf(saver).getNextStartedActivity();
        assertEquals(BsOptActi.class.getName(), optimize.getComponent().getClassName());

        BsOptActi opt = Robolectric.buildActivity(BsOptActi.class, optimize).setup().get();
        // next, from the RBActivityTest static import, is expected to yield the intent BsOptActi
        // goes on to start, aimed at AlreadyBS.
        Intent done = next(opt);
        assertEquals(AlreadyBS.class.getName(), done.getComponent().getClassName());
        AlreadyBS already = Robolectric.buildActivity(AlreadyBS.class, done).setup().get();
        // The banner frame is expected to be filled with one child view.
        assertEquals(1, ((ViewGroup) already.findViewById(R.id.flBanner)).getChildCount());
    }
}
