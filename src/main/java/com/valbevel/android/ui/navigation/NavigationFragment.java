/*
 * Builds a two-tab header over a ViewPager whose pages come from NavigationPagerAdapter. Swiping
 * pages updates the selected tab through TabLayoutOnPageChangeListener, and tapping a tab moves
 * the pager and recolors the selected text and indicator. tabPosition records the last tab chosen.
 */
package com.valbevel.android.ui.navigation;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.BaseFragment;

/**
 * Hosts a view pager with the user (personal) and store (business) navigation pages.
 */
public class NavigationFragment extends BaseFragment {
    private static final String TAG = NavigationFragment.class.getName();

    private FragmentStatePagerAdapter navigationPagerAdapter;

    /**
     * Index of the most recently selected tab, written by the tab listener; it starts at 0 to
     * match the first page.
     */
    private int tabPosition = 0;

    @Bind(R.id.navigation_buttons_view_pager) ViewPager viewPager;
    @Bind(R.id.navigation_tab_layout) TabLayout tabLayout;

    public static NavigationFragment newInstance() {
        Bundle args = new Bundle();
        NavigationFragment fragment = new NavigationFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v_navigation_pager_adapter, container, false);
        ButterKnife.bind(this, view);

        // Tabs are added in the order of NavigationPagerAdapter.Pages, so tab position equals page
        // index.
        tabLayout.addTab(tabLayout.newTab().setText("PERSONAL"));
        tabLayout.addTab(tabLayout.newTab().setText("BUSINESS"));
        // Initial colors match position 0: grey for unselected text, red for selected.
        tabLayout.setTabTextColors(getResources().getColor(R.color.kevin_another_light_grey), getResources().getColor(R.color.kevin_red));

        // Uses the child fragment manager, so the page fragments belong to this fragment.
        navigationPagerAdapter = new NavigationPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(navigationPagerAdapter);

        // The two listeners sync both ways: swipes select tabs, and tab selection sets the pager
        // item.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabPosition = tab.getPosition();
                viewPager.setCurrentItem(tabPosition);
                // E.g. selecting BUSINESS (position 1) turns the selected text and indicator
                // black; PERSONAL (position 0) turns them red.
                int color = R.color.kevin_red;
                if (tabPosition != 0) {
                    color = R.color.black;
                }
                tabLayout.setTabTextColors(getResources().getColor(R.color.kevin_another_light_grey), getResources().getColor(color));
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(color));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

}
