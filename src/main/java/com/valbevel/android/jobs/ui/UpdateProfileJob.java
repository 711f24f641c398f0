/*
 * Queued job that pushes a profile update to the server, uploading a new avatar first when one is
 * given, then reports the outcome on the application event bus. Each of the four constructors
 * fills a different subset of fields. The flags isBusiness, hasWebsite and socialMediaAddition,
 * set there, decide which of those fields onRun puts on the request. After a successful call,
 * onRun copies the server's user back into the stored LocalUser, except for social-handle updates,
 * and then busts the cached profile and product paths. setBusinessAddress takes effect only if it
 * is called before the job runs.
 */
package com.valbevel.android.jobs.ui;

import android.net.Uri;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.UpdateProfileFinishedEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.User;
import com.valbevel.android.models.greendao.LocalUser;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.UpdateProfileRequest;
import com.valbevel.android.network.requests.file.FileUploadRequest;
import com.valbevel.android.network.responses.user.UserProfileResponse;
import com.valbevel.android.repository.LocalUserRepository;
import com.google.android.gms.location.places.Place;
import com.path.android.jobqueue.Params;

import java.io.File;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

public class UpdateProfileJob extends UIJob {

    public final static String TAG = UpdateProfileJob.class.getName();
    public final static int PRIORITY = JobPriority.HIGH;

    /**
     * userName, email and phoneNumber are set only by the full-details constructor. Elsewhere they
     * stay null and go onto the request as null.
     */
    public String userName;
    public String email;
    public String phoneNumber;
    public String name;

    private long userId;
    private Uri avatarUri;
    private String city;
    private String facebook;
    private String twitter;
    private String instagram;
    private String businessAddress1;
    private String businessAddress2;
    private Double longitude;
    private Double latitude;
    private String website;
    private String businessPhone;
    /**
     * Sent only when socialMediaAddition is false. The full-details constructor never sets it, so
     * that path submits false.
     */
    private boolean isBusiness;
    private boolean hasWebsite;
    private Place businessPlace;
    private String businessName;
    /**
     * True only from the social-handle constructor. It keeps isBusiness off the request and skips
     * the LocalUser update, since that constructor sets no userId.
     */
    private boolean socialMediaAddition;

    /**
     * Business-profile constructor. The phoneNumber argument becomes businessPhone, not the
     * personal phone number, and the Place's address is split into two lines at its first comma.
     */
    public UpdateProfileJob(long userId, String name, String phoneNumber, Uri avatarUri, Place businessPlace, String website) {
        super(new Params(PRIORITY).addTags(new String[]{TAG}));
        this.userId = userId;
        this.name = name;
        this.businessPhone = phoneNumber;
        this.avatarUri = avatarUri;
        this.businessPlace = businessPlace;
        this.website = website;
        if (businessPlace != null) {
            // For "12 Main St, Springfield, IL" the comma is at index 10, so businessAddress1 is
            // "12 Main St". Without a comma the whole address is line one and businessAddress2
            // stays null.
            int comma = businessPlace.getAddress().toString().indexOf(",");
            this.businessAddress1 = comma < 0 ? businessPlace.getAddress().toString() : businessPlace.getAddress().toString().subSequence(0, comma).toString();
            // Line two starts two characters past the comma, skipping the comma and the space
            // after it, which gives "Springfield, IL" above. A comma in the last two positions
            // leaves businessAddress2 null.
            if (comma >= 0 && comma + 2 < businessPlace.getAddress().toString().length()) {
                this.businessAddress2 = businessPlace.getAddress().toString().subSequence(businessPlace.getAddress().toString().indexOf(",") + 2, businessPlace.getAddress().length()).toString();
            }
            // With no Place, latitude and longitude stay null unless setBusinessAddress fills
            // them.
            this.latitude = businessPlace.getLatLng().latitude;
            this.longitude = businessPlace.getLatLng().longitude;
        }
        isBusiness = true;
        hasWebsite = true;
    }


    /**
     * Personal-profile constructor: it sends city and website and explicitly marks the profile as
     * not a business.
     */
    public UpdateProfileJob(long userId, String name, String city, Uri avatarUri, String website) {
        super(new Params(PRIORITY).addTags(new String[]{TAG}));
        this.userId = userId;
        this.name = name;
        this.city = city;
        this.avatarUri = avatarUri;
        this.website = website;
        isBusiness = false;
        hasWebsite = true;
    }

