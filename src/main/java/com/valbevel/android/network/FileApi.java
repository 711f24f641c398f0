/*
 * Retrofit endpoints for a multipart video upload, answered through a Callback, and an S3
 * signature request for voice uploads, returned as an Observable.
 */
package com.valbevel.android.network;

import com.valbevel.android.network.responses.file.S3SignatureResponse;
import com.valbevel.android.network.responses.file.UploadVideoResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface FileApi {

    @Multipart
    @POST("/video")
    void uploadVideo(@Part("file") TypedFile file, Callback<UploadVideoResponse> response);

    /**
     * The audio MIME type is fixed in the URL, so callers cannot pass another.
     */
    @GET("/s3PolicyVoice?mimeType=audio%2Fm4a")
    Observable<S3SignatureResponse> getSignedVoicedSignature();
}
