/*
 * Holds a store record that Gson fills from JSON, that Realm can persist, and that Android can
 * pass between components as a Parcel. Display helpers such as getShopName and getDisplayPicture
 * choose between the store's own data and its owner's user data, based on the asBusiness flag. The
 * helper methods read values through the realmGet$ accessors rather than the fields. The Parcel
 * constructor and writeToParcel share one fixed field order, with a presence byte before each of
 * the two lists, so a change to one must be mirrored in the other.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbevel.android.infrastructure.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.StoreRealmProxyInterface;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the proxy interface, so each persisted field has a realmGet$/realmSet$ pair; on this
 * class those methods just read and write the public fields declared below.
 */
public class Store extends RealmObject implements Parcelable, StoreRealmProxyInterface {

    public int id;
    public double latitude;
    public double longitude;
    public double lat;
    public double lon;
    public String address;
    public String address1;
    public String address2;
    public String logo;
    public String description;
    public String store_name;
    public String twitter;
    public String instagram;
    public String facebook;
    public String yelp;
    public long user_id;
    public boolean claimed;
    @SerializedName("external_url")
    public String externalURL;
    /**
     * This is the point checked by hasValidLocation; the separate lat/lon and latitude/longitude
     * doubles above play no part in that check.
     */
    public Coordinates location;
    @SerializedName("cover_image")
    public String cover;
    public RealmList<Review> reviews;
    @SerializedName("user_info")
    public User user;
    public RealmList<Product> products;
    @SerializedName("store_category_info")
    public ProductCategory category;
    @SerializedName("last_review")
    public Review latestReview;

    /**
     * Distances arrive as ready-made strings, so no unit conversion or number formatting happens
     * in this class.
     */
    @SerializedName("distance_in_km")
    public String distanceInKm;

    @SerializedName("distance_in_miles")
    public String distanceInMiles;

    /**
     * The raw counts sit beside the *_string fields below, which hold separately supplied text;
     * nothing here keeps the two in step.
     */
    @SerializedName("total_likes")
    public long totalLikes;
    @SerializedName("total_followers")
    public long totalFollowers;
    @SerializedName("total_review")
    public int reviewCount;
    /**
     * Drives the business-or-personal choice made in getShopName, getDisplayName,
     * getDisplayPicture, hasAboutPage and hasOwnerBio.
     */
    @SerializedName("as_business")
    public boolean asBusiness;
    @SerializedName("is_following")
    public boolean isFollowing;
    @SerializedName("cash_enabled")
    public boolean isCashEnabled;
    @SerializedName("is_enabled")
    public boolean isEnabled;
    @SerializedName("is_configured")
    public boolean isConfigured;
    @SerializedName("bio")
    public String ownerBio;
    @SerializedName("business_phone")
    public String businessPhone;
    @SerializedName("last_announcement")
    public StoreAnnouncement latestAnnouncement;
    @SerializedName("total_likes_string")
    public String totalLikesString;
    @SerializedName("total_followers_string")
    public String totalFollowersString;
    @SerializedName("total_followings_string")
    public String totalFollowingString;
    @SerializedName("average_rating")
    public float averageRating;

    /**
     * For a business this returns store_name; otherwise it returns the owner's name, which itself
     * falls back to store_name when there is no user or no user name. It gives the same result as
     * getDisplayName.
     */
    public String getShopName() {
        return isBusiness() ?
                realmGet$store_name() :
                getOwnerName();
    }

    /**
     * Example: a user named "anna" gives StringUtils.capitalize("anna"). A null user or a null
     * name returns the raw store_name without capitalising it, and that may itself be null.
     */
    public String getOwnerName() {
        if (realmGet$user() != null && realmGet$user().realmGet$name() != null) {
            return StringUtils.capitalize(realmGet$user().realmGet$name());
        } else {
            return realmGet$store_name();
        }
    }

    /**
     * Returns an empty string only when no user is attached; a user whose picture is null still
     * yields null.
     */
    public String getOwnerPicture() {
        if (realmGet$user() != null) {
            return realmGet$user().realmGet$picture();
        } else {
            return "";
        }
    }

