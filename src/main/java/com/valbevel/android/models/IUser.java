/*
 * Read-only contract for a user's profile: identity, contact details, social handles, activity
 * counts and their preformatted text.
 */
package com.valbevel.android.models;

public interface IUser {
    long getUserId();

    String getUserName();

    String getFirstName();

    String getLastName();

    String getEmail();

    String getPhoneNumber();

    String getName();

    String getCity();

    String getPicture();

    String getFacebook();

    String getTwitter();

    String getInstagram();

    /**
     * Counts are boxed Integer, so callers must allow for null.
     */
    Integer getLikesCount();

    Integer getFollowerCount();

    Integer getFollowingCount();

    Integer getReviewCount();

    String getTotalLikesString();

    String getTotalFollowersString();

    String getTotalFollowingsString();
}
