/*
 * Result screen shown after a boost. When started with the "id" extra "RAM", it shows the free
 * memory in gigabytes. For non-subscribers it adds the pro banner and shows the get-pro card. The
 * rating bar sends ratings above 3 to the store page and lower ones to SupportActivity, and it
 * counts each user rating in the current User. That count hides the rate-us block on later visits.
 */
package ana.delete.cache.accelerator.optimization;

import ana.delete.cache.accelerator.optimization.activity.SupportActivity;
import ana.delete.cache.accelerator.optimization.app.App;
import ana.delete.cache.accelerator.optimization.billing.BillingHelper;
import ana.delete.cache.accelerator.optimization.model.User;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Random;

public class AlreadyBoostedActivity extends AppCompatActivity {

    private ImageView btnOk;
    private RatingBar ratingBar;
    private Button btnGetPro;
    private LinearLayout llRateUs;
    private TextView tvRAM;
    private LinearLayout flBannerStartApp;
    private CardView cvGetPro;

    /**
     * Writes into tvRAM, so it must run only after tvRAM is looked up in onCreate.
     */
    private void freerb() {
        final ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();


        activityManager.getMemoryInfo(mi);
        Formatter.formatFileSize(getBaseContext(), mi.availMem);
        // The division is done in long arithmetic before widening, so the value is whole
        // megabytes. For example, 3,221,225,472 bytes gives 3072 MB, and 3072 / 1024 shows as 3.00
        // followed by the resource text.
        double availableMegs = mi.availMem / 1048576L;
        // The resource text becomes the suffix of the DecimalFormat pattern, so characters that
        // are special in patterns, such as '%' or '#', would be read as pattern syntax unless
        // quoted.
        DecimalFormat pattern = new DecimalFormat("0.00" + getString(R.string.tx_ram_free_now));
        tvRAM.setText(pattern.format(availableMegs / 1024));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_boosted_activity);
        flBannerStartApp = findViewById(R.id.flBannerStartApp);
        cvGetPro = findViewById(R.id.cvGetPro);
        btnOk = findViewById(R.id.btn_ok);
        ratingBar = findViewById(R.id.ratingBar);
        btnGetPro = findViewById(R.id.btnGetPro);
        llRateUs = findViewById(R.id.llRateUs);
        tvRAM = findViewById(R.id.textView3);

        String id = getIntent().getStringExtra("id");
        // The null check comes first because getStringExtra returns null when the extra is absent.
        if (id != null && id.equals("RAM")) {
            freerb();
        }

        //Show banner
        if (!BillingHelper.isSubscriber()) {
            new Random().nextInt(10);
            App.addProBanner(flBannerStartApp);
            cvGetPro.setVisibility(View.VISIBLE);
        }

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // fromUser is false for rating changes made in code, so only a user's touch opens
                // a page or bumps the counter.
                if (fromUser) {
                    // Ratings above 3 go to the store; a half-step of 3.5 also counts if the bar
                    // allows half steps.
                    if (rating > 3) {
                        final String appPackageName = App.getContext().getPackageName();
                        String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                        Intent Play = new Intent(Intent.ACTION_VIEW);
                        Play.setData(Uri.parse(url));
                        startActivity(Play);
                    } else {
                        startActivity(new Intent(getApplicationContext(), SupportActivity.class));
                    }
                    // The counter rises on every user rating change and is saved through
                    // saveRateUsClicked before the updated User is stored back in App.
                    User user = App.getCurrentUser();
                    user.setRateUsClicked(App.getCurrentUser().getRateUsClicked() + 1);
                    user.saveRateUsClicked();
                    App.setCurrentUser(user);
                }

            }
        });


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnGetPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingHelper.openPurchaseActivity(getApplicationContext());
            }
        });

        // The count is read only in onCreate. The block stays visible through five ratings and is
        // hidden from the next opening after the sixth.
        if (App.getCurrentUser().getRateUsClicked() <= 5) {
            llRateUs.setVisibility(View.VISIBLE);
        } else {
            llRateUs.setVisibility(View.GONE);
        }

    }

}
