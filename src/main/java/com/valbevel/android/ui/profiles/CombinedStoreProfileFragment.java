/*
 * Shows one store's profile: a header with logo, name, address and bold counts, and a row of six
 * tab buttons that swap a child fragment into the container below. The store comes from the
 * arguments or, when none was given, from a background GetStoreJob whose GetStoreApiEvent reaches
 * onGetStoreJobFinished. Either path ends in fillProfileDetails. That method fills the header,
 * picks the first tab from the claimed flag and showInfoFirst, and chooses the own or visiting
 * icon row by comparing the store's owner with the current user. Each tab handler pairs a show
 * method, which replaces the child fragment, with a select method that marks exactly one button
 * selected. The remaining buttons open the map, chat (after login), the dialer, settings, the
 * claim flow, or a report/block popup backed by CardsPresenter.
 */
package com.valbevel.android.ui.profiles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.valbevel.android.infrastructure.events.api.core.GetStoreApiEvent;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.jobs.ui.core.GetStoreJob;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Store;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.map.MapStoreLocationActivity;
import com.valbevel.android.ui.order.OrderActivity;
import com.valbevel.android.ui.profiles.store.StoreActivity;
import com.valbevel.android.ui.profiles.store.StoreTaggedMomentsFragment;
import com.valbevel.android.ui.settings.SettingsActivity;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

public class CombinedStoreProfileFragment extends BaseFragment {
  /**
   * The full class name, used as the log tag.
   */
  public static final String TAG = CombinedStoreProfileFragment.class.getName();

  @Bind(R.id.visiting_profile_icons_layout) RelativeLayout visitingIconsLayout;
  @Bind(R.id.own_profile_icons_layout) RelativeLayout editIconsLayout;
  @Bind(R.id.profile_imageview) RoundedImageView profileImageView;
  @Bind(R.id.profile_name_textview) TextView nameTextView;
  @Bind(R.id.profile_address_textview) TextView addressTextView;
  @Bind(R.id.profile_likes_textview) TextView likesTextView;
  /**
   * Reads the store's owner, so it relies on store having been set by the arguments or by the
   * fetch result.
   */
  @OnClick(R.id.profile_followers_textview) public void onFollowersClicked() {
    BrowseActivity.browseFollowers(getActivity(), store.realmGet$user_id());
  }
  @Bind(R.id.profile_followers_textview) TextView followersTextView;
  @Bind(R.id.profile_followings_textview) TextView followingsTextView;
  @Bind(R.id.heart_icon_imageview) ImageButton heartImageButton;
  @Bind(R.id.tagging_icon_imageview) ImageButton taggingImageButton;
  @Bind(R.id.instagram_icon_imageview) ImageButton instagramImageButton;
  @Bind(R.id.facebook_icon_imageview) ImageButton facebookImageButton;
  @Bind(R.id.twitter_icon_imageview) ImageButton twitterImageButton;
  @Bind(R.id.info_icon_imageview) ImageButton infoImageButton;
  @Bind(R.id.combined_profile_fragment_container) FrameLayout profileFragmentContainer;
  @Bind(R.id.store_location) ImageView storeLocation;
  @Bind(R.id.chat_user) ImageView chatUser;
  @Bind(R.id.more_options) ImageView moreOptions;
  @Bind(R.id.settings_icon) ImageView settingsIcon;
  @Bind(R.id.claim_text) TextView claimTextView;
  @Bind(R.id.follow_btn_toggle) ImageControlToggleButton followButton;

  /**
   * Null until the arguments or a successful fetch supply it; most handlers and every show method
   * read it.
   */
  private Store store;
  /**
   * Only used to fetch the store when the arguments carry none.
   */
  private int storeId;
  /**
   * Set by fillProfileDetails and passed to the web view tabs; false until the first fill.
   */
  private boolean isOwnProfile;
  /**
   * Only consulted for unclaimed stores, to open the info tab instead of tagged moments.
   */
  private boolean showInfoFirst;

