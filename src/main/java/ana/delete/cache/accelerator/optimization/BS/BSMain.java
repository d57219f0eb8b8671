/*
 * Reads the last battery broadcast once in onCreate and shows its level, temperature and status as
 * text; the values are not refreshed while the screen stays open. The button opens BsOptActi.
 */
package ana.delete.cache.accelerator.optimization.BS;

import ana.delete.cache.accelerator.optimization.R;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Battery saver: shows the battery level, temperature and status, and a button that opens
 * BsOptActi.
 */
public class BSMain extends AppCompatActivity {

    TextView levelText;
    TextView temperatureText;
    TextView statusText;
    Button optimizeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bs_main);

        levelText = findViewById(R.id.tx_level_bsmain);
        temperatureText = findViewById(R.id.tx_temp_bsmain);
        statusText = findViewById(R.id.tx_status_bsmain);
        optimizeButton = findViewById(R.id.btn_opt_bsmain);

        // The sticky battery broadcast; null when none has been sent yet.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // An empty Intent makes every getIntExtra below return its default instead of failing on
        // null.
        if (battery == null) {
            battery = new Intent();
        }
        // The level is printed as it arrives, without dividing by the scale extra; for example 57
        // shows as 57 %.
        levelText.setText(getString(R.string.textLevel) + " " + battery.getIntExtra("level", 0) + " %");
        // Temperature arrives in tenths of a degree, and integer division drops the fraction: 315
        // shows as 31 °C.
        temperatureText.setText(getString(R.string.textTemperature) + " "
                + battery.getIntExtra("temperature", 0) / 10 + " \u00b0C");
        // A missing status defaults to UNKNOWN, which getStatus maps to the Unknown string.
        statusText.setText(getStatus(battery.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)));

        optimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BSMain.this, BsOptActi.class));
            }
        });
    }

    /**
     * Maps the BatteryManager status codes to text; any code not listed, including UNKNOWN, falls
     * to the default.
     */
    private String getStatus(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return getString(R.string.batteryStatusCharging);
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return getString(R.string.batteryStatusDischarging);
            case BatteryManager.BATTERY_STATUS_FULL:
                return getString(R.string.batteryStatusFull);
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return getString(R.string.batteryStatusNotCharging);
            default:
                return getString(R.string.Unknown);
        }
    }
}
