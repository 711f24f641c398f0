/*
 * Binds the three views of the chat members screen: for each one it looks up the view by resource
 * id in the source, casts it to the field's type and stores it on the target. Because the lookup
 * is required, ButterKnife fails with an error naming the field when an id is absent, instead of
 * leaving the field null.
 */
package com.valbevel.android.ui.browse;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import me.grantland.widget.AutofitTextView;

public class BrowseChatMembersFragment$$ViewBinder<T extends com.valbevel.android.ui.browse.BrowseChatMembersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_image, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.toolbar_image, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.txt_chat_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_chat_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.recycler_view_list_of_members, "field 'recyclerMembers'");
    target.recyclerMembers = finder.castView(view, R.id.recycler_view_list_of_members, "field 'recyclerMembers'");
  }

  /**
   * Clears the same three fields, so the fragment holds no views once its view is gone.
   */
  @Override public void unbind(T target) {
    target.imgAvatar = null;
    target.txtTitle = null;
    target.recyclerMembers = null;
  }
}
