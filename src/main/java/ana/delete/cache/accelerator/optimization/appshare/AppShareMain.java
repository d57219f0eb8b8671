/*
 * Lists the installed apps from PermissionHelper.getApplicationList as rows of icon, name and a
 * Share button, built once in onCreate. Each button sends a plain-text message holding the app's
 * Play Store details address, with the package name as its id, through a system chooser.
 */
package ana.delete.cache.accelerator.optimization.appshare;

import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.permission.manager.ApplicationItem;
import ana.delete.cache.accelerator.optimization.permission.manager.PermissionHelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The user apps; a tap on an app's share button sends its Play Store link as text through a
 * chooser.
 */
public class AppShareMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_share);

        LinearLayout appListLayout = (LinearLayout) findViewById(R.id.appshare_list);
        for (final ApplicationItem item : PermissionHelper.getApplicationList(this)) {
            // The row is inflated against the list so it gets that parent's layout params, but it
            // is not attached here; addView below adds it once.
            View row = getLayoutInflater().inflate(R.layout.tools_app_row, appListLayout, false);
            ((ImageView) row.findViewById(R.id.tools_app_icon)).setImageDrawable(item.getImage());
            ((TextView) row.findViewById(R.id.tools_app_name)).setText(item.getName());
            Button shareButton = (Button) row.findViewById(R.id.tools_app_button);
            shareButton.setText(R.string.appshare_share);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // item is final, so each listener keeps its own app; the text is the store
                    // address with that app's package name appended as the id parameter.
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id=" + item.getPackageName());
                    // createChooser makes the system ask every time, titled from
                    // appshare_chooser_title, instead of using a saved default app.
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.appshare_chooser_title)));
                }
            });
            appListLayout.addView(row);
        }
    }
}
