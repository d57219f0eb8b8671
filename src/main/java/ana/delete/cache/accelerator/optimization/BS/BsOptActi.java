/*
 * Reuses RBActivity.BoostTask with a null label key, so this boost stores no hour label. The task
 * shows the stopped-app count, opens AlreadyBS and finishes this activity.
 */
package ana.delete.cache.accelerator.optimization.BS;

import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.after.AlreadyBS;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Battery optimization: stops the background apps (no hour label), then opens AlreadyBS.
 */
public class BsOptActi extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the RAM booster's layout while the task runs.
        setContentView(R.layout.activity_rb);
        new RBActivity.BoostTask(this, null, new Intent(this, AlreadyBS.class)).execute();
    }
}
