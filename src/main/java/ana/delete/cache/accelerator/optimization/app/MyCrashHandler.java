/*
 * Lazily created singleton that, once init has saved the previous default handler, logs an
 * uncaught exception with its thread name and stack trace and then passes it on.
 */
package ana.delete.cache.accelerator.optimization.app;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler that was the default before init.
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "MyCrashHandler";
    private static MyCrashHandler instance;

    private Thread.UncaughtExceptionHandler previousHandler;

    private MyCrashHandler() {
    }

    public static synchronized MyCrashHandler getInstance() {
        if (instance == null) {
            instance = new MyCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // Captures whichever handler is the default at this moment, so init must run before
        // uncaughtException for the hand-off to happen.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in " + thread.getName(), throwable);
        // With no saved handler, for instance before init, the exception is only logged.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
