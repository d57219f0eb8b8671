/*
 * Shows a screen with a status image and a test button, and each press vibrates for 150 ms and
 * then checks the active network. The check shows a toast and swaps the image for Wi-Fi, mobile
 * data or no connection. onCreate must find the image view before the button can be pressed,
 * because the check writes to it. The two connection flags are static, so every instance of this
 * activity shares them.
 */
package ana.delete.cache.accelerator.optimization.DT;

import ana.delete.cache.accelerator.optimization.R;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

public class TESTWifiActivity extends AppCompatActivity {


    /**
     * Set only when an active, connected network exists; with no connection they keep whatever the
     * last successful check left.
     */
    private static boolean wifiConnected = false;
    private static boolean mobileConnected = false;

    ImageView wifiImage;

    Animation fadeAnimation;

    Button testButton;


    /**
     * A connection of another type, such as Ethernet, makes both flags false, so neither branch
     * runs: no toast appears and the image stays as it was.
     */
    private void checkNetworkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null test
        // must come before isConnected.
        if (networkInfo != null && networkInfo.isConnected()) {
            wifiConnected = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            mobileConnected = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            if (wifiConnected) {
                Toast.makeText(this, getResources().getString(R.string.wifi_is_working), Toast.LENGTH_SHORT).show();
                wifiImage.setImageResource(R.mipmap.wifi_ds_png);
            } else if (mobileConnected) {
                Toast.makeText(this, getResources().getString(R.string.mobile_data_connection), Toast.LENGTH_SHORT).show();
                wifiImage.setImageResource(R.mipmap.mobile_network_png);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.both_no), Toast.LENGTH_SHORT).show();
            wifiImage.setImageResource(R.mipmap.internet_circle_red_png);
        }
    }

    public void addListenerOnBtnTestWifi() {
        testButton.setOnClickListener(new VibrateAndCheckListener());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testwifi);


        wifiImage = (ImageView) findViewById(R.id.imbv_wifi_mob_dt);
        // Neutral image shown until the first test replaces it with a Wi-Fi, mobile or red
        // no-connection image.
        wifiImage.setImageResource(R.mipmap.internet_circle_png);

        testButton = (Button) findViewById(R.id.btn_test_wifi_dt);
        // Must come after testButton is found, since the listener is attached to that view.
        addListenerOnBtnTestWifi();

        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_anim);

    }


    /**
     * Vibrates first so the press is felt at once, then runs the connection check on the outer
     * activity.
     */
    class VibrateAndCheckListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(150);

            checkNetworkConnection();

        }

    }
}
