/*
 * Shows a screen with two widget images, and tapping either one shows a long custom toast inflated
 * from custom_toast_for_widget_cleaner. The action bar gets a white title and back arrow, and Up
 * performs normal back handling. shortii sends a launcher broadcast asking the home screen to add
 * a shortcut to RBWidgetActivity, named from the quick_boost string and with its own icon.
 */
package ana.delete.cache.accelerator.optimization;

import ana.delete.cache.accelerator.optimization.Rbwidget.RBWidgetActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

public class WidgetsTellActivity extends AppCompatActivity
{


    ImageView boosterButton , cleanerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Spannable text = new SpannableString(getSupportActionBar().getTitle());
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(text);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        setContentView(R.layout.activity_widgets_tell);
        addListenerOnBtnWidgetbooster();
        addListenerOnBtnWidgetcleaner();
    }

    public void addListenerOnBtnWidgetbooster()
    {
        // Looked up after setContentView in onCreate, so the image is found in
        // activity_widgets_tell.
        boosterButton = (ImageView) findViewById(R.id.btn_booster_widget_tell);
        boosterButton.setOnClickListener(new WidgetsTellActivity.CleanerWidgetClickListener());
    }

    public void addListenerOnBtnWidgetcleaner()
    {
        cleanerButton = (ImageView) findViewById(R.id.btn_cleaner_widget_tell);
        cleanerButton.setOnClickListener(new CleanerWidgetClickListener());
    }

    /**
     * Both images are given this listener, so either one shows the same toast.
     */
    class CleanerWidgetClickListener  implements  View.OnClickListener
    {

        @Override
        public void onClick(View view) {

            CleanerWidgetToast();

        }
    }

    private void CleanerWidgetToast() {

        LayoutInflater inflater = getLayoutInflater();
        // The parent argument is looked up in the activity's own layout. When nothing is found,
        // the toast view is inflated without a parent.
        View layout = inflater.inflate(R.layout.custom_toast_for_widget_cleaner,
                (ViewGroup) findViewById(R.id.custom_toast_layout_widget_cleaner));

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        // The inflated layout replaces the toast's default view, and LENGTH_LONG keeps it on
        // screen for the longer standard duration.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    class ShortcutClickListener  implements  View.OnClickListener
    {
        WidgetsTellActivity activity;

        @Override
        public void onClick(View view) {

            activity.shortii();

        }
    }


    private void shortii()
    {
        Intent shortcutIntent = new Intent(this , RBWidgetActivity.class);
        // EXCLUDE_FROM_RECENTS keeps the launched screen out of the recents list. LAUNCH_ADJACENT
        // asks for it to open beside the current app in split-screen mode.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.quick_boost));
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_rbs_shortss);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        // Only launchers that listen for this action add the shortcut. sendBroadcast returns
        // nothing, so success cannot be checked here.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(addIntent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up passes to the normal back handling and returns true to mark the navigation as
        // handled.
        super.onBackPressed();
        return true;
    }



}
