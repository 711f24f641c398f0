/*
 * Binds MessagesFragment's views after inflation. It finds the recycler and the explore button by
 * id and casts them into the fragment's package-visible fields. The button's click goes to
 * onExploreClicked through a debouncing listener, and unbind clears both fields so the fragment
 * keeps no views from a destroyed layout.
 */
package com.valbevel.android.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class MessagesFragment$$ViewBinder<T extends MessagesFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerMessages = finder.castView(finder.<ExtendedRecyclerView>findRequiredView(source, R.id.messages_recycler, "field 'recyclerMessages'"), R.id.messages_recycler, "field 'recyclerMessages'");
    // One lookup serves both the field and the click listener. findRequiredView fails with the
    // quoted description if the layout lacks this id.
    View view = finder.findRequiredView(source, R.id.messages_btn_explore, "field 'txtExplore' and method 'onExploreClicked'");
    target.txtExplore = finder.castView(view, R.id.messages_btn_explore, "field 'txtExplore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExploreClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerMessages = null;
    target.txtExplore = null;
  }
}
