/*
 * A single screen whose ViewPager uses an anonymous FragmentPagerAdapter to serve the three
 * easy-mode fragments, one per swipe position.
 */
package ana.delete.cache.accelerator.optimization.easymode;

import ana.delete.cache.accelerator.optimization.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Easy mode: a ViewPager over the three easy-mode pages.
 */
public class EasyModeAActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_mode_a);

        ViewPager viewPager = (ViewPager) findViewById(R.id.easymode_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 are matched explicitly, and getCount of 3 keeps positions
                // within 0 to 2, so the fallback below serves only position 2.
                if (position == 0) {
                    return new fragmentEasymodeA();
                } else if (position == 1) {
                    return new fragmentEasymodeB();
                }
                return new fragmentEasymodeC();
            }

            @Override
            public int getCount() {
                // Raising this without a matching branch would repeat fragmentEasymodeC on the
                // extra pages.
                return 3;
            }
        });
    }
}
