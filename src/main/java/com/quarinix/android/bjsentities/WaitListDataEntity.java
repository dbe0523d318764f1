/*
 * Holds one wait-list record as forty-nine nullable strings, covering site details, guest and
 * party details, wait-time figures, and the ids and creation values of the request, check-in and
 * dine-in order, and lets Android pass it between components through a Parcel. Setters and getters
 * store and return values unchanged. writeToParcel writes every field as a string in one fixed
 * order, and the Parcel constructor reads them back in that same order. The two sequences
 * therefore form a positional contract: the nth write is always the nth read. CREATOR is the
 * static hook Android uses to rebuild instances on the receiving side.
 */
package com.quarinix.android.bjsentities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This entity for handling the result of "get wait time response"
 */
public class WaitListDataEntity implements Parcelable {

    /**
     * Field declarations follow the same order as the parcel writes and reads below, which makes
     * the three lists easy to compare by eye; the declaration order itself has no effect on
     * parceling.
     */
    private String WaitListPlusMaxGC8;
    private String WaitListPlusMaxGC7;
    /**
     * WaitListPlusMaxGC fields exist for suffixes 2 through 10, nine in all, scattered through
     * this list rather than grouped; there is no GC1 variant, and each value stays a raw string.
     */
    private String WaitListPlusMaxGC10;
    private String Phone;
    private String WaitListPlusMaxGC9;
    private String WaitListPlusMaxGC4;
    private String WaitListPlusMaxGC3;
    /**
     * WaitTimeGC fields likewise cover suffixes 2 through 10 only, nine in all, with no GC1
     * variant.
     */
    private String WaitTimeGC10;
    private String WaitListPlusMaxGC6;
    private String WaitListPlusMaxGC5;
    /**
     * Unsuffixed wait time, kept apart from the nine WaitTimeGC values; nothing in this class ties
     * it to them or keeps them consistent.
     */
    private String WaitTime;
    private String SiteName;
    /**
     * WaitListPlusMinGC fields also cover suffixes 2 through 10, mirroring the Max family one for
     * one; nothing checks that a Min value is below its matching Max value.
     */
    private String WaitListPlusMinGC9;
    private String GuestPhone;
    private String WaitListPlusMinGC2;
    private String WaitListPlusMinGC3;
    private String WaitListPlusMinGC4;
    private String WaitListPlusMinGC5;
    private String WaitListRequestId;
    private String WaitListPlusMinGC6;
    private String WaitListPlusMinGC7;
    private String WaitListPlusMinGC8;
    private String SiteId;
    private String WaitTimeGC4;
    private String WaitTimeGC5;
    private String WaitTimeGC2;
    private String WaitTimeGC3;
    private String Fax;
    private String WaitListPlusMinGC10;
    private String WaitListRequestDateCreated;
    private String WaitTimeGC8;
    private String ZipCode;
    private String WaitTimeGC9;
    private String WaitTimeGC6;
    private String City;
    private String WaitTimeGC7;
    private String Notes;
    private String GuestName;
    private String State;
    /**
     * Held as text, not a number; a caller computing with it must parse it and handle null or
     * non-numeric content.
     */
    private String PartySize;
    private String WaitListPlus;
    private String Address;
    private String WaitListPlusMaxGC2;
    private String ArrivalTime;
    private String DineInOrderId;
    private String DineInOrderCreated;
    private String CheckInId;
    private String CheckInDateCreated;
    /**
     * Last field in both the write and the read sequence; a new field is easiest to add safely by
     * appending it after this one in both methods.
     */
    private String WaitListPosition;

