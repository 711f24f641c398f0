/*
 * Drives a location picker list that puts a fixed block of rows ahead of a list of points of
 * interest: row 0 is a search-results header, row 1 is the current header point, row 2 is a nearby
 * header, and rows from 3 up are the POIs. getItemCount, getItemViewType, getItemAt and the
 * selection index all share these position numbers, so a change to the layout must keep all four
 * in step. The selection is a single position index, and every change to it or to the data calls
 * notifyDataSetChanged, which rebinds all rows.
 */
package com.valbevel.android.ui.post;

import android.content.Context;
import android.location.Address;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevel.android.R;
import com.valbevel.android.models.google.AddressHelper;
import com.valbevel.android.models.google.Geometry;
import com.valbevel.android.models.google.NullPointOfInterest;
import com.valbevel.android.models.google.PointOfInterest;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static final int TYPE_HEADER = 0;
  public static final int TYPE_ITEM = 1;
  private List<PointOfInterest> mPois;
  private OnItemClickListener mListener;
  private Context mContext;
  private PointOfInterest mHeaderPoint;
  /**
   * Holds -1 when nothing is selected; otherwise it is an adapter position, 1 for the header point
   * or 3 and up for a POI.
   */
  private int mSelectedLocation = -1;

  public LocationAdapter(Context context, OnItemClickListener listener) {
    mContext = context;
    mListener = listener;
  }

  /**
   * With a null address the result is an empty PointOfInterest with no name, vicinity or geometry.
   */
  private PointOfInterest convertFromAddress(Address address) {
    PointOfInterest poi = new PointOfInterest();

    if (address == null) {
      poi = new PointOfInterest();
    } else {
      // The first line of the two-line address becomes the name and the second becomes the
      // vicinity shown under it.
      String[] addresses = AddressHelper.getTwoLineAddress(address);
      poi.name = addresses[0];
      poi.vicinity = addresses[1];
      poi.geometry = new Geometry(address.getLatitude(), address.getLongitude());
    }

    return poi;
  }

  /**
   * Row 1 gives the header point, or a NullPointOfInterest when no header is set. Rows above 1
   * read the POI list at position minus 3, so position 5 reads mPois.get(2). Position 0 returns
   * null.
   */
  public PointOfInterest getItemAt(int position) {
    if (mHeaderPoint == null && position == 1) {
      return new NullPointOfInterest();
    } else if (position == 1) {
      return mHeaderPoint;
    } else if (position > 1) {
      return mPois.get(position - 3);
    }

    return null;
  }

  @Override public int getItemCount() {
    // For example, no header with four POIs gives 3 + 4 = 7 rows; a header with a null or empty
    // list gives 2; no header and no POIs gives only the top header row.
    int count = mHeaderPoint == null ? 1 : 2;
    if (mPois != null) {
      // With a non-empty list, rows 0 to 2 are always present ahead of the POIs.
      if (mPois.size() > 0) {
        count = 3;
      }

      count += mPois.size();
    }
    return count;
  }

  @Override public int getItemViewType(int position) {
    // Only rows 0 and 2 use the header layout; every other row, including row 1, uses the item
    // layout with a radio icon.
    if (position == 0 || position == 2) {
      return TYPE_HEADER;
    }
    return TYPE_ITEM;
  }

  public PointOfInterest getSelectedItem() {
    if (mSelectedLocation < 0) {
      return null;
    }

    return getItemAt(mSelectedLocation);
  }

  public int getSelectedLocation() {
    return mSelectedLocation;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof LocationHeaderViewHolder) {
      LocationHeaderViewHolder headerViewHolder = (LocationHeaderViewHolder) holder;

      // There are only two header positions, so any header other than row 0 is row 2 and gets the
      // nearby label.
      if (position == 0) {
        headerViewHolder.mTextName.setText(mContext.getString(R.string.location_search_results));
      } else {
        headerViewHolder.mTextName.setText(mContext.getString(R.string.location_nearby));
      }
    } else if (holder instanceof LocationViewHolder) {
      LocationViewHolder viewHolder = (LocationViewHolder) holder;
      PointOfInterest poi = getItemAt(position);

      viewHolder.mTextName.setText(poi.name);
      viewHolder.mTextAddress.setText(poi.vicinity);

      // Every selection change rebinds all rows, so the previously selected row goes back to the
      // plain radio drawable.
      if (mSelectedLocation == position) {
        viewHolder.mImgSelected
            .setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_radiobutton_active));
      } else {
        viewHolder.mImgSelected.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_radiobutton));
      }
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;

    if (viewType == TYPE_ITEM) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_location, parent, false);
      holder = new LocationViewHolder(view, mListener);
    } else {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_location_header, parent, false);
      holder = new LocationHeaderViewHolder(view);
    }

    return holder;
  }

  public void refresh(List<PointOfInterest> data) {
    mPois = data;
    if (mSelectedLocation > 1) {
      // clear a selection that pointed into the replaced list
      mSelectedLocation = -1;
    }
    notifyDataSetChanged();
  }

  /**
   * The position is stored without a range check and is later read back through getItemAt by
   * getSelectedItem.
   */
  public void selectItem(int position) {
    mSelectedLocation = position;
    notifyDataSetChanged();
  }

  public void setNewHeader(Address address) {
    setNewHeader(convertFromAddress(address));
  }

  public void setNewHeader(PointOfInterest point) {
    mHeaderPoint = point;
    // Setting a header always moves the selection to row 1, the new header point.
    mSelectedLocation = 1;
    notifyDataSetChanged();
  }

  public interface OnItemClickListener {
    void onItemClick(View view, int position);
  }

  public class LocationHeaderViewHolder extends RecyclerView.ViewHolder {
    protected TextView mTextName;

    public LocationHeaderViewHolder(View itemView) {
      super(itemView);

      mTextName = (TextView) itemView.findViewById(R.id.row_locationHeader_txt_name);
    }
  }

  public class LocationViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    protected TextView mTextName;
    protected TextView mTextAddress;
    protected ImageView mImgSelected;
    private OnItemClickListener mListener;

    public LocationViewHolder(View itemView, OnItemClickListener listener) {
      super(itemView);
      mTextName = (TextView) itemView.findViewById(R.id.row_location_txt_name);
      mTextAddress = (TextView) itemView.findViewById(R.id.row_location_txt_address);
      mImgSelected = (ImageView) itemView.findViewById(R.id.row_location_img_selected);
      mListener = listener;
      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      // Sends the holder's current adapter position, which is the same position space that
      // getItemAt and selectItem use.
      mListener.onItemClick(v, getPosition());
    }
  }
}
