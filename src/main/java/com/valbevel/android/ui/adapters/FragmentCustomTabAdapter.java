/*
 * FragmentPagerAdapter that also provides custom tabs to PagerSlidingTabStrip. It reuses
 * CustomTabPagerAdapter.TabTransformer, so its tabs get the same primary and body colours on
 * selection.
 */
package com.valbevel.android.ui.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;

public abstract class FragmentCustomTabAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
    private CustomTabPagerAdapter.TabTransformer transformer;

    public FragmentCustomTabAdapter(FragmentManager fm) {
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
