/*
 * Store-update request body whose flags and coordinates are boxed, so any field left unset stays
 * null. The static factories each fill a small group of fields: business mode off, store enabled,
 * cash payments, location from a place, a business profile, or a store claim. The nested Builder
 * collects address, coordinates, logo and business flags, and build copies them into a new
 * instance.
 */
package com.valbevel.android.network.requests.core;

import com.valbevel.android.models.Coordinates;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.google.PointOfInterest;
import com.google.gson.annotations.SerializedName;

public class UpdateStoreRequest {

    /**
     * The Builder's primitives default to false and 0.0, so build always gives isConfigured,
     * isBusiness, latitude and longitude non-null values, even when the matching method was never
     * called.
     */
    public static class Builder {
        private String address;
        private boolean isConfigured;
        private boolean isBusiness;
        private String logoUrl;
        private double lon;
        private double lat;
        private String description;
        private String storeDescription;
        private Boolean enableCashPayments;

        /**
         * Copies lat and lon out of the Coordinates at call time, so later edits to that object
         * are not seen.
         */
        public Builder address(String address, Coordinates coordinates) {
            this.address = address;
            this.lat = coordinates.realmGet$lat();
            this.lon = coordinates.realmGet$lon();
            return this;
        }

        /**
         * Sets both flags to true. The description stored here is copied by build into ownerBio,
         * which is serialized as bio, not into description.
         */
        public Builder asBusiness(String storeLogo, String storeDescription) {
            this.isConfigured = true;
            this.isBusiness = true;
            this.logoUrl = storeLogo;
            this.storeDescription = storeDescription;
            return this;
        }

        public UpdateStoreRequest build() {
            return new UpdateStoreRequest(this);
        }
    }

    /**
     * A static factory named like the class, so callers write UpdateStoreRequest.Builder() to get
     * a fresh Builder.
     */
    public static Builder Builder() {
        return new Builder();
    }

    @SerializedName(value = "as_business")
    public Boolean isBusiness;

    @SerializedName(value = "is_configured")
    public Boolean isConfigured;

    @SerializedName(value = "is_enabled")
    public Boolean isEnabled;

    @SerializedName(value = "cash_enabled")
    public Boolean enableCashPayments;

    @SerializedName(value = "lon")
    public Double longitude;

    @SerializedName(value = "lat")
    public Double latitude;

    @SerializedName(value = "store_name")
    public String storeName;

    @SerializedName(value = "bio")
    public String ownerBio;

    public String description;

    @SerializedName(value = "business_phone")
    public String businessPhone;

    public String address1;
    public String address2;
    public String address;
    public String logo;

    @SerializedName(value = "cover_image")
    public String coverImageUrl;

    /**
     * A plain boolean that defaults to false; only buildLocation sets it to true.
     */
    public boolean isUpdatingLocation;

    /**
     * Sets only the business flag, to false; every other boxed field stays null.
     */
    public static UpdateStoreRequest turnOffBusiness() {
        UpdateStoreRequest request = new UpdateStoreRequest();
        request.isBusiness = false;
        return request;
    }

    public static UpdateStoreRequest enableStore(boolean isEnabled) {
        UpdateStoreRequest request = new UpdateStoreRequest();
        request.isEnabled = isEnabled;
        return request;
    }

    public static UpdateStoreRequest enableCashPayments(boolean isEnabled) {
        UpdateStoreRequest request = new UpdateStoreRequest();
        request.enableCashPayments = isEnabled;
        return request;
    }

    /**
     * Uses the place name and vicinity as the two address lines and the place geometry for the
     * coordinates, then marks the request as a location update.
     */
    public static UpdateStoreRequest buildLocation(PointOfInterest place) {
        UpdateStoreRequest request = new UpdateStoreRequest();
        request.address1 = place.name;
        request.address2 = place.vicinity;
        request.latitude = place.geometry.location.lat;
        request.longitude = place.geometry.location.lng;
        request.isUpdatingLocation = true;
        return request;
    }

    /**
     * Both business factories set isBusiness to true. This one fills name, description, bio, logo
     * and cover, while the claim variant below sends address and business phone in place of
     * description and bio.
     */
    public static UpdateStoreRequest asBusiness(String storeName, String description, String bio, String storeLogo, String storeCover, boolean isConfigured) {
        UpdateStoreRequest request = new UpdateStoreRequest();
        request.isBusiness = true;
        request.storeName = storeName;
        request.description = description;
        request.ownerBio = bio;
        request.logo = storeLogo;
        request.coverImageUrl = storeCover;
        request.isConfigured = isConfigured;
        return request;
    }

    public static UpdateStoreRequest asBusinessForStoreClaim(String storeName, String address,
                                                             String businessPhone, String storeLogo,
                                                             String storeCover, boolean isConfigured) {
        UpdateStoreRequest request = new UpdateStoreRequest();
        request.isBusiness = true;
        request.storeName = storeName;
        request.address = address;
        request.businessPhone = businessPhone;
        request.logo = storeLogo;
        request.coverImageUrl = storeCover;
        request.isConfigured = isConfigured;
        return request;
    }

    /**
     * Copies only name, coordinates and address from the Store, and all flags stay null.
     */
    public UpdateStoreRequest(Store store) {
        this.storeName = store.realmGet$store_name();
        this.latitude = store.realmGet$latitude();
        this.longitude = store.realmGet$longitude();
        this.address = store.realmGet$address();
    }

    /**
     * Private, so instances come only from the factories, the Store constructor or the Builder.
     */
    private UpdateStoreRequest() {

    }

    /**
     * Maps the Builder's fields onto the serialized ones: logoUrl becomes logo, and
     * storeDescription becomes ownerBio.
     */
    private UpdateStoreRequest(Builder builder) {
        this.address = builder.address;
        this.longitude = builder.lon;
        this.latitude = builder.lat;
        this.logo = builder.logoUrl;
        this.isConfigured = builder.isConfigured;
        this.isBusiness = builder.isBusiness;
        this.ownerBio = builder.storeDescription;
        this.enableCashPayments = builder.enableCashPayments;
    }
}
