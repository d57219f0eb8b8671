/*
 * Acts as a router with no screen of its own on creation. It reads the label that FSReport stores
 * under "cfdateFSR" and compares it with RBActivity.hourLabel(). A matching label opens
 * AlreadyBoostedActivity, while an empty or different one opens RBProActi with the extra
 * "fromfstoRB" set to "FS". Both paths finish this activity, so it does not stay on the back
 * stack.
 */
package ana.delete.cache.accelerator.optimization.FS;

import ana.delete.cache.accelerator.optimization.AlreadyBoostedActivity;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.RB.RBProActi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class FSActivity extends AppCompatActivity {
    Context context = FSActivity.this;

    private void launchccleaned() {
        Intent launchccl = new Intent(this, AlreadyBoostedActivity.class);
        // The same flags are used in startscan and FSReport.backi.
        launchccl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(launchccl);
        // Finishing here means Back from the next screen does not land on this routing step.
        finish();
    }

    private void startscan() {
        // The extra tells RBProActi which screen started the scan.
        Intent startscanIntent = new Intent(this, RBProActi.class).putExtra("fromfstoRB", "FS");
        startscanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startscanIntent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fs);

        SharedPreferences prefs = context.getSharedPreferences(
                "ana.delete.cache.accelerator.optimization", Context.MODE_PRIVATE);
        String lastScanLabel = prefs.getString("cfdateFSR", "");

        // An empty label means FSReport has never stored one, so a scan is needed.
        if ("".equals(lastScanLabel)) {

            startscan();

        } else if (lastScanLabel.equals(RBActivity.hourLabel())) {
            launchccleaned();

        } else {
            startscan();
        }


    }


}
