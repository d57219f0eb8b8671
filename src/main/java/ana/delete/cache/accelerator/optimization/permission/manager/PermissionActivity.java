/*
 * Runs PermissionHelper over the installed apps in an AsyncTask and stores the resulting buckets
 * in a static field. Only then does it swap in PermissionTabFragment, which reads them through
 * getAppListWithPermissionList.
 */
package ana.delete.cache.accelerator.optimization.permission.manager;

import ana.delete.cache.accelerator.optimization.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.List;

/**
 * Builds the ten permission buckets off the main thread, keeps them in a static for
 * PermissionTabFragment, then shows that fragment.
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * Null until the first load finishes, then replaced by each later load; being static, it
     * outlives this activity.
     */
    private static List<AppListWithPermission> appListWithPermissionList;

    public static List<AppListWithPermission> getAppListWithPermissionList() {
        return appListWithPermissionList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        new LoadTask(getApplicationContext()).execute();
    }

    private void showTabs() {
        // The task can finish after the user has left, and no fragment is added to an activity
        // that is finishing.
        if (isFinishing()) {
            return;
        }
        findViewById(R.id.permission_progress_text).setVisibility(View.GONE);
        // commitAllowingStateLoss avoids an exception when the result arrives after the state is
        // saved, at the cost that the transaction may be lost.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.permission_container, new PermissionTabFragment())
                .commitAllowingStateLoss();
    }

    private class LoadTask extends AsyncTask<Void, Void, List<AppListWithPermission>> {
        private final Context context;

        LoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected List<AppListWithPermission> doInBackground(Void... voids) {
            return PermissionHelper.getAppListWithPermissionList(PermissionHelper.getApplicationList(context), context);
        }

        @Override
        protected void onPostExecute(List<AppListWithPermission> result) {
            // Assigned before showTabs so the fragment finds the list when it reads it.
            appListWithPermissionList = result;
            showTabs();
        }
    }
}
