/*
 * Shows one user's profile as a FrameLayout and serves as the view half of UserProfilePresenter.
 * The constructor inflates the layout into this view, stores the fragment manager and user id, and
 * binds and wires everything in onFinishInflate. It then creates the presenter. Attaching to a
 * window attaches the presenter and starts a fetch, and the presenter answers through showLoader,
 * showUser, showUserStats or alertError. Pull-to-refresh and error retry trigger a forced fetch.
 * Clicks either go to the presenter, open another screen, or post a userId event on the
 * application bus.
 */
package com.valbevel.android.ui.profiles.user;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.NumberUtils;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.User;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.settings.SettingsActivity;
import com.valbevel.android.ui.utils.ButterKnifeUtils;
import com.valbevel.android.ui.views.ErrorView;
import com.valbevel.android.ui.views.ExtendedSwipeRefreshLayout;
import com.valbevel.android.ui.views.ImageControlToggleButton;
import com.valbevel.android.ui.views.LoaderView;
import com.valbevel.android.ui.views.NoSwipeViewPager;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class UserProfileView extends FrameLayout implements UserProfilePresenter.View {

    private static final String TAG = UserProfileView.class.getName();

    @BindString(R.string.likes) String likesString;
    @BindString(R.string.followers_txt) String followerString;

    @BindString(R.string.edit_button) String editString;

    @Bind(R.id.profile_refresh) ExtendedSwipeRefreshLayout refreshLayout;


    @Bind(R.id.recycler_view_header)
    AppBarLayout header;
    @Bind(R.id.profile_user_toolbar_header) Toolbar toolbar;
    @Bind(R.id.profile_header) LinearLayout storeHeader;

    @Bind(R.id.profile_img_avatar) ImageView imgAvatar;
    @Bind(R.id.profile_txt_real_name) AutofitTextView txtRealName;
    @Bind(R.id.profile_txt_user_name) AutofitTextView txtUserName;
    @Bind(R.id.profile_likes_count_button)Button likesCount;
    @Bind(R.id.profile_likes_textview) TextView likesTextView;
    @Bind(R.id.profile_followers_count_button) Button followersCount;
    @Bind(R.id.profile_followers_textview) TextView followersTextView;
    @Bind(R.id.profile_btn_edit) TextView btnEdit;
    @Bind(R.id.profile_btn_follow) ImageControlToggleButton btnFollow;

    @Bind(R.id.moments_view_tab_layout) TabLayout tabLayout;
    @Bind(R.id.profile_moments) NoSwipeViewPager viewPager;

    @Bind(R.id.profile_loader) LoaderView loader;
    @Bind(R.id.profile_error) ErrorView errorView;

    /**
     * Both entries are the same views as storeHeader and viewPager, grouped so loading and loaded
     * states can toggle them with one call.
     */
    @Bind({R.id.profile_header, R.id.profile_moments}) List<View> viewsToShow;

    private MomentsViewPagerAdapter pagerAdapter;

    private UserProfilePresenter presenter;
    private FragmentManager fragmentManager;

    /**
     * Comes from the constructor and is used for the pager adapter, follow requests and bus
     * events. showUser decides own-versus-other from the loaded user's id instead.
     */
    private long userId;

    public UserProfileView(FragmentManager fragmentManager,
                           Context context,
                           long usedId) {
        super(context);

        // With attachToRoot true, the layout's children become children of this FrameLayout, which
        // is what ButterKnife.bind(this) then searches.
        LayoutInflater.from(context).inflate(R.layout.v_profile_user, this, true);

        this.fragmentManager = fragmentManager;
        this.userId = usedId;
        // onFinishInflate is only called by the framework for views inflated from XML, so a view
        // built with new must call it itself. fragmentManager and userId must already be set,
        // because the adapter built there reads them.
        onFinishInflate();
        // The presenter is created after the listeners are installed. That works because those
        // listeners read the presenter field only when they fire.
        this.presenter = new UserProfilePresenter(usedId);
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
     * Adds two icon-only tabs, grid at position 0 and linear at position 1. These positions are
     * passed straight to the pager as page indexes.
     */
    private void setupTabs() {
        TabLayout.Tab tab1Icon = tabLayout.newTab();
        TabLayout.Tab tab2Icon = tabLayout.newTab();
        tab1Icon.setIcon(getResources().getDrawable(R.drawable.ic_grid_layout));
        tab2Icon.setIcon(getResources().getDrawable(R.drawable.ic_linear_layout));

        tabLayout.addTab(tab1Icon);
        tabLayout.addTab(tab2Icon);
    }

    /*
     *
     * Presenter View Methods
     *
     */
    @Override
    public void alertError() {
        // Both loading indicators are stopped before the error view appears; the retry listener
        // undoes this by hiding the error and showing the loader again.
        loader.hide();
        refreshLayout.setRefreshing(false);

        errorView.setVisibility(VISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach re-attaches and fetches without forcing, while a detach pauses and
        // destroys. Re-attaching the same view therefore reuses a presenter that has already had
        // onDestroy called.
        presenter.attachView(this);
        presenter.onResume();
        presenter.fetch(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        refreshLayout.setRefreshing(false);
        presenter.onPause();
        presenter.onDestroy();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Binding must run first, since every later step here uses the bound fields.
        ButterKnife.bind(this);
        setupTabs();

        pagerAdapter = new MomentsViewPagerAdapter(fragmentManager, userId);
        viewPager.setAdapter(pagerAdapter);
        // Together with the tab listener below, this keeps the tabs and the pager in step in both
        // directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        // Pull-to-refresh only while the header is fully expanded
        header.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // An offset of 0 means fully expanded. Once the header scrolls, for example to
                // -40, refresh is disabled, and it is enabled again when the offset returns to 0.
                refreshLayout.setEnabled(i == 0);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and retry pass true to fetch, unlike the initial fetch on attach, which
                // passes false.
                presenter.fetch(true);
            }
        });
        errorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                errorView.setVisibility(View.GONE);
                loader.show();
                presenter.fetch(true);
            }
        });

    }

    @OnClick(R.id.profile_btn_follow)
    public void onFollowClicked(ImageControlToggleButton btn) {

        if (ApplicationController.getInstance().isLoggedIn()) {

            // The request asks for the opposite of the current checked state, and the button is
            // toggled locally without waiting for a result. For example, an unchecked button sends
            // followUser(userId, true) and then shows as checked.
            presenter.followUser(this.userId, !btn.isChecked());
            btn.manualToggle();

        } else {
            // A logged-out user is sent to AuthActivity and the button is not toggled.
            Intent intent = new Intent(getContext(), AuthActivity.class);
            getContext().startActivity(intent);
        }

    }

    @OnClick(R.id.profile_btn_edit)
    public void onEditClicked() {
        SettingsActivity.startProfileFragment(getContext());
    }

    @OnClick(R.id.profile_followers_count_button)
    public void onFollowersClicked() {
        // This view only posts the event with the profile's id; a subscriber on the application
        // bus handles it.
        ApplicationController.getInstance().getBus().post(new FollowersClickedEvent(userId));
    }

    @OnClick(R.id.profile_likes_count_button)
    public void onLikesClicked() {
        ApplicationController.getInstance().getBus().post(new LikesClickedEvent(this.userId));
    }

    @Override
    public void showLoader() {
        loader.show();
        // The header and pager are hidden while loading and shown again by showUser.
        ButterKnife.apply(viewsToShow, ButterKnifeUtils.GONE);
    }

    @Override
    public void showUser(User user) {
        // Every loading and error indicator is cleared first, so showUser works the same whether
        // the fetch came from attach, refresh or retry.
        loader.hide();
        refreshLayout.setRefreshing(false);
        errorView.setVisibility(View.GONE);
        ButterKnife.apply(viewsToShow, ButterKnifeUtils.VISIBLE);

        // The same circle shape is used for the placeholder and the error image, so a failed load
        // looks like one still in progress.
        Picasso.with(getContext())
                .load(Resize.of(user.getPicture()).high().build())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.shape_circle_loading)
                .error(R.drawable.shape_circle_loading)
                .into(imgAvatar);

        txtRealName.setText(user.realmGet$name());
        txtUserName.setText(user.realmGet$userName());
        btnEdit.setText(editString);

        // The toggle takes its state from the loaded user's isFollowing flag through
        // setCheckedSilent, rather than the manualToggle path used on click.
        btnFollow.setCheckedSilent(user.realmGet$isFollowing());

        // The own-profile layout needs both a logged-in session and a match between the logged-in
        // id from getUserId_2 and the loaded user's id. A logged-out viewer always gets the follow
        // button.
        if (ApplicationController.getInstance().isLoggedIn()
                    && ApplicationController.getInstance().getUserId_2() == user.realmGet$id()) {
            setAsOwnUser();
        } else {
            setAsOtherUser();
        }

    }

    @Override
    public void showUserStats(int likes, int followers) {
        // The counts are passed through NumberUtils.toShortString before display. The label texts
        // are reset on every call.
        likesCount.setText(NumberUtils.toShortString(likes));
        followersCount.setText(NumberUtils.toShortString(followers));
        likesTextView.setText(likesString);
        followersTextView.setText(followerString);
    }

    /**
     * Each of these event classes carries only the id of the profile it refers to, for subscribers
     * on the application bus.
     */
    public static class FollowingClickedEvent {
        public final long userId;

        public FollowingClickedEvent(long userId) {
            this.userId = userId;
        }
    }

    public static class FollowersClickedEvent {
        public final long userId;

        public FollowersClickedEvent(long userId) {
            this.userId = userId;
        }
    }

    public static class LikesClickedEvent {
        public final long userId;

        public LikesClickedEvent(long userId) {
            this.userId = userId;
        }
    }
}
