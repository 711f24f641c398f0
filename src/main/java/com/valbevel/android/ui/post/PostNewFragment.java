/*
 * Builds the screen for composing a post whose kind comes from the arguments: a moment tagged to a
 * store, a product, or otherwise a service, each with a description and, for products and
 * services, a title and price. The host activity must implement Callbacks and receives finished
 * posts, back presses and camera requests. Facebook, Twitter and Pinterest share toggles may first
 * start a login or board picker, and their results come back through onActivityResult, which then
 * sets the toggle. Products and services are posted only after a GetStoreApiEvent shows the user's
 * store is configured. Otto suggestion events rebuild the description's autocomplete adapter, and
 * the thumbnails are reloaded from the media repository on each resume.
 */
package com.valbevel.android.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.core.GetStoreApiEvent;
import com.valbevel.android.infrastructure.events.api.core.SuggestStoresApiEvent;
import com.valbevel.android.infrastructure.events.api.core.SuggestTagsApiEvent;
import com.valbevel.android.infrastructure.events.api.core.SuggestUsersApiEvent;
import com.valbevel.android.jobs.ui.core.GetStoreJob;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.SuggestionStore;
import com.valbevel.android.models.SuggestionUser;
import com.valbevel.android.models.Tag;
import com.valbevel.android.models.UserMedia;
import com.valbevel.android.models.google.PointOfInterest;
import com.valbevel.android.repository.LocationRepository;
import com.valbevel.android.repository.UserMediaRepository;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.profiles.store.StoreActivity;
import com.valbevel.android.ui.search.SearchableActivity;
import com.valbevel.android.ui.social.PinterestBoardsActivity;
import com.valbevel.android.ui.utils.AutoCompleteTextTokenizer;
import com.valbevel.android.ui.utils.ButterKnifeUtils;
import com.valbevel.android.ui.utils.DropDownListTextWatcher;
import com.valbevel.android.ui.utils.FacebookUtils;
import com.valbevel.android.ui.utils.TwitterUtils;
import com.valbevel.android.ui.views.CameraThumbRowView;
import com.valbevel.android.ui.views.CameraThumbView;
import com.valbevel.android.ui.views.TintableTextView;
import com.valbevel.android.ui.views.ToggleImageView;
import com.bugsnag.android.Bugsnag;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;
import java.util.List;

public class PostNewFragment extends BaseFragment {

    public static final String TAG = "PostNewFragment";
    /**
     * Saripaar rule: an empty title is reported before an empty description, since its sequence is
     * lower.
     */
    @Bind(R.id.post_etxt_title)
    @NotEmpty(sequence = 1, messageResId = R.string.err_product_name_required)
    MaterialEditText etxtTitle;
    @Bind(R.id.post_etxt_description)
    @NotEmpty(sequence = 2, messageResId = R.string.err_product_description_required)
    MultiAutoCompleteTextView etxtDescription;
    /**
     * Read and parsed as a double in postItem; hidden for moments via editTextsForProducts.
     */
    @Bind(R.id.post_etxt_price)
    MaterialEditText etxtPrice;


    /**
     * Shows the display name of the store picked in the location search.
     */
    @Bind(R.id.store_settings_txt_meeting)
    TintableTextView locationTextView;

    @Bind(R.id.store_settings_card_meeting)
    RelativeLayout locationParentLayout;

    @Bind(R.id.requests_txt_facebookIcon)
    ToggleImageView imgShareFacebook;
    @Bind(R.id.requests_txt_twitterIcon)
    ToggleImageView imgShareTwitter;
    @Bind(R.id.requests_txt_pinterest)
    ToggleImageView imgSharePinterest;
    @Bind(R.id.post_thumbs)
    CameraThumbRowView thumbRowView;

    //Location tagging
    private PointOfInterest selectedPointOfInterest;
    /**
     * Null until a location search returns a store; postMoment refuses to post while it is null.
     */
    private Store selectedStore;
    /**
     * Filled from the search result; defaults to 0 when the result carries no coordinates.
     */
    private double selectedLocationLat;
    private double selectedLocationLon;

    /**
     * Same view as etxtPrice, held as a list so its visibility can be switched with
     * ButterKnife.apply.
     */
    @Bind(R.id.post_etxt_price)
    List<View> editTextsForProducts;

    /**
     * Board id returned by the Pinterest picker; cleared when that toggle is clicked in its on
     * state, and copied onto a product only while the toggle is on.
     */
    private String selectedPinterestBoard;

