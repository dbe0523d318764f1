/*
 * Holds one badge's icon name, two description strings, an action URL and an item id. Gson fills
 * the first four from their JSON keys; ItemId carries no SerializedName annotation. As a
 * Parcelable it is rebuilt through CREATOR and the private Parcel constructor, which reads the
 * five strings in the order writeToParcel writes them. equals and hashCode only call the Object
 * versions, so two badges with equal fields still count as different entries in a set or map.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class BadgeList implements Parcelable
{

    @SerializedName("IconName")
    private String iconName;

    @SerializedName("BadgeDesc")
    private String badgeDesc;

    @SerializedName("BadgeDesc1")
    private String badgeDesc1;

    @SerializedName("ActionURL")
    private String actionUrl;

    private String ItemId;

    /**
     * The read order must match writeToParcel: icon, description, second description, action URL,
     * then item id.
     */
    private BadgeList(Parcel in)
    {
        iconName = in.readString();
        badgeDesc = in.readString();
        badgeDesc1 = in.readString();
        actionUrl = in.readString();
        ItemId = in.readString();
    }

    public static final Creator<BadgeList> CREATOR = new Creator<BadgeList>()
    {
        @Override
        public BadgeList createFromParcel(Parcel in) {
            return new BadgeList(in);
        }

        @Override
        public BadgeList[] newArray(int size) {
            return new BadgeList[size];
        }
    };

    public String getIconName() {
        return iconName;
    }

    public String getBadgeDesc() {
        return badgeDesc;
    }

    public String getBadgeDesc1() {
        return badgeDesc1;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setBadgeDesc(String badgeDesc) {
        this.badgeDesc = badgeDesc;
    }

    public void setBadgeDesc1(String badgeDesc1) {
        this.badgeDesc1 = badgeDesc1;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    @Override
    public String toString() {
        return "BadgeList{" +
                "iconName='" + iconName + '\'' +
                ", badgeDesc='" + badgeDesc + '\'' +
                ", badgeDesc1='" + badgeDesc1 + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", ItemId='" + ItemId + '\'' +
                '}';
    }

    /**
     * Identity comparison inherited from Object; the field values play no part in it.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconName);
        dest.writeString(badgeDesc);
        dest.writeString(badgeDesc1);
        dest.writeString(actionUrl);
        dest.writeString(ItemId);
    }
}