    public UpdateProfileJob(long userId, String name, String userName, String email, String phoneNumber, Uri avatarUri, String facebook, String twitter, String instagram) {
        super(new Params(PRIORITY).addTags(new String[]{TAG}));
        this.userId = userId;
        this.name = name;
        this.userName = userName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.avatarUri = avatarUri;
        this.facebook = facebook;
        this.twitter = twitter;
        this.instagram = instagram;
    }

    /**
     * Social-handle constructor. type picks the one handle that receives userName; for example,
     * Social.TWITTER (1) sets twitter. An unmatched type sets no handle but still marks the job as
     * a social addition, and userId stays 0.
     */
    public UpdateProfileJob(String userName,int type){
        super(new Params(PRIORITY).addTags(new String[]{TAG}));
        if(type == Social.FACEBOOK) this.facebook = userName;
        else if (type == Social.TWITTER) this.twitter = userName;
        else if (type == Social.INSTAGRAM) this.instagram = userName;
        socialMediaAddition = true;
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel() {
        // Posts a failure event so the UI hears back when the queue cancels the job.
        ApplicationController.getInstance().getBus().post(new UpdateProfileFinishedEvent().fail());
    }

    @Override
    public void onRun() {
        UpdateProfileRequest request = new UpdateProfileRequest();
        // The upload runs before the profile call and outside the try below, so an upload failure
        // propagates out of onRun instead of posting an invalid event. The file at avatarUri's
        // path is sent as image/jpeg, and the returned URL becomes request.picture.
        if (avatarUri != null) {
            FileUploadRequest fileUploadRequest = new FileUploadRequest();
            request.picture = ApplicationController.getInstance().getKrakenApi().uploadImage(new TypedFile("image/jpeg", new File(avatarUri.getPath())), fileUploadRequest).toImgixUrl();
        }
        request.city = city;
        request.name = name;
        request.username = userName;
        request.email = email;
        request.phone_number = phoneNumber;
        request.facebook = facebook;
        request.twitter = twitter;
        request.instagram = instagram;
        request.address1 = businessAddress1;
        request.address2 = businessAddress2;
        request.latitude = latitude;
        request.longitude = longitude;
        // Website is copied only for the business and personal constructors; in the others it is
        // null anyway.
        if (hasWebsite) request.externalURL = website;
        request.businessPhone = businessPhone;
        // For social-only updates isBusiness is left at the request's default.
        if(!socialMediaAddition)request.isBusiness = isBusiness;
        UserProfileResponse response = null;
        try {
            response = ApplicationController.getInstance().getUserService().updateProfile(request);
            // The success event is posted before the local copy is written and the caches are
            // busted.
            ApplicationController.getInstance().getBus().post(new UpdateProfileFinishedEvent().success(response.getAsUser()));
        }catch(RetrofitError error){
            // A RetrofitError posts an invalid event with getErrorMessage's text and returns, so
            // the local copy and the caches stay untouched. Other throwables propagate.
            ApplicationController.getInstance().getBus().post(new UpdateProfileFinishedEvent().invalid(getErrorMessage(error)));
            return;
        }
        // The local copy is created when missing. It is overwritten with the server's returned
        // values, not the submitted ones.
        // Social-only updates carry no user id and change none of the copied fields.
        if (!socialMediaAddition) {
            // Looked up by the userId passed to the constructor.
            LocalUser user = LocalUserRepository.getUser(ApplicationController.getInstance().getApplicationContext(), userId);
            if (user == null) user = new LocalUser(userId);
            User apiUser = response.getAsUser();
            user.setFirstName(apiUser.getFirstName());
            user.setLastName(apiUser.getLastName());
            user.setName(apiUser.getName());
            user.setUserName(apiUser.getUserName());
            user.setPicture(apiUser.getPicture());
            user.setEmail(apiUser.getEmail());
            user.setPhoneNumber(apiUser.getPhoneNumber());
            LocalUserRepository.insertOrUpdate(ApplicationController.getInstance().getApplicationContext(), user);
        }
        // Reached only after a successful update, so later reads of these paths are not served the
        // pre-update entries.
        Cache.bust("/api/me");
        Cache.bust("/api/profile");
        Cache.bust("/products/");
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Replaces the address lines and coordinates with a stored Store's values, overriding whatever
     * the business constructor derived from its Place. It must be called before the job runs.
     */
    public void setBusinessAddress(Store localStore){
        businessAddress1=localStore.realmGet$address1();
        businessAddress2=localStore.realmGet$address2();
        latitude=localStore.realmGet$lat();
        longitude=localStore.realmGet$lon();
    }
    /**
     * Values for the type argument of the social-handle constructor.
     */
    public interface Social{
        public int FACEBOOK = 0;
        public int TWITTER= 1;
        public int INSTAGRAM = 2;
    }

}
