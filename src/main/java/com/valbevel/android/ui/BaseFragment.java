/*
 * Base for fragments that show download and upload loaders through their host activity, reach the
 * shared bus and job manager, and offer a retry error view and retry dialogs. The IView loader
 * calls are forwarded to the host, which is cast to IBaseActivity on attach, and each forward is
 * skipped while no host is attached. Bus registration and a fresh CompositeSubscription last from
 * onResume to onPause, so addSubscription belongs only in that span. Subclasses override
 * retryLoadingFragment, positiveRetry and negativeRetry to react to retries.
 */
package com.valbevel.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.IBaseActivity;
import com.valbevel.android.ui.views.ErrorView;
import com.bugsnag.android.Bugsnag;
import com.path.android.jobqueue.JobManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment implements IView, ErrorView.OnRetryListener {

    private IBaseActivity mActivity;
    /**
     * Null before the first onResume, so addSubscription throws then; replaced on each resume and
     * unsubscribed on each pause.
     */
    private CompositeSubscription subs;

    private ErrorView mErrorView;

    protected void addSubscription(Subscription subscription) {
        subs.add(subscription);
    }

    protected IBaseActivity getBaseActivity() {
        return mActivity;
    }

    protected com.squareup.otto.Bus getBus() {
        return ApplicationController.getInstance().getBus();
    }

    protected JobManager getJobManager() {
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
        // Throws ClassCastException if the host activity does not implement IBaseActivity.
        mActivity = (IBaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both loaders so the host's spinners don't outlive the view, and clears the error
        // view so onRetry and setFragmentFailedToLoad skip it until setErrorView runs again.
        stopUpload();
        stopDownloadingLoader();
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
        // Unregisters before hiding the loader and cancelling every subscription added since
        // onResume; the null check covers a pause with no earlier resume.
        getBus().unregister(this);
        hideDownloadingLoader();
        if (subs != null) {
            subs.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getBus().register(this);
        // Puts the fragment's tag into Bugsnag's context so reports made while it is resumed carry
        // it.
        Bugsnag.setContext(getTag());
        subs = new CompositeSubscription();
    }

    /**
     * Lets the subclass start reloading first, then hides the error view if one is set.
     */
    @Override
    public void onRetry() {
        retryLoadingFragment();
        if(mErrorView != null)
            mErrorView.setVisibility(View.GONE);
    }

    protected void positiveRetry(){}
    protected void negativeRetry(){}

    protected void retryLoadingFragment(){}

    protected void setErrorView(ErrorView errorView){
        this.mErrorView = errorView;
        // A null errorView throws here, since the listener is set straight away.
        this.mErrorView.setOnRetryListener(this);
    }

    /**
     * Always stops the download loader; shows the error view only when failed is true and a view
     * was set, and never hides it.
     */
    protected void setFragmentFailedToLoad(boolean failed) {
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
     * Retry calls positiveRetry and Cancel calls negativeRetry, both no-ops unless a subclass
     * overrides them.
     */
    protected void showRetryDialog(String message){
        new MaterialDialog.Builder(getActivity())
                .content(message)
                .positiveText("Retry")
                .negativeText("Cancel")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        negativeRetry();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        positiveRetry();
                    }
                })
                .show();
    }

    /**
     * Same as the one-argument form, with a title above the message.
     */
    protected void showRetryDialog(String title, String message){
        new MaterialDialog.Builder(getActivity())
                .title(title)
                .content(message)
                .positiveText("Retry")
                .negativeText("Cancel")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        negativeRetry();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        positiveRetry();
                    }
                })
                .show();
    }

    /**
     * The class's simple name, which AntStack.currentTag returns for the top entry.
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
