/*
 * The home screen: a five-tab bar drives a non-swiping pager, tab 2 cannot be touched, and a
 * floating post button either opens a post-options panel or goes straight to PostActivity.
 * onCreate builds the tabs, the post button and three Firebase value listeners. onResume registers
 * this activity on the event bus, requests the user's profile and attaches those listeners to
 * per-user nodes, so a positive "count" shows a badge dot on tab 0, 1 or 4. onPause undoes the bus
 * registration and the listener attachments. A static instance set in onCreate lets the static
 * logout() reach the pager and adapter.
 */
package com.valbevel.android.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.IBaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.UserEvents;
import com.valbevel.android.infrastructure.events.AuthLocalRequiredEvent;
import com.valbevel.android.infrastructure.events.api.user.GetMyProfileApiEvent;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.jobs.GCMDeregistrationJob;
import com.valbevel.android.jobs.ui.user.GetMyProfileJob;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.User;
import com.valbevel.android.network.Cache;
import com.valbevel.android.repository.VisitRepository;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.adapters.OnProductClickListener;
import com.valbevel.android.ui.auth.AuthActivity;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.firebase.RefreshTokenAuthListener;
import com.valbevel.android.ui.order.OrderEvents;
import com.valbevel.android.ui.post.PostActivity;
import com.valbevel.android.ui.search.SearchableActivity;
import com.valbevel.android.ui.utils.FacebookUtils;
import com.valbevel.android.ui.views.NoSwipeViewPager;
import com.valbevel.android.ui.walkthru.WalkThruActivity;
import com.bugsnag.android.Bugsnag;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.path.android.jobqueue.JobManager;
import com.squareup.otto.Subscribe;

import io.github.rockerhieu.emojiconize.Emojiconize;

import java.util.HashMap;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as the callback target for several fragments and the product/explore listeners. Most
 * IBaseActivity toolbar and loader methods below do nothing.
 */
