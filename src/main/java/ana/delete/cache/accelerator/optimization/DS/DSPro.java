package ana.delete.cache.accelerator.optimization.DS;

import ana.delete.cache.accelerator.optimization.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Counts the open issues that EnableUnSources lets the user fix (a clip on the clipboard, USB
 * debugging on, unknown sources on), shows the count and opens EnableUnSources.
 */
public class DSPro extends AppCompatActivity {

    /**
     * Read by EnableUnSources as its starting count.
     */
    public static int issueCount;

    TextView countText;
    Button fixButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ds_pro);

        countText = (TextView) findViewById(R.id.ds_pro_count);
        fixButton = (Button) findViewById(R.id.ds_pro_fix);
        fixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DSPro.this, EnableUnSources.class));
            }
        });
    }

    /**
     * Counted on every return, so a setting changed elsewhere shows at once. The settings are read
     * the same way EnableUnSources reads them.
     */
    @Override
    protected void onResume() {
        super.onResume();

        int count = 0;
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip cleaned by EnableUnSources (a single space) is no open issue.
        ClipData clip = clipboardManager != null ? clipboardManager.getPrimaryClip() : null;
        // coerceToText turns a URI or Intent item into text. trim makes a clip of only whitespace
        // count as no clip.
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).coerceToText(this).toString().trim().length() > 0) {
            count++;
        }
        // Counted only when the setting is exactly 1. When it is unset, the default 0 applies.
        if (Settings.Global.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1) {
            count++;
        }
        // Counted only when the value is exactly 1.
        if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1) {
            count++;
        }
        // Stored before display, so the EnableUnSources opened next starts from this count, 0 to
        // 3.
        issueCount = count;

        countText.setText(getString(R.string.dspro_issue_count, issueCount));
    }
}
