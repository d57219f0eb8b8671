package ana.delete.cache.accelerator.optimization;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Test helpers: start a screen, tap a view, read a text and the next started screen. */
public final class Screens {

    /**
     * Drains posted main-looper work after setup, so views filled by posted tasks are ready.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps after 2 s, past the click debouncing of the fragments and ButterKnife. */
    public static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest started screen (class name after the package), or action and data; null if none. */
    public static String next(Activity activity) {
        // Each call takes the intent off the recorded list, so a second call gives an older start
        // or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An intent with no component, such as a view intent, gives its action, a space and its
        // data string. The short class name starts with "." when the class is inside the app
        // package.
        return intent == null ? null : intent.getComponent() == null
                ? intent.getAction() + " " + intent.getDataString() : intent.getComponent().getShortClassName();
    }
}
