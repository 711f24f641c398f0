/*
 * Shows a store's products as a vertical, paged list and passes card actions to
 * ProductsLinearPresenter. Page requests travel as page numbers through the static pagedSubject:
 * onResume emits page 1, the scroll listener and showProducts emit later pages, and the presenter
 * subscribes to that stream, loads each page and calls showProducts back. showProducts either
 * replaces or appends rows and records currentPage and canFetchMore, which decide whether another
 * page is asked for. The presenter is attached in onCreateView and resumed before page 1 is
 * emitted, because the subject does not replay earlier values.
 */
package com.valbevel.android.ui.profiles.store;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Product;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.cards.products.IProductInteractor;
import com.valbevel.android.ui.cards.products.ProductsAdapter;
import com.valbevel.android.ui.intent.IntentUtils;
import com.valbevel.android.ui.order.OrderActivity;
import com.valbevel.android.ui.paging.PagedResult;
import com.valbevel.android.ui.search.SearchDetailsActivity;
import com.valbevel.android.ui.utils.NpaLinearLayoutManager;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.utils.SpacesItemDecoration;
import com.valbevel.android.ui.views.ExtendedRecyclerView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.malinskiy.superrecyclerview.OnMoreListener;

import im.ene.lab.toro.Toro;

import java.util.List;

import rx.subjects.PublishSubject;

public class ProductsLinearFragment extends BaseFragment implements ProductsLinearPresenter.View {

    /**
     * Each instance has its own adapter; onDelete also edits ProductsGridFragment's static
     * adapter.
     */
    private static final String TAG = ProductsGridFragment.class.getName();

    /**
     * Created in onCreateView; rows are set or extended only in showProducts and removed in
     * onDelete.
     */
    public ProductsAdapter adapter;
    /**
     * Static, so every instance shares one subject; each onCreate replaces it, and a page number
     * emitted before the presenter subscribes through getPagedObservable is lost.
     */
    public static PublishSubject<Integer> pagedSubject;
    @Bind(R.id.extended_recycler)
    ExtendedRecyclerView recyclerProducts;
    /**
     * Copied from the latest PagedResult; onMoreAsked only requests another page while this is
     * true.
     */
    private boolean canFetchMore;

    /**
     * Login state seen at the last resume; a change between resumes forces a reload from page 1.
     */
    private boolean isLoggedIn;
    private int storeId;
    /**
     * Last page shown; starting at 1 makes the first scroll request ask for page 2.
     */
    private int currentPage = 1;

    private NpaLinearLayoutManager layoutManager;
    private IProductInteractor productInteractor;
    private MaterialDialog loadingDialog;
    private ProductsLinearPresenter presenter;

    public ProductsLinearFragment() {
    }