    private UserMediaRepository mediaRepository;


    /**
     * Latest media from the repository, refreshed in onResume; may be null when none exists.
     */
    private UserMedia userMedia;

    /**
     * Compared with "PostType.moment" and "PostType.product"; any other value is treated as a
     * service.
     */
    private String postType;
    private Validator validator;
    private ArrayAdapter<String> adapterUser;
    private ArrayAdapter<String> adapterTag;
    /**
     * Owner id passed to GetStoreJob to check whether the user's store is configured.
     */
    private long userId;

    private ArrayAdapter<String> adapterStore;

    /**
     * Both login clients are created in setupSharing and must receive every activity result to
     * finish their flows.
     */
    private CallbackManager fbCallbackManager;
    private TwitterAuthClient twitterAuthClient;
    private Callbacks mListener;

    /**
     * On success the Twitter toggle is switched on. On failure the error goes to Bugsnag and the
     * toggle is switched off.
     */
    private void loginTwitter() {
        twitterAuthClient.authorize(getActivity(), new Callback<TwitterSession>() {
            @Override
            public void success(com.twitter.sdk.android.core.Result<TwitterSession> result) {
                imgShareTwitter.toggle(true);
            }

            @Override
            public void failure(TwitterException exception) {
                Bugsnag.notify(exception);
                imgShareTwitter.toggle(false);
            }
        });
    }

