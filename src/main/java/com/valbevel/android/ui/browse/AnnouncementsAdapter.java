/*
 * Lists store announcements in a RecyclerView. Each row shows the date, description and an
 * optional image, plus a delete link whose visibility follows the adapter's showDelete flag.
 * Clicking delete passes the announcement to the registered listener and then removes it from the
 * adapter's items.
 */
package com.valbevel.android.ui.browse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.StoreAnnouncement;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class AnnouncementsAdapter extends BaseRecyclerAdapter<StoreAnnouncement, AnnouncementsAdapter.ViewHolder> {
    private OnDeleteClickListener listener;
    private boolean showDelete;

    public AnnouncementsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bindAnnouncement(getItem(i));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_announcements, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    /**
     * As an inner class, the holder reads the adapter's listener, showDelete flag and item methods
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.announcement_txt_date) TextView txtDate;
        @Bind(R.id.announcement_txt_description) TextView txtDescription;
        @Bind(R.id.img_announcement) RoundedImageView imgAnnouncement;
        @Bind(R.id.announcement_txt_delete) TextView txtDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindAnnouncement(StoreAnnouncement storeAnnouncement) {
            // FORMAT_SHOW_DATE prints only the date of createdAt, without the time.
            txtDate.setText(DateUtils.formatDateTime(getContext(), storeAnnouncement.realmGet$createdAt().getTime(), DateUtils.FORMAT_SHOW_DATE));

            txtDescription.setText(storeAnnouncement.realmGet$description());

            // Rows are reused, so the image view is set both ways; otherwise a row without an
            // image could keep a recycled row's picture.
            if (storeAnnouncement.hasImage()) {
                Picasso.with(getContext()).load(Resize.of(storeAnnouncement.getImage()).high().build()).into(imgAnnouncement);
                imgAnnouncement.setVisibility(View.VISIBLE);
            } else {
                imgAnnouncement.setVisibility(View.GONE);
            }

            // The flag is read at bind time, so each row shows or hides delete according to its
            // value when it was last bound.
            txtDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.announcement_txt_delete)
        public void onDeleteClicked() {
            // With no listener set, or once the row is being removed, the click does nothing.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The item is read before removeItem so the listener receives the announcement
                // that is being deleted.
                StoreAnnouncement deleted = getItem(getAdapterPosition());
                listener.onDeleteClicked(deleted);
                removeItem(getAdapterPosition());
            }
        }
    }

    public interface OnDeleteClickListener {
        void onDeleteClicked(StoreAnnouncement announcement);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rows already on screen keep their delete visibility until they are bound again.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
