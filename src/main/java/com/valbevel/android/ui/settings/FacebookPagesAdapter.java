/*
 * Lists Facebook accounts in a RecyclerView, showing each account's name and a marker on the
 * account that matches the saved account id. Rows report taps, by adapter position, to a single
 * OnClickListener that the caller sets.
 */
package com.valbevel.android.ui.settings;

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
import com.valbevel.android.models.facebook.FBAccountGraphResponse;
import com.valbevel.android.ui.adapters.BaseRecyclerAdapter;
import com.valbevel.android.ui.utils.FacebookUtils;

public class FacebookPagesAdapter extends BaseRecyclerAdapter<FBAccountGraphResponse.Account, FacebookPagesAdapter.FacebookPagesViewHolder> {
    /**
     * May stay null; taps are then ignored.
     */
    private OnClickListener listener;

    public FacebookPagesAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(FacebookPagesViewHolder holder, int position) {
        FBAccountGraphResponse.Account account = getItem(position);

        holder.txtName.setText(account.accountName);

        // check if current account id matches
        String currentAccountId = FacebookUtils.getSavedAccountId();
        // The match is a suffix test, so a saved id of "abc_123" marks the row whose id is "123"
        // as selected; every other row hides the icon with GONE.
        holder.imgSelected.setVisibility(currentAccountId.endsWith(account.id) ? View.VISIBLE : View.GONE);
    }

    @Override
    public FacebookPagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it; RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fb_account, parent, false);

        return new FacebookPagesViewHolder(v);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public class FacebookPagesViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.row_fb_txt_name)
        TextView txtName;
        @Bind(R.id.row_fb_img_selected)
        ImageView imgSelected;

        public FacebookPagesViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.row_fb_parent)
        void onClick() {
            if (listener != null) {
                // getAdapterPosition gives the row's current position in the adapter, which can
                // differ from the position it was bound at after items move.
                listener.onClick(getAdapterPosition());
            }
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
