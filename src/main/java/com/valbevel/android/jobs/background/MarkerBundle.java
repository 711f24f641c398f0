/*
 * Plain holder for the data behind one map marker: its position, bitmap and image, business name
 * and product count, flags for request or business markers, and the request, product, store or
 * product list it stands for.
 */
package com.valbevel.android.jobs.background;

import android.graphics.Bitmap;

import com.valbevel.android.models.Product;
import com.valbevel.android.models.Request;
import com.valbevel.android.models.Store;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class MarkerBundle {
    public LatLng location;
    public boolean isRequest;
    public boolean isBusiness;
    public Bitmap bitmap;
    public String businessName;
    public String image;
    public int totalProducts;
    public Request request;
    public Product product;
    public Store store;
    public List<Product> products;
}
