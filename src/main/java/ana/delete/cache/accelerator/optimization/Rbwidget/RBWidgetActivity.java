package ana.delete.cache.accelerator.optimization.Rbwidget;

import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.after.RBWidAfter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Target of the quick boost launcher shortcut: the RAM boost of RBActivity, ending in RBWidAfter.
 */
public class RBWidgetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rb);
        // Same boost and "RBdatelabel" key as RBProActi; only the screen opened at the end
        // differs.
        new RBActivity.BoostTask(this, "RBdatelabel", new Intent(this, RBWidAfter.class)).execute();
    }
}
