/*
 * Lets the user pick a location for an existing store, taking the store id and starting
 * coordinates from the fragment arguments. When the base map picker reports a choice, the fragment
 * tells the host, then queues a background UpdateStoreJob to save it. The outcome arrives as an
 * UpdateStoreFinishedEvent through an Otto subscriber: success hands the saved coordinates to the
 * host, and failure shows a retry dialog. In that dialog, the positive choice resubmits the last
 * selected location and the negative choice reports cancellation. The host activity must implement
 * OnLocationSelectedListener.
 */
package com.valbevel.android.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.infrastructure.events.api.core.UpdateStoreFinishedEvent;
import com.valbevel.android.jobs.ui.core.UpdateStoreJob;
import com.valbevel.android.network.requests.core.UpdateStoreRequest;
import com.valbevel.android.models.Coordinates;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.google.PointOfInterest;
import com.valbevel.android.ui.map.LocationPickerFragment;
import com.squareup.otto.Subscribe;

public class PostLocationFragment extends LocationPickerFragment {
    public static final String TAG = "PostLocationFragment";
    private OnLocationSelectedListener listener;
    private int storeId;
    private PointOfInterest selectedLocation;
    private Coordinates initialStoreLocation;

    public PostLocationFragment() {
        // Required empty public constructor
    }

    /**
     * The id and coordinates are stored under the Extras keys and read back in onCreate.
     */
    public static PostLocationFragment newInstance(int id, Coordinates latLng) {
        PostLocationFragment fragment = new PostLocationFragment();
        Bundle args = new Bundle();
        args.putInt(Extras.storeId, id);
        args.putParcelable(Extras.latlng, latLng);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * startUpload here pairs with the stopUpload in onUpdateStoreFinishedEvent, which runs on both
     * success and failure.
     */
    private void saveLocationToServer(PointOfInterest location) {
        startUpload();
        getJobManager().addJobInBackground(new UpdateStoreJob(storeId, UpdateStoreRequest.buildLocation(location)));
    }

    @Override
    public void negativeRetry() {
        listener.onLocationUpdateCanceled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host of the wrong type is reported with a message naming the required interface.
        try {
            listener = (OnLocationSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnLocationSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, storeId stays 0 and initialStoreLocation stays null.
        if (getArguments() != null) {
            storeId = getArguments().getInt(Extras.storeId);
            initialStoreLocation = getArguments().getParcelable(Extras.latlng);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs before super.onCreateView, so the starting location is set before the base class
        // builds its view.
        setInitialLocation(initialStoreLocation);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onLocationSelected(PointOfInterest location, int locationType) {
        // Kept so that positiveRetry can resubmit the same location.
        selectedLocation = location;
        listener.onLocationSelected(location, locationType);
        // The host is told of the choice before the save is attempted, so it hears of it even if
        // the save fails.
        saveLocationToServer(location);
    }

    @Subscribe
    public void onUpdateStoreFinishedEvent(UpdateStoreFinishedEvent event) {
        stopUpload();

        if (event.succeeded()) {
            Store store = event.store;
            // The host receives the location from the returned store, not the point that was
            // picked.
            listener.onLocationUpdateSaved(store.realmGet$location());
        } else {
            showRetryDialog("Could not save store location");
        }
    }

    @Override
    public void positiveRetry() {
        saveLocationToServer(selectedLocation);
    }

    public interface OnLocationSelectedListener {
        void onLocationSelected(PointOfInterest location, int locationType);

        void onLocationUpdateCanceled();

        void onLocationUpdateSaved(Coordinates latLong);
    }

    /**
     * The key strings are prefixed with PostLocation so they stay distinct within the arguments
     * bundle.
     */
    interface Extras {
        String storeId = "PostLocation.storeId";
        String latlng = "PostLocation.latlng";
    }

}
