/*
 * Shows a row of five star images; tapping one picks a rating from one to five. Each tap reaches
 * setOne through setFive by way of the binder's click listeners, and those call setRating.
 * setRating stores the value, lights the stars up to it, dims the rest and then tells the optional
 * listener. The rating starts at 0, which hasRating treats as no rating until a star is tapped.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;

import java.util.List;

public class RatingsView extends LinearLayout {

	public interface OnRatingsSelectedListener {
		public void onRatingsSelected();
	}
	/**
	 * Null until set; setRating checks for null before calling it.
	 */
	private OnRatingsSelectedListener mListener;

	@Bind({R.id.ratings_one, R.id.ratings_two, R.id.ratings_three, R.id.ratings_four, R.id.ratings_five})
    List<ImageView> ratingViews;
	private Context mContext;
	private int rating;


	public RatingsView(Context context) {
		this(context,null);
	}

	public RatingsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inflates v_ratings into this layout before binding, because the binder looks up the star ids
	 * among this view's children.
	 */
	public RatingsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(R.layout.v_ratings, this, true);
		mContext = context;
		ButterKnife.bind(this);
	}

	private void disable(ImageView img) {
		img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_leavereviewstardisabled));
	}

	private void enable(ImageView img) {
		img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_leavereviewstarenabled));
	}

	public int getRating() {
		return rating;
	}
	/**
	 * True once any star has been tapped, since setRating is only called with 1 to 5.
	 */
	public boolean hasRating(){
		return rating>0;
	}
	/**
	 * Walks the stars in list order. With rating 3, indices 0, 1 and 2 get the enabled drawable
	 * and 3 and 4 the disabled one. The listener is told after the images change and receives no
	 * value, so it has to call getRating. Tapping the same star again repeats all of this and
	 * notifies the listener again.
	 */
	private void setRating(int rating) {
		this.rating = rating;
		for (int i = 0; i < ratingViews.size(); i++) {
			if ( i < rating ) {
				enable( ratingViews.get(i));
			} else {
				disable( ratingViews.get(i));
			}
		}
		if(mListener!=null){
			mListener.onRatingsSelected();
		}
	}
	
	public void setOnRatingsSelectedListener(OnRatingsSelectedListener listener) {
		mListener = listener;
	}

    @OnClick(R.id.ratings_one)
	public void setOne() {
		setRating(1);
	}
    @OnClick(R.id.ratings_two)
	public void setTwo() {
		setRating(2);
	}
    @OnClick(R.id.ratings_three)
	public void setThree() {
		setRating(3);
	}
    @OnClick(R.id.ratings_four)
	public void setFour() {
		setRating(4);
	}
    @OnClick(R.id.ratings_five)
	public void setFive() {
		setRating(5);
	}
	
}
