/*
 * Passes an event name unchanged to FlurryAgent.logEvent.
 */
package ana.delete.cache.accelerator.optimization.analytics;

import com.flurry.android.FlurryAgent;

public class FlurryAnalytics {

    public static void sendEvent(String event) {
        FlurryAgent.logEvent(event);
    }
}
