/*
 * Shows the black screen test layout; if creating the activity or inflating the layout throws, the
 * activity finishes instead of crashing.
 */
package ana.delete.cache.accelerator.optimization.DT;

import ana.delete.cache.accelerator.optimization.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BlackScreenTestActivity extends AppCompatActivity {

        @Override
protected void onCreate(Bundle savedInstanceState) {
    try {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_screen_test);
    } catch (Exception E) {
        finish();
    }

}

}
