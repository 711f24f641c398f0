/*
 * Shows the comments for one product id and comment type, and lets the user post new comments and
 * report existing ones. Loading, posting and flagging each run as background jobs, and their
 * results arrive as events in the @Subscribe methods. The comments field outlives the view, so
 * onCreateView rebuilds the adapter from it, and onResume fetches only while it is still null. The
 * host must implement OnUserClickListener, which is handed on to the adapter.
 */
package com.valbevel.android.ui.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.AuthLocalRequiredEvent;
import com.valbevel.android.infrastructure.events.api.core.CreateCommentFinishedEvent;
import com.valbevel.android.infrastructure.events.api.core.GetCommentsApiEvent;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.jobs.ui.CreateCommentJob;
import com.valbevel.android.jobs.ui.core.FlagCommentJob;
import com.valbevel.android.jobs.ui.core.GetCommentsJob;
import com.valbevel.android.models.Comment;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.adapters.OnUserClickListener;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.productview.CommentsAdapter;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.valbevel.android.ui.views.SendMessageView;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.util.List;

public class BrowseCommentsFragment extends BaseFragment {
  @Bind(R.id.statusbar) ImageView statusbar;

  @Bind(R.id.recycler) ExtendedRecyclerView recycler;
  @Bind(R.id.divider) View divider;
  @Bind(R.id.send_message) SendMessageView sendMessageView;

  private int productId;
  private CommentsAdapter adapter;
  /**
   * Null until the first successful load. It decides both whether onResume fetches and whether
   * onCreateView builds an adapter at once.
   */
  private List<Comment> comments;
  private OnUserClickListener listener;
  /**
   * Passed unchanged to every fetch and create job, so one product can carry separate comment
   * threads for each type.
   */
  private int commentsType;

  interface Extras {
    String ARG_ID = "BrowseCommentsFragment.productId";
    String ARG_TYPE = "BrowseCommentsFragment.type";
  }

  public static BrowseCommentsFragment newInstance(int productId, int type) {
    Logger.d("DERP1  " + type);
    BrowseCommentsFragment f = new BrowseCommentsFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(Extras.ARG_ID, productId);
    bundle.putInt(Extras.ARG_TYPE, type);
    f.setArguments(bundle);
    return f;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      listener = (OnUserClickListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement Callbacks");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getBaseActivity().setToolbarTitle(getResources().getString(R.string.comments));

    View v = inflater.inflate(R.layout.f_browse_comments, container, false);
    ButterKnife.bind(this, v);

    // Vertical list, newest at the bottom
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), 1, true);
    recycler.setLayoutManager(layoutManager);

    sendMessageView.setOnSendMessageListener(new SendMessageView.OnSendMessageListener() {
      @Override public void onSendClicked(String message) {
        // Null or empty messages are ignored. Otherwise the job is queued, the box is cleared and
        // the keyboard closes, and the new comment shows up only when CreateCommentFinishedEvent
        // arrives.
        if (!StringUtils.isNullOrEmpty(message)) {
          createNewComment(message);
          sendMessageView.clear();
          KeyboardUtils.closeKeyboard(getActivity());
        }
      }
    });

    recycler.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // A refresh queues the same fetch job as the first load, so its result also arrives in
        // onGetCommmentsFinished.
        getJobManager().addJobInBackground(new GetCommentsJob(true, productId, commentsType));
      }
    });

    // When the view is recreated after a load, the input and the list are restored right away with
    // no new fetch.
    if (comments != null) {
      divider.setVisibility(View.VISIBLE);
      sendMessageView.setVisibility(View.VISIBLE);
      setupAdapter();
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // From Lollipop on, the status bar image is sized to the status bar height and tinted; on
      // older versions it keeps its layout size.
      statusbar.getLayoutParams().height = PixelUtil.getStatusBarHeight(getActivity());
      statusbar.setImageResource(R.color.secondary_dark);
    }

    // Setup toolbar
    getBaseActivity().setToolbarBackground(getResources().getColor(R.color.secondary));
    return v;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without arguments, both productId and commentsType stay 0.
    if (getArguments() != null) {
      productId = getArguments().getInt(Extras.ARG_ID);
      commentsType = getArguments().getInt(Extras.ARG_TYPE);
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (comments == null) {
      getJobManager().addJobInBackground(new GetCommentsJob(true, productId, commentsType));
    }
  }

  @Subscribe public void onAuthLocalRequired(final AuthLocalRequiredEvent e) {
    // REORDER_TO_FRONT brings an existing AuthActivity forward instead of stacking a second one,
    // and its result comes back with RequestCodes.AUTH.
    Intent intent = new Intent(getActivity(), AuthActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    startActivityForResult(intent, RequestCodes.AUTH);
  }

  @Subscribe
  public void onGetCommmentsFinished(final GetCommentsApiEvent e) {
    // Hide progress
    recycler.hideAllProgressViews();
    // On success the list is stored, and the adapter is built if none exists yet, else given the new list.
    if (e.succeeded()) {
      comments = e.getResult().comments;

      // Create adapter
      if (adapter == null) {
        setupAdapter();
      } else {
        adapter.setComments(comments);
      }

      sendMessageView.setVisibility(View.VISIBLE);
      divider.setVisibility(View.VISIBLE);
    } else {
      // On failure the list shows its error view and the input is hidden, while the divider is
      // still made visible.
      recycler.showError();
      sendMessageView.setVisibility(View.GONE);
      divider.setVisibility(View.VISIBLE);
    }
  }

  @Subscribe
  public void onNewCommentAdded(final CreateCommentFinishedEvent e) {
    if (e.succeeded()) {
      // A successful post is added to the existing adapter instead of reloading the whole list. A
      // failed post only shows a short toast.
      adapter.addComment(e.getResult());
    } else {
      Toast.makeText(getActivity(), getResources().getString(R.string.err_create_comment), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Builds a fresh adapter each time and attaches it to the list with the current comments. A long
   * press asks for confirmation before reporting.
   */
  private void setupAdapter() {
    adapter = new CommentsAdapter(getActivity());
    adapter.setOnUserClickListener(listener);
    adapter.setOnItemClick(new CommentsAdapter.onItemLongClickListener() {
      @Override public void onItemLongClicked(final int position) {
        new MaterialDialog.Builder(getActivity()).title(R.string.report_comment)
          .content(R.string.report_comment_confirm)
          .negativeText(R.string.cancel)
          .positiveText(R.string.yes_report)
          .callback(new MaterialDialog.ButtonCallback() {
            @Override public void onPositive(MaterialDialog dialog) {
              super.onPositive(dialog);
              // The comment is looked up by position when the user confirms, not when the long
              // press happens.
              Comment comment = adapter.getItemAt(position);
              ApplicationController.getInstance().getJobManager().addJobInBackground(new FlagCommentJob(comment.realmGet$id()));
            }
          })
          .show();
      }
    });
    adapter.setComments(comments);
    recycler.setAdapter(adapter);
  }

  private void createNewComment(String comment) {
    // Posting uses the application's job manager directly, so its result comes back only as
    // CreateCommentFinishedEvent.
    ApplicationController app = ApplicationController.getInstance();
    app.getJobManager().addJobInBackground(new CreateCommentJob(productId, comment, commentsType));
  }
}
