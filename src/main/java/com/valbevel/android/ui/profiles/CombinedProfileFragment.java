/*
 * Shows a profile screen for a user or a business store: a header with picture, name, city and
 * counts, plus tab buttons that swap child fragments into one container. onCreate reads the id or
 * name arguments and builds a UserProfilePresenter. onCreateView binds views, attaches to the
 * presenter and opens the moments tab. The presenter passes the loaded User to showUser, which
 * fills the header and, for a profile opened by name, learns the id. mUser, userId and
 * isOwnProfile are shared by the handlers and decide which icon set shows and what each tab loads.
 */
package com.valbevel.android.ui.profiles;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.jobs.ui.UpdateProfileJob;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.User;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.map.MapStoreLocationActivity;
import com.valbevel.android.ui.order.OrderActivity;
import com.valbevel.android.ui.profiles.store.StoreTaggedMomentsFragment;
import com.valbevel.android.ui.profiles.user.UserProfilePresenter;
import com.valbevel.android.ui.settings.SettingsActivity;
import com.valbevel.android.ui.utils.TwitterUtils;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.bugsnag.android.Bugsnag;
import com.makeramen.roundedimageview.RoundedImageView;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Acts as the presenter's view: the presenter calls showUser and showUserStats, and the fragment
 * calls back into it to fetch, follow, flag and block.
 */
public class CombinedProfileFragment extends BaseFragment implements UserProfilePresenter.View {

    public static final String TAG = CombinedProfileFragment.class.getName();

    /**
     * Two icon sets: this one for someone else's profile and editIconsLayout for the user's own;
     * hideVisitingIcons and hideEditIcons keep exactly one of them visible.
     */
    @Bind(R.id.visiting_profile_icons_layout)
    RelativeLayout visitingIconsLayout;

    @Bind(R.id.own_profile_icons_layout)
    RelativeLayout editIconsLayout;

    @Bind(R.id.profile_imageview)
    RoundedImageView profileImageView;

    @Bind(R.id.profile_name_textview)
    TextView nameTextView;

    @Bind(R.id.profile_city_textview)
    TextView cityTextView;

    @Bind(R.id.profile_likes_textview)
    TextView likesTextView;

    @Bind(R.id.profile_followers_textview)
    TextView followersTextView;

    @Bind(R.id.profile_followings_textview)
    TextView followingsTextView;

    /**
     * The six tab buttons; the select methods mark exactly one of them selected at a time.
     */
    @Bind(R.id.heart_icon_imageview)
    ImageButton heartImageButton;

    @Bind(R.id.tagging_icon_imageview)
    ImageButton taggingImageButton;

    @Bind(R.id.instagram_icon_imageview)
    ImageButton instagramImageButton;

    @Bind(R.id.facebook_icon_imageview)
    ImageButton facebookImageButton;

    @Bind(R.id.twitter_icon_imageview)
    ImageButton twitterImageButton;

    @Bind(R.id.info_icon_imageview)
    ImageButton infoImageButton;

    /**
     * replaceFragment places the tabs' child fragments here.
     */
    @Bind(R.id.combined_profile_fragment_container)
    FrameLayout profileFragmentContainer;

    @Bind(R.id.store_location)
    ImageView storeLocation;

    @Bind(R.id.call_user)
    ImageView callUser;

    @Bind(R.id.chat_user)
    ImageView chatUser;

    @Bind(R.id.more_options)
    ImageView moreOptions;

    @Bind(R.id.settings_icon)
    ImageView settingsIcon;

    @Bind(R.id.follow_btn_toggle)
    ImageControlToggleButton followButton;

    /**
     * Created in onCreate, so it exists before onCreateView attaches this fragment to it.
     */
    private UserProfilePresenter presenter;

    /**
     * Null until the presenter first calls showUser; the Instagram, Facebook, Twitter, info and
     * call handlers return early while it is null.
     */
    private User mUser;

    /**
     * Zero means the id is not known yet: it is set from the arguments in onCreate, and for a
     * profile opened by name it is filled in by showUser from the loaded user.
     */
    private long userId;

    /**
     * True when userId equals the signed-in user's id from ApplicationController; passed into the
     * web-view tabs and used to decide whether the Twitter tab needs a login first.
     */
    private boolean isOwnProfile;

