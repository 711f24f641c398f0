/*
 * Builds Google Static Maps request URLs centred on given coordinates, with the API key read from
 * string resources. Builder sets up the base query in its constructor, and marker can add a red
 * pin at that same point before build renders the string. newUrl instead builds a one-shot URL
 * with a fixed zoom and no marker. Both write the size parameter as height followed by width.
 */
package com.valbevel.android.infrastructure.utils;

import android.content.Context;
import android.net.Uri;

import com.valbevel.android.R;
import com.valbevel.android.models.Coordinates;

public class GoogleStaticMap {

    public static class Builder {

        Uri.Builder builder;
        /**
         * Kept so marker can reuse the centre point after construction.
         */
        private Coordinates coordinates;

        public Builder(Context context, Coordinates coordinates, int height, int width) {
            builder = new Uri.Builder();
            builder
                    .scheme("https")
                    .authority("maps.googleapis.com")
                    .appendPath("maps")
                    .appendPath("api")
                    .appendPath("staticmap")
                    .appendQueryParameter("key", context.getResources().getString(R.string.google_maps_key))
                    .appendQueryParameter("center", coordinates.realmGet$lat() + "," + coordinates.realmGet$lon())
                    .appendQueryParameter("size", height + "x" + width);

            this.coordinates = coordinates;
        }

        public String build() {
            return builder.build().toString();
        }

        public Builder marker() {
            // Each call appends another markers parameter; the pipe separates the style from the
            // location.
            builder.appendQueryParameter("markers", "color:red" + "|" + coordinates.realmGet$lat() + "," + coordinates.realmGet$lon());
            return this;
        }
    }

    public static String newUrl(Context context, Coordinates coordinates, int height, int width) {
        // Fixed zoom level; URLs from Builder send no zoom parameter.
        int zoom = 17;

        Uri.Builder builder = new Uri.Builder();
        Uri mapsUri = builder
                .scheme("https")
                .authority("maps.googleapis.com")
                .appendPath("maps")
                .appendPath("api")
                .appendPath("staticmap")
                .appendQueryParameter("key", context.getResources().getString(R.string.google_maps_key))
                .appendQueryParameter("center", coordinates.realmGet$lat() + "," + coordinates.realmGet$lon())
                .appendQueryParameter("zoom", String.valueOf(zoom))
                .appendQueryParameter("size", height + "x" + width)
                .build();
        return mapsUri.toString();
    }

}
