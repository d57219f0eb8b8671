/*
 * Shows its layout and vibrates the device for 5000 ms, five seconds, as soon as it is created,
 * silently ignoring an IllegalStateException from the vibrate call.
 */
package ana.delete.cache.accelerator.optimization.DT;

import ana.delete.cache.accelerator.optimization.R;

import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;

public class VibraTestActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vibra_test);


        try {

            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(5000);
        } catch (IllegalStateException ex) {
        }

    }
}
