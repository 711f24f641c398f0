/*
 * Shows a horizontal row of square photo thumbnails, capped at a count read from layout
 * attributes, and tells a listener when a thumb is tapped, deleted or the cap is reached. mChilds
 * holds the filled thumbs in the order they were added, and the layout holds the matching views.
 * addThumb grows both through addView, while removeChild and clear shrink both. setMedia rebuilds
 * the row from a UserMedia and then calls setVideoMode, which leaves only the first thumb visible
 * for a video. For form validation the row reports its view count as its value.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valbevel.android.R;
import com.valbevel.android.models.UserMedia;
import com.valbevel.android.ui.utils.PixelUtil;
import com.mobsandgeeks.saripaar.adapter.ViewDataAdapter;
import com.mobsandgeeks.saripaar.exception.ConversionException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExtendedCameraThumbRowView extends CameraThumbRowView implements
    ViewDataAdapter<ExtendedCameraThumbRowView, Integer> {

  private Context mContext;
  /**
   * Filled thumbs in insertion order; its size is both the count checked against the cap and the
   * index addView looks at for the next slot.
   */
  private List<CameraThumbView> mChilds;

  private CameraThumbRowView mSelf;
  private int mMargin;
  /**
   * Side length in pixels of every square thumb, used for its layout params and passed to
   * setRoundedPhoto.
   */
  private int mDimen;
  private int MAX = 4;
  private boolean isVideoMode = true;
  private int mItemSpacing;
  /**
   * Maximum number of thumbs; it stays 0 when no attributes are given, which makes isFull always
   * true and addThumb add nothing.
   */
  private int mTotalItems;
  private CameraThumbRowView.OnChildrenChangedListener mListener;

  public ExtendedCameraThumbRowView(final Context context) {
    this(context, null);
  }

  public ExtendedCameraThumbRowView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExtendedCameraThumbRowView(final Context context, final AttributeSet attrs,
                                    final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    mSelf = this;
    mChilds = new ArrayList<>();
    // Margin of 32dp per side, subtracted twice from the screen width when sizing thumbs; e.g.
    // 1080px wide, 96px margin, 4 items and 24px spacing give (1080 - 192 - 72) / 4 = 204px per
    // thumb, and Math.max keeps a count of 0 from dividing by zero.
    mMargin = PixelUtil.dpToPx(mContext, 32);


    setOrientation(HORIZONTAL);

    if (attrs != null) {

      final TypedArray a =
          getContext().obtainStyledAttributes(attrs, R.styleable.CameraThumbRowView, 0, 0);
      // Attributes are read by index: 0 is the thumb count and 1 the spacing, both defaulting to
      // 0.
      mTotalItems = a.getInt(0, 0);
      mItemSpacing = a.getDimensionPixelSize(1, 0);
      a.recycle();

    }

    // Square thumb size: screen width minus side margins and spacing, split evenly
    mDimen = (mContext.getResources().getDisplayMetrics().widthPixels - (mMargin * 2) -
        ((mTotalItems - 1) * mItemSpacing)) / Math.max(1, mTotalItems);

    clear();
    // Starts the row with no child views, so the first addView finds nothing at index 0 and
    // creates a new thumb.
    removeAllViews();

  }

  /**
   * Only the first thumb has no left margin, so the item spacing appears between thumbs and not
   * before the first one.
   */
  private CameraThumbView addEmptyThumb(final boolean first) {

    final CameraThumbView camera_thumb_view = new CameraThumbView(mContext);
    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mDimen, mDimen);

    if (!first) {
      layoutParams.setMargins(mItemSpacing, 0, 0, 0);
    }

    camera_thumb_view.setLayoutParams(layoutParams);
    camera_thumb_view.setBackgroundResource(R.drawable.rounded_view_white_background);

    ExtendedCameraThumbRowView.this.addView(camera_thumb_view);
    return camera_thumb_view;
  }

  /**
   * Claims the next slot by reusing the view already at index mChilds.size() if there is one,
   * otherwise appending a new thumb, then wires its click callbacks and records it in mChilds;
   * callers check the cap first, as addThumb does.
   */
  private CameraThumbView addView() {
    final int size = mChilds.size();
    CameraThumbView child = (CameraThumbView) getChildAt(mChilds.size());
    if (child == null) {
      child = addEmptyThumb(size == 0);
    }

    child.setOnPhotoClickedListener(new CameraThumbView.OnPhotoClickedListener() {
      @Override
      public void onPhotoClicked(final CameraThumbView view) {
        if (mListener != null) {
          mListener.onThumbSelected(view);
        }
      }

      @Override
      public void onPhotoDeleteClicked(final CameraThumbView view) {
        // The thumb leaves the row and the list before the listener is told, so the listener sees
        // the updated row.
        removeChild(view);
        if (mListener != null) {
          mListener.onChildDeleted(view);
        }
      }
    });

    mChilds.add(child);
    return child;
  }

  private void deleteChildView(final CameraThumbView child) {
    child.clear();
    removeView(child);
  }

  @Override
  public void addThumb(final Uri uri) {
    // Thumbs past the cap are dropped silently; with a cap of 3 the third call adds a thumb and
    // fires onMaxAdded, and a fourth adds nothing.
    if (mChilds.size() < mTotalItems) {
      addView().setRoundedPhoto(uri, mDimen);
      // Fires only on the add that brings the count to exactly mTotalItems.
      if (mChilds.size() == mTotalItems && mListener != null) {
        mListener.onMaxAdded();
      }
    }
  }

  @Override
  public void addThumb(final File uri) {
    addThumb(Uri.fromFile(uri));
  }

  @Override
  public void addThumb(final String url) {
    if (mChilds.size() < mTotalItems) {
      addView().setRoundedPhoto(url, mDimen);
      if (mChilds.size() == mTotalItems && mListener != null) {
        mListener.onMaxAdded();
      }
    }
  }

  @Override
  public void clear() {
    final Iterator<CameraThumbView> iterator = mChilds.iterator();
    while (iterator.hasNext()) {
      CameraThumbView child = iterator.next();
      deleteChildView(child);
      // Removing through the iterator keeps the loop valid while the list shrinks.
      iterator.remove();
    }
  }

  @Override
  public Integer getData(final ExtendedCameraThumbRowView view) throws ConversionException {
    // Counts views in the layout rather than entries in mChilds.
    return view.getChildCount();
  }

  @Override
  public ArrayList<String> getServerUrls() {
    final ArrayList<String> serverUrls = new ArrayList<>();
    for (final CameraThumbView child : mChilds) {
      if (child.isImageFromServer()) {
        serverUrls.add(child.getServerUrl());
      }
    }
    return serverUrls;
  }

  @Override
  public ArrayList<Uri> getUris() {
    final ArrayList<Uri> uris = new ArrayList<>();
    for (final CameraThumbView child : mChilds) {
      if (child.getUri() != null) {
        uris.add(child.getUri());
      }
    }
    return uris;
  }

  @Override
  public void hideAllTrashIcons() {
    for (final CameraThumbView child : mChilds) {
      child.hideTrashIcon();
    }
  }

  @Override
  public boolean isEmpty() {
    // A row holding thumbs still counts as empty when none of them has a server URL or a Uri.
    return getServerUrls().size() == 0 && getUris().size() == 0;
  }

  @Override
  public boolean isFull() {
    // Uses >= so that a cap of 0 reads as full.
    return mChilds.size() >= mTotalItems;
  }

  @Override
  public void removeChild(final CameraThumbView childView) {
    deleteChildView(childView);
    mChilds.remove(childView);
  }

  @Override
  public void setMedia(final UserMedia userMedia) {
    // Pictures beyond the cap are dropped by addThumb, and the visibility pass comes last so that
    // it covers the thumbs just added.
    clear();
    if (userMedia.isVideo()) {
      addThumb(userMedia.getVideo());
    } else {
      for (final String picture : userMedia.getPictures()) {
        addThumb(Uri.parse(picture));
      }
    }
    setVideoMode(userMedia.isVideo());
  }

  @Override
  public void setOnChildrenChangedListener(final CameraThumbRowView.OnChildrenChangedListener listener) {
    this.mListener = listener;
  }

  @Override
  public void setVideoMode(final boolean videoMode) {
    // The first thumb always stays visible; with three thumbs, video mode gives visible, gone,
    // gone, and photo mode shows all three.
    int visibility = (videoMode) ? View.GONE : View.VISIBLE;

    if (getChildAt(0) != null) {
      getChildAt(0).setVisibility(View.VISIBLE);
    }

    for (int i = 1, count = getChildCount(); i < count; i++) {
      getChildAt(i).setVisibility(visibility);
    }
  }

  /**
   * Callbacks for a tapped thumb, a delete click on a thumb, and the cap being reached.
   */
  public interface OnChildrenChangedListener {
    void onChildDeleted(CameraThumbView child);

    void onMaxAdded();

    void onThumbSelected(CameraThumbView child);
  }
}