    /**
     * Leaves all forty-nine fields null; such an object still parcels cleanly, because
     * Parcel.writeString accepts null and readString returns it as null.
     */
    public WaitListDataEntity() {}

    
    /**
     * Getters return the stored reference itself, which is null when neither a setter nor the
     * Parcel constructor supplied a value.
     */
    public String getAddress() {
        return Address;
    }

    
    public String getArrivalTime() {
        return ArrivalTime;
    }

    
    public String getCheckInDateCreated() {
        return CheckInDateCreated;
    }

    
    public String getCheckInId() {
        return CheckInId;
    }

    
    public String getCity() {
        return City;
    }

    
    public String getDineInOrderCreated() {
        return DineInOrderCreated;
    }

    
    public String getDineInOrderId() {
        return DineInOrderId;
    }

    
    public String getFax() {
        return Fax;
    }

    
    public String getGuestName() {
        return GuestName;
    }

    
    public String getGuestPhone() {
        return GuestPhone;
    }

    
    public String getNotes() {
        return Notes;
    }

    
    public String getPartySize() {
        return PartySize;
    }

    
    public String getPhone() {
        return Phone;
    }

    
    public String getSiteId() {
        return SiteId;
    }

    
    public String getSiteName() {
        return SiteName;
    }

    
    public String getState() {
        return State;
    }

    
    public String getWaitListPlus() {
        return WaitListPlus;
    }

    
    public String getWaitListPlusMaxGC10() {
        return WaitListPlusMaxGC10;
    }

    
    public String getWaitListPlusMaxGC2() {
        return WaitListPlusMaxGC2;
    }

    
    public String getWaitListPlusMaxGC3() {
        return WaitListPlusMaxGC3;
    }

    
    public String getWaitListPlusMaxGC4() {
        return WaitListPlusMaxGC4;
    }

    
    public String getWaitListPlusMaxGC5() {
        return WaitListPlusMaxGC5;
    }

    
    public String getWaitListPlusMaxGC6() {
        return WaitListPlusMaxGC6;
    }

    
    public String getWaitListPlusMaxGC7() {
        return WaitListPlusMaxGC7;
    }

    
    public String getWaitListPlusMaxGC8() {
        return WaitListPlusMaxGC8;
    }

    
    public String getWaitListPlusMaxGC9() {
        return WaitListPlusMaxGC9;
    }

    
    public String getWaitListPlusMinGC10() {
        return WaitListPlusMinGC10;
    }

    
    public String getWaitListPlusMinGC2() {
        return WaitListPlusMinGC2;
    }

    
    public String getWaitListPlusMinGC3() {
        return WaitListPlusMinGC3;
    }

    
    public String getWaitListPlusMinGC4() {
        return WaitListPlusMinGC4;
    }

    
    public String getWaitListPlusMinGC5() {
        return WaitListPlusMinGC5;
    }

    
    public String getWaitListPlusMinGC6() {
        return WaitListPlusMinGC6;
    }

    
    public String getWaitListPlusMinGC7() {
        return WaitListPlusMinGC7;
    }

    
    public String getWaitListPlusMinGC8() {
        return WaitListPlusMinGC8;
    }

    
    public String getWaitListPlusMinGC9() {
        return WaitListPlusMinGC9;
    }

    
    public String getWaitListPosition() {
        return WaitListPosition;
    }

    
    public String getWaitListRequestDateCreated() {
        return WaitListRequestDateCreated;
    }

    
    public String getWaitListRequestId() {
        return WaitListRequestId;
    }

    
    public String getWaitTime() {
        return WaitTime;
    }

    
    public String getWaitTimeGC10() {
        return WaitTimeGC10;
    }

    
    public String getWaitTimeGC2() {
        return WaitTimeGC2;
    }

    
    public String getWaitTimeGC3() {
        return WaitTimeGC3;
    }

    
    public String getWaitTimeGC4() {
        return WaitTimeGC4;
    }

    
    public String getWaitTimeGC5() {
        return WaitTimeGC5;
    }

    
    public String getWaitTimeGC6() {
        return WaitTimeGC6;
    }

    
    public String getWaitTimeGC7() {
        return WaitTimeGC7;
    }

    
    public String getWaitTimeGC8() {
        return WaitTimeGC8;
    }

    
    public String getWaitTimeGC9() {
        return WaitTimeGC9;
    }

    
    public String getZipCode() {
        return ZipCode;
    }

    
    /**
     * Setters assign directly with no trimming, validation or null check; a null passed here
     * survives a parcel round trip as null.
     */
    public void setAddress(String address) {
        Address = address;
    }

    
    public void setArrivalTime(String arrivalTime) {
        ArrivalTime = arrivalTime;
    }

    
    public void setCheckInDateCreated(String checkInDateCreated) {
        CheckInDateCreated = checkInDateCreated;
    }

    
    public void setCheckInId(String checkInId) {
        CheckInId = checkInId;
    }

    
    public void setCity(String city) {
        City = city;
    }

    
    public void setDineInOrderCreated(String dineInOrderCreated) {
        DineInOrderCreated = dineInOrderCreated;
    }

    
    public void setDineInOrderId(String dineInOrderId) {
        DineInOrderId = dineInOrderId;
    }

    
    public void setFax(String fax) {
        Fax = fax;
    }

    
    public void setGuestName(String guestName) {
        GuestName = guestName;
    }

    
    public void setGuestPhone(String guestPhone) {
        GuestPhone = guestPhone;
    }

    
    public void setNotes(String notes) {
        Notes = notes;
    }

    
    public void setPartySize(String partySize) {
        PartySize = partySize;
    }

    
    public void setPhone(String phone) {
        Phone = phone;
    }

    
    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    
    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    
    public void setState(String state) {
        State = state;
    }

    
    public void setWaitListPlus(String waitListPlus) {
        WaitListPlus = waitListPlus;
    }

    
    public void setWaitListPlusMaxGC10(String waitListPlusMaxGC10) {
        WaitListPlusMaxGC10 = waitListPlusMaxGC10;
    }

    
    public void setWaitListPlusMaxGC2(String waitListPlusMaxGC2) {
        WaitListPlusMaxGC2 = waitListPlusMaxGC2;
    }

    
    public void setWaitListPlusMaxGC3(String waitListPlusMaxGC3) {
        WaitListPlusMaxGC3 = waitListPlusMaxGC3;
    }

    
    public void setWaitListPlusMaxGC4(String waitListPlusMaxGC4) {
        WaitListPlusMaxGC4 = waitListPlusMaxGC4;
    }

    
    public void setWaitListPlusMaxGC5(String waitListPlusMaxGC5) {
        WaitListPlusMaxGC5 = waitListPlusMaxGC5;
    }

    
    public void setWaitListPlusMaxGC6(String waitListPlusMaxGC6) {
        WaitListPlusMaxGC6 = waitListPlusMaxGC6;
    }

    
    public void setWaitListPlusMaxGC7(String waitListPlusMaxGC7) {
        WaitListPlusMaxGC7 = waitListPlusMaxGC7;
    }

    
    public void setWaitListPlusMaxGC8(String waitListPlusMaxGC8) {
        WaitListPlusMaxGC8 = waitListPlusMaxGC8;
    }

    
    public void setWaitListPlusMaxGC9(String waitListPlusMaxGC9) {
        WaitListPlusMaxGC9 = waitListPlusMaxGC9;
    }

    
    public void setWaitListPlusMinGC10(String waitListPlusMinGC10) {
        WaitListPlusMinGC10 = waitListPlusMinGC10;
    }

    
    public void setWaitListPlusMinGC2(String waitListPlusMinGC2) {
        WaitListPlusMinGC2 = waitListPlusMinGC2;
    }

    
    public void setWaitListPlusMinGC3(String waitListPlusMinGC3) {
        WaitListPlusMinGC3 = waitListPlusMinGC3;
    }

    
    public void setWaitListPlusMinGC4(String waitListPlusMinGC4) {
        WaitListPlusMinGC4 = waitListPlusMinGC4;
    }

    
    public void setWaitListPlusMinGC5(String waitListPlusMinGC5) {
        WaitListPlusMinGC5 = waitListPlusMinGC5;
    }

    
    public void setWaitListPlusMinGC6(String waitListPlusMinGC6) {
        WaitListPlusMinGC6 = waitListPlusMinGC6;
    }

    
    public void setWaitListPlusMinGC7(String waitListPlusMinGC7) {
        WaitListPlusMinGC7 = waitListPlusMinGC7;
    }

    
    public void setWaitListPlusMinGC8(String waitListPlusMinGC8) {
        WaitListPlusMinGC8 = waitListPlusMinGC8;
    }

    
    public void setWaitListPlusMinGC9(String waitListPlusMinGC9) {
        WaitListPlusMinGC9 = waitListPlusMinGC9;
    }

    
    public void setWaitListPosition(String waitListPosition) {
        WaitListPosition = waitListPosition;
    }

    
    public void setWaitListRequestDateCreated(String waitListRequestDateCreated) {
        WaitListRequestDateCreated = waitListRequestDateCreated;
    }

    
    public void setWaitListRequestId(String waitListRequestId) {
        WaitListRequestId = waitListRequestId;
    }

    
    public void setWaitTime(String waitTime) {
        WaitTime = waitTime;
    }

    
    public void setWaitTimeGC10(String waitTimeGC10) {
        WaitTimeGC10 = waitTimeGC10;
    }

    
    public void setWaitTimeGC2(String waitTimeGC2) {
        WaitTimeGC2 = waitTimeGC2;
    }

    
    public void setWaitTimeGC3(String waitTimeGC3) {
        WaitTimeGC3 = waitTimeGC3;
    }

    
    public void setWaitTimeGC4(String waitTimeGC4) {
        WaitTimeGC4 = waitTimeGC4;
    }

    
    public void setWaitTimeGC5(String waitTimeGC5) {
        WaitTimeGC5 = waitTimeGC5;
    }

    
    public void setWaitTimeGC6(String waitTimeGC6) {
        WaitTimeGC6 = waitTimeGC6;
    }

    
    public void setWaitTimeGC7(String waitTimeGC7) {
        WaitTimeGC7 = waitTimeGC7;
    }

    
    public void setWaitTimeGC8(String waitTimeGC8) {
        WaitTimeGC8 = waitTimeGC8;
    }

    
    public void setWaitTimeGC9(String waitTimeGC9) {
        WaitTimeGC9 = waitTimeGC9;
    }

    
    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }


    /**
     * Writes the fields strictly in the order the Parcel constructor reads them. For example, if
     * WaitListPlusMaxGC8 is "5" it becomes the first string in the parcel, and the constructor's
     * first readString puts "5" back into WaitListPlusMaxGC8. Swapping the Phone and
     * WaitListPlusMaxGC9 writes would leave the receiver with the phone number in
     * WaitListPlusMaxGC9 and the other value in Phone, with no error raised. The flags argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // First of forty-nine writes; every field is written exactly once, so the parcel always
        // holds forty-nine strings for one instance.
        dest.writeString(WaitListPlusMaxGC8);
        dest.writeString(WaitListPlusMaxGC7);
        dest.writeString(WaitListPlusMaxGC10);
        dest.writeString(Phone);
        dest.writeString(WaitListPlusMaxGC9);
        dest.writeString(WaitListPlusMaxGC4);
        dest.writeString(WaitListPlusMaxGC3);
        dest.writeString(WaitTimeGC10);
        dest.writeString(WaitListPlusMaxGC6);
        dest.writeString(WaitListPlusMaxGC5);
        dest.writeString(WaitTime);
        dest.writeString(SiteName);
        dest.writeString(WaitListPlusMinGC9);
        dest.writeString(GuestPhone);
        dest.writeString(WaitListPlusMinGC2);
        dest.writeString(WaitListPlusMinGC3);
        dest.writeString(WaitListPlusMinGC4);
        dest.writeString(WaitListPlusMinGC5);
        dest.writeString(WaitListRequestId);
        dest.writeString(WaitListPlusMinGC6);
        dest.writeString(WaitListPlusMinGC7);
        dest.writeString(WaitListPlusMinGC8);
        // SiteId is the twenty-third string, matching the twenty-third read in the constructor.
        dest.writeString(SiteId);
        dest.writeString(WaitTimeGC4);
        dest.writeString(WaitTimeGC5);
        dest.writeString(WaitTimeGC2);
        dest.writeString(WaitTimeGC3);
        dest.writeString(Fax);
        dest.writeString(WaitListPlusMinGC10);
        dest.writeString(WaitListRequestDateCreated);
        dest.writeString(WaitTimeGC8);
        dest.writeString(ZipCode);
        dest.writeString(WaitTimeGC9);
        dest.writeString(WaitTimeGC6);
        dest.writeString(City);
        dest.writeString(WaitTimeGC7);
        dest.writeString(Notes);
        dest.writeString(GuestName);
        dest.writeString(State);
        dest.writeString(PartySize);
        dest.writeString(WaitListPlus);
        dest.writeString(Address);
        dest.writeString(WaitListPlusMaxGC2);
        dest.writeString(ArrivalTime);
        dest.writeString(DineInOrderId);
        dest.writeString(DineInOrderCreated);
        dest.writeString(CheckInId);
        dest.writeString(CheckInDateCreated);
        // Final write; any field added to the class must also be written here and read at the same
        // position in the constructor, or every later read shifts by one.
        dest.writeString(WaitListPosition);
    }

    /**
     * Rebuilds an instance from a Parcel by reading the forty-nine strings back in the order
     * writeToParcel wrote them, restoring nulls as null. Reading in any other order silently moves
     * values between fields, because a string carries no field name in the parcel.
     */
    public WaitListDataEntity(Parcel in) {
        // Receives the first string written, which writeToParcel takes from this same field.
        WaitListPlusMaxGC8 = in.readString();
        WaitListPlusMaxGC7 = in.readString();
        WaitListPlusMaxGC10 = in.readString();
        Phone = in.readString();
        WaitListPlusMaxGC9 = in.readString();
        WaitListPlusMaxGC4 = in.readString();
        WaitListPlusMaxGC3 = in.readString();
        WaitTimeGC10 = in.readString();
        WaitListPlusMaxGC6 = in.readString();
        WaitListPlusMaxGC5 = in.readString();
        // WaitTime is the eleventh read, matching its eleventh position on the write side.
        WaitTime = in.readString();
        SiteName = in.readString();
        WaitListPlusMinGC9 = in.readString();
        GuestPhone = in.readString();
        WaitListPlusMinGC2 = in.readString();
        WaitListPlusMinGC3 = in.readString();
        WaitListPlusMinGC4 = in.readString();
        WaitListPlusMinGC5 = in.readString();
        WaitListRequestId = in.readString();
        WaitListPlusMinGC6 = in.readString();
        WaitListPlusMinGC7 = in.readString();
        WaitListPlusMinGC8 = in.readString();
        SiteId = in.readString();
        WaitTimeGC4 = in.readString();
        WaitTimeGC5 = in.readString();
        WaitTimeGC2 = in.readString();
        WaitTimeGC3 = in.readString();
        Fax = in.readString();
        WaitListPlusMinGC10 = in.readString();
        WaitListRequestDateCreated = in.readString();
        WaitTimeGC8 = in.readString();
        ZipCode = in.readString();
        WaitTimeGC9 = in.readString();
        WaitTimeGC6 = in.readString();
        City = in.readString();
        WaitTimeGC7 = in.readString();
        Notes = in.readString();
        GuestName = in.readString();
        State = in.readString();
        PartySize = in.readString();
        WaitListPlus = in.readString();
        Address = in.readString();
        WaitListPlusMaxGC2 = in.readString();
        ArrivalTime = in.readString();
        DineInOrderId = in.readString();
        DineInOrderCreated = in.readString();
        CheckInId = in.readString();
        CheckInDateCreated = in.readString();
        // Final read, pairing with the final write of WaitListPosition.
        WaitListPosition = in.readString();
    }

    /**
     * Android requires a public static field with exactly this name on a Parcelable class and
     * calls it to recreate single objects and arrays when unparceling.
     */
    public static final Creator<WaitListDataEntity> CREATOR = new ParcelableCreator(17);

    /**
     * Returning 0 declares that the parcel holds no file descriptors, which fits writeToParcel
     * writing only strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
