/*
 * Shows current RAM and internal-storage usage on a home screen and opens the app's tool
 * activities from its tiles. onCreateView inflates the layout, finds every gauge and tile, and
 * makes the fragment itself the single click listener for all of them. onStart recomputes the RAM
 * and storage figures each time the fragment becomes visible, so the numbers are current after
 * returning from any screen it opened. onClick drops rapid repeat taps using one shared timestamp,
 * then maps the view id to an activity; the file scan first needs storage write permission.
 */
package ana.delete.cache.accelerator.optimization.fragments;

import ana.delete.cache.accelerator.optimization.Antivirus.ScanProgress;
import ana.delete.cache.accelerator.optimization.BS.BSMain;
import ana.delete.cache.accelerator.optimization.CC.CCActivity;
import ana.delete.cache.accelerator.optimization.FS.FSActivity;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.RB.RBProActi;
import ana.delete.cache.accelerator.optimization.fixsystem.pro.MainActivity;
import ana.delete.cache.accelerator.optimization.meminfo.DeviceMemory;
import ana.delete.cache.accelerator.optimization.meminfo.DeviceMemoryInfo;
import ana.delete.cache.accelerator.optimization.permission.manager.PermissionActivity;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import pub.devrel.easypermissions.EasyPermissions;

public class OneFragment extends Fragment implements View.OnClickListener {
    LinearLayout appManagerButton, bsButton, fsButton, repairButton, statusButton;
    LinearLayout permissionsButton, ramBoosterButton, cleanCacheButton;
    RelativeLayout boostRamButton,clearCacheButton;
    ProgressBar storageProgress, ramProgress;
    private TextView usedSpacepercentText, usedrampercentagetext, freeramtext, totalramtext, txtTotal, txtAvail;
    String availRam;
    private LinearLayout cmdScan;
    private LinearLayout cmdScanFiles;
    private static final int RC_STORAGE_PERM = 123;
    /**
     * Elapsed-realtime of the last accepted tap, shared by every tile: a tap on one tile also
     * blocks taps on all the others for the next second.
     */
    private long mLastClickTime = 0;
    /**
     * The same array is passed to both the permission check and the permission request, so the two
     * always cover the same permission.
     */
    private String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public OneFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_one, container, false);
        // Stores the application context in a static field of ContextUtil for other code to use;
        // below KitKat this fragment leaves that field as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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
        permissionsButton = (LinearLayout) rootView.findViewById(R.id.btn_permissions_acti);
        ramBoosterButton = (LinearLayout) rootView.findViewById(R.id.btn_img_ram_booster);
        cleanCacheButton = (LinearLayout) rootView.findViewById(R.id.btn_img_cc);
        fsButton = (LinearLayout) rootView.findViewById(R.id.btn_fs_acti);
        appManagerButton = (LinearLayout) rootView.findViewById(R.id.btn_appm_fragone);
        bsButton = (LinearLayout) rootView.findViewById(R.id.btn_bs_acti);
        statusButton = (LinearLayout) rootView.findViewById(R.id.btn_status_acti);
        boostRamButton = (RelativeLayout)  rootView.findViewById(R.id.btn_boost_ram_prog);
        clearCacheButton= (RelativeLayout)  rootView.findViewById(R.id.btn_clear_cache_prog);
        repairButton = (LinearLayout) rootView.findViewById(R.id.repairing);
        cmdScan = (LinearLayout) rootView.findViewById(R.id.cmdScan);
        cmdScanFiles = (LinearLayout) rootView.findViewById(R.id.cmdScanFiles);
        // All twelve tiles go to this fragment's onClick, which tells them apart by view id. Each
        // id looked up above must exist in the layout, because findViewById returns null for a
        // missing one and the listener call here would then throw.
        repairButton.setOnClickListener(this);
        ramBoosterButton.setOnClickListener(this);
        cleanCacheButton.setOnClickListener(this);
        permissionsButton.setOnClickListener(this);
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
        // Both readings are redone on every start rather than once in onCreateView, so the gauges
        // show current values whenever the user comes back to this screen.
        Raminfo();
        InternalStorageInfo();
        super.onStart();
    }
    private void InternalStorageInfo() {
        // The text labels use DeviceMemoryInfo values, formatted by Formatter.formatFileSize,
        // which picks a unit per value; the percentage and the bar below use DeviceMemory values
        // instead.
        String internalStorageSpaceText = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getTotalInternalMemorySize());
        String availableInternalStorageText = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getAvailableInternalMemorySize());
        txtTotal.setText(getString(R.string.heart_txt_storage) + " " + internalStorageSpaceText);
        txtAvail.setText(getString(R.string.tx_free) + " " + availableInternalStorageText );
        int usedpercentage = (int) DeviceMemory.getInternalUsedSpacepercnt();
        // The bar's max and progress both come from DeviceMemory, so the bar shows the used
        // fraction whatever unit those values use, as long as each fits an int after the cast.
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
        // getMemoryInfo fills the new MemoryInfo in place; availMem and totalMem are byte counts,
        // and every RAM figure below is derived from them.
        ActivityManager actManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        availRam = Formatter.formatFileSize(getActivity(), memInfo.availMem);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Bytes are first integer-divided to whole MiB, then divided by 1024.0 to give GB. For
            // totalMem 4294967296, totalMemory is 4096 and the label reads " 4.00 GB", with the
            // pattern's leading space and " GB" suffix.
            long totalMemory = memInfo.totalMem / (1024 * 1024);
            DecimalFormat df = new DecimalFormat(" 0.00 " + "GB" + "");
            if (totalramtext != null)
                totalramtext.setText(df.format(totalMemory / 1024.0));
            int totalRAM = (int) (memInfo.totalMem / (1024 * 1024));
            // Used MiB is total MiB minus available MiB, each truncated on its own. With 4096 MiB
            // total and availMem 1610612736 (1536 MiB), the bar gets max 4096 and progress 2560.
            int usedRAM = (int) (memInfo.totalMem / (1024 * 1024) - memInfo.availMem / (1024 * 1024));
            if (ramProgress != null) {
                ramProgress.setMax(totalRAM);
                ramProgress.setProgress(usedRAM);
            }
            // Computed on raw bytes in long arithmetic and then truncated: (4294967296 −
            // 1610612736) × 100 / 4294967296 = 62.5, shown as "62 %".
            int usedRAMPercentage = (int) ((memInfo.totalMem - memInfo.availMem) * 100 / memInfo.totalMem);
            if (usedrampercentagetext != null)
                usedrampercentagetext.setText(usedRAMPercentage + " %");
        } else {
            // totalMem is read only in the JELLY_BEAN branch. Below that level the total label,
            // RAM bar and percentage keep whatever the layout gave them, and only this toast
            // appears.
            Toast.makeText(getActivity(),"You have an old version of Andoid that's why total RAM is not showing",Toast.LENGTH_SHORT).show();
        }
        //free RAM
        long freeRAM = memInfo.availMem / (1024 * 1024);
        // Free RAM is shown on every version, using the same MiB-then-GB steps: availMem
        // 1610612736 gives 1536 MiB and the label " 1.50 GB".
        DecimalFormat df1 = new DecimalFormat(" 0.00 " + "GB" + "");
        if (freeramtext != null) {
            freeramtext.setText(df1.format(freeRAM / 1024.0));
        }
    }
    @Override
    public void onClick(View view) {
        // A tap less than 1000 ms after the last accepted tap is dropped. The timestamp moves only
        // when a tap is accepted, so repeated taps within that second open just one screen.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        FragmentActivity activity = getActivity();
        // Some ids share a destination: both RAM tiles start RBProActi, and both cache tiles go
        // through openCleanActi.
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
            case R.id.repairing:
                startActivity(new Intent(activity, MainActivity.class));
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
            case R.id.btn_permissions_acti:
                openPermissionMaganer();
                break;
            case R.id.cmdScan:
                // The two scan tiles both open ScanProgress and differ only in the "slot" extra,
                // which carries the clicked view's id. This scan needs no permission check.
                Intent in1 = new Intent(getActivity(), ScanProgress.class);
                in1.putExtra("slot", view.getId());
                startActivity(in1);
                break;
            case R.id.cmdScanFiles:
                // If write permission is already granted, the scan opens at once. Otherwise
                // EasyPermissions shows the rationale string and sends a request with code
                // RC_STORAGE_PERM, and this tap starts nothing.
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
        // Below KitKat the cache tiles open CCActivity; on KitKat and later they open
        // JunkCleanActivity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            startActivity(new Intent(getActivity(),CCActivity.class));
        }else {
            startActivity(new Intent(getActivity(),JunkCleanActivity.class));
        }
    }
    private void openPermissionMaganer(){
        startActivity(new Intent(getActivity(),PermissionActivity.class));
    }
}
