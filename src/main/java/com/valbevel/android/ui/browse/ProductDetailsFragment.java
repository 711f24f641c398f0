/*
 * Shows one product's details and lets the user like it, follow its store, open media, comments or
 * the store, buy it, and edit, delete, report or block through a popup menu. onCreate builds a
 * ProductDetailsPresenter from the arguments, either a parceled Product or only an id.
 * onCreateView binds the widgets, attaches this fragment as the presenter's view and pulls data.
 * The presenter then drives the display through the IProductDetailsView methods, such as
 * populateView, showPartialView and hideRefresh. Those methods fill the shared `product` and
 * `seller` fields that the click handlers and the popup menu later read. Back-key handling is
 * installed in onResume and removed in onPause, and it collapses the expanded gallery tracked by
 * `isInGallery`.
 */
package com.valbevel.android.ui.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.AuthLocalRequiredEvent;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.Comment;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.User;
import com.valbevel.android.network.responses.core.GetProductDetailsResponse;
import com.valbevel.android.service.ProductService;
import com.valbevel.android.ui.AuthRequiredClickListener;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.edit.EditActivity;
import com.valbevel.android.ui.search.SearchDetailsActivity;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.ViewPagerSwipeRefreshListener;
import com.valbevel.android.ui.utils.scroll.ObservableScrollView;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.valbevel.android.ui.views.MediaViewer;
import com.bugsnag.android.Bugsnag;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

public class ProductDetailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IProductDetailsView
{
	/**
	 * Returned by tag() to identify this fragment.
	 */
	public static final String TAG = ProductDetailsFragment.class.getName();

	//region Constants
	public interface Extras
	{
		/**
		 * Argument bundle keys. Product-based creation stores both keys, while id-based creation
		 * stores only the id.
		 */
		String product   = "BrowseProductView.product";
		String productId = "BrowseProductView.productId";
	}
	//endregion

	//region Widgets
	@Bind(R.id.detail_swipe) SwipeRefreshLayout      swipeLayout;
	@Bind(R.id.detail_scrollview)    ObservableScrollView   mScrollView;
	@Bind(R.id.card_media)           MediaViewer            mediaViewer;
	@Bind(R.id.card_details_menu)    ImageView              imgMenu;
	@Bind(R.id.card_txt_distance)    TextView               txtDistance;
	@Bind(R.id.card_txt_userName)    TextView               txtUserName;
	@Bind(R.id.card_img_avatar)      ImageView              imgAvatar;
	@Bind(R.id.card_img_like)        ImageControlToggleButton imgLike;
	@Bind(R.id.card_btn_follow)      ImageControlToggleButton btnFollow;
	@Bind(R.id.card_txt_totalLikes)  TextView               txtTotalLikes;
	@Bind(R.id.card_txt_description) AutoLinkTextView       txtDescription;
	@Bind(R.id.card_txt_timestamp)   TextView               txtTimestamp;
	@Bind(R.id.card_txt_view_comments) TextView             txtViewComments;
	@Bind(R.id.card_txt_last_comment) TextView             txtLastComment;
	@Bind(R.id.card_txt_price)       TextView               txtPrice;

	/**
	 * Filled from string resources at bind time. Unbinding leaves these set.
	 */
	@BindString(R.string.add_a_comment)  String addAComment;
	@BindString(R.string.chat)           String chatToOrder;

	@Bind(R.id.actor_data_layout) RelativeLayout actorLayout;
	@Bind(R.id.store_data_layout) RelativeLayout storeLayout;
	@Bind(R.id.like_layout)       RelativeLayout likeLayout;
	//endregion

	// region Properties
	private ProductDetailsPresenter         presenter;
	private OnProductViewFragmentListener   mListener;
	private ProductService                  productService;
	/**
	 * Null until populateSellerInfo runs. showPopup returns early while it is null, and isOwnCard
	 * dereferences it.
	 */
	private User                            seller;
	/**
	 * Stays 0 when no arguments were given. The menu's delete and report actions pass this value.
	 */
	private int                             productId = 0;
	private Product                         product   = null;
	/**
	 * Holds the scroll view's offset, captured in onDestroyView.
	 */
	private int                             scroll;
	/**
	 * Set to true by setAsOwnProduct. It is never reset within this class.
	 */
	private boolean                         isOwnProduct;
	private boolean                         isLiked;
	private boolean                         isFollowing;

