/*
 * Hosts a two-tab profile screen with a user tab and a store tab, acting as the view for
 * ProfilePresenter. Each newInstance overload stores a store id, a user id or a user name, plus an
 * optional flag to open on the store tab. onCreate reads these and builds the presenter from
 * whichever identifier applies. onCreateView binds views, attaches the presenter, swaps in this
 * fragment's toolbar and wires retry. The first onResume triggers a fetch; the presenter answers
 * through show, alertError, goToOrder or showErrorChatToOrder. Pause, resume and destroy are
 * forwarded to the presenter.
 */
package com.valbevel.android.ui.profiles;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.User;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.order.OrderActivity;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.LoaderView;
import com.valbevel.android.ui.views.NoSwipeViewPager;

/**
 * Profile fragment showing a user tab and a store tab
 */
public class ProfileFragment extends BaseFragment implements ProfilePresenter.View {
    @BindDimen(R.dimen.footer_height)
    int footerHeight;
    @Bind(R.id.profile_toolbar)
    Toolbar userToolbar;
    @Bind(R.id.profile_back_button)
    ImageView backButton;
    @Bind(R.id.profile_toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.profile_pager)
    NoSwipeViewPager storePager;
    @Bind(R.id.loader)
    LoaderView loaderView;
    @Bind(R.id.error)
    ErrorView errorView;
    @Bind(R.id.profile_container)
    CoordinatorLayout profileContainer;
    /**
     * Stays null until the presenter first calls show; onResume uses this to decide between
     * fetching and reusing the tabs.
     */
    private ProfilePagerAdapter pagerAdapter;
    private boolean isStoreId = false;
    /**
     * When true, setupTabs moves the pager to its last page, the store tab.
     */
    private boolean showStore = false;

    private int storeId;

    /**
     * Defaults to 0 when the arguments carry no user id, as with the userName overloads.
     */
    private long userId;
    private String userName;
    private ActionBar supportActionBar;
    private ProfilePresenter presenter;

    /**
     * Argument keys shared by the newInstance overloads and onCreate.
     */
    interface Extras {
        String id = "ProfileFragment.id";
        String isStoreId = "ProfileFragment.isStoreId";
        String userName = "ProfileFragment.userName";
        String userId = "ProfileFragment.userId";
        String showStoreTab = "ProfileFragment.showStore";
    }

    /**
     * With isStoreId true, the id is a store id, and the profile also opens on the store tab,
     * because onCreate falls back to isStoreId for showStore.
     */
    public static ProfileFragment newInstance(int id, boolean isStoreId) {
        ProfileFragment storeProfileFragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean(Extras.isStoreId, isStoreId);
        args.putInt(Extras.id, id);
        storeProfileFragment.setArguments(args);
        return storeProfileFragment;
    }

    public static ProfileFragment newInstance(long userId) {
        ProfileFragment storeProfileFragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean(Extras.isStoreId, false);
        args.putLong(Extras.userId, userId);
        storeProfileFragment.setArguments(args);
        return storeProfileFragment;
    }

    public static ProfileFragment newInstance(long userId, boolean showStore) {
        ProfileFragment storeProfileFragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean(Extras.isStoreId, false);
        args.putLong(Extras.userId, userId);
        args.putBoolean(Extras.showStoreTab, showStore);
        storeProfileFragment.setArguments(args);
        return storeProfileFragment;
    }

    public static ProfileFragment newInstance(String userName) {
        ProfileFragment storeProfileFragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean(Extras.isStoreId, false);
        args.putString(Extras.userName, userName);
        storeProfileFragment.setArguments(args);
        return storeProfileFragment;
    }

    public static ProfileFragment newInstance(String userName, boolean showStore) {
        ProfileFragment storeProfileFragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean(Extras.isStoreId, false);
        args.putString(Extras.userName, userName);
        args.putBoolean(Extras.showStoreTab, showStore);
        storeProfileFragment.setArguments(args);
        return storeProfileFragment;
    }

    /**
     * Builds a fresh adapter on each call and replaces the loader with the profile content.
     */
    private void setupTabs(Store store, User user) {
        loaderView.setVisibility(View.GONE);
        profileContainer.setVisibility(View.VISIBLE);

        pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager(), getContext(),
                store, user);
        storePager.setAdapter(pagerAdapter);
        if (showStore) {
            // With the adapter's fixed count of 2, this selects page 1, the store tab.
            storePager.setCurrentItem(pagerAdapter.getCount() - 1);
        }
    }

    /**
     * Hides the base activity's toolbar and installs this fragment's toolbar in its place. The
     * host activity must be an AppCompatActivity, or the cast throws a ClassCastException.
     */
    private void setupToolbar() {
        getBaseActivity().getToolbar().setVisibility(View.GONE);
        ((AppCompatActivity) getActivity()).setSupportActionBar(userToolbar);
        supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);

    }

    @Override
    public void alertError() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void goToOrder(OrderIdentifier orderIdentifier) {
        // Opens the order screen with half the screen height, for example 960 for a 1920-pixel
        // screen, then closes this profile's activity.
        OrderActivity.start(getContext(), orderIdentifier, PixelUtil.getScreenHeight(getContext()) / 2);
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys read as defaults: 0 for the ids, false for the flags, null for the name.
        if (getArguments() != null) {
            storeId = getArguments().getInt(Extras.id);
            isStoreId = getArguments().getBoolean(Extras.isStoreId);
            userId = getArguments().getLong(Extras.userId);
            userName = getArguments().getString(Extras.userName);
            // An explicit true flag wins; otherwise store profiles open on the store tab and user
            // profiles on the user tab. For example, newInstance(5, true) gives showStore true
            // through the fallback.
            if (getArguments().getBoolean(Extras.showStoreTab)) {
                showStore = getArguments().getBoolean(Extras.showStoreTab);
            } else {
                showStore = isStoreId;
            }

        }

        // A store id takes precedence; otherwise a non-null user name is preferred over userId,
        // which the userName overloads leave at 0.
        if (isStoreId) {
            presenter = new ProfilePresenter(storeId);
        } else {
            if (userName == null) {
                presenter = new ProfilePresenter(userId);
            } else {
                presenter = new ProfilePresenter(userName);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_profile, container, false);
        // Binding must come first because setupToolbar and the retry listener use the bound
        // fields.
        ButterKnife.bind(this, rootView);
        presenter.attachView(this);

        setupToolbar();

        // Retry returns the screen to its loading state, hiding content and error, before asking
        // the presenter to fetch again.
        errorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                profileContainer.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                loaderView.setVisibility(View.VISIBLE);

                presenter.fetch();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so nothing may touch them after this point in the
        // teardown.
        ButterKnife.unbind(this);
        presenter.onDestroy();
    }

    @OnClick(R.id.profile_back_button)
    public void onNavigationRootClicked() {
        getActivity().finish();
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

        // A null adapter means no data has arrived yet, so fetch and show the loader. Later
        // resumes reuse the existing adapter and reattach it when the pager has none, as with a
        // freshly inflated pager.
        if (pagerAdapter == null) {
            presenter.fetch();
            loaderView.setVisibility(View.VISIBLE);
        } else {
            if (storePager.getAdapter() == null) {
                storePager.setAdapter(pagerAdapter);
            }
        }
    }

    @Override
    public void show(Store store, User user) {
        // Called by the presenter once both store and user data are available.
        setupTabs(store, user);
    }

    @Override
    public void showErrorChatToOrder() {
        Toast.makeText(getContext(), R.string.err_chat_to_order, Toast.LENGTH_SHORT).show();
    }
}
