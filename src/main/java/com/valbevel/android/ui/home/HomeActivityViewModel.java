package com.valbevel.android.ui.home;

import rx.g.b_2;
import rx.g.c_2;

/**
 * Process-wide relay for home-screen events: the public on* methods push a null value into a
 * subject, and package code observes it through the matching get*Observable.
 */
public class HomeActivityViewModel {

    private static HomeActivityViewModel instance;

    /**
     * Created on the first call and then kept in a static field, so every caller shares the same
     * subjects.
     */
    public static HomeActivityViewModel getInstance() {
        if (instance == null) {
            instance = new HomeActivityViewModel();
        }
        return instance;
    }

    private b_2<Void> fabExploreSubject = b_2.g();
    private b_2<Void> fabShopSubject = b_2.g();
    private c_2<Void> tabSocialActivity = c_2.b(1);
    private c_2<Void> tabExploreSubject = c_2.b(1);
    private c_2<Void> tabOthersSubject = c_2.b(1);

    rx.b_2<Void> getExploreFabObservable() {
        return fabExploreSubject.b();
    }

    rx.b_2<Void> getExploreSelectedObservable() {
        return tabExploreSubject.b();
    }

    rx.b_2<Void> getOtherTabsSelectedObservable() {
        return tabOthersSubject.b();
    }

    rx.b_2<Void> getShopFabObservable() {
        return fabShopSubject.b();
    }

    rx.b_2<Void> getSocialActivitySelectedObservable() {
        return tabSocialActivity.b();
    }

    public void onExploreFabClicked() {
        fabExploreSubject.a_(null);
    }

    public void onExploreTabSelected() {
        tabExploreSubject.a_(null);
    }

    public void onOtherTabsSelected() {
        tabOthersSubject.a_(null);
    }

    public void onShopFabClicked() {
        fabShopSubject.a_(null);
    }

    public void onSocialActivtyTabSelected() {
        tabSocialActivity.a_(null);
    }
}
