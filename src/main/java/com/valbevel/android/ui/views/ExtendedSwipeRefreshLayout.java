/*
 * A SwipeRefreshLayout whose spinner cycles through the app's primary and secondary colours; both
 * constructors apply the same scheme that ExtendedRecyclerView uses for its refresh spinner.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.valbevel.android.R;

public class ExtendedSwipeRefreshLayout extends SwipeRefreshLayout {

  public ExtendedSwipeRefreshLayout(final Context context) {
    super(context);
    setColorSchemeResources(R.color.primary, R.color.secondary, R.color.primary, R.color.secondary);
  }

  public ExtendedSwipeRefreshLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    setColorSchemeResources(R.color.primary, R.color.secondary, R.color.primary, R.color.secondary);
  }

}