    /**
     * Business stores show the logo; personal stores show the owner's picture, falling back to the
     * logo when no user is attached.
     */
    public String getDisplayPicture() {
        return isBusiness() ?
                realmGet$logo() :
                realmGet$user() != null ?
                        realmGet$user().realmGet$picture() :
                        realmGet$logo();
    }

    public String getDisplayName() {
        return isBusiness() ?
                realmGet$store_name() :
                getOwnerName();
    }

    /**
     * Does nothing when no user is attached, and store_name is never changed, so getOwnerName can
     * still fall back to the old store name.
     */
    public void setOwnerName(String newName) {
        if (this.realmGet$user() != null)
            this.realmGet$user().realmSet$name(newName);
    }

    public String getTwitter() {
        return this.realmGet$twitter();
    }

    public String getInstagram() {
        return this.realmGet$instagram();
    }

    public String getYelpURL() {
        return this.realmGet$yelp();
    }

    public String getFacebook() {
        return this.realmGet$facebook();
    }

    public boolean isBusiness() {
        return this.realmGet$asBusiness();
    }

    public boolean isClaimed() {
        return realmGet$claimed();
    }

    /**
     * Null and empty strings are treated the same, so an empty yelp value counts as having no
     * link.
     */
    public boolean hasYelpURL() {
        return !StringUtils.isNullOrEmpty(realmGet$yelp());
    }

    public boolean hasExternalURL() {
        return !StringUtils.isNullOrEmpty(realmGet$externalURL());
    }

    /**
     * False both for a null product list and for an empty one.
     */
    public boolean hasProducts() {
        return realmGet$products() != null && realmGet$products().size() > 0;
    }

    /**
     * Non-business stores never get an about page or an owner bio, whatever text their description
     * or bio fields hold.
     */
    public boolean hasAboutPage() {
        return isBusiness() && StringUtils.isNotNullOrEmpty(realmGet$description());
    }

    public boolean hasOwnerBio() {
        return isBusiness() && StringUtils.isNotNullOrEmpty(realmGet$ownerBio());
    }

    public boolean hasStoreLogo() {
        return StringUtils.isNotNullOrEmpty(realmGet$logo());
    }

    public boolean hasAnnouncement() {
        return realmGet$latestAnnouncement() != null;
    }

    /**
     * Needs a location whose point is not exactly (0, 0), which is treated as unset, and that lies
     * within latitude -90..90 and longitude -180..180. Example: (0, 0) fails, (91, 10) fails on
     * latitude, and (45.5, -73.6) passes.
     */
    public boolean hasValidLocation() {
        return realmGet$location() != null
                && (realmGet$location().realmGet$lat() != 0 || realmGet$location().realmGet$lon() != 0)
                && realmGet$location().realmGet$lat() >= -90
                && realmGet$location().realmGet$lat() <= 90
                && realmGet$location().realmGet$lon() >= -180
                && realmGet$location().realmGet$lon() <= 180;
    }

    /**
     * Never returns null. When products is null, a fresh empty ArrayList is returned but not
     * stored, so items added to it are not kept on this store.
     */
    public List<Product> getProducts() {
        return realmGet$products() == null ? new ArrayList<>() : realmGet$products();
    }

