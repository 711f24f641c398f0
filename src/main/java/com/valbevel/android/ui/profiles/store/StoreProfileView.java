/*
 * Shows a store's profile: a header with logo, names, rating, distance and a follow or edit
 * button, above four tabs linked to a paged product adapter. The constructor inflates the layout
 * and then calls onFinishInflate itself to bind views and install the tab, pager, refresh and
 * retry listeners. Only after that does it create the presenter. Attaching to the window connects
 * the presenter and starts a fetch. The presenter then reports back through showLoader, showStore
 * or alertError. Detaching stops the refresh spinner and pauses and destroys the presenter.
 */
package com.valbevel.android.ui.profiles.store;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.Store;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.ExtendedSwipeRefreshLayout;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.valbevel.android.ui.views.LoaderView;
import com.valbevel.android.ui.views.NoSwipeViewPager;
import com.squareup.picasso.Picasso;

import me.grantland.widget.AutofitTextView;

public class StoreProfileView extends FrameLayout implements StoreProfilePresenter.View {
    /**
     * For logging purposes.
     */
    private static final String TAG = StoreProfileView.class.getName();

    @Bind(R.id.store_items_tab_layout) TabLayout storeTabs;
    @Bind(R.id.store_btn_edit) TextView btnEdit;
    @Bind(R.id.store_btn_follow) ImageControlToggleButton btnFollow;
    @Bind(R.id.profile_products) NoSwipeViewPager viewPager;
    @Bind(R.id.store_ratings_bar) AppCompatRatingBar ratingBar;
    @Bind(R.id.store_img_logo) ImageView imgLogo;
    @Bind(R.id.store_user_name) AutofitTextView txtStoreName;
    @Bind(R.id.store_txt_name) AutofitTextView txtRealName;
    @Bind(R.id.store_distance_text) TextView txtDistance;
    @Bind(R.id.store_error) ErrorView errorView;
    @Bind(R.id.store_loader) LoaderView loader;
    @Bind(R.id.store_refresh) ExtendedSwipeRefreshLayout refreshLayout;

    @BindString(R.string.items_fmt) String strItems;
    @BindString(R.string.reviews_fmt) String strReviews;

    private FragmentManager fragmentManager;
    private ProductsViewPagerAdapter pagerAdapter;
    private MaterialDialog loadingDialog;
    private StoreProfilePresenter presenter;
    private LocaleService localeService;
    private int storeId;

