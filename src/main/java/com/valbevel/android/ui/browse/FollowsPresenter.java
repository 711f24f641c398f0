/*
 * Pages a user's follow list into an IBrowseFollowsView, leaving the loading to subclasses through
 * getFollowData. Results come back through handleApiResponse, which merges pages into one list and
 * records the last page seen and whether more exist. Follow and unfollow queue background jobs on
 * behalf of the current user.
 */
package com.valbevel.android.ui.browse;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.background.api.FollowUserJob;
import com.valbevel.android.jobs.background.api.UnfollowUserJob;
import com.valbevel.android.models.User;
import com.valbevel.android.network.responses.user.GetFollowersResponse;
import com.valbevel.android.ui.BasePresenter;

import java.util.List;

public abstract class FollowsPresenter extends BasePresenter<IBrowseFollowsView> {

    /**
     * Page size passed with every request this class makes.
     */
    private static int ITEMS_PER_PAGE = 20;

    private int currentPage = 1;
    private boolean hasMore;

    protected long userId;
    private List<User> users;

    public FollowsPresenter(long userId) {
        this.userId = userId;
    }

    public void followUser(long fromUserId) {
        getJobManager().addJobInBackground(new FollowUserJob(ApplicationController.getInstance().getUserId_2(), fromUserId));
    }

    public abstract void getFollowData(boolean fetchFromDb, int page, int limit);

    public void handleApiResponse(GetFollowersResponse response) {

        // Page 1 always replaces the list. A later page is dropped unless it is past currentPage:
        // with currentPage 3, a late page 2 or 3 is ignored and page 4 is appended.
        boolean first = response.page == 1;
        if (!first && response.page <= currentPage) {
            return;
        }

        hasMore = response.hasMore;
        currentPage = response.page;

        if (first) {
            users = response.followers;
        } else {
            if (users == null) {
                users = response.followers;
            } else {
                users.addAll(response.followers);
            }
        }

        // The whole accumulated list is passed each time, not only the new page.
        view.showFollowers(users);
    }

    public void loadMore() {
        // Without more pages, the load-more indicator is switched off instead of requesting.
        if (hasMore) {
            getFollowData(false, currentPage + 1, ITEMS_PER_PAGE);
        } else {
            view.showLoadMoreProgress(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the first resume loads; later ones keep the list already held.
        if (users == null) {
            getFollowData(false, 1, ITEMS_PER_PAGE);
        }
    }

    public void pull() {
        if (users != null) {
            view.showFollowers(users);
        }
    }

    public void reload(boolean fetchFromDb) {
        // Starting again from page 1 means the response replaces the list rather than appending.
        currentPage = 1;
        getFollowData(fetchFromDb, currentPage, ITEMS_PER_PAGE);
    }

    public void unfollowUser(long fromUserId) {
        getJobManager().addJobInBackground(new UnfollowUserJob(ApplicationController.getInstance().getUserId_2(), fromUserId));
    }
}
