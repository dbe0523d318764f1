/*
 * Describes one group order in a list: its name, code, date-time, site, type, participant counts,
 * owner and status, all kept as strings. Gson fills the fields from the annotated JSON keys, and
 * the Parcelable methods let the object pass between Android components. writeToParcel writes the
 * ten fields in a fixed order, and the private Parcel constructor reads them back in that same
 * order.
 */
package com.quarinix.android.bjsentities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GroupOrderList implements Parcelable
{
    @SerializedName("GOName")
    private String gOName;
    @SerializedName("GOCode")
    private String gOCode;
    @SerializedName("GODateTime")
    private String gODateTime;
    @SerializedName("GOSiteId")
    private String gOSiteId;
    @SerializedName("GOType")
    private String gOType;
    /**
     * Participant counts arrive as text and are never parsed here, so callers must convert them
     * before comparing or adding them.
     */
    @SerializedName("TotalParticipants")
    private String totalParticipants;
    @SerializedName("ParticipantsPending")
    private String participantsPending;
    @SerializedName("ParticipantsDeclined")
    private String participantsDeclined;
    @SerializedName("GOOwnerName")
    private String gOOwnerName;
    @SerializedName("GOStatus")
    private String gOStatus;

    public String getGOName() {
        return gOName;
    }

    public void setGOName(String gOName) {
        this.gOName = gOName;
    }

    public String getGOCode() {
        return gOCode;
    }

    public void setGOCode(String gOCode) {
        this.gOCode = gOCode;
    }

    public String getGODateTime() {
        return gODateTime;
    }

    public void setGODateTime(String gODateTime) {
        this.gODateTime = gODateTime;
    }

    public String getGOSiteId() {
        return gOSiteId;
    }

    public void setGOSiteId(String gOSiteId) {
        this.gOSiteId = gOSiteId;
    }

    public String getGOType() {
        return gOType;
    }

    public void setGOType(String gOType) {
        this.gOType = gOType;
    }

    public String getTotalParticipants() {
        return totalParticipants;
    }

    public void setTotalParticipants(String totalParticipants) {
        this.totalParticipants = totalParticipants;
    }

    public String getParticipantsPending() {
        return participantsPending;
    }

    public void setParticipantsPending(String participantsPending) {
        this.participantsPending = participantsPending;
    }

    public String getParticipantsDeclined() {
        return participantsDeclined;
    }

    public void setParticipantsDeclined(String participantsDeclined) {
        this.participantsDeclined = participantsDeclined;
    }

    public String getGOOwnerName() {
        return gOOwnerName;
    }

    public void setGOOwnerName(String gOOwnerName) {
        this.gOOwnerName = gOOwnerName;
    }

    public String getGOStatus() {
        return gOStatus;
    }

    public void setGOStatus(String gOStatus) {
        this.gOStatus = gOStatus;
    }

    /**
     * Gives Gson and callers an empty instance to fill through setters or fields.
     */
    public GroupOrderList() {
    }

    /**
     * Reads each value in the exact order writeToParcel wrote it. Because all ten values are
     * strings, swapping two lines would fail silently, for example by putting the code into the
     * name field.
     */
    private GroupOrderList(Parcel in) {
        this.gOName = (String) in.readValue(String.class.getClassLoader());
        this.gOCode = (String) in.readValue(String.class.getClassLoader());
        this.gODateTime = (String) in.readValue(String.class.getClassLoader());
        this.gOSiteId = (String) in.readValue(String.class.getClassLoader());
        this.gOType = (String) in.readValue(String.class.getClassLoader());
        this.totalParticipants = (String) in.readValue(String.class.getClassLoader());
        this.participantsPending = (String) in.readValue(String.class.getClassLoader());
        this.participantsDeclined = (String) in.readValue(String.class.getClassLoader());
        this.gOOwnerName = (String) in.readValue(String.class.getClassLoader());
        this.gOStatus = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue writes a type tag before each value and writes a null as its own tag, so null
     * fields come back as null. Any new field must be added here and in the Parcel constructor at
     * the same position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(gOName);
        dest.writeValue(gOCode);
        dest.writeValue(gODateTime);
        dest.writeValue(gOSiteId);
        dest.writeValue(gOType);
        dest.writeValue(totalParticipants);
        dest.writeValue(participantsPending);
        dest.writeValue(participantsDeclined);
        dest.writeValue(gOOwnerName);
        dest.writeValue(gOStatus);
    }
    /**
     * Android looks up this public static field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<GroupOrderList> CREATOR = new Creator<GroupOrderList>() {
        @Override
        public GroupOrderList createFromParcel(Parcel in) {
            return new GroupOrderList(in);
        }

        @Override
        public GroupOrderList[] newArray(int size) {
            // Returns an array of nulls of the requested length for the caller to fill.
            return new GroupOrderList[size];
        }
    };
}
