// Stand-in for com.twitter.sdk.android.core.services.StatusesService (Twitter Kit). Twitter cannot
// be reached from here: a status update is written to the log and kept, in memory, on the local
// account's timeline, and the timeline answers with the updates kept so far, newest first.
package com.twitter.sdk.android.core.services;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class StatusesService {

    private static final List<Tweet> timeline = new ArrayList<>();

    private final TwitterSession session;

    public StatusesService(TwitterSession session) {
        this.session = session;
    }

    public Call<List<Tweet>> userTimeline(Long userId, String screenName, Integer count, Long sinceId,
                                          Long maxId, Boolean trimUser, Boolean excludeReplies,
                                          Boolean contributeDetails, Boolean includeRetweets) {
        List<Tweet> tweets = new ArrayList<>();
        synchronized (timeline) {
            for (int i = timeline.size() - 1; i >= 0 && (count == null || tweets.size() < count); i--) {
                tweets.add(timeline.get(i));
            }
        }
        return new AnsweredCall<>(tweets, null);
    }

    public Call<Tweet> update(String status, Long inReplyToStatusId, Boolean possiblySensitive,
                              Double latitude, Double longitude, String placeId, Boolean displayCoordinates,
                              Boolean trimUser, String mediaIds) {
        if (session == null) {
            return new AnsweredCall<>(null, new TwitterException("Must have an active session"));
        }
        Tweet tweet;
        synchronized (timeline) {
            tweet = new Tweet(timeline.size() + 1, status);
            timeline.add(tweet);
        }
        Log.i("StatusesService", "tweet by " + session.getUserName() + ": " + status);
        return new AnsweredCall<>(tweet, null);
    }
}
