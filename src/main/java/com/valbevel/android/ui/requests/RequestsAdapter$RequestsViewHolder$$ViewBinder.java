/*
 * Binds a request row's views to RequestsViewHolder. It looks up the name text, the swipe layout
 * and the delete icon, stores them in the holder's fields, and sets debounced click listeners that
 * call onDeleteClick on the delete icon and onClick on the row's parent layout. findRequiredView
 * fails with an error naming the field or method when the layout lacks the id. unbind clears the
 * three view fields.
 */
package com.valbevel.android.ui.requests;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.daimajia.swipe.SwipeLayout;

public class RequestsAdapter$RequestsViewHolder$$ViewBinder<T extends com.valbevel.android.ui.requests.RequestsAdapter.RequestsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.requests_txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.requests_txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.swipe_requests, "field 'layoutSwipe'");
    target.layoutSwipe = finder.castView(view, R.id.swipe_requests, "field 'layoutSwipe'");
    // One lookup serves both the field and the delete click handler.
    view = finder.findRequiredView(source, R.id.requests_img_delete, "field 'imgDelete' and method 'onDeleteClick'");
    target.imgDelete = finder.castView(view, R.id.requests_img_delete, "field 'imgDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.requests_layout_parent, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtName = null;
    target.layoutSwipe = null;
    target.imgDelete = null;
  }
}
