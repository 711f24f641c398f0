/*
 * Callbacks for a follow-list screen: the accumulated user list, an error state and the load-more
 * progress indicator.
 */
package com.valbevel.android.ui.browse;

import com.valbevel.android.models.User;
import com.valbevel.android.ui.IView;

import java.util.List;

public interface IBrowseFollowsView extends IView {
    void showError();
    void showFollowers(List<User> users);
    void showLoadMoreProgress(boolean show);
}
