/*
 * A Robolectric test sets the active network through the ConnectivityManager shadow to none, then
 * mobile data, then Wi-Fi. It builds the screen anew for each state and reads its network and
 * Wi-Fi signal labels.
 */
package ana.delete.cache.accelerator.optimization.smart;

import static ana.delete.cache.accelerator.optimization.permission.manager.PermissionActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ana.delete.cache.accelerator.optimization.R;
import android.content.Context;
import android.net.*;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class NetworkLimitSmartActivityTest {

    /**
     * A negative type leaves no active network; any other value is used as the ConnectivityManager
     * type of a connected network, 0 being TYPE_MOBILE and 1 TYPE_WIFI.
     */
    public static void network(int type) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void showsWifiMobileOrNoNetworkAndTheWifiLevel() {
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        String[] shown = {"Active network: none", "Active network: mobile data", "Active network: Wi-Fi"};
        for (int type = -1; type <= 1; type++) {
            network(type);
            View screen = Robolectric.buildActivity(NetworkLimitSmartActivity.class).setup().get()
                    .getWindow().getDecorView();
            // type + 1 maps -1, 0 and 1 onto the three expected texts.
            assertEquals(shown[type + 1], text(screen, R.id.network_smart_type));
            // The Wi-Fi level must read 2 of 5 for every network state, from the 0.5 signal set
            // before the loop.
            assertEquals("Wi-Fi signal: 2 / 5", text(screen, R.id.network_smart_wifi_level));
        }
    }
}