	private boolean isOwnCard()
	{
		// Compares the seller's id with the logged-in user's id, which decides whether the popup
		// shows the own-card or the others-card menu. Requires `seller` to be set.
		return seller.realmGet$id() == ApplicationController.getInstance().getUserId_2();
	}

	/**
	 * True while the gallery is expanded. startGallery sets it, reverseGallery clears it, and the
	 * back-key listener reads it.
	 */
	private boolean isInGallery;
	// endregion

	// region Factories
	public static ProductDetailsFragment newInstance(int productId)
	{
		// Id-only creation leaves the product argument absent, so onCreate builds the presenter
		// from the id.
		ProductDetailsFragment fragment = new ProductDetailsFragment();

		Bundle args = new Bundle();

		args.putInt(Extras.productId, productId);

		fragment.setArguments(args);

		return fragment;
	}

	public static ProductDetailsFragment newInstance(Product product)
	{
		ProductDetailsFragment fragment = new ProductDetailsFragment();

		Bundle args = new Bundle();

		args.putParcelable(Extras.product, product);
		// The id is stored separately as well, so `productId` is set in onCreate for either
		// factory.
		args.putInt(Extras.productId, product.realmGet$id());

		fragment.setArguments(args);

		return fragment;
	}
	//endregion

	//region Conctructor
	public ProductDetailsFragment()
	{
	}
	//endregion

