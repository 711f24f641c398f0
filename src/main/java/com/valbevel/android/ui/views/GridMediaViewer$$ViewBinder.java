/*
 * Binds a GridMediaViewer's view fields to views in its layout. bind looks up each required id
 * through the ButterKnife finder, casts the view to the field's type and stores it. It then groups
 * the same views into three two-view lists, so they can be shown or hidden together. unbind clears
 * all nine fields again. bind must run before the target uses any of these fields, and every id
 * must be present in the source.
 */
package com.valbevel.android.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class GridMediaViewer$$ViewBinder<T extends GridMediaViewer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field that is being bound, so a missing or wrongly typed view is
    // reported against that field.
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnailView'");
    target.thumbnailView = finder.castView(view, R.id.thumbnail, "field 'thumbnailView'");
    view = finder.findRequiredView(source, R.id.play_button, "field 'btnPlay'");
    target.btnPlay = finder.castView(view, R.id.play_button, "field 'btnPlay'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.video_btn_audio, "field 'imgAudio'");
    target.imgAudio = finder.castView(view, R.id.video_btn_audio, "field 'imgAudio'");
    view = finder.findRequiredView(source, R.id.media_pager_images, "field 'pagerImages'");
    target.pagerImages = finder.castView(view, R.id.media_pager_images, "field 'pagerImages'");
    view = finder.findRequiredView(source, R.id.pager_indicator, "field 'pagerIndicator'");
    target.pagerIndicator = finder.castView(view, R.id.pager_indicator, "field 'pagerIndicator'");
    // Each list looks its views up again by the same ids as the single fields above, so it holds
    // those same views in order. For example, thumbnailViews holds the thumbnail followed by the
    // play button.
    target.thumbnailViews = ButterKnife.Finder.listOf(
      finder.<View>findRequiredView(source, R.id.thumbnail, "field 'thumbnailViews'"), 
      finder.<View>findRequiredView(source, R.id.play_button, "field 'thumbnailViews'")
    );
    target.videoViews = ButterKnife.Finder.listOf(
      finder.<View>findRequiredView(source, R.id.video_view, "field 'videoViews'"), 
      finder.<View>findRequiredView(source, R.id.video_btn_audio, "field 'videoViews'")
    );
    target.galleryViews = ButterKnife.Finder.listOf(
      finder.<View>findRequiredView(source, R.id.media_pager_images, "field 'galleryViews'"), 
      finder.<View>findRequiredView(source, R.id.pager_indicator, "field 'galleryViews'")
    );
  }

  /**
   * Drops every view reference so the target no longer holds on to its views. The fields stay null
   * until bind runs again.
   */
  @Override public void unbind(final T target) {
    target.thumbnailView = null;
    target.btnPlay = null;
    target.videoView = null;
    target.imgAudio = null;
    target.pagerImages = null;
    target.pagerIndicator = null;
    target.thumbnailViews = null;
    target.videoViews = null;
    target.galleryViews = null;
  }
}
