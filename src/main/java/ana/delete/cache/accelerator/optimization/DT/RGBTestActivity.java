/*
 * Fills a panel with red, green or blue when the matching button is tapped, to check how the
 * display shows each color. Taps within one second of the last accepted one are ignored.
 */
package ana.delete.cache.accelerator.optimization.DT;

import ana.delete.cache.accelerator.optimization.R;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class RGBTestActivity extends Activity implements View.OnClickListener {
    Button redButton;
    Button blueButton;
    Button greenButton;
    FrameLayout colorFrame;

    private long mLastClickTime = 0;

    @Override
    public void onClick(View v) {

        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.RED:
                // Each case makes the panel visible first, since it starts hidden; once shown,
                // nothing here hides it again, and later taps only change its color.
                colorFrame.setVisibility(View.VISIBLE);
                colorFrame.setBackgroundColor(getResources().getColor(R.color.red_color));
                break;
            case R.id.GREEN:
                colorFrame.setVisibility(View.VISIBLE);
                colorFrame.setBackgroundColor(getResources().getColor(R.color.green_color));
                break;
            case R.id.BLUE:
                colorFrame.setVisibility(View.VISIBLE);
                colorFrame.setBackgroundColor(getResources().getColor(R.color.blue_color));
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgbtest);

        colorFrame = (FrameLayout) findViewById(R.id.frame_lyout_rgb_dt);
        colorFrame.setVisibility(View.GONE);
        // bringToFront moves the panel to the top of its parent's drawing order, so once shown it
        // is drawn over the other views in that parent.
        colorFrame.bringToFront();
        redButton = (Button) findViewById(R.id.RED);
        greenButton = (Button) findViewById(R.id.GREEN);
        blueButton = (Button) findViewById(R.id.BLUE);
        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

    }

}