	//region Lifecycle
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try
		{
			// The host activity must implement the listener, because goToOrder forwards to it.
			mListener = (OnProductViewFragmentListener)activity;
		}
		catch(ClassCastException e)
		{
			// Rethrows with the activity named, so a host missing the interface fails at attach
			// time.
			throw new ClassCastException(activity.toString()
					+ " must implement OnProductViewFragmentListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without arguments, `product` stays null and `productId` stays 0.
		if(getArguments() != null)
		{
			product = getArguments().getParcelable(Extras.product);
			productId = getArguments().getInt(Extras.productId);
		}

		// This local variable shadows the field. setPresenter below is what stores it. A parceled
		// product takes precedence over the bare id.
		ProductDetailsPresenter presenter = product == null ? new ProductDetailsPresenter(productId)
																									: new ProductDetailsPresenter(product);

		productService = new ProductService();

		setPresenter(presenter);

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.f_product_detail, container, false);

		// Widgets must be bound before the presenter is attached, because this fragment's view
		// callbacks write straight into them.
		ButterKnife.bind(this, v);

		presenter.attachView(this);
		presenter.pull();

		// The base activity's toolbar is hidden while this screen is shown.
		getBaseActivity().getToolbar().setVisibility(View.GONE);

		// Initialize swipe to refresh
		swipeLayout.setOnRefreshListener(this);
		// Four entries alternate the two brand colours for the refresh spinner's animation.
		swipeLayout.setColorSchemeResources(R.color.primary,
		                                    R.color.secondary,
		                                    R.color.primary,
		                                    R.color.secondary);
		// Both the spinner's resting end point and its start offset are set to the action bar
		// height.
		swipeLayout.setProgressViewEndTarget(false, PixelUtil.getActionBarHeight(getActivity()));
		swipeLayout.setProgressViewOffset(false, 0, PixelUtil.getActionBarHeight(getActivity()));

		//region Setting View Pager Change
		mediaViewer.getGalleryViewPager().addOnPageChangeListener(new ViewPagerSwipeRefreshListener(
			swipeLayout));
		//endregion

		btnFollow.setOnClickListener(new AuthRequiredClickListener(new View.OnClickListener()
		{
			// Wrapped in AuthRequiredClickListener. This replaces the follow listener installed by
			// binding, so follow taps run this code rather than onFollowClicked.
			@Override
			public void onClick(View view)
			{
				final ImageControlToggleButton btn = (ImageControlToggleButton)view;

				// Unchecked means not following. That case follows at once and flips the button,
				// while the checked case asks for confirmation before unfollowing.
				if(!btn.isChecked())
				{
					presenter.followUser();
					btn.manualToggle();
				}
				else
				{
					// The prompt is formatted with the store's display name from the presenter's
					// seller.
					new MaterialDialog.Builder(getActivity()).content(getResources().getString(R.string.dialog_unfollow,
					                                                                           presenter.getSeller().getStoreDisplayName()))
					                                         .positiveText(R.string.unfollow)
					                                         .negativeText(R.string.cancel)
					                                         .callback(new MaterialDialog.ButtonCallback()
					                                         {
						                                         @Override
						                                         public void onPositive(MaterialDialog dialog)
						                                         {
							                                         super.onPositive(dialog);

							                                         // The button flips only on the positive choice.
							                                         // Cancelling leaves it checked and the follow in
							                                         // place.
							                                         presenter.unfollowUser();
							                                         btn.manualToggle();
						                                         }
					                                         })
					                                         .show();
				}
			}
		}));

		return v;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Read before unbind, because unbind nulls mScrollView.
		scroll = mScrollView.getScrollY();



		// Clears the bound widget fields. View callbacks arriving after this would hit null
		// widgets.
		ButterKnife.unbind(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		presenter.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		presenter.onResume();

		// Records the product id in Bugsnag's breadcrumb trail for crash reports.
		Bugsnag.leaveBreadcrumb("In Product Id : " + presenter.getProductId());

		// The root view has to be focusable and focused to receive the back key through its
		// OnKeyListener.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();

		getView().setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Only the key's release is considered. Its press falls through with false.
				if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
				{
					// While the gallery is expanded, back collapses it and consumes the key.
					// Otherwise it returns false so the activity handles back as usual.
					if(isInGallery)
					{
						reverseGallery();
						return true;
					}
					else
					{
						return false;
					}
				}
				else
				{
					return false;
				}
			}
		});
	}

	@Override
	public void onPause()
	{
		super.onPause();

		presenter.onPause();

		// Removed here and reinstalled in onResume, so the listener exists only while the fragment
		// is resumed.
		getView().setOnKeyListener(null);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();

		mListener = null;
	}

	@Override
	public String tag()
	{
		return TAG;
	}
	//endregion

	//region Android Callbacks
	//region Swipe Layout
	@Override
	public void onRefresh()
	{
		// The spinner keeps showing until the presenter calls hideRefresh.
		presenter.refreshView();
	}
	//endregion

	//region Actor Click
	@OnClick({ R.id.card_txt_userName, R.id.card_img_avatar })
	public void onUserClicked()
	{
		// Reads the store id from `product`, which is null until set from the arguments or by
		// showPartialView.
		BrowseActivity.browseStore(getContext(), product.realmGet$store_id());
	}
	//endregion

	//region Like
	@OnClick(R.id.card_img_like)
	public void onLikeClicked(ImageControlToggleButton button)
	{
		// If you are not logged in
		if(!ApplicationController.getInstance().isLoggedIn())
		{
			// Logged-out users are sent to sign in, and the like state stays unchanged.
			AuthActivity.startActivity(getContext());
		}
		else
		{
			// Sends the new state (the opposite of the current check) before flipping the button,
			// then adjusts the local count to match. For example, with 4 likes and the button
			// unchecked, likeProduct(id, true) is called, the button becomes checked, and the
			// count becomes 5. Unliking at 1 gives 0, which hides the count.
			presenter.likeProduct(product.realmGet$id(), !button.isChecked());
			button.manualToggle();

			if(button.isChecked())
			{
				product.totalLikes = product.totalLikes + 1;
				product.realmSet$isLiked(true);
			}
			else
			{
				product.totalLikes = product.totalLikes - 1;
				product.realmSet$isLiked(false);
			}

			setTotalLikes(product.totalLikes);
		}
	}
	//endregion

	//region Follow
	@OnClick(R.id.card_btn_follow)
	public void onFollowClicked(final ImageControlToggleButton btn)
	{
		// Same follow and unfollow flow as in onCreateView, but the login check is done here
		// instead of by a wrapping listener.
		if(!ApplicationController.getInstance().isLoggedIn())
		{
			AuthActivity.startActivity(getContext());
		}
		else
		{
			if(!btn.isChecked())
			{
				presenter.followUser();
				btn.manualToggle();
			}
			else
			{
				new MaterialDialog.Builder(getActivity()).content(getResources().getString(R.string.dialog_unfollow,
				                                                                           presenter.getSeller().getStoreDisplayName()))
				                                         .positiveText(R.string.unfollow)
				                                         .negativeText(R.string.cancel)
				                                         .callback(new MaterialDialog.ButtonCallback()
				                                         {
					                                         @Override
					                                         public void onPositive(MaterialDialog dialog)
					                                         {
						                                         super.onPositive(dialog);

						                                         presenter.unfollowUser();
						                                         btn.manualToggle();
					                                         }
				                                         })
				                                         .show();
			}
		}
	}
	//endregion

	//region Media
	@OnClick(R.id.card_media)
	public void onMediaClicked()
	{
		// Check if has video
		if(product.hasVideo())
		{
			// Play video
			mediaViewer.showDetailedVideo(product);
		}
		else
		{
			// Show image

			// Expand
			mediaViewer.showDetailedImage();
		}
	}
	//endregion

	//region Comments
	@OnClick({ R.id.card_txt_view_comments, R.id.card_txt_last_comment })
	public void onViewCommentsClicked()
	{
		// Opens the comment list for the current product's id.
		BrowseActivity.browseProductComments(getContext(), product.realmGet$id());
	}
	//endregion

	@OnClick(R.id.card_details_menu)
	public void onMenuClicked()
	{
		// The popup is anchored to the menu icon.
		showPopup(imgMenu);
	}

	//endregion

	// region Purchase
	@OnClick(R.id.card_txt_price)
	public void onBuy()
	{
		// Any failure is reported back through showErrorPurchasing, and success through goToOrder.
		presenter.purchaseItem();
	}
	// endregion

	//region Results and Events
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// If it is login successful
		if(requestCode == RequestCodes.AUTH && resultCode == Activity.RESULT_OK)
		{
			// After a successful sign-in, a product owned by the new user switches to own-product
			// mode, which hides the follow button.
			if(ApplicationController.getInstance()
			                        .getUserId_2() == presenter.getProduct().realmGet$user_id())
			{
				setAsOwnProduct();
			}
		}
		else if(requestCode == RequestCodes.EDIT_ITEM && resultCode == Activity.RESULT_OK)
		{
			// Result of startEdit. The edited product goes to the presenter.
			presenter.setEdittedProduct((Product)data.getParcelableExtra("EditActivity.RET_PRODUCT"));
		}
		else if(requestCode == RequestCodes.EDIT_PRODUCT && resultCode == Activity.RESULT_OK)
		{
			// This local variable shadows the field, so only the description and price texts
			// change. The `product` field keeps its old values.
			Product product = (Product)data.getParcelableExtra("EditProductFragment.editedProduct");

			txtDescription.setText(product.realmGet$description());
			// The price text is built the same way as in showPartialView.
			txtPrice.setText(productService.decorateTypePrice(product) + " BUY");
		}
		else
		{
			// Any other request code, or a non-OK result, goes to the superclass.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Receives AuthLocalRequiredEvent from the Otto bus and opens sign-in for a result.
	 */
	@Subscribe
	public void onAuthLocalRequired(AuthLocalRequiredEvent event)
	{
		// Show auth activity
		Intent authIntent = new Intent(getActivity(), AuthActivity.class);
		// REORDER_TO_FRONT brings an already running AuthActivity forward instead of stacking a
		// new one. The result arrives in the AUTH branch of onActivityResult.
		authIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivityForResult(authIntent, RequestCodes.AUTH);
	}
	//endregion
	//endregion

	//region Contract
	@Override
	public void addNewComment(Comment comment, int cInfo)
	{
	}

	@Override
	public void addNewCommentFailed()
	{
	}

	@Override
	public void appendCreatingCommentLoader()
	{
	}

	@Override
	public void hideRefresh()
	{
		// Stops the spinner started by swipe-to-refresh.
		swipeLayout.setRefreshing(false);
	}

	@Override
	public void goToOrder(OrderIdentifier orderIdentifier)
	{
		// `mListener` is null after onDetach.
		mListener.onConfirmed(orderIdentifier);
	}

	@Override
	public void populateSellerInfo(User owner)
	{
		// Setting `seller` is what lets showPopup open a menu.
		seller = owner;

		// Set profile picture
		String displayPicture = owner.getStoreDisplayPicture();

		// The avatar is loaded only when a picture URL exists. Otherwise imgAvatar keeps its
		// current image.
		if(!StringUtils.isNullOrEmpty(displayPicture))
		{
			// Loads a thumbnail-sized URL built by Resize and scales it to a square of avatar_m,
			// cropped to fill.
			Picasso.with(getActivity())
			       .load(Resize.of(displayPicture).thumb().build())
			       .resizeDimen(R.dimen.avatar_m, R.dimen.avatar_m)
			       .centerCrop()
			       .into(imgAvatar);
		}

		SpannableString userName = new SpannableString(owner.getStoreDisplayName());
		// The whole store name is bolded.
		userName.setSpan(new StyleSpan(Typeface.BOLD), 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Set username
		txtUserName.setText(userName);
	}

	@Override
	public void populateView(GetProductDetailsResponse response)
	{
		// A non-empty video URL is appended to the product's image list before the partial view is
		// shown.
		if(StringUtils.isNotNullOrEmpty(response.product.realmGet$videoUrl()))
		{
			response.product.images.add(response.product.realmGet$videoUrl());
		}

		// showPartialView runs first because it assigns the `product` field that later handlers
		// read.
		showPartialView(response.product);
		populateSellerInfo(response.storeOwner);
		showComments(response.product);

		isLiked = response.isProductLiked;
		isFollowing = response.isFollowingStore;

		// The like and follow buttons reflect the response flags, which are also kept in `isLiked`
		// and `isFollowing`.
		imgLike.setCheckedSilent(isLiked);
		btnFollow.setCheckedSilent(isFollowing);
	}

	@Override
	public void setAsOthersProduct(boolean isLiked, boolean isFollowing)
	{
		// Shows the follow button, which setupInitialLoadingView and setAsOwnProduct hide, and
		// sets its state.
		btnFollow.setVisibility(View.VISIBLE);
		btnFollow.setCheckedSilent(isFollowing);
	}

	@Override
	public void setAsOwnProduct()
	{
		// Own products hide the follow button.
		isOwnProduct = true;
		btnFollow.setVisibility(View.GONE);
	}

	@Override
	public void setupInitialLoadingView(Product product)
	{
		// The follow button stays hidden until setAsOthersProduct shows it.
		btnFollow.setVisibility(View.GONE);
		txtDescription.setText(product.realmGet$description());
		showMedia(product);
	}

	@Override
	public void showCouldNotLoadView()
	{
		Toast.makeText(getActivity(), "Could not load product.", Toast.LENGTH_LONG).show();
	}

	@Override
	public void showErrorPurchasing()
	{
		Toast.makeText(getActivity(), R.string.err_chat_to_order, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showMedia(Product product)
	{
		// A product with video shows the video player. Otherwise its image list goes to the
		// gallery.
		if(product.hasVideo())
		{
			showVideo(product.realmGet$videoUrl(), product.realmGet$videoThumbnail());
		}
		else
		{
			showGalleryImages(product.images);
		}
	}

	@Override
	public void showPartialView(Product product)
	{
		// Replaces the shared product that the like, comment, store and menu handlers use.
		this.product = product;

		txtDescription.setText(product.realmGet$description());
		txtDistance.setText(product.realmGet$distanceInMiles());
		// The count is shown even at 0 here, whereas setTotalLikes hides it at 0 or below.
		txtTotalLikes.setText(Integer.toString(product.totalLikes));
		txtPrice.setText(productService.decorateTypePrice(product) + " BUY");

		// Set Linkification
		setLinkMethods(txtDescription);
		// Called after setLinkMethods so the link modes apply. This replaces the plain text set a
		// few lines above.
		txtDescription.setAutoLinkText(product.realmGet$description());
		showViews(true);
	}

	@Override
	public void setTimePlace(Product product)
	{
		// Relative time such as "5 minutes ago", rounded to whole minutes at the finest.
		txtTimestamp.setText(DateUtils.getRelativeTimeSpanString(product.createdDate.getTime(),
		                                                         new Date().getTime(),
		                                                         DateUtils.MINUTE_IN_MILLIS));

		txtDistance.setText(product.realmGet$distanceInMiles());
	}
	//endregion

	//region Interface Implementation
	public interface OnProductViewFragmentListener
	{
		/**
		 * The host activity must implement all four methods. This class calls only onConfirmed.
		 */
		void onUserProfileClicked(long userId);

		void onStoreClicked(int storeId);

		void onShowProductComments(int productId);

		void onConfirmed(OrderIdentifier orderIdentifier);
	}
	//endregion

	//region Helper Methods
	//region View Pager
	private void showVideo(String videoUrl, String thumbnailUrl)
	{
		mediaViewer.setVideo(videoUrl, thumbnailUrl, true);
	}

	private void showGalleryImages(List<String> images)
	{
		// The item click listener is set again on every call.
		mediaViewer.setImages(images);

		// On gallery item click
		mediaViewer.setOnGalleryItemClickListener(new GalleryPagerAdapter.OnItemClickListener()
		{
			@Override
			public void onClick(View view, int position)
			{
				// A tap on any gallery position expands the gallery.
				startGallery();
			}
		});
	}

	private void startGallery()
	{
		showViews(false);

		if(!isInGallery)
		{
			// Half the gap between screen height and width, for example (1920 − 1080) / 2 = 420
			// pixels on a 1080×1920 screen.
			int overSize = (PixelUtil.getScreenHeight(getActivity()) - PixelUtil.getScreenWidth(
				getActivity())) / 2;

			swipeLayout.animate()
			           .translationY(overSize)
			           .start();

			// The flag stops a second tap from restarting the animation, and it makes the back key
			// collapse the gallery.
			isInGallery = true;
		}
	}

	public void reverseGallery()
	{
		showViews(true);

		// Translation returns to 0 and the flag is cleared, so the back key is no longer consumed.
		swipeLayout.animate()
		           .translationY(0)
		           .start();
		isInGallery = false;
	}
	//endregion

	public void showViews(boolean status)
	{
	}

	//region Menu Helpers
	public void startEdit()
	{
		// Stops any refresh spinner before leaving for the editor.
		swipeLayout.setRefreshing(false);

		Intent intent = new Intent(getActivity(), EditActivity.class);

		// The result is handled by the EDIT_ITEM branch of onActivityResult.
		intent.putExtra("EditActivity.PRODUCT", presenter.getProduct());
		startActivityForResult(intent, RequestCodes.EDIT_ITEM);
	}

	public void showPopup(View v)
	{
		// Ownership is unknown until the details have loaded, so no menu is shown before then.
		if(seller == null)
		{
			return;
		}

		PopupMenu popup = new PopupMenu(getActivity(), v);

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				// An empty string means no toast is shown after the switch.
				String toastString = "";

				switch(item.getItemId())
				{
					case R.id.edit_card:
						EditActivity.editProduct(getContext(), product);
						break;
					case R.id.delete_card:
						// Deletion uses the seller's store id and the argument product id. It then
						// finishes the activity and returns at once, skipping the toast.
						presenter.deleteProduct(seller.getStore().realmGet$id(), productId);
						getActivity().finish();
						return true;
					case R.id.report_post:
						presenter.flagProduct(productId);
						toastString = "Post has been reported to the Admin.";
						break;
					case R.id.report_user:
						presenter.flagStore(seller.getUserId());
						toastString = "This store has been reported to the Admin.";
						break;
					case R.id.block_user:
						presenter.blockUser(seller.getUserId());
						toastString = "This user has been blocked.";
						break;
					// Cancel consumes the click without doing anything.
					case R.id.cancel_action:
						return true;
					default:
						// Unknown items are left unhandled.
						return false;
				}

				if(StringUtils.isNotNullOrEmpty(toastString.toString()))
				{
					Toast.makeText(getContext(), toastString, Toast.LENGTH_SHORT).show();
				}

				return true;
			}
		});

		MenuInflater inflater = popup.getMenuInflater();

		// The menu resource depends on whether the logged-in user is the seller.
		inflater.inflate(isOwnCard() ? R.menu.context_menu_my_card : R.menu.context_menu_others_card, popup.getMenu());

		popup.show();
	}
	//endregion

	//region Count Text Views

	//region Total Likes
	private void setTotalLikes(int totalLikes)
	{
		// A count of zero or below hides the text instead of showing "0".
		if(totalLikes <= 0)
		{
			txtTotalLikes.setVisibility(View.GONE);
		}
		else
		{
			txtTotalLikes.setVisibility(View.VISIBLE);
			txtTotalLikes.setText(String.valueOf(totalLikes));
		}
	}
	//endregion

	//region Comments
	public void showComments(Product p)
	{
		// A positive count shows "View all N comments", using the product's preformatted count
		// string. Zero shows a prompt instead.
		if(p.realmGet$totalCommentsCount() > 0)
		{
			txtViewComments.setText("View all " + p.realmGet$totalCommentsString() + " " + "comments");
		}
		else
		{
			txtViewComments.setText("Leave a comment");
		}

		if(p.hasLatestComments())
		{
			Comment lastComment = p.getLatestComment();

			SpannableStringBuilder string = new SpannableStringBuilder(lastComment.realmGet$user_info().getName() + ": " + lastComment.realmGet$message());

			// Bolds from the start through the first colon. For name "buyer" and message "ok", the
			// text "buyer: ok" has indexOf(":") = 5, so indices 0 to 6 ("buyer:") are bold. A
			// colon inside the name ends the bold part early.
			string.setSpan(new StyleSpan(Typeface.BOLD), 0, string.toString().indexOf(":") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			txtLastComment.setText(string);
		}
		else
		{
			// Clears any previous comment text when there is none.
			txtLastComment.setText("");
		}
	}
	//endregion

	//region Autolink
	private void setLinkMethods(AutoLinkTextView textView)
	{
		// Mentions and hashtags become clickable and are coloured below.
		textView.addAutoLinkMode(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG);
		// Matches a dollar sign followed by word characters, such as "$shoes". The click listener
		// ignores custom-mode matches.
		textView.setCustomRegex("\\$\\w+");
		textView.setMentionModeColor(getContext().getResources()
		                                         .getColor(R.color.kevin_red));
		textView.setHashtagModeColor(getContext().getResources()
		                                         .getColor(R.color.kevin_red));
		textView.setAutoLinkOnClickListener(new AutoLinkOnClickListener()
		{
			@Override
			public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String textClicked)
			{
				// Trimmed before use as a user name or a search term.
				String text = textClicked.trim();

				// Mentions open the user. Custom matches do nothing. Any other mode, such as a
				// hashtag, opens a search for the text.
				if(autoLinkMode.equals(AutoLinkMode.MODE_MENTION))
				{
					BrowseActivity.browseUser(ProductDetailsFragment.this.getContext(), text);
				}
				else if(!autoLinkMode.equals(AutoLinkMode.MODE_CUSTOM))
				{
					// Go to search
					SearchDetailsActivity.startActivity(ProductDetailsFragment.this.getContext(),
					                                    text);
				}
			}
		});
	}
	//endregion
	//endregion
	//endregion

	//region Bindings
	public void setPresenter(ProductDetailsPresenter presenter)
	{
		// Called from onCreate before onCreateView uses the presenter. Every lifecycle call on the
		// presenter assumes it is set.
		this.presenter = presenter;
	}
	//endregion
}