    public boolean hasStoreCover() {
        return StringUtils.isNotNullOrEmpty(realmGet$cover());
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a single read out of place
     * shifts every later value. Booleans come back from single bytes, where any non-zero byte
     * means true.
     */
    protected Store(Parcel in) {
        id = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        lat = in.readDouble();
        lon = in.readDouble();
        isCashEnabled = in.readByte() != 0;
        isEnabled = in.readByte() != 0;
        address = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        distanceInKm = in.readString();
        distanceInMiles = in.readString();
        logo = in.readString();
        description = in.readString();
        store_name = in.readString();
        ownerBio = in.readString();
        twitter = in.readString();
        instagram = in.readString();
        facebook = in.readString();
        yelp = in.readString();
        businessPhone = in.readString();
        user_id = in.readLong();
        totalLikes = in.readLong();
        totalFollowers = in.readLong();
        externalURL = in.readString();
        // readValue restores whatever writeValue stored, including null, and uses the given class
        // loader to rebuild the object.
        location = (Coordinates) in.readValue(Coordinates.class.getClassLoader());
        asBusiness = in.readByte() != 0;
        cover = in.readString();
        reviewCount = in.readInt();
        // A 0x01 presence byte comes before each list. Any other byte means the list was null and
        // no list data follows, so a null list stays null rather than becoming empty.
        if (in.readByte() == 0x01) {
            reviews = new RealmList<>();
            in.readList(reviews, Review.class.getClassLoader());
        } else {
            reviews = null;
        }
        user = (User) in.readValue(User.class.getClassLoader());
        if (in.readByte() == 0x01) {
            products = new RealmList<>();
            in.readList(products, Product.class.getClassLoader());
        } else {
            products = null;
        }
        category = (ProductCategory) in.readValue(ProductCategory.class.getClassLoader());
        latestReview = (Review) in.readValue(Review.class.getClassLoader());
        latestAnnouncement = (StoreAnnouncement) in.readValue(StoreAnnouncement.class.getClassLoader());
        // From here on, the reads match the tail of writeToParcel: the follow flag, the rating,
        // the three count strings, and then the claimed and configured bytes.
        isFollowing = in.readByte() != 0x00;
        averageRating = in.readFloat();
        totalLikesString = in.readString();
        totalFollowersString = in.readString();
        totalFollowingString = in.readString();
        claimed = in.readByte() != 0x00;
        isConfigured = in.readByte() != 0x00;
    }

    /**
     * The no-argument constructor lets Realm and Gson create an empty instance before they fill in
     * its fields.
     */
    public Store() {

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Writes through the realmGet$ accessors in the same order the Parcel constructor reads; a new
     * field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$id());
        dest.writeDouble(realmGet$latitude());
        dest.writeDouble(realmGet$longitude());
        dest.writeDouble(realmGet$lat());
        dest.writeDouble(realmGet$lon());
        dest.writeByte((byte) (realmGet$isCashEnabled() ? 1 : 0));
        dest.writeByte((byte) (realmGet$isEnabled() ? 1 : 0));
        dest.writeString(realmGet$address());
        dest.writeString(realmGet$address1());
        dest.writeString(realmGet$address2());
        dest.writeString(realmGet$distanceInKm());
        dest.writeString(realmGet$distanceInMiles());
        dest.writeString(realmGet$logo());
        dest.writeString(realmGet$description());
        dest.writeString(realmGet$store_name());
        dest.writeString(realmGet$ownerBio());
        dest.writeString(realmGet$twitter());
        dest.writeString(realmGet$instagram());
        dest.writeString(realmGet$facebook());
        dest.writeString(realmGet$yelp());
        dest.writeString(realmGet$businessPhone());
        dest.writeLong(realmGet$user_id());
        dest.writeLong(realmGet$totalLikes());
        dest.writeLong(realmGet$totalFollowers());
        dest.writeString(realmGet$externalURL());
        dest.writeValue(realmGet$location());
        dest.writeByte((byte) (realmGet$asBusiness() ? 1 : 0));
        dest.writeString(realmGet$cover());
        dest.writeInt(realmGet$reviewCount());

        // A null list is written as a lone 0x00 byte; otherwise 0x01 is written, followed by the
        // list, matching the presence check in the Parcel constructor.
        if (realmGet$reviews() == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(realmGet$reviews());
        }
        // writeValue accepts null, so a store with no user, category, latest review or
        // announcement still writes a slot that reads back as null.
        dest.writeValue(realmGet$user());

        if (realmGet$products() == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(realmGet$products());
        }

        dest.writeValue(realmGet$category());
        dest.writeValue(realmGet$latestReview());
        dest.writeValue(realmGet$latestAnnouncement());
        dest.writeByte((byte) (realmGet$isFollowing() ? 0x01 : 0x00));
        dest.writeFloat(realmGet$averageRating());
        dest.writeString(realmGet$totalLikesString());
        dest.writeString(realmGet$totalFollowersString());
        dest.writeString(realmGet$totalFollowingString());
        dest.writeByte((byte) (realmGet$claimed() ? 0x01 : 0x00));
        dest.writeByte((byte) (realmGet$isConfigured() ? 0x01 : 0x00));
    }

