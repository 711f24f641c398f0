/*
 * Wires a RequestsListFragment to its inflated layout. It sets the recycler field, hooks the
 * floating button to addNewRequest and loads the post_request title string; unbind undoes only the
 * recycler reference.
 */
package com.valbevel.android.ui.requests;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class RequestsListFragment$$ViewBinder<T extends RequestsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, so a missing recycler fails at bind
    // time rather than later.
    view = (View) finder.findRequiredView(source, R.id.requests_recycler, "field 'recycler'");
    target.recycler = (ExtendedRecyclerView) finder.castView(view, R.id.requests_recycler, "field 'recycler'");
    view = (View) finder.findRequiredView(source, R.id.requests_fab, "method 'addNewRequest'");
    // The debouncing listener ignores rapid repeat taps, so one burst of clicks starts a single
    // new request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.addNewRequest();
      }
    });
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.postRequest = res.getString(R.string.post_request);
  }

  @Override public void unbind(T target) {
    // Only the view reference is cleared; the string field and the click listener are left as they
    // are.
    target.recycler = null;
  }
}
