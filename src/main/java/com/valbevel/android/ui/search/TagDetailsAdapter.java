/*
 * Gives ImageAdapter one image URL per tag search result: the first image, or the video thumbnail
 * when the result has no images.
 */
package com.valbevel.android.ui.search;

import android.content.Context;

import com.valbevel.android.models.TagSearchResult;

public class TagDetailsAdapter extends ImageAdapter<TagSearchResult> {

	@SuppressWarnings("unused") private static final String TAG = TagDetailsAdapter.class.getName();

	public TagDetailsAdapter(Context context) {
		super(context);
	}

	@Override
	public String getImageUrl(TagSearchResult item) {
		// Both a null list and an empty list fall back to the thumbnail.
		if(item.images == null || item.images.size() == 0) {
			return item.videoThumbnail;
		}
		return item.images.get(0);
	}

}
