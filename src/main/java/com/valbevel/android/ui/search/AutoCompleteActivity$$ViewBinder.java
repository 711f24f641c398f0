/*
 * Connects an AutoCompleteActivity to its layout. bind finds the text field and the list by id,
 * casts each one to its field's type and loads the clear-search icon from resources. unbind sets
 * the two view fields back to null.
 */
package com.valbevel.android.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class AutoCompleteActivity$$ViewBinder<T extends AutoCompleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.autocomplete_etxt, "field 'etxtComplete'");
    target.etxtComplete = finder.castView(view, R.id.autocomplete_etxt, "field 'etxtComplete'");
    view = finder.findRequiredView(source, R.id.autocomplete_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.autocomplete_recycler, "field 'recyclerView'");
    target.drawableClearSearch = finder.getContext(source).getResources().getDrawable(R.drawable.ic_clearsearch);
  }

  @Override public void unbind(T target) {
    target.etxtComplete = null;
    target.recyclerView = null;
  }
}
