/*
 * Wires the views of the camera fragment's layout into its fields and hooks them to its handler
 * methods. bind looks up each required view by id in source, casts it to the field's type and
 * assigns it to target. Four of the views also get debounced click listeners, and the video button
 * gets a raw touch listener. unbind clears the same fields, so it must follow a bind on the same
 * target.
 */
package com.valbevel.android.ui.camera;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.valbevel.android.R;

public class ValbevelCameraFragment$$ViewBinder<T extends com.valbevel.android.ui.camera.ValbevelCameraFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings describe the field or method a view serves and are passed along with
   * each lookup. findRequiredView fails for any id the inflated layout lacks, so every id here
   * must exist in it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View admobLayoutView;
    // admobLayoutView is reused for each view that needs both a field and a listener, so the
    // listener goes onto the view that was looked up most recently.
    admobLayoutView = (View) finder.findRequiredView(source, R.id.camera_parent, "field 'mParent' and method 'onParentClick'");
    target.mParent = finder.castView(admobLayoutView, R.id.camera_parent, "field 'mParent'");
    // The debouncing listener lets only one click through in a short window, so a fast double tap
    // calls onParentClick once.
    admobLayoutView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onParentClick();
      }
    });
    // Views with no handler are looked up and cast in a single expression, with no shared
    // variable.
    target.mCameraView = finder.castView((View) finder.findRequiredView(source, R.id.camera, "field 'mCameraView'"), R.id.camera, "field 'mCameraView'");
    target.mediaViewer = finder.castView((View) finder.findRequiredView(source, R.id.camera_media_viewer, "field 'mediaViewer'"), R.id.camera_media_viewer, "field 'mediaViewer'");
    target.mLayoutDone = finder.castView((View) finder.findRequiredView(source, R.id.camera_layout_done, "field 'mLayoutDone'"), R.id.camera_layout_done, "field 'mLayoutDone'");
    target.mThumbRow = finder.castView((View) finder.findRequiredView(source, R.id.camera_thumbs, "field 'mThumbRow'"), R.id.camera_thumbs, "field 'mThumbRow'");
    target.imgFocus = finder.castView((View) finder.findRequiredView(source, R.id.camera_focus, "field 'imgFocus'"), R.id.camera_focus, "field 'imgFocus'");
    admobLayoutView = (View) finder.findRequiredView(source, R.id.camera_btn_video, "field 'btnVideo' and method 'onVideoClicked'");
    target.btnVideo = finder.castView(admobLayoutView, R.id.camera_btn_video, "field 'btnVideo'");
    // A plain touch listener is used instead of a click listener because the fragment needs both
    // the press and the release. The handler's boolean is passed back, so its answer decides
    // whether the rest of the gesture reaches this view.
    admobLayoutView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.onVideoClicked(p0, p1);
      }
    });
    target.videoProgress = finder.castView((View) finder.findRequiredView(source, R.id.camera_progress_video, "field 'videoProgress'"), R.id.camera_progress_video, "field 'videoProgress'");
    target.txtProgressTime = finder.castView((View) finder.findRequiredView(source, R.id.camera_progress_video_time, "field 'txtProgressTime'"), R.id.camera_progress_video_time, "field 'txtProgressTime'");
    admobLayoutView = (View) finder.findRequiredView(source, R.id.camera_save, "field 'mImgNext' and method 'next'");
    target.mImgNext = finder.castView(admobLayoutView, R.id.camera_save, "field 'mImgNext'");
    admobLayoutView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
    admobLayoutView = (View) finder.findRequiredView(source, R.id.camera_btn_gallery, "field 'mBtnGallery' and method 'useGallery'");
    target.mBtnGallery = finder.castView(admobLayoutView, R.id.camera_btn_gallery, "field 'mBtnGallery'");
    admobLayoutView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.useGallery();
      }
    });
    admobLayoutView = (View) finder.findRequiredView(source, R.id.take_pic, "field 'mBtnTakePic' and method 'useCamera'");
    target.mBtnTakePic = finder.castView(admobLayoutView, R.id.take_pic, "field 'mBtnTakePic'");
    admobLayoutView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.useCamera();
      }
    });
    admobLayoutView = (View) finder.findRequiredView(source, R.id.camera_back, "field 'mImgBack' and method 'back'");
    target.mImgBack = finder.castView(admobLayoutView, R.id.camera_back, "field 'mImgBack'");
    admobLayoutView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    // The list holds the same gallery and take-picture views already bound to mBtnGallery and
    // mBtnTakePic. They are looked up again so the fragment can hide both in one call.
    target.photoViewsToHide = ButterKnife.Finder.listOf(
        (View) finder.findRequiredView(source, R.id.camera_btn_gallery, "field 'photoViewsToHide'"), 
        (View) finder.findRequiredView(source, R.id.take_pic, "field 'photoViewsToHide'"));
  }

  /**
   * Only the field references are cleared. The listeners stay attached to the views, each holding
   * target.
   */
  @Override public void unbind(T target) {
    target.mParent = null;
    target.mCameraView = null;
    target.mediaViewer = null;
    target.mLayoutDone = null;
    target.mThumbRow = null;
    target.imgFocus = null;
    target.btnVideo = null;
    target.videoProgress = null;
    target.txtProgressTime = null;
    target.mImgNext = null;
    target.mBtnGallery = null;
    target.mBtnTakePic = null;
    target.mImgBack = null;
    target.photoViewsToHide = null;
  }
}
