/*
 * Renders a list of business navigation entries as icon-and-label rows and opens the matching
 * screen when an icon is tapped. onCreateViewHolder inflates each row, and onBindViewHolder passes
 * the name at that position to the holder's bind, which picks the icon by matching the name text.
 * Clicks, in contrast, are dispatched by adapter position against the Buttons constants, so
 * itemNames must list entries in Buttons order for a tap to open the screen whose icon it shows.
 * Holders reach context through the enclosing adapter instance.
 */
package com.valbevel.android.ui.navigation;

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

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.home.HomeActivity;
import com.valbevel.android.ui.settings.SettingsActivity;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class StoreNavigationAdapter extends RecyclerView.Adapter<StoreNavigationAdapter.StoreNavigationViewHolder> {
    private static final String TAG = StoreNavigationAdapter.class.getName();

    /**
     * Kept as given; its size drives getItemCount and each entry's text selects the icon and
     * label.
     */
    private List<String> itemNames;
    /**
     * Used for inflating rows, loading resources and fonts, and as the launch context for every
     * screen opened on click.
     */
    private Context context;

    public StoreNavigationAdapter(Context context, List<String> itemNames) {
        this.context = context;
        this.itemNames = itemNames;
    }

    @Override
    public StoreNavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.list_store_navigation_item, parent, false);
        StoreNavigationViewHolder storeNavigationViewHolder = new StoreNavigationViewHolder(view);
        return storeNavigationViewHolder;

    }

    @Override
    public int getItemCount() {
        return itemNames.size();
    }

    @Override
    public void onBindViewHolder(StoreNavigationViewHolder holder, int position) {
        String name = itemNames.get(position);
        holder.bind(name);
    }

    /**
     * An inner, non-static class, so each holder uses the adapter's context field.
     */
    class StoreNavigationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.list_store_navigation_item_button) ImageView button;
        @Bind(R.id.list_store_navigation_item_text) AutofitTextView text;

        public StoreNavigationViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Only the icon listens for clicks; tapping the label does nothing.
            button.setOnClickListener(this);
        }

        public void bind(String name) {
            Resources resources = context.getResources();
            Drawable drawable = null;

            // Names must match exactly, case included; an unmatched name leaves drawable null,
            // which clears the icon.
            switch(name) {
                case "Store Profile":
                    // Only the profile icon gets CENTER_INSIDE scaling; the other cases leave the
                    // scale type as it is.
                    button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    drawable = resources.getDrawable(R.drawable.ic_store_profile);
                    break;
                case "Payouts":
                    drawable = resources.getDrawable(R.drawable.ic_business_payouts);
                    break;
                case "Transactions":
                    drawable = resources.getDrawable(R.drawable.ic_business_transaction);
                    break;
                case "Archived Messages":
                    drawable = resources.getDrawable(R.drawable.ic_business_archived_messages);
                    break;
                case "Help":
                    drawable = resources.getDrawable(R.drawable.ic_business_help);
                    break;
                case "Log Out":
                    drawable = resources.getDrawable(R.drawable.ic_business_logout);
                    break;


            }

            button.setImageDrawable(drawable);
            // Loads the Avenir Next typeface from the app's assets each time a row is bound.
            Typeface avenirNext = Typeface.createFromAsset(context.getAssets(), "fonts/Avenir_Next_Regular.ttf");
            text.setTypeface(avenirNext);
            text.setText(name);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current index, so a tap on row 2 opens
            // transactions whatever that row's label says; a position with no case, including
            // NO_POSITION (-1) during layout changes, does nothing.
            switch(getAdapterPosition()) {
                case Buttons.PROFILE:
                    // Opens browsing for the user id held by ApplicationController, with the flag
                    // passed through as true.
                    BrowseActivity.browseUser(context, ApplicationController.getInstance().getUserId_2(), true);
                    break;

                case Buttons.PAYOUTS:
                    SettingsActivity.startPaymentFragment(context);
                    break;

                case Buttons.TRANSACTIONS:
                    SettingsActivity.startPayoutFragment(context);
                    break;

                case Buttons.ARCHIVED_MESSAGES:
                    SettingsActivity.startArchivedMessagesFragment(context);
                    break;

                case Buttons.HELP:
                    SettingsActivity.startAboutFragment(context);
                    break;

                case Buttons.LOG_OUT:
                    // Logout is a static call and uses no context.
                    HomeActivity.logout();
                    break;
            }
        }
    }

    /**
     * Row indices used for click dispatch, listed in the same order as the icon cases in bind.
     */
    interface Buttons {
        int PROFILE = 0;
        int PAYOUTS = 1;
        int TRANSACTIONS = 2;
        int ARCHIVED_MESSAGES = 3;
        int HELP = 4;
        int LOG_OUT = 5;
    }
}
