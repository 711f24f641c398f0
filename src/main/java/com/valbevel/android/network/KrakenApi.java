/*
 * Retrofit endpoints that each send a file and a FileUploadRequest as two multipart parts to one
 * upload path. They differ only in call style: a blocking return, a Callback, or an Observable.
 */
package com.valbevel.android.network;

import com.valbevel.android.network.requests.file.FileUploadRequest;
import com.valbevel.android.network.responses.UploadImageResponse;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface KrakenApi {

    @Multipart @POST("/upload")
    UploadImageResponse uploadImage(@Part("upload") TypedFile file, @Part("data") FileUploadRequest data);

    /**
     * Same path and part names as uploadImage, so only the method name tells the two calls apart.
     */
    @Multipart @POST("/upload")
    UploadImageResponse uploadAudio(@Part("upload") TypedFile file, @Part("data") FileUploadRequest data);

    @Multipart
    @POST("/upload")
    void uploadImage(@Part("upload") TypedFile file, @Part("data") FileUploadRequest data, Callback<UploadImageResponse> callback);

    @Multipart @POST("/upload")
    Observable<UploadImageResponse> uploadImageRx(@Part("upload") TypedFile file, @Part("data") FileUploadRequest request);

}
