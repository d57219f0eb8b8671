/*
 * Shows a screen that reports the device's free memory and links to the app's other tools.
 * onCreate inflates the layout, binds six clickable views to this activity as their one listener,
 * then reads available RAM through freerb into the text view. onClick drops taps that come too
 * soon after the last one, then either closes the screen or launches another activity and finishes
 * this one. openCleanActi picks the cleaner activity by platform version.
 */
package ana.delete.cache.accelerator.optimization.after;

import ana.delete.cache.accelerator.optimization.BS.BsOptActi;
import ana.delete.cache.accelerator.optimization.CC.CCActivity;
import ana.delete.cache.accelerator.optimization.CD.CDMain;
import ana.delete.cache.accelerator.optimization.MainActivity;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.ui.JunkCleanActivity;
import ana.delete.cache.accelerator.optimization.util.ContextUtil;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

public class RBWidAfter extends AppCompatActivity implements View.OnClickListener{

    /**
     * Clickable views looked up in onCreate; all six route to onClick, which tells them apart by
     * view id.
     */
    LinearLayout finishButton;
    ImageView powerButton;
    ImageView ccButton;
    ImageView bsButton;
    ImageView cdButton;
    LinearLayout homeButton;

    String availableMemory;
    TextView ramText;
    /**
     * Value of elapsedRealtime at the last accepted click; starting at 0 lets the first tap
     * through, since time since boot is normally past one second.
     */
    private long mLastClickTime = 0;

    /**
     * Converts availMem bytes to whole megabytes (integer division truncates), divides by 1024 for
     * gigabytes, and formats with two decimals followed by a localized suffix appended to the
     * pattern. Example: 3221225472 bytes gives 3072 MB, then 3.0, shown as "3.00" followed by the
     * suffix text.
     */
    private void freerb() {
        ActivityManager mActivityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        availableMemory = Formatter.formatFileSize(getBaseContext(), mi.availMem);
        long freeRAM1 = mi.availMem / 1048576L;
        String free_ram = "0.00" + getString(R.string.tx_ram_free_now);
        DecimalFormat frmt = new DecimalFormat(free_ram);
        // Avoids a NullPointerException when the layout has no view with the RAM text id.
        if (ramText != null) {
            ramText.setText(frmt.format((double)freeRAM1 / 1024));
        }
    }


    /**
     * Below API 19 (KitKat) opens CCActivity, otherwise JunkCleanActivity; both use NEW_TASK and
     * CLEAR_TOP and finish this screen so it does not stay behind the target.
     */
    private void openCleanActi(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            Intent goCCActi = new Intent(this, CCActivity.class);
            goCCActi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goCCActi);
            finish();
        } else {
            Intent goJunkCleanActi = new Intent(this, JunkCleanActivity.class);
            goJunkCleanActi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goJunkCleanActi);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // ignore clicks that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Every branch except the finish button starts its target with CLEAR_TOP, which removes
        // any activities above an existing instance of that target in the task, then finishes this
        // activity.
        switch (v.getId()){
            case R.id.btn_finish_rbwidg:
                finish();
                break;
            case R.id.btn_power_rbwidg:
                Intent goRBActi = new Intent(this, RBActivity.class);
                goRBActi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goRBActi);
                finish();
                break;
            case R.id.btn_cc_rbwidg:
                openCleanActi();
                break;
            case R.id.btn_bs_rbwidg:
                Intent goBsActi = new Intent (this, BsOptActi.class);
                goBsActi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goBsActi);
                finish();
                break;
            case R.id.btn_cd_rbwidg:
                Intent goCDMain = new Intent(this, CDMain.class);
                goCDMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goCDMain);
                finish();
                break;
            case R.id.btn_home_rbwidg:
                Intent goMainActi = new Intent(this, MainActivity.class);
                goMainActi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goMainActi);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rb_widg_after);
        finishButton = (LinearLayout)findViewById(R.id.btn_finish_rbwidg);
        powerButton = (ImageView) findViewById(R.id.btn_power_rbwidg);
        ccButton = (ImageView) findViewById(R.id.btn_cc_rbwidg);
        bsButton = (ImageView) findViewById(R.id.btn_bs_rbwidg);
        cdButton = (ImageView) findViewById(R.id.btn_cd_rbwidg);
        homeButton = (LinearLayout)findViewById(R.id.btn_home_rbwidg);

        finishButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        ccButton.setOnClickListener(this);
        bsButton.setOnClickListener(this);
        cdButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // Looked up before freerb runs, because freerb writes into it.
        ramText = (TextView) findViewById(R.id.tx_ram_rbwidg);

        // Shows the up arrow; onSupportNavigateUp handles it as a plain finish.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        freerb();

        // Same API 19 threshold that openCleanActi uses to choose JunkCleanActivity; below it the
        // static context is left unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ContextUtil.sApplicationContext = getApplicationContext();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
