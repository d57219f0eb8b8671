/*
 * Shows a result screen with the device's available memory, read once through freerb during
 * onCreate and shown in gigabytes. The OK button and the up arrow finish the screen, and the more
 * button opens SDActivity. The hardware back key returns to MainActivity through backii. A pro
 * banner is added at the end of onCreate for users without a subscription.
 */
package ana.delete.cache.accelerator.optimization.after;

import ana.delete.cache.accelerator.optimization.MainActivity;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.SDActivity;
import ana.delete.cache.accelerator.optimization.app.App;
import ana.delete.cache.accelerator.optimization.billing.BillingHelper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Random;

public class AfterRBi extends AppCompatActivity {

    TextView junkText;
    String freeRamText;
    LinearLayout moreButton;
    ImageView okButton;
    LinearLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_rbi);

        okButton = findViewById(R.id.btn_ok);
        // The OK listener is set before the action bar is configured; both only finish this
        // screen, leaving the back stack below it as it was.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bannerLayout = findViewById(R.id.flBannerStartApp);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        junkText = findViewById(R.id.tx_junk_afterrbi);
        moreButton = findViewById(R.id.btn_more_rbi);
        moreButton.setOnClickListener(new ToSdClickListener());
        // freerb runs after junkText is found, so its null check passes and the memory text is set
        // before the screen is shown.
        freerb();

        if (!BillingHelper.isSubscriber()) {
            Random random = new Random();
            int abc = random.nextInt(10);
                App.addProBanner(bannerLayout);
        }

    }
    private void backii(){
        Intent mi = new Intent(AfterRBi.this, MainActivity.class);
        // CLEAR_TOP with NEW_TASK puts MainActivity on top with the activities above it removed,
        // and this screen is then finished.
        mi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mi);
        AfterRBi.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back triggers backii, and the event is still passed on to the default handling,
            // whose result is returned.
            backii();
        }
        return super.onKeyDown(keyCode, event);
    }

    class ToSdClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent mi = new Intent(AfterRBi.this, SDActivity.class);
            mi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            AfterRBi.this.startActivity(mi);
            // Finishing right after starting SDActivity keeps this screen out of the back stack.
            AfterRBi.this.finish();

        }
    }

    class BackClickListener implements View.OnClickListener {
        /**
         * Every click dereferences this field, so it must be assigned before the listener is
         * attached.
         */
        AfterRBi activity;

        @Override
        public void onClick(View v) {
            this.activity.backii();
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Reads MemoryInfo from ActivityManager and shows availMem in gigabytes with two decimals,
     * followed by the tx_ram_free_now text.
     */
    private void freerb(){

        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        freeRamText = Formatter.formatFileSize(getBaseContext(), memInfo.availMem);
        // The megabyte value is truncated before dividing by 1024.0. For example, 3,221,225,472
        // bytes gives 3072, then 3.0, shown as "3.00" followed by the suffix.
        long availableMegs = memInfo.availMem / 1048576L;

        // The string resource becomes part of the DecimalFormat pattern and is printed after the
        // number.
        DecimalFormat formater = new DecimalFormat("0.00"+(getString(R.string.tx_ram_free_now)));
        if (junkText != null)
        junkText.setText("" + formater.format(availableMegs/1024.0));
         }
}
