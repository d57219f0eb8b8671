/*
 * Shows the touch_mainactivity layout on creation and adds no behaviour of its own beyond that
 * layout.
 */
package ana.delete.cache.accelerator.optimization.DT.touch;

import ana.delete.cache.accelerator.optimization.R;

import android.app.Activity;
import android.os.Bundle;

public class TouchMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_mainactivity);

    }

}
