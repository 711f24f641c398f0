/*
 * Carries an access token, a refresh token and a Firebase token together as one value that can
 * travel in a Parcel. All three fields are final and are set once, either by the public
 * constructor or from a Parcel.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenPair implements Parcelable {

    public final String access_token;
    public final String refresh_token;
    public final String firebase_token;

    public TokenPair(String accessToken, String refreshToken, String firebaseToken) {
        this.access_token = accessToken;
        this.refresh_token = refreshToken;
        this.firebase_token = firebaseToken;
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; a null token comes back
     * as null.
     */
    protected TokenPair(Parcel in) {
        access_token = in.readString();
        refresh_token = in.readString();
        firebase_token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(access_token);
        dest.writeString(refresh_token);
        dest.writeString(firebase_token);
    }

    /**
     * Android calls createFromParcel to rebuild a pair; newArray returns an array of the requested
     * size filled with nulls.
     */
    public static final Creator<TokenPair> CREATOR = new Creator<TokenPair>() {
        @Override
        public TokenPair createFromParcel(Parcel in) {
            return new TokenPair(in);
        }

        @Override
        public TokenPair[] newArray(int size) {
            return new TokenPair[size];
        }
    };
}
