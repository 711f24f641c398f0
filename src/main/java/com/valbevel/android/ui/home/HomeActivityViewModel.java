/*
 * A single shared instance relays home-screen button clicks and tab selections to observers as
 * payload-free RxJava events. UI code calls the on...() methods to emit, and code in the same
 * package subscribes through the getters, which hand out read-only observables. The two FAB
 * streams reach only observers already subscribed. The three tab streams also replay the most
 * recent selection to an observer that subscribes later.
 */
package com.valbevel.android.ui.home;

import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;

public class HomeActivityViewModel {

    private static HomeActivityViewModel instance;

    /**
     * Creates the instance on the first call; every later call returns that same object, so
     * emitters and subscribers share one set of subjects.
     */
    public static HomeActivityViewModel getInstance() {
        if (instance == null) {
            instance = new HomeActivityViewModel();
        }
        return instance;
    }

    /**
     * PublishSubject drops events emitted while nobody is subscribed.
     */
    private PublishSubject<Void> fabExploreSubject = PublishSubject.create();
    private PublishSubject<Void> fabShopSubject = PublishSubject.create();
    /**
     * A replay buffer of size 1 keeps only the latest selection, so a subscriber that attaches
     * after the tab was chosen still receives exactly one event.
     */
    private ReplaySubject<Void> tabSocialActivity = ReplaySubject.createWithSize(1);
    private ReplaySubject<Void> tabExploreSubject = ReplaySubject.createWithSize(1);
    private ReplaySubject<Void> tabOthersSubject = ReplaySubject.createWithSize(1);

    /**
     * asObservable hides the subject, so subscribers cannot emit events themselves.
     */
    rx.Observable<Void> getExploreFabObservable() {
        return fabExploreSubject.asObservable();
    }

    rx.Observable<Void> getExploreSelectedObservable() {
        return tabExploreSubject.asObservable();
    }

    rx.Observable<Void> getOtherTabsSelectedObservable() {
        return tabOthersSubject.asObservable();
    }

    rx.Observable<Void> getShopFabObservable() {
        return fabShopSubject.asObservable();
    }

    rx.Observable<Void> getSocialActivitySelectedObservable() {
        return tabSocialActivity.asObservable();
    }

    public void onExploreFabClicked() {
        // The element type is Void, so null is the only value that can be emitted.
        fabExploreSubject.onNext(null);
    }

    public void onExploreTabSelected() {
        tabExploreSubject.onNext(null);
    }

    public void onOtherTabsSelected() {
        tabOthersSubject.onNext(null);
    }

    public void onShopFabClicked() {
        fabShopSubject.onNext(null);
    }

    public void onSocialActivtyTabSelected() {
        tabSocialActivity.onNext(null);
    }
}
