/*
 * FragmentStatePagerAdapter that also provides custom tabs to PagerSlidingTabStrip. Selection
 * callbacks go to the shared CustomTabPagerAdapter.TabTransformer, so its tab colours match the
 * other pager adapters.
 */
package com.valbevel.android.ui.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;

public abstract class FragmentStateCustomTabAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
    private CustomTabPagerAdapter.TabTransformer transformer;

    public FragmentStateCustomTabAdapter(FragmentManager fm) {
        super( fm );
        transformer = new CustomTabPagerAdapter.TabTransformer();
    }

    @Override
    public void tabSelected(View view) {
        transformer.select( view );
    }

    @Override
    public void tabUnselected(View view) {
        transformer.unselect( view );
    }
}
