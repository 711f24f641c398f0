package com.valbevel.android.network.serializers;

import com.valbevel.android.models.google.MeetupDirections;
import com.valbevel.android.models.google.Trip;
import com.google.android.gms.maps.model.LatLng;
import com.google.b.i;
import com.google.b.j;
import com.google.b.k;
import com.google.b.l;
import com.google.b.o;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Only user2Meetup is ever filled; any other trip on MeetupDirections stays unset.
 */
public class DirectionsDeserializer implements k<MeetupDirections> {

    @Override
    public MeetupDirections deserialize(l jsonElement, Type type, j context) {
        MeetupDirections meetupDirections = new MeetupDirections();

        l routesJSON = jsonElement.l().a("routes");

        // When this count is 0, user2Meetup is never created, so callers get a MeetupDirections
        // with a null trip.
        if (!(routesJSON.m().a() == 0)) {
            meetupDirections.user2Meetup = new Trip();

            // Bounds, leg and steps all come from index 0 under "routes"; later routes are not
            // read.
            o bounds = routesJSON.m().a(0).l().a("bounds").l();
            o southwest = bounds.a("southwest").l();
            o northeast = bounds.a("northeast").l();

            LatLng southwestLatLng = new LatLng(southwest.a("lat").d(), southwest.a("lng").d());
            LatLng northeastLatLng = new LatLng(northeast.a("lat").d(), northeast.a("lng").d());

            meetupDirections.user2Meetup.southwestBounds = southwestLatLng;
            meetupDirections.user2Meetup.northeastBounds = northeastLatLng;

            // Only index 0 under "legs" is used, so a multi-leg route keeps just its first leg.
            o leg = routesJSON.m().a(0).l().a("legs").m().a(0).l();

            // The text forms are for display; the value forms below keep the numeric duration and
            // distance.
            meetupDirections.user2Meetup.duration = leg.a("duration").l().a("text").c();
            meetupDirections.user2Meetup.distance = leg.a("distance").l().a("text").c();

            meetupDirections.user2Meetup.durationValue = leg.a("duration").l().a("value").f();
            meetupDirections.user2Meetup.distanceValue = leg.a("distance").l().a("value").f();

            // One points string per step, added in step order; the strings are stored as received,
            // not decoded.
            i steps = leg.a("steps").m();
            List<String> polylines = new ArrayList<>();
            for (l step : steps) {
                o polyLine = step.l().a("polyline").l();
                String points = polyLine.a("points").c();
                polylines.add(points);
            }

            meetupDirections.user2Meetup.polylines = polylines;
        }


        return meetupDirections;
    }
}
