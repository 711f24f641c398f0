/*
 * Binds one store search row to its holder. bind finds each required child view by id, casts it
 * into the holder's image, name, rating, follow-button, listing-text and distance fields, and
 * attaches debounced click listeners. Taps on the follow button go to onFollowClick, and taps on
 * the row's parent view go to onStoreClicked. unbind clears all six fields but leaves both
 * listeners on their views.
 */
package com.valbevel.android.ui.search;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.ImageControlToggleButton;

public class SearchStoresAdapter$SearchStoreViewHolder$$ViewBinder<T extends com.valbevel.android.ui.search.SearchStoresAdapter.SearchStoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.imgStore = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.search_img_store, "field 'imgStore'"), R.id.search_img_store, "field 'imgStore'");
    target.txtStore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_txt_store, "field 'txtStore'"), R.id.search_txt_store, "field 'txtStore'");
    target.ratingsStore = (AppCompatRatingBar) finder.castView((View) finder.findRequiredView(source, R.id.search_ratings_store, "field 'ratingsStore'"), R.id.search_ratings_store, "field 'ratingsStore'");
    // The follow button is looked up once and used both for the btnFollow field and for its click
    // listener, which is why the description names both.
    view = (View) finder.findRequiredView(source, R.id.search_btn_follow, "field 'btnFollow' and method 'onFollowClick'");
    target.btnFollow = (ImageControlToggleButton) finder.castView(view, R.id.search_btn_follow, "field 'btnFollow'");
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap does not send two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
    target.txtYelp = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_txt_yelp, "field 'txtYelp'"), R.id.search_txt_yelp, "field 'txtYelp'");
    target.txtDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_distance_store, "field 'txtDistance'"), R.id.search_distance_store, "field 'txtDistance'");
    // The row's parent view gets no field, only a listener that sends taps to onStoreClicked.
    view = (View) finder.findRequiredView(source, R.id.search_parent, "method 'onStoreClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoreClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgStore = null;
    target.txtStore = null;
    target.ratingsStore = null;
    target.btnFollow = null;
    target.txtYelp = null;
    target.txtDistance = null;
  }
}
