/*
 * Summary of one chat conversation that both Jackson and Gson map from the same snake_case keys.
 * Nested summaries hold the last text, location, date, store and buyer. The @JsonIgnore accessors
 * are kept out of serialization and hand back empty objects or lists in place of missing values.
 * isRequest() decides which store field getSellerSummary() reads.
 */
package com.valbevel.android.models.order;

import com.valbevel.android.models.Chat;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.User;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {

    @JsonProperty("key")
    @SerializedName("key")
    public String key;

    @JsonProperty("has_past_messages")
    @SerializedName("has_past_messages")
    public boolean hasPastMessages;

    @JsonProperty("member_ids")
    @SerializedName("member_ids")
    public List<Long> memberIds;

    @JsonProperty("message")
    @SerializedName("message")
    public Summary textMessage;

    @JsonProperty("meetup_location")
    @SerializedName("meetup_location")
    public Summary locationMessage;

    @JsonProperty("products")
    @SerializedName("products")
    public List<Product.ProductChatDTO> productDTOs;

    @JsonProperty("meetup_date")
    @SerializedName("meetup_date")
    public DateSummary dateSummary;

    @JsonProperty("plaintext")
    @SerializedName("plaintext")
    public String lastMessage;

    @JsonProperty("request_name")
    @SerializedName("request_name")
    public String requestName;

    @JsonProperty("owner_id")
    @SerializedName("owner_id")
    public long ownerId;

    @JsonProperty("owner_info")
    @SerializedName("owner_info")
    public User ownerInfo;

    @JsonProperty("customer")
    @SerializedName("customer")
    public BuyerSummary buyer;

    /**
     * Carries no key annotation, so both mappers use the key "seller"; getSellerSummary reads it
     * only for request chats.
     */
    public StoreSummary seller;

    @JsonProperty("store")
    @SerializedName("store")
    public StoreSummary sellerStore;

    /**
     * The value "requestSummary" marks a request chat (see isRequest).
     */
    @JsonProperty("chat_room_id")
    @SerializedName("chat_room_id")
    public String summaryNode;

    @JsonProperty("price_in_cents")
    @SerializedName("price_in_cents")
    public long priceInCents;

    public String currency;

    @JsonProperty("payment_status")
    @SerializedName("payment_status")
    public String paymentStatus;

    @JsonProperty("last_updated")
    @SerializedName("last_updated")
    public long timestamp;

    @JsonProperty("last_message_type")
    @SerializedName("last_message_type")
    public String type;

    /**
     * DATE equals the "meetup_date" key that dateSummary is mapped under.
     */
    public interface TYPE {
        String DATE = "meetup_date";
    }

    @JsonIgnore
    public BuyerSummary getBuyer() {
        // A missing buyer yields a new empty BuyerSummary (id 0, null name and picture), which is
        // not stored; the private constructor is reachable because this is the enclosing class.
        return buyer != null ? buyer : new BuyerSummary();
    }

    @JsonIgnore
    public String getChatRoomId() {
        // Uses the raw buyer and sellerStore fields, so either being null throws
        // NullPointerException. Example: buyer 42 and store 7 give "42::7".
        return buyer.id + "::" + sellerStore.id;
    }

    @JsonIgnore
    public List<Product.ProductChatDTO> getProductDTOs() {
        // The empty list is fresh on each call and never assigned back, so anything added to it is
        // lost.
        return productDTOs == null ? new ArrayList<>() : productDTOs;
    }

    @JsonIgnore
    public StoreSummary getSellerSummary() {
        // Request chats read seller and all others read sellerStore; whichever is chosen falls
        // back to an empty StoreSummary with id 0.
        return isRequest() ? (seller == null ? new StoreSummary() : seller) : (sellerStore == null ? new StoreSummary() : sellerStore);
    }

    @JsonIgnore
    public boolean isConfirmed() {
        // Case-sensitive match on exactly three values; null, "pending" or "Paid" all give false.
        return "confirmed".equals(paymentStatus) || "paid".equals(paymentStatus) || "consolidated".equals(paymentStatus);
    }

    @JsonIgnore
    public boolean isRequest() {
        return "requestSummary".equals(summaryNode);
    }

    /**
     * Shared by textMessage and locationMessage; NON_NULL leaves null fields out when Jackson
     * writes.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public static class Summary {
        public String address1;
        public String address2;
        public Chat.Location location;

        @Override
        public String toString() {
            // Null parts print literally, e.g. address1 "Main St" with no address2 gives "Main St
            // null".
            return address1 + " " + address2;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public static class DateSummary {
        public long date;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public static class StoreSummary {
        /**
         * Only Gson reads "store_name"; Jackson maps this field under "name".
         */
        @SerializedName("store_name")
        public String name;
        public int id;
        public String logo;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public static class BuyerSummary {
        public String picture;
        public String name;
        public long id;

        private BuyerSummary() {}
    }

}
