/*
 * Builds the JSON body for an image upload call, serialized through Gson, carrying API
 * credentials, storage destination settings and the wait and lossy flags. The constructors do all
 * the work. They read credentials and bucket details from string resources and generate a fresh
 * object path, so every new instance targets a new file. getImgixUrl then turns that same path
 * into the public media URL.
 */
package com.valbevel.android.network.requests.file;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class FileUploadRequest {
    public Auth auth;
    @SerializedName(value = "s3_store")
    public S3Store s3Store;
    public boolean wait;
    public boolean lossy;

    /**
     * Both flags start true, and callers can change the public fields before the object is
     * serialized.
     */
    public FileUploadRequest() {
        auth = new Auth();
        s3Store = new S3Store();
        wait = true;
        lossy = true;
    }

    public String getImgixUrl() {
        return s3Store.toImgixUrl();
    }

    public static class Auth {
        @SerializedName(value = "api_key")
        public String apiKey;
        @SerializedName(value = "api_secret")
        public String apiSecret;

        public Auth() {
            apiKey = ApplicationController.getInstance().getApplicationContext().getResources().getString(R.string.kraken_key);
            apiSecret = ApplicationController.getInstance().getApplicationContext().getResources().getString(R.string.kraken_secret);
        }
    }

    public static class S3Store {
        public String key;
        public String secret;
        public String bucket;
        public String region;
        public Headers headers;
        public String path;

        public S3Store() {
            key = ApplicationController.getInstance().getApplicationContext().getResources().getString(R.string.s3_key);
            secret = ApplicationController.getInstance().getApplicationContext().getResources().getString(R.string.s3_secret);
            bucket = ApplicationController.getInstance().getApplicationContext().getResources().getString(R.string.s3_bucket);
            region = ApplicationController.getInstance().getApplicationContext().getResources().getString(R.string.s3_region);
            headers = new Headers();
            // The path is fixed once here as image/YYYY/MM/DD/<random UUID>.jpg, using the current
            // date in the device's default time zone. The uploaded object and the URL from
            // toImgixUrl therefore match as long as path is not reassigned afterwards.
            path = "image/" + new SimpleDateFormat("yyyy/MM/dd").format(new Date()) + "/" + UUID.randomUUID().toString() + ".jpg";
        }

        public String toImgixUrl() {
            return "https://media-host.example/" + path;
        }

        public static class Headers {
            @SerializedName(value = "Cache-Control")
            public String cacheControl = "max-age=2592000000";
        }
    }
}
