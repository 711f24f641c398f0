/*
 * Shows the post-category screen, with product and service tabs built from category lists fetched
 * over the event bus. onResume posts a GetCategoriesEvent and starts the loader while either list
 * is missing. onGetCategoriesFinished stops the loader and, on success, stores both lists and
 * attaches a PostCategoryTabsPager, or else marks the fragment as failed to load. The lists
 * outlive the view, so a recreated view rebuilds its pager from them without another request.
 */
package com.valbevel.android.ui.post;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.core.GetCategoriesEvent;
import com.valbevel.android.infrastructure.events.api.core.GetCategoriesFinishedEvent;
import com.valbevel.android.models.ProductCategory;
import com.valbevel.android.ui.BaseFragment;
import com.valbevel.android.ui.views.ErrorView;
import com.astuetz.PagerSlidingTabStrip;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.util.List;

public class PostCategoryFragment extends BaseFragment {

    public static final String TAG = PostCategoryFragment.class.getSimpleName();

    /**
     * Title put on the toolbar each time the view is created.
     */
    private String TITLE = "Category";

    @Bind(R.id.post_category_error)
    ErrorView mErrorView;

    private ViewPager mPager;
    private PagerSlidingTabStrip mTabs;

    private List<ProductCategory> mCategoryProduct;
    private List<ProductCategory> mCategoryService;

    public PostCategoryFragment() {
    }

    public static PostCategoryFragment newInstance() {
        PostCategoryFragment fragment = new PostCategoryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBaseActivity().setToolbarTitle(TITLE);

        View layout = inflater.inflate(R.layout.f_post_category, container, false);
        // Must run before setErrorView so that mErrorView is already set from the inflated layout.
        ButterKnife.bind(this, layout);
        setErrorView(mErrorView);

        mPager = (ViewPager) layout.findViewById(R.id.list_pager);
        mTabs = (PagerSlidingTabStrip) layout.findViewById(R.id.list_tabs);

        // On a first creation both lists are still null, so the tabs stay empty until the response
        // arrives.
        if (mCategoryProduct != null && mCategoryService != null) {
            mPager.setAdapter(new PostCategoryTabsPager(getChildFragmentManager(), mCategoryProduct, mCategoryService));
            mTabs.setViewPager(mPager);
        }

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        Logger.d("VIEW DESTROYED");
    }

    @Override
    public void retryLoadingFragment() {
        startDownloadingLoader();
        getBus().post(new GetCategoriesEvent());
    }

    @Subscribe
    public void onGetCategoriesFinished(GetCategoriesFinishedEvent event) {
        stopDownloadingLoader();

        if (event.succeeded()) {
            mCategoryProduct = event.response.products;
            mCategoryService = event.response.services;

            // The pager's pages are nested under this fragment through getChildFragmentManager.
            // setViewPager comes after setAdapter because the strip builds its tabs from the
            // pager's adapter.
            mPager.setAdapter(new PostCategoryTabsPager(getChildFragmentManager(), mCategoryProduct, mCategoryService));
            mTabs.setViewPager(mPager);

        } else {
            setFragmentFailedToLoad(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are checked, so a response that left either one null leads to another request
        // on the next resume.
        if (mCategoryProduct == null || mCategoryService == null) {
            getBus().post(new GetCategoriesEvent());
            startDownloadingLoader();
        }
    }
}