    /**
     * Argument keys are prefixed with the class name. Only USER_ID and USER (a user name) are read
     * back, in onCreate.
     */
    public interface Extras {
        String FACEBOOK = "CombinedProfileFragment.facebook";
        String USER = "CombinedProfileFragment.user";
        String USER_ID = "CombinedProfileFragment.userId";
        String IS_OWN_PROFILE = "CombinedProfileFragment.isOwnProfile";
        String INSTAGRAM = "CombinedProfileFragment.instagram";
        String TWITTER = "CombinedProfileFragment.twitter";
        String INFO = "CombinedProfileFragment.info";
    }

    /**
     * Stores only the id; onCreate later builds the presenter from it.
     */
    public static CombinedProfileFragment newInstance(long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong(Extras.USER_ID, userId);

        CombinedProfileFragment fragment = new CombinedProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The profile of an @name: the id is known once the profile has loaded. */
    public static CombinedProfileFragment newInstance(String userName) {
        // Reuses the id factory with 0 so USER_ID is always present, then adds the name to the
        // same arguments bundle.
        CombinedProfileFragment fragment = newInstance(0L);
        fragment.getArguments().putString(Extras.USER, userName);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.f_new_profile, container, false);
        // Must run before any bound field is used below; the fields stay set until onDestroyView
        // unbinds them.
        ButterKnife.bind(this, view);

        Log.i(TAG, "onCreateView");

        // Relies on onCreate having created the presenter, which the fragment lifecycle runs
        // before onCreateView.
        this.presenter.attachView(this);

        this.heartImageButton.setBackgroundResource(R.drawable.btn_like_profile);
        this.taggingImageButton.setBackgroundResource(R.drawable.btn_tagged_profile);
        this.instagramImageButton.setBackgroundResource(R.drawable.btn_instagram_profile);
        this.facebookImageButton.setBackgroundResource(R.drawable.btn_facebook_profile);
        this.twitterImageButton.setBackgroundResource(R.drawable.btn_twitter_profile);
        this.infoImageButton.setBackgroundResource(R.drawable.btn_info_profile);

        // Used by loginTwitter; onActivityResult recreates it if it is still null when a login
        // result arrives.
        this.client = new TwitterAuthClient();

        // The moments tab is the default, and its button is highlighted even when the id is
        // unknown; in that case showUser loads the tab once the id arrives.
        selectProfile();
        if (userId != 0) showMomentsProducts(userId);

        // For a profile opened by name, userId is still 0 here; showUser repeats this own-profile
        // check once the real id is known, but only to switch towards the own-profile layout.
        if (userId == ApplicationController.getInstance().getUserId_2()) {
            //Own profile
            hideVisitingIcons();
            followButton.setVisibility(View.GONE);
            isOwnProfile = true;
        } else {
            //Visiting a different profile
            hideEditIcons();
            followButton.setVisibility(View.VISIBLE);
            isOwnProfile = false;
        }

        return view;
    }

