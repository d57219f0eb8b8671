/*
 * Shows a result screen in which a snow image spins with a slow rotation animation. A pro banner
 * is added for users without a subscription. The OK button and the up arrow finish the screen,
 * while the hardware back key goes to MainActivity through backii with the activities above it
 * cleared.
 */
package ana.delete.cache.accelerator.optimization.after;

import ana.delete.cache.accelerator.optimization.MainActivity;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.app.App;
import ana.delete.cache.accelerator.optimization.billing.BillingHelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AfterCD extends AppCompatActivity {

    ImageView snowImage,okButton;
    Animation rotateAnimation;
    LinearLayout bannerLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_cd);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        snowImage = findViewById(R.id.img_snow_aftercd);
        // The animation is loaded and started right after the image is found, so it runs from the
        // moment the screen appears; nothing in this class stops it.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotaion_anim_slow);
        snowImage.startAnimation(rotateAnimation);
        okButton = findViewById(R.id.btn_ok);
        bannerLayout = findViewById(R.id.flBanner);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); }
        });

        if (!BillingHelper.isSubscriber())
            App.addProBanner(bannerLayout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After starting MainActivity, the back event still goes to the default handling, and its
        // result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backii();
        }
        return super.onKeyDown(keyCode, event);
    }
    private void backii(){
        Intent mi = new Intent(AfterCD.this, MainActivity.class);
        // With CLEAR_TOP and NEW_TASK, the user lands on a MainActivity with nothing stacked above
        // it, and this screen is finished right after.
        mi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mi);
        AfterCD.this.finish();
        return;
    }
    class BackClickListener implements View.OnClickListener {
        /**
         * The outer activity is reached through this field rather than the implicit outer
         * reference, so it must be assigned before a click arrives.
         */
        AfterCD activity;

        @Override
        public void onClick(View v) {
            this.activity.backii();
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
