package com.valbevel.android.ui.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.R;
import com.valbevel.android.models.order.Message;
import com.valbevel.android.ui.BaseFragment;
import com.bignerdranch.android.multiselector.MultiSelector;

import java.util.List;

/**
 * Hosts the tab bar and pager for the group and direct message lists and passes the selection
 * getters through to MessagesPagerAdapter. With multiChoice the rows are selected instead of opened.
 */
public class MessagesTabFragment extends BaseFragment {

    interface Extras {
        String multiChoice = "MessagesTabFragment.multiChoice";
    }

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MessagesPagerAdapter messagesPagerAdapter;
    private boolean multiChoice;

    public static MessagesTabFragment newInstance() {
        return newInstance(false);
    }

    public static MessagesTabFragment newInstance(boolean multiChoice) {
        MessagesTabFragment fragment = new MessagesTabFragment();
        Bundle args = new Bundle();
        args.putBoolean(Extras.multiChoice, multiChoice);
        fragment.setArguments(args);
        return fragment;
    }

    public MultiSelector getGroupSelector() {
        return messagesPagerAdapter.getGroupSelector();
    }

    public MultiSelector getDirectSelector() {
        return messagesPagerAdapter.getDirectSelector();
    }

    public List<Message> getGroupMessages() {
        return messagesPagerAdapter.getGroupMessages();
    }

    public List<Message> getDirectMessages() {
        return messagesPagerAdapter.getDirectMessages();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        if (getArguments() != null) {
            multiChoice = getArguments().getBoolean(Extras.multiChoice);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.v_messages_pager_adapter, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.messages_tabs_view_pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.messages_tab_layout);

        // Same order as MessagesPagerAdapter.Pages, because tab index and page index are used as
        // the same number.
        tabLayout.addTab(tabLayout.newTab().setText("GROUPS"));
        tabLayout.addTab(tabLayout.newTab().setText("DIRECT"));
        tabLayout.setTabTextColors(getResources().getColor(R.color.kevin_another_light_grey),
                getResources().getColor(R.color.kevin_red));

        // As in ForwardTabFragment, the pages are added to the activity's fragment manager.
        messagesPagerAdapter = new MessagesPagerAdapter(getActivity().getSupportFragmentManager());
        messagesPagerAdapter.setMultiChoice(multiChoice);
        viewPager.setAdapter(messagesPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        return rootView;
    }
}
