/*
 * Shows moments as square images of a fixed size, using each moment's first image or its video
 * thumbnail.
 */
package com.valbevel.android.ui.search;

import android.content.Context;

import com.valbevel.android.models.Moment;

public class MomentImageAdapter extends ImageAdapter<Moment> {

    private int resourceDimen;

    public MomentImageAdapter(Context context, int resourceDimen) {
        super(context);
        this.resourceDimen = resourceDimen;
    }

    @Override
    public String getImageUrl(Moment item) {
        // A moment with a null or empty image list falls back to videoThumbnail; otherwise the
        // first image is used.
        return item.images == null || item.images.size() == 0 ? item.videoThumbnail : item.images.get(0);
    }

    @Override
    public void onBindViewHolder(ImageAdapter.ImageViewHolder holder, int position) {
        Moment item = getItem(position);
        // Passes resourceDimen so that every image is requested at the same square size.
        holder.setImage(getImageUrl(item), resourceDimen);
    }
}
