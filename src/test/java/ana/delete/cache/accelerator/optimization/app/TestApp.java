package ana.delete.cache.accelerator.optimization.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Environment;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app under Robolectric (robolectric.properties names it): App itself, on a stand-in device
 * with a phone's figures: 4 GB RAM with 1 GB free, 32 GB storage (data folder and external
 * storage, 4096-byte blocks) with 8 GB free, and playable media (any source plays for a second).
 * It has no Google Play services: Robolectric would otherwise accept a bind to the
 * advertising-id service and never connect it, and the Facebook SDK's lookup would block a pool
 * thread for good. A test that needs other figures sets its own.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        // Runs before super.onCreate so App already sees these figures when it starts.
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;
        memory.availMem = 1_000_000_000L;
        shadowOf(getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // 7,812,500 blocks × 4096 bytes = 32,000,000,000 bytes in total; 1,953,125 free and
        // available blocks × 4096 = 8,000,000,000 bytes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 7_812_500, 1_953_125, 1_953_125);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 7_812_500, 1_953_125, 1_953_125);
        // Every source reports a 1000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        super.onCreate();
    }
}
