/*
 * Shows a profile's Twitter content in one of two ways, chosen by the isOwnProfile argument.
 * newInstance packs the flag and a URL into the arguments, and onCreate reads them back.
 * onCreateView then either fetches the signed-in session user's timeline into tweetsLayout or
 * loads the URL into the web view and hides the tweet list. Tweet loading is asynchronous and
 * chained: the timeline call yields tweet IDs, which are loaded again as full tweets and added as
 * TweetView rows. onDestroyView releases the web view.
 */
package com.valbevel.android.ui.profiles;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.utils.TwitterUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.TweetView;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TwitterWebViewFragment extends BaseFragment {

    public static final String TAG = TwitterWebViewFragment.class.getName();
    /**
     * Scrolling container around tweetsLayout; hidden whenever the web-view branch runs.
     */
    ScrollView twitterParentLayout;

    /**
     * Assigned in onCreateView and set back to null in onDestroyView, so it can only be used while
     * the view exists.
     */
    AdvancedWebView twitterWebView;

    /**
     * Receives one TweetView per loaded tweet, appended in the order the results list them.
     */
    LinearLayout tweetsLayout;

    private String mTwitterURL;
    private boolean isOwnProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        // Without arguments both values keep their defaults, false and null, so onCreateView takes
        // the web-view branch and loadWebview hides both views.
        if (getArguments() != null) {
            isOwnProfile = getArguments().getBoolean("CombinedProfileFragment.isOwnProfile");
            mTwitterURL = getArguments().getString("CombinedProfileFragment.twitter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.f_twitter_profile, container, false);
        twitterParentLayout = (ScrollView) rootView.findViewById(R.id.tweets_parent_layout);
        twitterWebView = (AdvancedWebView) rootView.findViewById(R.id.twitter_profile_webview);
        tweetsLayout = (LinearLayout) rootView.findViewById(R.id.tweets_layout);

        // Own profile lists the session user's tweets; other profiles show the Twitter page
        if(isOwnProfile){
            getTweets();
        }else{
            loadWebview();
        }
        Log.i(TAG, "onCreateView");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Because the field is nulled after onDestroy, a repeated call skips this block.
        if (twitterWebView != null) {
            twitterWebView.onDestroy();
            twitterWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the tweet list first; a null or empty URL hides the web view too, leaving no content
     * shown.
     */
    private void loadWebview() {
        twitterParentLayout.setVisibility(View.GONE);
        if (StringUtils.isNotNullOrEmpty(mTwitterURL)) {
            twitterWebView.loadUrl(mTwitterURL);
        } else {
            twitterWebView.setVisibility(View.GONE);
        }
    }

    /**
     * These keys must match the ones read in onCreate exactly, or the defaults stay in place.
     */
    public static TwitterWebViewFragment newInstance(boolean isOwnProfile, String twitter) {
        Bundle data = new Bundle();
        data.putBoolean("CombinedProfileFragment.isOwnProfile", isOwnProfile);
        data.putString("CombinedProfileFragment.twitter", twitter);
        TwitterWebViewFragment fragment = new TwitterWebViewFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Needs an existing Twitter session; its user ID and user name select the timeline, and 200 is
     * passed as the tweet count.
     */
    public void getTweets(){
        TwitterSession session = TwitterUtils.getTwitterSession();
        StatusesService statusesService = TwitterUtils.getTwitterApiClient().getStatusesService();
        Call<List<Tweet>> listTweets = statusesService.userTimeline(session.getUserId(), session.getUserName(), 200, null, null, false, false, false, false);


        listTweets.enqueue(new Callback<List<Tweet>>() {
            @Override
            public void success(Result<List<Tweet>> result) {
                // Only the IDs are kept here; TweetUtils.loadTweets resolves them to the tweets
                // that are displayed.
                ArrayList<Long> tweeIds = new ArrayList<Long>();
                for(Tweet t : result.data){
                    tweeIds.add(t.getId());
                }
                TweetUtils.loadTweets(tweeIds, new Callback<List<Tweet>>() {
                    @Override
                    public void success(Result<List<Tweet>> result) {
                        // Results can arrive after the fragment has left its activity; returning
                        // early avoids building views or toasts without a context.
                        if (getActivity() == null) return;
                        for(Tweet tweet : result.data){
                            tweetsLayout.addView(new TweetView(getActivity(), tweet));
                        }
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "Failed to load tweets", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void failure(TwitterException exception) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Failed to get tweets", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
