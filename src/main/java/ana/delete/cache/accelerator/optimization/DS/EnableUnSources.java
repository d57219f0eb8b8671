/*
 * Walks the user through a short checklist of device issues and keeps an on-screen count of how
 * many are still open. On creation the count is seeded, and the USB debugging and unknown sources
 * rows are shown only if the system settings report them as on. The clipboard row is cleared
 * through a confirm dialog. Tapping a settings row opens the system screen. When the activity
 * comes back, onRestart re-reads each setting that was on and lowers the count once if it is now
 * off. onStart then redraws the count and, at zero, swaps the red shield for the green one.
 */
package ana.delete.cache.accelerator.optimization.DS;

import ana.delete.cache.accelerator.optimization.MainActivity;
import ana.delete.cache.accelerator.optimization.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class EnableUnSources extends AppCompatActivity implements View.OnClickListener {
    LinearLayout clipboardButton;
    LinearLayout wifiButton;
    Animation fadeAnimation;
    LinearLayout unknownSourcesButton;
    LinearLayout usbDebugButton;
    LinearLayout backButton;
    Context context = this;
    /**
     * Each flag records that its setting was on at the last check; onRestart re-reads only
     * settings whose flag is set.
     */
    boolean isAdbEnabled, isUnknownSourcesEnabled;
    /**
     * Number of issues still open; every decrement is guarded so it stops at zero, and GreenShield
     * acts only when it is exactly zero.
     */
    int count;
    /**
     * Elapsed-realtime timestamp of the last click onClick accepted; starting at 0 lets the first
     * tap through once the device has been up for more than a second.
     */
    private long mLastClickTime = 0;
    ImageView shieldImage;
    ImageView circleImage;
    TextView counterText, issuesSolvedText, greatWorkText, confirmText, wifiPassText;

    /**
     * Initial read of the ADB_ENABLED global setting with a default of 0, so a missing value
     * counts as off; the flag is set and the row shown only when the value is 1.
     */
    private void CheckDebug() {
        try {
            if (Settings.Global.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1) {
                isAdbEnabled = true;
                usbDebugButton.setVisibility(View.VISIBLE);
            } else {
                isAdbEnabled = false;
                usbDebugButton.setVisibility(View.GONE);
            }
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, "Caught an IllegalArgumentException...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Reached from onRestart only while isAdbEnabled is set. If debugging is still on, nothing
     * changes; if it is now off, the count drops once, e.g. 3 becomes 2 on this return and stays 2
     * on later returns.
     */
    private void CheckDebugOnRest() {
        try {
            if (Settings.Global.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1) {
                usbDebugButton.setVisibility(View.VISIBLE);
            } else {
                if (count > 0) {
                    count--;
                }
                isAdbEnabled = false; // solved once: later returns must not count it again
                usbDebugButton.setVisibility(View.GONE);
            }
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, "Caught an IllegalArgumentException...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Same check as CheckDebug for the INSTALL_NON_MARKET_APPS secure setting, again treating a
     * missing value as 0.
     */
    private void CheckUnonSrc() {
        try {
            int unKnownSrc=Settings.Secure.getInt(getContentResolver(),Settings.Secure.INSTALL_NON_MARKET_APPS,0);
            if (unKnownSrc == 1) {
                isUnknownSourcesEnabled = true;
                unknownSourcesButton.setVisibility(View.VISIBLE);
            } else {
                isUnknownSourcesEnabled = false;
                unknownSourcesButton.setVisibility(View.GONE);
            }
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, "Caught an IllegalArgumentException...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of CheckDebugOnRest for unknown sources, reached only while
     * isUnknownSourcesEnabled is set; any value other than 1 lowers the count once and hides the
     * row.
     */
    private void CheckUnonSrcOnRest() {
        try {
            int unKnownSrc=Settings.Secure.getInt(getContentResolver(),Settings.Secure.INSTALL_NON_MARKET_APPS,0);
            if (unKnownSrc == 1) {
                unknownSourcesButton.setVisibility(View.VISIBLE);
            } else {
                if (count > 0) {
                    count--;
                }
                isUnknownSourcesEnabled = false; // solved once: later returns must not count it again
                unknownSourcesButton.setVisibility(View.GONE);
            }
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, "Caught an IllegalArgumentException...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever was copied with a plain-text clip holding a single space; the success
     * toast appears only when the clipboard service was obtained.
     */
    private void CleanClipB() {
        ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clipData = ClipData.newPlainText("label", " ");
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(this, getString(R.string.successfully_done), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for confirmation before wiping the clipboard; one ClipDialogListener serves both
     * buttons and tells them apart by the which argument.
     */
    private void ClipBDialog() {
        EnableUnSources.ClipDialogListener clipDialogListener = new EnableUnSources.ClipDialogListener();
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.tx_keep_clipboard))
                .setPositiveButton(getString(R.string.continue_a), clipDialogListener)
                .setNegativeButton(getString(R.string.cancel), clipDialogListener).show();
    }

    /**
     * Final state once every issue is solved: hides the counter and both settings rows and swaps
     * the red images for green ones. A count above zero leaves the screen as it is.
     */
    private void GreenShield() {
        if (count == 0) {
            counterText.setVisibility(View.GONE);
            issuesSolvedText.setText(getString(R.string.text_ds_issues_are_solved));
            greatWorkText.setText(getString(R.string.text_ds_great_work));
            circleImage.setImageResource(R.drawable.circle_of_sheild_png);
            shieldImage.setImageResource(R.drawable.shield_green_png);
            usbDebugButton.setVisibility(View.GONE);
            unknownSourcesButton.setVisibility(View.GONE);
        }
    }

    private void SecuritySet() {
        // Opens the developer options screen where USB debugging is switched; the result is picked
        // up on return by CheckDebugOnRest.
        Intent setting = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        startActivity(setting);
    }

    /**
     * Only changes the two Wi-Fi texts and shows a toast; unlike the clipboard item it neither
     * lowers the count nor hides its row.
     */
    private void WifiDothis() {
        Toast.makeText(this, "Great Work!!", Toast.LENGTH_LONG).show();
        wifiPassText = (TextView) findViewById(R.id.tx_change_wifi_pass);
        confirmText = (TextView) findViewById(R.id.txt_yes_i_change_pass);
        wifiPassText.setText(getString(R.string.text_ds_pass_has_changed));
        confirmText.setText(getString(R.string.sd_txt_done));
    }

    private void backii() {
        Intent in = new Intent(EnableUnSources.this, MainActivity.class);
        // CLEAR_TOP brings back an existing MainActivity in the task instead of stacking a new
        // one, and finish then removes this screen.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }

    private void unonsource() {
        // Opens the security settings unless unknown sources is known to be off
        boolean unknownSourcesOff = false;
        try {
            // This getInt overload has no default and throws SettingNotFoundException when the
            // setting is missing; the flag then stays false, so only an explicit 0 skips opening
            // the security settings.
            if (Settings.Secure.getInt(getContentResolver(),
                    Settings.Secure.INSTALL_NON_MARKET_APPS) == 0) {
                unknownSourcesOff = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (!unknownSourcesOff) {
            Intent sett = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
            startActivity(sett);
        }
    }

    /**
     * Handles both dialog buttons; Cancel does nothing and the dialog just closes.
     */
    class ClipDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Continue counts the item once: the count drops but not below zero, e.g. 2
                    // becomes 1, and the row is hidden so it cannot be confirmed again.
                    // GreenShield runs here, so reaching 0 turns the screen green at once.
                    if (count > 0) {
                        count--;
                    }
                    counterText.setText("" + count);
                    clipboardButton.setVisibility(View.GONE);
                    GreenShield();
                    CleanClipB();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // Only accepted taps move the timestamp: taps at 5000 ms and 5600 ms give one action, and
        // a third at 6100 ms passes, being 1100 ms after the first.
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.btn_wifi_eus:
                WifiDothis();
                break;

            case R.id.btn_clipb_eus:
                ClipBDialog();
                break;

            case R.id.btn_back_eus:
                backii();
                break;

            case R.id.btn_usb_debug_eus:
                SecuritySet();
                break;

            case R.id.btn_unon_src_eus:
                unonsource();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enable_un_sources);

        counterText = (TextView) findViewById(R.id.txt_processing_enable_ds);
        issuesSolvedText = (TextView) findViewById(R.id.txt_issues_solved_ds);
        greatWorkText = (TextView) findViewById(R.id.txt_great_work_ds);

        shieldImage = (ImageView) findViewById(R.id.img_shield_enable_ds);
        shieldImage.setImageResource(R.drawable.sheild_red_png);

        circleImage = (ImageView) findViewById(R.id.img_circle_enable_ds);
        circleImage.setImageResource(R.drawable.circle_of_red_sheild_png);
        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
        circleImage.startAnimation(fadeAnimation);

        clipboardButton = (LinearLayout) findViewById(R.id.btn_clipb_eus);
        wifiButton = (LinearLayout) findViewById(R.id.btn_wifi_eus);
        backButton = (LinearLayout) findViewById(R.id.btn_back_eus);
        unknownSourcesButton = (LinearLayout) findViewById(R.id.btn_unon_src_eus);
        usbDebugButton = (LinearLayout) findViewById(R.id.btn_usb_debug_eus);



        clipboardButton.setOnClickListener(this);
        wifiButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        unknownSourcesButton.setOnClickListener(this);
        usbDebugButton.setOnClickListener(this);
            // The clipboard row starts hidden and is shown only when the clipboard service is
            // available, matching the null check in CleanClipB.
            clipboardButton.setVisibility(View.INVISIBLE);

        if (getSystemService(Context.CLIPBOARD_SERVICE) != null) {
            clipboardButton.setVisibility(View.VISIBLE);
        }

        // The count starts at DSPro.issueCount, and each solved item lowers it by one.
        count = DSPro.issueCount;
        counterText.setText("" + count);
        // Both checks must run after the row views are looked up above, because they change those
        // rows' visibility.
        CheckDebug();
        CheckUnonSrc();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leads to MainActivity through backii instead of only closing this screen; the
            // key still goes on to the default handling afterwards.
            backii();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs before onStart when the user returns, so any count change made here is
        // drawn by onStart right after. Settings that were off at the last check are not read
        // again.
        if (isAdbEnabled) {
            CheckDebugOnRest();
        }
        if (isUnknownSourcesEnabled) {
            CheckUnonSrcOnRest();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Redraws the count on every start, including the first one after onCreate, and turns the
        // shield green if nothing is left.
        counterText.setText("" + count);
        GreenShield();
    }
}
