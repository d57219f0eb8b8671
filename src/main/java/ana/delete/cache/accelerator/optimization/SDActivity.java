/*
 * Shows a hub screen with tiles for the app's tools, two scan buttons and an OK button, all routed
 * through one onClick that starts the matching activity. Clicks within one second of the last
 * accepted click are ignored, and the task-manager tile is hidden on API 24 and above. Both scan
 * buttons open ScanProgress with the pressed button's ID as the slot extra. The Home tile and the
 * Back key return to MainActivity and clear the activities above it. The action-bar Up arrow and
 * OK simply finish this screen.
 */
package ana.delete.cache.accelerator.optimization;

import ana.delete.cache.accelerator.optimization.Antivirus.ScanProgress;
import ana.delete.cache.accelerator.optimization.BS.BSMain;
import ana.delete.cache.accelerator.optimization.Battery.BatteryActivity;
import ana.delete.cache.accelerator.optimization.CC.CCjActivity;
import ana.delete.cache.accelerator.optimization.DT.DTMain;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.appshare.AppShareMain;
import ana.delete.cache.accelerator.optimization.dinfo.DInfoActivity;
import ana.delete.cache.accelerator.optimization.ui.ApMActivity;
import ana.delete.cache.accelerator.optimization.ui.MemoryCleanActivity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SDActivity extends AppCompatActivity implements View.OnClickListener {


    private Button cmdScan;
    private Button cmdScanFiles;

    RelativeLayout appShareLayout;
    LinearLayout batterySaverLayout, taskManagerLayout, boosterLayout, deviceInfoLayout, batteryInfoLayout, uninstallerLayout, homeLayout,
                 statusLayout, deviceTestingLayout, pranksLayout;
    ImageView okButton;
    FrameLayout nativeAdFrame, nativeFbAdFrame;


    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds. Starting at 0 lets the
     * first click through once the device has been up for more than a second.
     */
    private long mLastClickTime = 0;


    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sd);

        // getSupportActionBar is used without a null check, so the activity's theme must supply an
        // action bar or this throws.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Sets the existing title again as a span that colours its whole length white; the text
        // itself is unchanged.
        Spannable text = new SpannableString(getSupportActionBar().getTitle());
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(text);
        // SRC_ATOP tints only the arrow's drawn pixels white and leaves the transparent area
        // clear.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Each cast must match the view type in activity_sd; a mismatch throws ClassCastException
        // when the screen opens.
        appShareLayout = (RelativeLayout)findViewById(R.id.btn_apps_share_sdone);
        batterySaverLayout = (LinearLayout)findViewById(R.id.btn_battery_saver_sdone);
        taskManagerLayout = (LinearLayout)findViewById(R.id.btn_task_manager_sdone);
        boosterLayout  = (LinearLayout)findViewById(R.id.btn_booster_sdone);
        deviceInfoLayout = (LinearLayout)findViewById(R.id.btn_device_info_sdone);
        batteryInfoLayout  = (LinearLayout)findViewById(R.id.btn_battery_info_sdone);
        uninstallerLayout = (LinearLayout)findViewById(R.id.btn_uninstaller_sdone);
        homeLayout  = (LinearLayout)findViewById(R.id.btn_home_sdone);
        statusLayout = (LinearLayout)findViewById(R.id.btn_status_sdone);
        deviceTestingLayout = (LinearLayout)findViewById(R.id.btn_device_testing_sdone);
        pranksLayout = (LinearLayout) findViewById(R.id.btn_pranks_sd);

        cmdScan = (Button) findViewById(R.id.cmdScan);
        cmdScanFiles = (Button) findViewById(R.id.cmdScanFiles);

        nativeAdFrame = (FrameLayout)findViewById(R.id.flNative);
        nativeFbAdFrame = (FrameLayout)findViewById(R.id.flNativeFb);

        okButton = (ImageView)findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        cmdScan.setOnClickListener(this);
        cmdScanFiles.setOnClickListener(this);
        appShareLayout.setOnClickListener(this);
        batterySaverLayout.setOnClickListener(this);
        taskManagerLayout.setOnClickListener(this);
        boosterLayout.setOnClickListener(this);
        deviceInfoLayout.setOnClickListener(this);
        batteryInfoLayout.setOnClickListener(this);
        uninstallerLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        deviceTestingLayout.setOnClickListener(this);
        pranksLayout.setOnClickListener(this);

        // GONE removes the tile from the layout, so it takes no space and cannot be clicked on
        // these releases.
        int sdk = android.os.Build.VERSION.SDK_INT;
        if(sdk >= Build.VERSION_CODES.N) {
            taskManagerLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Tries the Play Store app through the market scheme first. If no activity handles that, the
     * same listing opens through the web URL instead.
     */
    private void openPranksApp() {
        try {
            Intent intent1 = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.love.prank"));
            startActivity(intent1);
        } catch (ActivityNotFoundException e) {
            Intent intent1 = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.love.prank"));
            startActivity(intent1);
        }
    }

    @Override
    public void onClick(View view) {

        // Preventing multiple clicks, using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }

        // The time is recorded only for accepted clicks, so a burst is measured from its first
        // click. With clicks at 0, 600 and 1200 ms after it, the 600 ms click is dropped, since
        // 600 < 1000, and the 1200 ms click passes.
        mLastClickTime = SystemClock.elapsedRealtime();

        // The switch works on view IDs, so a new tile needs both a listener in onCreate and a case
        // here. An unmatched ID does nothing.
        switch (view.getId()) {
            case R.id.btn_apps_share_sdone:
                startActivity(new Intent(this, AppShareMain.class));
                break;

            case R.id.btn_battery_saver_sdone:
                startActivity(new Intent(this, BSMain.class));
                break;

            case R.id.btn_task_manager_sdone:
                startActivity(new Intent(this, MemoryCleanActivity.class));
                break;

            case R.id.btn_booster_sdone:
                startActivity(new Intent(this, RBActivity.class));
                break;

            case R.id.btn_device_info_sdone:
                startActivity(new Intent(this, DInfoActivity.class));
                break;

            case R.id.btn_battery_info_sdone:
                startActivity(new Intent(this, BatteryActivity.class));
                break;

            case R.id.btn_uninstaller_sdone:
                startActivity(new Intent(this, ApMActivity.class));
                break;

            case R.id.btn_home_sdone:
                // NEW_TASK with CLEAR_TOP brings an existing MainActivity forward and removes
                // activities above it; finish then drops this screen as well.
                Intent intent = new Intent(this, MainActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case R.id.btn_status_sdone:
                startActivity(new Intent(this, CCjActivity.class));
                break;

            case R.id.btn_device_testing_sdone:
                startActivity(new Intent(this, DTMain.class));
                break;

            case R.id.cmdScan:

                final Intent scanIntent = new Intent(this, ScanProgress.class);
                // The extra holds the clicked button's resource ID, so ScanProgress receives
                // R.id.cmdScan here and R.id.cmdScanFiles below.
                scanIntent.putExtra("slot", view.getId());
                startActivity(scanIntent);
                break;


            case R.id.cmdScanFiles:

                final Intent scanFilesIntent = new Intent(this, ScanProgress.class);
                scanFilesIntent.putExtra("slot", view.getId());
                startActivity(scanFilesIntent);

                break;


            case R.id.btn_pranks_sd:
                openPranksApp();
                break;

            case R.id.btn_ok:
                finish();
                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back always reopens MainActivity with the same flags as the Home tile. The event is
        // still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Up only finishes this screen and returns to whatever was below it, whereas Back reopens
        // MainActivity.
        finish();
        return true;
    }
}
