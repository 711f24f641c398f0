/*
 * Hosts one of several browse screens (followers, following, likes, profiles, stores, products,
 * moments, events, requests, comments, announcements) in a single fragment container. The static
 * launchers put a view code plus an id or parcel into the intent. onCreate reads those extras into
 * fields, lets a deep-link string id override the numeric one, and switches on the view code to
 * build the first fragment, which is not added to the back stack. Later, @Subscribe event handlers
 * and fragment callbacks swap in new fragments through replaceFragment, which does push onto the
 * back stack. onActivityResult passes results to whichever detail fragments are present, and a
 * successful purchase closes the activity.
 */
package com.valbevel.android.ui.browse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Store;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.adapters.OnMomentClickListener;
import com.valbevel.android.ui.adapters.OnProductClickListener;
import com.valbevel.android.ui.adapters.OnUserClickListener;
import com.valbevel.android.ui.order.OrderActivity;
import com.valbevel.android.ui.profiles.CombinedProfileFragment;
import com.valbevel.android.ui.profiles.CombinedStoreProfileFragment;
import com.valbevel.android.ui.profiles.store.StoreProfileView;
import com.valbevel.android.ui.profiles.store.StoreReviewsFragment;
import com.valbevel.android.ui.profiles.user.UserProfileView;
import com.valbevel.android.ui.requests.RequestsDetailsFragment;
import com.valbevel.android.ui.utils.PixelUtil;
import com.squareup.otto.Subscribe;

/**
 * Implements the callback interfaces of the hosted fragments so that clicks inside them can swap
 * the container's content. A fragment that needs one of these callbacks only works when hosted
 * here or by another implementer.
 */
