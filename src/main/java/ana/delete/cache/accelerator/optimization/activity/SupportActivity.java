/*
 * Support screen with one button that hands off to an e-mail chooser; the activity itself reads
 * and keeps nothing.
 */
package ana.delete.cache.accelerator.optimization.activity;

import ana.delete.cache.accelerator.optimization.AboutAppConstants;
import ana.delete.cache.accelerator.optimization.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Support screen: the feedback button opens a chooser for the feedback e-mail.
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        findViewById(R.id.support_feedback_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AboutAppConstants.sendMail builds the Intent started here, and a new one is
                // started on every tap, so repeated taps open the chooser again.
                startActivity(AboutAppConstants.sendMail());
            }
        });
    }
}
