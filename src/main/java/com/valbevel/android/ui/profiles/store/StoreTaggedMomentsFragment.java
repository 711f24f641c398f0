/*
 * Shows a three-column grid of moments tagged with a store, with pull-to-refresh and an
 * empty-state message. Loading is done by StoreTaggedMomentsPresenter, which this fragment creates
 * once in onCreate with the store id and re-attaches to each new view. The fragment forwards
 * lifecycle calls to the presenter: onResume and onPause, swipe refresh as refreshView, and
 * onDestroy. The presenter calls back through the View methods, chiefly showTaggingMoments and
 * hideRefresh. Only taps on a moment do anything; every other interaction callback is a no-op.
 */
package com.valbevel.android.ui.profiles.store;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.Moment;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.cards.moments.IMomentInteractor;
import com.valbevel.android.ui.cards.moments.StoreTaggedMomentsAdapter;
import com.valbevel.android.ui.cards.moments.StoreTaggedMomentsPresenter;
import com.valbevel.android.ui.utils.NpaGridLayoutManager;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.SpacesItemDecoration;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.util.List;

public class StoreTaggedMomentsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, StoreTaggedMomentsPresenter.View {

    /**
     * The fully qualified class name, usable as a tag when adding this fragment.
     */
    public static final String TAG = StoreTaggedMomentsFragment.class.getName();

    public interface Extras {
        String STORE_ID = "StoreTaggedMomentsFragment.storeId";
    }

    /**
     * Stays 0 when the fragment has no arguments; newInstance always sets it.
     */
    private long storeId;

    private StoreTaggedMomentsPresenter presenter;

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout layoutRefresh;

    @Bind(R.id.profile_moments_products_recyclerview)
    ExtendedRecyclerView recyclerMomentsProducts;

    @Bind(R.id.empty_textview)
    TextView emptyTextView;

    private NpaGridLayoutManager layoutManager;

    /**
     * Each instance has its own adapter, and each onCreateView replaces it.
     */
    public StoreTaggedMomentsAdapter adapter;

    private IMomentInteractor momentInteractor;

    private boolean isLoggedIn;

    public static StoreTaggedMomentsFragment newInstance(long storeId) {
        Bundle args = new Bundle();
        args.putLong(Extras.STORE_ID, storeId);
        StoreTaggedMomentsFragment fragment = new StoreTaggedMomentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.storeId = getArguments().getLong(Extras.STORE_ID);
        }

        // The presenter is tied to the fragment rather than its view, so it survives view
        // recreation and is released only in onDestroy.
        presenter = new StoreTaggedMomentsPresenter(getContext(), this.storeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.f_profile_moments_products, container, false);
        ButterKnife.bind(this, view);

        // Re-attached on every onCreateView because each call inflates and binds a fresh view.
        presenter.attachView(this);

        /**
         * Grid layout manager
         *
         */
        layoutManager = new NpaGridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false);
        this.emptyTextView.setText("No tagged moments available.");

        // A one-dp gap is converted to pixels for the screen density; each new view gets its own
        // RecyclerView, so decorations do not pile up.
        recyclerMomentsProducts.addItemDecoration(new SpacesItemDecoration(PixelUtil.dpToPx(getContext(),1)));
        recyclerMomentsProducts.setLayoutManager(layoutManager);

        layoutRefresh.setOnRefreshListener(this);
        layoutRefresh.setColorSchemeResources(
                R.color.primary,
                R.color.secondary,
                R.color.primary,
                R.color.secondary);
        // The spinner travels from the top down to the action bar height, so it settles at the
        // bar's height rather than at the top edge; false means it does not scale.
        layoutRefresh.setProgressViewEndTarget(false, PixelUtil.getActionBarHeight(getActivity()));
        layoutRefresh.setProgressViewOffset(false, 0, PixelUtil.getActionBarHeight(getActivity()));

        momentInteractor = new IMomentInteractor() {
            @Override
            public void onMomentClicked(Moment moment) {
                // Opens the tapped moment by its id; the remaining callbacks are empty, and onLike
                // and onFollow return false.
                BrowseActivity.browseMoment(getContext(), moment.realmGet$id());
            }

            @Override
            public void onUserClicked(Moment moment, long momentAdapterPosition) {

            }

            @Override
            public boolean onLike(Moment moment, boolean liked) {
                return false;
            }

            @Override
            public boolean onFollow(long userId, boolean follow) {
                return false;
            }

            @Override
            public void onCommentsClicked(Moment moment) {

            }

            @Override
            public void onMentionClicked(Moment moment, String username) {

            }

            @Override
            public void onHashTagClicked(String s) {

            }

            @Override
            public void onFlagMoment(Moment moment) {

            }

            @Override
            public void onFlagUser(long userId) {

            }

            @Override
            public void onBlockUser(long userId) {

            }

            @Override
            public void onShare(Moment moment) {

            }

            @Override
            public void onEdit(Moment moment, int position) {

            }

            @Override
            public void onDelete(Moment moment, int position) {

            }
        };
        // A new adapter replaces the old one on every view creation. It reaches the grid in
        // showTaggingMoments, once the presenter delivers data.
        adapter = new StoreTaggedMomentsAdapter(getContext(), momentInteractor);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Binding - presenter event listeners
        presenter.onResume();

        if (adapter != null) {
            // Rebinds the visible rows on resume so items changed elsewhere are redrawn.
            adapter.notifyDataSetChanged();
        }

        // Read again on each resume so the value follows login and logout done elsewhere.
        isLoggedIn = ApplicationController.getInstance().isLoggedIn();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Unbinding event listeners - presenter
        presenter.onPause();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks the presenter to reload; the spinner stops only when hideRefresh is
        // called.
        presenter.refreshView();
    }

    @Override
    public void showLoader() {
    }

    @Override
    public void hideRefresh() {
        // stop refresh animation
        layoutRefresh.setRefreshing(false);
    }

    @Override
    public void alertError() {

    }

    @Override
    public void showTaggingMoments(List<Moment> moments) {
        // Items are replaced before the adapter check, so the adapter holds current data whether
        // it is newly attached or already attached.
        adapter.setItems(moments);

        // set recycler view adapter
        if (recyclerMomentsProducts.getAdapter() == null) {
            recyclerMomentsProducts.setAdapter(adapter);
        }

        recyclerMomentsProducts.hideAllProgressViews();

        // An empty result hides the grid and shows the "No tagged moments available." text; any
        // items swap them back.
        if (adapter.getItemCount() == 0) {
            recyclerMomentsProducts.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            recyclerMomentsProducts.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Released here rather than in onDestroyView, since the presenter outlives individual
        // views.
        presenter.onDestroy();
    }

}
