package ana.delete.cache.accelerator.optimization.RB;

import ana.delete.cache.accelerator.optimization.FS.FSReport;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.after.AfterRBPro;
import ana.delete.cache.accelerator.optimization.ui.JunkCleanActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The RAM boost of RBActivity without the hour check; when FSActivity sent it (extra fromfstoRB =
 * "FS") it also cleans the junk and ends in FSReport, otherwise it ends in AfterRBPro.
 */
public class RBProActi extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rb);

        // Final so the anonymous task below can read it. Any other or missing extra takes the
        // AfterRBPro path.
        final boolean fullScan = "FS".equals(getIntent().getStringExtra("fromfstoRB"));
        Intent next = new Intent(this, fullScan ? FSReport.class : AfterRBPro.class);
        new RBActivity.BoostTask(this, "RBdatelabel", next) {
            @Override
            protected Integer doInBackground(Void... params) {
                // FSReport shows the junk cleaned by this full scan.
                if (fullScan) {
                    // Runs on the task's background thread, ahead of the boost's own work in
                    // super.doInBackground.
                    JunkCleanActivity.cleanJunk(RBProActi.this);
                }
                return super.doInBackground(params);
            }
        }.execute();
    }
}
