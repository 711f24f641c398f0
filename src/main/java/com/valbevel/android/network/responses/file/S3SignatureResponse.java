package com.valbevel.android.network.responses.file;

import com.google.gson.annotations.SerializedName;

/**
 * Java field names differ from the SerializedName names, e.g. policy is "s3Policy".
 */
public class S3SignatureResponse {
    @SerializedName("AWSAccessKeyId")
    public String accessKeyId;
    @SerializedName("s3Policy")
    public String policy;
    @SerializedName("s3Signature")
    public String signature;
}
