/*
 * Shows a page of three image buttons, each opening its own screen through a small helper method.
 * onCreateView inflates the layout, finds the buttons, makes the fragment their shared click
 * listener and then sets their pictures in code. onClick throttles taps with mLastClickTime and
 * dispatches on the tapped view's id.
 */
package ana.delete.cache.accelerator.optimization.easymode;

import ana.delete.cache.accelerator.optimization.Battery.BatteryActivity;
import ana.delete.cache.accelerator.optimization.DT.DTMain;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.appshare.AppShareMain;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class fragmentEasymodeB extends Fragment implements View.OnClickListener {

    ImageView shareAppsButton;
    ImageView deviceInfoButton;
    ImageView batteryButton;

    /**
     * Per-fragment time of the last accepted tap, in elapsedRealtime milliseconds. One timestamp
     * covers all three buttons, so an accepted tap on any button blocks the others for a second.
     */
    private long mLastClickTime = 0;

    private void openAppsShareActi() {

        startActivity(new Intent(getActivity(), AppShareMain.class));
    }

    private void openDeviceInfoActi() {

        startActivity(new Intent(getActivity(), DTMain.class));
    }

    private void openBatteryInfo() {

        startActivity(new Intent(getActivity(), BatteryActivity.class));
    }

    @Override
    public void onClick(View v) {

        // Ignore clicks that arrive within a second of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){

            return;
        }

        // The timestamp is set before the id is checked, so even a view whose id matches no case
        // below would start a new one-second window.
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.btn_shareapps_em:
                openAppsShareActi();
                break;
            case R.id.btn_deviceinfo_em:
                openDeviceInfoActi();
                break;
            case R.id.btn_battery_em:
                openBatteryInfo();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_easymode_b, container, false);

        shareAppsButton = (ImageView) view.findViewById(R.id.btn_shareapps_em);
        deviceInfoButton = (ImageView) view.findViewById(R.id.btn_deviceinfo_em);
        batteryButton = (ImageView) view.findViewById(R.id.btn_battery_em);


        deviceInfoButton.setOnClickListener(this);
        batteryButton.setOnClickListener(this);
        shareAppsButton.setOnClickListener(this);

        // These images are set after inflation, so they replace whatever image the layout gave
        // these three views.
        batteryButton.setImageResource(R.drawable.btn_batteryaa_200_selector);
        deviceInfoButton.setImageResource(R.drawable.btn_deviceinfo_200_selector);
        shareAppsButton.setImageResource(R.drawable.btn_shareaa_200_selector);

        return view;
    }

}