    /**
     * The argument key must match the one read back in onCreate.
     */
    public static PostNewFragment newInstance(String postType) {
        PostNewFragment fragment = new PostNewFragment();
        Bundle args = new Bundle();
        args.putString("PostActivity.postType", postType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the form into the product and hands it to the host. Example: price text "12.5" gives
     * price 12.5 and priceInCents 1250.0. Text such as "" or "abc" makes parseDouble throw, so a
     * toast is shown and the host is never called. Quantity is always 1.
     */
    private void postItem(Product product) {
        final String productName = etxtTitle.getText().toString();
        final String description = etxtDescription.getText().toString();
        double productPrice;
        try {
            productPrice = Double.parseDouble(etxtPrice.getText().toString());
        } catch (NumberFormatException exception) {
            Toast.makeText(getActivity(), getResources().getString(R.string.err_price_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        product.realmSet$name(productName);
        product.realmSet$description(description);
        product.realmSet$price(productPrice);
        product.realmSet$priceInCents(productPrice * 100d);
        product.realmSet$quantity(1);
        product.setUserMedia(userMedia);
        //Update post preferences
        product.realmSet$shareToFacebook(imgShareFacebook.isOn());
        product.realmSet$shareToTwitter(imgShareTwitter.isOn());
        // With the Pinterest toggle off, the product's board is left as the new Product had it.
        if (imgSharePinterest.isOn()) {
            product.realmSet$pinterestBoard(selectedPinterestBoard);
        }
        // mListener is non-null only while the fragment is attached.
        mListener.onProductPosted(product);
    }

    /**
     * A moment needs a tagged store; its title is always empty, and the price field is hidden
     * before handing off to the host.
     */
    private void postMoment() {
        if (selectedStore == null) {
            Toast.makeText(getActivity(), "Please tag a business", Toast.LENGTH_SHORT).show();
        } else {
            ButterKnife.apply(editTextsForProducts, ButterKnifeUtils.GONE);
            String title = "";
            String description = etxtDescription.getText().toString();
            if (selectedStore != null) {
                mListener.onMomentPosted(title, description, userMedia, selectedStore);
            } else {
                mListener.onMomentPosted(title, description, userMedia);
            }
        }
    }

    /**
     * postProduct and postService differ only in the type constant set on the new Product.
     */
    private void postProduct() {
        ButterKnife.apply(editTextsForProducts, ButterKnifeUtils.VISIBLE);
        Product product = new Product();
        product.realmSet$type(Product.TYPE_PRODUCT);
        postItem(product);
    }

    private void postService() {
        ButterKnife.apply(editTextsForProducts, ButterKnifeUtils.VISIBLE);
        Product product = new Product();
        product.realmSet$type(Product.TYPE_SERVICE);
        postItem(product);
    }

    /**
     * Passes this fragment to the picker so the chosen board is handled by the PINTEREST_BOARD
     * branch of onActivityResult.
     */
    private void selectPinterestBoard() {
        PinterestBoardsActivity.startActivityForResult(this);
    }

    /**
     * Runs from setupUI inside onCreateView. It has to run before any onActivityResult, which uses
     * both clients it creates.
     */
    private void setupSharing() {
        fbCallbackManager = CallbackManager.Factory.create();
        twitterAuthClient = new TwitterAuthClient();

        LoginManager.getInstance().registerCallback(fbCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // On a successful Facebook login the toggle turns on, and a personal
                        // timeline account is saved as linked if none is linked yet.
                        imgShareFacebook.toggle(true);
                        if (!FacebookUtils.isFacebookLinked()) {
                            FacebookUtils.saveLinkedAccountPreferences(FacebookUtils.createPersonalTimelineAccount());
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error only show a message; the toggle is left as it was.
                        Toast.makeText(getActivity(), getResources().getString(R.string.err_fb_login_canceled), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.err_fb_login), Toast.LENGTH_LONG).show();
                        Bugsnag.notify(exception);
                    }
                });

        // Returning false after starting the login leaves the toggle for loginTwitter's callbacks
        // to set.
        imgShareTwitter.setOnToggleClickListener(new ToggleImageView.OnToggleClickListener() {
            @Override
            public boolean onClicked(boolean endState) {
                // Log in first if the user is not linked yet and the toggle is being enabled
                if (!endState && !TwitterUtils.isLoggedIn()) {
                    loginTwitter();
                    return false;
                }
                return true;
            }
        });

        imgShareFacebook.setOnToggleClickListener(new ToggleImageView.OnToggleClickListener() {
            @Override
            public boolean onClicked(boolean endState) {
                // A login for publish permissions is started only when neither the timeline nor
                // the pages publish permission is held; holding either lets the click go through.
                if (!endState && !FacebookUtils.hasPublishPermissions() && !FacebookUtils.hasPublishPagesPermissions()) {
                    LoginManager.getInstance().logInWithPublishPermissions(PostNewFragment.this,
                            new FacebookUtils.PermissionsBuilder().publishTimeline().build());
                    return false;
                }
                return true;
            }
        });

        imgSharePinterest.setOnToggleClickListener(new ToggleImageView.OnToggleClickListener() {
            @Override
            public boolean onClicked(boolean endState) {
                // When endState is true, the stored board is dropped and the click is allowed.
                // Otherwise the picker opens and false is returned, leaving onActivityResult to
                // switch the toggle on with the chosen board, or off if the picker is cancelled.
                if (endState) {
                    selectedPinterestBoard = null;
                    return true;
                } else {
                    selectPinterestBoard();
                    return false;
                }
            }
        });
    }


    /**
     * Shows the location picker for moments or the price field for products and services,
     * then sets up the sharing toggles.
     */
    private void setupUI() {
        // postType must be set before this runs, because equals is called on it.
        if (postType.equals("PostType.moment")) {
            locationParentLayout.setVisibility(View.VISIBLE);
            etxtTitle.setVisibility(View.GONE);

        } else {
            locationParentLayout.setVisibility(View.GONE);
            etxtPrice.setVisibility(View.VISIBLE);
        }
        setupSharing();
    }

    /**
     * Opens the search screen near the last known location, with location tagging on; the chosen
     * store comes back under SEARCH_LOCATION.
     */
    @OnClick(R.id.store_settings_txt_meeting)
    public void locationClicked(View locationTxtView) {


        Intent intent = new Intent(getActivity(), SearchableActivity.class);
        LatLng latestLocation = LocationRepository.getLatestLocation();
        intent.putExtra("SearchableActivity.ARG_LAT", latestLocation.latitude);
        intent.putExtra("SearchableActivity.ARG_LON", latestLocation.longitude);
        intent.putExtra("SearchableActivity.ARG_LOCATION_TAGGING", true);
        startActivityForResult(intent, RequestCodes.SEARCH_LOCATION);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both SDK clients see every result first, whatever its request code, so their login flows
        // can complete; this needs setupSharing to have run.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCodes.PINTEREST_BOARD) {
            if (resultCode == Activity.RESULT_OK) {
                selectedPinterestBoard = data.getExtras().getString("PinterestBoardsActivity.boardId");
                imgSharePinterest.toggle(true);
            } else {
                // Any result other than OK, including cancelling the picker, switches the
                // Pinterest toggle off.
                imgSharePinterest.toggle(false);
            }
        } else if (requestCode == RequestCodes.SEARCH_LOCATION && resultCode == Activity.RESULT_OK) {

            // A result that is not OK skips this branch and keeps the previous store and
            // coordinates.
            selectedStore = (Store) data.getParcelableExtra("SearchableActivity.STORE");
            selectedLocationLat = data.getDoubleExtra("SearchableActivity.LAT", 0);
            selectedLocationLon = data.getDoubleExtra("SearchableActivity.LON", 0);
            locationTextView.setText(selectedStore.getDisplayName());
        }
    }

    /**
     * Attaching to a context that does not implement Callbacks throws a RuntimeException, so the
     * fragment cannot run without a listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) {
            mListener = (Callbacks) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @OnClick(R.id.post_back)
    public void onBackClicked() {
        mListener.onBackClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments postType stays null.
        if (getArguments() != null) {
            postType = getArguments().getString("PostActivity.postType");
        }
        userId = ApplicationController.getInstance().getUserId_2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.f_post_new, container, false);
        // Binding has to come before setupUI, because setupUI and the listeners set below use the
        // bound views.
        ButterKnife.bind(this, view);
        mediaRepository = new UserMediaRepository();
        setupUI();

        // Only selecting a thumbnail does anything, by asking the host for the camera; deletions
        // and reaching the maximum are ignored.
        thumbRowView.setOnChildrenChangedListener(new CameraThumbRowView.OnChildrenChangedListener() {
            @Override
            public void onChildDeleted(CameraThumbView view) {
            }

            @Override
            public void onMaxAdded() {
            }

            @Override
            public void onThumbSelected(CameraThumbView view) {
                mListener.onCameraSelected();
            }
        });

        // The tokenizer and watcher drive the description's autocomplete; the suggestion handlers
        // below supply its adapter.
        etxtDescription.setTokenizer(new AutoCompleteTextTokenizer());
        etxtDescription.addTextChangedListener(new DropDownListTextWatcher(etxtDescription));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and the repository is closed here; onCreateView creates
        // a new one.
        ButterKnife.unbind(this);
        mediaRepository.close();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so it is not kept after detaching.
        mListener = null;
    }

    /**
     * A failed event does nothing. With an unconfigured store, the store settings screen opens and
     * nothing is posted; otherwise a product or service is posted according to postType.
     */
    @Subscribe
    public void onGetStoreJobFinished(GetStoreApiEvent storeApiEvent) {
        if (storeApiEvent.succeeded()) {
            if (!storeApiEvent.store.realmGet$isConfigured()) {
                StoreActivity.startSettings(getContext());
            } else {
                if (postType.equals("PostType.product"))
                    postProduct();
                else
                    postService();
            }
        }
    }

    /**
     * Moments are posted at once. Products and services wait for the store check started here,
     * whose answer arrives in onGetStoreJobFinished.
     */
    @OnClick(R.id.post_finish)
    public void onPostFinished() {
        if (postType.equals("PostType.moment"))
            postMoment();
        else {
            //Check if user already has configured a store
            ApplicationController.getInstance().getJobManager().addJobInBackground(new GetStoreJob(true, userId));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume picks up media captured while another screen was in front; a
        // null result leaves the thumbnails unchanged.
        userMedia = mediaRepository.retrieveLatestmedia();
        if (userMedia != null) {
            updatePhotos(userMedia);
        }
    }

    /**
     * Each suggestion handler replaces the description's adapter, so the most recent store, tag or
     * user result is the one shown.
     */
    @Subscribe
    public void onSuggestStoresFinished(SuggestStoresApiEvent suggestApiEvent) {
        if (suggestApiEvent.succeeded()) {
            // Handles become the adapter's filter strings, while each row shows the name and logo
            // of the store whose handle the row holds.
            final List<SuggestionStore> stores = suggestApiEvent.getResult();
            final List<String> storeUniqueNames = new ArrayList<>();
            for (SuggestionStore store : stores) {
                storeUniqueNames.add(store.getHandle());
            }
            // Clears the old adapter's items before a new one replaces it on the description.
            if (adapterStore != null)
                adapterStore.clear();

            adapterStore = new ArrayAdapter<String>(getContext(), R.layout.row_simple_dropdown_item, R.id.simple_dropdown_textview, storeUniqueNames) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_simple_dropdown_item, parent, false);
                    }

                    RoundedImageView suggestionImage = (RoundedImageView) convertView.findViewById(R.id.simple_dropdown_imageview);
                    TextView suggestionText = (TextView) convertView.findViewById(R.id.simple_dropdown_textview);
                    // Filtering can shift positions, so the shown handle is mapped back to its
                    // store by indexOf. Example: handles ["joes", "ann"], row showing "ann" gives
                    // index 1, the second store's name and logo. If two stores share a handle, the
                    // first one wins.
                    SuggestionStore store = stores.get(storeUniqueNames.indexOf(getItem(position)));
                    suggestionText.setText(store.getStoreName());
                    // Picasso loads the logo into the row's image view.
                    com.squareup.picasso.Picasso.with(getContext()).load(store.getLogo()).into(suggestionImage);
                    return convertView;
                }
            };
            etxtDescription.setAdapter(adapterStore);
        } else {
            Logger.d("SuggestUsersApiEvent failed.");
        }
    }

    /**
     * Tag rows need no lookup: each shows its tag text with a fixed hashtag icon.
     */
    @Subscribe
    public void onSuggestTagsFinished(SuggestTagsApiEvent suggestApiEvent) {
        if (suggestApiEvent.succeeded()) {
            List<Tag> tags = suggestApiEvent.getResult();


            List<String> userUniqueNames = new ArrayList<>();
            for (Tag tag : tags) {
                userUniqueNames.add(tag.tag);
            }
            if (adapterTag != null)
                adapterTag.clear();
            adapterTag = new ArrayAdapter<String>(getContext(), R.layout.row_simple_dropdown_item, R.id.simple_dropdown_textview, userUniqueNames) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    String suggestion = getItem(position);
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_simple_dropdown_item, parent, false);
                    }
                    RoundedImageView suggestionImage = (RoundedImageView) convertView.findViewById(R.id.simple_dropdown_imageview);
                    TextView suggestionText = (TextView) convertView.findViewById(R.id.simple_dropdown_textview);
                    suggestionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_hashtag));
                    suggestionText.setText(suggestion);
                    return convertView;
                }
            };
            etxtDescription.setAdapter(adapterTag);
        } else {
            Logger.d("SuggestUsersApiEvent failed.");
        }
    }

    /**
     * Same scheme as stores, keyed by username; duplicate usernames resolve to the first user in
     * the list.
     */
    @Subscribe
    public void onSuggestUsersFinished(SuggestUsersApiEvent suggestApiEvent) {
        if (suggestApiEvent.succeeded()) {
            // Usernames become the filter strings, while each row shows the display name and
            // picture of the user whose username the row holds.
            final List<SuggestionUser> users = suggestApiEvent.getResult();
            final List<String> userUniqueNames = new ArrayList<>();
            for (SuggestionUser user : users) {
                userUniqueNames.add(user.getUsername());
            }
            if (adapterUser != null)
                adapterUser.clear();

            adapterUser = new ArrayAdapter<String>(getContext(), R.layout.row_simple_dropdown_item, R.id.simple_dropdown_textview, userUniqueNames) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_simple_dropdown_item, parent, false);
                    }

                    RoundedImageView suggestionImage = (RoundedImageView) convertView.findViewById(R.id.simple_dropdown_imageview);
                    TextView suggestionText = (TextView) convertView.findViewById(R.id.simple_dropdown_textview);
                    SuggestionUser user = users.get(userUniqueNames.indexOf(getItem(position)));
                    suggestionText.setText(user.getName());
                    com.squareup.picasso.Picasso.with(getContext()).load(user.getPicture()).into(suggestionImage);
                    return convertView;
                }
            };
            etxtDescription.setAdapter(adapterUser);
        } else {
            Logger.d("SuggestUsersApiEvent failed.");
        }
    }

    /**
     * Same effect as selecting a thumbnail: asks the host to open the camera.
     */
    @OnClick(R.id.post_thumbs)
    public void onThumbnailsClicked() {
        mListener.onCameraSelected();
    }

    /**
     * Public so the host can push new media into the thumbnail row; onResume also calls it.
     */
    public void updatePhotos(UserMedia userMedia) {
        thumbRowView.setMedia(userMedia);
    }

    /**
     * postMoment calls the overload with a store; the one without a store is kept for moments
     * posted untagged.
     */
    public interface Callbacks {
        void onBackClicked();

        void onCameraSelected();

        void onProductPosted(Product product);

        void onMomentPosted(String title, String description, UserMedia userMedia);

        void onMomentPosted(String productName, String description, UserMedia media, Store selectedStore);
    }

}
