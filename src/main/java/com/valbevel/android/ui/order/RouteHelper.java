/*
 * Keeps the latest route of the user and of the other party, and asks the listener to rezoom the
 * map when either route changes enough. Each public entry point stores a trip and, if the change
 * matters, calls Callbacks.onZoomRoutes with the corner points of every trip held so far. The add
 * methods compare the new corners with the stored ones by spherical distance, while the in-bounds
 * methods check whether the new trip fits inside the bounds passed in. Both trips are shared
 * state, so a zoom issued for one trip also covers the other.
 */
package com.valbevel.android.ui.order;

import com.valbevel.android.models.google.Trip;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.List;

public class RouteHelper {
    /**
     * Distance threshold in meters, as SphericalUtil measures it; corner moves of 100 m or less
     * are ignored by the add methods.
     */
    public static final double offset = 100d;

    private Callbacks mListener;
    private Trip mMyTrip;
    private Trip mOtherTrip;

    public RouteHelper(Callbacks listener) {
        mListener = listener;
    }

    /**
     * Builds the points to zoom to in a fixed order: my northeast, my southwest, other northeast,
     * other southwest. Yields 0, 2 or 4 points depending on which trips are set, in a new list on
     * each call.
     */
    private List<LatLng> createNewListOfBounds() {
        List<LatLng> orderedList = new ArrayList<>();
        if (mMyTrip != null) {
            orderedList.add(mMyTrip.northeastBounds);
            orderedList.add(mMyTrip.southwestBounds);
        }
        if (mOtherTrip != null) {
            orderedList.add(mOtherTrip.northeastBounds);
            orderedList.add(mOtherTrip.southwestBounds);
        }
        return orderedList;
    }

    /**
     * True when first fully contains dominated, compared coordinate by coordinate; e.g. NE
     * (10,10)/SW (0,0) contains NE (5,5)/SW (1,1) but not NE (11,5)/SW (1,1).
     */
    private boolean doesBoundsDominate(LatLngBounds first, LatLngBounds dominated) {
        return first.northeast.latitude >= dominated.northeast.latitude
                && first.northeast.longitude >= dominated.northeast.longitude
                && first.southwest.latitude <= dominated.southwest.latitude
                && first.southwest.longitude <= dominated.southwest.longitude;
    }

    private boolean isTripInBounds(LatLngBounds currentBound, Trip trip) {
        // LatLngBounds takes the southwest corner first, then the northeast.
        LatLngBounds bounds = new LatLngBounds(trip.southwestBounds, trip.northeastBounds);
        return doesBoundsDominate(currentBound, bounds);
    }


    /**
     * The first trip always triggers a zoom; a later trip replaces the stored one only when a
     * corner moved more than offset, otherwise the new trip is dropped.
     */
    public void addMyRoute(Trip myRoute) {
        if (mMyTrip == null) {
            mMyTrip = myRoute;

            mListener.onZoomRoutes(createNewListOfBounds());
        } else {
            // E.g. northeast moved 150 m and southwest 20 m: 150 > 100, so the trip is replaced
            // and a zoom issued; moves of 80 m and 90 m both fail and nothing happens.
            double myDiffNorth = SphericalUtil.computeDistanceBetween(mMyTrip.northeastBounds, myRoute.northeastBounds);
            double myDiffSouth = SphericalUtil.computeDistanceBetween(mMyTrip.southwestBounds, myRoute.southwestBounds);
            if (myDiffNorth > offset || myDiffSouth > offset) {
                mMyTrip = myRoute;
                mListener.onZoomRoutes(createNewListOfBounds());
            }
        }
    }

    /**
     * Same rules as addMyRoute, applied to the other party's trip.
     */
    public void addOtherRoute(Trip otherRoute) {
        if (mOtherTrip == null) {
            mOtherTrip = otherRoute;
            mListener.onZoomRoutes(createNewListOfBounds());
        } else {
            double otherDiffNorth = SphericalUtil.computeDistanceBetween(mOtherTrip.northeastBounds, otherRoute.northeastBounds);
            double otherDiffSouth = SphericalUtil.computeDistanceBetween(mOtherTrip.southwestBounds, otherRoute.southwestBounds);
            if (otherDiffNorth > offset || otherDiffSouth > offset) {
                mOtherTrip = otherRoute;
                mListener.onZoomRoutes(createNewListOfBounds());
            }
        }
    }

    /**
     * Get current bounds of the trip
     * @return list of bounds of the trip
     */
    public List<LatLng> getCurrentBounds() {
        return createNewListOfBounds();
    }

    /**
     * Unlike addMyRoute, always stores the new trip; it zooms only for the first trip or when the
     * new trip's bounds are not inside the given bounds.
     */
    public void isMyTripInBounds(LatLngBounds bounds, Trip trip) {
        if (mMyTrip == null) {
            mMyTrip = trip;
            mListener.onZoomRoutes(createNewListOfBounds());
        } else {
            // Stored before the check so the zoom list built below already includes the new trip.
            mMyTrip = trip;
            if (!isTripInBounds(bounds, trip)) {
                mListener.onZoomRoutes(createNewListOfBounds());
            }
        }
    }

    /**
     * Mirrors isMyTripInBounds for the other party's trip.
     */
    public void isOtherTripInBounds(LatLngBounds otherBounds, Trip trip) {
        if (mOtherTrip == null) {
            mOtherTrip = trip;
            mListener.onZoomRoutes(createNewListOfBounds());
        } else {
            mOtherTrip = trip;
            if (!isTripInBounds(otherBounds, trip)) {
                mListener.onZoomRoutes(createNewListOfBounds());
            }
        }
    }

    public interface Callbacks {
        /**
         * Gives instruction to map on how to zoom current bounds
         * @param bounds list containing points that need to be in the bounds
         */
        void onZoomRoutes(List<LatLng> bounds);
    }
}
