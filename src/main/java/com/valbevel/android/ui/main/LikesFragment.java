/*
 * Shows the current user's liked products in a three-column grid and opens a product when it is
 * tapped. A LikesPresenter created in onCreate does the loading: the fragment attaches itself as
 * the presenter's view once the layout is bound, asks for a cached fetch on every resume and a
 * cache-skipping fetch on pull-to-refresh, and gets back either the product list or an error. When
 * the view is destroyed, the bindings are released and the presenter is told to clean up.
 */
package com.valbevel.android.ui.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.Product;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.profiles.store.StoreLikesAdapter;
import com.valbevel.android.ui.utils.MultiColumnDecoration;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.util.List;

public class LikesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        LikesPresenter.View {

    @Bind(R.id.main_likes_recycler) ExtendedRecyclerView mRecycler;
    @Bind(R.id.main_likes_err) ErrorView mError;

    private LikesPresenter presenter;
    private StoreLikesAdapter mAdapter;

    public static LikesFragment newInstance() {
        LikesFragment likesFragment = new LikesFragment();
        Bundle args = new Bundle();
        likesFragment.setArguments(args);
        return likesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance with the user id read from the application
        // controller; every fetch asks for that user's likes.
        presenter = new LikesPresenter(ApplicationController.getInstance().getUserId_2());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.likes));
        View view = inflater.inflate(R.layout.f_main_likes, container, false);
        // Binding must come before setErrorView and the recycler setup below, which read mError
        // and mRecycler.
        ButterKnife.bind(this, view);
        setErrorView(mError);

        mAdapter = new StoreLikesAdapter(getActivity());
        mAdapter.setOnClickedListener(new StoreLikesAdapter.OnLikesClickedListener() {
            @Override
            public void onLikesClicked(View itemView, int adapterPosition) {
                // adapterPosition indexes the adapter's current list, so the tapped product is one
                // from the list last passed to showLikes.
                BrowseActivity.browseProduct(getActivity(), mAdapter.getItemAt(adapterPosition));
            }
        });

        mAdapter.setOnLongPressedListener(new StoreLikesAdapter.OnLikesLongPressedListener() {
            @Override
            public void onLikesLongPressed() {
            }
        });

        // The column count here and in the decoration must agree; the decoration gets 8dp
        // converted to pixels for this device.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecycler.addItemDecoration(new MultiColumnDecoration(
                PixelUtil.dpToPx(getActivity(), 8), 3));

        mRecycler.setRefreshListener(this);

        // Attached last so any result the presenter delivers finds the adapter and recycler
        // already set up.
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes true so the request skips the cache.
        presenter.fetch(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Reloads on every resume with the cache allowed, after the presenter's own resume step.
        presenter.fetch(false);
    }

    @Override
    public void retryLoadingFragment() {
        presenter.fetch(false);
    }

    @Override
    public void showError() {
        setFragmentFailedToLoad(true);
    }

    @Override
    public void showLikes(List<Product> likes) {
        // On each result the progress indicator is hidden, the products are replaced and the
        // adapter is set again, so the grid shows the new list.
        mRecycler.getProgressView().setVisibility(View.GONE);
        mAdapter.setProducts(likes);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setVisibility(View.VISIBLE);
    }
}
