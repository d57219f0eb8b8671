package ana.delete.cache.accelerator.optimization.ui;

import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.after.AfterCC;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Junk cleaner: empties the cache folders it may clear while a progress view shows, then opens
 * the result screen (nextScreen) and finishes.
 */
public class JunkCleanActivity extends AppCompatActivity {

    /**
     * Size of the last clean, as Formatter.formatFileSize gives it; AfterCC and FSReport show it.
     */
    public static String jnkString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean);
        new CleanTask().execute();
    }

    /**
     * The screen opened once the clean is done.
     */
    protected Class<?> nextScreen() {
        // Subclasses override this to open a different screen after the clean.
        return AfterCC.class;
    }

    /**
     * Sums and deletes the contents of this app's cache and external cache folders and of
     * Android/data/<package>/cache of every installed package under external storage; sets
     * jnkString to the formatted total and returns the total in bytes.
     */
    public static long cleanJunk(Context context) {
        // Does file I/O across every package, and both callers run it off the main thread.
        List<File> folders = new ArrayList<>();
        folders.add(context.getCacheDir());
        // May be null when external storage is unavailable; clearFolder turns null into 0.
        folders.add(context.getExternalCacheDir());
        File dataFolder = new File(Environment.getExternalStorageDirectory(), "Android/data");
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            // Every installed package is listed, and a package without such a folder adds 0.
            folders.add(new File(dataFolder, app.packageName + "/cache"));
        }

        long total = 0;
        for (File folder : folders) {
            // Summed in long, so totals past 2 GB do not overflow.
            total += clearFolder(folder);
        }
        jnkString = Formatter.formatFileSize(context, total);
        return total;
    }

    /**
     * Deletes everything inside folder (the folder itself stays) and returns the bytes it held;
     * a missing or unreadable folder gives 0.
     */
    private static long clearFolder(File folder) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return 0;
        }
        long size = 0;
        for (File file : files) {
            // Recurse first, because File.delete only removes a directory once it is empty.
            if (file.isDirectory()) {
                size += clearFolder(file);
            } else {
                // The length is counted whether or not the delete below succeeds.
                size += file.length();
            }
            file.delete();
        }
        return size;
    }

    class CleanTask extends AsyncTask<Void, Void, Long> {
        @Override
        protected Long doInBackground(Void... params) {
            return cleanJunk(JunkCleanActivity.this);
        }

        @Override
        protected void onPostExecute(Long total) {
            startActivity(new Intent(JunkCleanActivity.this, nextScreen()));
            // Finished so Back from the result screen does not return to the cleaner.
            finish();
        }
    }
}
