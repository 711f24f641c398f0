package com.valbevel.android.ui.home;

import com.valbevel.android.R;

/**
 * Profile and settings page shown while logged out.
 */
public class LoggedOutNavigationFragment extends LoggedOutMessagesFragment {

    public static LoggedOutNavigationFragment newInstance() {
        return new LoggedOutNavigationFragment();
    }

    @Override
    protected int message() {
        return R.string.logged_out_navigation;
    }
}
