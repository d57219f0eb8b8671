/*
 * Sets up process-wide state when the application starts and exposes it through static accessors.
 * onCreate stores the application context, creates a Handler on the main thread, installs a crash
 * handler, starts the Facebook SDK and logs an event. It then turns on auto scan and clean for
 * subscribers the first time. The context and handler getters return null until onCreate has run,
 * and the permission list stays null until its setter is called.
 */
package ana.delete.cache.accelerator.optimization.app;

import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.billing.BillingHelper;
import ana.delete.cache.accelerator.optimization.model.User;
import ana.delete.cache.accelerator.optimization.permission.manager.AppListWithPermission;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;

import java.util.Random;

public class App extends MultiDexApplication {
    public static final String TAG = "App";

    private static App mInstance;
    private Context mContext;
    private static Context context;
    public static AppListWithPermission appListWithPermission;

    private static Handler handler;
    private static User currentUser;

    /**
     * Replaces every child of the given group with one inflated pro_banner view; attachToRoot is
     * false, so the view is added explicitly after the clear. The click listener sits on the group
     * itself and opens the purchase screen with the application context.
     */
    public static void addProBanner(ViewGroup viewToReplace) {
        LayoutInflater inflater = LayoutInflater.from(viewToReplace.getContext());
        View viewToInsert = inflater.inflate(R.layout.pro_banner, viewToReplace, false);
        viewToReplace.removeAllViews();
        viewToReplace.addView(viewToInsert);
        viewToReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewToInsert) {
                BillingHelper.openPurchaseActivity(App.getContext());
            }
        });
    }

    public static AppListWithPermission getAppListWithPermission() {
        return appListWithPermission;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Creates and loads a User on the first call and caches it; setCurrentUser can replace the
     * cached one.
     */
    public static User getCurrentUser() {
        if (currentUser == null) {
            currentUser = new User();
            currentUser.load();
        }
        return currentUser;
    }

    public static Handler getUIHandler() {
        return handler;
    }

    public static boolean isSupscribe() {
        Random random = new Random();
        return random.nextBoolean();
    }

    public static void setAppListWithPermission(AppListWithPermission appListWithPermission) {
        App.appListWithPermission = appListWithPermission;
    }

    public static void setCurrentUser(User user) {
        currentUser = user;
    }

    /**
     * Saves the cached user, loading one first if none exists yet.
     */
    public static void update() {
        currentUser = getCurrentUser();
        currentUser.save();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this.getApplicationContext();

        mInstance = this;
        // A Handler built without a Looper argument binds to the calling thread's Looper; onCreate
        // runs on the main thread, so getUIHandler posts to the UI thread.
        handler = new Handler();
        mContext = this;

        // Installed only on the current thread, which is the main thread here, not as the default
        // handler for other threads.
        MyCrashHandler crashHandler = MyCrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        // xu ly crash
        Thread.currentThread().setUncaughtExceptionHandler(crashHandler);

        //  FACEBOOK ANALYTICS
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);

        // Debug mode plus the APP_EVENTS logging behavior makes the SDK write app-event activity
        // to its debug log.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(this);
        appEventsLogger.logEvent("Log 1 App");
        // END FACEBOOK ANALYTICS

        if (BillingHelper.isSubscriber() && !getCurrentUser().isDefaultSettingsFirstTime()) {
            // Reached only while the first-time flag is false; setting it true here makes this
            // guard fail on later checks.
            User currentUser = getCurrentUser();
            currentUser.setAutoScan(true);
            currentUser.setAutoClean(true);
            currentUser.setDefaultSettingsFirstTime(true);
            currentUser.saveDefaultSettings();
            currentUser.saveSettings();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
