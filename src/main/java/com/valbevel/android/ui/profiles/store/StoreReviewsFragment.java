/*
 * Shows a store's average rating, review count and list of reviews, and forwards taps on a
 * review's author to the host activity. newInstance puts the id into the arguments, and onCreate
 * copies it into storeId. onResume queues one background job for the store and one for its
 * reviews. Their results come back as Otto bus events, and each handler checks the id before
 * touching the views. The loaded list is kept on the fragment, so a recreated view reuses it and
 * onResume skips reloading. The host activity must implement Callbacks or onAttach throws.
 */
package com.valbevel.android.ui.profiles.store;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.core.GetReviewsApiEvent;
import com.valbevel.android.infrastructure.events.api.core.GetStoreApiEvent;
import com.valbevel.android.jobs.GetReviewsJob;
import com.valbevel.android.jobs.ui.core.GetStoreJob;
import com.valbevel.android.models.Review;
import com.valbevel.android.models.Store;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.views.ErrorView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.List;

public class StoreReviewsFragment extends BaseFragment {

    /**
     * The argument holds whatever newInstance receives, and onCreate reads it back as storeId.
     */
    private static final String ARG_USER_ID = "StoreReviewsFragment.USER_ID";

    private Callbacks listener;

    /**
     * Stays 0 when the fragment is created without arguments, and is compared against incoming
     * events to filter them.
     */
    private int storeId;

    @Bind(R.id.store_ratings)
    AppCompatRatingBar barRating;

    @Bind(R.id.store_ratings_count)
    TextView txtCount;

    @Bind(R.id.reviews_recycler)
    SuperRecyclerView recyclerReviews;

    @Bind(R.id.add_review)
    Button btnAddReview;

    @Bind(R.id.reviews_error_view)
    ErrorView errorView;

    /**
     * Null until the first successful reviews event. It outlives onDestroyView, which lets
     * onCreateView and onResume tell whether data is already loaded.
     */
    private List<Review> reviews;

    private StoreReviewsAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for any activity that does not implement Callbacks. The exception is
            // rethrown with the activity's class name so the failure names the host.
            this.listener = (StoreReviewsFragment.Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement BrowseFollowersFragment Callbacks");
        }
    }

    // TODO: Rename and change types and number of parameters
    public static StoreReviewsFragment newInstance(int userId) {
        StoreReviewsFragment fragment = new StoreReviewsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    public StoreReviewsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent.
            storeId = getArguments().getInt(ARG_USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_browse_reviews, container, false);
        ButterKnife.bind(this, view);
        setErrorView(this.errorView);

        getBaseActivity().getToolbar().setVisibility(View.GONE);

        this.adapter = new StoreReviewsAdapter(getActivity());
        adapter.setOnClickListener(new StoreReviewsAdapter.OnClickListener() {
            @Override
            public void onUserClicked(View v, int position) {
                // Maps the tapped adapter position to that review's user id and passes it to the
                // host. This relies on listener still being set, which holds between onAttach and
                // onDetach.
                listener.onUserClicked(adapter.getItemAt(position).realmGet$userId());
            }
        });

        recyclerReviews.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Reuse reviews already loaded before the view was recreated
        if (reviews != null) {
            adapter.setReviews(reviews);
            recyclerReviews.setAdapter(adapter);
        }
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when no reviews are cached, so returning to the fragment does not refetch.
        // Both jobs run in the background and report through the bus.
        if(this.reviews==null) {
            getJobManager().addJobInBackground(new GetStoreJob(true, storeId));
            getJobManager().addJobInBackground(new GetReviewsJob(storeId));
        }
    }

    @OnClick(R.id.add_review)
    public void onAddReview(){

    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Subscribe
    public void onGetStore(GetStoreApiEvent event){
        if(event.succeeded()) {
            Store store=event.store;
            // The bus delivers every store result to every subscriber, so results for another
            // store id are ignored.
            if (store.realmGet$id() != this.storeId) {
                return;
            }
            barRating.setRating(store.realmGet$averageRating());
            // A store with 12 reviews shows "(12)" next to the rating bar.
            txtCount.setText("(" + store.realmGet$reviewCount() + ")");


        }
    }


    @Subscribe
    public void onGetStoreReviewsFinished(GetReviewsApiEvent event) {
        if (event.succeeded()) {
            // Accepts only results for this store; the list is cached before being handed to the
            // adapter.
            if (event.getResult().storeId == this.storeId) {
                this.reviews = event.getResult().reviews;
                adapter.setReviews(reviews);
                recyclerReviews.setAdapter(adapter);

            }
        } else {
            // On failure the list's spinner is hidden and the base class is told loading failed,
            // which can lead to retryLoadingFragment.
            recyclerReviews.getProgressView().setVisibility(View.GONE);
            setFragmentFailedToLoad(true);
        }


    }

    @Override
    public void retryLoadingFragment() {
        // Shows the spinner again and requeues only the reviews job; the rating header is not
        // reloaded.
        recyclerReviews.getProgressView().setVisibility(View.VISIBLE);
        getJobManager().addJobInBackground(new GetReviewsJob(storeId));
    }

    /**
     * Implemented by the host activity, which receives the user id of a tapped review's author.
     */
    public interface Callbacks {

        void onUserClicked(long userId);

    }

}
