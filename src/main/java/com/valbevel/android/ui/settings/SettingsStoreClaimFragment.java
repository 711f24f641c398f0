/*
 * Lets an owner edit a business's name, address, phone and logo and submit a claim for that store.
 * The store comes from the arguments or, when missing, from a background GetStoreJob whose result
 * arrives in onGetStore. Either way, populateBusinessFields fills the claim view. Tapping the logo
 * opens the gallery, the picked image goes to a square crop, and the result is kept in
 * croppedLogo. The save item validates the view, copies its fields into the store and queues a
 * ClaimYelpStoreJob. Its finish event either tells the host activity through Callbacks or offers a
 * retry, and the host activity must implement Callbacks.
 */
package com.valbevel.android.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.C;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.core.ClaimYelpStoreFinishedEvent;
import com.valbevel.android.infrastructure.events.api.core.GetStoreApiEvent;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.jobs.ClaimYelpStoreJob;
import com.valbevel.android.jobs.ui.core.GetStoreJob;
import com.valbevel.android.models.Store;
import com.valbevel.android.rx.UserEditQueue;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.utils.MediaUtils;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.StoreClaimView;
import com.soundcloud.android.crop.Crop;
import com.squareup.otto.Subscribe;

public class SettingsStoreClaimFragment extends BaseFragment {

    /**
     * Host activity, set in onAttach and cleared in onDetach; it receives the loaded store and the
     * successful-claim notice.
     */
    private Callbacks listener;
    /**
     * Destination of the crop in progress. onActivityResult copies it into croppedLogo only when a
     * logo crop returns RESULT_OK.
     */
    private Uri cropOutUri;
    private Uri croppedLogo;
    private Uri croppedCover;
    private boolean isCroppingLogo; //Indicate if we want to crop logo or cover
    @Bind(R.id.store_settings_err) ErrorView errorView;
    @Bind(R.id.store_settings_set_up_label) TextView txtSetUp;
    @Bind(R.id.store_settings_claim_business) StoreClaimView mClaimView;

    /**
     * Null until it is read from the arguments or delivered by onGetStore; claimYelpStore and
     * populateBusinessFields dereference it.
     */
    private Store store;

    public SettingsStoreClaimFragment() {
    }

