/*
 * Supplies the profile pager's two pages: position 0 is a user profile view and position 1 a store
 * profile view. Each page is built on first request and cached by position, so later
 * instantiateItem calls add the same view back. destroyItem only detaches the view and keeps it
 * cached. getCustomTabView inflates a tab layout for the tab strip.
 */
package com.valbevel.android.ui.profiles;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.User;
import com.valbevel.android.ui.adapters.CustomTabPagerAdapter;
import com.valbevel.android.ui.profiles.store.StoreProfileView;
import com.valbevel.android.ui.profiles.user.UserProfileView;
import com.astuetz.PagerSlidingTabStrip;

public class ProfilePagerAdapter extends CustomTabPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
    /**
     * Caches page views by position and is never cleared, so each page is built at most once per
     * adapter.
     */
    private SparseArray<View> views = new SparseArray<>();
    private FragmentManager fragmentManager;
    private Context context;
    private Store store;
    private User user;
    @Bind(R.id.tab_title)
    TextView tabTitle;


    public ProfilePagerAdapter(FragmentManager fm, Context context, Store store, User user) {
        this.fragmentManager = fm;
        this.context = context;
        this.store = store;
        this.user = user;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view from the container
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Fixed at two; ProfileFragment treats count minus one as the store tab.
        return 2;
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tabs_store, parent, false);
        // Each call rebinds tabTitle, so the field always refers to the most recently inflated
        // tab.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (views.get(position) != null) {
            // A cached view is added back at index 0 instead of being rebuilt.
            container.addView(views.get(position), 0);
            view = views.get(position);
        } else {
            if (position == 0) {
                // The user must be non-null here, or reading its id throws; the same holds for the
                // store at position 1.
                UserProfileView ll = new UserProfileView(fragmentManager, context, user.realmGet$id());
                view = ll;
                container.addView(ll, 0);
                views.put(position, view);
            } else {
                StoreProfileView ll = new StoreProfileView(fragmentManager, context, store.realmGet$id());
                view = ll;
                container.addView(ll, 0);
                views.put(position, view);
            }
        }
        return view;

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is its own view, so identity comparison is enough.
        return view == o;
    }

    /**
     * Selection changes need no handling, so both callbacks are empty.
     */
    @Override
    public void tabSelected(View tab) {
    }

    @Override
    public void tabUnselected(View tab) {
    }
}
