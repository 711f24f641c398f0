/*
 * Retrofit interface that uploads a voice file as a multipart POST to the endpoint root, in the
 * shape of an Amazon S3 browser form. The caller must supply the object key, ACL, content type,
 * access key id, success status, policy and signature, and the result arrives as an Observable. S3
 * requires the file to be the last form field, so it stays last here.
 */
package com.valbevel.android.network;

import com.valbevel.android.network.responses.amazon.S3Response;

import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface AmazonApi {

    @Multipart
    @POST("/")
    Observable<S3Response> uploadVoiceFile(@Part(value = "key", encoding = "8bit") String key,
                                    @Part(value = "acl",encoding = "8bit") String acl,
                                    @Part(value = "Content-Type",encoding = "8bit") String contentType,
                                    @Part(value = "AWSAccessKeyId",encoding = "8bit") String AWSAccessKeyId,
                                    @Part(value = "success_action_status",encoding = "8bit") String success_action_status,
                                    @Part(value = "Policy",encoding = "8bit") String policy,
                                    @Part(value = "Signature",encoding = "8bit") String signature,
                                    @Part("file") TypedFile file);

}
