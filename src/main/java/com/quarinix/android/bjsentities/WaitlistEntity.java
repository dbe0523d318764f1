/*
 * Collects the parameters of a wait request: guest name, notes, phone, party size, arrival time, a
 * check-in value, site id, customer and loyalty ids, and device name, UUID, type, OS version and
 * app version. All fourteen fields are plain strings that start null and are set one by one, and
 * nothing here checks that any field is filled before the object is used.
 */
package com.quarinix.android.bjsentities;

/**
 * This Entity handles request param for "wait request"
 */
public class WaitlistEntity {
    /**
     * Kept as text, not a boolean, so any yes or no meaning depends entirely on the string the
     * caller stores.
     */
    private String CheckIn;
    private String GuestName;
    private String Notes;
    private String GuestPhone;
    /**
     * Party size is a string; callers that need a count must parse it and handle null or
     * non-numeric text.
     */
    private String PartySize;
    private String ArrivalTime;
    private String SiteId;

    private String CustomerId;
    private String LoyaltyId;
    private String DeviceName;
    private String DeviceUUID;

    private String devicetype;
    public String getDevicetype() {
        return devicetype;
    }

    /**
     * Appears before its field declaration, which Java allows because a field is visible
     * throughout its class.
     */
    public String getAppversion() {
        return appversion;
    }

    private String appversion;

    private String deviceOsVersion;
    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public String getDeviceUUID() {
        return DeviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        DeviceUUID = deviceUUID;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getCheckIn() {
        return CheckIn;
    }

    
    public String getCustomerId() {
        return CustomerId;
    }

    
    public String getDeviceName() {
        return DeviceName;
    }

    
    public String getSiteId() {
        return SiteId;
    }

    
    public String getGuestName() {
        return GuestName;
    }

    
    public String getNotes() {
        return Notes;
    }

    
    public String getGuestPhone() {
        return GuestPhone;
    }

    
    public String getPartySize() {
        return PartySize;
    }

    
    public String getArrivalTime() {
        return ArrivalTime;
    }

    
    public void setCheckIn(String checkIn) {
        CheckIn = checkIn;
    }

    
    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    
    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    
    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    
    public void setGuestName(String guestName) {
        GuestName = guestName;
    }

    
    public void setNotes(String notes) {
        Notes = notes;
    }

    
    public void setGuestPhone(String guestPhone) {
        GuestPhone = guestPhone;
    }

    
    public void setPartySize(String partySize) {
        PartySize = partySize;
    }

    
    public void setArrivalTime(String arrivalTime) {
        ArrivalTime = arrivalTime;
    }

    
    public String getLoyaltyId() {
        return LoyaltyId;
    }

    
    public void setLoyaltyId(String loyaltyId) {
        LoyaltyId = loyaltyId;
    }

}
