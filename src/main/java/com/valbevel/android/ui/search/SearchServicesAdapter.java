/*
 * Lists product categories as rows with a name, a tinted label and an icon. Selection lives on
 * each ProductCategory's selected flag: tapping the icon toggles it, getSelectedItems collects the
 * flagged items, and reset clears every flag and redraws.
 */
package com.valbevel.android.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.models.ProductCategory;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchServicesAdapter extends BaseRecyclerAdapter<ProductCategory, SearchServicesAdapter.SearchServicesViewHolder> {
	public SearchServicesAdapter(Context context) {
		super(context);
	}

	/**
	 * Scans in list order, so the selected items keep their display order. An empty or unselected
	 * list gives an empty list.
	 */
	public List<ProductCategory> getSelectedItems() {
		List<ProductCategory> selectedItems = new ArrayList<>();
		int size = getItems().size();
		for (int i = 0; i < size; i++)
			if (getItem(i).realmGet$selected())
				selectedItems.add(getItem(i));
		return selectedItems;
	}

	@Override
	public void onBindViewHolder(SearchServicesViewHolder holder, int position) {
		holder.bind(getItem(position));
	}

	@Override
	public SearchServicesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_service, parent, false);
		return new SearchServicesViewHolder(v);
	}

	/**
	 * Every row's background may change, so the whole data set is redrawn.
	 */
	public void reset() {
		for (ProductCategory item : getItems())
			item.realmSet$selected(false);
		notifyDataSetChanged();
	}

	@Override public void setItems(List<ProductCategory> items) {
		super.setItems(items);
	}

	/**
	 * The class is inner (not static), so the holder can call the adapter's getItem and
	 * getContext.
	 */
	public class SearchServicesViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.search_txt_service) TextView txtService;
		@Bind(R.id.search_img_service) ImageView imgService;
		@BindColor(R.color.kevin_red) int selectedRed;

		public SearchServicesViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bind(ProductCategory category) {
			txtService.setText(category.realmGet$name());
			// The color is stored without a leading '#'; for example "FF0000" becomes "#FF0000".
			// parseColor throws IllegalArgumentException on a malformed value.
			txtService.setTextColor(Color.parseColor("#" + category.realmGet$color()));
			Picasso.with(getContext())
					.load(category.realmGet$iconUrl())
					.fit().centerCrop()
					.into(imgService);
			// The background is set on every bind because holders are reused and could keep a
			// previous row's highlight.
			imgService.setBackgroundColor(category.realmGet$selected() ? selectedRed : Color.TRANSPARENT);
		}

		@OnClick(R.id.search_img_service) public void onClick(ImageView clickedImg) {
			int position = getAdapterPosition();
			// NO_POSITION means the holder is not tied to an adapter item at the moment, so the
			// tap is ignored.
			if (position == RecyclerView.NO_POSITION)
				return;
			ProductCategory item = getItem(position);
			item.realmSet$selected(!item.realmGet$selected());
			// Only the tapped image is repainted; the adapter is not notified.
			clickedImg.setBackgroundColor(item.realmGet$selected() ? selectedRed : Color.TRANSPARENT);
		}
	}
}
