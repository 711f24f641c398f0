/*
 * An image as wide as the screen, with a height scaled from that width, into which a map picture
 * is loaded by URL. Binding and sizing happen in onFinishInflate, so setCenter has to come after
 * it; before that, width and height are both 0 and imgMap is null.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.C;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.GoogleStaticMap;
import com.valbevel.android.models.Coordinates;
import com.valbevel.android.ui.utils.PixelUtil;
import com.squareup.picasso.Picasso;

public class StaticMapView extends FrameLayout {

	private int height;
	private int width;
	
	@Bind(R.id.static_img_map)
    ImageView imgMap;
	
	/**
	 * The framework calls onFinishInflate when this view is inflated from XML, not when it is
	 * constructed in code.
	 */
	public StaticMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.v_static_map, this, true);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
        ButterKnife.bind(this);

		width = PixelUtil.getScreenWidth(getContext());
		// Height is the screen width times STATIC_MAP_FACTOR, truncated to an int.
		height = (int)(width*C.STATIC_MAP_FACTOR);

		imgMap.getLayoutParams().height = height;
	}
	
	public void setCenter(Coordinates coord){
		// Gives the URL builder the same pixel size that setCenter(String) resizes to, so the
		// picture is requested at the size it is shown.
		String url = GoogleStaticMap.newUrl(getContext(), coord, width, height);
		setCenter(url);
	}

	public void setCenter(String url){

		// centerCrop after resize fills the whole width-by-height box and crops whatever
		// overflows.
		Picasso.with(getContext())
        .load(url)
        .resize(width, height)
        .centerCrop()
        .into(imgMap);
	}
}
