package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

/**
 * One paid check of the payment history (MobilePay.svc/GetPaymentHistory).
 */
public class PaymentHistoryEntity {
    @SerializedName("PaymentId")
    private String paymentId;
    @SerializedName("PaymentType")
    private String paymentType;
    @SerializedName("CheckNumber")
    private String checkNumber;
    @SerializedName("CheckAmt")
    private String checkAmt;
    @SerializedName("DateProcessed")
    private String dateProcessed;
    @SerializedName("GuestName")
    private String guestName;
    @SerializedName("SiteName")
    private String siteName;
    @SerializedName("SiteAddress")
    private String siteAddress;
    @SerializedName("SiteCity")
    private String siteCity;
    @SerializedName("SiteState")
    private String siteState;
    @SerializedName("SiteZip")
    private String siteZip;
    private String addressWithState;

    public PaymentHistoryEntity() {
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public String getCheckAmt() {
        return checkAmt;
    }

    public void setCheckAmt(String checkAmt) {
        this.checkAmt = checkAmt;
    }

    public String getDateProcessed() {
        return dateProcessed;
    }

    public void setDateProcessed(String dateProcessed) {
        this.dateProcessed = dateProcessed;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteAddress() {
        return siteAddress;
    }

    public void setSiteAddress(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    public String getSiteCity() {
        return siteCity;
    }

    public void setSiteCity(String siteCity) {
        this.siteCity = siteCity;
    }

    public String getSiteState() {
        return siteState;
    }

    public void setSiteState(String siteState) {
        this.siteState = siteState;
    }

    public String getSiteZip() {
        return siteZip;
    }

    public void setSiteZip(String siteZip) {
        this.siteZip = siteZip;
    }

    public String getAddressWithState() {
        return addressWithState;
    }

    public void setAddressWithState(String addressWithState) {
        this.addressWithState = addressWithState;
    }

}
