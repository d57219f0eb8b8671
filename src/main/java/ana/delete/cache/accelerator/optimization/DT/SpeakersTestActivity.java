/*
 * Plays a short beep through the loudspeaker to test it. onCreate prepares one MediaPlayer, and a
 * tap switches audio to communication mode with speakerphone on before starting it. onStop stops
 * playback and restores normal audio, and onDestroy releases the player.
 */
package ana.delete.cache.accelerator.optimization.DT;

import ana.delete.cache.accelerator.optimization.R;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class SpeakersTestActivity extends AppCompatActivity implements View.OnClickListener {

    private MediaPlayer mMediaPlayer;
    Button loudSpeakerButton;
    private Button mButton;
    private boolean isPlayingOnSpeaker = false;
    private long mLastClickTime = 0;
    private AudioManager mAudioManager;



    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Stops the beep when the user leaves by the back key; onStop does the same when the
        // screen is left another way.
        if (mMediaPlayer != null) mMediaPlayer.stop();
    }
    @Override
    public void onClick(View v) {

        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.btn_loud_speaker_dt:
                mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Communication mode together with speakerphone routes the sound to the
                // loudspeaker; both settings are undone in onStop.
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                mAudioManager.setSpeakerphoneOn(true);
                try {
                    // MediaPlayer.create returns null if the sound cannot be loaded, and start
                    // then throws; the catch keeps a tap from crashing the activity.
                    mMediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakers_test);
        mMediaPlayer = MediaPlayer.create(this, R.raw.beep_timer_sound);
        loudSpeakerButton = (Button) findViewById(R.id.btn_loud_speaker_dt);
        loudSpeakerButton.setOnClickListener(this);
}

    @Override
    public void onStop(){
        super.onStop();
        if (mMediaPlayer != null) mMediaPlayer.stop();
        // The device's audio goes back to normal: no communication mode, no speakerphone.
        if (mAudioManager != null) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(false);
        }
        // The button stays disabled after a stop, since nothing here enables it again when the
        // screen returns.
        loudSpeakerButton.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player's resources are released only here, after any stops done in onBackPressed and
        // onStop.
        if (mMediaPlayer != null) mMediaPlayer.release();
    }
}
