// Stand-in for com.twitter.sdk.android.tweetui.TweetUtils (Twitter Kit): loads tweets by id from the
// local account's timeline kept by the StatusesService stand-in.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

public final class TweetUtils {

    private TweetUtils() {
    }

    public static void loadTweets(final List<Long> tweetIds, final Callback<List<Tweet>> callback) {
        Twitter.getApiClient().getStatusesService()
                .userTimeline(null, null, null, null, null, false, false, false, false)
                .enqueue(new Callback<List<Tweet>>() {
                    @Override
                    public void success(Result<List<Tweet>> result) {
                        List<Tweet> tweets = new ArrayList<>();
                        for (Long id : tweetIds) {
                            for (Tweet tweet : result.data) {
                                if (tweet.getId() == id) {
                                    tweets.add(tweet);
                                }
                            }
                        }
                        callback.success(new Result<>(tweets));
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        callback.failure(exception);
                    }
                });
    }
}
