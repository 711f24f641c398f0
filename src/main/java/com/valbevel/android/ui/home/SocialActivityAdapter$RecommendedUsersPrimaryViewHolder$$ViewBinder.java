/*
 * Finds the container and the user list of the recommended-users row by id, casts them into the
 * holder's parent and recyclerUsers fields, and nulls both again on unbind. A missing id makes
 * bind fail.
 */
package com.valbevel.android.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class SocialActivityAdapter$RecommendedUsersPrimaryViewHolder$$ViewBinder<T extends SocialActivityAdapter.RecommendedUsersPrimaryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.notification_parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.social_recycler_users, "field 'recyclerUsers'");
    target.recyclerUsers = finder.castView(view, R.id.social_recycler_users, "field 'recyclerUsers'");
  }

  @Override
  public void unbind(T target) {
    target.parent = null;
    target.recyclerUsers = null;
  }
}
