/*
 * GroupIdentifier names a group conversation by an owner ID, a list of member IDs and a string
 * key, and is Parcelable so it can be handed between components. The parcel order is ownerId, key,
 * then a flag byte and the member list, and the Parcel constructor reads in that same order.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupIdentifier implements Parcelable {

    public static final Creator<GroupIdentifier> CREATOR = new Creator<GroupIdentifier>() {
        @Override
        public GroupIdentifier createFromParcel(Parcel in) {
            return new GroupIdentifier(in);
        }

        @Override
        public GroupIdentifier[] newArray(int size) {
            return new GroupIdentifier[size];
        }
    };

    private String key;

    private long ownerId;
    private List<Long> memberIds;

    public GroupIdentifier(long ownerId, List<Long> memberIds, String key) {
        this.ownerId = ownerId;
        this.memberIds = memberIds;
        this.key = key;
    }

    protected GroupIdentifier(Parcel in) {
        ownerId = in.readLong();
        key = in.readString();
        // A flag of 0x00 means memberIds was null, and it stays null.
        if (in.readByte() == 0x01) {
            memberIds = new ArrayList<Long>();
            in.readList(memberIds, Long.class.getClassLoader());
        } else {
            memberIds = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ownerId);
        dest.writeString(key);
        if (memberIds == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(memberIds);
        }
    }

    public String getKey() {
        return key;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public List<Long> getMemberIds() {
        return memberIds;
    }

    public String getChatroomId() {
        // String.valueOf on a null key yields the text "null" rather than throwing.
        return String.valueOf(key);
    }

    /**
     * Returns a fixed node name that does not depend on this instance's fields.
     */
    public String getGroupChatroomNode() {
        return "groupChat";
    }

    public String getGroupSummaryNode() {
        return "groupSummary";
    }
}
