package com.valbevel.android.ui.home;

import com.valbevel.android.R;

/**
 * Social page shown while logged out.
 */
public class LoggedOutSocialFragment extends LoggedOutMessagesFragment {

    @Override
    protected int message() {
        return R.string.logged_out_social;
    }
}