public class BrowseActivity extends BaseActivity implements OnMomentClickListener, OnProductClickListener, OnUserClickListener
		,BrowseChatMembersFragment.Callbacks,BrowseFollowersFragment.Callbacks,BrowseFollowingFragment.Callbacks,
		BrowseLikesFragment.Callbacks,
		ProductDetailsFragment.OnProductViewFragmentListener,StoreReviewsFragment.Callbacks,
		RequestsDetailsFragment.Callbacks {


	/**
	 * Intent extra keys shared by the static launchers (writers) and onCreate (reader). Renaming a
	 * value breaks intents that are already built, including deep-link intents that carry these
	 * keys.
	 */
	public interface Extras {
		String ARG_VIEW			= "BrowseActivity.View";
		String ARG_USER_NAME	= "BrowseActivity.UserName";
		String ARG_USER_ID		= "BrowseActivity.UserId";
		String ARG_STORE_ID		= "BrowseActivity.StoreId";
		String ARG_STORE		= "BrowseActivity.Store";
		String ARG_MOMENT_ID	= "BrowseActivity.MomentId";
		String ARG_EVENT_ID		= "BrowseActivity.EventId";
		String ARG_PRODUCT_ID	= "BrowseActivity.ProductId";
		String ARG_REQUEST_ID	= "BrowseActivity.RequestId";
		String ARG_SHOW_INFO    = "BrowseActivity.ShowInfo";
		String ARG_COMMENT_TYPE	= "BrowseActivity.CommentType";
		String ARG_PRODUCT		= "BrowseActivity.Product";
		String ARG_SHOW_STORE_TAB	= "BrowseActivity.showStoreTab";
	}

	/**
	 * View codes stored under ARG_VIEW and matched by the switch in onCreate. The values are not
	 * contiguous, so a new code must also get a case there, or the container stays empty.
	 */
	public interface Views {
		int FOLLOWERS			= 1;
		int FOLLOWING			= 2;
		int REVIEWS				= 3;
		int COMMENTS			= 4;
		int CHAT_MEMBERS		= 5;
		int ANNOUNCEMENT		= 40;
		int USER				= 30;
		int MOMENT				= 9;
		int EVENT				= 13;
		int PRODUCT				= 10;
		int REQUEST				= 11;
		int PRODUCTS			= 12;
		int STORE				= 20;
	}


	/**
	 * Filled once in onCreate from the launch extras. Each falls back to 0, false or null when its
	 * extra is absent.
	 */
	private boolean mShowInfoFirst;
	private long    mUserId;
	private String  mUserName;
	private int     mStoreId;
	private Store   mStore;
	private int     momentId;
	private int     eventId;
	private int     productId;
	private int     requestId;
	private int 	commentType;
	private boolean  showStoreTab= false;

	/**
	 * Each launcher below builds an explicit intent with ARG_VIEW plus the one id that view's case
	 * in onCreate reads. Any other id left unset reads back as 0.
	 */
	public static void browseAnnouncements(Context context, int storeId){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.ANNOUNCEMENT);
		intent.putExtra(Extras.ARG_STORE_ID, storeId);
		context.startActivity(intent);

	}

	public static void browseChatMembers(Context context, long userId){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.CHAT_MEMBERS);
		intent.putExtra(Extras.ARG_USER_ID, userId);
		context.startActivity(intent);

	}

	public static void browseEvent(Context context, int eventId){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.EVENT);
		intent.putExtra(Extras.ARG_EVENT_ID, eventId);
		context.startActivity(intent);
	}

	public static void browseEventComments(Context context, int productId){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.COMMENTS);
		intent.putExtra(Extras.ARG_PRODUCT_ID, productId);
		intent.putExtra(Extras.ARG_COMMENT_TYPE, 2);
		context.startActivity(intent);
	}


	public static void browseFollowers(Context context, long userId){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.FOLLOWERS);
		intent.putExtra(Extras.ARG_USER_ID, userId);
		context.startActivity(intent);
	}

	public static void browseFollowing(Context context, long userId){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.FOLLOWING);
		intent.putExtra(Extras.ARG_USER_ID, userId);
		context.startActivity(intent);
	}

	public static void browseMoment(Context context, int momentId){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.MOMENT);
		intent.putExtra(Extras.ARG_MOMENT_ID, momentId);
		context.startActivity(intent);
	}

	public static void browseMomentComments(Context context, int productId){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.COMMENTS);
		intent.putExtra(Extras.ARG_PRODUCT_ID, productId);
		intent.putExtra(Extras.ARG_COMMENT_TYPE, 0);
		context.startActivity(intent);
	}

	/**
	 * Sends only the id. onCreate then builds ProductDetailsFragment from productId because no
	 * ARG_PRODUCT parcel is present.
	 */
	public static void browseProduct(Context context, int productId){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.PRODUCT);
		intent.putExtra(Extras.ARG_PRODUCT_ID, productId);
		context.startActivity(intent);
	}

	/**
	 * Sends the whole Product parcel. In onCreate this takes priority over productId, which here
	 * stays 0.
	 */
	public static void browseProduct(Context context, Product product){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.PRODUCT);
		intent.putExtra(Extras.ARG_PRODUCT, product);
		context.startActivity(intent);
	}

	public static void browseProductComments(Context context, int productId){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.COMMENTS);
		intent.putExtra(Extras.ARG_PRODUCT_ID, productId);
		intent.putExtra(Extras.ARG_COMMENT_TYPE, 1);
		context.startActivity(intent);
	}

	/**
	 * Uses TaskStackBuilder.addParentStack to add the parent activities declared for
	 * BrowseActivity in the manifest ahead of this intent. startActivities then launches them
	 * together, so leaving the product screen returns to that parent instead of whatever started
	 * the call.
	 */
	public static void browseProductWithBackstack(Activity activity, int productId) {
		Intent intent = new Intent(activity, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.PRODUCT);
		intent.putExtra(Extras.ARG_PRODUCT_ID, productId);
		TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(activity);
		taskStackBuilder
				.addParentStack(BrowseActivity.class)
				.addNextIntent(intent);
		taskStackBuilder.startActivities();
	}


	/**
	 * Opens the product list of a store. BrowseProductsFragment reads mStoreId.
	 */
	public static void browseProducts(Context context, int storeId){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.PRODUCTS);
		intent.putExtra(Extras.ARG_STORE_ID, storeId);
		context.startActivity(intent);
	}

	public static void browseRequest(Context context, int requestId){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.REQUEST);
		intent.putExtra(Extras.ARG_REQUEST_ID, requestId);
		context.startActivity(intent);
	}

	public static void browseReviews(Context context, int storeId){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.REVIEWS);
		intent.putExtra(Extras.ARG_STORE_ID, storeId);
		context.startActivity(intent);
	}

	/**
	 * The short overloads all delegate to the four-argument form. Unless given, they pass a null
	 * store and showInfo false.
	 */
	public static void browseStore(Context context, int storeId){
		browseStore(context, storeId, null,false);
	}

	public static void browseStore(Context context, int storeId, Store store){
		browseStore(context, storeId, store,false);
	}

	public static void browseStore(Context context, int storeId, Store store,  boolean showInfo){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.STORE);
		intent.putExtra(Extras.ARG_STORE_ID, storeId);
		// A null store is still written. onCreate then reads null back and hands
		// CombinedStoreProfileFragment only the id to work from.
		intent.putExtra(Extras.ARG_STORE, store);
		intent.putExtra(Extras.ARG_SHOW_INFO, showInfo);
		context.startActivity(intent);
	}

	public static void browseStore(Context context, int storeId, boolean showInfo){
		browseStore(context, storeId,null, showInfo);
	}


	/**
	 * Same parent-stack launch as browseProductWithBackstack, but for the store view. No Store
	 * parcel or ARG_SHOW_INFO is sent, so onCreate uses a null store and false.
	 */
	public static void browseStoreWithBackstack(Activity activity, int storeId) {
		Intent intent = new Intent(activity, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.STORE);
		intent.putExtra(Extras.ARG_STORE_ID, storeId);
		TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(activity);
		taskStackBuilder
				.addParentStack(BrowseActivity.class)
				.addNextIntent(intent);
		taskStackBuilder.startActivities();
	}

	/**
	 * Explicitly writes ARG_SHOW_STORE_TAB as false, which matches the default onCreate uses when
	 * the key is missing.
	 */
	public static void browseUser(Context context, long userId){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.USER);
		intent.putExtra(Extras.ARG_USER_ID, userId);
		intent.putExtra(Extras.ARG_SHOW_STORE_TAB, false);
		context.startActivity(intent);
	}

	public static void browseUser(Context context, long userId, boolean showStoreTab){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.USER);
		intent.putExtra(Extras.ARG_USER_ID, userId);
		intent.putExtra(Extras.ARG_SHOW_STORE_TAB, showStoreTab);
		context.startActivity(intent);
	}
	/**
	 * With a name set, the USER case in onCreate builds the profile from the name and ignores
	 * mUserId, which stays 0 here.
	 */
	public static void browseUser(Context context, String userName){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.USER);
		intent.putExtra(Extras.ARG_USER_NAME, userName);
		intent.putExtra(Extras.ARG_SHOW_STORE_TAB, false);
		context.startActivity(intent);
	}

	/**
	 * Carries only the view code. The caller must add the id, either as ARG_PRODUCT_ID or as the
	 * deep-link flag plus a string "id"; otherwise the screen opens with id 0.
	 */
	public static Intent intentForProduct(Context context){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.PRODUCT);
		return intent;
	}

	public static Intent intentForRequest(Context context){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.REQUEST);
		return intent;
	}

	public static Intent intentForStore(Context context){
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra(Extras.ARG_VIEW, Views.STORE);
		return intent;
	}

	/**
	 * Adds the transaction to the back stack under the fragment's tag, so the replaced screen is
	 * kept there. The tag is also what findFragmentByTag in onActivityResult relies on.
	 */
	private void replaceFragment(BaseFragment fragment){
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fragment_main_container, fragment, fragment.tag())
				.addToBackStack(fragment.tag())
				.commit();
	}

	/**
	 * Used only for the first screen, with no addToBackStack, so no back-stack entry would leave
	 * the container empty.
	 */
	private void setUpInitialFragment(BaseFragment fragment){
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fragment_main_container, fragment, fragment.tag())
				.commit();
	}

	/**
	 * Bus event from a user profile's followers control. It pushes the follower list for the user
	 * id carried in the event.
	 */
	@Subscribe
	public void OnFollowersClicked(UserProfileView.FollowersClickedEvent event){
		replaceFragment(BrowseFollowersFragment.newInstance(event.userId));
	}

	@Subscribe
	public void OnFollowingClicked(UserProfileView.FollowingClickedEvent event){
		replaceFragment(BrowseFollowingFragment.newInstance(event.userId));
	}

	/**
	 * More than one detail fragment can exist at once, since later screens are pushed over earlier
	 * ones. Each lookup is by tag and skipped when null, so every present one gets the result.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		MomentDetailsFragment momentDetailsFragment = (MomentDetailsFragment) getSupportFragmentManager().findFragmentByTag(MomentDetailsFragment.TAG);
		if(momentDetailsFragment != null) {
			momentDetailsFragment.onActivityResult(requestCode, resultCode, data);
		}
		ProductDetailsFragment productDetailsFragment = (ProductDetailsFragment) getSupportFragmentManager().findFragmentByTag(ProductDetailsFragment.TAG);
		if(productDetailsFragment != null){
			productDetailsFragment.onActivityResult(requestCode, resultCode, data);
		}
		EventDetailsFragment eventDetailsFragment = (EventDetailsFragment) getSupportFragmentManager().findFragmentByTag(EventDetailsFragment.TAG);
		if(eventDetailsFragment != null){
			eventDetailsFragment.onActivityResult(requestCode, resultCode, data);
		}
		// A successful purchase closes this activity, and super is then not called. Any other
		// result, including a cancelled purchase, still reaches BaseActivity.
		if (requestCode == RequestCodes.PURCHASE && resultCode == Activity.RESULT_OK) {
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Subscribe public void onAnnouncementsClicked(StoreProfileView.AnnouncementsClickedEvent event){
		replaceFragment(BrowseAnnouncementsFragment.newInstance(event.storeId));
	}


	/**
	 * Finishes the whole activity on back, instead of first popping screens pushed by
	 * replaceFragment.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Starts OrderActivity with half the screen height in pixels (for example 960 on a 1920 px
	 * tall screen), then finishes so that back from the order skips this screen.
	 */
	@Override
	public void onConfirmed(OrderIdentifier orderIdentifier) {
		OrderActivity.start(this, orderIdentifier, PixelUtil.getScreenHeight(this)/2);
		finish();
	}

	/**
	 * The lint check expects super.onCreate(Bundle). Here the call goes through the two-argument
	 * BaseActivity overload that also takes the layout, so the check is suppressed.
	 */
	@SuppressLint("MissingSuperCall")
    @Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.a_browse);
		ButterKnife.bind(this);
		getTheActionBar().setDisplayHomeAsUpEnabled(true);
		getTheActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_black);

		Intent intent = getIntent();
		// Stays 0 when the intent has no extras. No case matches 0, so nothing is shown.
		int viewToShow = 0;
		if(intent.getExtras() != null){
			// getLong and getInt return 0 when the key is missing, so an unset id cannot be told
			// apart from a real id of 0.
			mUserId = intent.getExtras().getLong(Extras.ARG_USER_ID);
			mUserName = intent.getExtras().getString(Extras.ARG_USER_NAME);
			mStoreId = intent.getExtras().getInt(Extras.ARG_STORE_ID);
			mStore = intent.getExtras().getParcelable(Extras.ARG_STORE);
			momentId = intent.getExtras().getInt(Extras.ARG_MOMENT_ID, 0);
			eventId = intent.getExtras().getInt(Extras.ARG_EVENT_ID, 0);
			productId = intent.getExtras().getInt(Extras.ARG_PRODUCT_ID, 0);
			requestId = intent.getExtras().getInt(Extras.ARG_REQUEST_ID, 0);
			showStoreTab = intent.getExtras().getBoolean(Extras.ARG_SHOW_STORE_TAB, false);
			mShowInfoFirst = intent.getExtras().getBoolean(Extras.ARG_SHOW_INFO, false);
			// No explicit default, so a missing comment type reads as 0, the same value
			// browseMomentComments sets.
			commentType = intent.getExtras().getInt(Extras.ARG_COMMENT_TYPE);
			viewToShow = intent.getExtras().getInt(Extras.ARG_VIEW, 0);
			// Deep links carry the target id as a string extra
			if (intent.getBooleanExtra("is_deep_link_flag", false)) {
				String id = intent.getStringExtra("id");
				// The string id replaces the numeric one only for STORE, PRODUCT and REQUEST.
				// Other views keep the ids read above. Example: view 20 with "id" "15" sets
				// mStoreId to StringUtils.toSafeInt("15").
				if (viewToShow == Views.STORE) {
					mStoreId = StringUtils.toSafeInt(id);
				} else if (viewToShow == Views.PRODUCT) {
					productId = StringUtils.toSafeInt(id);
				} else if (viewToShow == Views.REQUEST) {
					requestId = StringUtils.toSafeInt(id);
				}
			}

		}

		// Fragments are built only when the inflated layout contains the container that both
		// transaction helpers replace into.
		if (findViewById(R.id.fragment_main_container) != null) {
			BaseFragment fragment = null;

			// Example: browseFollowing(context, 7) sends view 2 and user id 7, so this picks
			// BrowseFollowingFragment.newInstance(7).
			switch (viewToShow) {
				case Views.FOLLOWERS:
					fragment = BrowseFollowersFragment.newInstance(mUserId);
					break;
				case Views.FOLLOWING:
					fragment = BrowseFollowingFragment.newInstance(mUserId);
					break;
				case Views.REVIEWS:
					fragment = StoreReviewsFragment.newInstance(mStoreId);
					break;
				case Views.COMMENTS:
					fragment = BrowseCommentsFragment.newInstance(productId, commentType);
					break;
				case Views.CHAT_MEMBERS:
					fragment = BrowseChatMembersFragment.newInstance(mUserId);
					break;
				case Views.ANNOUNCEMENT:
					fragment = BrowseAnnouncementsFragment.newInstance(mStoreId);
					break;
				case Views.USER:
					// The name wins whenever it is non-null. Only browseUser(Context, String) sets
					// it.
					fragment = mUserName != null ? CombinedProfileFragment.newInstance(mUserName) : CombinedProfileFragment.newInstance(mUserId);
					break;
				case Views.MOMENT:
					fragment = MomentDetailsFragment.newInstance(momentId);
					break;
				case Views.EVENT:
					fragment = EventDetailsFragment.newInstance(eventId);
					break;
				case Views.PRODUCT:
					// Read straight from the intent rather than from a field. A parcel from
					// browseProduct(Context, Product) is preferred over productId.
					Product product = intent.getParcelableExtra(Extras.ARG_PRODUCT);
					if (product != null) {
						fragment = ProductDetailsFragment.newInstance(product);
					} else {
						fragment = ProductDetailsFragment.newInstance(productId);
					}
					break;
				case Views.REQUEST:
					fragment = RequestsDetailsFragment.newInstance(requestId);
					break;
				case Views.PRODUCTS:
					fragment = BrowseProductsFragment.newInstance(mStoreId);
					break;
				case Views.STORE:
					// Receives the store parcel (possibly null), the id and the show-info flag
					// together, so the fragment can use whichever is available.
					fragment = CombinedStoreProfileFragment.newInstance(mStore, mStoreId, mShowInfoFirst);
					break;
				default:
					break;
			}
			// An unknown or zero view code leaves fragment null, and the activity stays open with
			// an empty container.
			if (fragment != null) {
				setUpInitialFragment(fragment);
			}
		}
	}

	@Subscribe
	public void onItemsClicked(StoreProfileView.ItemsClickedEvent event){
		replaceFragment(BrowseProductsFragment.newInstance(event.storeId));
	}

	@Subscribe
	public void onLikesClicked(UserProfileView.LikesClickedEvent event){
		replaceFragment(BrowseLikesFragment.newInstance(event.userId));
	}

	@Override
	public void onMomentClicked(final NewCard moment) {
		// Opens the tapped card's details by moment.data.id, keeping the current screen on the
		// back stack.
		replaceFragment(MomentDetailsFragment.newInstance(moment.data.id));
	}

	@Override public void onProductClicked(final Product product) {
		// Looks the product up again by its id from realmGet$id() rather than passing the Product
		// object on, as browseProduct(Context, Product) does.
		replaceFragment(ProductDetailsFragment.newInstance(product.realmGet$id()));
	}

	@Subscribe
	public void onReviewsClicked(StoreProfileView.ReviewsClickedEvent event){
		replaceFragment(StoreReviewsFragment.newInstance(event.storeId));
	}

	@Override
	public void onShowProductComments(int productId) {
		// Uses comment type 1, the same value browseProductComments sends.
		replaceFragment(BrowseCommentsFragment.newInstance(productId, 1));
	}

	@Override
	public void onStoreClicked(int storeId) {
		replaceFragment(CombinedProfileFragment.newInstance(storeId));
	}

	/**
	 * Both user callbacks push the same CombinedProfileFragment for the given user id.
	 */
	@Override public void onUserClicked(final long userId) {
		replaceFragment(CombinedProfileFragment.newInstance(userId));
	}

	@Override
	public void onUserProfileClicked(long userId) {
		replaceFragment(CombinedProfileFragment.newInstance(userId));
	}

}
