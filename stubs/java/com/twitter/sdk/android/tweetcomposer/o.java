// Stand-in for com.twitter.sdk.android.tweetcomposer.TweetComposer (Twitter Kit, obfuscated as
// com.twitter.sdk.android.tweetcomposer.o) and its Builder (o.a_2). No Twitter app or web page can
// be opened here, so a composed tweet is written to the log, not sent.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.util.Log;

import java.net.URL;

import io.fabric.sdk.android.Kit;

public class o extends Kit {

    public o() {
    }

    /**
     * TweetComposer.Builder
     */
    public static class a_2 {

        private URL url;

        public a_2(Context context) {
        }

        /**
         * url(URL)
         */
        public a_2 a(URL url) {
            this.url = url;
            return this;
        }

        /**
         * show()
         */
        public void d() {
            Log.i("TweetComposer", "tweet " + url);
        }
    }
}
