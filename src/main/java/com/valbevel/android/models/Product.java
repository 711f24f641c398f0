/*
 * Represents a product or service listing that Gson fills from JSON, Realm stores as a
 * RealmObject, and Android passes between components as a Parcel. Most fields have a
 * realmGet$/realmSet$ pair that simply reads or writes the field. Helpers such as hasVideo,
 * isService and writeToParcel go through these accessors instead of touching the fields directly.
 * toChatDTO copies the id, price and images into the nested ProductChatDTO, a smaller object whose
 * equality rests on id alone. The Parcel constructor and writeToParcel share one fixed field
 * order, with a presence byte placed ahead of the image list.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbevel.android.infrastructure.utils.ListUtils;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.network.exclusions.Exclude;
import com.valbevel.android.repository.ProductRepository;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.SerializedName;

import io.realm.ProductRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Product extends RealmObject implements Parcelable, ProductRealmProxyInterface {
    /**
     * isService compares type against TYPE_SERVICE.
     */
    public static String PRICE_FROM = "from";
    public static String PRICE_HOURLY = "perhour";
    public static String PRICE_NORMAL = "normal";
    public static String TYPE_PRODUCT = "product";
    public static String TYPE_SERVICE = "service";
    /**
     * Builds listings through the protected Parcel constructor, so it must match writeToParcel.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {

        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
    public String address;
    public String address1;
    public String address2;
    @SerializedName(value = "card_size")
    public String cardSize;
    @SerializedName(value = "card_type")
    public String cardType;
    public String category;
    public ProductCategory category_info;
    public String currency;
    public String description;
    @SerializedName(value = "distance_in_km")
    public String distanceInKm;
    @SerializedName(value = "distance_in_miles")
    public String distanceInMiles;
    @SerializedName(value = "created_at")
    public Date createdDate;
    @SerializedName(value = "expires_at")
    public Date expiresDate;
    @SerializedName(value = "logo")
    public String exploreStoreLogo;
    @SerializedName(value = "store_name")
    public String exploreStoreName;
    @SerializedName(value = "user_info")
    public User exploreUser;
    @Exclude
    public boolean hasUploadedImages;
    /**
     * Image URLs; null is allowed and survives parceling, while the no-argument constructor starts
     * the list empty.
     */
    public List<String> images;
    @SerializedName(value = "is_following")
    public boolean isFollowing;
    @SerializedName(value = "is_liked")
    public boolean isLiked;
    public Coordinates location;
    public String name;
    @Exclude
    public String pinterestBoard;
    public double price;
    /**
     * Kept apart from price; getPriceInCents and toChatDTO both read this field, and both values
     * are parceled.
     */
    @SerializedName(value = "price_in_cents")
    public double priceInCents;
    @SerializedName(value = "price_type")
    public String priceType;
    public int quantity;
    /**
     * Every new instance, including ones built from a Parcel, draws a key from
     * ProductRepository.getNextKey() while fields initialise. The Parcel constructor then replaces
     * that key with the parceled value.
     */
    public @Exclude
    int realmId = ProductRepository.getNextKey();
    @Exclude
    public boolean shareToFacebook;
    @Exclude
    public boolean shareToTwitter;
    public int store_id;
    public String tags;
    @SerializedName(value = "unix_time")
    public String timestamp;
    @SerializedName(value = "total_comments")
    public int totalCommentsCount;
    @SerializedName(value = "total_comments_string")
    public String totalCommentsString;
    @SerializedName(value = "total_likes")
    public int totalLikes;
    public String type;
    /**
     * Set through setUserMedia and not written to the Parcel.
     */
    public @Exclude
    UserMedia userMedia;
    public long user_id;
    @SerializedName(value = "video_thumbnail")
    public String videoThumbnail;
    @SerializedName(value = "video_url")
    public String videoUrl;
    public int id;
    public String image;
    /**
     * getLatestComment returns the last element of this list.
     */
    @SerializedName(value = "last5comments")
    public RealmList<Comment> latestComments;

    /**
     * Starts images as an empty list, so hasImages is false and getFirstImageUrl returns ""
     * instead of failing on null.
     */
    public Product(){
        this.images = new ArrayList<>();
    }

    /**
     * Reads in the exact order writeToParcel writes. Fields it never writes, such as cardType,
     * cardSize, createdDate, isFollowing, totalLikes, videoThumbnail and latestComments, keep
     * their defaults.
     */
    protected Product(Parcel in) {
        this.realmId = in.readInt();
        this.id = in.readInt();
        this.user_id = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.price = in.readDouble();
        this.priceInCents = in.readDouble();
        this.priceType = in.readString();
        this.currency = in.readString();
        this.quantity = in.readInt();
        // location and category_info go through readValue, so a null written by writeValue comes
        // back as null.
        this.location = (Coordinates) in.readValue(Coordinates.class.getClassLoader());
        this.address = in.readString();
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.totalCommentsString = in.readString();
        this.timestamp = in.readString();
        this.isLiked = in.readByte() != 0;
        this.distanceInKm = in.readString();
        this.distanceInMiles = in.readString();
        this.tags = in.readString();
        this.image = in.readString();
        this.type = in.readString();
        this.category = in.readString();
        this.store_id = in.readInt();
        this.category_info = (ProductCategory) in.readValue(ProductCategory.class.getClassLoader());
        // A leading byte of 1 means a list follows, and anything else leaves images null. This
        // keeps null distinct from empty across the Parcel.
        if (in.readByte() == 1) {
            images = new ArrayList<>();
            in.readList(images, String.class.getClassLoader());
        } else {
            images = null;
        }
        this.videoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the first URL, or "" when images is null or empty.
     */
    public String getFirstImageUrl() {
        return hasImages() ? images.get(0) : "";
    }

    /**
     * Returns the last element of latestComments, for example the third of three, or null when the
     * list is null or empty.
     */
    public Comment getLatestComment() {
        return hasLatestComments() ? realmGet$latestComments().get(realmGet$latestComments().size() - 1) : null;
    }

    /**
     * Reads priceInCents through its Realm getter; price is a separate value.
     */
    public double getPriceInCents() {
        return realmGet$priceInCents();
    }

    public boolean hasImages() {
        return images != null && images.size() > 0;
    }

    public boolean hasLatestComments() {
        return realmGet$latestComments() != null && realmGet$latestComments().size() > 0;
    }

    /**
     * True when videoUrl is neither null nor empty, as judged by StringUtils.
     */
    public boolean hasVideo() {
        return StringUtils.isNotNullOrEmpty(realmGet$videoUrl());
    }

    /**
     * Compares type with the literal "request"; no constant in this class holds that value.
     */
    public boolean isRequest() {
        return "request".equals(realmGet$type());
    }

    public boolean isService() {
        return TYPE_SERVICE.equals(realmGet$type());
    }

    /**
     * The DTO receives the same images list instance, not a copy, so later changes to one show in
     * the other; its quantity stays 0.
     */
    public ProductChatDTO toChatDTO() {
        ProductChatDTO chatDTO = new ProductChatDTO();
        chatDTO.id = realmGet$id();
        chatDTO.images = this.images;
        chatDTO.priceInCents = realmGet$priceInCents();
        return chatDTO;
    }

    /**
     * The field order here defines the Parcel layout, so any added field must be written here and
     * read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$realmId());
        dest.writeInt(realmGet$id());
        dest.writeLong(realmGet$user_id());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$description());
        dest.writeDouble(realmGet$price());
        dest.writeDouble(realmGet$priceInCents());
        dest.writeString(realmGet$priceType());
        dest.writeString(realmGet$currency());
        dest.writeInt(realmGet$quantity());
        dest.writeValue(this.location);
        dest.writeString(realmGet$address());
        dest.writeString(realmGet$address1());
        dest.writeString(realmGet$address2());
        dest.writeString(realmGet$totalCommentsString());
        dest.writeString(realmGet$timestamp());
        dest.writeByte(realmGet$isLiked() ? (byte) 1 : (byte) 0);
        dest.writeString(realmGet$distanceInKm());
        dest.writeString(realmGet$distanceInMiles());
        dest.writeString(realmGet$tags());
        dest.writeString(realmGet$image());
        dest.writeString(realmGet$type());
        dest.writeString(realmGet$category());
        dest.writeInt(realmGet$store_id());
        dest.writeValue(this.category_info);
        // Presence byte: 0 for null, or 1 followed by the list.
        if (this.images == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.images);
        }
        dest.writeString(realmGet$videoUrl());
    }

    /**
     * Jackson ignores unknown JSON properties when reading and, with NON_NULL inclusion, leaves
     * out null fields such as images when writing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public static class ProductChatDTO {

        public int id;

        /**
         * Jackson skips quantity both when reading and when writing.
         */
        @JsonIgnore
        public int quantity;

        /**
         * Named price_in_cents for both Jackson and Gson.
         */
        @JsonProperty("price_in_cents")
        @SerializedName(value = "price_in_cents")
        public double priceInCents;

        public List<String> images;

        /**
         * JsonIgnore keeps this derived value, like getPriceInCents, out of Jackson's properties.
         * It returns the first image, or "" when ListUtils finds images null or empty.
         */
        @JsonIgnore
        public String getImage() {
            return ListUtils.isNullOrEmpty(images) ? "" : images.get(0);
        }

        @JsonIgnore
        public double getPriceInCents() {
            return priceInCents;
        }

        /**
         * Two DTOs are equal when both are ProductChatDTO and share an id. Null or another type
         * gives false, and the same instance gives true without any comparison.
         */
        @Override
        public boolean equals(Object o) {
            boolean equals = o instanceof ProductChatDTO;
            if (equals && o != this && ((ProductChatDTO) o).id != this.id) {
                equals = false;
            }

            return equals;
        }

        /**
         * Uses id alone, matching equals, so DTOs with equal ids hash alike.
         */
        @Override
        public int hashCode() {
            return id;
        }
    }

    /**
     * Each getter returns its field and each setter assigns it directly, with no checks or
     * conversion.
     */
    public String realmGet$address(){return address;}

    public String realmGet$address1(){return address1;}

    public String realmGet$address2(){return address2;}

    public String realmGet$cardSize(){return cardSize;}

    public String realmGet$cardType(){return cardType;}

    public String realmGet$category(){return category;}

    public String realmGet$currency(){return currency;}

    public String realmGet$description(){return description;}

    public String realmGet$distanceInKm(){return distanceInKm;}

    public String realmGet$distanceInMiles(){return distanceInMiles;}

    public boolean realmGet$hasUploadedImages(){return hasUploadedImages;}

    public int realmGet$id(){return id;}

    public String realmGet$image(){return image;}

    public boolean realmGet$isFollowing(){return isFollowing;}

    public boolean realmGet$isLiked(){return isLiked;}

    public RealmList<Comment> realmGet$latestComments(){return latestComments;}

    public String realmGet$name(){return name;}

    public double realmGet$price(){return price;}

    public double realmGet$priceInCents(){return priceInCents;}

    public String realmGet$priceType(){return priceType;}

    public int realmGet$quantity(){return quantity;}

    public int realmGet$realmId(){return realmId;}

    public boolean realmGet$shareToFacebook(){return shareToFacebook;}

    public boolean realmGet$shareToTwitter(){return shareToTwitter;}

    public String realmGet$tags(){return tags;}

    public String realmGet$timestamp(){return timestamp;}

    public int realmGet$totalCommentsCount(){return totalCommentsCount;}

    public String realmGet$totalCommentsString(){return totalCommentsString;}

    public long realmGet$user_id(){return user_id;}

    public String realmGet$videoThumbnail(){return videoThumbnail;}

    public String realmGet$videoUrl(){return videoUrl;}

    public void realmSet$address(String address){this.address = address;}

    public void realmSet$address1(String address1){this.address1 = address1;}

    public void realmSet$address2(String address2){this.address2 = address2;}

    public void realmSet$cardSize(String cardSize){this.cardSize = cardSize;}

    public void realmSet$cardType(String cardType){this.cardType = cardType;}

    public void realmSet$category(String category){this.category = category;}

    public void realmSet$currency(String currency){this.currency = currency;}

    public void realmSet$description(String description){this.description = description;}

    public void realmSet$distanceInKm(String distanceInKm){this.distanceInKm = distanceInKm;}

    public void realmSet$distanceInMiles(String distanceInMiles){this.distanceInMiles = distanceInMiles;}

    public void realmSet$hasUploadedImages(boolean hasUploadedImages){this.hasUploadedImages = hasUploadedImages;}

    public void realmSet$id(int id){this.id = id;}

    public void realmSet$image(String image){this.image = image;}

    public void realmSet$isFollowing(boolean isFollowing){this.isFollowing = isFollowing;}

    public void realmSet$isLiked(boolean isLiked){this.isLiked = isLiked;}

    public void realmSet$latestComments(RealmList<Comment> latestComments){this.latestComments = latestComments;}

    public void realmSet$name(String name){this.name = name;}

    public void realmSet$price(double price){this.price = price;}

    public void realmSet$priceInCents(double priceInCents){this.priceInCents = priceInCents;}

    public void realmSet$priceType(String priceType){this.priceType = priceType;}

    public void realmSet$quantity(int quantity){this.quantity = quantity;}

    public void realmSet$realmId(int realmId){this.realmId = realmId;}

    public void realmSet$shareToFacebook(boolean shareToFacebook){this.shareToFacebook = shareToFacebook;}

    public void realmSet$shareToTwitter(boolean shareToTwitter){this.shareToTwitter = shareToTwitter;}

    public void realmSet$tags(String tags){this.tags = tags;}

    public void realmSet$timestamp(String timestamp){this.timestamp = timestamp;}

    public void realmSet$totalCommentsCount(int totalCommentsCount){this.totalCommentsCount = totalCommentsCount;}

    public void realmSet$totalCommentsString(String totalCommentsString){this.totalCommentsString = totalCommentsString;}

    public void realmSet$user_id(long user_id){this.user_id = user_id;}

    public void realmSet$videoThumbnail(String videoThumbnail){this.videoThumbnail = videoThumbnail;}

    public void realmSet$videoUrl(String videoUrl){this.videoUrl = videoUrl;}

    public String realmGet$type(){return type;}

    public void realmSet$type(String type){this.type = type;}

    public String realmGet$pinterestBoard(){return pinterestBoard;}

    public void realmSet$pinterestBoard(String pinterestBoard){this.pinterestBoard = pinterestBoard;}

    public UserMedia realmGet$userMedia(){return userMedia;}

    public void realmSet$userMedia(UserMedia userMedia){this.userMedia = userMedia;}

    public int realmGet$store_id(){return store_id;}

    public void realmSet$store_id(int store_id){this.store_id = store_id;}

    /**
     * Public setter that routes through realmSet$userMedia.
     */
    public void setUserMedia(UserMedia userMedia){realmSet$userMedia(userMedia);}
}
