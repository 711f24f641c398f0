/*
 * Shows users' avatars in a RecyclerView, taking each row's User from the base adapter's getItem
 * and loading its picture into a single image view. A tap on an avatar is reported to the optional
 * item listener as the row's adapter position, so the receiver must look up the user itself.
 */
package com.valbevel.android.ui.profiles;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.User;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;

public class AvatarAdapter extends BaseRecyclerAdapter<User, AvatarAdapter.AvatarViewHolder> {
    /**
     * Optional; when null, avatar taps are ignored.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    public AvatarAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        holder.bind(getItem(position).getPicture());
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View localView = LayoutInflater.from(getContext()).inflate(R.layout.row_avatar, parent, false);
        return new AvatarViewHolder(localView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static so the holder can reach the adapter's getContext and listener.
     */
    public class AvatarViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.avatar_img) ImageView imgAvatar;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String avatar) {
            // Loads the picture through Resize with the low option, fitted and centre-cropped,
            // with the rounded loading shape while loading and on failure.
            Picasso.with(getContext()).load(Resize.of(avatar).low().build())
                    .placeholder(R.drawable.shape_rounded_loading)
                    .error(R.drawable.shape_rounded_loading)
                    .fit()
                    .centerCrop().into(imgAvatar);
        }

        @OnClick(R.id.avatar_img)
        public void onAvatarClicked() {
            if (listener != null) {
                listener.onItemClicked(getAdapterPosition());
            }
        }
    }
}
