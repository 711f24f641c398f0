/*
 * Supplies the four pages of the search ViewPager and the title views of their tabs. Each page
 * view is created on first request and kept in a SparseArray keyed by position. destroyItem only
 * removes a view from the container, so a later instantiateItem re-adds the same cached view with
 * its state. The page object is the view itself, which is why isViewFromObject compares by
 * identity.
 */
package com.valbevel.android.ui.search;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbevel.android.R;
import com.valbevel.android.ui.adapters.CustomTabPagerAdapter;
import com.astuetz.PagerSlidingTabStrip;

public class SearchTabsPagerAdapter extends CustomTabPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {

    private final String[] TITLES = { "STORES", "EVENTS", "PEOPLE", "TAGS" };
    private Context context;
    private SparseArray<View> views;

    public SearchTabsPagerAdapter(Context c) {
        context = c;
        views = new SparseArray<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public View getCustomTabView(ViewGroup container, int position) {
        // Inflates a fresh tab view holding the uppercase title for that position.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.tabs_transactions, container, false);
        TextView txtTitle = (TextView) view.findViewById(R.id.tab_title);

        txtTitle.setText(TITLES[position]);

        return view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;

        // A cached view is re-added instead of rebuilt, so its scroll position and loaded results
        // survive paging away and back.
        if (views.get(position) != null) {
            container.addView(views.get(position), 0);
            view = views.get(position);
        } else {
            switch (position) {
                case 0:
                    view = new SearchStoresView(context);
                    break;
                case 1:
                    view = new SearchEventsTabView(context);
                    break;
                case 2:
                    view = new SearchUsersTabView(context);
                    break;
                // Position 3, the last of the four, falls to this branch.
                default:
                    view = new SearchTagsTabView(context);
                    break;
            }
            container.addView(view, 0);
            views.put(position, view);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }
}
