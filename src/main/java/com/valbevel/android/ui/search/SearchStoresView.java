/*
 * Switches a framed area between a list fragment and a map fragment of store search results. Two
 * icon buttons choose the fragment, and the selected icon records which one is showing.
 * Construction inflates the layout and reads the nearby flag from XML attributes. onFinishInflate
 * then binds the views, creates the location provider and shows the list. While attached, the view
 * connects for one location fix and is registered on the event bus. The context must be a
 * BaseActivity, because fragments are managed through its support fragment manager.
 */
package com.valbevel.android.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.location.Location;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.BaseActivity;
import com.valbevel.android.R;
import com.valbevel.android.models.Store;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.map.LocationProvider;
import com.path.android.jobqueue.JobManager;
import com.squareup.otto.Bus;

public class SearchStoresView extends FrameLayout implements LocationProvider.LocationCallbacks {

    public static final String ARG_CENTER = "SearchStoresFragment.ARG_CENTER";
    @Bind(R.id.store_fragment_container)
    FrameLayout fragmentContainer;
    @Bind(R.id.image_stores_list)
    ImageView storeListView;
    @Bind(R.id.image_stores_map)
    ImageView storeMapView;
    private LocationProvider locationProvider;
    /**
     * Read from the first styled attribute and passed to both fragments when they are created. It
     * defaults to false when there are no attributes.
     */
    private boolean isNearbySelection;
    private Location lastLocation;

    public SearchStoresView(Context context) {
        this(context, null);
    }

    public SearchStoresView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchStoresView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout with attachToRoot true, so its children become children of this
        // frame and ButterKnife can find them.
        LayoutInflater.from(context).inflate(getLayout(), this, true);

        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.SearchStoresView, 0, 0);
            isNearbySelection = t.getBoolean(0, false);
            t.recycle();
        }

        // Views created in code do not get onFinishInflate from the framework. It is called here
        // for them to bind, create the location provider and show the list.
        if (attrs == null) {
            onFinishInflate();
        }
    }

    private void replaceFragment(BaseFragment fragment) {
        FragmentManager fm = ((BaseActivity) getContext()).getSupportFragmentManager();
        // The fragment's own tag is used, so the findFragmentByTag lookups elsewhere can find it
        // again. commit is asynchronous, so the swap happens on a later pass of the main thread.
        fm.beginTransaction().replace(R.id.store_fragment_container, fragment, fragment
                .tag()).commit();
    }

    protected Bus getBus() {
        return ApplicationController.getInstance().getBus();
    }

    protected JobManager getJobManager() {
        return ApplicationController.getInstance().getJobManager();
    }

    protected int getLayout() {
        return R.layout.v_search_stores;
    }

    public Store getSelectedStore() {
        // The list icon's selected state decides which fragment is asked. Both show methods always
        // set the two icons to opposite states.
        if (storeListView.isSelected()) {
            SearchStoresListFragment listFragment = (SearchStoresListFragment) ((BaseActivity)
                    getContext()).getSupportFragmentManager().findFragmentByTag(SearchStoresListFragment.TAG);
            return listFragment.getSelectedStore();
        } else {
            SearchStoresMapFragment mapFragment = (SearchStoresMapFragment) ((BaseActivity)
                    getContext()).getSupportFragmentManager().findFragmentByTag(SearchStoresMapFragment.TAG);
            return mapFragment.getSelectedStore();
        }
    }

    @Override
    public void handleNewLocation(Location location) {
        lastLocation = location;
        // Stores the fix and disconnects at once, so the view takes one location per connect.
        locationProvider.disconnect();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Connected on attach and disconnected on detach. The bus registration follows the same
        // pairing, so nothing stays registered after the view leaves the window.
        locationProvider.connect();
        getBus().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        locationProvider.disconnect();
        getBus().unregister(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before showStoresList, which uses storeListView and storeMapView. The
        // provider needs an Activity, so the context is cast.
        ButterKnife.bind(this);
        locationProvider = new LocationProvider((Activity) getContext(), this);
        showStoresList();
    }

    @Override
    public void onGooglePlayServicesNotAvailable() {
        Toast.makeText(getContext(), R.string.err_install_play_services, Toast.LENGTH_SHORT)
                .show();
    }

    @OnClick(R.id.image_stores_list)
    public void showStoresList() {
        storeListView.setSelected(true);
        storeMapView.setSelected(false);

        // Reuses a list fragment already in the manager under its tag, keeping its state. A new
        // one is created only when none exists.
        SearchStoresListFragment storesListFragment = (SearchStoresListFragment)
                ((BaseActivity) getContext()).getSupportFragmentManager()
                        .findFragmentByTag(SearchStoresListFragment.TAG);

        if (storesListFragment == null) {
            storesListFragment = SearchStoresListFragment.newInstance(isNearbySelection);
        }
        replaceFragment(storesListFragment);
    }

    @OnClick(R.id.image_stores_map)
    public void showStoresMap() {
        storeMapView.setSelected(true);
        storeListView.setSelected(false);

        // Mirrors showStoresList: any existing map fragment is reused by tag before a new one is
        // created.
        SearchStoresMapFragment storesMapFragment = (SearchStoresMapFragment)
                ((BaseActivity) getContext()).getSupportFragmentManager()
                        .findFragmentByTag(SearchStoresMapFragment.TAG);

        if (storesMapFragment == null) {
            storesMapFragment = SearchStoresMapFragment.newInstance(isNearbySelection);
        }

        replaceFragment(storesMapFragment);
    }


}
