/*
 * Two switches mirror the current User's autoScan and autoClean settings, and every toggle writes
 * the new value to the User and saves it at once. The auto scan switch also drives AntivirusAgent
 * through intent actions.
 */
package ana.delete.cache.accelerator.optimization.smart;

import ana.delete.cache.accelerator.optimization.Antivirus.AntivirusAgent;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.app.App;
import ana.delete.cache.accelerator.optimization.model.User;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

/**
 * Auto scan and auto clean switches, loaded from and saved to the current User. Auto scan also
 * runs the real-time AntivirusAgent in the foreground, or sends it to the background and stops it.
 */
public class SmartActivity extends AppCompatActivity {

    /**
     * Sent as the action of the start intent, so changing either string changes what the agent
     * receives.
     */
    private static final String ACTION_AGENT_FOREGROUND = "ana.delete.cache.accelerator.optimization.AntivirusAgent.FOREGROUND";
    private static final String ACTION_AGENT_BACKGROUND = "ana.delete.cache.accelerator.optimization.AntivirusAgent.BACKGROUND";

    SwitchCompat autoScanSwitch, autoCleanSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart);

        // Both listeners capture this one User instance, so each setter updates the same object
        // that saveSettings then persists.
        final User user = App.getCurrentUser();

        autoScanSwitch = (SwitchCompat) findViewById(R.id.smartact_auto_scan);
        autoCleanSwitch = (SwitchCompat) findViewById(R.id.smartact_auto_clean);

        // Set before the listeners, so loading the saved state starts or stops nothing.
        autoScanSwitch.setChecked(user.getAutoScan());
        autoCleanSwitch.setChecked(user.getAutoClean());

        autoScanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                user.setAutoScan(isChecked);
                user.saveSettings();

                Intent agentIntent = new Intent(SmartActivity.this, AntivirusAgent.class);
                // On: the foreground action is sent through startService; starting a service that
                // is already running just delivers the new intent to it.
                if (isChecked) {
                    agentIntent.setAction(ACTION_AGENT_FOREGROUND);
                    startService(agentIntent);
                } else {
                    // Off: the background action is requested first, then stopService ends the
                    // service however many starts it received. The stop intent carries no action
                    // because only the component is matched.
                    agentIntent.setAction(ACTION_AGENT_BACKGROUND);
                    startService(agentIntent);
                    stopService(new Intent(SmartActivity.this, AntivirusAgent.class));
                }
            }
        });

        autoCleanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                user.setAutoClean(isChecked);
                user.saveSettings();
            }
        });
    }
}
