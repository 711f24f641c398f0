/*
 * Chat message model for Firebase, mapped by Jackson. The constructor is private, so messages are
 * built through the static chat* factories. Each factory sets user_id from the sender id, sets a
 * type from Types and any type-specific fields, then calls setReadKey to mark the message read on
 * the sender's side. NON_NULL inclusion drops null fields from the serialized form. Members marked
 * @JsonIgnore (key, photoUri and the derived getters) stay local and are never written.
 */
package com.valbevel.android.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.valbevel.android.models.google.Geometry;
import com.valbevel.android.models.google.PointOfInterest;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.firebase.client.ServerValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Chat {
	/**
	 * Values stored in type; they tell readers which of the optional fields a message carries.
	 */
	public interface Types {
		String PRODUCT = "product";
		String NEW_PRODUCT = "update_products";
		String MOMENT = "moment_message";
		String MESSAGE = "message";
		String PRICE = "price_message";
		String LOCATION = "meetup_location";
		String DATE = "meetup_date";
		String PHOTO = "photo";
		String PAYMENT = "payment";
		String VOICE = "voice_chat";
	}
	
	public static final int CONFIRMED= 2;
	
	public int message_status;
	public String type;
	/**
	 * Serialized under the JSON key uuid, although in this class it holds the local file path of a
	 * photo.
	 */
	@JsonProperty("uuid")
	public String localImage;
	public String image;
	public int image_width;
	public int image_height;
	public String user_id;
	/**
	 * Boxed so an absent price stays null and NON_NULL leaves it out of the JSON; getPriceInCents
	 * maps that null to 0.
	 */
	public Long price_in_cents;
	public Moment moment;
	public boolean seller_read;
	public boolean buyer_read;
	public Location location;
	public String address1;
	public String address2;
	public String payment_type;

	/**
	 * Meetup time in epoch milliseconds, set by chatDate and read back through getMeetupDate.
	 */
	public Long date;

	public String text;
	public boolean silent = false;

	public String voice_path;

	public int voice_duration;

	/**
	 * Local content Uri only; it is never serialized, so receivers rely on localImage or image
	 * instead.
	 */
	@JsonIgnore
	public Uri photoUri;

	/**
	 * Local time in milliseconds, set only by chatLocalPhoto. Serialization goes through
	 * getTimestamp, which supplies the server value instead.
	 */
	public long timestamp;


	/**
	 * Firebase node key, attached after creation through setKey and kept out of the JSON.
	 */
	@JsonIgnore
	private String key;

	/**
	 * Product summaries carried by messages; no factory in this class fills it.
	 */
	public List<Product> products_info;

	private Chat() {

	}

	/**
	 * Stores the meetup Date as epoch milliseconds via getTime().
	 */
	public static Chat chatDate(long myId, Date date, boolean isBuyer) {
		Chat chat = new Chat();
		chat.user_id = String.valueOf(myId);
		chat.date = date.getTime();
		chat.type = Types.DATE;

		chat.setReadKey(isBuyer);

		return chat;
	}

	/**
	 * Unlike the other factories, this one stamps the local timestamp with the current time. It
	 * keeps both the Uri and its path, so the photo can be shown before any server path exists.
	 */
	public static Chat chatLocalPhoto(long myId, Uri uri, boolean isBuyer) {
		Chat chat = new Chat();
		chat.user_id = String.valueOf(myId);
		chat.type = Types.PHOTO;
		chat.photoUri = uri;
		chat.timestamp = new Date().getTime();
		chat.localImage = uri.getPath();

		chat.setReadKey(isBuyer);

		return chat;
	}

	/**
	 * Takes coordinates from the place's geometry, with the Google lng copied into lon by the
	 * Location constructor. The place name becomes address1 and its vicinity becomes address2.
	 */
	public static Chat chatLocation(long myId, PointOfInterest poi, boolean isBuyer) {
		Chat chat = new Chat();
		chat.user_id = String.valueOf(myId);
		chat.location = new Location(poi.geometry.location);
		chat.address1 = poi.name;
		chat.address2 = poi.vicinity;
		chat.type = Types.LOCATION;

		chat.setReadKey(isBuyer);

		return chat;
	}

	public static Chat chatMessage(long myId, String message, boolean isBuyer) {
		Chat chat = new Chat();
		chat.text = message;
		chat.user_id = String.valueOf(myId);
		chat.type = Types.MESSAGE;

		chat.setReadKey(isBuyer);

		return chat;
	}

	/**
	 * Builds a post chat from a NewCard
	 */
	public static Chat chatPost(long myId, NewCard card, boolean isBuyer) {
		Chat chat = new Chat();

		chat.user_id = String.valueOf(myId);

		// A moment card is copied field by field into a Moment, with name forced to "". A product
		// card only sets the type. A card that is neither leaves type null.
		if (card.isMoment()) {
			chat.type = Types.MOMENT;
			
			Moment moment = new Moment();
			moment.address1 = card.data.address1;
			moment.address2 = card.data.address2;
			moment.description = card.data.description;
			moment.distance_in_km = card.data.distanceInKm;
			moment.distance_in_miles = card.data.distanceInMiles;
			moment.id = String.valueOf(card.data.id);
			moment.images = card.data.images;
			moment.is_liked = card.data.isLiked;
			moment.location = new Location(card.data.location);
			moment.name = "";
			moment.total_comments = card.data.totalCommentCount;
			moment.total_likes = card.data.totalLikes;
			
			chat.moment = moment;
		} else if (card.isProduct()) {
			chat.type = Types.PRODUCT;
		}

		chat.setReadKey(isBuyer);

		return chat;
	}

	public static Chat chatPost(long myId, Moment moment, boolean isBuyer) {
		Chat chat = new Chat();
		chat.user_id = String.valueOf(myId);
		chat.moment = moment;

		chat.type = Types.MOMENT;

		chat.setReadKey(isBuyer);

		return chat;
	}

	/**
	 * The price is kept in cents as a boxed Long; for example, 1999 means 19.99 in the currency's
	 * main unit.
	 */
	public static Chat chatPrice(long myId, long priceInCents, boolean isBuyer) {
		Chat chat = new Chat();
		chat.user_id = String.valueOf(myId);
		chat.type = Types.PRICE;
		chat.price_in_cents = priceInCents;

		chat.setReadKey(isBuyer);

		return chat;
	}

	/**
	 * Combines the uploaded file's server path and pixel size with the local path. Unlike
	 * chatLocalPhoto, it does not set the local timestamp.
	 */
	public static Chat chatServerPhoto(long myId, Uri uri, PhotoMetaData serverData, boolean isBuyer) {
		Chat chat = new Chat();
		chat.user_id = String.valueOf(myId);
		chat.type = Types.PHOTO;
		chat.image = serverData.path;
		chat.localImage = uri.getPath();

		chat.image_height = serverData.height;
		chat.image_width = serverData.width;

		chat.setReadKey(isBuyer);

		return chat;
	}

	public static Chat chatVoice(long myId, String path, int duration, boolean isBuyer) {
		Chat chat = new Chat();
		chat.user_id = String.valueOf(myId);
		chat.voice_path = path;
		chat.voice_duration = duration;

		chat.type = Types.VOICE;

		chat.setReadKey(isBuyer);

		return chat;
	}

	@JsonIgnore
	private void setReadKey(boolean isBuyer) {
		// Only the sender's side is marked read, so the other party's flag stays false until it is
		// updated elsewhere.
		if (isBuyer) {
			buyer_read = true;
		} else {
			seller_read = true;
		}
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public Long getDate() {
		return date;
	}

	@JsonIgnore
	public String getKey() {
		return key;
	}

	@JsonIgnore
	public double getLat() {
		// Returns 0 when there is no location, so a message without a location reads as
		// coordinates 0,0. getLon below does the same.
		return location == null ? 0 : location.lat;
	}

	@JsonIgnore
	public double getLon() {
		return location == null ? 0 : location.lon;
	}

	@JsonIgnore
	public Date getMeetupDate() {
		// Falls back to the current time when date is null or 0. For example, date 0 gives new
		// Date(), while date 1000 gives one second after the epoch.
		return date == null ? new Date() : date.longValue() == 0 ? new Date() : new Date(date.longValue());
	}

	@JsonIgnore
	public long getPriceInCents() {
		return price_in_cents == null ? 0 : price_in_cents;
	}

	public String getText() {
		return text;
	}

	/**
	 * Returns Firebase's server-timestamp placeholder, not the local timestamp field, so a written
	 * message gets the server's time.
	 */
	public Map<String, String> getTimestamp() {
		return ServerValue.TIMESTAMP;
	}

	@JsonIgnore
	public long getTimestampLong() {
		return timestamp;
	}

	@JsonIgnore
	public long getUserId() {
		// Returns 0 when user_id is null or not a number, because any parse exception is
		// swallowed.
		long id = 0;

		try {
			id = Long.parseLong(user_id);
		} catch (Exception e) {
			// NO-OP
		}

		return id;
	}

	@JsonIgnore
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Chat's own lat/lon pair, written to a Parcel as lat first and then lon; the Parcel
	 * constructor reads back in that same order.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Location implements Parcelable {
		public double lon;

		public double lat;

		protected Location(Parcel in) {
			lat = in.readDouble();
			lon = in.readDouble();
		}

		public Location() {

		}

		/**
		 * Maps the Google field lng onto lon.
		 */
		public Location(Geometry.GoogleCoordinates coordinates) {
			lat = coordinates.lat;
			lon = coordinates.lng;
		}

		/**
		 * Converts the model-package Location by passing its lat and lon through Double.valueOf.
		 */
		public Location(com.valbevel.android.models.Location location) {
			lat = Double.valueOf(location.lat);
			lon = Double.valueOf(location.lon);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeDouble(lat);
			dest.writeDouble(lon);
		}

		@SuppressWarnings("unused")
		public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
			@Override
			public Location createFromParcel(Parcel in) {
				return new Location(in);
			}

			@Override
			public Location[] newArray(int size) {
				return new Location[size];
			}
		};
	}
	
	/**
	 * Snapshot of a moment embedded in a chat message, as filled by chatPost.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Moment implements Parcelable {
		public String id;
		public String description;
		public String name;
		public String address1;
		public String address2;
		public List<String> images;
		public boolean is_liked;
		public Location location;

		public String distance_in_km;
		public String distance_in_miles;

		public int total_comments;
		public int total_likes;

		public Moment() {
		}

		/**
		 * Reads in the same order writeToParcel writes: the strings, then the two counts, then the
		 * images flag and list, then is_liked and location.
		 */
		protected Moment(Parcel in) {
			address1 = in.readString();
			address2 = in.readString();
			description = in.readString();
			distance_in_km = in.readString();
			distance_in_miles = in.readString();
			id = in.readString();
			name = in.readString();
			total_comments = in.readInt();
			total_likes = in.readInt();

			// A flag byte of 0x01 means a list follows; otherwise images stays null.
			if (in.readByte() == 0x01) {
				images = new ArrayList<String>();
				in.readList(images, String.class.getClassLoader());
			} else {
				images = null;
			}
			is_liked = in.readByte() != 0x00;
			location = (Location) in.readValue(Location.class.getClassLoader());
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(address1);
			dest.writeString(address2);
			dest.writeString(description);
			dest.writeString(distance_in_km);
			dest.writeString(distance_in_miles);
			dest.writeString(id);
			dest.writeString(name);
			dest.writeInt(total_comments);
			dest.writeInt(total_likes);

			if (images == null) {
				dest.writeByte((byte) (0x00));
			} else {
				dest.writeByte((byte) (0x01));
				dest.writeList(images);
			}

			dest.writeByte((byte) (is_liked ? 0x01 : 0x00));
			dest.writeValue(location);
		}

		@SuppressWarnings("unused")
		public static final Parcelable.Creator<Moment> CREATOR = new Parcelable.Creator<Moment>() {
			@Override
			public Moment createFromParcel(Parcel in) {
				return new Moment(in);
			}

			@Override
			public Moment[] newArray(int size) {
				return new Moment[size];
			}
		};
	}

	/**
	 * Minimal product view used for the products_info list.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Product {
		public String name;
		public List<String> images;
	}
}
