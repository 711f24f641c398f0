/*
 * Hosts a SearchUsersTabView as the people page of the forward pager and exposes its selection
 * state and user list. The view is created in onCreateView, so both getters return data only after
 * that has run.
 */
package com.valbevel.android.ui.forward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.models.User;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.search.SearchUsersTabView;
import com.bignerdranch.android.multiselector.MultiSelector;

import java.util.List;

public class ForwardPeopleFragment extends BaseFragment{

    SearchUsersTabView searchUsersTabView;

    public ForwardPeopleFragment() {
    }

    public static ForwardPeopleFragment newInstance() {
        return new ForwardPeopleFragment();
    }

    public MultiSelector getPeopleSelector() {
        return searchUsersTabView.getPeopleSelector();
    }

    public List<User> getUsers() {
        return searchUsersTabView.getUsers();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is built on each onCreateView call, replacing the one the getters delegate
        // to.
        searchUsersTabView = new SearchUsersTabView(getContext(), true);
        return searchUsersTabView;
    }
}
