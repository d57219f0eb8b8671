/*
 * Builds a one-shot task list in onCreate. Every running app process gets an inflated row with its
 * process name and a stop button, except the process named exactly like this app's package.
 * Tapping stop asks the ActivityManager to kill the background processes of each package in that
 * process's pkgList, then removes the row. Nothing rebuilds the list afterwards.
 */
package ana.delete.cache.accelerator.optimization.ui;

import ana.delete.cache.accelerator.optimization.R;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Task manager: the running app processes other than this app, each with a stop button that kills
 * its packages in the background and removes the row.
 */
public class MemoryCleanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_clean);

        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final LinearLayout processListLayout = (LinearLayout) findViewById(R.id.memory_clean_list);
        for (final ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.processName.equals(getPackageName())) {
                continue;
            }
            // attachToRoot is false, so the row takes the list's layout params without being
            // attached yet; the addView at the end of each pass attaches it once.
            final View row = getLayoutInflater().inflate(R.layout.tools_app_row, processListLayout, false);
            ((TextView) row.findViewById(R.id.tools_app_name)).setText(process.processName);
            Button stopButton = (Button) row.findViewById(R.id.tools_app_button);
            stopButton.setText(R.string.memory_clean_stop);
            stopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the final loop variable and row, so each button kills
                    // only its own process's packages and removes only its own row.
                    for (String packageName : process.pkgList) {
                        activityManager.killBackgroundProcesses(packageName);
                    }
                    processListLayout.removeView(row);
                }
            });
            processListLayout.addView(row);
        }
    }
}
