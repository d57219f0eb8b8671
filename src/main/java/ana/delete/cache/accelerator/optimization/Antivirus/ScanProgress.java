/*
 * Each onCreate starts one scan on an AsyncTask. The scan covers either every installed package,
 * through checkPackage, or every file under external storage whose name ends in .apk, and it
 * collects InfectionFound records. The worker writes the total and scanned counters, and
 * onProgressUpdate reads them along with the current package name or path. onPostExecute fills the
 * bar, prints the count and one line per finding, and only then shows the button that opens
 * VulnabilityActivity. checkPackage and getAppName are static so that PackageInstallationReceiver
 * can apply the same rule without the activity.
 */
package ana.delete.cache.accelerator.optimization.Antivirus;

import ana.delete.cache.accelerator.optimization.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the installed apps, or with extra "slot" = R.id.cmdScanFiles the files in external storage,
 * on a background task, then lists what it found and offers the vulnerability screen.
 */
public class ScanProgress extends AppCompatActivity {

    /**
     * checkPackage compares the installer with this value; any other installer, or none, gets the
     * app reported.
     */
    private static final String PLAY_STORE_INSTALLER = "com.android.vending";

    ProgressBar scanProgressBar;
    TextView currentItemText, scannedCountText, findingsText;
    Button openVulnabilityButton;
    boolean scanFiles;

    /**
     * The per-app rule, shared with PackageInstallationReceiver: an app other than this one whose
     * installer is not the Play Store is a PROCESS_INFECTION from an unknown source. Returns null
     * when the app passes.
     */
    public static InfectionFound checkPackage(Context context, String packageName) {
        // This app itself is never reported, whatever installed it.
        if (context.getPackageName().equals(packageName)) {
            return null;
        }
        // This is null when no installer is recorded; calling equals on the constant first keeps a
        // null installer from throwing.
        String installer = context.getPackageManager().getInstallerPackageName(packageName);
        if (PLAY_STORE_INSTALLER.equals(installer)) {
            return null;
        }
        // The result carries the app's label from getAppName and the unknown-source text that
        // callers show as the verdict.
        return new InfectionFound(InfectionFound.PROCESS_INFECTION, getAppName(context, packageName), packageName,
                packageName, context.getString(R.string.scan_unknown_source));
    }

    /**
     * The app's label, or its package name when the package cannot be found.
     */
    public static String getAppName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 ask for no extra metadata, because only the label is needed.
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Falling back to the name means callers never get null, for example when a package is
            // gone by the time it is labelled.
            return packageName;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_progress);

        scanProgressBar = (ProgressBar) findViewById(R.id.scan_progress_bar);
        currentItemText = (TextView) findViewById(R.id.scan_current_item);
        scannedCountText = (TextView) findViewById(R.id.scan_scanned_count);
        findingsText = (TextView) findViewById(R.id.scan_findings);
        openVulnabilityButton = (Button) findViewById(R.id.scan_open_vulnability);

        // The button stays hidden until onPostExecute, so the vulnerability screen is offered only
        // after a finished scan.
        openVulnabilityButton.setVisibility(View.GONE);
        openVulnabilityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ScanProgress.this, VulnabilityActivity.class));
            }
        });

        // Any other extra, or a missing one (default 0), means an app scan.
        scanFiles = getIntent().getIntExtra("slot", 0) == R.id.cmdScanFiles;

        // The task starts on every onCreate, so a recreated activity scans again from zero.
        new ScanTask().execute();
    }

    /**
     * Every file under the folder, found depth first; unreadable folders give no files.
     */
    private static void collectFiles(File folder, List<File> files) {
        // listFiles returns null for an unreadable folder, and that branch then ends without
        // adding anything.
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, files);
            } else {
                files.add(child);
            }
        }
    }

    /**
     * As an inner class, the task writes straight into the activity's views; total and scanned are
     * plain fields shared between the worker and the UI callbacks.
     */
    class ScanTask extends AsyncTask<Void, String, List<InfectionFound>> {
        /**
         * The application context is used for package and string lookups in the worker.
         */
        private final Context context = getApplicationContext();
        private int total;
        private int scanned;

        @Override
        protected List<InfectionFound> doInBackground(Void... voids) {
            List<InfectionFound> findings = new ArrayList<>();

            if (scanFiles) {
                List<File> files = new ArrayList<>();
                // All files are gathered before the loop so that total is known before the first
                // progress update.
                collectFiles(Environment.getExternalStorageDirectory(), files);
                total = files.size();
                for (File file : files) {
                    // The counter goes up before publishing, so the first update shows 1 of total.
                    scanned++;
                    publishProgress(file.getAbsolutePath());
                    // Only the file name is checked, ignoring case: for example Setup.APK counts,
                    // and the file's contents are never read.
                    if (file.getName().toLowerCase().endsWith(".apk")) {
                        findings.add(new InfectionFound(InfectionFound.FILE_INFECTION, file.getName(), null,
                                file.getAbsolutePath(), context.getString(R.string.scan_apk_file)));
                    }
                }
            } else {
                // Flags 0 ask only for basic package data; checkPackage looks up each installer
                // itself.
                List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
                total = packages.size();
                for (PackageInfo packageInfo : packages) {
                    scanned++;
                    publishProgress(packageInfo.packageName);
                    InfectionFound finding = checkPackage(context, packageInfo.packageName);
                    if (finding != null) {
                        findings.add(finding);
                    }
                }
            }
            return findings;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // The max is set on each update because total is filled in by the worker, not before
            // the task starts.
            scanProgressBar.setMax(total);
            scanProgressBar.setProgress(scanned);
            currentItemText.setText(values[0]);
        }

        @Override
        protected void onPostExecute(List<InfectionFound> findings) {
            // With nothing scanned, a total of 0 becomes 1, so the bar shows full rather than
            // empty.
            scanProgressBar.setMax(Math.max(total, 1));
            scanProgressBar.setProgress(Math.max(total, 1));
            currentItemText.setText(getString(R.string.scan_finished));
            // Once the loop has run, total equals scanned.
            scannedCountText.setText(getString(R.string.scan_scanned_count, total));

            if (findings.isEmpty()) {
                findingsText.setText(getString(R.string.scan_no_findings));
            } else {
                // For example, two findings give the count line followed by two lines, each shaped
                // as label (element): verdict.
                StringBuilder builder = new StringBuilder(getString(R.string.scan_findings_count, findings.size()));
                for (InfectionFound finding : findings) {
                    builder.append('\n').append(finding.getAppName()).append(" (")
                            .append(finding.getInfectedElement()).append("): ").append(finding.getVirusName());
                }
                findingsText.setText(builder.toString());
            }

            openVulnabilityButton.setVisibility(View.VISIBLE);
        }
    }
}
