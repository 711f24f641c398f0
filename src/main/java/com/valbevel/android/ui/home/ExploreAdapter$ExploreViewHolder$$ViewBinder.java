/*
 * Connects an explore-row view holder to its inflated layout. bind looks up each required view by
 * id and casts it into the matching holder field, then attaches click handlers that call back into
 * the holder. It also gathers the four store-header views into one list and reads colors, a
 * spacing size and background drawables from the source's resources. unbind clears the view fields
 * and that list, so bind must run before the holder touches any of them.
 */
package com.valbevel.android.ui.home;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;
import com.valbevel.android.ui.views.MediaViewer;

public class ExploreAdapter$ExploreViewHolder$$ViewBinder<T extends ExploreAdapter.ExploreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each step finds the view, assigns it to the field,
    // then attaches a listener to that same view if the holder has a click method for it.
    View view;
    // The quoted text only names the field or method in the failure message raised when the layout
    // lacks this id.
    view = finder.findRequiredView(source, R.id.explore_parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.explore_parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.explore_img_store, "field 'imgLogo' and method 'onHeaderClicked'");
    target.imgLogo = finder.castView(view, R.id.explore_img_store, "field 'imgLogo'");
    // The store logo and the store name share the header handler, so a tap on either reaches the
    // same user or store target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.explore_txt_store, "field 'txtStoreName' and method 'onHeaderClicked'");
    target.txtStoreName = finder.castView(view, R.id.explore_txt_store, "field 'txtStoreName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.explore_txt_distance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.explore_txt_distance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.explore_txt_type, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.explore_txt_type, "field 'txtType'");
    // The name text carries both a field and the product click handler, so tapping the title opens
    // the item.
    view = finder.findRequiredView(source, R.id.explore_txt_name, "field 'txtName' and method 'onProductClicked'");
    target.txtName = finder.castView(view, R.id.explore_txt_name, "field 'txtName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProductClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.explore_txt_description, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.explore_txt_description, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.explore_txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.explore_txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.explore_media, "field 'mediaView'");
    target.mediaView = finder.castView(view, R.id.explore_media, "field 'mediaView'");
    view = finder.findRequiredView(source, R.id.explore_img_like, "field 'imgLike' and method 'onLikeClicked'");
    target.imgLike = finder.castView(view, R.id.explore_img_like, "field 'imgLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.explore_img_comment, "field 'imgComment' and method 'onCommentClicked'");
    target.imgComment = finder.castView(view, R.id.explore_img_comment, "field 'imgComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.explore_txt_buy, "field 'txtBuy'");
    target.txtBuy = finder.castView(view, R.id.explore_txt_buy, "field 'txtBuy'");
    view = finder.findRequiredView(source, R.id.explore_txt_likes, "field 'txtLikes'");
    target.txtLikes = finder.castView(view, R.id.explore_txt_likes, "field 'txtLikes'");
    // The share and audio buttons are only wired for clicks, and the holder keeps no field for
    // them, so unbind has nothing to clear for these two.
    view = finder.findRequiredView(source, R.id.explore_img_share, "method 'onShareClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn_audio, "method 'onToggleAudio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleAudio();
      }
    });
    // Three of these ids were already looked up above. They are fetched again so the list holds
    // the same view objects as imgLogo, txtStoreName and txtDistance, plus the divider, which lets
    // the holder show or hide the whole header at once.
    target.storeHeaderViews = ButterKnife.Finder.listOf(
      finder.<View>findRequiredView(source, R.id.explore_img_store, "field 'storeHeaderViews'"), 
      finder.<View>findRequiredView(source, R.id.explore_txt_store, "field 'storeHeaderViews'"), 
      finder.<View>findRequiredView(source, R.id.explore_txt_distance, "field 'storeHeaderViews'"), 
      finder.<View>findRequiredView(source, R.id.explore_divider_store, "field 'storeHeaderViews'")
    );
    // Resource values are read once per bind from the source's context and stored on the holder as
    // plain ints and drawables.
    Resources res = finder.getContext(source).getResources();
    target.colorProduct = res.getColor(R.color.explore_product);
    target.colorService = res.getColor(R.color.explore_service);
    target.colorRequest = res.getColor(R.color.explore_request);
    // getDimensionPixelSize turns the spacing dimension into whole pixels, which the holder then
    // uses as a bottom margin.
    target.marginSpacing = res.getDimensionPixelSize(R.dimen.vspacing_m);
    target.bgProduct = res.getDrawable(R.drawable.shape_explore_product);
    target.bgService = res.getDrawable(R.drawable.shape_explore_service);
    target.bgRequest = res.getDrawable(R.drawable.shape_explore_request);
  }

  @Override
  public void unbind(T target) {
    // Only view references are nulled: colorProduct and the other resource fields keep their
    // values, and the click listeners stay attached to the views.
    target.parent = null;
    target.imgLogo = null;
    target.txtStoreName = null;
    target.txtDistance = null;
    target.txtType = null;
    target.txtName = null;
    target.txtDescription = null;
    target.txtPrice = null;
    target.mediaView = null;
    target.imgLike = null;
    target.imgComment = null;
    target.txtBuy = null;
    target.txtLikes = null;
    target.storeHeaderViews = null;
  }
}