  /**
   * Created in onCreate and used only by the popup's report and block actions.
   */
  private CardsPresenter presenter;

  /**
   * The store may be null; onCreate then fetches it by storeUserId, which is stored under the
   * STORE_ID key.
   */
  public static CombinedStoreProfileFragment newInstance(final Store store, final int storeUserId,
      final boolean showInfoFirst) {
    final Bundle args = new Bundle();

    args.putInt(Extras.STORE_ID, storeUserId);
    args.putParcelable(Extras.STORE, store);
    args.putBoolean(Extras.SHOW_INFO_FIRST, showInfoFirst);

    final CombinedStoreProfileFragment fragment = new CombinedStoreProfileFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == RequestCodes.AUTH && resultCode == Activity.RESULT_OK) {
      startChat();
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without arguments, store stays null and storeId stays 0, so the fetch below asks for id 0.
    if (getArguments() != null) {
      store = getArguments().getParcelable(Extras.STORE);
      storeId = getArguments().getInt(Extras.STORE_ID);
      showInfoFirst = getArguments().getBoolean(Extras.SHOW_INFO_FIRST);
    }

    if (store == null) {
      // The result arrives later as a GetStoreApiEvent in onGetStoreJobFinished; nothing here
      // waits for it.
      ApplicationController.getInstance().getJobManager().addJobInBackground(new GetStoreJob(true, storeId));
    }

    // The toolbar is hidden only when the host is BrowseActivity and that activity has a view with
    // this id.
    if (getActivity() instanceof BrowseActivity) {
      final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.base_toolbar);
      if (toolbar != null) {
        toolbar.setVisibility(View.GONE);
      }
    }

