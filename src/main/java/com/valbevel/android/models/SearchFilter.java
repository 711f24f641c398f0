/*
 * Holds product search settings (term, price bounds, category with an icon resource, radius) and
 * copies them into either of two search request types. A maximum price only counts while
 * hasMaxPrice is set; setPriceRange and setMaxPrice turn it on and clear turns it off.
 * decorateSearchRequest, toShortString and mergeRight all branch on that flag. The Parcel
 * constructor reads fields in the order writeToParcel writes them.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.network.requests.core.ProductSearchRequest;
import com.valbevel.android.network.requests.core.SearchProductsByStoreRequest;

public class SearchFilter implements Parcelable{
    /**
     * Six spaces that separate the category from the price text in toShortString.
     */
    private static final String SPACING = "      ";
    public String searchTerm;
    public double minPrice;
    /**
     * Meaningful only while hasMaxPrice is true, so a 0 here with the flag off means no upper
     * bound.
     */
    private double maxPrice;
    private boolean hasMaxPrice;
    private String category;
    private int categoryIcon;
    private int radius;

    public SearchFilter() {
    }

    /**
     * Copies category, query and minimum price. max_price is assigned only when a maximum is set;
     * otherwise whatever the request already held stays.
     */
    public void decorateSearchRequest(SearchProductsByStoreRequest request) {
        request.category = category;
        request.query = searchTerm;
        request.min_price = minPrice;
        if (hasMaxPrice) {
            request.max_price = maxPrice;
        }
    }

    /**
     * Same copying as the overload above, applied to the product search request.
     */
    public void decorateSearchRequest(ProductSearchRequest request) {
        request.category = category;
        request.query = searchTerm;
        request.min_price = minPrice;
        if (hasMaxPrice) {
            request.max_price = maxPrice;
        }
    }

    /**
     * Returns term, both prices, the max flag and the category to their no-filter defaults.
     */
    public void clear() {
        searchTerm = null;
        minPrice = 0;
        maxPrice = 0;
        hasMaxPrice = false;
        category = null;
        categoryIcon = 0;
    }

    /**
     * Setting a range always marks the maximum as present, even when maxPrice is 0.
     */
    public void setPriceRange(double minPrice, double maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.hasMaxPrice = true;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
        this.hasMaxPrice = true;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryIcon(int categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getCategory() {
        return category;
    }

    public int getCategoryIcon() {
        return categoryIcon;
    }

    public boolean hasMaxPrice() {
        return hasMaxPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    /**
     * Builds a short label from an optional category, then price text chosen by which bounds are
     * set. For example, min 10 with no max gives "More Than " plus formatted 10, min 0 with max 50
     * gives "Less Than " plus formatted 50, and min 10 with max 50 gives both formatted values
     * joined by " - ". Any other case, such as min 0 with no max, adds no price text, so the
     * result can be empty.
     */
    public String toShortString(boolean addCategory) {
        StringBuilder builder = new StringBuilder();
        if (addCategory) {
            // Category and spacing are added only when requested and the category is non-empty.
            if (StringUtils.isNotNullOrEmpty(category)) {
                builder.append(category);
                builder.append(SPACING);
            }
        }

        if (minPrice > 0 && !hasMaxPrice) {
            builder.append("More Than ");
            builder.append(MoneyFormatter.toString(minPrice, false));

        }  else if (minPrice == 0 && hasMaxPrice) {
            builder.append("Less Than ");
            builder.append(MoneyFormatter.toString(maxPrice, false));
        } else if (minPrice > 0 && hasMaxPrice) {
            builder.append(MoneyFormatter.toString(minPrice, false));
            builder.append(" - ");
            builder.append(MoneyFormatter.toString(maxPrice, false));
        }
        return builder.toString();
    }

    /**
     * Copies another filter into this one, and a null filter changes nothing. searchTerm is kept
     * unless the other filter has a non-empty term, but category, icon, minimum price, max flag
     * and max value are always overwritten.
     */
    public void mergeRight(SearchFilter filter) {
        if (filter != null) {
            if (StringUtils.isNotNullOrEmpty(filter.searchTerm)) {
                searchTerm = filter.searchTerm;
            }
            category = filter.getCategory();
            categoryIcon = filter.getCategoryIcon();
            minPrice = filter.minPrice;
            hasMaxPrice = filter.hasMaxPrice();
            maxPrice = filter.getMaxPrice();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchTerm);
        dest.writeDouble(minPrice);
        dest.writeDouble(maxPrice);
        dest.writeString(category);
        dest.writeInt(categoryIcon);
        dest.writeInt(radius);
        // The flag is written last, matching the constructor, which reads it last.
        dest.writeByte((byte) (hasMaxPrice ? 1 : 0));
    }

    protected SearchFilter(Parcel in) {
        searchTerm = in.readString();
        minPrice = in.readDouble();
        maxPrice = in.readDouble();
        category = in.readString();
        categoryIcon = in.readInt();
        radius = in.readInt();
        hasMaxPrice = in.readByte() != 0;
    }

    public static final Creator<SearchFilter> CREATOR = new Creator<SearchFilter>() {
        @Override
        public SearchFilter createFromParcel(Parcel in) {
            return new SearchFilter(in);
        }

        @Override
        public SearchFilter[] newArray(int size) {
            return new SearchFilter[size];
        }
    };
}
