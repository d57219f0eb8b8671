/*
 * Checks the first-run licence screen, which shows a loading dialog and then starts its intro
 * animations, and that a later run skips straight to the splash screen.
 */
package ana.delete.cache.accelerator.optimization;

import static ana.delete.cache.accelerator.optimization.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EulaActivityTest {

    @Test
    public void firstRunShowsLoadingThenIntroAndAcceptOpensSplashDeclineCloses() throws Exception {
        EulaActivity a = start(EulaActivity.class, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof SweetAlertDialog);
        // Polls up to 100 times with 50 ms sleeps, running main-looper work each round, until
        // titleRightAnimation is assigned; after that all four animations are checked.
        for (int i = 0; i < 100 && a.titleRightAnimation == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(a.imageAnimation.hasStarted() && a.titleLeftAnimation.hasStarted()
                && a.titleRightAnimation.hasStarted() && a.buttonAnimation.hasStarted());
        assertFalse(loading.isShowing());
        // Nothing may open until one of the buttons is tapped.
        assertNull(next(a));
        tap(a, R.id.accept_eula_button);
        assertEquals(".EnterSplashActivity", next(a));
        tap(a, R.id.decline_eula_button);
        assertTrue(a.isFinishing());
    }

    @Test
    public void laterRunGoesStraightToSplash() {
        // commit writes synchronously, so the flag is in place before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("isFirstTime", false).commit();
        assertEquals(".EnterSplashActivity", next(start(EulaActivity.class, null)));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
