package com.valbevel.android.infrastructure.utils;

/**
 * The Google Places types asked for when a nearby search names none.
 */
public class GooglePlacesTypes {
    public static final String[] places = {
            "bakery", "bar", "beauty_salon", "book_store", "cafe", "clothing_store", "convenience_store",
            "electronics_store", "florist", "furniture_store", "grocery_or_supermarket", "gym", "hair_care",
            "hardware_store", "home_goods_store", "jewelry_store", "library", "meal_takeaway", "park",
            "pet_store", "restaurant", "shoe_store", "shopping_mall", "spa", "store", "university"
    };
}
