/*
 * Shows a finished-state screen whose tick row and button row are made visible straight away in
 * onCreate. The four action buttons share one debounced onClick: home uses the base back handling,
 * and the others start SDActivity, RBActivity or DTMain with a cleared top and finish this screen.
 * OK and the up arrow only finish it, and a pro banner is added for users without a subscription.
 * AdCallback holds ad-event handlers that swap the circle image and its animation through the
 * activity stored in its field.
 */
package ana.delete.cache.accelerator.optimization.after;

import ana.delete.cache.accelerator.optimization.DT.DTMain;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.SDActivity;
import ana.delete.cache.accelerator.optimization.app.App;
import ana.delete.cache.accelerator.optimization.billing.BillingHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

public class AlreadyBS extends AppCompatActivity implements View.OnClickListener {

    ImageView circleImage;
    LinearLayout tickLayout;
    /**
     * Container for the pro banner, looked up in onCreate before addProBanner fills it.
     */
    private LinearLayout flBanner;
    LinearLayout buttonLayout;
    LinearLayout moreButton;
    LinearLayout pboostButton;
    LinearLayout homeButton;
    LinearLayout dtButton;
    ImageView okButton;
    Animation animation;
    /**
     * Refers to this activity; AdCallback uses it as the context for loading animations.
     */
    Context context = this;
    /**
     * Holds the elapsedRealtime value, in milliseconds since boot, of the last accepted click.
     * Starting at 0 lets the first click through.
     */
    private  long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_bs);

        tickLayout = findViewById(R.id.ly_tick_alreadyBs);
        // Both rows are made visible here, so they show whether or not any AdCallback method runs.
        tickLayout.setVisibility(View.VISIBLE);
        circleImage = findViewById(R.id.img_circle_alreadybs);
        okButton = findViewById(R.id.btn_ok);
        flBanner = findViewById(R.id.flBanner);
        buttonLayout = findViewById(R.id.ly_btn_alreadybs);
        buttonLayout.setVisibility(View.VISIBLE);
        moreButton = findViewById(R.id.btn_more_alreadybs);
        pboostButton = findViewById(R.id.btn_pboost_alreadybs);
        homeButton = findViewById(R.id.btn_homebig_alreadybs);
        dtButton = findViewById(R.id.btn_dt_alreadybs);

        moreButton.setOnClickListener(this);
        pboostButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        dtButton.setOnClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlreadyBS.this.finish();
            }
        });

        if (!BillingHelper.isSubscriber())
        App.addProBanner(flBanner);

    }

    @Override
    public void onClick(View view) {
        // ignore clicks that come within a second of the previous one
        if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        // Only accepted clicks update the timestamp. A click at 5000 ms is stored; one at 5600 ms
        // (600 < 1000) is dropped; one at 6100 ms is accepted.
        mLastClickTime = SystemClock.elapsedRealtime();

        // An id that matches no case does nothing, although the timestamp has already been
        // updated.
        switch (view.getId()) {
            case R.id.btn_homebig_alreadybs:

                    // Calls the base class back handling directly; this class overrides neither
                    // onBackPressed nor onKeyDown, so it behaves like the system back key.
                    super.onBackPressed();

                break;

            case R.id.btn_more_alreadybs:
                    Intent intent=new Intent(this, SDActivity.class);
                    // Each target is started with CLEAR_TOP and NEW_TASK, and this screen is
                    // finished so the back stack does not return to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();

                break;

            case R.id.btn_pboost_alreadybs:
                Intent intent1=new Intent(this, RBActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                finish();
                break;
            case R.id.btn_dt_alreadybs:
                 Intent mi2 = new Intent(this, DTMain.class);
                 mi2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                 startActivity(mi2);
                 finish();

                break;
        }
    }

    /**
     * Every non-empty callback dereferences the activity field, so it must be assigned before the
     * listener is given to an ad.
     */
    class AdCallback extends AdListener {

        /**
         * Accesses the outer activity's package-private views and animation field through this
         * reference.
         */
        AlreadyBS activity;

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdFailedToLoad(int adError) {
            // On failure, the tick and button rows are shown, and the circle shows the shield
            // drawable with the fade animation.
            this.activity.tickLayout.setVisibility(View.VISIBLE);
            this.activity.buttonLayout.setVisibility(View.VISIBLE);
            this.activity.circleImage.setImageResource(R.drawable.circle_of_sheild_png);
            // The animation field is replaced on each callback, so it always holds the last
            // animation started on the circle.
            activity.animation = AnimationUtils.loadAnimation(this.activity.context, R.anim.fade_anim);
            activity.circleImage.startAnimation(activity.animation);

        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdLoaded() {
            // On success, only the tick row is set visible; buttonLayout keeps the visibility it
            // had, which onCreate already made VISIBLE.
            this.activity.tickLayout.setVisibility(View.VISIBLE);

            this.activity.circleImage.setImageResource(R.drawable.ic_applock_check);
            activity.animation = AnimationUtils.loadAnimation(this.activity.context, R.anim.bg_animation_scan);
            activity.circleImage.startAnimation(activity.animation);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
