/*
 * Each row holds an icon, a name and a button that opens the system uninstall prompt for that
 * package. The rows come from PermissionHelper.getApplicationList, which is queried again on each
 * resume.
 */
package ana.delete.cache.accelerator.optimization.ui;

import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.permission.manager.ApplicationItem;
import ana.delete.cache.accelerator.optimization.permission.manager.PermissionHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * App manager: the user apps, each with a button that asks the system to uninstall it. The list is
 * rebuilt on every resume, so an uninstalled app is gone when the user comes back.
 */
public class ApMActivity extends AppCompatActivity {

    /**
     * Set in onCreate, which always runs before the first onResume that fills it.
     */
    LinearLayout appListLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apm);
        appListLayout = (LinearLayout) findViewById(R.id.apm_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first; without this, every resume would append a second copy of each row.
        appListLayout.removeAllViews();
        for (final ApplicationItem item : PermissionHelper.getApplicationList(this)) {
            // Inflated with the list as parent to get layout params but not attached here; addView
            // below attaches it.
            View row = getLayoutInflater().inflate(R.layout.tools_app_row, appListLayout, false);
            ((ImageView) row.findViewById(R.id.tools_app_icon)).setImageDrawable(item.getImage());
            ((TextView) row.findViewById(R.id.tools_app_name)).setText(item.getName());
            Button uninstallButton = (Button) row.findViewById(R.id.tools_app_button);
            uninstallButton.setText(R.string.apm_uninstall);
            uninstallButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DELETE with a package URI asks the system to confirm and uninstall.
                    // The user can cancel, and the app stays listed until the next resume.
                    startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + item.getPackageName())));
                }
            });
            appListLayout.addView(row);
        }
    }
}
