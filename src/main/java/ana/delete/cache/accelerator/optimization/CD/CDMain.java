package ana.delete.cache.accelerator.optimization.CD;

import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.after.AfterCD;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * CPU cooler: shows the battery temperature, stops the background apps, stores the CDdatelabel
 * hour label that TwoFragment checks, then opens AfterCD.
 */
public class CDMain extends AppCompatActivity {

    TextView temperatureText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cd_main);

        temperatureText = findViewById(R.id.tx_temp_cdmain);
        // The sticky battery broadcast; null when none has been sent yet.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // With an empty Intent the temperature reads 0.
        if (battery == null) {
            battery = new Intent();
        }
        // Tenths of a degree, shown in whole degrees as FSReport does.
        int temperature = battery.getIntExtra("temperature", 0) / 10;
        temperatureText.setText(getString(R.string.textTemperature) + " " + temperature + " \u00b0C");

        // No check for a boost earlier in this hour, unlike RBActivity, so apps are stopped on
        // every open. The label is stored afterwards.
        new RBActivity.BoostTask(this, "CDdatelabel", new Intent(this, AfterCD.class)).execute();
    }
}
