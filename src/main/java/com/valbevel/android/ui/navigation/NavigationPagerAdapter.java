/*
 * Supplies the two navigation pages to a ViewPager: position 0 creates a UserNavigationFragment
 * and position 1 a StoreNavigationFragment. The fixed count of 2 matches the two Pages constants.
 */
package com.valbevel.android.ui.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valbevel.android.ui.BaseFragment;

public class NavigationPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = NavigationPagerAdapter.class.getName();

    public NavigationPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * A new fragment is built on each call; any position other than 0 or 1 returns null.
     */
    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case Pages.USER:
                fragment = UserNavigationFragment.newInstance();
                break;

            case Pages.STORE:
                fragment = StoreNavigationFragment.newInstance();
                break;
        }

        return fragment;
    }

    /**
     * Page indices, also the order in which NavigationFragment adds its tabs.
     */
    public interface Pages {
        int USER = 0;
        int STORE = 1;
    }

}
