package com.valbevel.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.afollestad.materialdialogs.f_2;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.IBaseActivity;
import com.valbevel.android.ui.views.ErrorView;
import com.c.a.g;
import com.k.a.a.e_2;

import rx.g_2;
import rx.h.b_2;

/**
 * Fragment base tying bus registration, subscriptions and host loaders to the lifecycle.
 */
public abstract class BaseFragment extends Fragment implements IView, ErrorView.OnRetryListener {

    private IBaseActivity mActivity;
    private b_2 subs;

    private ErrorView mErrorView;

    /**
     * Valid only after the first onResume, since subs is created there.
     */
    protected void addSubscription(g_2 subscription) {
        subs.a(subscription);
    }

    protected IBaseActivity getBaseActivity() {
        return mActivity;
    }

    protected com.squareup.a.b_2 getBus() {
        return ApplicationController.getInstance().getBus();
    }

    protected e_2 getJobManager() {
        return ApplicationController.getInstance().getJobManager();
    }

    @Override
    public void hideDownloadingLoader() {
        stopDownloadingLoader();
    }

    @Override
    public void hideUploadingLoader() {
        stopUpload();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement IBaseActivity, or this cast throws.
        mActivity = (IBaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopUpload();
        stopDownloadingLoader();
        // The error view belonged to the destroyed view hierarchy, so the reference is dropped.
        mErrorView = null;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events arrive only while resumed, matching the register call in onResume.
        getBus().unregister(this);
        hideDownloadingLoader();
        if (subs != null) {
            subs.b();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getBus().register(this);
        g.a(getTag());
        // Recreated on every resume, after onPause has finished with the previous one.
        subs = new b_2();
    }

    @Override
    public void onRetry() {
        // The subclass reloads first; the error view is hidden afterwards.
        retryLoadingFragment();
        if(mErrorView != null)
            mErrorView.setVisibility(View.GONE);
    }

    protected void positiveRetry(){}
    protected void negativeRetry(){}

    protected void retryLoadingFragment(){}

    protected void setErrorView(ErrorView errorView){
        this.mErrorView = errorView;
        // This fragment becomes the retry target, so a retry reaches retryLoadingFragment.
        this.mErrorView.setOnRetryListener(this);
    }

    protected void setFragmentFailedToLoad(boolean failed) {
        // The loader stops on success and on failure; the error view shows only on failure.
        stopDownloadingLoader();
        if (failed && mErrorView != null)
            mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownloadingLoader() {
        startDownloadingLoader();
    }

    @Override
    public void showUploadingLoader() {
        startUpload();
    }

    /**
     * Loader calls do nothing while detached from the activity.
     */
    protected void startDownloadingLoader() {
        if (mActivity != null) {
            mActivity.startLoader();
        }
    }

    protected void startUpload(){
        if (mActivity != null) {
            mActivity.startUploadLoader();
        }
    }

    /**
     * Retry calls positiveRetry and Cancel calls negativeRetry; both do nothing unless overridden.
     */
    protected void showRetryDialog(String message){
        new f_2.a_2(getActivity())
                .b(message)
                .c("Retry")
                .d("Cancel")
                .a(new f_2.b_2() {
                    @Override
                    public void onNegative(f_2 dialog) {
                        super.onNegative(dialog);
                        negativeRetry();
                    }

                    @Override
                    public void onPositive(f_2 dialog) {
                        super.onPositive(dialog);
                        positiveRetry();
                    }
                })
                .c();
    }

    protected void showRetryDialog(String title, String message){
        new f_2.a_2(getActivity())
                .a(title)
                .b(message)
                .c("Retry")
                .d("Cancel")
                .a(new f_2.b_2() {
                    @Override
                    public void onNegative(f_2 dialog) {
                        super.onNegative(dialog);
                        negativeRetry();
                    }

                    @Override
                    public void onPositive(f_2 dialog) {
                        super.onPositive(dialog);
                        positiveRetry();
                    }
                })
                .c();
    }

    /**
     * Class simple name; AntStack.currentTag reports this value.
     */
    public String tag(){
        return getClass().getSimpleName();
    }

    protected void stopDownloadingLoader() {
        if (mActivity != null) {
            mActivity.stopLoader();
        }
    }

    protected void stopUpload() {
        if (mActivity != null) {
            mActivity.stopUploadLoader();
        }
    }
}
