/*
 * Binds the four views of the comments screen: the status bar image, the list, the divider and the
 * message box. Each is looked up by id as a required view. The divider is stored as a plain View
 * without a cast, and the other three are cast to their field types. unbind sets all four fields
 * back to null.
 */
package com.valbevel.android.ui.browse;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.valbevel.android.ui.views.SendMessageView;

public class BrowseCommentsFragment$$ViewBinder<T extends com.valbevel.android.ui.browse.BrowseCommentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.statusbar = finder.castView(view, R.id.statusbar, "field 'statusbar'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.send_message, "field 'sendMessageView'");
    target.sendMessageView = finder.castView(view, R.id.send_message, "field 'sendMessageView'");
  }

  @Override public void unbind(T target) {
    target.statusbar = null;
    target.recycler = null;
    target.divider = null;
    target.sendMessageView = null;
  }
}
