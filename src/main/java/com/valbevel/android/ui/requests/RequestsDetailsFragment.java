/*
 * Shows one request, chosen by the id stored in the fragment arguments by newInstance. onCreate
 * builds a RequestsDetailsPresenter for that id, onCreateView binds the views and attaches this
 * fragment as the presenter's view, and onResume asks the presenter to fetch. The presenter then
 * reports back through showRequest, hideLoader, goToChat and the alert methods. The isOwnRequest
 * and isLiked fields decide which menu items show; every change to them invalidates the menu so
 * that onPrepareOptionsMenu reapplies them. The host activity must implement Callbacks, otherwise
 * onAttach throws.
 */
package com.valbevel.android.ui.requests;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.C;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.GoogleStaticMap;
import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.models.Coordinates;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Request;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.map.MapStoreLocationActivity;
import com.valbevel.android.ui.order.OrderActivity;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.ExtendedSwipeRefreshLayout;
import com.valbevel.android.ui.views.LoaderView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.Date;

public class RequestsDetailsFragment extends BaseFragment implements RequestsDetailsPresenter.View {

    @Bind(R.id.requests_footer)
    TextView footer;
    @Bind(R.id.requests_loader)
    LoaderView loader;
    @Bind(R.id.statusbar)
    ImageView statusbar;
    @Bind(R.id.requests_layout_refresh)
    ExtendedSwipeRefreshLayout refreshLayout;

    @Bind(R.id.requests_img_avatar)
    RoundedImageView imgAvatar;
    @Bind(R.id.requests_txt_name)
    TextView txtName;
    @Bind(R.id.requests_txt_description)
    TextView txtDescription;
    @Bind(R.id.requests_txt_address1)
    TextView txtAddress1;
    @Bind(R.id.requests_txt_address2)
    TextView txtAddress2;
    @Bind(R.id.product_details_seller_name)
    TextView txtRequestor;
    @Bind(R.id.requests_txt_price)
    TextView txtPrice;
    @Bind(R.id.requests_txt_createdDate)
    TextView txtCreated;
    @Bind(R.id.requests_txt_expiry)
    TextView txtExpires;
    @Bind(R.id.img_map)
    ImageView imgMap;
    @Bind(R.id.frame_map)
    FrameLayout frameMap;

    @BindString(R.string.request)
    String request;
    @BindString(R.string.expires_at)
    String expiresAt;
    @BindString(R.string.request_price_prefix)
    String pricePrefix;
    @BindString(R.string.requested_prefix)
    String requestedPrefix;

    private Callbacks mListener;

    private RequestsDetailsPresenter presenter;

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int id;
    /**
     * Both flags are read only in onPrepareOptionsMenu. isLiked is written only through
     * toggleLikedView and isOwnRequest only through setAsOwner.
     */
    private boolean isLiked;
    private boolean isOwnRequest;

    public RequestsDetailsFragment() {
    }

