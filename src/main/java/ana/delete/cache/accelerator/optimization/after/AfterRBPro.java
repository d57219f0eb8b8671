/*
 * Shows a result screen with the memory the device currently reports as available. freerb reads it
 * once in onCreate and writes it as gigabytes into the junk text view. Users without a
 * subscription get a pro banner. The more button opens SDActivity and finishes this screen, OK and
 * the up arrow just finish it, and the hardware back key goes to MainActivity through backii.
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

public class AfterRBPro extends AppCompatActivity {

    TextView junkText;
    String freeRamText;
    LinearLayout moreButton;
    ImageView okButton;
    LinearLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_rbpro);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        okButton = findViewById(R.id.btn_ok);
        // The banner container here is flBannerStartApp, the view that addProBanner receives
        // below.
        bannerLayout = findViewById(R.id.flBannerStartApp);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (!BillingHelper.isSubscriber())
            App.addProBanner(bannerLayout);


        junkText = findViewById(R.id.tx_junk_afterrbpro);
        moreButton = findViewById(R.id.btn_more_rbpro);
        // ToSdClickListener is an inner class, so it can start SDActivity from this activity and
        // finish it.
        moreButton.setOnClickListener(new ToSdClickListener());
        // freerb has to run after junkText is looked up; called earlier, its null check would skip
        // setting the text.
        freerb();

    }
    private void backii(){
        Intent mi = new Intent(AfterRBPro.this, MainActivity.class);
        mi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mi);
        AfterRBPro.this.finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backii();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The flags make SDActivity open without this screen underneath, since this screen is finished
     * straight after starting it.
     */
    class ToSdClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent mi = new Intent(AfterRBPro.this, SDActivity.class);
            mi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            AfterRBPro.this.startActivity(mi);
            AfterRBPro.this.finish();


            } }
   class BackClickListener implements View.OnClickListener {
        /**
         * backii is called on the activity held in this field, so the field must be set before the
         * listener receives a click.
         */
        AfterRBPro activity;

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
     * Queries ActivityManager once for MemoryInfo and writes availMem as gigabytes with two
     * decimals, followed by the tx_ram_free_now text; the value is not refreshed later.
     */
    private void freerb(){

        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        // freeRamText keeps the same figure in Formatter's readable size form, but the text view
        // is filled from the DecimalFormat value below.
        freeRamText = Formatter.formatFileSize(getBaseContext(), memInfo.availMem);
        // Integer division truncates to whole megabytes first. For example, 1,610,612,736 bytes
        // gives 1536, then 1536 / 1024.0 = 1.5, which prints as "1.50" followed by the suffix.
        long availableMegs = memInfo.availMem / 1048576L;

        // The resource string is appended to the "0.00" pattern, so DecimalFormat prints it as the
        // suffix after the number.
        DecimalFormat formater = new DecimalFormat("0.00"+(getString(R.string.tx_ram_free_now)));
        if (junkText != null)
            junkText.setText("" + formater.format(availableMegs/1024.0));
    }

}
