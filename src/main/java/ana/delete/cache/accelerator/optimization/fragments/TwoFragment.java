/*
 * Presents a menu of eleven buttons, each opening another screen, or in one case an external store
 * listing. onCreateView binds every button to this fragment as its click listener. onClick guards
 * against repeated taps for one second, then dispatches on the view id. The cleaning button first
 * reads a stored label from shared preferences and opens the already-boosted screen instead of the
 * cleaning screen when that label matches the current hour label. Apart from the button fields and
 * the last click time, the fragment keeps no state.
 */
package ana.delete.cache.accelerator.optimization.fragments;

import ana.delete.cache.accelerator.optimization.AlreadyBoostedActivity;
import ana.delete.cache.accelerator.optimization.Battery.BatteryActivity;
import ana.delete.cache.accelerator.optimization.CD.CDMain;
import ana.delete.cache.accelerator.optimization.DT.DTMain;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.WidgetsTellActivity;
import ana.delete.cache.accelerator.optimization.appshare.AppShareMain;
import ana.delete.cache.accelerator.optimization.dinfo.DInfoActivity;
import ana.delete.cache.accelerator.optimization.easymode.EasyModeAActivity;
import ana.delete.cache.accelerator.optimization.smart.SmartActivity;
import ana.delete.cache.accelerator.optimization.ui.MemoryCleanActivity;
import ana.delete.cache.accelerator.optimization.wallpaperadviser.WallpaperAdviserActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;


public class TwoFragment extends Fragment implements View.OnClickListener {

    LinearLayout memoryCleanButton;
    LinearLayout batteryInfoButton;
    LinearLayout widgetsButton;
    LinearLayout easyModeButton;
    LinearLayout smartButton;
    LinearLayout wallpaperButton;
    LinearLayout dinfoButton;
    LinearLayout cdButton;
    LinearLayout dtButton;
    LinearLayout shareApiButton;
    LinearLayout gameBoosterButton;


    /**
     * Time of the last accepted click in elapsedRealtime milliseconds. It is updated only when a
     * click passes the one-second guard.
     */
    private long mLastClickTime = 0;


    public TwoFragment() {
        // Required empty public constructor
    }


    @Override
    public void onClick(View view) {
        FragmentActivity activity = getActivity();
        // A tap within 1000 ms of the last accepted one is ignored. For example, with an accepted
        // tap at 2000, a tap at 2900 is dropped and a tap at 3001 goes through.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // Most ids start an activity inside the app. An id not listed below does nothing.
        switch (view.getId()) {
            case R.id.btn_oprn_tk_acti:
                Intent memoryCleanIntent = new Intent(activity, MemoryCleanActivity.class);
                startActivity(memoryCleanIntent);
                break;
            case R.id.btn_battery_info:
                openBatteryInfo();
                break;
            case R.id.btn_easy_mode_acti:
                openEasyModeActi();
                break;
            case R.id.btn_widgets_acti:
                openWidgetActivity();
                break;
            case R.id.btn_smart_acti:
                openSmartActi();
                break;
            case R.id.btn_wall_fragto:
                Intent wallActivity = new Intent(activity, WallpaperAdviserActivity.class);
                startActivity(wallActivity);
                break;
            case R.id.btn_dinfo_fragto:
                Intent dIntent = new Intent(activity, DInfoActivity.class);
                startActivity(dIntent);
                break;
            case R.id.btn_cd_fragto:
                CDCCleaned();
                break;
            case R.id.btn_dt_fragto:
                Intent DTIntent = new Intent(activity, DTMain.class);
                startActivity(DTIntent);
                break;
            case R.id.btn_shareapi_fragto:
                Intent AAIntent = new Intent(activity, AppShareMain.class);
                startActivity(AAIntent);
                break;
            case R.id.llGameBooster:
                String urlGameBooster = "https://play.google.com/store/apps/details?id=game.booster.optimize.games";
                // ACTION_VIEW with a web URI lets whichever installed app handles the link open
                // it. startActivity throws ActivityNotFoundException if no app can handle it.
                Intent intentGameBooster = new Intent(Intent.ACTION_VIEW);
                intentGameBooster.setData(Uri.parse(urlGameBooster));
                startActivity(intentGameBooster);
                break;
        }
    }

