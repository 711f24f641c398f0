/*
 * Supplies the two pages of the post-category pager: position 0 is a product-category page and
 * position 1 a service-category page, each built from the list given to the constructor. As the
 * strip's CustomTabProvider, it also inflates each tab header with the icon and title at the same
 * position.
 */
package com.valbevel.android.ui.post;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevel.android.R;
import com.valbevel.android.models.ProductCategory;
import com.valbevel.android.ui.adapters.FragmentCustomTabAdapter;
import com.astuetz.PagerSlidingTabStrip;

import java.util.List;

public class PostCategoryTabsPager extends FragmentCustomTabAdapter implements PagerSlidingTabStrip.CustomTabProvider {

    public static final String TAG = PostCategoryTabsPager.class.getSimpleName();

    /**
     * TITLES and ICONS are indexed by the same position, and TITLES sets the page count, so both
     * arrays must keep the same length and order.
     */
    private final String[] TITLES = {"Product", "Service"};
    private final int[] ICONS = new int[]{R.drawable.ic_otherproduct, R.drawable.ic_otherservice};

    private final List<ProductCategory> mProductCategories;
    private final List<ProductCategory> mServiceCategories;

    public PostCategoryTabsPager(FragmentManager fm, List<ProductCategory> mProductCategories, List<ProductCategory> mServiceCategories) {
        super(fm);
        this.mProductCategories = mProductCategories;
        this.mServiceCategories = mServiceCategories;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 build a fragment; any other position returns null, and the count
        // of 2 keeps other positions from being asked for.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = PostCategoryProductFragment.newInstance(mProductCategories);
                break;
            case 1:
                fragment = PostCategoryServiceFragment.newInstance(mServiceCategories);
                break;
        }

        return fragment;
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        // Passing parent with attachToRoot false gives the view the parent's layout params but
        // leaves adding it to the strip.
        View customView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tabs_post_category, parent, false);
        ImageView icon = (ImageView) customView.findViewById(R.id.tab_icon);
        icon.setImageDrawable(parent.getResources().getDrawable(ICONS[position]));

        TextView title = (TextView) customView.findViewById(R.id.tab_title);
        title.setText(TITLES[position]);

        return customView;
    }
}
