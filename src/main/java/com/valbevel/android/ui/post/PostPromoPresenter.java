/*
 * Posts a promotion for the user's own store. postPromo fetches the store and uploads the optional
 * image in parallel, zips both results, and creates the announcement from the store id, the text
 * and the image URL. Success and failure are both delivered on the main thread, where the loader
 * is hidden and the view is told to finish or to show an error. The subscription is registered
 * through addSubscription.
 */
package com.valbevel.android.ui.post;

import android.net.Uri;
import android.util.Pair;

import com.valbevel.android.network.requests.core.CreatePromoRequest;
import com.valbevel.android.network.requests.file.FileUploadRequest;
import com.valbevel.android.ui.BasePresenter;
import com.valbevel.android.ui.IView;
import com.bugsnag.android.Bugsnag;

import java.io.File;

import retrofit.mime.TypedFile;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class PostPromoPresenter extends BasePresenter<PostPromoPresenter.View> {

    private Observable<String> uploadImage(Uri imageUri) {
        // With no image, this step emits an empty string at once. zip can then still pair it with
        // the store, and the announcement goes out with an empty image URL.
        if (imageUri == null) {
            return Observable.just("");
        }
        TypedFile typedFile = new TypedFile("image/jpg", new File(imageUri.getPath()));

        FileUploadRequest body = new FileUploadRequest();

        return getKrakenApi()
                .uploadImageRx(typedFile, body)
                .map((s)->s.toImgixUrl());
    }


    public void postPromo(String body, Uri imageUri) {
        view.showUploadingLoader();
        // zip waits for one item from each source. If either the store fetch or the upload fails,
        // the chain goes to the error handler and no announcement is created.
        addSubscription(Observable.zip(getCoreApi().getMyStoreRx(),
                uploadImage(imageUri), Pair::new)
                .flatMap((pair) ->{
                    int storeId = pair.first.getStore().realmGet$id();
                    CreatePromoRequest promo = new CreatePromoRequest.Builder(storeId)
                            .promoText(body).imageUrl(pair.second).build();
                    return getCoreApi().createStoreAnnouncement(promo);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((promoRequest)->{
                    // uploadComplete finishes the activity before hideUploadingLoader runs, so the
                    // view must still accept that call.
                    view.uploadComplete();
                    view.hideUploadingLoader();
                }, (e)->{
                    Bugsnag.notify(e);
                    com.orhanobut.logger.Logger.d(e.toString(), new Object[0]);
                    view.hideUploadingLoader();
                    view.alertError();
                }));
    }


    interface View extends IView{
        void alertError();
        void uploadComplete();
    }

}
