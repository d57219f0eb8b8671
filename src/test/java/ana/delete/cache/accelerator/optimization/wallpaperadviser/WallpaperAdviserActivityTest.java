/*
 * A Robolectric test builds the wallpaper adviser twice, first with the WallpaperManager shadow
 * reporting no live wallpaper and then after its static wallpaperInfo is set. It reads the status
 * label each time, then taps the button on the second screen.
 */
package ana.delete.cache.accelerator.optimization.wallpaperadviser;

import static ana.delete.cache.accelerator.optimization.permission.manager.PermissionActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ana.delete.cache.accelerator.optimization.R;
import android.app.*;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAdviserActivityTest {

    @Test
    public void tellsLiveFromStaticAndOpensTheChooser() {
        Activity still = Robolectric.buildActivity(WallpaperAdviserActivity.class).setup().get();
        assertEquals(still.getString(R.string.wallpaper_adviser_static),
                text(still.getWindow().getDecorView(), R.id.wallpaper_adviser_status));

        // A non-null WallpaperInfo from the shadow marks the wallpaper as live; the screen built
        // before this saw none.
        ReflectionHelpers.setStaticField(ShadowWallpaperManager.class, "wallpaperInfo",
                Shadow.newInstanceOf(WallpaperInfo.class));
        Activity live = Robolectric.buildActivity(WallpaperAdviserActivity.class).setup().get();
        assertEquals(live.getString(R.string.wallpaper_adviser_live),
                text(live.getWindow().getDecorView(), R.id.wallpaper_adviser_status));
        live.findViewById(R.id.wallpaper_adviser_button).performClick();
        // The started activity is a chooser; the request inside its EXTRA_INTENT must be
        // ACTION_SET_WALLPAPER.
        Intent chooser = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
