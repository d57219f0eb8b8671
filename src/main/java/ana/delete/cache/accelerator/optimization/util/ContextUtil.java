package ana.delete.cache.accelerator.optimization.util;

import android.content.Context;

/**
 * The static field holds null until some screen assigns it. Readers must handle null.
 */
public class ContextUtil {
    /**
     * The application context, set by the screens that use it.
     */
    public static Context sApplicationContext;
}