    /**
     * Passing a null store still writes the key, so onCreate reads back null and onResume then
     * downloads the store.
     */
    public static SettingsStoreClaimFragment newInstance(Store store) {
        SettingsStoreClaimFragment fragment = new SettingsStoreClaimFragment();
        Bundle args = new Bundle();
        args.putParcelable(Extras.store, store);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupView() {
        populateBusinessFields();
    }

    /**
     * Clears isCroppingLogo so onActivityResult does not treat this crop's output as the logo; the
     * crop is fixed at an 8:5 aspect and capped at the cover size constants.
     */
    private void startCropCover(Uri uri) {
        isCroppingLogo = false;
        // A fresh output uri is made for each crop, so an earlier crop file is not overwritten.
        cropOutUri = MediaUtils.getOutputMediaFileUri(1);
        Crop crop = Crop.of(uri, cropOutUri)
                .withAspect(8, 5).withMaxSize(C.COVER_PHOTO_X, C.COVER_PHOTO_Y);
        crop.start(getActivity(), this);
    }

    /**
     * The logo is cropped square and capped at 640 by 640 pixels; the flag set first tells
     * onActivityResult where the result belongs.
     */
    private void startCropLogo(Uri uri) {
        isCroppingLogo = true;
        cropOutUri = MediaUtils.getOutputMediaFileUri(1);
        Crop crop = Crop.of(uri, cropOutUri).asSquare()
                .withMaxSize(640, 640);
        crop.start(getActivity(), this);
    }

    private void startGalleryActivity(boolean startLogo) {
        // The request code passed here must match RequestCodes.GALLERY_LOGO or GALLERY_COVER, or
        // onActivityResult will not route the picked image to a crop.
        IntentUtils.startGalleryPickerForResult(this, startLogo ? 336 : 337);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A cancelled or failed gallery pick matches none of the first three branches and falls
        // through to the superclass.
        if (requestCode == RequestCodes.GALLERY_LOGO && resultCode == Activity.RESULT_OK) {
            startCropLogo(result.getData());
        } else if (requestCode == RequestCodes.GALLERY_COVER && resultCode == Activity.RESULT_OK) {
            startCropCover(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            // Result of the crop screen
            if (resultCode == Activity.RESULT_OK) {
                // Only a logo crop stores its result; a successful cover crop leaves croppedLogo
                // and the view unchanged.
                if (isCroppingLogo) {
                    croppedLogo = cropOutUri;
                    mClaimView.setLogo(croppedLogo);
                }
            } else if (resultCode != Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), getResources().getString(R.string.err_crop),
                        Toast.LENGTH_SHORT).show();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, result);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast with a clearer message if the host activity does not implement Callbacks.
        try {
            listener = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement StoreSettings Callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and the save item appears.
        setHasOptionsMenu(true);
        if (getArguments().containsKey(Extras.store)) {
            store = getArguments().getParcelable(Extras.store);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_saveable, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The title and red background are applied to the host toolbar on every view creation,
        // since the activity may be shared with other screens.
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.store_settings));
        getBaseActivity().setToolbarBackground(getResources().getColor(R.color.kevin_red));
        View view = inflater.inflate(R.layout.f_settings_store_claim, container, false);
        ButterKnife.bind(this, view);
        setErrorView(errorView);
        // The logo icon opens the gallery in logo mode, which leads to the square crop.
        mClaimView.setOnStoreClaimViewListener(new StoreClaimView.OnStoreClaimViewListener() {
            @Override
            public void onLogoIconClicked() {
                startGalleryActivity(true);
            }
        });
        // With a known store the fields are filled now; otherwise onGetStore fills them after the
        // download started in onResume.
        if (store != null) {
            setupView();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Subscribe
    public void onGetStore(GetStoreApiEvent event) {
        // Runs for success and failure alike, so the loader started in onResume or onRetry always
        // stops.
        hideDownloadingLoader();
        if (event.succeeded()) {
            store = event.store;
            // The host receives the same Store object that later claim edits modify.
            listener.setStore(store);
            errorView.setVisibility(View.GONE);
            if (!store.realmGet$isConfigured()) {
                // The set-up label is only ever shown here, never hidden, so it stays visible once
                // an unconfigured store has loaded.
                txtSetUp.setVisibility(View.VISIBLE);
            }
            setupView();
        } else {
            // Failure shows the error state; onRetry then queues the same job again.
            setFragmentFailedToLoad(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_save:
                // When verify fails nothing is queued, but the item still counts as handled
                // because result is set to true.
                if (mClaimView.verify()) {
                    KeyboardUtils.closeKeyboard(getActivity());
                    claimYelpStore();
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_save);
        if (menuItem != null) {
            // Forces the save item visible every time the menu is prepared.
            menuItem.setVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //If we have came from a flow where we did not requested the current store, we must download it to
        //continue with the edit flow that requires the current store.
        if (store == null) {
            // The loader is stopped in onGetStore once the job posts its event.
            startDownloadingLoader();
            ApplicationController.getInstance().getJobManager()
                    .addJobInBackground(new GetStoreJob(false, ApplicationController
                            .getInstance().getUserId_2()));
        }
    }

    @Override
    public void onRetry() {
        startDownloadingLoader();
        ApplicationController.getInstance().getJobManager()
                .addJobInBackground(new GetStoreJob(false, ApplicationController
                        .getInstance().getUserId_2()));
    }

    @Subscribe
    public void onYelpStoreClaimed(ClaimYelpStoreFinishedEvent event) {
        // Ends the upload state that claimYelpStore started, for success and failure alike.
        stopUpload();
        if (event.succeeded()) {
            listener.onYelpStoreClaimed();
            // On success a store edit is queued after the host is notified.
            UserEditQueue.instance().enqueueStoreEdit();
        } else {
            // Choosing retry calls positiveRetry, which reruns claimYelpStore with the view's
            // current values.
            showRetryDialog(getResources().getString(R.string.err_store_not_claimed));
        }
    }

    @Override
    public void positiveRetry() {
        claimYelpStore();
    }

    /**
     * Claim the yelp store.
     */
    private void claimYelpStore() {
        // The view's values are written into the store before queuing, so the job and the host's
        // shared reference both see the edited name, address and phone.
        store.realmSet$store_name(mClaimView.getStoreName());
        store.realmSet$address(mClaimView.getStoreAddress());
        store.realmSet$businessPhone(mClaimView.getStorePhone());
        getJobManager().addJobInBackground(new ClaimYelpStoreJob(store, croppedLogo, croppedCover));
        startUpload();
    }

    /**
     * Address precedence: a non-empty address is used as is; otherwise address1 and address2 are
     * joined by a space, so 12 Main St and Suite 4 give 12 Main St Suite 4. If both are empty, the
     * address field is left untouched.
     */
    public void populateBusinessFields() {
        mClaimView.setLogo(store.realmGet$logo());
        mClaimView.setStoreName(store.realmGet$store_name());
        if (StringUtils.isNotNullOrEmpty(store.realmGet$address())) {
            mClaimView.setStoreAddress(store.realmGet$address());
        } else if (StringUtils.isNotNullOrEmpty(store.realmGet$address1())) {
            mClaimView.setStoreAddress(store.realmGet$address1() + " " + store.realmGet$address2());
        }
        mClaimView.setStorePhone(store.realmGet$businessPhone());
    }

    /**
     * The host activity implements these; onAttach enforces it by casting.
     */
    public interface Callbacks {
        void onYelpStoreClaimed();
        void setStore(Store store);
    }

    /**
     * Argument keys for this fragment; only store is read or written in this class.
     */
    interface Extras {
        String store = "StoreActivity.store";
        String storeId = "StoreActivity.storeId";
        String storeClaim = "StoreActivity.storeClaim";
        String startType = "StoreActivity.startType";
    }
}
