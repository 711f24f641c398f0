package com.valbevel.android.network.requests.amazon;

import com.google.b.a.c_2;

public class S3FileRequest {

    @c_2(a = "AWSAccessKeyId")
    public String accessKey;

    /**
     * acl and successStatus have fixed defaults. The other fields are set per upload.
     */
    public String acl = "public-read";

    @c_2(a = "key")
    public String path;

    @c_2(a = "Content-Type")
    public String contentType;

    @c_2(a = "success_action_status")
    public String successStatus = "201";

    @c_2(a = "Policy")
    public String policy;

    @c_2(a = "Signature")
    public String signature;

}
