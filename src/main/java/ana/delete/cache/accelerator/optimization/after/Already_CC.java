/*
 * Shows a finished-state screen after cleaning, with a progress bar styled by ChasingDots that
 * onCreate hides straight away. The four action buttons share one debounced onClick: home goes
 * through the base back handling, and the others open SDActivity, RBActivity or DTMain and close
 * this screen. OK and the up arrow just finish it, and a pro banner is added for users without a
 * subscription. AdCallback rewrites the progress bar, tick row, button row and circle image
 * through the activity stored in its field.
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
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.ChasingDots;
import com.google.android.gms.ads.AdListener;

public class Already_CC extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout flBanner;

    ImageView circleImage;
    LinearLayout tickLayout;
    private ProgressBar probarWaveBS;
    LinearLayout buttonLayout;
    LinearLayout moreButton;
    LinearLayout pboostButton;
    LinearLayout homeButton;
    LinearLayout dtButton;
    ImageView okButton;
    Animation animation;
    /**
     * Refers to this activity and serves as the context when AdCallback loads animations.
     */
    Context context = this;
    /**
     * Holds the elapsedRealtime, in milliseconds, of the last accepted click; the initial 0 lets
     * the first click pass.
     */
    private  long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_already_cc);

        probarWaveBS = (ProgressBar) findViewById(R.id.ProbWave_alreadycc);
        ChasingDots chasingDots = new ChasingDots();
        // ChasingDots from the spinkit library replaces the bar's indeterminate drawable. The bar
        // is hidden a few steps later, and both ad callbacks hide it again.
        probarWaveBS.setIndeterminateDrawable(chasingDots);
        // flBanner is looked up here (in the flNative container), so the pro banner has a container.
        flBanner = (LinearLayout) findViewById(R.id.flNative);
        okButton = findViewById(R.id.btn_ok);
        probarWaveBS.setVisibility(View.GONE);
        tickLayout = findViewById(R.id.ly_tick_alreadycc);

        circleImage = findViewById(R.id.img_circle_alreadycc);
        // Unlike in AlreadyBS, neither tickLayout nor buttonLayout is set visible here, so their
        // starting visibility comes from the layout; onAdFailedToLoad sets both visible.
        buttonLayout = findViewById(R.id.ly_btn_alreadycc);

        moreButton = findViewById(R.id.btn_more_alreadycc);
        pboostButton = findViewById(R.id.btn_pboost_alreadycc);
        homeButton = findViewById(R.id.btn_homebig_alreadycc);
        dtButton = findViewById(R.id.btn_dt_alreadycc);

        moreButton.setOnClickListener(this);
        pboostButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        dtButton.setOnClickListener(this);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Already_CC.this.finish();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The banner goes into the container found under flNative, and only when BillingHelper
        // reports no subscription.
        if (!BillingHelper.isSubscriber())
            App.addProBanner(flBanner);

    }

    @Override
    public void onClick(View view) {

        // ignore clicks that come within a second of the previous one
        if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        // Only accepted clicks move the timestamp. For example, clicks at 2000 ms and 2900 ms: the
        // second is dropped, and a third at 3100 ms is accepted.
        mLastClickTime = SystemClock.elapsedRealtime();

        // An id outside these four cases is ignored, but it still counts toward the one-second
        // window because the timestamp was already set.
        switch (view.getId()) {

            case R.id.btn_homebig_alreadycc:

                    // Calls the base class's back handling directly, since this class overrides
                    // neither onBackPressed nor onKeyDown.
                    super.onBackPressed();



                break;
            case R.id.btn_more_alreadycc:

                    Intent intent=new Intent(this, SDActivity.class);
                    // CLEAR_TOP and NEW_TASK are used for every target here, and each branch
                    // finishes this screen after starting the next one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();


                break;

            case R.id.btn_pboost_alreadycc:
                    Intent intent1=new Intent(this, RBActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    finish();

                break;
            case R.id.btn_dt_alreadycc:
                 Intent mi2 = new Intent(this, DTMain.class);
                 mi2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                 startActivity(mi2);
                 finish();

                break;
        }
    }

    /**
     * Each non-empty method dereferences activity, so the field must be set before the listener is
     * attached to an ad.
     */
    class AdCallback extends AdListener {

        Already_CC activity;

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdFailedToLoad(int adError) {
            // The progress bar is hidden first, so a failed load leaves the tick, the buttons and
            // the shield image with a fade animation.
            activity.probarWaveBS.setVisibility(View.GONE);
            this.activity.tickLayout.setVisibility(View.VISIBLE);
            this.activity.buttonLayout.setVisibility(View.VISIBLE);
            this.activity.circleImage.setImageResource(R.drawable.circle_of_sheild_png);
            // The animation field is overwritten on each callback and then started on the circle
            // image.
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
            // On success, the bar is hidden and only the tick row is made visible; buttonLayout is
            // not touched, so it keeps the layout's visibility.
            activity.probarWaveBS.setVisibility(View.GONE);
            this.activity.tickLayout.setVisibility(View.VISIBLE);

            this.activity.circleImage.setImageResource(R.drawable.ic_applock_check);
            // bg_animation_scan here differs from the fade used on failure, so the two outcomes
            // animate the circle differently.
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
