/*
 * Shows a vertical menu of user actions, one row per name in the supplied list. onBindViewHolder
 * hands each name to its holder, which picks an icon by matching the exact name text and applies a
 * font asset. A tap is routed by the row's adapter position, not by its name, to an activity or
 * fragment launcher or to logout. The list order must therefore follow the Buttons constants for
 * the icon and the action of a row to agree.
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
import com.valbevel.android.ui.social.FacebookFriendsActivity;
import com.valbevel.android.ui.social.FindContactsActivity;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class UserNavigationAdapter extends RecyclerView.Adapter<UserNavigationAdapter.UserNavigationViewHolder> {

    private static final String TAG = UserNavigationAdapter.class.getName();

    /**
     * Row positions that onClick compares with getAdapterPosition. For example, whatever text sits
     * at index 8 triggers logout, even when it is not "Log Out".
     */
    interface Buttons {
        int PROFILE = 0;
        int LINK_SOCIAL_MEDIA = 1;
        int ARCHIVED_MESSAGES = 2;
        int LIKED = 3;
        int REFER_A_FRIEND = 4;
        int FIND_FACEBOOK_FRIENDS = 5;
        int CONTACTS = 6;
        int HELP = 7;
        int LOG_OUT = 8;
    }

    private Context context;
    /**
     * The caller's list is kept by reference, so getItemCount and onBindViewHolder read its
     * current contents; changing it later needs the matching notify call.
     */
    private List<String> itemNames;

    public UserNavigationAdapter(Context context, List<String> itemNames){
        this.context = context;
        this.itemNames = itemNames;
    }

    @Override
    public UserNavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_user_navigation_item, parent, false);

        return new UserNavigationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return itemNames.size();
    }

    @Override
    public void onBindViewHolder(UserNavigationViewHolder holder, int position) {
        String itemName = itemNames.get(position);
        holder.bind(itemName);
    }

    /**
     * The holder is a non-static inner class so that bind and onClick can reach the adapter's
     * context.
     */
    class UserNavigationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.list_user_navigation_item_button) ImageView button;
        @Bind(R.id.list_user_navigation_item_text) AutofitTextView text;

        public UserNavigationViewHolder(View itemView) {
            super(itemView);
            // Fields must be bound before the listener is attached, because button is null until
            // ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            button.setOnClickListener(this);
        }

        public void bind(String itemName) {
            Resources resources = context.getResources();
            Drawable buttonDrawable = null;
            // Java's string switch matches exact case and spelling and throws NullPointerException
            // on a null name. A name that matches no case leaves buttonDrawable null, which clears
            // the icon.
            switch(itemName) {
                case "Profile" :
                    // Only this case sets a scale type and nothing resets it, so a recycled holder
                    // that once showed "Profile" keeps CENTER_INSIDE for whatever name it gets
                    // next.
                    button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    buttonDrawable = resources.getDrawable(R.drawable.ic_user_profile);
                    break;
                case "Link Social Media" :
                    buttonDrawable = resources.getDrawable(R.drawable.ic_personal_link_social_media);
                    break;
                case "Archived Messages" :
                    buttonDrawable = resources.getDrawable(R.drawable.ic_personal_archived_messages);
                    break;
                case "Liked" :
                    buttonDrawable = resources.getDrawable(R.drawable.ic_personal_posts_liked);
                    break;
                case "Refer a Friend" :
                    buttonDrawable = resources.getDrawable(R.drawable.ic_personal_refer_a_friend);
                    break;
                case "Facebook Friends" :
                    buttonDrawable = resources.getDrawable(R.drawable.ic_personal_find_facebook_friends);
                    break;
                case "Contacts" :
                    buttonDrawable = resources.getDrawable(R.drawable.ic_personal_find_friends);
                    break;
                case "Help" :
                    buttonDrawable = resources.getDrawable(R.drawable.ic_personal_help);
                    break;
                case "Log Out" :
                    buttonDrawable = resources.getDrawable(R.drawable.ic_personal_log_out);
                    break;
            }
            button.setImageDrawable(buttonDrawable);
            // The font is loaded from assets again on every bind; the path must exist in the app's
            // assets folder.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Avenir_Next_Regular.ttf");
            text.setTypeface(typeface);
            text.setText(itemName);
        }

        @Override
        public void onClick(View v) {
            // When the holder is detached, getAdapterPosition returns NO_POSITION (-1). That
            // value, and any position above 8, matches no case, so the tap does nothing.
            switch (getAdapterPosition()) {
                case Buttons.PROFILE:
                    // Opens the browse screen for the current user's id, taken from the
                    // application singleton.
                    BrowseActivity.browseUser(context,
                            ApplicationController.getInstance().getUserId_2(),
                            false);
                    break;
                case Buttons.LINK_SOCIAL_MEDIA:
                    SettingsActivity.startLinkedAccountsFragment(context);
                    break;
                case Buttons.ARCHIVED_MESSAGES:
                    SettingsActivity.startArchivedMessagesFragment(context);
                    break;
                case Buttons.LIKED:
                    SettingsActivity.startLikesFragment(context);
                    break;
                case Buttons.REFER_A_FRIEND:
                    SettingsActivity.startReferral(context);
                    break;
                case Buttons.FIND_FACEBOOK_FRIENDS:
                    FacebookFriendsActivity.startFacebookFriendsActivity(context);
                    break;
                case Buttons.CONTACTS:
                    FindContactsActivity.startFindContactsActivity(context);
                    break;
                case Buttons.HELP:
                    SettingsActivity.startAboutFragment(context);
                    break;
                case Buttons.LOG_OUT:
                    // Logout is a static call that takes no context.
                    HomeActivity.logout();
                    break;
            }
        }
    }
}
