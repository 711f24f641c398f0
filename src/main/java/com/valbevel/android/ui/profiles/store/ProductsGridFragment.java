/*
 * Shows one store's products in a paged three-column grid, using a presenter that fetches each
 * page. Page numbers go into a PublishSubject that the presenter subscribes to when it resumes.
 * Each response comes back through showProducts, which replaces or appends items and attaches the
 * adapter on the first result. It also keeps asking for pages while the grid holds fewer than ten
 * items. Scrolling to the end asks for the next page only when the last result said more can be
 * loaded.
 */
package com.valbevel.android.ui.profiles.store;

import android.os.Bundle;
import android.util.Log;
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
import com.valbevel.android.ui.cards.products.IProductInteractor;
import com.valbevel.android.ui.cards.products.ProductsAdapter;
import com.valbevel.android.ui.paging.PagedResult;
import com.valbevel.android.ui.utils.NpaGridLayoutManager;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.SpacesItemDecoration;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.malinskiy.superrecyclerview.OnMoreListener;

import im.ene.lab.toro.Toro;

import java.util.List;

import rx.subjects.PublishSubject;

public class ProductsGridFragment extends BaseFragment implements ProductsGridPresenter.View {
    private static final String TAG = ProductsGridFragment.class.getName();

    /**
     * Argument key for the store id that onCreate reads back.
     */
    public interface Extras {
        String STORE_ID = "ProductsGridFragment.storeId";
    }

    @Bind(R.id.extended_recycler)
    ExtendedRecyclerView recyclerProducts;

    private int storeId;
    private ProductsGridPresenter presenter;
    private NpaGridLayoutManager layoutManager;
    /**
     * This is static, so it holds the adapter of the most recently created view of any instance.
     * Each instance keeps its own in gridAdapter, which the load-more listener reads.
     */
    static public ProductsAdapter adapter;
    private ProductsAdapter gridAdapter;
    /**
     * Starts false, so scrolling to the end requests nothing until the first result has arrived.
     */
    private boolean canFetchMore;
    /**
     * Last page number reported by showProducts; load-more requests ask for this plus one.
     */
    private int currentPage = 1;
    /**
     * Also static, and replaced in every onCreate. Page numbers pushed to this instance's
     * gridPagedSubject drive its presenter's product requests.
     */
    static public PublishSubject<Integer> pagedSubject;
    private PublishSubject<Integer> gridPagedSubject;
    /**
     * Login state seen at the last resume; it starts false and onResume compares it to decide
     * whether to reload.
     */
    private boolean isLoggedIn;
    private IProductInteractor productInteractor;

