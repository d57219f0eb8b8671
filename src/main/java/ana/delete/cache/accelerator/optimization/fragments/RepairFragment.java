/*
 * Reports RAM and internal-storage usage and opens the app's tool activities from its tiles.
 * onCreateView inflates fragment_one, binds the gauges and ten clickable views, and makes the
 * fragment their common listener. onStart refills the RAM and storage readings each time the
 * fragment starts. onClick ignores taps that come too soon after the last one, then switches on
 * the view id to start an activity. The file-scan entry needs storage write permission, and the
 * cache entries pick their activity by Android version.
 */
package ana.delete.cache.accelerator.optimization.fragments;

import ana.delete.cache.accelerator.optimization.Antivirus.ScanProgress;
import ana.delete.cache.accelerator.optimization.BS.BSMain;
import ana.delete.cache.accelerator.optimization.CC.CCActivity;
import ana.delete.cache.accelerator.optimization.FS.FSActivity;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.RB.RBProActi;
import ana.delete.cache.accelerator.optimization.meminfo.DeviceMemory;
import ana.delete.cache.accelerator.optimization.meminfo.DeviceMemoryInfo;
import ana.delete.cache.accelerator.optimization.ui.ApMActivity;
import ana.delete.cache.accelerator.optimization.ui.JunkCleanActivity;
import ana.delete.cache.accelerator.optimization.util.ContextUtil;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import pub.devrel.easypermissions.EasyPermissions;

