/*
 * Shows Pinterest boards in a RecyclerView, one row per board, with its image loaded by Picasso
 * and its name. Each view holder binds its views when it is created. It reports taps on the row's
 * parent view to the adapter's listener, passing the holder's current adapter position. If no
 * listener is set, taps are ignored.
 */
package com.valbevel.android.ui.social;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.pinterest.android.pdk.PDKBoard;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class PinterestBoardAdapter extends BaseRecyclerAdapter<PDKBoard, PinterestBoardAdapter.PinterestBoardViewHolder> {
    /**
     * Optional; stays null until setOnItemClickListener is called, and a later call replaces the
     * earlier listener.
     */
    private OnItemClickListener listener;

    public PinterestBoardAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PinterestBoardViewHolder holder, int position) {
        PDKBoard board = getItem(position);
        // centerCrop together with fit scales the image to the measured size of the ImageView and
        // crops the overflow, so every row's image fills its frame.
        Picasso.with(getContext()).load(board.getImageUrl()).centerCrop().fit().into(holder.imgBoard);
        holder.txtBoardName.setText(board.getName());
    }

    @Override
    public PinterestBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's layout params without adding
        // the row to the parent, because RecyclerView adds it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pinterest_board, parent, false);
        return new PinterestBoardViewHolder(v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Non-static so that its click handler can reach the adapter's listener field.
     */
    public class PinterestBoardViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.row_pinterest_img)
        RoundedImageView imgBoard;
        @Bind(R.id.row_pinterest_name)
        TextView txtBoardName;

        public PinterestBoardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.row_pinterest_parent)
        void onParentClicked() {
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being
                // removed or a layout is pending, so the receiving listener has to check for a
                // negative position.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