    /**
     * The store id goes into the arguments bundle, which onCreate reads back; without arguments
     * storeId stays 0.
     */
    public static ProductsLinearFragment newInstance(int storeId) {
        Bundle args = new Bundle();
        args.putInt(Extras.STORE_ID, storeId);

        ProductsLinearFragment fragment = new ProductsLinearFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void alertError() {

    }

    /**
     * Each call wraps whatever subject is current, so it must come after onCreate has created one.
     */
    @Override
    public rx.Observable<Integer> getPagedObservable() {
        return pagedSubject.asObservable();
    }

    @Override
    public void goToOrder(OrderIdentifier orderId) {
        // Passes half the screen height in pixels, e.g. 960 on a screen 1920 pixels high.
        OrderActivity.start(getContext(), orderId, PixelUtil.getScreenHeight(getContext()) / 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            storeId = getArguments().getInt(Extras.STORE_ID);
        }
        // A fresh subject per creation, made before the presenter that will subscribe to it.
        pagedSubject = PublishSubject.create();
        presenter = new ProductsLinearPresenter(getContext(), storeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v_products, container, false);
        ButterKnife.bind(this, view);

        // Attached before the list is set up so the presenter's view callbacks reach this
        // fragment.
        presenter.attachView(this);

        layoutManager = new NpaLinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);

        // A 1 dp gap between rows, converted to pixels for the current screen density.
        recyclerProducts.addItemDecoration(new SpacesItemDecoration(PixelUtil.dpToPx(getContext(), 1)));
        recyclerProducts.setLayoutManager(layoutManager);

        productInteractor = new IProductInteractor() {
            @Override
            public void onBuyClicked(Product product) {
                presenter.purchaseItem(product.realmGet$id());
            }

            @Override
            public void onCommentsClicked(Product product) {
                BrowseActivity.browseProductComments(ProductsLinearFragment.this.getContext(), product.realmGet$id());
            }

            @Override
            public void onDelete(Product product, int position) {
                // The delete goes to the presenter and the row is removed locally at once, without
                // waiting for a result.
                presenter.deleteProduct(storeId, product.realmGet$id());

                adapter.removeItem(position);
                // The same position is removed from the grid fragment's static adapter, so both
                // lists must hold this product at that position.
                ProductsGridFragment.adapter.removeItem(position);
            }

            @Override
            public void onEdit(Product product, int position) {

            }

            @Override
            public void onFlagProduct(Product product) {
                presenter.flagProduct(product.realmGet$id());
            }

            @Override
            public void onFlagStore(int storeId) {

            }

            @Override
            public boolean onFollow(long userId, boolean isPublic) {
                // Logged-out users are sent to sign in and false is returned; true means the
                // follow request was sent.
                if (!ApplicationController.getInstance().isLoggedIn()) {
                    AuthActivity.startActivity(ProductsLinearFragment.this.getContext());

                    return false;
                } else {
                    presenter.followUser(userId, isPublic);

                    return true;
                }
            }

            @Override
            public void onHashTagClicked(String tag) {
                SearchDetailsActivity.startActivity(ProductsLinearFragment.this.getContext(), tag);
            }

            @Override
            public boolean onLike(Product model, boolean like) {
                // Unlike onFollow, a logged-out like just returns false and opens no sign-in
                // screen.
                if (!ApplicationController.getInstance().isLoggedIn()) {

                    return false;
                } else {
                    presenter.likeProduct(model.realmGet$id(), like);

                    return true;
                }
            }

            @Override
            public void onMentionClicked(Product user, String username) {
                BrowseActivity.browseUser(ProductsLinearFragment.this.getContext(), username);
            }

            @Override
            public void onProductClicked(Product product) {
                BrowseActivity.browseProduct(ProductsLinearFragment.this.getContext(), product.realmGet$id());
            }

            @Override
            public void onShare(Product product) {
                IntentUtils.shareProduct(ProductsLinearFragment.this.getContext(), product.realmGet$id());
            }

            @Override
            public void onStoreClicked(int storeId) {
                BrowseActivity.browseStore(ProductsLinearFragment.this.getContext(), storeId);
            }

            @Override
            public void onStoreMentionClicked(String username) {

            }

            @Override
            public void onUserClicked(long userId) {
                BrowseActivity.browseUser(ProductsLinearFragment.this.getContext(), userId);
            }
        };
        // The adapter is not put on the list here; showProducts does that on the first result,
        // which is how onResume tells that nothing has loaded yet.
        adapter = new ProductsAdapter(getContext(), productInteractor, SuperRecyclerView.LAYOUT_MANAGER_TYPE.LINEAR);

        recyclerProducts.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Another page is asked for only once at least 5 rows exist and the last result
                // allowed more, e.g. after page 2 with canLoadMore true it emits 3; otherwise the
                // footer spinner is hidden so it does not stay on screen.
                if (adapter.getItemCount() >= 5 && canFetchMore) {
                    pagedSubject.onNext(currentPage + 1);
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

        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        // Playback tracking is detached from the inner RecyclerView before the fragment pauses;
        // onResume registers it again.
        Toro.unregister(recyclerProducts.getRecyclerView());
        super.onPause();

        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumed before page 1 is emitted below, since the presenter subscribes to the page
        // stream in its onResume and the subject keeps no earlier values.
        presenter.onResume();

        // The rows are rebound on every resume.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        Toro.register(recyclerProducts.getRecyclerView());
        // Reload from the first page on first show or when the login state changed
        if (recyclerProducts.getAdapter() == null || isLoggedIn != ApplicationController.getInstance().isLoggedIn()) {
            pagedSubject.onNext(1);
        }

        // Stored after the check so the next resume compares against the state seen now.
        isLoggedIn = ApplicationController.getInstance().isLoggedIn();
    }

    @Override
    public void showErrorPurchasing() {
        Toast.makeText(getContext(), R.string.err_explore_buy, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog(boolean show) {
        if (show) {
            // Each show builds a new dialog; any earlier one is dismissed first.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = new MaterialDialog.Builder(getContext())
                    .content(R.string.loading)
                    .progress(true, 0)
                    .show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showProducts(List<Product> products, PagedResult pagedResult) {
        Log.i(TAG, "Monitoring page #" + pagedResult.currentPage);

        // With replace set the current rows are dropped; otherwise the page is appended after
        // them.
        if (pagedResult.replace) {
            adapter.setItems(products);
        } else {
            adapter.addItems(products);
        }

        if (recyclerProducts.getAdapter() == null) {
            recyclerProducts.setAdapter(adapter);
        }

        // These two values decide whether onMoreAsked may request the next page.
        currentPage = pagedResult.currentPage;
        canFetchMore = pagedResult.canLoadMore;

        recyclerProducts.hideAllProgressViews();

        // Keep requesting pages while the list is too short to trigger scrolling
        int totalPages = (pagedResult.total + pagedResult.perPage - 1) / pagedResult.perPage;
        int loadedItems = adapter.getItemCount();
        // With 3 rows loaded on page 1 of 2, enqueNext is true and page 2 is emitted at once; from
        // 5 rows on, the scroll listener takes over.
        boolean enqueNext = loadedItems < 5 && currentPage < totalPages;

        if (enqueNext) {
            pagedSubject.onNext(currentPage + 1);
        }
    }

    /**
     * Argument keys; STORE_ID is written by newInstance and read in onCreate.
     */
    public interface Extras {
        String STORE_ID = "ProductsLinearFragment.storeId";
    }

}
