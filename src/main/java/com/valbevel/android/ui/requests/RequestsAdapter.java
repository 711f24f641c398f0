/*
 * Shows a list of requests under one fixed header row in a swipeable RecyclerView. Adapter
 * position 0 is always the header, and every request sits one position lower in the backing list,
 * so each lookup subtracts one and each notify adds one back. Row holders forward taps to
 * listeners set by the owner: a row tap and a delete tap both report the request's id, and the
 * header reports its "more" tap. A delete removes the request from the list right after the delete
 * listener is notified.
 */
package com.valbevel.android.ui.requests;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.models.Request;
import com.valbevel.android.ui.adapters.BaseSwipeableAdapter;
import com.daimajia.swipe.SwipeLayout;

public class RequestsAdapter extends BaseSwipeableAdapter<Request, RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns the header type only for position 0.
     */
    private final int TYPE_HEADER = 1;
    private final int TYPE_ITEM = 2;

    private OnDeleteClickListener deleteListener;
    private OnClickListener listener;
    private OnMoreClickListener moreListener;

    public RequestsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty list still yields a count of one.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_requests;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header has nothing to bind. The item at adapter position 3 shows backing item 2.
        if (position != 0) {
            ((RequestsViewHolder) holder).bind(getItem(position - 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_requests_header, parent, false);
            vh = new RequestsHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.row_requests, parent, false);
            vh = new RequestsViewHolder(view);
        }
        return vh;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        deleteListener = listener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        listener = onClickListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        moreListener = onMoreClickListener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    public interface OnClickListener {
        void onClick(int id);
    }

    public interface OnMoreClickListener {
        void onMoreClick();
    }

    public class RequestsViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.requests_txt_name)
        TextView txtName;
        @Bind(R.id.swipe_requests)
        SwipeLayout layoutSwipe;
        @Bind(R.id.requests_img_delete)
        ImageView imgDelete;

        public RequestsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            //set show mode.
            layoutSwipe.setShowMode(SwipeLayout.ShowMode.LayDown);
        }

        public void bind(Request request) {
            txtName.setText(request.title);
        }

        @OnClick(R.id.requests_img_delete)
        public void onDeleteClick() {

            // A row that is already being removed no longer has an adapter position.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }

            // Converts to a backing index: for adapter position 3 the request is at items index 2,
            // and the removal is notified at position 3 again.
            int position = adapterPosition - 1;

            // The listener is called before the removal, so getItem still returns this row's
            // request.
            if (deleteListener != null) {
                deleteListener.onDeleteClick(getItem(position).id);
            }

            items.remove(position);
            notifyItemRemoved(position + 1);
        }

        @OnClick(R.id.requests_layout_parent)
        public void onClick() {

            if (listener != null) {
                // Passes the request id, not the position, taken from one slot below the adapter
                // position.
                listener.onClick(getItem(getAdapterPosition() - 1).id);
            }
        }
    }

    public class RequestsHeaderViewHolder extends RecyclerView.ViewHolder {

        public RequestsHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.requests_txt_more)
        public void onMoreClick() {

            if (moreListener != null) {
                moreListener.onMoreClick();
            }
        }
    }
}
