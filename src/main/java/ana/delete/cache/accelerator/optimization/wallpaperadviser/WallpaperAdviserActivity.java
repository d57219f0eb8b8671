/*
 * Shows one of two status strings, chosen by whether WallpaperManager reports a live wallpaper.
 * The button opens a chooser over every activity that handles ACTION_SET_WALLPAPER.
 */
package ana.delete.cache.accelerator.optimization.wallpaperadviser;

import ana.delete.cache.accelerator.optimization.R;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Says whether a live wallpaper is set and why a static one saves battery; the button opens the
 * system wallpaper chooser.
 */
public class WallpaperAdviserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_adviser);

        // getWallpaperInfo returns null while a static image is the wallpaper, so a non-null value
        // means a live wallpaper is set.
        boolean liveWallpaper = WallpaperManager.getInstance(this).getWallpaperInfo() != null;
        ((TextView) findViewById(R.id.wallpaper_adviser_status)).setText(
                liveWallpaper ? R.string.wallpaper_adviser_live : R.string.wallpaper_adviser_static);

        findViewById(R.id.wallpaper_adviser_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createChooser lets the user pick among the installed wallpaper pickers, titled
                // with the wallpaper_adviser_choose string.
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                        getString(R.string.wallpaper_adviser_choose)));
            }
        });
    }
}
