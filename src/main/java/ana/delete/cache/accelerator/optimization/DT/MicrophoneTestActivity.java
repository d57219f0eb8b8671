/*
 * The button drives one record-then-play cycle. startRecording sets up a MediaRecorder that writes
 * AMR-NB into mic_test.3gp in the cache folder, then posts stopAndPlay three seconds later.
 * stopAndPlay stops the recorder and plays the file through a MediaPlayer. The button stays
 * disabled from a successful start until playback completes or a step fails. releasePlayers is the
 * shared cleanup: it cancels the pending runnable, frees whichever recorder or player exists, and
 * runs before each new recording and in onDestroy.
 */
package ana.delete.cache.accelerator.optimization.DT;

import ana.delete.cache.accelerator.optimization.R;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

/**
 * Microphone test: records three seconds into the cache folder, then plays the recording back.
 * DTMain opens it only once RECORD_AUDIO is granted.
 */
public class MicrophoneTestActivity extends AppCompatActivity {

    /**
     * This is the delay before stopAndPlay runs; the recorder is given no duration limit of its
     * own.
     */
    private static final long RECORD_MILLIS = 3000;

    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    /**
     * The handler is created on the main thread, so stopAndPlay runs there and may touch the
     * views.
     */
    private final Handler handler = new Handler();
    /**
     * The same path is used on every run, so each recording replaces the last.
     */
    private File recordFile;
    TextView statusText;
    Button recordButton;

    private final Runnable stopAndPlay = new Runnable() {
        @Override
        public void run() {
            try {
                // stop throws if no valid audio was captured; the catch then frees everything and
                // reports failure.
                mediaRecorder.stop();
                mediaRecorder.release();
                // Cleared so that releasePlayers does not release it a second time.
                mediaRecorder = null;
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(recordFile.getAbsolutePath());
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        statusText.setText(R.string.mic_test_done);
                        recordButton.setEnabled(true);
                    }
                });
                // A synchronous prepare suits a local file, and start then plays right away.
                mediaPlayer.prepare();
                mediaPlayer.start();
                statusText.setText(R.string.mic_test_playing);
            } catch (Exception e) {
                e.printStackTrace();
                releasePlayers();
                statusText.setText(R.string.mic_test_failed);
                recordButton.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microphone_test);
        statusText = (TextView) findViewById(R.id.mic_test_status);
        recordButton = (Button) findViewById(R.id.mic_test_record);
        recordFile = new File(getCacheDir(), "mic_test.3gp");

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecording();
            }
        });
    }

    private void startRecording() {
        // Frees any player or recorder left from an earlier run, and cancels a pending stop,
        // before the new recorder is made.
        releasePlayers();
        try {
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs source, format, encoder and output file set in this order before
            // prepare, or it throws.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayers();
            statusText.setText(R.string.mic_test_failed);
            return;
        }
        // The button is disabled only after start succeeds, so a failed start leaves it usable.
        recordButton.setEnabled(false);
        statusText.setText(R.string.mic_test_recording);
        handler.postDelayed(stopAndPlay, RECORD_MILLIS);
    }

    private void releasePlayers() {
        // Removing the runnable first keeps it from calling stop on a recorder that is released
        // here.
        handler.removeCallbacks(stopAndPlay);
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing here stops any recording or playback still running when the screen closes.
        releasePlayers();
        super.onDestroy();
    }
}
