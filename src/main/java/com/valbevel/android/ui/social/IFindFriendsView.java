package com.valbevel.android.ui.social;

import com.valbevel.android.models.User;

import java.util.List;

/**
 * Callbacks a presenter uses to show found friends or an error.
 */
public interface IFindFriendsView {
    public void showFriends(List<User> users);

    void showError();
}
