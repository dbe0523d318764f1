/*
 * Carries a bill subtotal, a receipt date, a check number, a boolean flag, a restaurant location
 * and a site id, and passes them between Android components as a Parcelable. Android rebuilds an
 * instance through CREATOR, which calls the private Parcel constructor. That constructor reads the
 * fields in exactly the order writeToParcel writes them, so the two must always change together.
 * The location and the flag have setters but no getters; they leave the object only through the
 * parcel and toString.
 */
package com.quarinix.android.bjsentities;

import android.os.Parcel;
import android.os.Parcelable;


public class AddMissingPointsVO implements Parcelable {
    private double billSubTotal;
    private String dateOfReceipt;
    private String checkNumber;
    private boolean isInKnownCheckNumber;
    private String restaurantLocation;
    /**
     * Defaults to "0", so an object whose setSiteId is never called still has that site id when it
     * is written to the parcel.
     */
    private String siteId = "0";



    /**
     * Reads location, subtotal, date, check number, flag byte and site id, the same sequence
     * writeToParcel writes; a mismatch would shift every later field.
     */
    private AddMissingPointsVO(Parcel in) {
        restaurantLocation = in.readString();
        billSubTotal = in.readDouble();
        dateOfReceipt = in.readString();
        checkNumber = in.readString();
        // The flag travels as one byte, and any non-zero value reads back as true.
        isInKnownCheckNumber = in.readByte() != 0;
        siteId = in.readString();
    }

    public static final Creator<AddMissingPointsVO> CREATOR = new Creator<AddMissingPointsVO>() {
        @Override
        public AddMissingPointsVO createFromParcel(Parcel in) {
            return new AddMissingPointsVO(in);
        }

        @Override
        public AddMissingPointsVO[] newArray(int size) {
            return new AddMissingPointsVO[size];
        }
    };

    /**
     * Public no-arg constructor for callers that fill the fields through setters; siteId keeps its
     * "0" default.
     */
    public AddMissingPointsVO() {

    }

    public double getBillSubTotal() {
        return this.billSubTotal;
    }

    public String getCheckNumber() {
        return this.checkNumber;
    }

    public String getDateOfReceipt() {
        return this.dateOfReceipt;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public void setBillSubTotal(double billSubTotal) {
        this.billSubTotal = billSubTotal;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public void setDateOfReceipt(String dateOfReceipt) {
        this.dateOfReceipt = dateOfReceipt;
    }

    public void setInKnownCheckNumber(boolean isInKnownCheckNumber) {
        this.isInKnownCheckNumber = isInKnownCheckNumber;
    }

    public void setRestaurantLocation(String restaurantLocation) {
        this.restaurantLocation = restaurantLocation;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AddMissingPointsVO{restaurantLocation='");
        sb.append(this.restaurantLocation);
        sb.append('\'');
        sb.append(", billSubTotal=");
        sb.append(this.billSubTotal);
        sb.append(", dateOfReceipt='");
        sb.append(this.dateOfReceipt);
        sb.append('\'');
        sb.append(", checkNumber='");
        sb.append(this.checkNumber);
        sb.append('\'');
        sb.append(", isInKnownCheckNumber=");
        sb.append(this.isInKnownCheckNumber);
        sb.append(", siteId='");
        // Ends with the site id in single quotes and a closing brace, for example siteId='0'}.
        return sb.append(this.siteId).append("'}").toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(restaurantLocation);
        dest.writeDouble(billSubTotal);
        dest.writeString(dateOfReceipt);
        dest.writeString(checkNumber);
        // Writes 1 for true and 0 for false, which the non-zero test in the Parcel constructor
        // turns back into the boolean.
        dest.writeByte((byte) (isInKnownCheckNumber ? 1 : 0));
        dest.writeString(siteId);
    }
}
