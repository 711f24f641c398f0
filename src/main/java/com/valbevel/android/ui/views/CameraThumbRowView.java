/*
 * Horizontal strip of a fixed number of equal square thumbnail slots, sized to fill the screen
 * width. The constructor creates every slot empty up front. mChilds tracks the filled slots and is
 * kept matching the first mChilds.size() children: adding a photo claims the next unused child,
 * and deleting one clears it and moves it to the end. Slot clicks and deletions are passed on to
 * an OnChildrenChangedListener, which also hears when the last slot fills.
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

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraThumbRowView extends LinearLayout {

    private CameraThumbRowView mSelf;
    private Context mContext;

    private boolean isVideoMode = true;

    /**
     * Side length in pixels of each square slot, computed once in the constructor.
     */
    private int mDimen;
    private int mMargin;
    /**
     * Slot count read from the styleable attributes. It is 0 when no attributes are given, which
     * leaves the row empty and makes every addThumb do nothing.
     */
    private int mTotalItems;
    private int mItemSpacing;

    private OnChildrenChangedListener mListener;

    /**
     * Filled slots in child order; its size is the index of the next free child.
     */
    private List<CameraThumbView> mChilds;

    public CameraThumbRowView(Context context) {
        this(context, null);
    }

    public CameraThumbRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraThumbRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        this.mSelf = this;
        this.mChilds = new ArrayList<>();
        this.mMargin = PixelUtil.dpToPx(context, 32);

        this.setOrientation(HORIZONTAL);

        if (attrs != null) {

            final TypedArray kv = getContext().obtainStyledAttributes(attrs, R.styleable.CameraThumbRowView, 0, 0);

            // Index 0: item count, index 1: spacing between items.
            mTotalItems = kv.getInt(0, 0);
            mItemSpacing = kv.getDimensionPixelSize(1, 0);

            kv.recycle();
        }

        // Screen width minus mMargin on both sides minus the gaps between slots. For example,
        // width 1080, mMargin 84, 4 items and spacing 12 give 1080 - 168 - 36 = 876, which the
        // next line divides into 219 per slot.
        mDimen = context.getResources().getDisplayMetrics().widthPixels - (mMargin * 2) - ((mTotalItems - 1) * mItemSpacing);
        // Integer division drops any remainder. Without a positive item count there is nothing to size.
        if (mTotalItems > 0) mDimen /= mTotalItems;

        // Init empty.
        for (int i = 0; i < mTotalItems; i++) {
            // Only the first slot has no left margin, so spacing appears only between slots.
            addEmptyThumb(i == 0);
        }
    }

    /**
     * Claims the child at index mChilds.size(), which is the first empty slot because
     * deleteChildView keeps filled slots at the front, and routes its clicks to the listener.
     * Callers check capacity first, because past the last child getChildAt returns null.
     */
    private CameraThumbView addView() {
        final CameraThumbView v = (CameraThumbView) getChildAt(mChilds.size());
        v.setOnPhotoClickedListener(new CameraThumbView.OnPhotoClickedListener() {
            @Override
            public void onPhotoClicked(CameraThumbView view) {
                if (mListener != null) mListener.onThumbSelected(view);
            }

            @Override
            public void onPhotoDeleteClicked(CameraThumbView view) {
                // The slot is removed from the row before the listener is told, so the listener
                // sees the row already updated.
                removeChild(view);
                if (mListener != null) mListener.onChildDeleted(view);
            }
        });

        mChilds.add(v);

        return v;
    }

    private void addEmptyThumb(boolean isFirst) {
        final CameraThumbView thumb = new CameraThumbView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mDimen, mDimen);
        if (!isFirst) params.setMargins(mItemSpacing, 0, 0, 0);
        thumb.setLayoutParams(params);
        addView(thumb);
    }

    /**
     * Moves a cleared slot to the end so filled slots stay together at the front. The moved view
     * now follows another slot and gets the left spacing, while whichever view is now first loses
     * its margin.
     */
    private void deleteChildView(CameraThumbView v) {
        v.clear();
        removeView(v);
        addView(v);
        ((LayoutParams) v.getLayoutParams()).setMargins(mItemSpacing, 0, 0, 0);
        ((LayoutParams) getChildAt(0).getLayoutParams()).setMargins(0, 0, 0, 0);
    }

    /**
     * Ignored once every slot is filled. onMaxAdded fires only on the add that fills the last
     * slot.
     */
    public void addThumb(Uri uri) {
        if (mChilds.size() < mTotalItems) {
            addView().setPhoto(uri, mDimen);

            if (mChilds.size() == mTotalItems)
                if (mListener != null) mListener.onMaxAdded();
        }
    }

    public void addThumb(File file) {
        addThumb(Uri.fromFile(file));
    }

    /**
     * Same as the Uri version but loads a server URL, which makes the slot count as a server
     * image.
     */
    public void addThumb(String url) {
        if (mChilds.size() < mTotalItems) {
            addView().setPhoto(url, mDimen);

            if (mChilds.size() == mTotalItems)
                if (mListener != null) mListener.onMaxAdded();
        }
    }

    /**
     * it.remove is used rather than mChilds.remove, which would break the loop's iteration. Each
     * emptied slot is also moved to the end.
     */
    public void clear() {
        Iterator<CameraThumbView> it = mChilds.iterator();
        for (;it.hasNext();) {
            deleteChildView(it.next());
            it.remove();
        }
    }

    /**
     * Collects only slots that have no local Uri and a non-empty server URL.
     */
    public ArrayList<String> getServerUrls() {
        final ArrayList<String> paths = new ArrayList<>();
        for (CameraThumbView v : mChilds) {
            if (v.isImageFromServer())
                paths.add(v.getServerUrl());
        }
        return paths;
    }

    public ArrayList<Uri> getUris() {
        final ArrayList<Uri> uris = new ArrayList<>();
        for (CameraThumbView v : mChilds) {
            if (v.getUri() != null)
                uris.add(v.getUri());
        }
        return uris;
    }

    public void hideAllTrashIcons() {
        for (CameraThumbView v : mChilds) {
            v.hideTrashIcon();
        }
    }

    /**
     * True when no filled slot has either a server URL or a local Uri.
     */
    public boolean isEmpty() {
        return getServerUrls().size() == 0 && getUris().size() == 0;
    }

    /**
     * Uses >=, so a row with zero slots counts as full from the start.
     */
    public boolean isFull() {
        return mChilds.size() >= mTotalItems;
    }

    public void removeChild(CameraThumbView v) {
        deleteChildView(v);
        mChilds.remove(v);
    }

    /**
     * Replaces all content: it clears every slot, then adds the video through the matching
     * addThumb overload, or adds each picture parsed as a Uri. addThumb caps the count at
     * mTotalItems. Parsed pictures are reported by getUris, not getServerUrls. Video mode is
     * applied last.
     */
    public void setMedia(UserMedia media) {
        clear();
        if (media.isVideo()) {
            addThumb(media.getVideo());
        } else {
            for (String pic : media.getPictures()) {
                addThumb(Uri.parse(pic));
            }
        }

        setVideoMode(media.isVideo());
    }

    public void setOnChildrenChangedListener(final OnChildrenChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * In video mode only the first child stays visible and the rest are GONE; otherwise all
     * children are visible. At least one slot must exist, since getChildAt(0) is used directly.
     */
    public void setVideoMode(boolean isVideoMode) {
        final int visibility = isVideoMode ? View.GONE : View.VISIBLE;

        getChildAt(0).setVisibility(View.VISIBLE);
        int count = this.getChildCount();
        for (int i = 1; i < count; i++) {
            this.getChildAt(i).setVisibility(visibility);
        }
    }

    public static interface OnChildrenChangedListener {
        void onChildDeleted(CameraThumbView v);
        void onMaxAdded();
        void onThumbSelected(CameraThumbView v);
    }
}
