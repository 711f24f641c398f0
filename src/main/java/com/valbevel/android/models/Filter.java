/*
 * Filter carries search criteria (a keyword, a sort choice, a category list and a price range) and
 * is Parcelable so it can be passed between screens. A price bound of 0 means no bound, which
 * removeMinPrice, removeMaxPrice and reset rely on. getFiltersCount reports how many of the four
 * criteria differ from their defaults.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbevel.android.infrastructure.utils.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class Filter implements Parcelable {
    public static final int NEAREST = 0;
    public static final int NEWEST = 4;
    public static final int PRICE_LOW = 8;
    public static final int PRICE_HIGH = 18;
    public static final int DEFAULT_SORT = NEAREST;
    public static final int DEFAULT_PRICE = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Sort {
    }

    public String keyword;
    @Sort public int sort = DEFAULT_SORT;
    public List<ProductCategory> categories = new ArrayList<>();
    public int minPrice;
    public int maxPrice;

    public Filter() {
    }

    protected Filter(Parcel in) {
        keyword = in.readString();
        sort = in.readInt();
        minPrice = in.readInt();
        maxPrice = in.readInt();
        // A flag byte of 0x00 restores categories as null, not as an empty list.
        if (in.readByte() == 0x01) {
            categories = new ArrayList<ProductCategory>();
            in.readList(categories, ProductCategory.class.getClassLoader());
        } else {
            categories = null;
        }
    }

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeInt(sort);
        dest.writeInt(minPrice);
        dest.writeInt(maxPrice);
        if (categories == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(categories);
        }
    }

    public void setSort(@Sort int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public void addCategory(ProductCategory category) {
        categories.add(category);
    }

    public void removeMinPrice() {
        setMinPrice(0);
    }

    public void removeMaxPrice() {
        setMaxPrice(0);
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setCategories(List<ProductCategory> categories) {
        this.categories = categories;
    }

    public void resetCategories() {
        this.categories = new ArrayList<>();
    }

    /**
     * Restores every criterion to its default; keyword becomes an empty string rather than null.
     */
    public void reset() {
        setMinPrice(0);
        setMaxPrice(0);
        this.categories = new ArrayList<>();
        this.sort = DEFAULT_SORT;
        this.keyword = "";
    }

    /**
     * Counts active criteria, at most 4: a keyword passing StringUtils.isNotNullOrEmpty, any
     * category, either price bound nonzero, and a sort other than NEAREST. Example: a passing
     * keyword, one category, minPrice 10, maxPrice 0 and sort NEAREST gives 3.
     */
    public int getFiltersCount() {
        int count = 0;
        if (StringUtils.isNotNullOrEmpty(keyword)) count++;
        if (categories.size() > 0) count++;
        if (maxPrice != 0 || minPrice != 0) count++;
        if (sort != NEAREST) count++;
        return count;
    }
}
