/*
 * Shows the signed-in user's requests in a refreshable list and passes user actions up to the
 * hosting activity through Callbacks. The fragment is the view side of a RequestsPresenter.
 * onCreateView attaches it, onResume decides whether a fetch is needed, and the presenter answers
 * with showRequests or alertError. The adapter is created on the first result and kept across view
 * recreation. Deletes are queued as background jobs rather than done here.
 */
package com.valbevel.android.ui.requests;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.jobs.ui.core.DeleteRequestJob;
import com.valbevel.android.models.Request;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.recyclerutils.SingleSpaceDivider;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.util.List;

public class RequestsListFragment extends BaseFragment implements RequestsPresenter.View {
  public static final String TAG = "RequestsListFragment";

  @Bind(R.id.requests_recycler) ExtendedRecyclerView recycler;
  @BindString(R.string.post_request) String postRequest;

  private RequestsPresenter presenter;
  private RequestsAdapter adapter;
  private Callbacks listener;
  /**
   * Set by setRefreshList; forces a fetch and a visible spinner on the next onResume, then is
   * cleared.
   */
  private boolean refreshNext;

  public static RequestsListFragment newInstance() {
    RequestsListFragment fragment = new RequestsListFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host activity must implement Callbacks; otherwise the cast error is rethrown with a
    // clearer message.
    try {
      listener = (Callbacks) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          activity.toString() + " must implement RequestsListFragment Callbacks");
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created once per fragment instance, so it outlives view destruction and recreation.
    presenter = new RequestsPresenter();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.f_requests_list, container, false);
    ButterKnife.bind(this, view);

    // postRequest is filled by the bind call just above, so the title must be set after binding.
    getBaseActivity().setToolbarTitle(postRequest);

    recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    recycler.addItemDecoration(new SingleSpaceDivider(PixelUtil.dpToPx(getContext(), 8)));

    // Pull-to-refresh always re-fetches from the network through the presenter.
    recycler.setRefreshListener(() -> presenter.fetchRequests());

    // The adapter outlives onDestroyView, so a recreated view gets the old data at once without
    // waiting for a fetch.
    if (adapter != null) recycler.setAdapter(adapter);

    presenter.attachView(this);

    return view;
  }

  @Override public void onResume() {
    super.onResume();
    presenter.onResume();

    // Fetch when there is no data yet, a refresh was requested, or the app-wide reload flag is
    // set; both flags are cleared afterwards so the next resume does not fetch again.
    if (adapter == null
        || refreshNext
        || ApplicationController.getInstance().shouldReloadMyRequests()) {
      presenter.fetchRequests();
      // The spinner is shown only for an explicit refresh, not for the first load.
      if (refreshNext) recycler.getSwipeToRefresh().setRefreshing(true);
      refreshNext = false;
      ApplicationController.getInstance().setReloadMyRequests(false);
    }
  }

  @Override public void onPause() {
    super.onPause();
    presenter.onPause();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Tied to the view's lifetime, not the fragment's, matching attachView in onCreateView.
    presenter.onDestroy();
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @OnClick(R.id.requests_fab) public void addNewRequest() {
    listener.createNewRequest();
  }

  @Override public void showRequests(List<Request> requests) {
    // Built lazily on the first result; later results only swap the items.
    if (adapter == null) {
      adapter = new RequestsAdapter(getActivity());

      adapter.setOnClickListener(requestId -> listener.onRequestDetailsClicked(requestId));
      adapter.setOnDeleteClickListener(requestId -> deleteRequest(requestId));
      // Dialog explaining what a request is, with a close button
      adapter.setOnMoreClickListener(() -> new MaterialDialog.Builder(getActivity()).title(
          R.string.what_is_request)
          .content(R.string.what_is_request_description)
          .positiveText(R.string.close)
          .show());
      recycler.setAdapter(adapter);
    }
    // Replaces the whole list with the latest fetch result.
    adapter.setItems(requests);
  }

  @Override public void alertError() {
    recycler.showError();
  }

  public void deleteRequest(int requestId) {
    // The list is not changed here; it reflects the delete only after a later fetch.
    getJobManager().addJob(new DeleteRequestJob(requestId));
  }

  public void setRefreshList() {
    refreshNext = true;
  }

  public interface Callbacks {
    void createNewRequest();

    void onRequestDetailsClicked(int requestId);
  }
}
