/*
 * Shows a report after a scan. On creation it stores the current hour label under "cfdateFSR" for
 * FSActivity, and it shows the JunkCleanActivity junk text and the free RAM. Each onStart
 * refreshes the Wi-Fi, mobile and Bluetooth rows and registers a battery receiver that fills in
 * the temperature, and onStop unregisters that receiver, so the two calls pair on every start/stop
 * cycle. All buttons go through one onClick, which drops clicks that come within a second of the
 * last accepted one and opens the matching system settings screen.
 */
package ana.delete.cache.accelerator.optimization.FS;

import ana.delete.cache.accelerator.optimization.MainActivity;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.ui.JunkCleanActivity;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

public class FSReport extends AppCompatActivity implements
        View.OnClickListener {


    public static final String TAG = "Battery Saver";

    Context context = FSReport.this;

    /**
     * Static, so they are shared across instances and hold the result of the most recent connected
     * check.
     */
    private static boolean wifiConnected = false;
    private static boolean mobileConnected = false;

    String memoryText;

    LinearLayout wifiLayout;
    LinearLayout mobileDataLayout;
    LinearLayout bluetoothLayout;

    TextView ramText;
    TextView junkText;
    TextView temperatureText;

    /**
     * Whole degrees Celsius, written by TemperatureReceiver.
     */
    int temperature;

    Button displaySettingsButton;
    Button displaySettingsBbButton;
    Button bluetoothButton;
    Button wifiSettingsButton;
    Button mobileDataButton;
    Button batteryUsageButton;

    Animation fadeAnimation;

    RelativeLayout junkLayout;


    private ProgressBar temperatureProgressBar;


    /**
     * One receiver instance is kept so that unregisterReceiver in onStop is passed the same object
     * that onStart registered.
     */
    private BroadcastReceiver mBatInfoReceiver = new
            TemperatureReceiver();


    private BluetoothAdapter bluetoothAdapter;

    /**
     * elapsedRealtime of the last accepted click; starting at 0 lets the first click through once
     * the device has been up for more than a second.
     */
    private long mLastClickTime = 0;


    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the latest battery
     * intent at once and the temperature appears without waiting for a change.
     */
    private void Battery() {
        registerReceiver(this.mBatInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }


    /**
     * Stores the current day and hour (e.g. "2026-12-13 14") under "cfdateFSR"; FSActivity compares
     * it with the current day and hour to skip the scan.
     */
    private void CcleanedEntry() {
        String hourLabel = RBActivity.hourLabel();

        SharedPreferences.Editor editlastscan = context.getSharedPreferences(
                "ana.delete.cache.accelerator.optimization", Context.MODE_PRIVATE).edit();
        editlastscan.putString("cfdateFSR", hourLabel);
        // commit writes synchronously, so the label is saved before onCreate continues.
        editlastscan.commit();
    }


    private void OpensettingsMobileData() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Names a Settings activity directly; where the device has no such activity, startActivity
        // throws ActivityNotFoundException, which is caught and printed, so the click has no
        // effect.
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void Opensettingsbluetooth() {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(intent);
    }

    private void Opensettingsdisplay() {
        Intent displayIntent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
        startActivity(displayIntent);
    }

    private void Opensettingswifi() {
        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(wifiIntent);
    }


    /**
     * Opens MainActivity, clearing any activities above it, and finishes this report.
     */
    private void backi() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
    }


    /**
     * Hides both rows first, so each call starts from hidden and then shows only what the current
     * network supports. With Wi-Fi active, only the Wi-Fi row is shown.
     */
    private void checkNetworkConnection() {
        wifiLayout.setVisibility(View.GONE);
        mobileDataLayout.setVisibility(View.GONE);

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            wifiConnected = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            mobileConnected = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;

            if (wifiConnected) {
                wifiLayout.setVisibility(View.VISIBLE);

                if (mobileConnected) {
                    mobileDataLayout.setVisibility(View.VISIBLE);
                }

            } else if (mobileConnected) {
                mobileDataLayout.setVisibility(View.VISIBLE);
            } else {
                wifiLayout.setVisibility(View.GONE);
                mobileDataLayout.setVisibility(View.GONE);
            }
        } else {
            // No active connection: both rows stay hidden from the reset at the top.
            return;
        }
    }


    /**
     * bluetoothAdapter comes from getDefaultAdapter in onCreate; it is null on a device without
     * Bluetooth, which hides the row.
     */
    private void checkBluetooth() {

        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {

            bluetoothLayout.setVisibility(View.VISIBLE);
        } else {

            bluetoothLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Shows free RAM in gigabytes with two decimals. For example, availMem of 1,600,000,000 bytes
     * gives 1525 whole MB, and 1525 / 1024 = 1.489, which is shown as "1.49" followed by the
     * tx_ram_free_now text.
     */
    private void freerb() {

        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);

        // Whole megabytes (1024 * 1024 bytes): integer division runs before the value is widened.
        double av = (mi.availMem / 1048576L);

        memoryText = Formatter.formatFileSize(getBaseContext(), mi.availMem);
        DecimalFormat ramDecFormat = new DecimalFormat("0.00" + getString(R.string.tx_ram_free_now));

        // The guard keeps this from failing if the layout lacks the RAM text view.
        if (ramText != null)
            ramText.setText(ramDecFormat.format(av / 1024));
    }


    /**
     * The "temperature" extra is in tenths of a degree Celsius, so integer division gives whole
     * degrees: 345 becomes 34, and a missing extra gives 0. The bar's maximum is 50, so hotter
     * readings simply fill it.
     */
    class TemperatureReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            temperature = intent.getIntExtra("temperature", 0) / 10;
            if (temperatureProgressBar != null) {
                temperatureProgressBar.setMax(50);
                temperatureProgressBar.setProgress(temperature);
            }
            // temperatureText is found in onCreate, which runs before onStart registers this
            // receiver.
            temperatureText.setText(getString(R.string.textTemperature) + " " + temperature + " \u00b0C");
        }
    }


    /**
     * Back opens MainActivity and finishes this screen, and the key event is still passed on to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            backi();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        checkNetworkConnection();
        checkBluetooth();
        Battery();
    }

    @Override
    public void onStop() {
        // Unregisters the instance that onStart registered, keeping the two calls paired.
        unregisterReceiver(mBatInfoReceiver);
        super.onStop();
    }


    /**
     * The Up arrow only finishes, without starting MainActivity as the Back key does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fsreport);


        LinearLayout ad = (LinearLayout) findViewById(R.id.ad_FsRep_aa);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        ramText = (TextView) findViewById(R.id.tx_ram_fsr);


        junkText = (TextView) findViewById(R.id.tx_jnk_fsr);
        // jnkString is a static read at creation, so the text shows whatever value it holds at
        // that moment.
        junkText.setText(JunkCleanActivity.jnkString + " " + getString(R.string.junk_cleaned));

        temperatureText = (TextView) findViewById(R.id.tx_tempi_fsr);
        temperatureProgressBar =
                (ProgressBar) findViewById(R.id.prbartemp_fsr);

        displaySettingsButton = (Button) findViewById(R.id.btn_disp_set_fsr);
        displaySettingsBbButton = (Button) findViewById(R.id.btn_dispset_bb_psr);
        bluetoothButton = (Button) findViewById(R.id.btn_blueth_fsr);
        wifiSettingsButton = (Button) findViewById(R.id.btn_wifiset_fsr);
        mobileDataButton = (Button) findViewById(R.id.btn_mobiledata_fsr);
        batteryUsageButton = (Button) findViewById(R.id.btn_btryusage_fsr);

        displaySettingsButton.setOnClickListener(this);
        displaySettingsBbButton.setOnClickListener(this);
        bluetoothButton.setOnClickListener(this);
        wifiSettingsButton.setOnClickListener(this);
        mobileDataButton.setOnClickListener(this);
        batteryUsageButton.setOnClickListener(this);

        bluetoothLayout = (LinearLayout) findViewById(R.id.ly_blueth_fsr);
        mobileDataLayout = (LinearLayout) findViewById(R.id.ly_mobiledata_fsr);
        wifiLayout = (LinearLayout) findViewById(R.id.ly_wifi_fsr);

        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_anim);

        // Storing the label on every creation means a return to FSActivity within the same hour
        // label goes to AlreadyBoostedActivity.
        CcleanedEntry();

        junkLayout = (RelativeLayout) findViewById(R.id.rlyout_junk);

        // The junk row is hidden below API 19.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            junkLayout.setVisibility(View.GONE);

        // Runs after ramText is found, so the free RAM value can be shown.
        freerb();
    }


    @Override
    public void onClick(View v) {

        // Example: a click at 10,000 ms is accepted, one at 10,600 ms is dropped (600 < 1000), and
        // one at 11,100 ms is accepted. Dropped clicks do not reset the timestamp.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        } else {
            mLastClickTime = SystemClock.elapsedRealtime();
            switch (v.getId()) {

                case R.id.btn_mobiledata_fsr:
                    OpensettingsMobileData();
                    break;

                case R.id.btn_blueth_fsr:
                    Opensettingsbluetooth();
                    break;
                // Both display buttons open the same display settings screen.
                case R.id.btn_dispset_bb_psr:
                    Opensettingsdisplay();
                    break;
                case R.id.btn_disp_set_fsr:
                    Opensettingsdisplay();
                    break;
                case R.id.btn_wifiset_fsr:
                    Opensettingswifi();
                    break;
                case R.id.btn_btryusage_fsr:

                    startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
                    break;

                default:

                    break;

            }
        }
    }
}
