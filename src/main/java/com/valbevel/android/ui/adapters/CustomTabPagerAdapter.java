/*
 * Abstract PagerAdapter that also acts as PagerSlidingTabStrip's custom tab provider. The tab
 * strip's select and unselect callbacks go to a TabTransformer, which recolours the tab's title
 * and icon. The primary colour marks the selected tab and the body colour the others.
 * TabTransformer is a static nested class, so the fragment pager adapters reuse the same
 * recolouring.
 */
package com.valbevel.android.ui.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevel.android.R;
import com.astuetz.PagerSlidingTabStrip;

public abstract class CustomTabPagerAdapter extends PagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
    private TabTransformer transformer;

    public CustomTabPagerAdapter() {
        super();
        transformer = new TabTransformer();
    }

    @Override
    public void tabSelected(View view) {
        transformer.select( view );
    }

    @Override
    public void tabUnselected(View view) {
        transformer.unselect( view );
    }

    /**
     * Looks up tab_title and tab_icon inside the given tab view and skips whichever is missing, so
     * a tab with only text or only an icon still works.
     */
    public static class TabTransformer {
        public void select(View view) {
            TextView tabTitleView = (TextView) view.findViewById( R.id.tab_title );
            if (tabTitleView != null) {
                tabTitleView.setTextColor( view.getResources().getColor( R.color.primary ) );
            }

            ImageView tabIconView = (ImageView) view.findViewById( R.id.tab_icon );
            if (tabIconView != null) {
                // Tints the icon with the same colour as the title so both parts of a tab change
                // together.
                tabIconView.setColorFilter( view.getResources().getColor( R.color.primary ) );
            }
        }

        public void unselect(View view) {
            TextView tabTitleView = (TextView) view.findViewById( R.id.tab_title );
            if (tabTitleView != null) {
                tabTitleView.setTextColor( view.getResources().getColor( R.color.body ) );
            }

            ImageView tabIconView = (ImageView) view.findViewById( R.id.tab_icon );
            if (tabIconView != null) {
                tabIconView.setColorFilter( view.getResources().getColor( R.color.body ) );
            }
        }
    }
}
