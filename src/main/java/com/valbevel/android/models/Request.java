/*
 * Describes a user's request: title, description, price in cents, expiry and creation dates,
 * location, address lines, distance text and requester, with Gson mapping JSON keys onto renamed
 * fields. It is built empty for Gson, from entered details plus a PointOfInterest, or from a
 * Product marked as a request. hasDistance and hasValidLocation let callers check whether distance
 * text and coordinates are usable.
 */
package com.valbevel.android.models;

import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.google.PointOfInterest;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Request {
	public int id;

    /**
     * JSON key "name" is mapped onto title.
     */
    @SerializedName("name")
	public String title;

	public String description;

    @SerializedName("price_in_cents")
	public double priceInCents;

	@SerializedName("expires_at")
	public Date expiryDate;

	@SerializedName("created_at")
	public Date createdDate;

	public Coordinates location;

	public String address1;

	public String address2;

	@SerializedName("distance_in_km")
	public String distanceInKm;

	@SerializedName("distance_in_miles")
	public String distanceInMiles;

	@SerializedName("user_info")
	public User requester;

	public Request(){}

	/**
	 * Builds a request from the entered details, taking the address and
	 * coordinates from the given point of interest.*/
	public Request(String title, String description, long price, Date expiryDate, PointOfInterest poi){
		this.title = title;
		this.description = description;
		this.priceInCents = price;
		this.expiryDate = expiryDate;
		this.address1 = poi.name;
		this.address2 = poi.vicinity;
		// poi, its geometry and its location must all be non-null, or this throws
		// NullPointerException.
		this.location = new Coordinates(poi.geometry.location.lat, poi.geometry.location.lng);
	}

	public Request(Product request){
		// Any Product that is not a request fails at once, before any field is copied.
		if(!request.isRequest()) throw new ClassCastException("Product is not a request");
		this.id = request.realmGet$id();
		this.title = request.realmGet$name();
		this.description = request.realmGet$description();
		this.priceInCents = request.realmGet$priceInCents();
		// After these two lines both dates are non-null, with the current time standing in for a
		// missing value.
		this.expiryDate = request.expiresDate == null ? new Date() : request.expiresDate; //NPE guarding
		this.createdDate = request.createdDate == null ? new Date() : request.createdDate; //NPE guarding
		this.address1 = request.realmGet$address1();
		this.address2 = request.realmGet$address2();
		this.location = request.location;
	}

	public boolean hasDistance(){
		// Both unit strings must be non-null and non-empty; a value in only one unit gives false.
		return StringUtils.isNotNullOrEmpty(distanceInKm) && StringUtils.isNotNullOrEmpty(distanceInMiles);
	}

	public boolean hasValidLocation(){

		// Rejects null, the exact point (0.0, 0.0) and out-of-range values. For example, lat 0 and
		// lon 0 give false, lat 45 and lon 0 give true, and lat 91 with lon 10 gives false.
		return location != null
				&& (location.realmGet$lat() != 0.0 || location.realmGet$lon() != 0.0)
				&& location.realmGet$lat() >= -90.0 && location.realmGet$lat() <= 90.0
				&& location.realmGet$lon() >= -180.0 && location.realmGet$lon() <= 180.0;
	}
}
