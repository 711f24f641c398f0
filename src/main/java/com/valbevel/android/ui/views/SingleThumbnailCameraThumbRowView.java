/*
 * A row of equal square thumbnail slots, built once from the count and spacing attributes, in
 * which one filled slot is the count that triggers onMaxAdded. The constructor creates mTotalItems
 * empty CameraThumbView placeholders. addThumb fills the next placeholder in child order and
 * records it in mChilds, so filled slots stay at the front of the row. Deleting a thumb empties it
 * and moves it to the end, which keeps that order. getServerUrls, getUris and isEmpty read only
 * the filled slots.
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

public class SingleThumbnailCameraThumbRowView extends CameraThumbRowView {
	/**
	 * Filled-slot count at which onMaxAdded fires; it fires only when the count equals this
	 * exactly.
	 */
	private int MAX = 1;
	/**
	 * Filled slots in fill order; its size is also the child index of the next empty placeholder.
	 */
	private List<CameraThumbView> mChilds;
	private int mMargin;
	private int mDimen;
	private int mTotalItems;
	private int mItemSpacing;
	private Context mContext;
	private CameraThumbRowView mSelf;


	private CameraThumbRowView.OnChildrenChangedListener mListener;
	private boolean isVideoMode = true;

	public interface OnChildrenChangedListener {
		public void onThumbSelected(CameraThumbView view);
		public void onChildDeleted(CameraThumbView view);
		public void onMaxAdded();
	}


	public SingleThumbnailCameraThumbRowView(Context context) {
		this(context, null);
	}

	public SingleThumbnailCameraThumbRowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SingleThumbnailCameraThumbRowView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mSelf = this;
		mChilds = new ArrayList<>();

		mMargin = PixelUtil.dpToPx(context, 32);
		setOrientation(LinearLayout.HORIZONTAL);

		// Attributes
		if (attrs != null) {
			TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.CameraThumbRowView, 0, 0);
			mTotalItems = attributes.getInt(0, 0);
			mItemSpacing = attributes.getDimensionPixelSize(1, 0);
			attributes.recycle();
		}

		// Slot size is the screen width minus a 32dp margin on each side and the gaps between
		// items, split over the items and then quartered. For example, 1080px wide with an 84px
		// margin, 3 items and 12px spacing gives (1080 − 168 − 24) / 3 = 296, then 296 / 4 = 74px.
		mDimen = context.getResources().getDisplayMetrics().widthPixels
                - mMargin * 2
                - (mTotalItems-1)*mItemSpacing;


		// Without the count attribute mTotalItems is 0, so the width is not divided and no
		// placeholder is created.
		if (mTotalItems > 0)
			mDimen /= mTotalItems;
        mDimen /= 4;

		// mChilds is still empty at this point, so clear has nothing to empty.
		this.clear();

		this.removeAllViews();
		// Only the first placeholder has no left margin.
		for (int i=0; i<mTotalItems; i++)
			this.addEmptyThumb(i==0?true:false);
	}

	private void addEmptyThumb(boolean isFirst) {
		CameraThumbView thumb = new CameraThumbView(mContext);

		LayoutParams params = new LinearLayout.LayoutParams(mDimen, mDimen);
		if (!isFirst)
			params.setMargins(mItemSpacing, 0, 0, 0);
		thumb.setLayoutParams(params);
		this.addView(thumb);
	}

	// Takes the next empty placeholder thumb and wires its click callbacks
	private CameraThumbView addView() {
		// Depends on filled slots occupying the first children: with two filled, child 2 is the
		// next empty placeholder. Callers check for a free slot first, because past the last child
		// this cast would get null.
		final CameraThumbView child = (CameraThumbView)getChildAt(mChilds.size());
		child.setOnPhotoClickedListener(new CameraThumbView.OnPhotoClickedListener() {
			@Override
			public void onPhotoClicked(CameraThumbView view) {
				if (mListener != null)
					mListener.onThumbSelected(view);
			}
			@Override
			public void onPhotoDeleteClicked(CameraThumbView view) {
				// The thumb is emptied and dropped from mChilds before the listener hears about
				// it.
				removeChild(view);
				if (mListener != null)
					mListener.onChildDeleted(view);
			}
		});

		mChilds.add(child);

		return child;
	}

	// Empties the thumb and moves it to the end of the row
	private void deleteChildView(CameraThumbView child) {

		// The removeView and addView pair moves the view to the last position. The margins are
		// then reset so the new first child sits flush and the moved one gets the spacing.
		child.clear();
		removeView(child);
		addView(child);

		((LayoutParams)child.getLayoutParams()).setMargins(mItemSpacing, 0, 0, 0);
		((LayoutParams)getChildAt(0).getLayoutParams()).setMargins(0, 0, 0, 0);
	}

	@Override
	public void addThumb(Uri uri) {

		// When the row is full the uri is ignored without any signal.
		if(mChilds.size() < mTotalItems){

			CameraThumbView child = addView();
			child.setPhoto(uri, mDimen);

			// Runs after the slot is filled, so the listener sees the new thumb in place.
			if (mChilds.size() == MAX && mListener != null)
				mListener.onMaxAdded();
		}
	}

	@Override
	public void addThumb(File file) {
		this.addThumb(Uri.fromFile(file));
	}

	@Override
	public void addThumb(String url) {
		if(mChilds.size() < mTotalItems){
			CameraThumbView child = addView();
			child.setPhoto(url, mDimen);



			if (mChilds.size() == MAX && mListener != null)
				mListener.onMaxAdded();
		}

	}

	@Override
	public boolean isFull() {
		return mChilds.size() >= mTotalItems;
	}

	@Override
	public void setVideoMode(boolean isVideo) {
		// The first slot stays visible; in video mode every other slot is hidden, including empty
		// placeholders.
		int visibility = isVideo?View.GONE:View.VISIBLE;
		getChildAt(0).setVisibility(View.VISIBLE);

		int childCount = getChildCount();
		for (int i=1; i< childCount; i++)
			getChildAt(i).setVisibility(visibility);
	}

	@Override
	public void setMedia(UserMedia media) {
		// Clears first so previous thumbs do not count toward the limit. A video adds only its
		// video; pictures are added in order until the row is full.
		clear();
		if (media.isVideo())
			addThumb(media.getVideo());
		else
			for (String pic : media.getPictures())
				addThumb(Uri.parse(pic));
		setVideoMode(media.isVideo());
	}

	@Override
	public void clear() {
		// Uses the iterator's remove because deleteChildView does not touch mChilds, and removing
		// through the list during a for-each would throw ConcurrentModificationException.
		Iterator<CameraThumbView> it = mChilds.iterator();
	    while(it.hasNext()) {
	    	deleteChildView(it.next());
	    	it.remove();
	    }

	}

	@Override
	public void setOnChildrenChangedListener(CameraThumbRowView.OnChildrenChangedListener listener) {
		mListener = listener;
	}

	@Override
	public boolean isEmpty() {
		// Builds both lists only to check their sizes; a filled slot with neither a server url nor
		// a uri counts as empty.
		return (getServerUrls().size() == 0 && getUris().size() ==0);
	}

	@Override
	public ArrayList<String> getServerUrls() {
		ArrayList<String> list = new ArrayList<String>();

		for (CameraThumbView child : mChilds) {
			if (child.isImageFromServer())
				list.add(child.getServerUrl());
		}

		return list;
	}

	@Override
	public ArrayList<Uri> getUris() {
		ArrayList<Uri> list = new ArrayList<Uri>();

		for (CameraThumbView child : mChilds) {
			if (child.getUri() != null)
				list.add(child.getUri());
		}

		return list;
	}

	@Override
	public void hideAllTrashIcons() {
		for (CameraThumbView child : mChilds) {
			child.hideTrashIcon();
		}
	}

	@Override
	public void removeChild(CameraThumbView child) {
		deleteChildView(child);
		mChilds.remove(child);
	}

}
