/*
 * Form fields for an S3 POST upload, with SerializedName giving the exact field names S3 expects.
 * acl defaults to public-read. success_action_status defaults to 201, so a successful upload
 * answers with status 201.
 */
package com.valbevel.android.network.requests.amazon;

import com.google.gson.annotations.SerializedName;

public class S3FileRequest {

    @SerializedName("AWSAccessKeyId")
    public String accessKey;

    public String acl = "public-read";

    @SerializedName("key")
    public String path;

    @SerializedName("Content-Type")
    public String contentType;

    @SerializedName("success_action_status")
    public String successStatus = "201";

    @SerializedName("Policy")
    public String policy;

    @SerializedName("Signature")
    public String signature;

}
