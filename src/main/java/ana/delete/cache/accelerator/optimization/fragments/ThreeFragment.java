/*
 * Shows a status dashboard of internal storage, RAM, battery level and temperature, and Wi-Fi
 * signal as ring progress bars with text labels, plus four buttons that open other screens.
 * onCreateView looks up every view into fields. onStart then fills in storage, RAM and Wi-Fi once
 * and registers a battery receiver, which keeps updating the battery rings and labels until onStop
 * unregisters it. Because the refresh runs in onStart, storage, RAM and Wi-Fi are read again each
 * time the fragment becomes visible, while battery updates arrive as broadcasts. Button clicks
 * pass through a one-second guard before an activity is launched.
 */
package ana.delete.cache.accelerator.optimization.fragments;

import ana.delete.cache.accelerator.optimization.BS.BSMain;
import ana.delete.cache.accelerator.optimization.CC.CCjActivity;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.meminfo.DeviceMemory;
import ana.delete.cache.accelerator.optimization.meminfo.DeviceMemoryInfo;
import ana.delete.cache.accelerator.optimization.smart.NetworkLimitSmartActivity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.text.DecimalFormat;

public class ThreeFragment extends Fragment implements View.OnClickListener {

    private RingProgressBar progressBar;
    private RingProgressBar ramprogressbar;
    private RingProgressBar batterprogbar;
    private RingProgressBar batteryTempprogbar;
    private RingProgressBar wifiprogressbar;
    TextView freeStorageText;
    TextView totalStorageText;
    TextView usedStorageText;
    TextView freeRamText;
    TextView totalRamText;
    TextView usedRamText;
    TextView batteryPercentText;
    TextView batteryTempText;
    TextView receivingWifiText;
    TextView missingWifiText;
    Shimmer shimmer;

    ShimmerTextView storageShimmerText;
    ShimmerTextView ramShimmerText;
    ShimmerTextView batteryShimmerText;
    ShimmerTextView wifiShimmerText;

    LinearLayout cleanCcButton;
    LinearLayout cleanRbButton;
    LinearLayout batteryOptiButton;
    LinearLayout wifiStatusButton;

    /**
     * Last values taken from the battery broadcast: the level as the intent gives it, and the
     * temperature in whole degrees Celsius.
     */
    int batteryLevel;
    int batteryTemp;

    /**
     * Time of the last accepted click in elapsedRealtime milliseconds. Starting at 0 lets the
     * first click through once more than a second has passed since boot.
     */
    private long mLastClickTime = 0;

    String availableRamText;


    /**
     * One receiver instance is kept in a field so that onStart registers and onStop unregisters
     * the same object. Unregistering a different instance would throw.
     */
    private BroadcastReceiver mBatInfoReceiver = new BatteryReceiver();
    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The level defaults to 0 when the extra is absent. It is shown directly as a percent,
            // and the scale extra is not read.
            batteryLevel = intent.getIntExtra("level", 0);
            // The temperature extra is in tenths of a degree Celsius, and integer division
            // truncates: 317 becomes 31.
            batteryTemp = intent.getIntExtra("temperature", 0) / 10;

            batterprogbar.setProgress(batteryLevel);
            if (batteryTempprogbar != null) {
                // With a max of 50, the ring fill reads as degrees out of 50.
                batteryTempprogbar.setMax(50);
                batteryTempprogbar.setProgress(batteryTemp);
            }


