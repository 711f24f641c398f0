/*
 * Shows a paged, refreshable list of users tied to one owner id, each with a follow toggle.
 * onCreate reads the id and builds the presenter, and onCreateView attaches this fragment to that
 * presenter as its view, sets up the toolbar and list, then starts the first pull. The presenter
 * answers through showFollowers, showError and showLoadMoreProgress. Swipe refresh, retry and
 * scrolling near the end map to reload(true), reload(false) and loadMore. The host activity must
 * implement Callbacks, which receives the id of any tapped user.
 */
package com.valbevel.android.ui.browse;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.User;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class BrowseChatMembersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IBrowseFollowsView, OnMoreListener {

  private static final String TAG = BrowseChatMembersFragment.class.getName();

  @Bind(R.id.toolbar_image) RoundedImageView imgAvatar;
  @Bind(R.id.txt_chat_title) AutofitTextView txtTitle;
  @Bind(R.id.recycler_view_list_of_members)
  ExtendedRecyclerView recyclerMembers;

  private BrowseFollowersPresenter presenter;
  private FollowAdapter adapter;
  /**
   * Stays 0 when the fragment has no arguments, and the presenter is then built with 0.
   */
  private long ownerId;
  private Callbacks listener;
  private User owner;

  public interface Callbacks {
    void onUserClicked(long userId);
  }

  interface Extras {
    String ownerId = "BrowseChatMembersFragment.ownerId";
  }

  /**
   * Puts the owner id in the arguments bundle rather than a field, so the framework restores it if
   * it recreates the fragment.
   */
  public static BrowseChatMembersFragment newInstance(long ownerId) {
    Bundle b = new Bundle();
    b.putLong(Extras.ownerId, ownerId);

    BrowseChatMembersFragment f = new BrowseChatMembersFragment();
    f.setArguments(b);
    return f;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // Fails at attach time, with a message naming the activity, if the host cannot receive user
      // clicks.
      listener = (BrowseChatMembersFragment.Callbacks) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.getClass().getSimpleName()
          + " must implement BrowseFollowersFragment "
          + "Callbacks");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.f_group_chat_members, container, false);
    ButterKnife.bind(this, v);
    // The presenter is created in onCreate, which runs before this, and it must have its view
    // before pull() is called below.
    presenter.attachView(this);

    getBaseActivity().getToolbar().setVisibility(View.VISIBLE);
    getBaseActivity().getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_black));
    getBaseActivity().getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Go back
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
          getActivity().getSupportFragmentManager().popBackStack();
        } else {
          getActivity().onBackPressed();
        }
      }
    });

    getBaseActivity().setToolbarTitle("Members");

    recyclerMembers.setEmptyView(R.layout.empty_followers);
    recyclerMembers.setRetryListener(this);
    recyclerMembers.setRefreshListener(this);
    // onMoreAsked receives these requests and passes them on as loadMore().
    recyclerMembers.setupMoreListener(this, 2);
    recyclerMembers.setLayoutManager(new LinearLayoutManager(getActivity()));

    presenter.pull();

    return v;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
    // The views are unbound first, then the presenter is told to finish.
    presenter.onDestroy();
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      ownerId = getArguments().getLong(Extras.ownerId);
    }
    presenter = new BrowseFollowersPresenter(ownerId);
  }

  /**
   * The three counts are ignored; the presenter keeps its own paging position.
   */
  @Override public void onMoreAsked(int i, int i1, int i2) {
    presenter.loadMore();
  }

  @Override public void onPause() {
    super.onPause();
    presenter.onPause();
  }

  @Override public void onRefresh() {
    presenter.reload(true);
  }

  @Override public void onResume() {
    super.onResume();
    presenter.onResume();
  }

  /**
   * Shows the list's progress spinner by hand before reloading, because a retry does not go
   * through swipe refresh.
   */
  @Override public void retryLoadingFragment() {
    recyclerMembers.getProgressView().setVisibility(View.VISIBLE);
    presenter.reload(false);
  }

  @Override public void showError() {
    // A null adapter means nothing has loaded yet, so the list's error view takes the screen. Once
    // data is shown, a short snackbar (-1 is LENGTH_SHORT) reports the error and keeps the list
    // visible.
    if (recyclerMembers.getAdapter() == null) {
      recyclerMembers.showError();
    } else {
      Snackbar.make(recyclerMembers, getResources().getString(R.string.err_loading_users), -1).show();
    }

    // Both spinners are stopped on every error, so neither keeps spinning after a failed page or
    // refresh.
    recyclerMembers.hideMoreProgress();
    recyclerMembers.getSwipeToRefresh().setRefreshing(false);
  }

  @Override public void showFollowers(List<User> follows) {
    // Replaces the adapter's items with the full list given. The adapter is attached only the
    // first time, which also tells showError that data exists.
    getAdapter().setItems(follows);
    if (recyclerMembers.getAdapter() == null) {
      recyclerMembers.setAdapter(getAdapter());
    }
    showLoadMoreProgress(false);
  }

  @Override public void showLoadMoreProgress(boolean isVisible) {
    recyclerMembers.getMoreProgressView().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    // The loading-more flag is cleared whatever isVisible is.
    recyclerMembers.setLoadingMore(false);
  }

  /**
   * Builds the adapter once and reuses it on later calls. Its click listeners capture this
   * fragment's presenter and listener.
   */
  private FollowAdapter getAdapter() {
    if (adapter == null) {
      adapter = new FollowAdapter(getActivity());

      adapter.setOnFollowClickListener(new FollowAdapter.onFollowClickedListener() {
        @Override public boolean onFollowClicked(long id, boolean checked) {
          // When nobody is signed in, this opens sign-in and returns false without calling the
          // presenter. Otherwise it follows when checked is true, unfollows when it is false, and
          // returns true.
          if (!ApplicationController.getInstance().isLoggedIn()) {
            AuthActivity.startActivity(getContext());
            return false;
          }

          if (checked) {
            presenter.followUser(id);
          } else {
            presenter.unfollowUser(id);
          }

          return true;
        }
      });
      adapter.setOnUserClickedListener(new FollowAdapter.onUserClickedListener() {
        @Override public void onClicked(View v, int position) {
          // Maps the tapped position back to its user and hands that user's id to the host
          // activity.
          final User user = adapter.getItemAt(position);
          listener.onUserClicked(user.realmGet$id());
        }
      });
    }
    return adapter;
  }
}