    /**
     * Uses this fragment's child fragment manager, so the findFragmentByTag lookups in the show
     * methods must use that same manager. Each tab switch adds a back-stack entry to it.
     */
    private void replaceFragment(BaseFragment fragment, String fragmentTag) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.combined_profile_fragment_container, fragment, fragmentTag)
                .addToBackStack(fragmentTag)
                .commit();
    }

    @Override
    public void showUser(User user) {

        this.mUser = user;
        // Only for a profile opened by name: takes the id from the loaded user, loads the moments
        // tab that onCreateView skipped, and switches to the own-profile layout if the id matches
        // the signed-in user. Otherwise the visiting layout set in onCreateView stays.
        if (userId == 0) {
            userId = user.realmGet$id();
            showMomentsProducts(userId);
            if (userId == ApplicationController.getInstance().getUserId_2()) {
                hideVisitingIcons();
                followButton.setVisibility(View.GONE);
                isOwnProfile = true;
            }
        }
        Store store = mUser.getStore();
        // The picture view's measured width at the time of this call, used for both sides of the
        // requested image size.
        int width = profileImageView.getWidth();
        String likes;
        String followers;
        String followings;
        // A business store shows its own name, address, counts and logo, and only this branch
        // makes the tagging tab visible; anything else shows the user's fields and hides tagging.
        if(store!=null && store.isBusiness()) {
            nameTextView.setText(store.realmGet$store_name());
            cityTextView.setText(store.realmGet$address1());
            // A null or empty count string becomes "0", so the bold span below always covers at
            // least one character; for example, a null likes string is shown as a bold "0".
            likes = StringUtils.isNotNullOrEmpty(store.realmGet$totalLikesString()) ? store.realmGet$totalLikesString() : "0";
            followers = StringUtils.isNotNullOrEmpty(store.realmGet$totalFollowersString())? store.realmGet$totalFollowersString() : "0";
            followings = StringUtils.isNotNullOrEmpty(store.realmGet$totalFollowingString())? store.realmGet$totalFollowingString(): "0";
            SpannableStringBuilder sb = new SpannableStringBuilder(likes);
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, likes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            likesTextView.setText(sb);
            sb = new SpannableStringBuilder(followers);
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, followers.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            followersTextView.setText(sb);
            sb = new SpannableStringBuilder(followings);
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, followings.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            followingsTextView.setText(sb);
            taggingImageButton.setVisibility(View.VISIBLE);

            // Picasso loads the resized URL into the round picture view and shows the loading
            // circle both while loading and on error.
            com.squareup.picasso.Picasso.with(getContext())
                    .load(Resize.of(store.realmGet$logo())
                            .resize(width, width )

                            .build())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.shape_circle_loading)
                    .error(R.drawable.shape_circle_loading)
                    .into(profileImageView);

        } else {
            nameTextView.setText(user.getName());
            cityTextView.setText(user.getCity());
            likes = StringUtils.isNotNullOrEmpty(user.realmGet$totalLikesString()) ? user.realmGet$totalLikesString() : "0";
            followers = StringUtils.isNotNullOrEmpty(user.realmGet$totalFollowersString())? user.realmGet$totalFollowersString() : "0";
            followings = StringUtils.isNotNullOrEmpty(user.realmGet$totalFollowingsString())? user.realmGet$totalFollowingsString(): "0";
            SpannableStringBuilder sb = new SpannableStringBuilder(likes);
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, likes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            likesTextView.setText(sb);
            sb = new SpannableStringBuilder(followers);
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, followers.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            followersTextView.setText(sb);
            sb = new SpannableStringBuilder(followings);
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, followings.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            followingsTextView.setText(sb);
            taggingImageButton.setVisibility(View.GONE);

            com.squareup.picasso.Picasso.with(getContext())
                    .load(Resize.of(user.getPicture())
                            .resize(width, width)
                            .build())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.shape_circle_loading)
                    .error(R.drawable.shape_circle_loading)
                    .into(profileImageView);
        }
        // On another user's profile, marks the follow button checked if any follower entry carries
        // the signed-in user's id, using setCheckedSilent rather than a click, and stops at the
        // first match. This method sets the button checked but does not clear it.
        if (mUser.realmGet$id()!=ApplicationController.getInstance().getUserId_2() && mUser.realmGet$followers()!=null) {
            for(int i = 0; i < mUser.realmGet$followers().size(); i++) {
                if(mUser.realmGet$followers().get(i).getFollowerId() == ApplicationController.getInstance().getUserId_2()) {

                    followButton.setCheckedSilent(true);
                    break;
                }
            }
        }
    }

    @Override
    public void showLoader() {
    }

    @Override
    public void alertError() {
    }

    @OnClick(R.id.profile_followers_textview)
    public void onFollowersClicked() {
        // Opens the follower list for userId, which is still 0 if the profile was opened by name
        // and has not loaded yet.
        BrowseActivity.browseFollowers(getActivity(), userId);
    }

    @OnClick(R.id.follow_btn_toggle)
    public void onFollowClicked(ImageControlToggleButton button) {
        // Sends the state the button is about to take: an unchecked button requests following
        // (true), and manualToggle then flips the button to match.
        presenter.followUser(userId, !button.isChecked());
        button.manualToggle();
    }

    @OnClick(R.id.heart_icon_imageview)
    public void onProfileSelected() {
        // Shows the moments tab and highlights its button; each other tab handler pairs a show
        // call with a select call in the same way.
        showMomentsProducts(userId);
        selectProfile();
    }

    @OnClick(R.id.tagging_icon_imageview)
    public void onTaggingSelected() {

        // Reads the store id from mUser, so it assumes showUser has loaded a user with a store;
        // the tagging button is made visible only in that case.
        showTaggedMoments(mUser.getStore().realmGet$id());
        selectTagging();
    }

    @OnClick(R.id.instagram_icon_imageview)
    public void onInstagramSelected() {
        if (mUser == null) return;
        showInstagram();
        selectInstagram();
    }

    @OnClick(R.id.facebook_icon_imageview)
    public void onFacebookSelected() {
        if (mUser == null) return;
        showFacebook();
        selectFacebook();
    }

    @OnClick(R.id.twitter_icon_imageview)
    public void onTwitterSelected() {
        if (mUser == null) return;
        // Only the own profile needs a Twitter session. Without one, loginTwitter opens the tab
        // from its success callback, while the button is highlighted right away.
        if (isOwnProfile) {
            if (!TwitterUtils.isLoggedIn()) {
                loginTwitter();
            } else {
                showTwitter();
            }
        } else {
            showTwitter();
        }
        selectTwitter();
    }

    @OnClick(R.id.info_icon_imageview)
    public void onInfoSelected() {
        if (mUser == null) return;
        showInfo();
        selectInfo();
    }

    @OnClick(R.id.settings_icon)
    public void profileSettings(){
        CombinedSettingsActivity.startSettingsActivity(getContext());
    }

    private void showMomentsProducts(long userId) {
        // Each show method first looks up its tab's fragment by tag in the child fragment manager
        // and reuses it if found, so a reused moments fragment keeps the id it was created with.
        UserResourcesFragment fragment = (UserResourcesFragment) getChildFragmentManager().findFragmentByTag(UserResourcesFragment.TAG);

        fragment = (fragment == null) ? UserResourcesFragment.newInstance(userId) : fragment;

        replaceFragment(fragment, UserResourcesFragment.TAG);
    }

    private void showTaggedMoments(long storeId) {
        StoreTaggedMomentsFragment fragment = (StoreTaggedMomentsFragment) getChildFragmentManager().findFragmentByTag(StoreTaggedMomentsFragment.TAG);

        fragment = (fragment == null) ? StoreTaggedMomentsFragment.newInstance(storeId) : fragment;
        replaceFragment(fragment, StoreTaggedMomentsFragment.TAG);
    }

    private void showInstagram() {
        InstagramWebViewFragment fragment = (InstagramWebViewFragment) getChildFragmentManager().findFragmentByTag(InstagramWebViewFragment.TAG);

        // A reused fragment keeps the isOwnProfile flag and handle it was created with; only the
        // info tab refreshes its address on reuse.
        fragment = (fragment == null) ? InstagramWebViewFragment.newInstance(isOwnProfile, mUser.getInstagram()) : fragment;

        replaceFragment(fragment, InstagramWebViewFragment.TAG);
    }

    private void showFacebook() {
        FacebookWebViewFragment fragment = (FacebookWebViewFragment) getChildFragmentManager().findFragmentByTag(FacebookWebViewFragment.TAG);

        fragment = (fragment == null) ? FacebookWebViewFragment.newInstance(isOwnProfile, mUser.getFacebook()) : fragment;

        replaceFragment(fragment, FacebookWebViewFragment.TAG);
    }

    private void showTwitter() {
        TwitterWebViewFragment fragment = (TwitterWebViewFragment) getChildFragmentManager().findFragmentByTag(TwitterWebViewFragment.TAG);

        fragment = (fragment == null) ? TwitterWebViewFragment.newInstance(isOwnProfile, mUser.getTwitter()) : fragment;

        replaceFragment(fragment, TwitterWebViewFragment.TAG);
    }

    private void showInfo() {
        InfoWebViewFragment fragment = (InfoWebViewFragment) getChildFragmentManager().findFragmentByTag(InfoWebViewFragment.TAG);

        // For a business store the info tab shows the store's external URL, otherwise the user's;
        // a reused fragment receives the current URL through setUrl.
        if (fragment == null) {
            if(mUser.getStore() != null && mUser.getStore().isBusiness()){
                fragment = InfoWebViewFragment.newInstance(isOwnProfile, mUser.getStore().realmGet$externalURL());
            }else {
                fragment = InfoWebViewFragment.newInstance(isOwnProfile, mUser.realmGet$externalURL());
            }
        } else {
            if(mUser.getStore() != null && mUser.getStore().isBusiness()){
                fragment.setUrl(mUser.getStore().realmGet$externalURL());
            } else {
                fragment.setUrl(mUser.realmGet$externalURL());
            }
        }
        replaceFragment(fragment, InfoWebViewFragment.TAG);
    }

    /**
     * Each select method sets selected on exactly one of the six tab buttons and clears the other
     * five.
     */
    private void selectProfile() {
        heartImageButton.setSelected(true);
        taggingImageButton.setSelected(false);
        instagramImageButton.setSelected(false);
        facebookImageButton.setSelected(false);
        twitterImageButton.setSelected(false);
        infoImageButton.setSelected(false);
    }

    private void selectTagging() {
        heartImageButton.setSelected(false);
        taggingImageButton.setSelected(true);
        instagramImageButton.setSelected(false);
        facebookImageButton.setSelected(false);
        twitterImageButton.setSelected(false);
        infoImageButton.setSelected(false);
    }

    private void selectInstagram() {
        heartImageButton.setSelected(false);
        taggingImageButton.setSelected(false);
        instagramImageButton.setSelected(true);
        facebookImageButton.setSelected(false);
        twitterImageButton.setSelected(false);
        infoImageButton.setSelected(false);
    }

    private void selectFacebook() {
        heartImageButton.setSelected(false);
        taggingImageButton.setSelected(false);
        instagramImageButton.setSelected(false);
        facebookImageButton.setSelected(true);
        twitterImageButton.setSelected(false);
        infoImageButton.setSelected(false);
    }

    private void selectTwitter() {
        heartImageButton.setSelected(false);
        taggingImageButton.setSelected(false);
        instagramImageButton.setSelected(false);
        facebookImageButton.setSelected(false);
        twitterImageButton.setSelected(true);
        infoImageButton.setSelected(false);
    }

    private void selectInfo() {
        heartImageButton.setSelected(false);
        taggingImageButton.setSelected(false);
        instagramImageButton.setSelected(false);
        facebookImageButton.setSelected(false);
        twitterImageButton.setSelected(false);
        infoImageButton.setSelected(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the Twitter login flow
        if (requestCode == 140) {
            // The client is normally created in onCreateView; creating it here keeps the forward
            // from failing if that has not happened.
            if (client == null) {
                client = new TwitterAuthClient();
            }
            // TwitterAuthClient completes the pending authorize call, which then runs the success
            // or failure callback given in loginTwitter.
            client.onActivityResult(requestCode, resultCode, data);
        }
    }

    private TwitterAuthClient client;

    private void addTwitterToProfile() {
        // After a login, asks Twitter for the current session's account and queues a background
        // UpdateProfileJob with the twitter.com profile address built from its screen name; a
        // failed request does nothing.
        TwitterUtils.getTwitterApiClient().getAccountService().verifyCredentials(true, false).enqueue(new Callback<com.twitter.sdk.android.core.models.User>() {
            @Override
            public void success(com.twitter.sdk.android.core.Result<com.twitter.sdk.android.core.models.User> result) {
                com.twitter.sdk.android.core.models.User response = result.data;
                ApplicationController app = ApplicationController.getInstance();
                String screenName = response.screenName;
                app.getJobManager().addJobInBackground(new UpdateProfileJob("https://twitter.com/" + screenName, 1));
            }

            @Override
            public void failure(com.twitter.sdk.android.core.TwitterException e) {
            }
        });
    }

    private void loginTwitter() {
        // Starts the Twitter login from the host activity. On success it adds the account to the
        // profile and shows the tab; on failure it reports the error to Bugsnag and leaves the tab
        // unchanged.
        client.authorize(getActivity(), new Callback<TwitterSession>() {
            @Override
            public void success(com.twitter.sdk.android.core.Result<TwitterSession> userResult) {
                addTwitterToProfile();
                showTwitter();
            }

            @Override
            public void failure(com.twitter.sdk.android.core.TwitterException e) {
                Bugsnag.notify(e);
            }
        });
    }

    @OnClick(R.id.store_location)
    public void showLocation(){
        // Picks a location in this order: the user's single store, then the first entry of the
        // stores list, otherwise a toast. chatUser uses the same order for the store id.
        if(mUser.realmGet$store()!=null) {
            MapStoreLocationActivity.startActivity(getActivity(), mUser.realmGet$store().realmGet$location().toLatLng(), mUser.realmGet$store().realmGet$address1(), mUser.realmGet$store().realmGet$address2());
        }else if(mUser.realmGet$stores()!=null && mUser.realmGet$stores().size()>0){
            MapStoreLocationActivity.startActivity(getActivity(), mUser.realmGet$stores().get(0).realmGet$location().toLatLng(), mUser.realmGet$stores().get(0).realmGet$address1(), mUser.realmGet$stores().get(0).realmGet$address2());
        }else {
            Toast.makeText(getActivity(), "Location not available", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.call_user)
    public void callUser(){
        if (mUser == null) return;
        // A null or empty phone number shows a toast instead of dialing.
        if(StringUtils.isNotNullOrEmpty(mUser.getPhoneNumber())) {
            IntentUtils.dialPhoneNumber(getActivity(), mUser.getPhoneNumber());
        }else{
            Toast.makeText(getActivity(), "The owner hasn't added a phone number yet", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.chat_user)
    public void chatUser(){

        // Captures the chat button's on-screen position first; its y coordinate, pos[1], is handed
        // to OrderActivity.start.
        int[] pos = new int[2];
        chatUser.getLocationOnScreen(pos);
        OrderIdentifier orderIdentifier = null;
        if(mUser.realmGet$store()!=null) {
            // The order is keyed by the signed-in user's id and the store's id; if no store is
            // found it stays null and a toast is shown instead.
            orderIdentifier = new OrderIdentifier(ApplicationController.getInstance().getUserId_2(),
                    mUser.realmGet$store().realmGet$id());
        }else if(mUser.realmGet$stores()!=null && mUser.realmGet$stores().size()>0){
            orderIdentifier = new OrderIdentifier(ApplicationController.getInstance().getUserId_2(),
                    mUser.realmGet$stores().get(0).realmGet$id());
        }
        if(orderIdentifier != null) {
            OrderActivity.start(getActivity(), orderIdentifier, pos[1]);
        }else {
            Toast.makeText(getActivity(), "Store id not found", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.more_options)
    public void showPopup(View v){
        // The popup is anchored on the clicked more-options view.
        PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returns true for report, block and cancel so the menu treats them as handled,
                // and false for any other item; only report and block show a toast.
                boolean actionPerformed = true;
                String displayMessage = null;
                switch (item.getItemId()) {
                    case R.id.report_user:
                        presenter.flagUser(mUser.realmGet$id());
                        displayMessage = "The user has been reported to the Admin.";

                        break;
                    case R.id.block_user:
                        presenter.blockUser(mUser.realmGet$id());
                        displayMessage = "The user has been blocked.";
                        break;
                    case R.id.cancel_action:

                        break;
                        default:
                            actionPerformed = false;
                }
                if(actionPerformed && displayMessage!=null) {
                    Toast.makeText(getContext(), displayMessage, Toast.LENGTH_SHORT).show();
                }
                return actionPerformed;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_combined_store, popup.getMenu());
        popup.show();
    }

    @OnClick(R.id.edit_profile_textview)
    public void editProfile() {
        // Passes mUser, which is null if the profile has not loaded yet.
        SettingsActivity.startProfileFragment(getContext(), mUser);
    }

    @OnClick(R.id.text_invite_friends)
    public void inviteFriends() {
        IntentUtils.shareApp(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, tells the presenter to resume and then to fetch again with false as the
        // argument; onPause mirrors only the first call.
        presenter.onResume();
        presenter.fetch(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the presenter is destroyed later, in onDestroy.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getLong returns 0 when USER_ID is absent, which this class treats as an unknown id.
            userId = getArguments().getLong(Extras.USER_ID);
        }
        // The presenter receives the id and the name stored under USER, which is null when there
        // are no arguments or no name was given.
        this.presenter = new UserProfilePresenter(userId, getArguments() == null ? null : getArguments().getString(Extras.USER));
        // Inside BrowseActivity, hides that activity's base toolbar if it is present.
        if (getActivity() instanceof BrowseActivity) {
            Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.base_toolbar);
            if (toolbar != null) {
                toolbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used for the own profile: shows the edit icon set and hides the visiting one; hideEditIcons
     * does the reverse.
     */
    public void hideVisitingIcons() {
        visitingIconsLayout.setVisibility(View.GONE);
        editIconsLayout.setVisibility(View.VISIBLE);
    }

    public void hideEditIcons() {
        visitingIconsLayout.setVisibility(View.VISIBLE);
        editIconsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showUserStats(int likes, int followers) {
        // Overwrites the bold counts from showUser with plain text, so likes 12 and followers 3
        // become "12 Likes" and "3 Followers"; the followings count is left unchanged.
        String followStr = followers + " Followers";
        followersTextView.setText(followStr);
        String likesStr = likes + " Likes";
        likesTextView.setText(likesStr);
    }
}
