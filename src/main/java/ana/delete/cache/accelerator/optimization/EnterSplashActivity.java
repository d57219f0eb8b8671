/*
 * Splash screen whose background thread moves a progress bar from 0 to 100 in steps of one, about
 * every 50 ms. Each step is posted to the UI thread, which updates the bar, the percent text and
 * one of seven status messages. At 100 the UI thread sets the shared stopped flag, opens
 * MainActivity and finishes this activity.
 */
package ana.delete.cache.accelerator.optimization;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EnterSplashActivity extends AppCompatActivity {
    /**
     * Shared between the worker loop, which exits once it is true, and the UI runnable, which sets
     * it.
     */
    boolean stopped = false;

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void animateProgress() {
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.splash_progress);
        final TextView percentText = (TextView) findViewById(R.id.splash_progress_percent);
        final TextView progressText = (TextView) findViewById(R.id.splash_progress_status);
        final boolean wait = true;
        final List<String> steps = new ArrayList<>();
        steps.add(getString(R.string.splash_progress_text_1));
        steps.add(getString(R.string.splash_progress_text_2));
        steps.add(getString(R.string.splash_progress_text_3));
        steps.add(getString(R.string.splash_progress_text_4));
        steps.add(getString(R.string.splash_progress_text_5));
        steps.add(getString(R.string.splash_progress_text_6));
        steps.add(getString(R.string.splash_progress_text_7));
        final int duration = 5000;
        // With seven messages each one covers 100 / 7 ≈ 14.29 percent.
        final float percentForStep = 100f / steps.size();
        // initialize starting values
        progressBar.setProgress(0);

        new Thread() {
            public void run() {
                while (!stopped) {
                    int progress = progressBar.getProgress();
                    if (progress >= 100) {
                        break;
                    }
                    // The next value comes from the bar's value read at the top of this pass, so
                    // the bar advances by at most one per pass.
                    final float progressTo = progress + 1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress((int) progressTo);
                            percentText.setText((int) progressTo + "%");
                            // Worked example: at 50 the index is 50 / 14.29 = 3.5, so 3 (the
                            // fourth message). At 100 it is 7.0, which the clamp below turns into
                            // 6, the last message.
                            int index = (int) (progressTo / percentForStep);
                            if (index >= steps.size())
                                index = steps.size() - 1;
                            progressText.setText(steps.get(index));
                            // Once, at 100: stopped also ends the loop.
                            if (progressTo >= 100 && !stopped) { stopped = true; startMainActivity(); }
                        }
                    });


                    try {
                        if (wait) {
                            // 5000 / 100 gives 50 ms per step, so the 100 steps take about five
                            // seconds.
                            Thread.sleep(duration / 100);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_with_progress);
        // Runs after setContentView because the worker looks up its views by id.
        animateProgress();
    }
}
