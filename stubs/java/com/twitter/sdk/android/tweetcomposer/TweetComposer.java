// Stand-in for com.twitter.sdk.android.tweetcomposer.TweetComposer (Twitter Kit) and its Builder. No
// Twitter app or web page can be opened here, so a composed tweet is written to the log, not sent.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.util.Log;

import java.net.URL;

import io.fabric.sdk.android.Kit;

public class TweetComposer extends Kit {

    public TweetComposer() {
    }

    public static class Builder {

        private URL url;

        public Builder(Context context) {
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public void show() {
            Log.i("TweetComposer", "tweet " + url);
        }
    }
}
