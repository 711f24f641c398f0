/*
 * Feeds the settings grid: each name in the given list becomes a tile with an icon chosen by that
 * name and the name as its label. A tap on a tile's icon is dispatched by the tile's adapter
 * position through the Buttons constants. The list order, not the text, therefore decides which
 * settings screen opens or whether the user is logged out.
 */
package com.valbevel.android.ui.profiles;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.ui.home.HomeActivity;
import com.valbevel.android.ui.settings.SettingsActivity;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class CombinedSettingsAdapter extends RecyclerView.Adapter<CombinedSettingsAdapter.CombinedSettingsViewHolder> {
    private static final String TAG = CombinedSettingsAdapter.class.getName();

    private Context context;

    /**
     * Held by reference and read on every bind and count; the adapter never changes it.
     */
    private List<String> itemNames;

    public CombinedSettingsAdapter(Context context, List<String> itemNames) {
        this.context = context;
        this.itemNames = itemNames;
    }

    @Override
    public int getItemCount() {
        return itemNames.size();
    }

    @Override
    public void onBindViewHolder(CombinedSettingsViewHolder holder, int position) {
        holder.bind(itemNames.get(position));
    }

    @Override
    public CombinedSettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View localView = LayoutInflater.from(context).inflate(R.layout.list_user_navigation_item, parent, false);
        return new CombinedSettingsViewHolder(localView);
    }

    class CombinedSettingsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.list_user_navigation_item_button) ImageView button;
        @Bind(R.id.list_user_navigation_item_text) AutofitTextView text;

        public CombinedSettingsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the icon listens for taps; the label does not.
            button.setOnClickListener(this);
        }

        public void bind(String itemName) {
            Drawable drawable = null;
            Resources resources = context.getResources();
            // A name with no case, for example "Settings", leaves drawable null, so the button's
            // image is cleared rather than left over from a recycled row.
            switch (itemName) {
                case "Payouts":
                    drawable = resources.getDrawable(R.drawable.transaction_red);
                    break;
                case "Payments":
                    drawable = resources.getDrawable(R.drawable.ic_personal_payments);
                    break;
                case "Link Social Media":
                    drawable = resources.getDrawable(R.drawable.ic_personal_link_social_media);
                    break;
                case "Invite Friends":
                    drawable = resources.getDrawable(R.drawable.ic_personal_refer_a_friend);
                    break;
                case "Help":
                    drawable = resources.getDrawable(R.drawable.ic_personal_help);
                    break;
                case "Log Out":
                    drawable = resources.getDrawable(R.drawable.ic_personal_log_out);
                    break;
            }
            button.setImageDrawable(drawable);
            // The font is read from assets on every bind.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Avenir_Next_Regular.ttf");
            text.setTypeface(typeface);
            text.setText(itemName);
        }

        @Override
        public void onClick(View v) {
            // Position 0 opens payouts, 1 payments, 2 the about screen and 3 logs out; any other
            // position, including NO_POSITION, does nothing.
            switch (getAdapterPosition()) {
                case Buttons.PAYOUTS:
                    SettingsActivity.startPayoutFragment(context);
                    break;
                case Buttons.PAYMENTS:
                    SettingsActivity.startPaymentFragment(context);
                    break;
                case Buttons.HELP:
                    SettingsActivity.startAboutFragment(context);
                    break;
                case Buttons.LOG_OUT:
                    // Finishing assumes the context passed to the adapter is a
                    // CombinedSettingsActivity; any other context makes the cast fail.
                    HomeActivity.logout();
                    ((CombinedSettingsActivity)context).finish();
                    break;
            }
        }
    }

    /**
     * Positions of the tiles in the list the activity passes in; "Link Social Media" and "Invite
     * Friends" have icons but no position here.
     */
    interface Buttons {
        int PAYOUTS = 0;
        int PAYMENTS = 1;
        int HELP = 2;
        int LOG_OUT = 3;
    }
}
