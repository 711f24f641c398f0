/*
 * Shows and edits a store's business details (name, description, owner bio and logo) and saves
 * them through background jobs. On resume with no store held, it queues a GetStoreJob; onGetStore
 * then keeps the store, hands it to the host activity and fills the business view. The save menu
 * item verifies the view, copies its text into the store and queues an UpdateStoreBusinessJob, and
 * the finished event either reports success or shows a retry that repeats the save. Tapping the
 * logo opens the gallery, the picked image is cropped to a file, and that cropped logo goes out
 * with the next save. The host activity must implement Callbacks, which onAttach checks.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.C;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.core.GetStoreApiEvent;
import com.valbevel.android.infrastructure.events.api.core.UpdateStoreBusinessFinishedEvent;
import com.valbevel.android.infrastructure.events.api.core.UpdateStoreFinishedEvent;
import com.valbevel.android.jobs.UpdateStoreBusinessJob;
import com.valbevel.android.jobs.ui.core.GetStoreJob;
import com.valbevel.android.jobs.ui.core.UpdateStoreJob;
import com.valbevel.android.models.Store;
import com.valbevel.android.network.requests.core.UpdateStoreRequest;
import com.valbevel.android.rx.UserEditQueue;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.utils.KeyboardUtils;
import com.valbevel.android.ui.utils.MediaUtils;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.StoreSettingsBusinessView;
import com.valbevel.android.ui.views.TintableTextView;
import com.soundcloud.android.crop.Crop;
import com.squareup.otto.Subscribe;

public class SettingsStoreFragment extends BaseFragment implements ErrorView.OnRetryListener {
    /**
     * These request codes let onActivityResult tell the two gallery picks and the crop apart.
     * REQUEST_CROP must equal the code Crop.start uses, or crop results fall through to super.
     */
    private static final int LOGO_GALLERY_REQ_CODE = 336;
    private static final int COVER_GALLERY_REQ_CODE = 337;
    private static final int REQUEST_CROP = 6709;
    private static final int MEDIA_TYPE_IMAGE = 1;

    @Bind(R.id.store_settings_card_meeting) RelativeLayout meetingCard;
    @Bind(R.id.store_settings_set_up_label) TextView txtSetUp;
    @Bind(R.id.store_settings_card_business) StoreSettingsBusinessView mBusinessView;
    @Bind(R.id.store_settings_txt_meeting) TintableTextView mTextLocation;
    @Bind(R.id.store_settings_err) ErrorView errorView;

    private Callbacks listener;
    /**
     * Null until onGetStore succeeds. onResume and onCreateView use that null to choose between
     * fetching and filling the view.
     */
    private Store store;
    /**
     * File the cropper writes into, replaced each time a crop starts; it is copied into
     * croppedLogo only when a logo crop succeeds.
     */
    private Uri cropOutUri;
    /**
     * Null until a logo crop succeeds; each save passes it, with croppedCover, to
     * UpdateStoreBusinessJob.
     */
    private Uri croppedLogo;
    private Uri croppedCover;
    /**
     * Set before a crop starts so that onActivityResult knows which image a REQUEST_CROP result
     * belongs to.
     */
    private boolean isCroppingLogo;

    public SettingsStoreFragment() {}

    /**
     * No arguments are put in the Bundle; the store is fetched in onResume instead.
     */
    public static SettingsStoreFragment newInstance() {
        SettingsStoreFragment fragment = new SettingsStoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs store to be loaded, because the view's text is written into that object before the job
     * is queued. Called after verify passes on save and again from positiveRetry; startUpload
     * pairs with stopUpload in onStoreBusinessSettingsSaved.
     */
    private void saveStoreBusinessSettings() {
        store.realmSet$store_name(mBusinessView.getStoreName());
        store.realmSet$description(mBusinessView.getStoreDescription());
        store.realmSet$ownerBio(mBusinessView.getOwnerBio());

        // enqueue
        getJobManager().addJobInBackground(new UpdateStoreBusinessJob(store, croppedLogo, croppedCover));
        startUpload();
    }

    private void disableStoreAsBusiness() {
        UpdateStoreRequest request = UpdateStoreRequest.turnOffBusiness();
        getJobManager().addJobInBackground(new UpdateStoreJob(store.realmGet$id(), request));
        listener.onBusinessModeOff();
    }

    private void setupView() {
        populateBusinessFields();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a Callbacks fails here with a clear message rather than at its first
        // callback.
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
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called, and the save
        // action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_saveable, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.store_settings));
        getBaseActivity().setToolbarBackground(getResources().getColor(R.color.kevin_red));

        // ButterKnife.bind must run before anything below touches the @Bind fields.
        View view = inflater.inflate(R.layout.f_settings_store, container, false);
        ButterKnife.bind(this, view);

        setErrorView(errorView);

        // The business view reports logo taps here; passing true selects the logo request code in
        // startGalleryActivity.
        mBusinessView.setOnStoreSettingsBusinessViewListener(
                new StoreSettingsBusinessView.OnStoreSettingsBusinessViewListener() {
                    @Override
                    public void onLogoIconClicked() {
                        SettingsStoreFragment.this.startGalleryActivity(true);
                    }
                });

        // Setup view
        if (store != null) setupView();
        // If the store was kept from an earlier view, onResume will not fetch again, so the fields
        // were filled from it just above before returning.
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so that none of them are used after the layout is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handled stays true for the save item even when verify fails, so the click is consumed
        // either way.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_save:
                // When verify returns false, nothing is saved and the keyboard stays open.
                if (mBusinessView.verify()) {
                    KeyboardUtils.closeKeyboard(getActivity());
                    saveStoreBusinessSettings();
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_save);
        if (menuItem != null) {
            menuItem.setVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while no store is held, so returning to the fragment does not reload.
        // onGetStore hides the loader started here whatever the result.
        if (store == null) {
            startDownloadingLoader();
            ApplicationController.getInstance().getJobManager()
                    .addJobInBackground(new GetStoreJob(false, ApplicationController.getInstance().getUserId_2()));
        }
    }

    @Override
    public void onRetry() {
        // Same fetch as in onResume, run from the error view's retry, but without the null check.
        startDownloadingLoader();
        ApplicationController.getInstance().getJobManager()
                .addJobInBackground(new GetStoreJob(false, ApplicationController.getInstance().getUserId_2()));
    }

    @Subscribe
    public void onStoreBusinessSettingsSaved(UpdateStoreBusinessFinishedEvent event) {
        stopUpload();
        // On success the host is told and UserEditQueue records a store edit. On failure a retry
        // dialog appears, and positiveRetry repeats the whole save with the current view contents.
        if (event.succeeded()) {
            listener.onBusinessSettingsSaved();
            UserEditQueue.instance().enqueueStoreEdit();
        } else {
            showRetryDialog(getResources().getString(R.string.err_store_not_saved));
        }
    }

    @Subscribe
    public void onGetStore(GetStoreApiEvent event) {
        // The loader is hidden before the success check, so a failed fetch does not leave it
        // showing.
        hideDownloadingLoader();
        if (event.succeeded()) {
            store = event.store;
            listener.setStore(store);
            errorView.setVisibility(View.GONE);
            // In the code here, txtSetUp is only made visible, never hidden, and only for a store
            // that is not configured yet.
            if (!store.realmGet$isConfigured()) {
                txtSetUp.setVisibility(View.VISIBLE);
            }
            setupView();
        } else {
            setFragmentFailedToLoad(true);
        }
    }

    @Subscribe
    public void onStoreUpdated(UpdateStoreFinishedEvent event) {
        if (event.succeeded()) {
            Toast.makeText(getActivity(), getResources().getText(R.string.err_store_not_saved), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void positiveRetry() {
        saveStoreBusinessSettings();
    }

    /**
     * Copies the four business fields from store into the view; store must be non-null here.
     */
    public void populateBusinessFields() {
        mBusinessView.setLogo(store.realmGet$logo());
        mBusinessView.setStoreName(store.realmGet$store_name());
        mBusinessView.setStoreDescription(store.realmGet$description());
        mBusinessView.setOwnerBio(store.realmGet$ownerBio());
    }

    @OnClick(R.id.store_settings_txt_meeting)
    public void locationClicked(View view) {
        listener.onSetLocationClick();
    }

    /** ----------- Cover/Logo photo picking ----------- **/

    private void startGalleryActivity(boolean coverOrLogo) {
        // coverOrLogo true picks LOGO_GALLERY_REQ_CODE and false picks COVER_GALLERY_REQ_CODE;
        // onActivityResult uses that code to choose the crop shape.
        IntentUtils.startGalleryPickerForResult(this,
                coverOrLogo
                        ? LOGO_GALLERY_REQ_CODE
                        : COVER_GALLERY_REQ_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery pick starts a crop only with RESULT_OK. A cancelled pick matches no branch
        // below the crop check and ends at super.
        if (requestCode == LOGO_GALLERY_REQ_CODE
                && resultCode == Activity.RESULT_OK) {
            startCropLogo(data.getData());
        } else if (requestCode == COVER_GALLERY_REQ_CODE
                && resultCode == Activity.RESULT_OK) {
            startCropCover(data.getData());
        } else if (requestCode == REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a logo crop is applied: croppedLogo takes the output Uri, and the view
                // shows it at once.
                if (isCroppingLogo) {
                    croppedLogo = cropOutUri;
                    mBusinessView.setLogo(croppedLogo);
                }
            } else if (resultCode != Activity.RESULT_CANCELED) {
                // A user cancel stays silent; any other result code that is not OK shows the crop
                // error toast.
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.err_crop),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Start crop of logo image */
    private void startCropLogo(Uri source) {
        // The flag and the output Uri are set before the crop starts, because onActivityResult
        // reads both when it returns.
        isCroppingLogo = true;
        cropOutUri = MediaUtils.getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

        // asSquare with withMaxSize(640, 640) gives a square logo of at most 640 by 640 pixels.
        // Passing this fragment routes the result back to its onActivityResult.
        Crop.of(source, cropOutUri)
                .asSquare()
                .withMaxSize(640, 640)
                .start(getActivity(), this);
    }

    /** Start crop of cover image */
    private void startCropCover(Uri source) {
        isCroppingLogo = false;
        cropOutUri = MediaUtils.getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        // withAspect(8, 5) keeps the cover at a width-to-height ratio of 8:5, for example 800 by
        // 500, within the limits passed to withMaxSize.
        Crop.of(source, cropOutUri)
                .withAspect(8, 5)
                .withMaxSize(C.COVER_PHOTO_X, C.COVER_PHOTO_Y)
                .start(getActivity(), this);
    }

    /** ----------- Listener -------------- **/

    public interface Callbacks {

        /**
         * Receives the store once onGetStore has loaded it.
         */
        void setStore(Store store);

        void onBusinessSettingsSaved();

        void onBusinessModeOff();

        /**
         * Called when the meeting location text is tapped.
         */
        void onSetLocationClick();
    }


}
