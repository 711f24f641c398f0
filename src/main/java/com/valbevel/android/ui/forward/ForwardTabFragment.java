/*
 * Shows the forward screen's tabbed pager: three tabs named GROUPS, DIRECT and PEOPLE sit above a
 * ViewPager driven by ForwardPagerAdapter. Tab taps and page swipes are kept in step in both
 * directions. Its getters cast the adapter and pass on the pages' selections and lists, which is
 * how ForwardActivity reads what the user picked. The adapter exists only after onCreateView, so
 * those getters must not be called earlier.
 */
package com.valbevel.android.ui.forward;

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
import com.valbevel.android.models.User;
import com.valbevel.android.models.order.Message;
import com.valbevel.android.ui.BaseFragment;
import com.bignerdranch.android.multiselector.MultiSelector;

import java.util.ArrayList;
import java.util.List;

public class ForwardTabFragment extends BaseFragment {

    @Bind(R.id.messages_tabs_view_pager)
    ViewPager viewPager;

    @Bind(R.id.messages_tab_layout)
    TabLayout tabLayout;

    /**
     * Tab labels, in the same order as ForwardPagerAdapter.Pages.
     */
    private List<String> tabNames;
    private FragmentStatePagerAdapter forwardPagerAdapter;
    private int tabPosition = 0;

    public ForwardTabFragment() {
        tabNames = new ArrayList<String>();
    }

    public static ForwardTabFragment newInstance() {
        return new ForwardTabFragment();
    }

    public MultiSelector getPeopleSelector() {
        return ((ForwardPagerAdapter) forwardPagerAdapter).getPeopleSelector();
    }

    public MultiSelector getGroupSelector() {
        return ((ForwardPagerAdapter) forwardPagerAdapter).getGroupSelector();
    }

    public MultiSelector getDirectSelector() {
        return ((ForwardPagerAdapter) forwardPagerAdapter).getDirectSelector();
    }

    public List<Message> getGroupMessages() {
        return ((ForwardPagerAdapter) forwardPagerAdapter).getGroupMessages();
    }

    public List<Message> getDirectMessages() {
        return ((ForwardPagerAdapter) forwardPagerAdapter).getDirectMessages();
    }

    public List<User> getUsers() {
        return ((ForwardPagerAdapter) forwardPagerAdapter).getUsers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment skips onCreate when its activity is recreated, so the tab names are
        // added only once to the list made in the constructor.
        setRetainInstance(true);
        tabNames.add("GROUPS");
        tabNames.add("DIRECT");
        tabNames.add("PEOPLE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.v_messages_pager_adapter,
                container, false);
        ButterKnife.bind(this, rootView);

        for (String tabName : tabNames) {
            tabLayout.addTab(tabLayout.newTab().setText(tabName));
        }
        // Starting colors are grey for unselected tabs and red for the selected one, matching the
        // red used for the first tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.kevin_another_light_grey), getResources()
                .getColor(R.color.kevin_red));

        // Uses the child fragment manager, so the page fragments are added as children of this
        // fragment rather than to the activity.
        forwardPagerAdapter = new ForwardPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(forwardPagerAdapter);
        // With three pages, a limit of 2 keeps every page alive from any position; for example, at
        // page 0 pages 1 and 2 stay loaded. So all three pages get instantiated and keep their
        // selections while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        // Swipes move the selected tab; the listener below handles the other direction, with taps
        // moving the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int selectedTabColor;
                tabPosition = tab.getPosition();
                viewPager.setCurrentItem(tabPosition);
                // The first tab, GROUPS, gets red text and a red indicator; any other tab gets
                // black.
                if (tabPosition == 0) {
                    selectedTabColor = R.color.kevin_red;
                } else {
                    selectedTabColor = R.color.black;
                }
                tabLayout.setTabTextColors(getResources().getColor(R.color.kevin_another_light_grey)
                        , getResources().getColor(selectedTabColor));
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(selectedTabColor));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return rootView;
    }
}