public class RepairFragment extends Fragment implements View.OnClickListener {
    ImageView appManagerButton,
              fsButton, cleanCacheButton, ramBoosterButton, statusButton;
    RelativeLayout boostRamButton,clearCacheButton;
    ProgressBar storageProgress, ramProgress;
    private TextView usedSpacepercentText, usedrampercentagetext, freeramtext, totalramtext, txtTotal, txtAvail;
    String availRam;
    private Button cmdScan;
    private Button cmdScanFiles;
    LinearLayout bsButton;
    private static final int RC_STORAGE_PERM = 123;
    /**
     * Time of the last accepted tap. One value serves all ten clickable views, so any accepted tap
     * locks out every tile for a second.
     */
    private long mLastClickTime = 0;
    /**
     * Used for both the permission check and the permission request, so they never disagree about
     * what the file scan needs.
     */
    private String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public RepairFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_one, container, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Puts the application context into ContextUtil's static field for other code; on
            // versions below KitKat this assignment is skipped.
            ContextUtil.sApplicationContext = getActivity().getApplicationContext();
        }
        usedSpacepercentText = (TextView) rootView.findViewById(R.id.used_memory_percentage);
        storageProgress = (ProgressBar) rootView.findViewById(R.id.progressBar);
        freeramtext = (TextView) rootView.findViewById(R.id.free_ram_text);
        usedrampercentagetext = (TextView) rootView.findViewById(R.id.used_ram_percentage);
        ramProgress = (ProgressBar) rootView.findViewById(R.id.progressbar_ram);
        txtTotal = (TextView) rootView.findViewById(R.id.total_internal_memory);
        txtAvail = (TextView) rootView.findViewById(R.id.free_internal_space);
        totalramtext=(TextView) rootView.findViewById(R.id.total_ram_text);
        // Each view is cast to a concrete widget class, so the view with each of these ids in
        // fragment_one must be an ImageView, Button, LinearLayout or RelativeLayout as written
        // here, or the cast throws.
        ramBoosterButton = (ImageView) rootView.findViewById(R.id.btn_img_ram_booster);
        cleanCacheButton = (ImageView) rootView.findViewById(R.id.btn_img_cc);
        fsButton = (ImageView) rootView.findViewById(R.id.btn_fs_acti);
        appManagerButton = (ImageView) rootView.findViewById(R.id.btn_appm_fragone);
        bsButton = (LinearLayout) rootView.findViewById(R.id.btn_bs_acti);
        statusButton = (ImageView) rootView.findViewById(R.id.btn_status_acti);
        boostRamButton = (RelativeLayout)  rootView.findViewById(R.id.btn_boost_ram_prog);
        clearCacheButton= (RelativeLayout)  rootView.findViewById(R.id.btn_clear_cache_prog);
        cmdScan = (Button) rootView.findViewById(R.id.cmdScan);
        cmdScanFiles = (Button) rootView.findViewById(R.id.cmdScanFiles);
        // Every clickable view reports to this fragment's onClick, which tells them apart only by
        // id; an id absent from the layout would leave a null here and the call would throw.
        ramBoosterButton.setOnClickListener(this);
        cleanCacheButton.setOnClickListener(this);
        fsButton.setOnClickListener(this);
        appManagerButton.setOnClickListener(this);
        bsButton.setOnClickListener(this);
        statusButton.setOnClickListener(this);
        boostRamButton.setOnClickListener(this);
        clearCacheButton.setOnClickListener(this);
        cmdScan.setOnClickListener(this);
        cmdScanFiles.setOnClickListener(this);
        return rootView;
    }
    @Override
    public void onStart() {
        // The readings run on every start, not only at view creation, so the figures are fresh
        // each time the fragment returns to the screen.
        Raminfo();
        InternalStorageInfo();
        super.onStart();
    }
    private void InternalStorageInfo() {
        String internalStorageSpaceText = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getTotalInternalMemorySize());
        String availableInternalStorageText = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getAvailableInternalMemorySize());
        txtTotal.setText(getString(R.string.heart_txt_storage) + " " + internalStorageSpaceText);
        txtAvail.setText(getString(R.string.tx_free) + " " + availableInternalStorageText );
        int usedpercentage = (int) DeviceMemory.getInternalUsedSpacepercnt();
        // Max and progress come from the same DeviceMemory source, so the bar shows the used share
        // in whatever unit those methods return, provided each value fits an int after the cast.
        int totalStorage = (int) DeviceMemory.getInternalStorageSpace();
        int usedStorage = (int) DeviceMemory.getInternalUsedSpace();
        if (usedSpacepercentText != null)
            usedSpacepercentText.setText(usedpercentage + " %");
        if (storageProgress != null) {
            storageProgress.setMax(totalStorage);
            storageProgress.setProgress(usedStorage);
        }
    }
    private void Raminfo() {
        // MemoryInfo is filled in place by the system service; availMem and totalMem are in bytes
        // and feed every figure below.
        ActivityManager actManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        availRam = Formatter.formatFileSize(getActivity(), memInfo.availMem);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { //Android 4.1 and later
            // Integer MiB first, then a GB value with two decimals: totalMem 3221225472 gives 3072
            // MiB and the label " 3.00 GB".
            long totalMemory = memInfo.totalMem / (1024 * 1024);
            DecimalFormat df = new DecimalFormat(" 0.00 " + "GB" + "");
            if (totalramtext != null)
                totalramtext.setText(df.format(totalMemory / 1024.0));
            int totalRAM = (int) (memInfo.totalMem / (1024 * 1024));
            // Both operands are truncated to MiB before subtracting. With 3072 MiB total and
            // availMem 1073741824 (1024 MiB), the bar is set to max 3072 and progress 2048.
            int usedRAM = (int) (memInfo.totalMem / (1024 * 1024) - memInfo.availMem / (1024 * 1024));
            if (ramProgress != null) {
                ramProgress.setMax(totalRAM);
                ramProgress.setProgress(usedRAM);
            }
            // Worked in long bytes and truncated: (3221225472 − 1073741824) × 100 / 3221225472 ≈
            // 66.7, shown as "66 %".
            int usedRAMPercentage = (int) ((memInfo.totalMem - memInfo.availMem) * 100 / memInfo.totalMem);
            if (usedrampercentagetext != null)
                usedrampercentagetext.setText(usedRAMPercentage + " %");
        } else { //OS is earlier than 4.1
            // On this path the total label, RAM bar and percentage are never set and keep their
            // layout values.
            Toast.makeText(getActivity(),"You have an old version of Andoid that's why total RAM is not showing",Toast.LENGTH_SHORT).show();
        }
        //free RAM
        long freeRAM = memInfo.availMem / (1024 * 1024);
        // Runs on every version with the same two-step conversion: availMem 1073741824 gives 1024
        // MiB, shown as " 1.00 GB".
        DecimalFormat df1 = new DecimalFormat(" 0.00 " + "GB" + "");
        if (freeramtext != null) {
            freeramtext.setText(df1.format(freeRAM / 1024.0));
        }
    }
    @Override
    public void onClick(View view) {
        // Drops any tap within 1000 ms of the last accepted one, and only accepted taps move the
        // timestamp, so repeated taps open one screen.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        FragmentActivity activity = getActivity();
        // Both RAM tiles lead to RBProActi, and both cache tiles lead through openCleanActi.
        switch (view.getId()) {
            case R.id.btn_bs_acti:
                openBSActi();
                break;
            case R.id.btn_fs_acti:
                startActivity(new Intent(activity, FSActivity.class));
                break;
            case R.id.btn_status_acti:
                startActivity(new Intent(activity, RBActivity.class));
                break;
            case R.id.btn_appm_fragone:
                startActivity(new Intent(activity, ApMActivity.class));
                break;
            case R.id.btn_img_cc:
                openCleanActi();
                break;
            case R.id.btn_img_ram_booster:
                startActivity(new Intent(activity, RBProActi.class));
                break;
            case R.id.btn_boost_ram_prog:
                startActivity(new Intent(activity,RBProActi.class));
                break;
            case R.id.btn_clear_cache_prog:
                openCleanActi();
                break;
            case R.id.cmdScan:
                // Both scan buttons open ScanProgress; the "slot" extra, holding the clicked
                // view's id, is the only difference between them. This scan is not gated on
                // permission.
                Intent in1 = new Intent(getActivity(), ScanProgress.class);
                in1.putExtra("slot", view.getId());
                startActivity(in1);
                break;
            case R.id.cmdScanFiles:
                // With write permission granted, the scan starts right away. Without it,
                // EasyPermissions shows the rationale and sends request code RC_STORAGE_PERM, and
                // this tap starts nothing.
                if (EasyPermissions.hasPermissions(getActivity(), permissionArray)) {
                    Intent in2 = new Intent(getActivity(), ScanProgress.class);
                    in2.putExtra("slot", view.getId());
                    startActivity(in2);
                    // Have permission
                } else {
                    // Ask for one permission
                    EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), RC_STORAGE_PERM, permissionArray);
                }
                break;
        }
    }
    private void openBSActi (){
        startActivity(new Intent(getActivity(),BSMain.class));
    }
    private void openCleanActi(){
        // SDK levels below KitKat get CCActivity; KitKat and later get JunkCleanActivity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            startActivity(new Intent(getActivity(),CCActivity.class));
        }else {
            startActivity(new Intent(getActivity(),JunkCleanActivity.class));
        }
    }
}