    public static RequestsDetailsFragment newInstance(int id) {
        RequestsDetailsFragment fragment = new RequestsDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(Extras.id, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the order footer and marks the request as owned. Invalidating the menu then shows
     * Delete and hides Like. Nothing in this class ever sets isOwnRequest back to false.
     */
    private void setAsOwner() {
        footer.setVisibility(View.GONE);
        isOwnRequest = true;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast here, so later calls such as onUserClick can use mListener without a null
        // check while attached.
        if (context instanceof Callbacks) {
            mListener = (Callbacks) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement Callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            id = getArguments().getInt(Extras.id);
        }

        // The presenter is created once per fragment instance and outlives view recreation;
        // onCreateView reattaches it each time.
        presenter = new RequestsDetailsPresenter(id);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_requests_details, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_requests_details, container, false);
        ButterKnife.bind(this, view);

        // Only on Lollipop and later is the status bar placeholder resized to the real status bar
        // height and tinted; older versions keep its layout size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusbar.getLayoutParams().height = PixelUtil.getStatusBarHeight(getActivity());
            statusbar.setImageResource(R.color.secondary_dark);
        }
        getBaseActivity().setToolbarTitle(request);
        // Clears any translation so the toolbar is fully shown on this screen.
        getBaseActivity().getToolbar().setTranslationY(0.0f);
        getBaseActivity().setToolbarBackground(getResources().getColor(R.color.secondary));

        // The map frame height is the screen width times C.STATIC_MAP_FACTOR. showMap uses the
        // same formula for the image URL and resize, so the loaded image matches the frame.
        int mapHeight = (int) (PixelUtil.getScreenWidth(getActivity().getApplicationContext()) * C.STATIC_MAP_FACTOR);
        frameMap.getLayoutParams().height = mapHeight;

        presenter.attachView(this);
        // Pull to refresh passes true while onResume passes false, so the presenter can tell the
        // two fetches apart.
        refreshLayout.setOnRefreshListener(() -> presenter.fetch(true));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is cleaned up before the views are unbound.
        presenter.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_like:
                // The icon flips right away, before the presenter's call completes. For example,
                // with isLiked false, newState is true, the filled heart shows, and
                // likeRequest(true) is sent.
                boolean newState = !isLiked;
                toggleLikedView(newState);
                presenter.likeRequest(newState);
                break;
            case R.id.action_share:
                IntentUtils.shareRequest(getContext(), id);
                break;
            case R.id.action_delete:
                showDeleteDialog();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        // Stops the refresh spinner so it is not still showing when the fragment resumes.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        //Delete Request
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        // Both items are null-checked, so a menu without them is simply left alone.
        if (deleteItem != null) {
            deleteItem.setVisible(isOwnRequest);
        }

        //Like Policy
        MenuItem likeItem = menu.findItem(R.id.action_like);
        if (likeItem != null) {
            likeItem.setVisible(!isOwnRequest); // can't be your own request
            likeItem.setIcon(isLiked ? R.drawable.ic_heartwhitefilled : R.drawable.ic_heartwhite);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // A fetch runs on every resume, so the details are reloaded each time the user comes back
        // to this screen.
        presenter.fetch(false);
    }

    @OnClick({R.id.requests_img_avatar, R.id.requests_txt_name})
    public void onUserClick() {
        // Without this guard, onUserClicked would run before the requester is known.
        if (presenter.hasUserId()) {
            mListener.onUserClicked(presenter.getRequestorId());
        }
    }

    // region RequestsDetailsPresenter.View
    @Override
    public void alertError() {
        Toast.makeText(getActivity(), "An error occurred.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void alertErrorDeleting() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.delete_request_failed)
                .content(R.string.delete_request_retry)
                .positiveText(R.string.retry)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> presenter.deleteRequest())
                .show();
    }

    @OnClick(R.id.requests_footer)
    public void createRequestOrder() {
        // A logged-out user is sent to AuthActivity. The reorder flag brings an existing instance
        // of it to the front instead of stacking a new one, and the result returns to
        // onActivityResult with RequestCodes.AUTH.
        if (ApplicationController.getInstance().isLoggedIn()) {
            presenter.createRequestOrder();
        } else {
            Intent intent = new Intent(getActivity(), AuthActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, RequestCodes.AUTH);
        }
    }

    @Override
    public void goBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void goToChat(OrderIdentifier orderIdentifier) {
        OrderActivity.start(getActivity(), orderIdentifier, 0);
    }

    @Override
    public void hideLoader() {
        // Clears both loader kinds and the pull-to-refresh spinner, whichever of them is showing.
        super.hideUploadingLoader();
        super.hideDownloadingLoader();
        refreshLayout.setRefreshing(false);
    }

    @OnClick(R.id.frame_map)
    public void mapStoreLocation() {
        Request request = presenter.getRequest();
        // Before the first fetch completes, getRequest may be null, and the tap does nothing.
        if (request != null && request.hasValidLocation()) {
            MapStoreLocationActivity.startActivity(getActivity(), request.location.toLatLng(), request.address1, request.address2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from login: hide the order footer if the request turns out to be ours
        if (requestCode == RequestCodes.AUTH && resultCode == Activity.RESULT_OK) {
            // After a login, the new user may turn out to be the requester, so the footer is
            // hidden. Any other request code or a cancelled login goes to the superclass.
            if (ApplicationController.getInstance().getUserId_2() == presenter.getRequestorId()) {
                setAsOwner();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showRequest(Request request, boolean isLiked) {
        txtName.setText(request.title);
        txtDescription.setText(request.description);
        txtAddress1.setText(request.address1);
        txtAddress2.setText(request.address2);
        txtRequestor.setText(request.requester.realmGet$name());
        // priceInCents is cast to long and formatted by MoneyFormatter, then appended to the price
        // prefix.
        txtPrice.setText(pricePrefix + MoneyFormatter.toString((long) request.priceInCents, false));

        // Gives relative time with minute resolution; a request created 5 minutes ago reads "5
        // minutes ago". The text fills the placeholder in requestedPrefix.
        String minutesAgo = DateUtils.getRelativeTimeSpanString(request.createdDate.getTime(), new Date().getTime(), DateUtils.MINUTE_IN_MILLIS).toString();
        txtCreated.setText(String.format(requestedPrefix, minutesAgo));

        // The expiry is shown as a numeric date that includes the year, in the device's date
        // format, inside the expiresAt pattern.
        String expiryDate = DateUtils.formatDateTime(getActivity(), request.expiryDate.getTime(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
        txtExpires.setText(String.format(expiresAt, expiryDate));

        showMap(request.location);
        Picasso.with(getContext())
                .load(request.requester.getPicture())
                .fit()
                .centerCrop()
                .into(imgAvatar);

        // Ownership is checked again on every showRequest, so opening your own request hides the
        // footer once the data arrives.
        if (request.requester.realmGet$id() == ApplicationController.getInstance().getUserId_2()) {
            this.setAsOwner();
        }

        // Called last, so the heart icon reflects the liked state that came with the fetched
        // request.
        toggleLikedView(isLiked);
    }

    @Override
    public void showUploadingLoader() {
        super.showUploadingLoader();
    }
    // endregion

    // region Private Methods
    private void showDeleteDialog() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.delete_request)
                .content(R.string.delete_request_body)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> presenter.deleteRequest())
                .show();
    }

    /**
     * The URL size and the Picasso resize both use the screen width and the same factor as the
     * frame. The grey colour fills the frame while the image loads and if loading fails.
     */
    private void showMap(Coordinates coordinates) {
        int screenWidth = PixelUtil.getScreenWidth(getActivity().getApplicationContext());
        int height = (int) (screenWidth * C.STATIC_MAP_FACTOR);
        String url = GoogleStaticMap.newUrl(getActivity().getApplicationContext(), coordinates, screenWidth, height);

        Picasso.with(getActivity())
                .load(url)
                .resize(screenWidth, height)
                .placeholder(R.color.default_image_grey)
                .error(R.color.default_image_grey)
                .centerCrop()
                .into(imgMap);
    }

    /**
     * Stores the state, then asks for the menu to be rebuilt so that onPrepareOptionsMenu swaps
     * the heart icon.
     */
    private void toggleLikedView(boolean isLiked) {
        this.isLiked = isLiked;
        getActivity().supportInvalidateOptionsMenu();
    }
    // endregion

    // region Interfaces
    interface Extras {
        /**
         * This key is used both to write the id in newInstance and to read it back in onCreate.
         */
        String id = "RequestsDetailsFragment.id";
    }

    /**
     * Implemented by the host activity, which receives the requester's id when the avatar or the
     * name is tapped.
     */
    public interface Callbacks {
        void onUserClicked(long userId);
    }
    // endregion

}
