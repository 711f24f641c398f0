/*
 * Binds the FeedMediaViewer's child views by resource id into its single-view fields and three
 * grouped lists, and clears those fields again on unbind. bind looks up each view, casts it to the
 * field's type and assigns it. It also attaches a click handler to the audio button that calls the
 * target's toggleAudio.
 */
package com.valbevel.android.ui.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class FeedMediaViewer$$ViewBinder<T extends FeedMediaViewer> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView fails with an error that includes the description string
        // when the id is absent from the source, so a layout missing any of these ids breaks
        // binding.
        view = finder.findRequiredView(source, R.id.video_view_toro, "field \'videoView\'");
        target.videoView = finder.castView(view, R.id.video_view_toro, "field \'videoView\'");
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = finder.findRequiredView(source, R.id.video_btn_audio, "field \'imgAudio\' and method \'toggleAudio\'");
        target.imgAudio = finder.castView(view, R.id.video_btn_audio, "field \'imgAudio\'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggleAudio();
            }
        });
        target.pagerImages = finder.castView(finder.findRequiredView(source, R.id.media_pager_images, "field \'pagerImages\'"), R.id.media_pager_images, "field \'pagerImages\'");
        target.pagerIndicator = finder.castView(finder.findRequiredView(source, R.id.pager_indicator, "field \'pagerIndicator\'"), R.id.pager_indicator, "field \'pagerIndicator\'");
        target.imageView = finder.castView(finder.findRequiredView(source, R.id.thumbnail, "field \'imageView\'"), R.id.thumbnail, "field \'imageView\'");
        target.btnPlay = finder.castView(finder.findRequiredView(source, R.id.play_button, "field \'btnPlay\'"), R.id.play_button, "field \'btnPlay\'");
        // The grouped lists hold the same view instances as the single fields, so a visibility
        // change applied to a group also affects those fields.
        target.thumbnailViews = ButterKnife.Finder.listOf(finder.findRequiredView(source, R.id.thumbnail, "field \'thumbnailViews\'"), finder.findRequiredView(source, R.id.play_button, "field \'thumbnailViews\'"));
        target.videoViews = ButterKnife.Finder.listOf(finder.findRequiredView(source, R.id.video_view_toro, "field \'videoViews\'"), finder.findRequiredView(source, R.id.video_btn_audio, "field \'videoViews\'"));
        target.galleryViews = ButterKnife.Finder.listOf(finder.findRequiredView(source, R.id.media_pager_images, "field \'galleryViews\'"), finder.findRequiredView(source, R.id.pager_indicator, "field \'galleryViews\'"));
    }

    @Override
    public void unbind(T target) {
        // Only the references are cleared; the views and the click listener on the audio button
        // stay as they are.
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
