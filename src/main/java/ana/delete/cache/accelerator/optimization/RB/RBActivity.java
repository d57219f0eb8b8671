package ana.delete.cache.accelerator.optimization.RB;

import ana.delete.cache.accelerator.optimization.AlreadyBoostedActivity;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.after.AfterRBi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * RAM booster: within the hour of the last boost it only opens the already-boosted screen,
 * otherwise it stops the background apps and opens AfterRBi.
 */
public class RBActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String rbDateLabel = getSharedPreferences("ana.delete.cache.accelerator.optimization",
                Context.MODE_PRIVATE).getString("RBdatelabel", "");
        // An equal label means a boost ran in this clock hour. A boost at 14:59 blocks only until
        // 15:00.
        if (rbDateLabel.equals(hourLabel())) {
            Intent already = new Intent(this, AlreadyBoostedActivity.class);
            already.putExtra("id", "RAM");
            startActivity(already);
            // Finishing keeps this screen out of the back stack.
            finish();
            return;
        }

        setContentView(R.layout.activity_rb);
        new BoostTask(this, "RBdatelabel", new Intent(this, AfterRBi.class)).execute();
    }

    /**
     * The current day and hour, e.g. "2026-12-13 14": the label that the boosts, FSReport and
     * FSActivity, and TwoFragment store and compare.
     */
    public static String hourLabel() {
        // HH is the 24-hour clock in the device's time zone, so the label changes on the hour, not
        // 60 minutes after a boost.
        return DateFormat.format("yyyy-MM-dd HH", new Date()).toString();
    }

    /**
     * Hands every package of every running process, except this app's own, to
     * killBackgroundProcesses and returns how many packages it stopped.
     */
    public static int stopBackgroundApps(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String ownPackage = context.getPackageName();
        // A package running in several processes is stopped, and counted, once.
        Set<String> stopped = new HashSet<>();
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            for (String packageName : process.pkgList) {
                // add returns false for a package already seen, so killBackgroundProcesses runs
                // once per package.
                if (!packageName.equals(ownPackage) && stopped.add(packageName)) {
                    // Needs the KILL_BACKGROUND_PROCESSES permission. The system kills only
                    // processes it considers safe to kill.
                    activityManager.killBackgroundProcesses(packageName);
                }
            }
        }
        // Counts packages handed over, not confirmed kills. Three processes sharing two other
        // packages give 2.
        return stopped.size();
    }

    /**
     * Stops the background apps off the main thread, then shows how many, stores the hour label
     * under labelKey (none when null), starts next and finishes the activity.
     */
    public static class BoostTask extends AsyncTask<Void, Void, Integer> {
        private final Activity activity;
        private final String labelKey;
        private final Intent next;

        public BoostTask(Activity activity, String labelKey, Intent next) {
            this.activity = activity;
            this.labelKey = labelKey;
            this.next = next;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return stopBackgroundApps(activity);
        }

        @Override
        protected void onPostExecute(Integer stopped) {
            Toast.makeText(activity, activity.getString(R.string.rb_apps_stopped, stopped), Toast.LENGTH_SHORT).show();
            if (labelKey != null) {
                // commit writes to disk before returning, so the label is saved before the next
                // screen starts.
                activity.getSharedPreferences("ana.delete.cache.accelerator.optimization", Context.MODE_PRIVATE)
                        .edit().putString(labelKey, hourLabel()).commit();
            }
            activity.startActivity(next);
            // Finishing makes back from the next screen skip this progress screen.
            activity.finish();
        }
    }
}
