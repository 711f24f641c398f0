package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hashtag (without its '#') and how many posts carry it.
 */
public class Tag implements Parcelable {
    public String tag;
    public int count;

    public Tag() {
    }

    protected Tag(Parcel in) {
        tag = in.readString();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
