/*
 * Drives the real app from its launch intent, keeping its own list of ActivityControllers as a
 * back stack. Each started activity in this app is built, set up and pushed; finished ones are
 * destroyed and popped, resuming the new top. After each scripted step, settle pumps the main
 * looper, draws the top window, follows new starts and drops finished screens. It stops once
 * nothing happens for QUIET_MILLIS or WAIT_MILLIS runs out. print then lists the visible texts of
 * the top screen and any showing dialog, plus toasts not printed before.
 */
package ana.delete.cache.accelerator.optimization;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: runs the app under Robolectric from its launcher activity, then taps through it.
 * Run as {@code mvn -q test -Dtest=AppLauncher -Dtaps=id1,id2,back}; each token clicks the view
 * with that id name on the current screen ({@code back} presses Back; {@code allow} and {@code deny}
 * answer the last runtime permission request). After each step it prints
 * the current screen's shown texts, the toasts and the started non-activity intents.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /** A busy app (a background thread posting to the main thread) is waited for this long at most. */
    private static final long WAIT_MILLIS = 30000;
    /**
     * How long the loop must see no looper work, starts or finishes before the app counts as
     * quiet.
     */
    private static final long QUIET_MILLIS = 1500;

    /**
     * Ordered bottom to top; top() is the last element, and an empty list means every screen has
     * finished.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    /**
     * Index of the first toast in the shadow application's list not printed yet, so each toast is
     * printed exactly once.
     */
    private int toastsSeen;

    @Test
    public void launch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        settle();
        print("start");
        // With no taps property, split yields a single empty token that is skipped, so only the
        // start screen is printed.
        for (String tap : System.getProperty("taps", "").split(",")) {
            tap = tap.trim();
            if (tap.isEmpty()) {
                continue;
            }
            // top() would throw on an empty list, so the script stops once the last screen has
            // finished.
            if (stack.isEmpty()) {
                System.out.println("-- no screen left for " + tap);
                break;
            }
            if (tap.equals("back")) {
                // Back goes straight to the top activity; if that finishes it, dropFinished in the
                // following settle pops it.
                top().onBackPressed();
            } else if (tap.equals("allow") || tap.equals("deny")) {
                answerPermissions(tap.equals("allow"));
            } else {
                click(tap);
            }
            settle();
            print(tap);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void click(String name) {
        // getIdentifier returns 0 when the app's package defines no id of that name, which
        // triggers the lookup among the platform ids.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            // Platform dialogs' own buttons: button1 (positive), button2 (negative), ...
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        View view = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, so its buttons win over views with the same id in
        // the activity behind it.
        if (id != 0 && dialog != null && dialog.isShowing()) {
            view = dialog.findViewById(id);
        }
        if (id != 0 && view == null) {
            view = top().findViewById(id);
        }
        if (view == null) {
            System.out.println("-- no view " + name + " on this screen");
            return;
        }
        view.performClick();
    }

    /** Answers the last runtime permission request as the platform's dialog would. */
    private void answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null) {
            System.out.println("-- no permission request on this screen");
            return;
        }
        // One result per requested permission, all granted or all denied.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // Granting in the shadow application as well keeps later permission checks in step
            // with the answer just given.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        // The intent must name its component, and the class must be loadable on the test
        // classpath; Class.forName throws otherwise.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, postCreate, resume and visible before it
        // is pushed.
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** Runs the main looper, following started activities, until the app has been quiet a while. */
    private void settle() throws Exception {
        // end caps the whole wait, while quietSince moves forward whenever something happens; the
        // loop exits when either limit is reached.
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end
                && System.currentTimeMillis() - quietSince < QUIET_MILLIS) {
            // Read before idling, so pending main-looper work counts as activity even though
            // idleFor then runs all of it.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            // idleFor advances the paused looper's clock by 100 ms, firing delayed posts; the real
            // 20 ms sleep below gives other threads time to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            draw();
            // Each call on the right of |= is evaluated every round, so starts are followed and
            // finished screens dropped even when the looper was already busy.
            busy |= followStarts();
            busy |= dropFinished();
            if (busy) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    /** Draws the screen as a device would each frame: scrolls (a ViewPager's page turn) move on. */
    private void draw() {
        // Nothing to draw once the last screen has finished.
        if (stack.isEmpty()) {
            return;
        }
        View screen = top().getWindow().getDecorView();
        // A zero-size window cannot back a bitmap, so drawing waits until layout has given the
        // decor view a size.
        if (screen.getWidth() > 0 && screen.getHeight() > 0) {
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                    Bitmap.Config.ARGB_8888)));
        }
    }

    private boolean followStarts() throws Exception {
        boolean any = false;
        Intent intent;
        // Robolectric hands back the latest start first: start them in the order the app did.
        List<Intent> started = new ArrayList<>();
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(0, intent);
        }
        for (Intent next : started) {
            any = true;
            // Resolved against installed activities so an implicit intent can be matched to a
            // single activity in this app.
            List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(next, 0);
            // An explicit intent into this app starts as it is. An implicit one with exactly one
            // match in this app first gets that class set. Anything else, such as a chooser or
            // another app's screen, is only printed.
            if (next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
            } else if (targets.size() == 1
                    && targets.get(0).activityInfo.packageName.equals(app.getPackageName())) {
                next.setClassName(app, targets.get(0).activityInfo.name);
                start(next);
            } else {
                System.out.println("-> intent " + describe(next));
            }
        }
        // Started services are not run, only printed and counted as activity.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            any = true;
            System.out.println("-> service " + describe(intent));
        }
        return any;
    }

    private static String describe(Intent intent) {
        // A wrapper such as a chooser carries the real intent in EXTRA_INTENT, which is described
        // recursively with its EXTRA_TEXT. A chooser with no data around a send of hello prints as
        // android.intent.action.CHOOSER null [android.intent.action.SEND null hello].
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = intent.getAction() + " " + intent.getDataString()
                + (intent.getComponent() != null ? " " + intent.getComponent().getClassName() : "");
        return inner == null ? text : text + " [" + describe(inner) + " "
                + inner.getStringExtra(Intent.EXTRA_TEXT) + "]";
    }

    private boolean dropFinished() {
        boolean any = false;
        // Walks from the top down so removing an entry does not shift the indices still to be
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                controller.pause().stop().destroy();
                // Only when the removed entry was the top, its index now equal to the new size,
                // does the new top get restart, start and resume. With three screens and index 2
                // finishing, the size drops to 2 and index 1 is resumed; a lower entry finishing
                // leaves the top alone.
                if (i == stack.size() && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().start().resume();
                }
                any = true;
            }
        }
        return any;
    }

    private void print(String step) {
        System.out.println("-- after " + step);
        if (stack.isEmpty()) {
            System.out.println("== (no screen)");
        } else {
            // Drops the package prefix and its dot, so a class named
            // <package>.ui.MemoryCleanActivity prints as ui.MemoryCleanActivity.
            System.out.println("== " + top().getClass().getName()
                    .substring(app.getPackageName().length() + 1));
            printTexts(top().getWindow().getDecorView(), true);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView(), true);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // Starts at toastsSeen, so toasts from earlier steps are skipped and the counter ends at
        // the list size.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            // The shadow's text field is read reflectively. A toast built from a custom view has
            // no text, so its view is walked with shownOnly false, because that view is not
            // attached to a window and isShown would be false.
            Object text = ReflectionHelpers.getField(shadowOf(toast), "text");
            if (text == null && toast.getView() != null) {
                System.out.println("toast:");
                printTexts(toast.getView(), false);
            } else {
                System.out.println("toast: " + text);
            }
        }
    }

    /** Pages of a ViewPager other than the current one lie beside the screen. */
    private static boolean besideScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int width = view.getRootView().getWidth();
        // True when the view starts at or past the root's right edge or ends at or before its left
        // edge. With a root 1080 wide, a page at x = 1080 or one spanning -1080 to 0 is skipped.
        return location[0] >= width || location[0] + view.getWidth() <= 0;
    }

    private void printTexts(View view, boolean shownOnly) {
        // A hidden view prunes its whole subtree, since the method returns before visiting any
        // children.
        if (shownOnly ? !view.isShown() || besideScreen(view) : view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Text views without an id print under the name -.
            String name = view.getId() == View.NO_ID ? "-"
                    : view.getResources().getResourceEntryName(view.getId());
            System.out.println(name + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), shownOnly);
            }
        }
    }
}
