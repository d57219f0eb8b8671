/*
 * Reads the connection state once in onCreate and shows a network type label plus a Wi-Fi signal
 * level.
 */
package ana.delete.cache.accelerator.optimization.smart;

import ana.delete.cache.accelerator.optimization.R;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the active network (Wi-Fi, mobile or none) and the Wi-Fi signal level out of 5, computed
 * as ThreeFragment does.
 */
public class NetworkLimitSmartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_limit_smart);

        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Stays on none when there is no active network, when it is not connected, or when it is
        // connected through another type such as Ethernet.
        int networkText = R.string.network_smart_none;
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkText = R.string.network_smart_wifi;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkText = R.string.network_smart_mobile;
            }
        }
        ((TextView) findViewById(R.id.network_smart_type)).setText(networkText);

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // calculateSignalLevel with 6 levels maps the RSSI to 0 through 5. This runs even when
        // Wi-Fi is off or is not the active network, so the level reflects whatever connection
        // info WifiManager returns.
        int wifiLevel = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 6);
        ((TextView) findViewById(R.id.network_smart_wifi_level)).setText(getString(R.string.network_smart_wifi_level, wifiLevel));
    }
}
