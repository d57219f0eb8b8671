/*
 * Maps pager positions 0 to 5 to the six tutorial fragments, creating a new fragment whenever
 * FragmentPagerAdapter asks for one.
 */
package ana.delete.cache.accelerator.optimization.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The six tutorial pages, in order.
 */
public class TutorialViewPagerAdapter extends FragmentPagerAdapter {

    public TutorialViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FirstTutorialFragment();
            case 1:
                return new SecondTutorialFragment();
            case 2:
                return new ThreethTutorialFragment();
            case 3:
                return new FourthTutorialFragment();
            case 4:
                return new FivethTutorialFragment();
            // Catches position 5, because getCount of 6 keeps positions within 0 to 5 and no other
            // value reaches here.
            default:
                return new SixthTutorialFragment();
        }
    }

    @Override
    public int getCount() {
        // Adding a page needs both a new case above and a higher count here.
        return 6;
    }
}
