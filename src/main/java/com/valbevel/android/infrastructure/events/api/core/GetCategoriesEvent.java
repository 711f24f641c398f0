package com.valbevel.android.infrastructure.events.api.core;

// Client request to retrieve the array of product categories
public class GetCategoriesEvent {
}
