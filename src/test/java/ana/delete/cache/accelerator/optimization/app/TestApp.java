package ana.delete.cache.accelerator.optimization.app;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric (robolectric.properties names it): App itself, on a device without
 * Google Play services. Robolectric would otherwise accept a bind to the advertising-id service
 * and never connect it, and the Facebook SDK's lookup would block a pool thread for good.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
