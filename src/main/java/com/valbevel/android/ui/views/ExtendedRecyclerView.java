/*
 * Wraps a SuperRecyclerView with the app's refresh colours, top and bottom padding read from its
 * own attributes, and an error view with a retry flow. showError binds the error view's retry text
 * to this view and replaces the progress indicator with the error. A tap then runs the retry
 * listener, hides the error and shows progress again. The other methods pass scroll listeners, the
 * item animator and the adapter through to the inner RecyclerView, or swap the empty view.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valbevel.android.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

public class ExtendedRecyclerView extends SuperRecyclerView implements View.OnClickListener {

  private int ITEMS_BEFORE_RELOAD = 3;
  private List<RecyclerView.OnScrollListener> scrollListeners;
  private ErrorView.OnRetryListener retryListener;
  private ErrorView errorView;

  public ExtendedRecyclerView(final Context context) {
    super(context);
    init();
  }

  public ExtendedRecyclerView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ExtendedRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    if (!isInEditMode()) {
      setRefreshingColorResources(R.color.primary, R.color.secondary, R.color.primary, R.color.secondary);
      // Can be null when the layout has no R.id.error view. hideError, showError and
      // setMiniErrorView check for this.
      errorView = (ErrorView) findViewById(R.id.error);
    }
  }

  public void addOnScrollChangedListener(final RecyclerView.OnScrollListener listener) {
    mRecycler.addOnScrollListener(listener);
  }

  public void clearOnScrollChangedListeners() {
    mRecycler.clearOnScrollListeners();
  }

  /**
   * Turns off all three loading indicators: the pull-to-refresh spinner, the main progress view
   * and the load-more progress.
   */
  public void hideAllProgressViews() {
    getSwipeToRefresh().setRefreshing(false);
    getProgressView().setVisibility(GONE);
    hideMoreProgress();
  }

  public void hideError() {
    if (errorView != null) {
      errorView.setVisibility(GONE);
    }
  }

  @Override
  protected void initAttrs(final AttributeSet attrs) {
    super.initAttrs(attrs);

    if (!isInEditMode()) {
      final TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
          R.styleable.ExtendedRecyclerView);

      try {
        mPaddingTop = (int) typedArray.getDimension(0, mPaddingTop);
        mPaddingBottom = (int) typedArray.getDimension(1, mPaddingBottom);
      } finally {
        typedArray.recycle();
      }
    }
  }

  @Override
  public void onClick(final View v) {
    // para asi cerrar el error
    if (retryListener != null) {
      // Without a retry listener a tap does nothing and the error stays on screen.
      retryListener.onRetry();
      hideError();
      getProgressView().setVisibility(VISIBLE);
    }
  }

  /**
   * Detaches the adapter and shows progress in place of the list, ready for a new load.
   */
  public void removeAdapter() {
    mRecycler.setAdapter(null);
    mRecycler.setVisibility(GONE);
    mProgress.setVisibility(VISIBLE);

  }

  public void removeOnScrollChangedListener(final RecyclerView.OnScrollListener listener) {
    mRecycler.removeOnScrollListener(listener);
  }

  /**
   * The old empty view is hidden before the reference is swapped, because afterwards it can no
   * longer be reached.
   */
  public void replaceEmptyView(final View empty) {
    // Replace view.
    this.mEmptyView.setVisibility(GONE);
    this.mEmptyView = empty;
    this.mEmptyView.setVisibility(VISIBLE);
    empty.setVisibility(VISIBLE);
  }

  public void setEmptyView(final int emptyId) {
    mEmptyId = emptyId;
    mEmpty.setLayoutResource(emptyId);
    // An id of 0 sets the resource but inflates nothing, so mEmptyView keeps its previous value.
    if (emptyId != 0) {
      mEmptyView = mEmpty.inflate();
      mEmptyView.setVisibility(GONE);
    }
  }

  public void setItemAnimator(final RecyclerView.ItemAnimator itemAnimator) {
    mRecycler.setItemAnimator(itemAnimator);
  }

  public void setMiniErrorView(final boolean miniMode) {
    if (errorView != null) {
      errorView.setMini(miniMode);
    }
  }

  public void setRetryListener(final ErrorView.OnRetryListener retryListener) {
    this.retryListener = retryListener;
  }

  public void showError() {

    // The retry click is bound here, each time the error is shown, so onClick can only run after
    // showError.
    if (errorView != null) {
      ((TextView) errorView.findViewById(R.id.retry)).setOnClickListener(this);
    }
    getProgressView().setVisibility(GONE);
    if (errorView != null) {
      errorView.setVisibility(VISIBLE);
    }
  }
}
