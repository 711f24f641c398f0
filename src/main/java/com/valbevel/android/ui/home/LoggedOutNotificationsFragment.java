package com.valbevel.android.ui.home;

import com.valbevel.android.R;

/**
 * Notifications page shown while logged out.
 */
public class LoggedOutNotificationsFragment extends LoggedOutMessagesFragment {

    public static LoggedOutNotificationsFragment newInstance() {
        return new LoggedOutNotificationsFragment();
    }

    @Override
    protected int message() {
        return R.string.logged_out_notifications;
    }
}
