/*
 * Shows one store's announcements in a list and forwards list actions to a presenter, which
 * answers through the View methods implemented here. The store id travels in the fragment
 * arguments, is read in onCreate and fixes the presenter for the fragment's lifetime. Each
 * onCreateView binds the views, styles the toolbar and status bar, wires retry and refresh to
 * fetch, and attaches the presenter; onDestroyView unbinds and tears the presenter down. The
 * adapter outlives the view, so a recreated view reuses it.
 */
package com.valbevel.android.ui.browse;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.models.StoreAnnouncement;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.utils.PixelUtil;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

import java.util.List;

public class BrowseAnnouncementsFragment extends BaseFragment implements BrowseAnnouncementsPresenter.View {

    private BrowseAnnouncementsPresenter presenter;
    @Bind(R.id.browse_announcements_recycler) ExtendedRecyclerView recycler;
    @Bind(R.id.statusbar) ImageView statusbar;
    /**
     * Created by the first showAnnouncements call and kept across view recreation; null means no
     * data has arrived yet, which onResume uses to decide whether to fetch.
     */
    private AnnouncementsAdapter adapter;
    private int storeId;

    /**
     * The id goes into the arguments bundle under Extras.storeId, which the system restores when
     * it recreates the fragment.
     */
    public static BrowseAnnouncementsFragment newInstance(int storeId) {
        BrowseAnnouncementsFragment fragment = new BrowseAnnouncementsFragment();
        Bundle args = new Bundle();
        args.putInt(Extras.storeId, storeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments storeId stays 0 and the presenter is built with that id.
        if (getArguments() != null) {
            storeId = getArguments().getInt(Extras.storeId);
        }

        presenter = new BrowseAnnouncementsPresenter(storeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_browse_announcements, container, false);
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.promos));
        ButterKnife.bind(this, view);

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // From Lollipop on, the status bar image is sized to the system status bar height and
        // tinted; older versions keep the height from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusbarHeight = PixelUtil.getStatusBarHeight(getActivity());
            statusbar.getLayoutParams().height = statusbarHeight;
            statusbar.setImageResource(R.color.secondary_dark);
        }
        getBaseActivity().setToolbarBackground(getResources().getColor(R.color.secondary));
        // Returns the toolbar to its laid-out position in case it was left shifted.
        getBaseActivity().getToolbar().setTranslationY(0);

        // Reattaching a retained adapter shows the earlier list at once, without waiting for a new
        // fetch.
        if (adapter != null) {
            recycler.setAdapter(adapter);
        }

        // Retry may be served from the cache, while pull-to-refresh passes true to skip it.
        recycler.setRetryListener(() -> presenter.fetch(false));
        recycler.setRefreshListener(() -> presenter.fetch(true));

        // Attached only after the views are bound, so presenter callbacks can reach recycler.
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
    public void onResume() {
        super.onResume();
        presenter.onResume();

        // Fetches only until a first result has built the adapter; later resumes keep the list
        // already shown.
        if (adapter == null) {
            presenter.fetch(false);
        }

        // Clears a refresh indicator that may still be showing from before the pause.
        recycler.getSwipeToRefresh().setRefreshing(false);
    }

    @Override
    public void showAnnouncements(List<StoreAnnouncement> announcements, boolean showDelete) {
        // The adapter is built lazily on the first result, with delete clicks sent to the
        // presenter.
        if (adapter == null) {
            adapter = new AnnouncementsAdapter(getContext());
            adapter.setOnDeleteClickListener(announcement -> presenter.deleteAnnouncement(announcement));
            recycler.setAdapter(adapter);
        }

        // showDelete is applied on every result because the presenter recomputes it on each fetch.
        adapter.setShowDelete(showDelete);
        adapter.setItems(announcements);
    }

    @Override
    public void showError() {
        recycler.showError();
    }

    @Override
    public void showErrorDeletingAnnouncement() {
        Toast.makeText(getContext(), R.string.err_delete_announcement, Toast.LENGTH_SHORT).show();
    }

    interface Extras {
        /**
         * Bundle key shared by newInstance and onCreate.
         */
        String storeId = "BrowseAnnouncementsFragment.storeId";
    }
}
