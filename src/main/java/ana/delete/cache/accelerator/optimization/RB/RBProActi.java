package ana.delete.cache.accelerator.optimization.RB;

import ana.delete.cache.accelerator.optimization.FS.FSReport;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.after.AfterRBPro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The RAM boost of RBActivity without the hour check; it ends in FSReport when FSActivity sent it
 * (extra fromfstoRB = "FS"), otherwise in AfterRBPro.
 */
public class RBProActi extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rb);

        Intent next;
        if ("FS".equals(getIntent().getStringExtra("fromfstoRB"))) {
            next = new Intent(this, FSReport.class);
        } else {
            next = new Intent(this, AfterRBPro.class);
        }
        new RBActivity.BoostTask(this, "RBdatelabel", next).execute();
    }
}