    /**
     * The id travels in the arguments bundle, so onCreate reads it back, including when the
     * fragment is recreated from saved state.
     */
    public static ProductsGridFragment newInstance(int storeId) {
        Bundle args = new Bundle();
        args.putInt(Extras.STORE_ID, storeId);
        ProductsGridFragment fragment = new ProductsGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments storeId stays 0 and the presenter is built for that id.
        if (getArguments() != null) {
            this.storeId = getArguments().getInt(Extras.STORE_ID);
        }

        gridPagedSubject = PublishSubject.create();
        this.pagedSubject = gridPagedSubject;
        // The presenter is built before any view exists and only gets its view in onCreateView.
        presenter = new ProductsGridPresenter(getContext(), storeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v_products, container, false);

        ButterKnife.bind(this, view);
        // Attaching here, before onResume, matters because the presenter's onResume reads this
        // view's page observable.
        presenter.attachView(this);

        // 3 columns, vertical orientation
        this.layoutManager = new NpaGridLayoutManager(getContext(), 3, 1, false);
        recyclerProducts.addItemDecoration(new SpacesItemDecoration(PixelUtil.dpToPx(getContext(), 1)));
        recyclerProducts.setLayoutManager(layoutManager);
        // Only a product tap does anything: it opens that product. The other callbacks ignore the
        // event or return false.
        productInteractor = new IProductInteractor() {
            @Override
            public boolean onFollow(long userId, boolean isFavorite) {
                return false;
            }

            @Override
            public void onHashTagClicked(String hashTag) {

            }

            @Override
            public void onStoreMentionClicked(String storeName) {

            }

            @Override
            public void onMentionClicked(Product product, String userName) {

            }

            @Override
            public void onUserClicked(long userId) {

            }

            @Override
            public boolean onLike(Product product, boolean isFavorite) {
                return false;
            }

            @Override
            public void onCommentsClicked(Product product) {

            }

            @Override
            public void onShare(Product product) {

            }

            @Override
            public void onBuyClicked(Product product) {

            }

            @Override
            public void onStoreClicked(int storeId) {

            }

            @Override
            public void onFlagProduct(Product product) {

            }

            @Override
            public void onFlagStore(int storeId) {

            }

            @Override
            public void onDelete(Product product, int adapterPosition) {

            }

            @Override
            public void onEdit(Product product, int adapterPosition) {
            }

            @Override
            public void onProductClicked(Product product) {
                BrowseActivity.browseProduct(getContext(), product.realmGet$id());
            }
        };
        gridAdapter = new ProductsAdapter(getContext(), productInteractor, SuperRecyclerView.LAYOUT_MANAGER_TYPE.GRID);
        adapter = gridAdapter;
        // Example: with 8 items loaded, no page is requested and the footer spinner is hidden;
        // with 30 items and canFetchMore true, page currentPage + 1 is pushed to the presenter.
        recyclerProducts.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                if (gridAdapter.getItemCount() >= 10 && canFetchMore) {
                    gridPagedSubject.onNext(currentPage + 1);
                } else {
                    recyclerProducts.hideMoreProgress();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets recyclerProducts to null through the view binder, so nothing may touch it until the
        // next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        // Unregistered from Toro while paused and registered again in onResume, so each
        // registration has a matching removal.
        Toro.unregister(recyclerProducts.getRecyclerView());
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This must come before the onNext below: the presenter subscribes to the page subject
        // here, and a PublishSubject drops values sent before anyone subscribes.
        presenter.onResume();

        if(gridAdapter != null){
            gridAdapter.notifyDataSetChanged();
        }
        Toro.register(recyclerProducts.getRecyclerView());

        // only reload if never initialized, or logged state changed.
        if (recyclerProducts.getAdapter() == null || isLoggedIn != ApplicationController.getInstance().isLoggedIn()) {
            gridPagedSubject.onNext(1);
        }

        isLoggedIn = ApplicationController.getInstance().isLoggedIn();

    }

    @Override
    public void showProducts(List<Product> products, PagedResult pagedResult) {
        Log.i(TAG, "Monitoring page #" + pagedResult.currentPage);
        // A replacing result swaps out the whole list; otherwise the new items are appended in
        // arrival order.
        if (pagedResult.replace) {
            gridAdapter.setItems(products);
        } else {
            gridAdapter.addItems(products);
        }

        // The adapter is attached once, on the first result, and onResume relies on this to tell
        // whether anything has loaded.
        if (recyclerProducts.getAdapter() == null) {
            recyclerProducts.setAdapter(gridAdapter);
        }

        this.currentPage = pagedResult.currentPage;
        this.canFetchMore = pagedResult.canLoadMore;

        recyclerProducts.hideAllProgressViews();

        // Rounded-up division, so total 95 with perPage 30 gives 4. perPage must be
        // nonzero.
        final int pageCount = (pagedResult.total + pagedResult.perPage - 1) / pagedResult.perPage;
        // if the list is not filled yet, load the next page.
        if (gridAdapter.getItemCount() < 10 && this.currentPage < pageCount) {
            gridPagedSubject.onNext(currentPage + 1);
        }
    }

    @Override
    public rx.Observable<Integer> getPagedObservable() {
        // Exposes the subject only as an observable, so the presenter can subscribe but cannot
        // push page numbers.
        return gridPagedSubject.asObservable();
    }

    @Override
    public void alertError() {

    }

    @Override
    public void showLoader() {

    }
}