public class HomeActivity extends AppCompatActivity implements
    IBaseActivity,
    MessagesFragment.Callbacks,
    NotificationsFragment.Callbacks,
    LoggedOutFragmentListener,
    SocialActivityFragment.Callbacks,
    OnProductClickListener,
    OnExploreClickListener {
  /*================================================================*
   * Static fields
   *================================================================*/
  private static final String TAG = HomeActivity.class.getName();

  /**
   * Tab-indicator height that onTabUnselected restores when tab 2 loses selection.
   */
  private static final int DEFAULT_INDICATOR_HEIGHT = 8;
  /*================================================================*
   * Static methods
   *================================================================*/
  public static void startHomeActivity(Context context) {
    // Sends no extras, so onCreate takes the walkthrough branch rather than the transactions one.
    context.startActivity(new Intent(context, HomeActivity.class));
  }

  /*================================================================*
   * Member fields
   *================================================================*/
  private static HomeActivity sInstance;

  /**
   * Created in onCreate; onResume tells it whether the user is logged in.
   */
  private HomePagerAdapter pagerAdapter;
  /**
   * Five entries set the number of tabs addTabs creates. Only index 3 reaches the default branch
   * that applies an icon; tabs 0, 1 and 4 get custom views and tab 2 gets nothing.
   */
  private int[] icons =
      new int[] {
          R.drawable.tab_social,
          R.drawable.tab_messages,
          R.drawable.tab_shop,
          R.drawable.tab_other,
          R.drawable.tab_feed
      };

  /**
   * Updated by onTabUnselected and read only there, to pick what to restore on leaving a tab.
   */
  private int prevPosition;
  // For post submenu
  private FloatingActionButton postFAB;
  private FloatingActionMenu postButtonsMenu;
  private SubActionButton.Builder subMenuBuilder;
  private ImageView postMoments;
  private ImageView postProducts;
  private ImageView postServices;
  /**
   * Null until a successful GetMyProfileApiEvent arrives; while null, the post button goes
   * straight to posting a moment.
   */
  private User currentUser;
  // Firebase communication for social activity, messages and notifications
  private ValueEventListener socialFirebaseListener;
  /**
   * The same listener instances are added and removed each time, which lets removeEventListener
   * match what was attached.
   */
  private ValueEventListener messagesFirebaseListener;
  private ValueEventListener notificationFirebaseListener;
  /**
   * Null while logged out. onResume creates it when logged in, and each ref getter also creates it
   * lazily.
   */
  private Firebase firebase;
  /**
   * Created once, on the first logged-in onResume, and reused afterwards.
   */
  private RefreshTokenAuthListener firebaseRefreshListener;
  /**
   * Position of the most recently selected tab, written by the tab listener.
   */
  private int tabPosition;
  private ViewGroup blurredView;

  /**
   * Captured once in onCreate. It is put back when leaving tab 1.
   */
  private CharSequence originalTitle;

  /*================================================================*
   * UI
   *================================================================*/
  @Bind(R.id.home_appbar)
  AppBarLayout appBar;
  @Bind(R.id.home_search_toolbar)
  Toolbar toolbar;
  @Bind(R.id.home_search_bar)
  TextView searchBar;
  @Bind(R.id.home_search_icon)
  ImageView searchIcon;
  /**
   * Pages change only through the tab listener and the select() calls in this class.
   */
  @Bind(R.id.home_viewpager)
  NoSwipeViewPager pager;
  @Bind(R.id.home_tabs)
  TabLayout tabs;

  /*================================================================*
   * Lifecycle
   *================================================================*/
  @Override protected void attachBaseContext(Context newBase) {
    // Wraps the base context so Calligraphy can apply its fonts to the views inflated later.
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override protected void onCreate(Bundle saveBundle) {
    // Runs before super.onCreate and setContentView, so it is already applied when the layout
    // inflates.
    Emojiconize.activity(this).go();

    super.onCreate(saveBundle);

    // Initialize Facebook Sdk
    FacebookSdk.sdkInitialize(this);

    // The layout must be set before ButterKnife.bind, because binding looks up the views inside
    // it.
    setContentView(R.layout.a_home);
    ButterKnife.bind(this);
    // Captured after binding so the title can be restored when leaving tab 1.
    originalTitle = getTitle();

    // Permission
    String[] permissions = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // Below Android M, hasPermissions always returns true, so no request is made; otherwise one
    // missing permission triggers a request for all five.
    if (!hasPermissions(this, permissions)) {
      ActivityCompat.requestPermissions(this, permissions, 1);
    }

    // Setup Tab Bottom Choices

    sInstance = this;
    // The adapter is attached before addTabs, because addTabs may select a saved tab.
    pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
    pager.setAdapter(pagerAdapter);
    // A limit of 5 with five pages keeps every other page alive instead of recreating it on each
    // tab switch.
    pager.setOffscreenPageLimit(5);

    // addTabs must run first, because disablePostTab reaches into the third tab view of the strip.
    addTabs(saveBundle);
    disablePostTab();
    // setupPostMenu creates postFAB; calling setPostListeners first would dereference a null
    // field.
    setupPostMenu();
    setPostListeners();
    // Attached after addTabs, so tab selections made while the tabs are built or restored do not
    // trigger this listener.
    tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        tabPosition = tab.getPosition();
        // Passing false jumps to the page without the sliding animation.
        pager.setCurrentItem(tabPosition, false);

        // Opening tab 1 or tab 4 clears that tab's badge and writes 0 to its remote count.
        switch (tabPosition) {
          case 1:
            resetMessagesFirebaseCount();
            break;
          case 4:
            resetActivityFirebaseCount();
            break;
          default:
            // Nothing to do here
        }

        appBar.setExpanded(true);
        // Reports the new tab to the view model; onResume repeats this for the tab shown on
        // return.
        handleCurrentSelectedTab();
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
        prevPosition = tab.getPosition();

        switch (prevPosition) {
          case 1:
            // Leaving tab 1 puts back the title captured in onCreate.
            setTitle(originalTitle);
            break;
          case 2:
            // Tab 2 cannot be touched, but goToStoreTab can select it, so leaving it resets the
            // indicator height.
            tabs.setSelectedTabIndicatorHeight(DEFAULT_INDICATOR_HEIGHT);
            break;
          default:
            // Nothing to do here
        }
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {
        appBar.setExpanded(true);
      }
    });

    // Handle restore states
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    // With no extras the value is "", which matches no screen and falls through to the walkthrough
    // check.
    String mainScreen = (extras == null) ? "" : extras.getString(Extras.screen);
    // Jumps to tab 1 through handleBackFromOrders. The extra is removed so a later read of this
    // intent does not repeat the jump.
    if (Screens.transactions.equals(mainScreen)) {
      handleBackFromOrders(3);
      intent.removeExtra(Extras.screen);
    } else {
      // Shows the walkthrough on top until VisitRepository reports it as completed.
      boolean completedWalkthru = VisitRepository.hasUserCompletedWalkthru();
      if (!completedWalkthru) {
        Intent t = new Intent(this, WalkThruActivity.class);
        startActivity(t);
      }
    }

    // Log app start events
    com.flurry.android.FlurryAgent.logEvent("Home Activity Start");
    com.flurry.android.FlurryAgent.logEvent(UserEvents.appOpened);

    if (FacebookUtils.isFacebookLoggedIn()) {
      // Refreshes the Facebook token in the background only when a Facebook login exists.
      AccessToken.refreshCurrentAccessTokenAsync();
    }

    // Value listeners that update the tab badges from the firebase counts.
    // Social activity count
    socialFirebaseListener = new ValueEventListener() {
      // Reads "count" as a Long. If it is absent the value is null and the badge is left as it is;
      // a count of 3 shows the badge and 0 hides it.
      @Override public void onDataChange(DataSnapshot dataSnapshot) {
        // set badge count using value
        Long count = (Long) dataSnapshot.child("count").getValue();
        if (count != null) {
          badgeSocial(count > 0L);
        }
      }

      @Override public void onCancelled(FirebaseError error) {
        // A cancelled listen is only reported to Bugsnag; the badge keeps its last state.
        Bugsnag.notify(error.toException());
      }
    };

    // Messages count
    messagesFirebaseListener = new ValueEventListener() {
      @Override public void onDataChange(DataSnapshot dataSnapshot) {
        // set badge count using value
        Long count = (Long) dataSnapshot.child("count").getValue();
        if (count != null) {
          // Drives the tab 1 badge from the messages node's count, the same way the other
          // listeners drive theirs.
          badgeMessages(count > 0L);
        }
      }

      @Override public void onCancelled(FirebaseError error) {
        Bugsnag.notify(error.toException());
      }
    };

    // Notifications count
    notificationFirebaseListener = new ValueEventListener() {
      @Override public void onDataChange(DataSnapshot dataSnapshot) {
        // set badge count using value
        Long count = (Long) dataSnapshot.child("count").getValue();
        if (count != null) {
          // Drives the tab 4 badge from the notifications node's count.
          badgeNotifications(count > 0L);
        }
      }

      @Override public void onCancelled(FirebaseError error) {
        Bugsnag.notify(error.toException());
      }
    };
  }

  /**
   * Bar Badging.
   */
  private void badgeNotifications(boolean on) {
    // All three badge helpers follow this shape: tab position and badge ID are fixed, and any
    // exception (missing tab, custom view or badge) is swallowed so badging never crashes the
    // activity.
    int visibility = on ? View.VISIBLE : View.GONE;
    int position = 4;

    try {
      // Only tabs given a custom view in addTabs have a badge view; position 4 uses
      // tab_notification.
      View tabView = tabs.getTabAt(position).getCustomView();
      View vw = tabView.findViewById(R.id.tab_activity_badge);
      vw.setVisibility(visibility);
    } catch (Exception ex) {
      // The tab view may not be available; skip badging.
    }
  }

  private void badgeMessages(boolean on) {
    int visibility = on ? View.VISIBLE : View.GONE;
    int position = 1;

    try {
      View tabView = tabs.getTabAt(position).getCustomView();
      View vw = tabView.findViewById(R.id.tab_messages_badge);
      vw.setVisibility(visibility);
    } catch (Exception ex) {
      // The tab view may not be available; skip badging.
    }
  }

  private void badgeSocial(boolean on) {
    int visibility = on ? View.VISIBLE : View.GONE;
    int position = 0;

    try {
      View tabView = tabs.getTabAt(position).getCustomView();
      View vw = tabView.findViewById(R.id.tab_social_badge);
      vw.setVisibility(visibility);
    } catch (Exception ex) {
      // The tab view may not be available; skip badging.
    }
  }

  /**
   * Creates one tab per icons entry, adding each tab before configuring it.
   */
  private void addTabs(Bundle saveBundle) {
    for (int i = 0; i < icons.length; i++) {
      TabLayout.Tab tab = tabs.newTab();
      tabs.addTab(tab);

      //@formatter:off
      switch (i) {
        case 0:  tab.setCustomView(R.layout.tab_social); break;
        case 1:  tab.setCustomView(R.layout.tab_messages); break;
        // Tab 2 gets no icon and no view, leaving an empty slot.
        case 2:  break;
        case 4:  tab.setCustomView(R.layout.tab_notification); break;
        default: tab.setIcon(icons[i]); break;
      }
      //@formatter:on
    }

    // On recreation, reselects the tab saved by onSaveInstanceState; a missing key reads as 0.
    if (saveBundle != null) {
      int tabNumber = saveBundle.getInt(SaveState.tabNumber);
      tabs.getTabAt(tabNumber).select();
    }
  }

  /**
   * Depends on TabLayout's child 0 being the LinearLayout tab strip and its child 2 being the
   * third tab view. Consuming every touch keeps that tab from being selected by the user.
   */
  private void disablePostTab() {
    ((LinearLayout) tabs.getChildAt(0)).getChildAt(2)
                                       .setOnTouchListener(new View.OnTouchListener() {
                                         @Override
                                         public boolean onTouch(View v, MotionEvent event) {
                                           // Block tab from being selected
                                           return true;
                                         }
                                       });
  }

  /**
   * Reads the button and content sizes in pixels from dimension resources and builds the floating
   * post button from them.
   */
  private void setupPostMenu() {
    int buttonSize = getResources().getDimensionPixelSize(R.dimen.post_button_size);
    int buttonMargin = getResources().getDimensionPixelSize(R.dimen.post_button_margin);

    int contentSize = getResources().getDimensionPixelSize(R.dimen.post_button_content_size);
    int contentMargin = getResources().getDimensionPixelSize(R.dimen.post_button_content_margin);
    getResources().getDimensionPixelSize(R.dimen.post_menu_radius);
    postFAB = getPostFAB(buttonSize, buttonMargin, contentSize, contentMargin);
  }

  /**
   * Sizes each sub-button as a subButtonSize square and fills the three post image fields with
   * their icons as a side effect.
   */
  private SubActionButton.Builder getSubMenuBuilder() {
    int subButtonSize = getResources().getDimensionPixelSize(R.dimen.post_sub_button_size);
    SubActionButton.Builder subMenuBuilder = new SubActionButton.Builder(this);
    subMenuBuilder.setLayoutParams(new FloatingActionButton.LayoutParams(subButtonSize, subButtonSize));

    postMoments = new ImageView(this);
    postProducts = new ImageView(this);
    postServices = new ImageView(this);

    postMoments.setImageDrawable(getResources().getDrawable(R.drawable.ic_post_moment));
    postProducts.setImageDrawable(getResources().getDrawable(R.drawable.ic_post_product));
    postServices.setImageDrawable(getResources().getDrawable(R.drawable.ic_post_service));

    return subMenuBuilder;
  }

  /**
   * The outer button gets buttonSize square params with buttonMargin on all sides. The inner icon
   * view gets contentSize square params with contentMargin.
   */
  private FloatingActionButton getPostFAB(int buttonSize,
      int buttonMargin,
      int contentSize,
      int contentMargin) {
    ImageView fabIconNew = new ImageView(this);
    FloatingActionButton.LayoutParams params = new FloatingActionButton.LayoutParams(
        buttonSize,
        buttonSize);
    params.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
    fabIconNew.setLayoutParams(params);

    FloatingActionButton.LayoutParams iconParams = new FloatingActionButton
        .LayoutParams(contentSize, contentSize);
    iconParams.setMargins(contentMargin,
        contentMargin,
        contentMargin,
        contentMargin);

    return new FloatingActionButton.Builder(this).setLayoutParams(params)
        .setContentView(fabIconNew, iconParams)
        .setBackgroundDrawable(R.drawable.ic_post_button)
        .setPosition(5)
        .build();
  }

  private void setPostListeners() {
    // Logged-in users whose store is marked business see the post options panel; other logged-in
    // users go straight to posting a moment; logged-out users only get a toast.
    postFAB.setOnClickListener(view -> {
      if (isLoggedIn()) {
        // & if the current user is a business user.
        if (currentUser != null && currentUser.getStore() != null &&
            currentUser.getStore().isBusiness()) {
          postLayout.setVisibility(View.VISIBLE);
        } else {
          PostActivity.postMoment(this, false);
        }
      } else {
        Toast.makeText(this,
            "To post a moment, product or service, please create an account or log in.",
            Toast.LENGTH_LONG).show();
      }
    });
  }

  @OnClick(R.id.close_post_layout)
  public void onClosePostLayout() {
    // Invoked by the close button through the binder's click listener.
    hidePostLayout();
  }

  /**
   * Loaded from resources at bind time; unbind does not clear it.
   */
  @BindDrawable(R.drawable.ic_profile)
  Drawable drawableMap;

  @BindString(R.string.login)
  String login;

  @Override public void onResume() {
    super.onResume();
    // The bus is registered before the profile job is queued, so onGetMyProfile can receive the
    // result.
    ApplicationController.getInstance().getBus().register(this);
    handleCurrentSelectedTab();

    if (isLoggedIn()) {
      // Get profile
      getJobManager().addJobInBackground(new GetMyProfileJob());
      // The adapter is told the login state on every resume, so logging in or out elsewhere shows
      // up on return.
      pagerAdapter.notifyLoggedIn();
    } else {
      pagerAdapter.notifyLoggedOut();
    }

    // Badge counts coming from firebase listeners
    if (isLoggedIn()) {
      // only initialize firebase ref on login.
      if (firebase == null) {
        // The Firebase reference is only created here when logged in; the ref getters below can
        // also create it.
        firebase = new Firebase("https://shopapp.example");
      }

      // On re-authentication, each listener is removed before being re-added so it stays attached
      // once. The callback then posts FirebaseTokenRefreshed on the bus.
      if (firebaseRefreshListener == null) {
        firebaseRefreshListener = new RefreshTokenAuthListener(firebase);

        firebaseRefreshListener.setOnReAuthenticatedListener(() -> {
          getSocialFirebaseRef().removeEventListener(socialFirebaseListener);
          getMessagesFirebaseRef().removeEventListener(messagesFirebaseListener);
          getActivityFirebaseRef().removeEventListener(notificationFirebaseListener);

          getSocialFirebaseRef().addValueEventListener(socialFirebaseListener);
          getMessagesFirebaseRef().addValueEventListener(messagesFirebaseListener);
          getActivityFirebaseRef().addValueEventListener(notificationFirebaseListener);

          ApplicationController.getInstance().getBus().post(new OrderEvents.FirebaseTokenRefreshed());
        });
      }

      // Added on every logged-in resume and removed in onPause, so the attachments stay paired
      // across resume/pause cycles.
      getSocialFirebaseRef().addValueEventListener(socialFirebaseListener);
      getMessagesFirebaseRef().addValueEventListener(messagesFirebaseListener);
      getActivityFirebaseRef().addValueEventListener(notificationFirebaseListener);
      // Set authentication refresh callback.
      firebase.addAuthStateListener(firebaseRefreshListener);
    } else {
      // Clearing the reference makes onPause and the count resets skip their remote work while
      // logged out.
      firebase = null;
    }

    // The refresh listener, once created, is resumed even after logout.
    if (firebaseRefreshListener != null) {
      firebaseRefreshListener.onResume();
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Unregistered here to mirror the registration in onResume.
    ApplicationController.getInstance().getBus().unregister(this);

    // add null check
    if (firebase != null) {
      // The null check matters because the ref getters would otherwise create a new Firebase
      // reference just to remove listeners.
      getSocialFirebaseRef().removeEventListener(socialFirebaseListener);
      getMessagesFirebaseRef().removeEventListener(messagesFirebaseListener);
      getActivityFirebaseRef().removeEventListener(notificationFirebaseListener);
    }

    // cleanup refresh firebase listener.
    if (firebaseRefreshListener != null) {
      firebaseRefreshListener.onPause();

      if (firebase != null) {
        // Detached here to mirror the addAuthStateListener call in onResume.
        firebase.removeAuthStateListener(firebaseRefreshListener);
      }
    }
  }

  @Override public void onBackPressed() {
    // Back on any page other than 0 calls tabs.getTabAt(0).select() instead of leaving the activity.
    if (pager.getCurrentItem() != 0) {
      tabs.getTabAt(0).select();
    } else {
      super.onBackPressed();
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Forward the result to the fragment of the explore tab
    Fragment otherFragment = pagerAdapter.getItem(3);
    if (otherFragment != null) {
      otherFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  /*================================================================*
   * Actions
   *================================================================*/
  @OnClick(R.id.home_search_bar) public void onSearchClicked() {
    SearchableActivity.searchProducts(this);
  }

  @OnClick(R.id.share_moment_layout) public void onShareMomentClicked() {
    // Each post option launches its PostActivity flow and then hides the options panel.
    PostActivity.postMoment(this, true);
    hidePostLayout();
  }

  @OnClick(R.id.sell_product_layout) public void onSellProductClicked() {
    PostActivity.postProduct(this);
    hidePostLayout();
  }

  @OnClick(R.id.offer_service_layout) public void onOfferServiceClicked() {
    PostActivity.postService(this);
    hidePostLayout();
  }

  @OnClick(R.id.create_event_layout) public void onCreateEventClicked() {
    PostActivity.postEvent(this);
    hidePostLayout();
  }

  @Override public void onProductClicked(Product product) {
    BrowseActivity.browseProduct(this, product);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // Stores the pager's page, which addTabs reads back on recreation.
    outState.putInt(SaveState.tabNumber, pager.getCurrentItem());
    super.onSaveInstanceState(outState);
  }

  /*================================================================*
   * Event handling
   *================================================================*/
  @Subscribe public void onAuthRequired(AuthLocalRequiredEvent event) {
    Intent intent = new Intent(this, AuthActivity.class);
    // REORDER_TO_FRONT brings an existing AuthActivity forward instead of stacking a new one. Its
    // result returns under RequestCodes.AUTH through onActivityResult.
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    startActivityForResult(intent, RequestCodes.AUTH);
  }

  @Subscribe public void onGetMyProfile(GetMyProfileApiEvent event) {
    if (event.succeeded()) {
      // A failed request leaves the previous user in place.
      currentUser = event.getResult();
    }
  }

  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // A null or empty extra is ignored. "transactions" reads an exit state, defaulting to 0, and
    // "myStore" selects tab 2, which touch cannot reach.
    String mainScreen = intent.getStringExtra(Extras.screen);
    if (StringUtils.isNotNullOrEmpty(mainScreen)) {
      switch (mainScreen) {
        case Screens.transactions:
          int exitState =
              intent.getIntExtra(Extras.OrderExitState, 0);
          handleBackFromOrders(exitState);
          break;
        case Screens.store:
          goToStoreTab();
          break;
        default:
          // nothing
          break;
      }
    }
  }

  /*================================================================*
   * Callback methods
   *================================================================*/
  @Override public void onExploreClicked() {
    // Tab 3 is the explore tab, matching the page that onActivityResult forwards to.
    tabs.getTabAt(3).select();
  }

  @Override public void startLoader() {

  }

  @Override public void stopLoader() {

  }

  /* Upload Loader Callbacks */

  @Override public void startUploadLoader() {

  }

  @Override public void stopUploadLoader() {

  }

  @Override public Toolbar getToolbar() {
    // Returns null rather than the bound toolbar, so callers of this interface must handle null.
    return null;
  }

  @Override public void setToolbarTitle(CharSequence title) {
    // Nothing to do here
  }

  @Override public void setToolbarBackgroundAlpha(int alpha) {

  }

  @Override public void setToolbarBackground(Drawable drawable) {

  }

  @Override public void setToolbarBackground(int bgColor) {

  }

  @Override public void setToolbarTranslation(float y) {
    // Nothing to do here
  }

  @Override public android.support.v7.app.ActionBar getTheActionBar() {
    // Returns null as well, so callers must handle a missing action bar.
    return null;
  }

  public NoSwipeViewPager getPager() {
    // Exposed so the static logout() can move the pager.
    return pager;
  }

  public HomePagerAdapter getPagerAdapter() {
    return pagerAdapter;
  }

  /**
   * Writing 0 also fires the listener, which hides the badge. Like the other resets, the remote
   * reset happens only once a Firebase reference exists.
   */
  public void resetActivityFirebaseCount() {
    badgeNotifications(false);
    // check for null
    if (firebase != null) {
      Map<String, Object> binding = new HashMap<>();
      // updateChildren writes only "count" and leaves other keys under the node unchanged.
      binding.put("count", 0); // reset count
      getActivityFirebaseRef().updateChildren(binding);
    }
  }

  public void resetMessagesFirebaseCount() {
    badgeMessages(false);
    // check for null
    if (firebase != null) {
      Map<String, Object> binding = new HashMap<>();
      binding.put("count", 0); // reset count
      getMessagesFirebaseRef().updateChildren(binding);
    }
  }

  /*================================================================*
   * Helpers
   *================================================================*/
  private void handleCurrentSelectedTab() {
    // just tell the view model which tab is selected
    if (tabs.getSelectedTabPosition() == 0) {
      // Tab 0 maps to social, tab 3 to explore, and tabs 1, 2 and 4 all map to
      // onOtherTabsSelected.
      HomeActivityViewModel.getInstance().onSocialActivtyTabSelected();
    } else if (tabs.getSelectedTabPosition() == 3) {
      HomeActivityViewModel.getInstance().onExploreTabSelected();
    } else {
      HomeActivityViewModel.getInstance().onOtherTabsSelected();
    }
  }

  private void handleBackFromOrders(int tabPosition) {
    try {
      // Always selects tab 1. A NullPointerException from a missing tab is reported to Bugsnag
      // instead of crashing.
      tabs.getTabAt(1).select();
    } catch (NullPointerException ex) {
      Bugsnag.notify(ex);
    }
  }

  private void goToStoreTab() {
    try {
      // Selecting tab 2 directly bypasses the touch block set in disablePostTab.
      tabs.getTabAt(2).select();
    } catch (NullPointerException ex) {
      // Ignore a missing tab
    }
  }

  public void resetSocialFirebaseCount() {
    // Clears the tab 0 badge and its remote count, in the same way as the other reset methods.
    badgeSocial(false);
    // check for null
    if (firebase != null) {
      Map<String, Object> binding = new HashMap<>();
      binding.put("count", 0); // reset count
      getSocialFirebaseRef().updateChildren(binding);
    }
  }

  private void hidePostLayout() {
    // Hiding the panel returns control to the post button, which shows it again for business
    // users.
    postLayout.setVisibility(View.GONE);
  }

  public static HomeActivity getInstance() {
    // Holds the most recently created activity and is null before the first onCreate; logout()
    // dereferences it, so it requires one.
    return sInstance;
  }

  private JobManager getJobManager() {
    return ApplicationController.getInstance().getJobManager();
  }

  private Firebase getActivityFirebaseRef() {
    // Creates the reference lazily, so calling any ref getter sets firebase even while logged out.
    if (firebase == null) {
      firebase = new Firebase("https://shopapp.example");
    }

    // Resolves to root/feed_notification_production/<user id>; the user id comes from getUserId_2
    // and is converted to a string.
    return firebase.getRoot()
                   .child("feed_notification_production")
                   .child(String.valueOf(ApplicationController.getInstance().getUserId_2()));
  }

  private Firebase getMessagesFirebaseRef() {
    if (firebase == null) {
      firebase = new Firebase("https://shopapp.example");
    }

    // Resolves to root/totalBadges/<user id>, which feeds the tab 1 badge.
    return firebase.getRoot()
                   .child("totalBadges")
                   .child(String.valueOf(ApplicationController.getInstance().getUserId_2()));
  }

  private Firebase getSocialFirebaseRef() {
    if (firebase == null) {
      firebase = new Firebase("https://shopapp.example");
    }

    // Resolves to root/feed_social_production/<user id>, which feeds the tab 0 badge.
    return firebase.getRoot()
                   .child("feed_social_production")
                   .child(String.valueOf(ApplicationController.getInstance().getUserId_2()));
  }

  private void login() {
    Intent intent = new Intent(this, AuthActivity.class);
    // CLEAR_TOP removes activities above an existing AuthActivity before showing it.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivityForResult(intent, RequestCodes.AUTH);
  }

  private boolean isLoggedIn() {
    ApplicationController controller = ApplicationController.getInstance();
    return controller.isLoggedIn();
  }

  public static boolean hasPermissions(Context context, String... permissions) {
    // Returns true on versions below M, or when context or permissions is null. Otherwise it
    // returns false at the first permission not granted; for example, with camera denied and the
    // rest granted, the result is false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && context != null && permissions != null) {
      for (String permission : permissions) {
        if (ActivityCompat.checkSelfPermission(context, permission)
            != PackageManager.PERMISSION_GRANTED) {
          return false;
        }
      }
    }
    return true;
  }

  public static void logout() {
    // Order: clear the session, tell the adapter, move to page 1, queue GCM deregistration, clear
    // caches, post LoggedOutEvent and show a toast. Unlike onLogoutClicked, it leaves the badges
    // as they are.
    ApplicationController.getInstance().Logout();
    getInstance().getPagerAdapter().notifyLoggedOut();
    getInstance().getPager().setCurrentItem(1, false);

    ApplicationController.getInstance()
                         .getJobManager()
                         .addJobInBackground(new GCMDeregistrationJob());

    // Clear API caches.
    Cache.bustAll();

    // Event state clearing
    ApplicationController.getInstance().getBus().post(new LoggedOutEvent());

    Toast.makeText(HomeActivity.getInstance(), "User has logged out.", Toast.LENGTH_SHORT).show();
  }

  /**
   * Sets the enabled state on the view and then recursively on every descendant, depth first; a
   * plain non-group view only sets itself.
   */
  public static void enableDisableChildViews(View view, boolean enabled) {
    view.setEnabled(enabled);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;

      for (int idx = 0; idx < group.getChildCount(); idx++) {
        enableDisableChildViews(group.getChildAt(idx), enabled);
      }
    }
  }

  @Override public void onLoginClicked() {
    login();
  }

  public void onLogoutClicked() {
    ApplicationController.getInstance().Logout();
    // Logs out, returns to tab 0 and hides the messages and notifications badges, then deregisters
    // GCM, clears the caches and posts LoggedOutEvent.
    pagerAdapter.notifyLoggedOut();
    // Return to logged out homepage.
    tabs.getTabAt(0).select();

    // Clear Local Notification badge unread count
    badgeMessages(false);
    badgeNotifications(false);

    ApplicationController.getInstance()
                         .getJobManager()
                         .addJobInBackground(new GCMDeregistrationJob());

    // Clear API caches.
    Cache.bustAll();

    // Event state clearing
    ApplicationController.getInstance().getBus().post(new LoggedOutEvent());
  }

  /**
   * An empty marker posted on the bus after either logout path so subscribers can clear their
   * state.
   */
  public static class LoggedOutEvent {
  }

  /*================================================================*
   * Subclasses
   *================================================================*/
  interface SaveState {
    /**
     * Bundle key shared by onSaveInstanceState and addTabs.
     */
    String tabNumber = "HomeActivity.tabNumber";
  }

  public interface Screens {
    /**
     * Values compared against the screen extra in onCreate and onNewIntent.
     */
    String transactions = "transactions";
    String store = "myStore";
  }

  public interface Extras {
    /**
     * Intent extra keys: screen selects the target tab, and the order exit state is read alongside
     * the transactions screen.
     */
    String screen = "HomeActivity.mainScreen";
    String OrderExitState = "HomeActivity.orderExitState";
  }

  /**
   * The post options panel: shown by the post button for business users and hidden by
   * hidePostLayout.
   */
  @Bind(R.id.post_layout) RelativeLayout postLayout;
}
