/*
 * A location picker fragment that starts at coordinates passed in through its arguments and
 * reports location selection, view teardown and resume events to its host activity, which must
 * implement Callbacks. The listener is set in onAttach and cleared in onDetach, so the forwarding
 * calls depend on running between those two. While the fragment is shown, it hides the order menu
 * group.
 */
package com.valbevel.android.ui.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.R;
import com.valbevel.android.models.Coordinates;
import com.valbevel.android.models.google.PointOfInterest;
import com.valbevel.android.ui.map.LocationPickerFragment;

public class ChatLocationFragment extends LocationPickerFragment {

    public static final String TAG = ChatLocationFragment.class.getSimpleName();
    private Coordinates initialStoreLocation;
    private Callbacks listener;

    /**
     * The coordinates go into the arguments Bundle, so Android restores them when it recreates the
     * fragment, and onCreate reads them back.
     */
    public static ChatLocationFragment newInstance(Coordinates coordinates) {
        ChatLocationFragment fragment = new ChatLocationFragment();

        Bundle args = new Bundle();
        args.putParcelable(Extras.latlng, coordinates);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement Callbacks fails at attach, with a message naming this
            // fragment.
            listener = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " " + "must implement " + TAG + " " + "callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            initialStoreLocation = getArguments().getParcelable(Extras.latlng);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.setGroupVisible(R.id.menu_group_order, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The initial location is null when no arguments were given; it is passed on before the
        // parent builds the view.
        setInitialLocation(initialStoreLocation);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener.onLocationViewDestroyed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener here keeps the detached activity from being referenced.
        listener = null;
    }

    @Override
    public void onLocationSelected(PointOfInterest pointOfInterest, int index) {
        listener.onLocationSelected(pointOfInterest, index);
    }

    @Override
    public void onResume() {
        super.onResume();
        listener.onLocationPickerResume();
    }

    /**
     * The key is prefixed with the class name so it does not clash with other argument keys.
     */
    interface Extras {
        String latlng = "ChatLocationFragment.latlng";
    }

    public interface Callbacks {
        void onLocationSelected(PointOfInterest pointOfInterest, int index);
        void onLocationViewDestroyed();
        void onLocationPickerResume();
    }
}
