// Stand-in for com.twitter.sdk.android.tweetui.TweetView (Twitter Kit): shows a tweet's text.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

public class TweetView extends TextView {

    public TweetView(Context context, Tweet tweet) {
        super(context);
        setText(tweet.text);
    }
}
