/*
 * On launch, checks the current user's tutorial flag: users who have not finished it go to
 * TutorialActivity and this activity closes. Otherwise it builds a three-tab pager and may run the
 * daily auto clean. The pager adapter creates a fragment for each position and gives each tab its
 * title string. The clean time is kept on the user object and saved through it.
 */
package ana.delete.cache.accelerator.optimization;

import ana.delete.cache.accelerator.optimization.app.App;
import ana.delete.cache.accelerator.optimization.fragments.OneFragment;
import ana.delete.cache.accelerator.optimization.fragments.ThreeFragment;
import ana.delete.cache.accelerator.optimization.fragments.TwoFragment;
import ana.delete.cache.accelerator.optimization.model.User;
import ana.delete.cache.accelerator.optimization.tutorial.TutorialActivity;
import ana.delete.cache.accelerator.optimization.ui.JunkCleanActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;

/**
 * Home screen: three tabs (OneFragment, TwoFragment, ThreeFragment). Until the tutorial is
 * finished it only hands over to TutorialActivity.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = App.getCurrentUser();
        if (!user.isTutorialFinished()) {
            startActivity(new Intent(this, TutorialActivity.class));
            // Finishing right after starting the tutorial means Back from it does not return here,
            // and the return skips the layout.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.main_view_pager);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.main_tabs);
        // setupWithViewPager takes the tab titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // Auto clean: at most once a day, when the saved time has passed.
        if (user.getAutoClean() && System.currentTimeMillis() >= user.getTimeToClean()) {
            JunkCleanActivity.cleanJunk(this);
            // The next time is counted a day from now, not from the old due time: a clean that
            // runs at 09:00 sets the next one for 09:00 the following day.
            user.setTimeToClean(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
            // Saved straight after being set, so the clean does not run again on a later launch
            // within the day.
            user.saveTimeToClean();
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position; after
     * that the fragment manager keeps that fragment.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new OneFragment();
                case 1:
                    return new TwoFragment();
                // Every position from 2 up gives ThreeFragment, and getCount limits positions to
                // 0, 1 and 2.
                default:
                    return new ThreeFragment();
            }
        }

        @Override
        public int getCount() {
            // This count must match the cases in getItem and getPageTitle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.main_tab_home);
                case 1:
                    return getString(R.string.main_tab_tools);
                default:
                    return getString(R.string.main_tab_status);
            }
        }
    }
}