    private void CDCCleaned(){
        // The preference file is private to the app. This method only reads the label and never
        // writes it.
        SharedPreferences prefs = getActivity().getSharedPreferences("ana.delete.cache.accelerator.optimization", Context.MODE_PRIVATE);
        String CdDateLabel = prefs.getString("CDdatelabel", "");
        // A missing key yields the default "", which means no label has been stored, so the
        // cleaning screen opens.
        if ("".equals(CdDateLabel)) {
            openCD();
        } else {
            // The day and the 24-hour hour are compared. A label of "2026-12-13 14" matches any
            // time from 14:00 to 14:59 on that day only.
            String currentHourLabel = RBActivity.hourLabel();
            // Only an exact string match with the current hour label counts as already cleaned.
            // Any other stored value opens the cleaning screen again.
            if (CdDateLabel.equals(currentHourLabel)) {
                launchccleaned();
            } else {
                openCD();
            }
        }
    }

    /**
     * Opens the screen shown instead of the cleaner when the stored label matches the current
     * hour.
     */
    private void launchccleaned(){
        Intent ccleanedIntent = new Intent(getActivity(), AlreadyBoostedActivity.class);
        startActivity(ccleanedIntent);
    }

    private void openCD() {
        Intent CDIntent = new Intent(getActivity(), CDMain.class);
        startActivity(CDIntent);
    }
    private void openBatteryInfo() {
        Intent BatIntent = new Intent(getActivity(), BatteryActivity.class);
        startActivity(BatIntent);
    }

    private void openWidgetActivity() {
        Intent WidgetIntent = new Intent(getActivity(), WidgetsTellActivity.class);
        startActivity(WidgetIntent);
    }
    private void openEasyModeActi() {
        Intent EAsyIntent = new Intent(getActivity(), EasyModeAActivity.class);
        startActivity(EAsyIntent);
    }

    private void openSmartActi() {
        Intent SmartIntent = new Intent(getActivity(), SmartActivity.class);
        startActivity(SmartIntent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragTwoView = inflater.inflate(R.layout.fragment_two, container, false);

        memoryCleanButton = (LinearLayout) fragTwoView.findViewById(R.id.btn_oprn_tk_acti);
        batteryInfoButton = (LinearLayout) fragTwoView.findViewById(R.id.btn_battery_info);
        easyModeButton = (LinearLayout) fragTwoView.findViewById(R.id.btn_easy_mode_acti);
        widgetsButton = (LinearLayout) fragTwoView.findViewById(R.id.btn_widgets_acti);
        smartButton = (LinearLayout) fragTwoView.findViewById(R.id.btn_smart_acti);
        wallpaperButton = (LinearLayout) fragTwoView.findViewById(R.id.btn_wall_fragto);
        dinfoButton = (LinearLayout) fragTwoView.findViewById(R.id.btn_dinfo_fragto);
        cdButton = (LinearLayout) fragTwoView.findViewById(R.id.btn_cd_fragto);
        dtButton = (LinearLayout) fragTwoView.findViewById(R.id.btn_dt_fragto);
        shareApiButton = (LinearLayout) fragTwoView.findViewById(R.id.btn_shareapi_fragto);
        gameBoosterButton = (LinearLayout) fragTwoView.findViewById(R.id.llGameBooster);

        // Each of the eleven buttons uses this fragment's onClick, so every tap goes through the
        // shared one-second guard.
        memoryCleanButton.setOnClickListener(this);
        batteryInfoButton.setOnClickListener(this);
        easyModeButton.setOnClickListener(this);
        widgetsButton.setOnClickListener(this);
        smartButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
        dinfoButton.setOnClickListener(this);
        cdButton.setOnClickListener(this);
        dtButton.setOnClickListener(this);
        shareApiButton.setOnClickListener(this);
        gameBoosterButton.setOnClickListener(this);

        return fragTwoView;
    }


}
