/*
 * Reads static device facts once in onCreate and writes each one into its own TextView through a
 * format string resource; nothing refreshes afterwards.
 */
package ana.delete.cache.accelerator.optimization.dinfo;

import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.meminfo.DeviceMemoryInfo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.widget.TextView;

/**
 * Device information: model, manufacturer, Android version, API level, screen size in pixels,
 * total RAM and total internal storage.
 */
public class DInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinfo);

        // widthPixels and heightPixels follow the current orientation, so the two numbers swap
        // when the screen is rotated.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // getMemoryInfo fills this object in place. Only totalMem is used, which is the whole RAM
        // rather than free memory, and Formatter.formatFileSize turns the byte counts into a short
        // readable size.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);

        ((TextView) findViewById(R.id.dinfo_model)).setText(getString(R.string.dinfo_model, Build.MODEL));
        ((TextView) findViewById(R.id.dinfo_manufacturer)).setText(getString(R.string.dinfo_manufacturer, Build.MANUFACTURER));
        ((TextView) findViewById(R.id.dinfo_android_version)).setText(getString(R.string.dinfo_android_version, Build.VERSION.RELEASE));
        ((TextView) findViewById(R.id.dinfo_api_level)).setText(getString(R.string.dinfo_api_level, Build.VERSION.SDK_INT));
        ((TextView) findViewById(R.id.dinfo_screen)).setText(getString(R.string.dinfo_screen, metrics.widthPixels, metrics.heightPixels));
        ((TextView) findViewById(R.id.dinfo_ram)).setText(getString(R.string.dinfo_ram, Formatter.formatFileSize(this, memoryInfo.totalMem)));
        ((TextView) findViewById(R.id.dinfo_storage)).setText(getString(R.string.dinfo_storage,
                Formatter.formatFileSize(this, DeviceMemoryInfo.getTotalInternalMemorySize())));
    }
}
