/*
 * Shows nearby stores as fixed-width rows, each with a logo, a name and a rating bar, and tracks
 * the single row the user has rated. Touching a rating bar records that row as selected and asks
 * for every row to be bound again. Binding sets the stars of all other rows to zero, and it keeps
 * or captures the rating of the selected row. Callers read the outcome through getSelectedIndex
 * and getRating.
 */
package com.valbevel.android.ui.post;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.Store;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

public class NearbyStoresAdapter extends BaseRecyclerAdapter<Store, NearbyStoresAdapter.NearbyStoreViewHolder> {

  /**
   * A value of -1 means no row is selected yet. The touch handler sets the index and resets rating
   * to -1, so the next bind of that row reads the rating from the bar.
   */
  private int selectedIndex = -1;
  private float rating = -1;

  private int rowWidth;

  public NearbyStoresAdapter(Context context) {
    super(context);

    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    // Each row is 40% of the screen width; for example, a screen 1080 px wide gives 432 px, and
    // the cast drops any fraction.
    rowWidth = (int) (displayMetrics.widthPixels * 0.4);
  }

  public float getRating() {
    return rating;
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  @Override public NearbyStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.nearby_store_row, parent, false);

    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    layoutParams.width = rowWidth;
    view.setLayoutParams(layoutParams);

    return new NearbyStoreViewHolder(view);
  }

  @Override public void onBindViewHolder(NearbyStoreViewHolder holder, int position) {
    Store store = getItem(position);
    Picasso.with(context)
        .load(Resize.of(store.realmGet$logo()).low().build())
        .fit()
        .centerCrop()
        .placeholder(R.color.default_image_grey)
        .error(R.drawable.img_default_shop)
        .transform(new RoundedCornersTransformation(PixelUtil.dpToPx(context, 5), 0,
            RoundedCornersTransformation.CornerType.TOP))
        .into(holder.imgStore);
    holder.txtStoreName.setText(store.realmGet$store_name());
    // The row position is stored on the bar so the touch handler can tell which row was rated.
    holder.ratingsStore.setTag(position);

    // Only the selected row may show stars; a recycled view bound to any other row is reset to 0,
    // so it never shows a stale rating.
    if (selectedIndex != position) {
      holder.ratingsStore.setRating(0);
    } else {
      // After a touch, rating is -1, so the value the bar took from the touch is captured once;
      // later binds reuse it, even into a different recycled view.
      if (rating == -1) {
        rating = holder.ratingsStore.getRating();
      }
      holder.ratingsStore.setRating(rating);
    }
  }

  public class NearbyStoreViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.nearby_store_img) ImageView imgStore;
    @Bind(R.id.nearby_store_name) TextView txtStoreName;
    @Bind(R.id.nearby_store_ratings) AppCompatRatingBar ratingsStore;

    public NearbyStoreViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnTouch(R.id.nearby_store_ratings) public boolean onRatingTouched(View ratingBar, MotionEvent motionEvent) {
      // The handler acts only on ACTION_UP; notifyDataSetChanged binds all rows again, which
      // zeroes the row that was selected before.
      if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        NearbyStoresAdapter.this.selectedIndex = (Integer) ratingBar.getTag();
        NearbyStoresAdapter.this.rating = -1;
        notifyDataSetChanged();
      }
      // Returning false leaves the event unconsumed, so the rating bar still moves its stars.
      return false;
    }
  }
}
