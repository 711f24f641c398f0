/*
 * Shows one store's products in a two-column grid and passes each tapped product to the host
 * activity. The presenter fetches the data and answers through showProducts or showError.
 * showProducts caches the list on the fragment, so when a new view is created it is refilled from
 * that cache. onResume fetches only while nothing has been cached yet. Pull-to-refresh calls
 * fetchData(true); retry first hides the error view and then calls fetchData().
 */
package com.valbevel.android.ui.browse;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.models.Product;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.adapters.OnProductClickListener;
import com.valbevel.android.ui.main.StoreProductsAdapter;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.SpacesItemDecoration;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.util.List;

public class BrowseProductsFragment extends BaseFragment implements BrowseProductsPresenter.View {
    /**
     * Last list received; it stays on the fragment after its view is destroyed and fills the next
     * view.
     */
    private List<Product> products;
    @Bind(R.id.reviews_recycler)
    ExtendedRecyclerView recycler;
    @Bind(R.id.statusbar)
    ImageView statusbar;
    private BrowseProductsPresenter presenter;
    private StoreProductsAdapter adapter;
    private OnProductClickListener listener;

    public BrowseProductsFragment() {
    }

    /**
     * The store id goes into the arguments bundle under Extras.storeId for onCreate to read back.
     */
    public static BrowseProductsFragment newInstance(int storeId) {
        BrowseProductsFragment fragment = new BrowseProductsFragment();
        Bundle args = new Bundle();
        args.putInt(Extras.storeId, storeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnProductClickListener) {
            listener = (OnProductClickListener) activity;
        } else {
            throw new ClassCastException("Activity must implement " + OnProductClickListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays 0 when the fragment has no arguments.
        int storeId = 0;
        if (getArguments() != null) {
            storeId = getArguments().getInt(Extras.storeId);
        }
        presenter = new BrowseProductsPresenter(storeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_browse_products, container, false);

        getBaseActivity().setToolbarTitle(getResources().getString(R.string.products));
        ButterKnife.bind(this, view);

        presenter.attachView(this);

        // On API 21 and up, the status bar image is set to the system status bar height and filled
        // with the secondary_dark color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusbar.getLayoutParams().height = PixelUtil.getStatusBarHeight(getActivity());
            statusbar.setImageResource(R.color.secondary_dark);
        }

        getBaseActivity().setToolbarBackground(getResources().getColor(R.color.secondary));
        // Clears any vertical offset left on the shared toolbar so it is shown in full.
        getBaseActivity().getToolbar().setTranslationY(0);
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycler.addItemDecoration(new SpacesItemDecoration(PixelUtil.dpToPx(getContext(), 8)));
        adapter = new StoreProductsAdapter(getContext());
        adapter.setOnProductClickListener(product -> listener.onProductClicked(product));

        // With a cached list the grid is filled right away; otherwise the adapter is attached by
        // the first showProducts.
        if (products != null) {
            adapter.setProducts(products);
            recycler.setAdapter(adapter);
        }

        recycler.setRefreshListener(() -> {
            presenter.fetchData(true);
        });

        recycler.setRetryListener(() -> {
            recycler.hideError();
            presenter.fetchData();
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        presenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();

        // Fetches only while no list has arrived, so a later resume does not refetch.
        if (products == null) {
            presenter.fetchData();
        }
    }

    @Override
    public void showError() {
        // Shows the list's error view and stops the load-more and pull-to-refresh indicators.
        recycler.showError();
        recycler.hideMoreProgress();
        recycler.getSwipeToRefresh().setRefreshing(false);
    }

    @Override
    public void showProducts(List<Product> products) {
        this.products = products;
        adapter.setProducts(products);

        // The adapter is attached once; later results only replace its items.
        if (recycler.getAdapter() == null) {
            recycler.setAdapter(adapter);
        }
    }

    interface Extras {
        public String storeId = "BrowseProductsFragment.storeId";
    }
}