    /**
     * Android uses this CREATOR to rebuild Store objects from a Parcel; newArray returns an array
     * of the requested size filled with nulls.
     */
    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    /**
     * Every accessor from here down is a plain field read or write on this instance, with no
     * checks or conversion.
     */
    @Override
    public boolean realmGet$claimed() {
        return claimed;
    }

    @Override
    public void realmSet$claimed(boolean v) {
        claimed = v;
    }

    @Override
    public String realmGet$externalURL() {
        return externalURL;
    }

    @Override
    public void realmSet$externalURL(String v) {
        externalURL = v;
    }

    @Override
    public Coordinates realmGet$location() {
        return location;
    }

    @Override
    public void realmSet$location(Coordinates v) {
        location = v;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int v) {
        id = v;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(double v) {
        latitude = v;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(double v) {
        longitude = v;
    }

    @Override
    public double realmGet$lat() {
        return lat;
    }

    @Override
    public void realmSet$lat(double v) {
        lat = v;
    }

    @Override
    public double realmGet$lon() {
        return lon;
    }

    @Override
    public void realmSet$lon(double v) {
        lon = v;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String v) {
        address = v;
    }

    @Override
    public String realmGet$address1() {
        return address1;
    }

    @Override
    public void realmSet$address1(String v) {
        address1 = v;
    }

    @Override
    public String realmGet$address2() {
        return address2;
    }

    @Override
    public void realmSet$address2(String v) {
        address2 = v;
    }

    @Override
    public String realmGet$logo() {
        return logo;
    }

    @Override
    public void realmSet$logo(String v) {
        logo = v;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String v) {
        description = v;
    }

    @Override
    public String realmGet$store_name() {
        return store_name;
    }

    @Override
    public void realmSet$store_name(String v) {
        store_name = v;
    }

    @Override
    public String realmGet$twitter() {
        return twitter;
    }

    @Override
    public void realmSet$twitter(String v) {
        twitter = v;
    }

    @Override
    public String realmGet$instagram() {
        return instagram;
    }

    @Override
    public void realmSet$instagram(String v) {
        instagram = v;
    }

    @Override
    public String realmGet$facebook() {
        return facebook;
    }

    @Override
    public void realmSet$facebook(String v) {
        facebook = v;
    }

    @Override
    public String realmGet$yelp() {
        return yelp;
    }

    @Override
    public void realmSet$yelp(String v) {
        yelp = v;
    }

    @Override
    public long realmGet$user_id() {
        return user_id;
    }

    @Override
    public void realmSet$user_id(long v) {
        user_id = v;
    }

    /**
     * Returns a raw RealmList, so callers must cast its elements; realmSet$reviews and
     * realmSet$products likewise accept any RealmList without checking the element type.
     */
    @Override
    public RealmList realmGet$reviews() {
        return reviews;
    }

    @Override
    public void realmSet$reviews(RealmList v) {
        reviews = v;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public void realmSet$user(User v) {
        user = v;
    }

    /**
     * getProducts and hasProducts both read through this getter, so they see whatever list was
     * last set, including null.
     */
    @Override
    public RealmList<Product> realmGet$products() {
        return products;
    }

    @Override
    public void realmSet$products(RealmList v) {
        products = v;
    }

    @Override
    public ProductCategory realmGet$category() {
        return category;
    }

    @Override
    public void realmSet$category(ProductCategory v) {
        category = v;
    }

    @Override
    public Review realmGet$latestReview() {
        return latestReview;
    }

    @Override
    public void realmSet$latestReview(Review v) {
        latestReview = v;
    }

    @Override
    public long realmGet$totalLikes() {
        return totalLikes;
    }

    @Override
    public void realmSet$totalLikes(long v) {
        totalLikes = v;
    }

    @Override
    public long realmGet$totalFollowers() {
        return totalFollowers;
    }

    @Override
    public void realmSet$totalFollowers(long v) {
        totalFollowers = v;
    }

    @Override
    public int realmGet$reviewCount() {
        return reviewCount;
    }

    @Override
    public void realmSet$reviewCount(int v) {
        reviewCount = v;
    }

    /**
     * Backs isBusiness, which every display helper above consults first.
     */
    @Override
    public boolean realmGet$asBusiness() {
        return asBusiness;
    }

    @Override
    public void realmSet$asBusiness(boolean v) {
        asBusiness = v;
    }

    @Override
    public boolean realmGet$isFollowing() {
        return isFollowing;
    }

    @Override
    public void realmSet$isFollowing(boolean v) {
        isFollowing = v;
    }

    @Override
    public boolean realmGet$isCashEnabled() {
        return isCashEnabled;
    }

    @Override
    public void realmSet$isCashEnabled(boolean v) {
        isCashEnabled = v;
    }

    @Override
    public boolean realmGet$isEnabled() {
        return isEnabled;
    }

    @Override
    public void realmSet$isEnabled(boolean v) {
        isEnabled = v;
    }

    @Override
    public boolean realmGet$isConfigured() {
        return isConfigured;
    }

    @Override
    public void realmSet$isConfigured(boolean v) {
        isConfigured = v;
    }

    /**
     * Read by hasOwnerBio, which checks it only for business stores.
     */
    @Override
    public String realmGet$ownerBio() {
        return ownerBio;
    }

    @Override
    public void realmSet$ownerBio(String v) {
        ownerBio = v;
    }

    /**
     * Read by hasStoreCover, where null and empty both mean no cover.
     */
    @Override
    public String realmGet$cover() {
        return cover;
    }

    @Override
    public void realmSet$cover(String v) {
        cover = v;
    }

    /**
     * Any non-null announcement makes hasAnnouncement true, even one with no description or
     * images.
     */
    @Override
    public StoreAnnouncement realmGet$latestAnnouncement() {
        return latestAnnouncement;
    }

    @Override
    public void realmSet$latestAnnouncement(StoreAnnouncement v) {
        latestAnnouncement = v;
    }

    @Override
    public String realmGet$totalLikesString() {
        return totalLikesString;
    }

    @Override
    public void realmSet$totalLikesString(String v) {
        totalLikesString = v;
    }

    @Override
    public String realmGet$totalFollowersString() {
        return totalFollowersString;
    }

    @Override
    public void realmSet$totalFollowersString(String v) {
        totalFollowersString = v;
    }

    @Override
    public String realmGet$totalFollowingString() {
        return totalFollowingString;
    }

    @Override
    public void realmSet$totalFollowingString(String v) {
        totalFollowingString = v;
    }

    /**
     * Copied by writeFloat, so the full float value survives a Parcel round trip.
     */
    @Override
    public float realmGet$averageRating() {
        return averageRating;
    }

    @Override
    public void realmSet$averageRating(float v) {
        averageRating = v;
    }

    @Override
    public String realmGet$distanceInKm() {
        return distanceInKm;
    }

    @Override
    public void realmSet$distanceInKm(String v) {
        distanceInKm = v;
    }

    @Override
    public String realmGet$distanceInMiles() {
        return distanceInMiles;
    }

    @Override
    public void realmSet$distanceInMiles(String v) {
        distanceInMiles = v;
    }

    /**
     * The phone number is copied as-is into the Parcel, with no formatting or checks.
     */
    @Override
    public String realmGet$businessPhone() {
        return businessPhone;
    }

    @Override
    public void realmSet$businessPhone(String v) {
        businessPhone = v;
    }
}