    /**
     * fragmentManager and storeId must be assigned before onFinishInflate runs, because it builds
     * the pager adapter from them. The presenter is created afterwards; the listeners installed
     * there only read it when they fire.
     */
    public StoreProfileView(FragmentManager supportFramgmentManager, Context context, int storeId) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.v_profile_store, this, true);
        this.fragmentManager = supportFramgmentManager;
        this.storeId = storeId;
        onFinishInflate();
        this.localeService = new LocaleService();
        this.presenter = new StoreProfilePresenter(storeId);
    }

    private void setAsOtherUser() {
        btnEdit.setVisibility(GONE);
        btnFollow.setVisibility(VISIBLE);
    }

    private void setAsOwnUser() {
        btnEdit.setVisibility(VISIBLE);
        btnFollow.setVisibility(GONE);
    }

    /**
     * Tabs are added in a fixed order: Products, Timeline, Reviews, About. onTabSelected passes
     * the tab's position straight to the pager, so this order must match the adapter's page order.
     */
    private void setupTabs() {
        TabLayout.Tab tabProducts = storeTabs.newTab();
        TabLayout.Tab tabTimeline = storeTabs.newTab();
        TabLayout.Tab tabReviews = storeTabs.newTab();
        TabLayout.Tab tabAbout = storeTabs.newTab();

        tabProducts.setText("Products");
        tabTimeline.setText("Timeline");
        tabReviews.setText("Reviews");
        tabAbout.setText("About");

        storeTabs.addTab(tabProducts);
        storeTabs.addTab(tabTimeline);
        storeTabs.addTab(tabReviews);
        storeTabs.addTab(tabAbout);
    }

    /**
     * Ends both the loader and the swipe spinner so neither stays visible behind the error view.
     * The retry listener later hides the error view again.
     */
    @Override
    public void alertError() {
        loader.hide();
        refreshLayout.setRefreshing(false);
        errorView.setVisibility(VISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        // attachView comes before fetch so the presenter has a view to call back. The initial
        // fetch passes false, while swipe refresh and retry pass true.
        super.onAttachedToWindow();
        presenter.attachView(this);
        presenter.onResume();
        presenter.fetch(false);
    }

    @Override
    public void onDetachedFromWindow() {
        // The same presenter instance is kept. A later re-attach calls attachView, onResume and
        // fetch on it again.
        super.onDetachedFromWindow();
        refreshLayout.setRefreshing(false);
        presenter.onPause();
        presenter.onDestroy();
    }

    @OnClick(R.id.store_btn_edit)
    public void onEditClicked() {
        StoreActivity.startSettings(getContext());
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        setupTabs();

        pagerAdapter = new ProductsViewPagerAdapter(fragmentManager, storeId);
        viewPager.setAdapter(pagerAdapter);
        // The page listener moves the tab indicator on pager swipes. The tab listener below moves
        // the pager on tab taps, keeping the two in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(storeTabs));

        storeTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Besides refetching the store, emits 1 on the static pagedSubject of both product
                // fragments, so every list subscribed there receives page 1.
                presenter.fetch(true);
                ProductsGridFragment.pagedSubject.onNext(1);
                ProductsLinearFragment.pagedSubject.onNext(1);
            }
        });

        // Retry hides the error and shows the loader before fetching, so a second failure reaches
        // alertError with a fresh state.
        errorView.setOnRetryListener(() -> {
            errorView.setVisibility(GONE);
            loader.show();
            presenter.fetch(true);
        });
    }

    @OnClick(R.id.store_btn_follow)
    public void onFollow(ImageControlToggleButton btnFollow) {
        if (!ApplicationController.getInstance().isLoggedIn()) {
            // Launch activity for auth
            Intent authIntent = new Intent(getContext(), AuthActivity.class);
            getContext().startActivity(authIntent);
        } else {
            btnFollow.manualToggle();
        }
    }

    @OnClick(R.id.store_ratings_bar)
    public void onReviewsClicked() {
        // The event carries only the store id; whoever handles it on the application bus decides
        // what to open.
        ApplicationController.getInstance().getBus().post(new ReviewsClickedEvent(storeId));
    }

    @Override
    public void showLoader() {
        loader.show();
    }

    /**
     * Ends both the loader and the refresh spinner, and hides the error view, before filling the
     * header.
     */
    @Override
    public void showStore(Store store) {
        loader.hide();
        refreshLayout.setRefreshing(false);
        errorView.setVisibility(GONE);

        Picasso.with(getContext())
                .load(Resize.of(store.realmGet$logo()).high().build())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.shape_circle_loading)
                .error(R.drawable.shape_circle_loading)
                .into(imgLogo);
        // The handle is derived from the shop name: lower-cased with the default locale, spaces
        // replaced by underscores and prefixed with a dollar sign. For example, "Green Shop"
        // becomes "$green_shop". Other whitespace is kept. A null shop name would throw here.
        String storeName = store.getShopName();
        String userName = "$" + storeName.toLowerCase().replace(' ', '_');

        txtRealName.setText(storeName);
        txtStoreName.setText(userName);
        btnFollow.setCheckedSilent(store.realmGet$isFollowing());

        ratingBar.setRating(store.realmGet$averageRating());
        txtDistance.setText(localeService.getDistanceStringForStore(getContext(), store));

        // Do we own this store or not?
        if (ApplicationController.getInstance().isLoggedIn() &&
                ApplicationController.getInstance().getUserId_2() == store.realmGet$user_id()) {
            // The edit button shows only when a logged-in user's id equals the store's user_id. A
            // logged-out viewer always gets the follow button.
            setAsOwnUser();
        } else {
            setAsOtherUser();
        }
    }

    public static class ItemsClickedEvent {
        public final int storeId;

        public ItemsClickedEvent(int storeId) {
            this.storeId = storeId;
        }
    }

    public static class AnnouncementsClickedEvent {
        public final int storeId;

        public AnnouncementsClickedEvent(int storeId) {
            this.storeId = storeId;
        }
    }

    /**
     * Posted by onReviewsClicked with this view's storeId.
     */
    public static class ReviewsClickedEvent {
        public final int storeId;

        public ReviewsClickedEvent(int storeId) {
            this.storeId = storeId;
        }
    }
}
