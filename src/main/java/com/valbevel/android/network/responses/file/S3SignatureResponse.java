package com.valbevel.android.network.responses.file;

import com.google.b.a.c_2;

/**
 * Java field names differ from the c_2 names, e.g. policy is "s3Policy".
 */
public class S3SignatureResponse {
    @c_2(a = "AWSAccessKeyId")
    public String accessKeyId;
    @c_2(a = "s3Policy")
    public String policy;
    @c_2(a = "s3Signature")
    public String signature;
}
