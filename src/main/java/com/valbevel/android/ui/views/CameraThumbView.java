/*
 * Square thumbnail slot with one image and a trash icon, used by CameraThumbRowView. Picasso loads
 * the photo from a local Uri or a server URL, resized and center-cropped to the given side length,
 * with optional rounded corners. mUri and serverUrl record which source was used, and
 * isImageFromServer reads them. setOnPhotoClickedListener attaches the click handlers and clear
 * removes them.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

public class CameraThumbView extends FrameLayout {

    private CameraThumbView mSelf;
    private Context mContext;

    private ImageView mPhoto;
    private ImageView mTrash;
    /**
     * Set for local images and set to null by the URL setters; a non-null value means the slot is
     * not a server image.
     */
    private Uri mUri;
    /**
     * Not reset when a Uri photo is set later, so isImageFromServer depends on mUri being null,
     * not on this being empty.
     */
    private String serverUrl;

    private OnPhotoClickedListener mListener;

    public CameraThumbView(Context context) {
        this(context, null);
    }

    public CameraThumbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        this.mSelf = this;

        LayoutInflater.from(context).inflate(R.layout.v_camera_thumb, this, true);
        mPhoto = (ImageView) findViewById(R.id.v_camera_thumb);
        mTrash = (ImageView) findViewById(R.id.v_camera_trash);
    }

    /**
     * Returns the slot to a blank state: white image, no click handlers, not clickable, trash
     * hidden. The stored mUri and serverUrl are not reset here.
     */
    public void clear() {
        mPhoto.setImageResource(R.color.white);
        mPhoto.setOnClickListener(null);
        mTrash.setOnClickListener(null);
        mTrash.setClickable(false);
        mPhoto.setClickable(false);
        hideTrashIcon();
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public Uri getUri() {
        return mUri;
    }

    public void hideTrashIcon() {
        this.mTrash.setVisibility(GONE);
    }

    public boolean isImageFromServer() {
        return mUri == null && StringUtils.isNotNullOrEmpty(serverUrl);
    }

    /**
     * Both listener calls pass this view through mSelf. Setting the click handlers makes the views
     * clickable again after clear, which leaves the slot inert until this runs again.
     */
    public void setOnPhotoClickedListener(final OnPhotoClickedListener listener) {
        this.mListener = listener;
        this.mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPhotoClicked(mSelf);
            }
        });
        this.mTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPhotoDeleteClicked(mSelf);
            }
        });
    }

    /**
     * Sizes the image view to dimen by dimen, records the Uri, and loads it resized and
     * center-cropped, showing the loading shape while fetching and on error.
     */
    public void setPhoto(Uri uri, int dimen) {
        mPhoto.setLayoutParams(new FrameLayout.LayoutParams(dimen, dimen));
        mUri = uri;
        Picasso.with(mContext)
                .load(mUri)
                .resize(dimen, dimen)
                .placeholder(R.drawable.shape_square_loading)
                .error(R.drawable.shape_square_loading)
                .centerCrop()
                .into(mPhoto);
    }

    /**
     * Sets mUri to null so the slot counts as a server image. Unlike the Uri version, it sets no
     * placeholder or error image.
     */
    public void setPhoto(String serverUrl, int dimen) {
        mPhoto.setLayoutParams(new FrameLayout.LayoutParams(dimen, dimen));
        mUri = null;
        this.serverUrl = serverUrl;
        Picasso.with(mContext)
                .load(serverUrl)
                .resize(dimen, dimen)
                .centerCrop()
                .into(mPhoto);
    }

    /**
     * Like setPhoto(Uri, int), but rounds every corner with a radius of 5dp converted to pixels.
     */
    public void setRoundedPhoto(Uri uri, int dimen) {
        mPhoto.setLayoutParams(new FrameLayout.LayoutParams(dimen, dimen));
        mUri = uri;
        Picasso.with(mContext)
                .load(mUri)
                .resize(dimen, dimen)
                .placeholder(R.drawable.shape_square_loading)
                .error(R.drawable.shape_square_loading)
                .centerCrop()
                .transform(new RoundedCornersTransformation(PixelUtil.dpToPx(mContext, 5), 0, RoundedCornersTransformation.CornerType.ALL))
        .into(mPhoto);
    }

    /**
     * Rounded version of setPhoto(String, int), also without placeholder or error images.
     */
    public void setRoundedPhoto(String serverUrl, int dimen) {
        mPhoto.setLayoutParams(new FrameLayout.LayoutParams(dimen, dimen));
        mUri = null;
        this.serverUrl = serverUrl;
        Picasso.with(mContext)
                .load(serverUrl)
                .resize(dimen, dimen)
                .centerCrop()
                .transform(new RoundedCornersTransformation(PixelUtil.dpToPx(mContext, 5), 0, RoundedCornersTransformation.CornerType.ALL))
                .into(mPhoto);
    }

    public void showTrashIcon() {
        mTrash.setVisibility(VISIBLE);
    }

    public static interface OnPhotoClickedListener {
        void onPhotoClicked(CameraThumbView v);
        void onPhotoDeleteClicked(CameraThumbView v);
    }
}
