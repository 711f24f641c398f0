/*
 * Feeds review rows to a RecyclerView. Each row shows the reviewer's name and avatar, the review
 * body and its star rating, with the avatar loaded by Picasso. The list is replaced as a whole
 * through setReviews, which redraws every row. Row taps go to an optional OnClickListener together
 * with the holder's adapter position, and callers can map that position back to a review with
 * getItemAt.
 */
package com.valbevel.android.ui.profiles.store;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.models.Review;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Reviews list adapter.
 */
public class StoreReviewsAdapter extends RecyclerView.Adapter<StoreReviewsAdapter.ReviewViewHolder> {
    private Context context;
    private List<Review> reviews;
    /**
     * Each holder copies this listener when it is created, so a listener set after rows exist does
     * not reach those rows. Set it before the list is shown.
     */
    private OnClickListener listener;

    public StoreReviewsAdapter(Context context) {
        this.context = context;
        this.reviews = new ArrayList<>();
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.row_review, parent, false);
        return new ReviewViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, int position) {
        Review review = reviews.get(position);
        // Assumes every review has a reviewer; a review without one would throw here and again
        // when loading the avatar below.
        holder.txtName.setText(review.realmGet$reviewer().realmGet$name());
        holder.txtBody.setText(review.realmGet$reviewBody());
        holder.ratingsView.setRating(review.realmGet$rating());
        Picasso.with(context)
                .load(review.realmGet$reviewer().realmGet$picture())
                .fit()
                .centerCrop()
                .into(holder.imgAvatar);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The null check covers setReviews(null). The list starts out empty, not null.
        return reviews == null ? 0 : reviews.size();
    }

    public void setReviews(List<Review> reviews) {
        // The caller's list is kept by reference, not copied. Later changes to it appear only
        // after another notify call.
        this.reviews = reviews;
        notifyDataSetChanged();
    }

    public Review getItemAt(int position) {
        return reviews.get(position);
    }

    public interface OnClickListener {
        void onUserClicked(View view, int position);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.row_review_avatar) RoundedImageView imgAvatar;
        @Bind(R.id.row_review_name) TextView txtName;
        @Bind(R.id.row_review_body) TextView txtBody;
        @Bind(R.id.row_review_stars) AppCompatRatingBar ratingsView;

        private OnClickListener listener;

        public ReviewViewHolder(View itemView, OnClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
        }

        @OnClick(R.id.row_review_parent)
        public void userClicked(View view) {
            if (listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a removal is
                // pending layout. That value is passed on unchanged, so calling getItemAt with it
                // would throw.
                listener.onUserClicked(view, getAdapterPosition());
            }
        }
    }
}
