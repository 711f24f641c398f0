package com.valbevel.android.models.google;

/**
 * Directions to a meet-up point.
 */
public class MeetupDirections {
    public Trip user2Meetup;
}