    presenter = new CardsPresenter();
  }

  @Override public View onCreateView(
      final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    final View view = inflater.inflate(R.layout.f_combined_store_profile, container, false);
    // Binding has to come first, because every bound field below is null until it runs.
    ButterKnife.bind(this, view);
    Log.i(TAG, "onCreateView");
    heartImageButton.setBackgroundResource(R.drawable.btn_like_profile);
    taggingImageButton.setBackgroundResource(R.drawable.btn_tagged_profile);
    instagramImageButton.setBackgroundResource(R.drawable.btn_instagram_profile);
    facebookImageButton.setBackgroundResource(R.drawable.btn_facebook_profile);
    twitterImageButton.setBackgroundResource(R.drawable.btn_twitter_profile);
    infoImageButton.setBackgroundResource(R.drawable.btn_info_profile);
    // With a store from the arguments, the header is filled now; otherwise the visiting row is
    // shown until the fetch result fills it in.
    if (store != null) {
      fillProfileDetails();
    } else {
      hideEditIcons();
    }
    return view;
  }

  /**
   * The two icon rows are exclusive: each of these methods makes one VISIBLE and the other GONE.
   */
  public void hideEditIcons() {
    visitingIconsLayout.setVisibility(View.VISIBLE);
    editIconsLayout.setVisibility(View.GONE);
  }

  public void hideVisitingIcons() {
    visitingIconsLayout.setVisibility(View.GONE);
    editIconsLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Requires bound views and a non-null store; it is called from onCreateView and from the fetch
   * result.
   */
  private void fillProfileDetails() {
    String totalLikes;
    String totalFollowers;
    String totalFollowing;
    // We populate the name and address of the store.
    nameTextView.setText(store.realmGet$store_name());
    addressTextView.setText(store.realmGet$address1());

    // Set the image of the store
    Picasso.with(getContext())
        .load(Resize.of(store.realmGet$logo()).high().build())
        .fit()
        .centerCrop()
        .placeholder(R.drawable.shape_circle_loading)
        .error(R.drawable.shape_circle_loading)
        .into(profileImageView);

    // We set the amount of likes, followers and followings
    totalLikes =
        StringUtils.isNotNullOrEmpty(store.realmGet$totalLikesString()) ? store.realmGet$totalLikesString() : "0";
    totalFollowers =
        StringUtils.isNotNullOrEmpty(store.realmGet$totalFollowersString())
            ? store.realmGet$totalFollowersString()
            : "0";
    totalFollowing =
        StringUtils.isNotNullOrEmpty(store.realmGet$totalFollowingString())
            ? store.realmGet$totalFollowingString()
            : "0";
    // The bold span covers the whole string, e.g. "128" gets a span from 0 to 3.
    SpannableStringBuilder spannable = new SpannableStringBuilder(totalLikes);
    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, totalLikes.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    likesTextView.setText(spannable);
    SpannableStringBuilder spannable2 = new SpannableStringBuilder(totalFollowers);
    spannable2.setSpan(new StyleSpan(Typeface.BOLD), 0, totalFollowers.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    followersTextView.setText(spannable2);
    SpannableStringBuilder spannable3 = new SpannableStringBuilder(totalFollowing);
    spannable3.setSpan(new StyleSpan(Typeface.BOLD), 0, totalFollowing.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    followingsTextView.setText(spannable3);

    // Unclaimed stores lose the social tabs and chat and gain the claim link. The first tab is
    // tagged moments by store id, or info when showInfoFirst is set.
    if (!store.realmGet$claimed()) {
      // We will make invisible the Social Media buttons that are not going to be used in this view
      facebookImageButton.setVisibility(View.GONE);
      instagramImageButton.setVisibility(View.GONE);
      twitterImageButton.setVisibility(View.GONE);
      // We make visible the claim call to action
      claimTextView.setVisibility(View.VISIBLE);
      // We hide the chat icon
      chatUser.setVisibility(View.GONE);
      if (!showInfoFirst) {
        selectTagging();
        showTaggedMoments(store.realmGet$id());
      } else {
        selectInfo();
        showInfo();
      }
    } else {
      // Only makes the follow button visible, for a claimed store owned by someone else; nothing
      // here hides it.
      if (store.realmGet$user_id() != ApplicationController.getInstance().getUserId_2()) {
        followButton.setVisibility(View.VISIBLE);
      }
      selectProfile();
      showResources();
    }

    // Show or Hide icons of the fragment
    if (store.realmGet$user_id() == ApplicationController.getInstance().getUserId_2()) {
      hideVisitingIcons();
      isOwnProfile = true;
    } else {
      hideEditIcons();
      isOwnProfile = false;
    }
  }

  /**
   * Each tab handler shows the content first, then updates which button is selected.
   */
  @OnClick(R.id.heart_icon_imageview) public void onProfileSelected() {
    showResources();
    selectProfile();
  }

  @OnClick(R.id.tagging_icon_imageview) public void onTaggingSelected() {
    showTaggedMoments(store.realmGet$id());
    selectTagging();
  }

  /**
   * The social and info handlers return early while the store hasn't loaded yet.
   */
  @OnClick(R.id.instagram_icon_imageview) public void onInstagramSelected() {
    if (store == null) {
      return;
    }
    showInstagram();
    selectInstagram();
  }

  @OnClick(R.id.facebook_icon_imageview) public void onFacebookSelected() {
    if (store == null) {
      return;
    }
    showFacebook();
    selectFacebook();
  }

  @OnClick(R.id.twitter_icon_imageview) public void onTwitterSelected() {
    if (store == null) {
      return;
    }
    showTwitter();
    selectTwitter();
  }

  @OnClick(R.id.info_icon_imageview) public void onInfoSelected() {
    if (store == null) {
      return;
    }
    showInfo();
    selectInfo();
  }

  @OnClick(R.id.edit_profile_textview) public void editProfile() {
    SettingsActivity.startProfileFragment(getContext());
  }

  @OnClick(R.id.settings_icon) public void profileSettings() {
    CombinedSettingsActivity.startSettingsActivity(getContext());
  }

  /**
   * Passes the store's coordinates and both address lines to the map screen; a toast is shown when
   * no store is loaded.
   */
  @OnClick(R.id.store_location) public void showLocation() {
    if (store != null) {
      MapStoreLocationActivity.startActivity(getActivity(), store.realmGet$location().toLatLng(),
          store.realmGet$address1(), store.realmGet$address2());
    } else {
      Toast.makeText(getActivity(), "Location not available", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * A logged-out user is sent to AuthActivity for a result, and onActivityResult continues with
   * startChat on success.
   */
  @OnClick(R.id.chat_user) public void chatUser() {
    if (!ApplicationController.getInstance().isLoggedIn()){
      startActivityForResult(new Intent(getActivity(), AuthActivity.class), RequestCodes.AUTH);
    } else {
      startChat();
    }
  }

  /**
   * Reads the chat icon's on-screen position and passes its y coordinate (chatLocation[1]) to
   * OrderActivity, along with an OrderIdentifier built from the current user id and the store id.
   */
  private void startChat() {
    int[] chatLocation = new int[2];
    chatUser.getLocationOnScreen(chatLocation);
    final OrderIdentifier identifier =
        new OrderIdentifier(ApplicationController.getInstance().getUserId_2(), store.realmGet$id());
    if (identifier != null) {
      OrderActivity.start(getActivity(), identifier, chatLocation[1]);
    } else {
      Toast.makeText(getActivity(), "Store id not found", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Dials the business phone when one is set, and shows a toast when it is null or empty.
   */
  @OnClick(R.id.call_user) public void callUser() {
    if (store == null) {
      return;
    }
    if (StringUtils.isNotNullOrEmpty(store.realmGet$businessPhone())) {
      IntentUtils.dialPhoneNumber(getActivity(), store.realmGet$businessPhone());
    } else {
      Toast.makeText(getActivity(), "The owner hasn't added a phone number yet", Toast.LENGTH_SHORT)
          .show();
    }
  }

  /**
   * The popup is anchored at the tapped view, and both the report and block actions act on the
   * store id. Cancel returns true to consume the click; any other item returns false, leaving it
   * unhandled.
   */
  @OnClick(R.id.more_options) public void showPopup(View v) {
    PopupMenu popup = new PopupMenu(getActivity(), v);
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
          case R.id.report_user:
            presenter.flagUser(store.realmGet$id());
            Toast.makeText(getContext(), "The user has been report to the Admin.", Toast.LENGTH_SHORT)
                .show();

            return true;
          case R.id.block_user:
            presenter.blockUser(store.realmGet$id());
            Toast.makeText(getContext(), "The user has been blocked.", Toast.LENGTH_SHORT).show();

            return true;
          case R.id.cancel_action:
            return true;
          default:
            return false;
        }
      }
    });
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.menu_combined_store, popup.getMenu());
    popup.show();
  }

  /**
   * Asks a logged-out user to sign in; otherwise opens the claim settings for this store.
   */
  @OnClick(R.id.claim_text) public void claimYelpStore() {
    if (!ApplicationController.getInstance().isLoggedIn()) {
      AuthActivity.startActivity(this);
    } else {
      StoreActivity.startSettingsForStoreClaim(getActivity(), store);
    }
  }

  /**
   * Uses this fragment's child fragment manager, so every tab tap pushes one entry on its back
   * stack. Popping it returns to the previous tab. commit() is not allowed after the activity has
   * saved its state.
   */
  private void replaceFragment(final BaseFragment newFragment) {
    final FragmentManager fragmentManager = getChildFragmentManager();
    final FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.combined_profile_fragment_container, newFragment, newFragment.tag());
    transaction.addToBackStack(newFragment.tag());
    transaction.commit();
  }

  /**
   * Claimed stores pass their owner's user id here, through showResources.
   */
  private void showUserResources(final long userId) {
    replaceFragment(UserResourcesFragment.newInstance(userId));
  }

  private void showStoreResources(final long id) {
    replaceFragment(StoreResourcesFragment.newInstance(id));
  }

  private void showTaggedMoments(long id) {
    replaceFragment(StoreTaggedMomentsFragment.newInstance(id));
  }

  /**
   * Each web tab gets isOwnProfile and the store's matching link at the moment it is opened.
   */
  private void showInstagram() {
    replaceFragment(InstagramWebViewFragment.newInstance(isOwnProfile, store.getInstagram()));
  }

  private void showFacebook() {
    replaceFragment(FacebookWebViewFragment.newInstance(isOwnProfile, store.getFacebook()));
  }

  private void showTwitter() {
    replaceFragment(TwitterWebViewFragment.newInstance(isOwnProfile, store.getTwitter()));
  }

  private void showInfo() {
    replaceFragment(InfoWebViewFragment.newInstance(isOwnProfile, store.realmGet$externalURL()));
  }

  /**
   * Each select method sets one of the six tab buttons selected and the other five unselected, so
   * the selected state always marks the current tab.
   */
  private void selectProfile() {
    this.heartImageButton.setSelected(true);
    this.taggingImageButton.setSelected(false);
    this.instagramImageButton.setSelected(false);
    this.facebookImageButton.setSelected(false);
    this.twitterImageButton.setSelected(false);
    this.infoImageButton.setSelected(false);
  }

  private void selectTagging() {
    this.heartImageButton.setSelected(false);
    this.taggingImageButton.setSelected(true);
    this.instagramImageButton.setSelected(false);
    this.facebookImageButton.setSelected(false);
    this.twitterImageButton.setSelected(false);
    this.infoImageButton.setSelected(false);
  }

  private void selectInstagram() {
    this.heartImageButton.setSelected(false);
    this.taggingImageButton.setSelected(false);
    this.instagramImageButton.setSelected(true);
    this.facebookImageButton.setSelected(false);
    this.twitterImageButton.setSelected(false);
    this.infoImageButton.setSelected(false);
  }

  private void selectFacebook() {
    this.heartImageButton.setSelected(false);
    this.taggingImageButton.setSelected(false);
    this.instagramImageButton.setSelected(false);
    this.facebookImageButton.setSelected(true);
    this.twitterImageButton.setSelected(false);
    this.infoImageButton.setSelected(false);
  }

  private void selectTwitter() {
    this.heartImageButton.setSelected(false);
    this.taggingImageButton.setSelected(false);
    this.instagramImageButton.setSelected(false);
    this.facebookImageButton.setSelected(false);
    this.twitterImageButton.setSelected(true);
    this.infoImageButton.setSelected(false);
  }

  private void selectInfo() {
    this.heartImageButton.setSelected(false);
    this.taggingImageButton.setSelected(false);
    this.instagramImageButton.setSelected(false);
    this.facebookImageButton.setSelected(false);
    this.twitterImageButton.setSelected(false);
    this.infoImageButton.setSelected(true);
  }

  /**
   * Claimed stores show their owner's resources by user id; unclaimed stores show store resources
   * by store id.
   */
  public void showResources() {
    if (this.store.isClaimed()) {
      this.showUserResources(this.store.realmGet$user_id());
    } else {
      this.showStoreResources(this.store.realmGet$id());
    }
  }

  /**
   * A failed fetch changes nothing, leaving the header empty. On success, fillProfileDetails
   * touches bound views, so it relies on onCreateView having already run when the event is
   * delivered.
   */
  @Subscribe public void onGetStoreJobFinished(final GetStoreApiEvent event) {
    if (event.succeeded()) {
      this.store = event.store;
      fillProfileDetails();
    }
  }

  /**
   * Argument bundle keys, each prefixed with the class name so they stay distinct from other
   * fragments' keys.
   */
  public interface Extras {
    String STORE_ID = "CombinedStoreProfileFragment.userId";
    String STORE = "CombinedStoreProfileFragment.store";
    String IS_OWN_PROFILE = "CombinedStoreProfileFragment.isOwnProfile";
    String SHOW_INFO_FIRST = "CombinedStoreProfileFragment.showInfoFirst";
  }
}
