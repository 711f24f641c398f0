package com.valbevel.android.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The page under the post tab. It stays empty: HomeActivity blocks taps on that tab and starts
 * posting from the post button it lays over the tab bar.
 */
public class PostItemFragment extends Fragment {

    public static PostItemFragment newInstance() {
        return new PostItemFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getActivity());
    }
}
