/*
 * Exercises the device-test menu and the test screens it opens. One test maps each menu button to
 * its screen and starts every screen, checking the RGB colour switch and the vibration length.
 * Another checks that the speaker test plays its beep through the speakerphone and restores the
 * audio state when stopped, and that it still closes without error when the beep cannot load. A
 * third checks that the Wi-Fi test reports Wi-Fi, mobile or no connection through a toast and an
 * image. The last checks that the microphone test opens only after RECORD_AUDIO is granted, then
 * records, plays back and finishes on a timed schedule.
 */
package ana.delete.cache.accelerator.optimization.DT;

import static ana.delete.cache.accelerator.optimization.easymode.EasyModeAActivityTest.tap;
import static ana.delete.cache.accelerator.optimization.smart.NetworkLimitSmartActivityTest.network;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ana.delete.cache.accelerator.optimization.DT.touch.TouchMainActivity;
import ana.delete.cache.accelerator.optimization.R;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.*;
import android.os.*;
import android.widget.*;
import java.io.IOException;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DTMainTest {

    static <T extends Activity> T start(Class<T> type) {
        // setup drives the activity through create, start and resume, so work done in those
        // callbacks has run before the caller looks at it.
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void menuOpensEachTestAndTheTestsDoTheirWork() {
        DTMain menu = start(DTMain.class);
        int[] buttons = {R.id.btn_test_wifi_dtt, R.id.btn_rgb_test_dt, R.id.btn_speakers_test_dt,
                R.id.btn_black_test_dt, R.id.btn_touch_dt, R.id.btn_vibration_dt};
        // Parallel to buttons: index i of one array must match index i of the other.
        Class<?>[] tests = {TESTWifiActivity.class, RGBTestActivity.class, SpeakersTestActivity.class,
                BlackScreenTestActivity.class, TouchMainActivity.class, VibraTestActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(tests[i].getName(), tap(menu, buttons[i]).getComponent().getClassName());
        }
        Activity rgb = start(RGBTestActivity.class);
        rgb.findViewById(R.id.GREEN).performClick();
        assertEquals(rgb.getResources().getColor(R.color.green_color),
                ((ColorDrawable) rgb.findViewById(R.id.frame_lyout_rgb_dt).getBackground()).getColor());
        // The black-screen and touch screens are only started; the test passes as long as starting
        // them does not throw.
        start(BlackScreenTestActivity.class);
        start(TouchMainActivity.class);
        Vibrator vibrator = (Vibrator) start(VibraTestActivity.class).getSystemService(Activity.VIBRATOR_SERVICE);
        // The vibration screen must start a 5000 ms vibration as soon as it is set up.
        assertEquals(5000, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void speakerPlaysTheBeepRestoresTheAudioAndLeavesCleanlyWithoutOne() {
        ActivityController<SpeakersTestActivity> played = Robolectric.buildActivity(SpeakersTestActivity.class).setup();
        Activity speakers = played.get();
        // Moves the main-looper clock 1.1 s forward so work the screen posts during its first
        // second has run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        speakers.findViewById(R.id.btn_loud_speaker_dt).performClick();
        // Reads the private field mMediaPlayer by name, so renaming that field breaks this check.
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(speakers, "mMediaPlayer")).isPlaying());
        AudioManager audio = (AudioManager) speakers.getSystemService(Activity.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());
        // Stopping must put the audio mode back to normal and turn the speakerphone off.
        played.pause().stop();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());

        // Makes loading the beep resource throw IOException, so the second screen starts with no
        // playable sound.
        ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://"
                + speakers.getPackageName() + "/" + R.raw.beep_timer_sound), new IOException());
        ActivityController<SpeakersTestActivity> silent = Robolectric.buildActivity(SpeakersTestActivity.class).setup();
        // No assertion follows: the test passes only if back, pause and stop all complete without
        // an exception after the beep failed to load.
        silent.get().onBackPressed();
        silent.pause().stop();
    }

    @Test
    public void wifiTestTellsWifiMobileOrNone() {
        Activity wifi = start(TESTWifiActivity.class);
        // Each row gives the argument passed to network, the expected toast text and the resource
        // the status image must be created from.
        int[][] cases = {{1, R.string.wifi_is_working, R.mipmap.wifi_ds_png},
                {0, R.string.mobile_data_connection, R.mipmap.mobile_network_png},
                {-1, R.string.both_no, R.mipmap.internet_circle_red_png}};
        for (int[] c : cases) {
            network(c[0]);
            wifi.findViewById(R.id.btn_test_wifi_dt).performClick();
            assertEquals(wifi.getString(c[1]), ShadowToast.getTextOfLatestToast());
            ImageView image = wifi.findViewById(R.id.imbv_wifi_mob_dt);
            assertEquals(c[2], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void microphoneTestAsksRecordAudioThenRecordsAndPlaysBack() {
        DTMain menu = start(DTMain.class);
        String[] perms = {android.Manifest.permission.RECORD_AUDIO};
        tap(menu, R.id.btn_micro_dt);
        assertArrayEquals(perms, shadowOf(menu).getLastRequestedPermission().requestedPermissions);
        // Request code 111 must match the one the menu used; a denial must open nothing.
        menu.onRequestPermissionsResult(111, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(menu).getNextStartedActivity());
        // The grant is also recorded in the shadow, so a later permission check by the screen
        // agrees with the result passed in.
        shadowOf(menu.getApplication()).grantPermissions(perms);
        menu.onRequestPermissionsResult(111, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(MicrophoneTestActivity.class.getName(), open.getComponent().getClassName());

        Activity mic = Robolectric.buildActivity(MicrophoneTestActivity.class, open).setup().get();
        TextView status = mic.findViewById(R.id.mic_test_status);
        mic.findViewById(R.id.mic_test_record).performClick();
        assertEquals(mic.getString(R.string.mic_test_recording), status.getText().toString());
        // Recording must last 3000 ms before playback starts, and playback another 2000 ms before
        // the status reads done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(mic.getString(R.string.mic_test_playing), status.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(mic.getString(R.string.mic_test_done), status.getText().toString());
    }
}
