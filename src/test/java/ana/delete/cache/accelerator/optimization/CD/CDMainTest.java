/*
 * Checks that the cooling screen reads the temperature from the sticky battery broadcast, starts
 * AfterCD straight away and records the current hour label in the package-named private
 * preferences, the label the main screen later compares against.
 */
package ana.delete.cache.accelerator.optimization.CD;

import static ana.delete.cache.accelerator.optimization.RB.RBActivityTest.*;
import static ana.delete.cache.accelerator.optimization.Screens.text;
import static org.junit.Assert.*;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.after.AfterCD;
import android.app.Application;
import android.content.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CDMainTest {

    @Test
    public void coolerShowsTemperatureStoresHourLabelAndOpensAfterCD() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sent sticky so the screen can still read it when it starts afterwards; 415 must show as
        // 41 °C, with the last digit dropped.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 415));

        CDMain cooler = Robolectric.buildActivity(CDMain.class).setup().get();
        assertEquals("Temperature: 41 °C",
                text(cooler, R.id.tx_temp_cdmain));
        assertEquals(AfterCD.class.getName(), next(cooler).getComponent().getClassName());
        assertEquals(hour(), app.getSharedPreferences("ana.delete.cache.accelerator.optimization",
                Context.MODE_PRIVATE).getString("CDdatelabel", null));
    }
}
