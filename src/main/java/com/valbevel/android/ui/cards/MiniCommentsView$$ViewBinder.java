/*
 * Copies the leave-a-comment and view-all-comments strings from the resources of the finder's
 * context into the view's two string fields. Unbind does nothing because no views or listeners are
 * held.
 */
package com.valbevel.android.ui.cards;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class MiniCommentsView$$ViewBinder<T extends MiniCommentsView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.leaveAComment = res.getString(R.string.leave_a_comment);
    target.viewAllComments = res.getString(R.string.view_all_comments);
  }

  @Override
  public void unbind(T target) {
  }
}
