/*
 * Reads the chosen bucket from the App static and titles the screen with its permission name. It
 * then adds one row per app from PermissionHelper.sortTitleWithPermission, which sets each app's
 * massList before the rows read it.
 */
package ana.delete.cache.accelerator.optimization.permission.manager;

import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.app.App;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the bucket chosen in PermissionItemAdapter (App.getAppListWithPermission()): its name as
 * title and each app with its permissions grouped by category.
 */
public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_detail);

        // Set elsewhere before this screen opens; if it is null here, getPermissionName throws.
        AppListWithPermission bucket = App.getAppListWithPermission();
        setTitle(bucket.getPermissionName());

        LinearLayout listLayout = (LinearLayout) findViewById(R.id.permission_detail_list);
        LayoutInflater inflater = getLayoutInflater();
        for (ApplicationItem item : PermissionHelper.sortTitleWithPermission(bucket.getList(), this)) {
            View row = inflater.inflate(R.layout.permission_detail_item, listLayout, false);
            ((ImageView) row.findViewById(R.id.permission_detail_icon)).setImageDrawable(item.getImage());
            ((TextView) row.findViewById(R.id.permission_detail_name)).setText(item.getName());

            // Entries are appended as title, newline, permissions, one after another with nothing
            // between entries. An empty massList leaves the text empty, and trim then removes
            // whitespace at both ends of the joined text.
            StringBuilder text = new StringBuilder();
            for (String[] mass : item.getMassList()) {
                text.append(mass[0]).append('\n').append(mass[1]);
            }
            ((TextView) row.findViewById(R.id.permission_detail_permissions)).setText(text.toString().trim());
            listLayout.addView(row);
        }
    }
}
