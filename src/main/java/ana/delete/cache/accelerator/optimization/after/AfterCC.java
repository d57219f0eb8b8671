/*
 * Shows the result screen after a junk clean. onCreate fills the junk summary text and adds a pro
 * banner for users without a subscription. There are three exits: the OK button and the action-bar
 * up arrow just finish this screen, while the hardware back key goes through backii to
 * MainActivity.
 */
package ana.delete.cache.accelerator.optimization.after;

import ana.delete.cache.accelerator.optimization.MainActivity;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.app.App;
import ana.delete.cache.accelerator.optimization.billing.BillingHelper;
import ana.delete.cache.accelerator.optimization.ui.JunkCleanActivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AfterCC extends AppCompatActivity {

    LinearLayout bannerLayout;
    TextView junkText;
    ImageView okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_cc);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        okButton = findViewById(R.id.btn_ok);
        bannerLayout = findViewById(R.id.flBanner);

        // The banner is added only when BillingHelper reports no subscription; for subscribers the
        // container stays as the layout defines it.
        if (!BillingHelper.isSubscriber())
            App.addProBanner(bannerLayout);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AfterCC.this.finish();
            }


        });

        junkText = findViewById(R.id.tx_junk_aftercc);
        // Below API level 25 (N_MR1) the text starts with the static JunkCleanActivity.jnkString
        // and a space; from 25 on, only the junk_cleaned string is shown.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1) {
            junkText.setText(JunkCleanActivity.jnkString+" "+getString(R.string.junk_cleaned));
        }
        else {
            junkText.setText( getString(R.string.junk_cleaned));
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes to MainActivity through backii. The event is then still passed to the
        // default handling, and that result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          backii();
        }
        return super.onKeyDown(keyCode, event);
    }
    private void backii(){
        Intent mi = new Intent(AfterCC.this, MainActivity.class);
        // CLEAR_TOP removes the activities above MainActivity if one is already in the task, and
        // NEW_TASK lets the start happen outside the current task. Finishing afterwards makes sure
        // this screen is not left behind.
        mi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mi);
        AfterCC.this.finish();
    }
    class BackClickListener implements View.OnClickListener {
        AfterCC activity;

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
}