            batteryPercentText.setText(getString(R.string.textLevel) + " " + batteryLevel + " %");
            batteryTempText.setText(getString(R.string.textTemperature) + " " + batteryTemp + " °C");


        }
    }

    private void Battery(){
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state
        // right after registering and again on each change. Every call here must be matched by the
        // unregister in onStop.
        getActivity().registerReceiver(this.mBatInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

    }



    private void UpdateWifiInfo() {

        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // calculateSignalLevel maps RSSI onto the buckets 0..5 when the count is 6, so a full
        // signal fills the ring of 5 and leaves none missing.
        int receivingWifi = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 6);
        // The two labels always add up to 5. For example, a level of 4 leaves 1 missing.
        int missingWifi = 5 - receivingWifi;

        if (wifiprogressbar != null) {
            // A max of 5 matches the highest bucket, so the fill is the received level out of 5.
            wifiprogressbar.setMax(5);
            wifiprogressbar.setProgress(receivingWifi);
        }
        if (receivingWifiText != null) {
            receivingWifiText.setText(getString(R.string.txt_receiving_wifisig) + " " + receivingWifi);
        }
        if (missingWifiText != null) {
            missingWifiText.setText(getString(R.string.txt_missing_wifisig) + " " + missingWifi);
        }

    }

    private void updateInternalMemoryInfo() {
        String total = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getTotalInternalMemorySize());
        String free = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getAvailableInternalMemorySize());
        String used = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getUsedInternalMemorySize());

        totalStorageText.setText( getString(R.string.tx_trotal) + " " + total);
        freeStorageText.setText(getString(R.string.tx_free) + " " + free);
        usedStorageText.setText(getString(R.string.tx_used) + ": " + used);

        // The ring values come from DeviceMemory, while the texts above come from
        // DeviceMemoryInfo. The ring fill is usedStorage relative to totalStorage.
        int totalStorage = (int) DeviceMemory.getInternalStorageSpace();
        int usedStorage = (int) DeviceMemory.getInternalUsedSpace();

        if (progressBar != null) {
            progressBar.setMax(totalStorage);
            progressBar.setProgress(usedStorage);
        }
    }

    private void updateRAMInfo() {
        // getMemoryInfo fills the MemoryInfo object passed to it. availMem and totalMem are read
        // from that object afterwards.
        ActivityManager activityManager = (ActivityManager) getActivity().getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        availableRamText = Formatter.formatFileSize(getActivity().getBaseContext(), memoryInfo.availMem);

        double freeRamD;
        DecimalFormat df;
        int totalmRam;
        int usedmRam;
        // MemoryInfo.totalMem exists only from API 16, so total and used RAM are computed and
        // shown only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The label string becomes the literal prefix of the pattern, so the output reads as
            // the label followed by a number such as 2.79.
            df = new DecimalFormat(getString(R.string.tx_used) + " 0.00");
            // Total and available memory are both divided into whole megabytes (1048576 bytes).
            // The long division truncates before the subtraction. Example: 4,000,000,000 / 1048576
            // = 3814 and 1,000,000,000 / 1048576 = 953, so used is 2861.
            double usedRamD = (memoryInfo.totalMem / 1048576) - memoryInfo.availMem / 1048576; //calculate usedRam
            if (totalRamText != null) {
                DecimalFormat tdf = new DecimalFormat(getString(R.string.tx_trotal) + " 0.00");
                double totalRamD = memoryInfo.totalMem / 1048576; //calculate total Ram
                // Dividing by 1024 turns the megabytes into the value shown in gigabytes.
                // Example: 3814 / 1024 shows "3.72" with the 0.00 pattern, as DecimalFormat rounds
                // half-even by default.
                totalRamText.setText(tdf.format(totalRamD / (double) 1024) + " " + getResources().getString(R.string.giga_byte_short));//Display total Ram
            }

            if (usedRamText != null) {
                // Continuing the example, 2861 / 1024 = 2.794, which is shown as 2.79 followed by
                // the gigabyte suffix.
                usedRamText.setText(df.format(usedRamD / (double) 1024) + " " + getResources().getString(R.string.giga_byte_short));
            }
            // The ring uses whole megabytes as ints, with the same truncating formula as usedRamD,
            // so the ring and the used text agree.
            totalmRam = (int) (memoryInfo.totalMem / 1048576);
            usedmRam = (int) ((memoryInfo.totalMem / 1048576) - memoryInfo.availMem / 1048576);
            if (ramprogressbar != null) {
                ramprogressbar.setMax(totalmRam);
                ramprogressbar.setProgress(usedmRam);
            }
        } else {
            Toast.makeText(getActivity(),"You have an old version of Andoid that's why total RAM is not showing",Toast.LENGTH_SHORT).show();
            // If the device is lower than Jelly Bean (build 16), only free RAM will be displayed
        }

        // availMem exists on every API level, so free RAM is shown on both branches. For example,
        // 953 MB / 1024 shows 0.93.
        freeRamD = memoryInfo.availMem / 1048576;
        df = new DecimalFormat(getString(R.string.tx_free) + " 0.00");

        if (freeRamText != null) {
            freeRamText.setText(df.format(freeRamD / (double) 1024) + " " + getResources().getString(R.string.giga_byte_short));
        }
    }

    private void launchOpti() {
        Intent CleanCacheIntent = new Intent(getActivity(), CCjActivity.class);
        startActivity(CleanCacheIntent);
    }

    private void launchRb(){
        Intent robHomeIntent = new Intent(getActivity(), RBActivity.class);
        startActivity(robHomeIntent);
    }

    private void launchBatteryInfo() {
        Intent BatInActivityn = new Intent(getActivity(), BSMain.class);
        startActivity(BatInActivityn);
    }

    private void launchWifiInfo() {
        Intent WifiInActivityn = new Intent(getActivity(), NetworkLimitSmartActivity.class);
        startActivity(WifiInActivityn);
    }

    @Override
    public void onClick(View view) {
        // Taps less than a second after the last accepted one are dropped. With an accepted tap at
        // 5000 ms, a tap at 5600 is ignored and a tap at 6100 is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        // The time is updated only for accepted taps, so a burst of rapid taps does not keep
        // pushing the window forward.
        mLastClickTime = SystemClock.elapsedRealtime();
        // Any view id not listed below falls through without action.
        switch (view.getId()) {
            case R.id.btn_clean_cc_status:
                launchOpti();
                break;
            case R.id.btn_clean_rb_status:
                launchRb();
                break;
            case R.id.btn_opti_battery_status:
                launchBatteryInfo();
                break;
            case R.id.btn_wifi_status:
                launchWifiInfo();
                break;
        }

    }


    public ThreeFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragThreeView = inflater.inflate(R.layout.fragment_three, container, false);


        progressBar = (RingProgressBar) fragThreeView.findViewById(R.id.probar_strg_stmain);
        ramprogressbar = (RingProgressBar) fragThreeView.findViewById(R.id.probar_ram_stmain);
        batterprogbar = (RingProgressBar) fragThreeView.findViewById(R.id.probar_btry_stmain);
        batteryTempprogbar = (RingProgressBar) fragThreeView.findViewById(R.id.probar_temp_stmain);
        wifiprogressbar = (RingProgressBar) fragThreeView.findViewById(R.id.probar_wifi_stmain);

        totalStorageText = (TextView) fragThreeView.findViewById(R.id.txt_total_interalstorage_stmain);
        freeStorageText = (TextView) fragThreeView.findViewById(R.id.txt_free_internalstorage_stmain);
        usedStorageText = (TextView) fragThreeView.findViewById(R.id.txt_used_internalstorage_stmain);
        freeRamText = (TextView) fragThreeView.findViewById(R.id.txt_free_ram_stmain);
        totalRamText = (TextView) fragThreeView.findViewById(R.id.txt_total_ram_stmain);
        usedRamText = (TextView) fragThreeView.findViewById(R.id.txt_used_stmain);
        batteryPercentText = (TextView) fragThreeView.findViewById(R.id.txt_battery_percent_stmain);
        batteryTempText= (TextView) fragThreeView.findViewById(R.id.txt_battery_temp_stmain);
        receivingWifiText= (TextView) fragThreeView.findViewById(R.id.txt_receiving_wifisig_status);
        missingWifiText= (TextView) fragThreeView.findViewById(R.id.txt_missing_wifisig_status);

        storageShimmerText = (ShimmerTextView) fragThreeView.findViewById(R.id.txt_internalstorage_shimmer_stmain);
        ramShimmerText = (ShimmerTextView) fragThreeView.findViewById(R.id.txt_ram_shimmer_stmain);
        batteryShimmerText = (ShimmerTextView) fragThreeView.findViewById(R.id.txt_battery_shimmer_stmain);
        wifiShimmerText = (ShimmerTextView) fragThreeView.findViewById(R.id.txt_wifi_shimmer_stmain);



        // A single Shimmer instance is started on all four header texts.
        shimmer = new Shimmer();
        shimmer.start(storageShimmerText);
        shimmer.start(ramShimmerText);
        shimmer.start(batteryShimmerText);
        shimmer.start(wifiShimmerText);

        cleanCcButton = (LinearLayout) fragThreeView.findViewById(R.id.btn_clean_cc_status);
        cleanRbButton = (LinearLayout) fragThreeView.findViewById(R.id.btn_clean_rb_status);
        batteryOptiButton = (LinearLayout) fragThreeView.findViewById(R.id.btn_opti_battery_status);
        wifiStatusButton = (LinearLayout) fragThreeView.findViewById(R.id.btn_wifi_status);

        // All four buttons share this fragment's onClick, which tells them apart by view id.
        cleanCcButton.setOnClickListener(this);
        cleanRbButton.setOnClickListener(this);
        batteryOptiButton.setOnClickListener(this);
        wifiStatusButton.setOnClickListener(this);

        return fragThreeView;
    }

    @Override
    public void onStart() {
        // The views must already be bound by onCreateView. Each refresh runs before super.onStart,
        // and Battery() starts the receiver that onStop must later remove.
        updateInternalMemoryInfo();
        updateRAMInfo();
        Battery();
        UpdateWifiInfo();
        super.onStart();
    }

    @Override
    public void onStop() {

        // This matches the registration in onStart. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay paired.
        getActivity().unregisterReceiver(this.mBatInfoReceiver);
        super.onStop();
    }


}
