/*
 * Hub screen of the device tests: each button opens one test activity through a single onClick
 * that ignores taps less than a second after the last accepted one. The RGB, touch and vibration
 * tests launch only when the device is not on Android 8.0 (API 26); on that version those buttons
 * do nothing. The microphone test needs RECORD_AUDIO, which is requested through EasyPermissions.
 * The system's answer is handed to the library, which then calls onPermissionsGranted or
 * onPermissionsDenied.
 */
package ana.delete.cache.accelerator.optimization.DT;

import ana.delete.cache.accelerator.optimization.DT.touch.TouchMainActivity;
import ana.delete.cache.accelerator.optimization.R;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class DTMain extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    Button wifiTestButton;
    Button rgbTestButton;
    Button speakersTestButton;
    Button blackTestButton;
    Button touchButton;
    Button vibrationButton;
    FrameLayout nativeFrame;
    private static final String TAG = "DTMain";
    /**
     * The single permission the microphone test needs; the same array is used for both the check
     * and the request.
     */
    private String[] permissionArray={Manifest.permission.RECORD_AUDIO};
    /**
     * Request code given to EasyPermissions; the grant callback does not look at it, since this is
     * the only request the screen makes.
     */
    private static final int RC_MIC_PERM = 111;
    private long mLastClickTime = 0;

    private void openSpeakerTest() {
        startActivity(new Intent(this, SpeakersTestActivity.class));
    }
    private void openBlackTest() {
        Intent i = new Intent(this, BlackScreenTestActivity.class);
        i.setFlags(i.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
    private void openRgb() {
        // When SDK_INT equals O (API 26) the launch is skipped without any message to the user.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            Intent i = new Intent(this, RGBTestActivity.class);
            i.setFlags(i.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }
    private void openTouchTest() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            Intent i = new Intent(this, TouchMainActivity.class);
            i.setFlags(i.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    private void openVibraTest() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            startActivity(new Intent(this, VibraTestActivity.class));
        }
    }
    private void openWifiTesting() {
        startActivity(new Intent(this, TESTWifiActivity.class));
    }

    private void startMicro(){
        // With the permission already held the test opens at once; otherwise the rationale text is
        // shown with the request, and the test opens later from onPermissionsGranted.
        if(EasyPermissions.hasPermissions(this,permissionArray)){
            startActivity(new Intent(this, MicrophoneTestActivity.class));
        } else {
            EasyPermissions.requestPermissions(this,getString(R.string.rationale_mic),RC_MIC_PERM, permissionArray);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.btn_test_wifi_dtt:
                openWifiTesting();
                break;
            case R.id.btn_rgb_test_dt:
                openRgb();
                break;
            case R.id.btn_speakers_test_dt:
                openSpeakerTest();
                break;
            case R.id.btn_black_test_dt:
                openBlackTest();
                break;
            case R.id.btn_touch_dt:
                openTouchTest();
                break;
            case R.id.btn_vibration_dt:
                openVibraTest();
                break;
            case R.id.btn_micro_dt:
                startMicro();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        Spannable text = new SpannableString(actionBar.getTitle());
        // The span runs from 0 to text.length(), so the whole title is drawn white.
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        actionBar.setTitle(text);

        //Back Arrow Color
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
        // SRC_ATOP keeps the arrow's shape but paints its pixels white, so the up arrow matches
        // the title.
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // The layout must be set before the lookups below, since findViewById searches this
        // content view.
        setContentView(R.layout.activity_dtmain);
        wifiTestButton = (Button) findViewById(R.id.btn_test_wifi_dtt);
        rgbTestButton = (Button) findViewById(R.id.btn_rgb_test_dt);
        speakersTestButton = (Button) findViewById(R.id.btn_speakers_test_dt);
        blackTestButton = (Button) findViewById(R.id.btn_black_test_dt);
        touchButton = (Button) findViewById(R.id.btn_touch_dt);
        vibrationButton = (Button) findViewById(R.id.btn_vibration_dt);
        wifiTestButton.setOnClickListener(this);
        rgbTestButton.setOnClickListener(this);
        speakersTestButton.setOnClickListener(this);
        blackTestButton.setOnClickListener(this);
        touchButton.setOnClickListener(this);
        vibrationButton.setOnClickListener(this);
        // The microphone button gets the same listener without being kept in a field.
        findViewById(R.id.btn_micro_dt).setOnClickListener(this);

        nativeFrame = (FrameLayout) findViewById(R.id.flNative);
    }

    @Override
    public boolean onSupportNavigateUp(){
        super.onBackPressed();
        return true;
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Follows a request made in startMicro, so it opens the microphone test the user had asked
        // for.
        startActivity(new Intent(this, MicrophoneTestActivity.class));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Logs the request code and how many permissions were refused; the microphone test is not
        // opened.
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        EasyPermissions.somePermissionPermanentlyDenied(this, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's result to EasyPermissions, which turns it into the grant or denial
        // callback above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
