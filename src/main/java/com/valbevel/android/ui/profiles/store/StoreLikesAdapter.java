package com.valbevel.android.ui.profiles.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.Product;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows liked product images. A click reports the adapter position, a long press reports nothing,
 * and getItemAt maps a position back to its Product.
 */
public class StoreLikesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final String TAG = "StoreProductsAdapter";

	private List<Product> mLikedProducts = new ArrayList<>();
	private Context mContext;

	/**
	 * Listeners are read only when view holders are created. Set them before the first layout,
	 * because existing holders keep whatever was set earlier.
	 */
	private OnLikesClickedListener mClickedListener;
	private OnLikesLongPressedListener mLongPressedListener;

	public static interface OnLikesClickedListener {

		void onLikesClicked(View view, int position);
	}
	public static interface OnLikesLongPressedListener {

		void onLikesLongPressed();
	}

	public StoreLikesAdapter(Context context) {

		this.mContext = context;
	}

	/**
	 * This method will get the item which user clicked / long pressed.
	 *
	 * @param position position of the clicked item
	 * @return Product which user clicked on or long pressed
	 */
	public Product getItemAt(int position) {

		// Throws IndexOutOfBoundsException outside 0..size-1, including RecyclerView.NO_POSITION
		// (-1).
		return this.mLikedProducts.get(position);
	}

	@Override
	public int getItemCount() {

		// setProducts may store null, so a null list counts as empty.
		if (this.mLikedProducts == null) {

			return 0;
		}

		return this.mLikedProducts.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		final Product storeInfo = mLikedProducts.get(position);
		LikeViewHolder holder = (LikeViewHolder) viewHolder;

		// Null entries load no image, and the row shows the loading shape instead.
		String url = storeInfo != null ? storeInfo.getFirstImageUrl() : null;
		if (storeInfo == null) {

			Picasso.with(mContext).cancelRequest(holder.mImgProduct);
			holder.mImgProduct.setImageResource(R.drawable.shape_rounded_loading);
		} else {

			// Requests the low-size variant that Resize builds from the product's first image URL.
			Picasso.with(mContext).load(Resize.of(url).low().build())
					.fit().centerCrop()
					.placeholder(R.drawable.shape_rounded_loading)
					.error(R.drawable.shape_rounded_loading)
					.into(holder.mImgProduct);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

		View view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.row_store_likes, viewGroup, false);

		return new LikeViewHolder(view, mClickedListener, mLongPressedListener);
	}

	/**
	 * This will set the click listener to the views to notify the click/long press event majorly
	 * this event you will get in the fragment activity or other class to which you have mapped this.
	 *
	 * @param clickedListener the click listener of type OnLikesClickedListener
	 */
	public void setOnClickedListener(OnLikesClickedListener clickedListener) {

		this.mClickedListener = clickedListener;
	}

	/**
	 * This will set the long press listener to the views to notify the click/long press event majorly
	 * this event you will get in the fragment activity or other class to which you have mapped this.
	 *
	 * @param longPressedListener the long press listener of type OnLikesLongPressedListener
	 */
	public void setOnLongPressedListener(OnLikesLongPressedListener longPressedListener) {

		this.mLongPressedListener = longPressedListener;
	}

	public void setProducts(List<Product> likedProducts) {

		// The caller's list is kept by reference. Later changes to it are shown only after another
		// notify call.
		this.mLikedProducts = likedProducts;
		notifyDataSetChanged();
	}

	public class LikeViewHolder extends RecyclerView.ViewHolder {

		protected RoundedImageView mImgProduct;

		public LikeViewHolder(View view, final OnLikesClickedListener clickedListener,
				final OnLikesLongPressedListener longPressedListener) {

			super(view);

			this.mImgProduct = (RoundedImageView) view.findViewById(R.id.row_store_like_img);

			if (clickedListener != null) {

				this.mImgProduct.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						// getAdapterPosition gives the current position, which may differ from the
						// bound one after inserts or removals. It is NO_POSITION when unknown.
						clickedListener.onLikesClicked(view, getAdapterPosition());
					}
				});
			}

			if (longPressedListener != null) {

				this.mImgProduct.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View view) {

						longPressedListener.onLikesLongPressed();
						// Returning true consumes the long press, so no click fires after it.
						return true;
					}
				});
			}
		}
	}
}
