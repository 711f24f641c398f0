/*
 * Draws a map marker from an inflated layout that holds a marker icon and a category icon. The
 * marker drawable depends on the item type (product, service or request) and on a state (default,
 * active or visited). setProduct sets the type and the category icon, while visit and leave switch
 * between the active and inactive drawables. getBitmap measures and lays the view out itself, then
 * returns its drawing cache, so the view can be rendered without a parent layout.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valbevel.android.R;
import com.valbevel.android.models.Product;
import com.valbevel.android.ui.post.CategoriesIconMapper;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class MarkerView extends RelativeLayout {
    public static final int ACTIVE = 1;
    public static final int DEFAULT = 0;
    public static final int TYPE_PRODUCT = 0;
    public static final int TYPE_SERVICE = 1;
    public static final int TYPE_REQUEST = 2;

    /**
     * Although VISITED has the same value as TYPE_REQUEST, states and types are compared
     * separately. VISITED draws the same drawables as DEFAULT in setBackground.
     */
    public static final int VISITED = 2;
    private ImageView mImgMarker, mImgCategory;
    /**
     * The type is -1 until setProduct runs. Any type other than product or service, including
     * request, falls back to the product drawables.
     */
    private int type = -1;

    private Map<String, Integer> categoriesMap;

    public MarkerView(final Context context) {
        this(context, null);
    }

    public MarkerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.v_marker, this, true);
        mImgMarker = (ImageView) findViewById(R.id.marker_icon);
        mImgCategory = (ImageView) findViewById(R.id.marker_category);

        categoriesMap = CategoriesIconMapper.newMap();
        // Because type is still -1 at this point, the marker starts with the default product
        // drawable.
        setBackground(DEFAULT);
    }

    /**
     * Marker Bitmap
     *
     * @return Marker Bitmap
     */
    public Bitmap getBitmap() {
        // Gives the view wrap-content params and measures it with no constraints so it sizes to
        // its content. It is then laid out at the origin with that size before the capture.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        setDrawingCacheEnabled(true);
        // Destroying the old cache before building forces a fresh capture, so the bitmap shows the
        // current icons rather than an earlier render.
        destroyDrawingCache();
        buildDrawingCache();
        return getDrawingCache();
    }

    /**
     * Sets Marker background drawable by state
     *
     * @param state MarkerView state
     */
    private void setBackground(final int state) {
        Logger.d("SET BACKGROUND  " + state + "  " + type, new Object[0]);
        switch (state) {
            case VISITED:
            case DEFAULT:
                if (type == TYPE_PRODUCT) {
                    mImgMarker.setImageResource(R.drawable.ic_marker_product);
                } else if (type == TYPE_SERVICE) {
                    mImgMarker.setImageResource(R.drawable.ic_marker_service);
                } else {
                    mImgMarker.setImageResource(R.drawable.ic_marker_product);

                }
                break;
            case ACTIVE:
                if (type == TYPE_PRODUCT) {
                    mImgMarker.setImageResource(R.drawable.ic_marker_product_active);
                } else if (type == TYPE_SERVICE) {
                    mImgMarker.setImageResource(R.drawable.ic_marker_service_active);
                } else {
                    mImgMarker.setImageResource(R.drawable.ic_marker_product_active);
                }
                break;
        }
    }

    /**
     * Marker inactive state, sets the VISITED state.
     */
    public void leave() {
        setBackground(VISITED);
    }

    /**
     * Marker category
     *
     * @param categoryResId Category icon drawable resource
     */
    public void setCategory(final int categoryResId) {
        // A resource id of 0 means no icon, and the previous category image is left in place.
        if (categoryResId != 0) {
            mImgCategory.setImageResource(categoryResId);
        }
    }

    /**
     * Marker category. Given string will be translated in drawable resource
     *
     * @param category String icon name for lookup
     */
    public void setCategory(final String category) {
        // The category must be a key in the map, because the Integer looked up is unboxed to call
        // the int overload.
        setCategory(categoriesMap.get(category));
    }

    /**
     * Marker product data
     *
     * @param product Product data
     */
    public void setProduct(final Product product) {
        // Services are checked first, so a product that is both a service and a request becomes
        // TYPE_SERVICE. A plain request sets no marker drawable here and keeps the one already
        // shown.
        if (product.isService()){
            this.type= TYPE_SERVICE;
            mImgMarker.setImageResource(R.drawable.ic_marker_service);
        }else {
            if (product.isRequest()) {
                type = TYPE_REQUEST;
            } else {
                type = TYPE_PRODUCT;
                mImgMarker.setImageResource(R.drawable.ic_marker_product);

            }
        }
        Logger.d("SET PRODUCT "+product.realmGet$type(), new Object[0]);
        // category_info must be set and its icon must be a key in the map, because the looked-up
        // Integer is unboxed for setCategory(int).
        setCategory(categoriesMap.get(product.category_info.realmGet$icon()));
    }

    /**
     * Sets the marker as focused/active in map
     */
    public void visit() {
        setBackground(ACTIVE);
    }

}
