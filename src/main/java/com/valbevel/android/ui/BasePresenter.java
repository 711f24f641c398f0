/*
 * Base for presenters that hold a view of type T and reach the network APIs, job manager, bus and
 * application context through the ApplicationController singleton. onResume registers on the bus
 * and opens a new CompositeSubscription, onPause unregisters and cancels it, and onDestroy drops
 * the view. attachView must come before getView is used, and addSubscription only between onResume
 * and onPause.
 */
package com.valbevel.android.ui;

import android.content.Context;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.network.AmazonApi;
import com.valbevel.android.network.CallApi;
import com.valbevel.android.network.CoreApi;
import com.valbevel.android.network.FileApi;
import com.valbevel.android.network.KrakenApi;
import com.valbevel.android.network.MessagingApi;
import com.valbevel.android.network.PaymentApi;
import com.valbevel.android.network.UserApi;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.JobManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<T> implements IPresenter{

    /**
     * Null until the first onResume, so an earlier addSubscription throws.
     */
    private CompositeSubscription subs;

    protected T view;

    protected void addJobInBackground(Job job){
        ApplicationController.getInstance().getJobManager().addJobInBackground(job);
    }

    protected void addSubscription(Subscription subscription) {
        subs.add(subscription);
    }

    public void attachView(T view){
        this.view = view;
    }

    protected AmazonApi getAmazonApi(){
        return ApplicationController.getInstance().getAmazonApi();
    }

    protected Context getApplicationContext(){
        return ApplicationController.getInstance().getApplicationContext();
    }

    protected CallApi getCallApi() {
        return ApplicationController.getInstance().getCallApi();
    }

    protected CoreApi getCoreApi(){
        return ApplicationController.getInstance().getCoreApi();
    }

    protected FileApi getFileApi(){
        return ApplicationController.getInstance().getFileApi();
    }

    protected JobManager getJobManager(){
        return ApplicationController.getInstance().getJobManager();
    }

    protected KrakenApi getKrakenApi(){
        return ApplicationController.getInstance().getKrakenApi();
    }

    protected MessagingApi getMessagingApi(){
        return ApplicationController.getInstance().getMessagingApi();
    }

    protected PaymentApi getPaymentApi(){
        return ApplicationController.getInstance().getPaymentApi();
    }

    protected UserApi getUserApi(){
        return ApplicationController.getInstance().getUserService();
    }

    protected T getView(){
        return view;
    }

    @Override
    public void onDestroy() {
        // Only clears the view; bus registration and subscriptions are released in onPause.
        view = null;
    }

    @Override
    public void onPause() {
        ApplicationController.getInstance().getBus().unregister(this);

        // Covers onPause being called with no earlier onResume.
        if (subs != null) {
            subs.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        ApplicationController.getInstance().getBus().register(this);
        subs = new CompositeSubscription();
    }
}
