package com.valbevel.android.ui.navigation;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.R;
import com.valbevel.android.ui.BaseFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Personal navigation page: a grid of buttons that UserNavigationAdapter dispatches.
 */
public class UserNavigationFragment extends BaseFragment {

    public static UserNavigationFragment newInstance() {
        return new UserNavigationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_navigation_buttons, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.navigation_recycler);

        // Same order as UserNavigationAdapter.Buttons, because taps are dispatched by position.
        List<String> itemNames = Arrays.asList("Profile", "Link Social Media", "Archived Messages", "Liked",
                "Refer a Friend", "Facebook Friends", "Contacts", "Help", "Log Out");
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new UserNavigationAdapter(getActivity(), itemNames));
        return view;
    }
}
