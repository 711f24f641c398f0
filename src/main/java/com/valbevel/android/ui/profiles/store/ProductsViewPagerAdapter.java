/*
 * Supplies the four store-profile pages (product grid, timeline, reviews and about), each built
 * fresh for the given store id at the position named in View.
 */
package com.valbevel.android.ui.profiles.store;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valbevel.android.ui.BaseFragment;

public class ProductsViewPagerAdapter extends FragmentStatePagerAdapter {

    private int storeId;

    public ProductsViewPagerAdapter(FragmentManager fm, int storeId) {
        super(fm);

        this.storeId = storeId;
    }

    @Override
    public int getCount() {
        // Matches the four positions 0 to 3 defined in View.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 3 matches no case and returns null.
        BaseFragment fragment = null;

        switch (position) {
            case View.PRODUCTS:
                fragment = ProductsGridFragment.newInstance(storeId);
                break;
            case View.TIMELINE:
                fragment = ProductsLinearFragment.newInstance(storeId);
                break;
            case View.REVIEWS:
                fragment = StoreReviewsFragment.newInstance(storeId);
                break;
            case View.ABOUT:
                fragment = StoreAboutFragment.newInstance(storeId);
                break;
        }

        return fragment;
    }

    /**
     * Page positions used by the switch in getItem.
     */
    public interface View {

        int PRODUCTS = 0;
        int TIMELINE = 1;
        int REVIEWS = 2;
        int ABOUT = 3;

    }
}
