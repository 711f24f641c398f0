/*
 * Binds a MediaViewer's annotated view fields to the views of its inflated layout and clears them
 * again. bind looks up each id through the Finder, casts the view to the field's type and assigns
 * it. It also fills the three grouped lists from the same ids, and gives the audio button a click
 * listener that calls toggleAudio. unbind only nulls the fields it assigned.
 */
package com.valbevel.android.ui.views;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

import im.ene.lab.toro.widget.ToroVideoView;

import me.relex.circleindicator.CircleIndicator;

import pl.droidsonroids.gif.GifImageView;

public class MediaViewer$$ViewBinder<T extends com.valbevel.android.ui.views.MediaViewer> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for an id the layout lacks, so the layout must contain every listed id;
   * the string only names the field in that error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.videoView = (ToroVideoView) finder.castView((View) finder.findRequiredView(source, R.id.video_view_toro, "field 'videoView'"), R.id.video_view_toro, "field 'videoView'");
    // The audio button is looked up once because the same view is both stored in imgAudio and
    // given the click listener.
    View view = (View) finder.findRequiredView(source, R.id.video_btn_audio, "field 'imgAudio' and method 'toggleAudio'");
    target.imgAudio = (ImageView) finder.castView(view, R.id.video_btn_audio, "field 'imgAudio'");
    // The debouncing listener drops clicks that arrive right after one it has just handled, so a
    // fast double tap toggles the audio only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleAudio();
      }
    });
    target.pagerImages = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.media_pager_images, "field 'pagerImages'"), R.id.media_pager_images, "field 'pagerImages'");
    target.pagerIndicator = (CircleIndicator) finder.castView((View) finder.findRequiredView(source, R.id.pager_indicator, "field 'pagerIndicator'"), R.id.pager_indicator, "field 'pagerIndicator'");
    target.imageView = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.thumbnail, "field 'imageView'"), R.id.thumbnail, "field 'imageView'");
    target.btnPlay = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.play_button, "field 'btnPlay'"), R.id.play_button, "field 'btnPlay'");
    // The three lists hold the same view objects as the single fields, for example thumbnail and
    // play_button here, so a visibility change applied to a list also shows in imageView and
    // btnPlay.
    target.thumbnailViews = ButterKnife.Finder.listOf((View) finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnailViews'"), (View) finder.findRequiredView(source, R.id.play_button, "field 'thumbnailViews'"));
    target.videoViews = ButterKnife.Finder.listOf((View) finder.findRequiredView(source, R.id.video_view_toro, "field 'videoViews'"), (View) finder.findRequiredView(source, R.id.video_btn_audio, "field 'videoViews'"));
    target.galleryViews = ButterKnife.Finder.listOf((View) finder.findRequiredView(source, R.id.media_pager_images, "field 'galleryViews'"), (View) finder.findRequiredView(source, R.id.pager_indicator, "field 'galleryViews'"));
  }

  /**
   * Only fields are cleared; the click listener set in bind stays attached to the audio button
   * view.
   */
  @Override public void unbind(T target) {
    target.videoView = null;
    target.imgAudio = null;
    target.pagerImages = null;
    target.pagerIndicator = null;
    target.imageView = null;
    target.btnPlay = null;
    target.thumbnailViews = null;
    target.videoViews = null;
    target.galleryViews = null;
  }
}
