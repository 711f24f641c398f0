/*
 * Connects a RatingsView to its layout. bind looks up the five star views and gives each a
 * debounced click listener that calls the matching setOne through setFive on the target. It then
 * gathers the same five views, in order one to five, into the target's ratingViews list. unbind
 * clears only that list, and the click listeners stay on the views. Every lookup is required, so a
 * layout missing any of the five ids makes bind fail.
 */
package com.valbevel.android.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class RatingsView$$ViewBinder<T extends RatingsView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for each star; the description string names the member in the error
    // raised when the id is missing.
    view = finder.findRequiredView(source, R.id.ratings_one, "method 'setOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOne();
      }
    });
    view = finder.findRequiredView(source, R.id.ratings_two, "method 'setTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTwo();
      }
    });
    view = finder.findRequiredView(source, R.id.ratings_three, "method 'setThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setThree();
      }
    });
    view = finder.findRequiredView(source, R.id.ratings_four, "method 'setFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFour();
      }
    });
    view = finder.findRequiredView(source, R.id.ratings_five, "method 'setFive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFive();
      }
    });
    // setRating depends on the order of this list, because it lights index i when i is below the
    // rating.
    target.ratingViews = ButterKnife.Finder.listOf(
        finder.<ImageView>findRequiredView(source, R.id.ratings_one, "field 'ratingViews'"), 
        finder.<ImageView>findRequiredView(source, R.id.ratings_two, "field 'ratingViews'"), 
        finder.<ImageView>findRequiredView(source, R.id.ratings_three, "field 'ratingViews'"), 
        finder.<ImageView>findRequiredView(source, R.id.ratings_four, "field 'ratingViews'"), 
        finder.<ImageView>findRequiredView(source, R.id.ratings_five, "field 'ratingViews'"));
  }

  @Override
  public void unbind(T target) {
    target.ratingViews = null;
  }
}
