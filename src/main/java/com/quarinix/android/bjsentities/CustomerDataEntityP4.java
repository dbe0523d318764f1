/*
 * Holds one customer-data response as Gson reads it from JSON. Each annotated field takes the
 * value of its named key, while usedStrSiteIdValue has no annotation and is matched on its own
 * field name. Every value, counts and list-like data included, arrives and stays a String, so
 * callers do any parsing. hashCode combines 38 fields through Commons Lang HashCodeBuilder, equals
 * falls back to Object identity, and toString prints a Commons Lang listing of 36 fields.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class CustomerDataEntityP4 {

    private String usedStrSiteIdValue;
    /**
     * Keys that start with an uppercase run, such as SCItemCount, map to fields starting with a
     * lowercase letter. The accessors keep the key's casing (getSCItemCount), so search by the key
     * when renaming.
     */
    @SerializedName("SCItemCount")
    private String sCItemCount;
    @SerializedName("DineInSiteId")
    private String dineInSiteId;
    /**
     * Points and counts are kept as received text; an empty or non-numeric value passes through
     * unchanged.
     */
    @SerializedName("LoyaltyPoints")
    private String loyaltyPoints;
    @SerializedName("OpenCheck")
    private String openCheck;
    /**
     * loyaltyRewardCount, like loyaltyPoints above, feeds hashCode but is missing from toString,
     * so a change to it alters the hash without showing in printed output.
     */
    @SerializedName("LoyaltyRewardCount")
    private String loyaltyRewardCount;
    @SerializedName("GOItemCount")
    private String gOItemCount;
    @SerializedName("AppRating")
    private String appRating;

    @SerializedName("FunFacts")
    private String funFacts;

    /**
     * The blank line below does not detach the annotation; it still maps NewLoyaltyRewardsText
     * onto the field that follows.
     */
    @SerializedName("NewLoyaltyRewardsText")

    private String newLoyaltyRewardsText;
    /**
     * These list-like values are single strings, not collections; any structure inside them is
     * left to the caller to decode.
     */
    @SerializedName("BadgeList")
    private String badgeList;
    @SerializedName("OrderList")
    private String orderList;
    @SerializedName("TilesList")
    private String tilesList;
    @SerializedName("GroupOrderList")
    private String groupOrderList;

    /**
     * The BeerClub keys below form a flat group of strings: charges, dates, the member value and
     * the state list are all unparsed text, and null when absent.
     */
    @SerializedName("BeerClubExpiresOn")
    private String beerClubExpiresOn;

    @SerializedName("BeerClubHelp1")
    private String beerClubHelp1;

    @SerializedName("BeerClubMember")
    private String beerClubMember;


    @SerializedName("BeerClubStateList")
    private String beerClubStateList;

    @SerializedName("BeerClubHelp2")
    private String beerClubHelp2;

    @SerializedName("BeerClubCancelReason")
    private String beerClubCancelReason;

    @SerializedName("BeerClubPickupBy")
    private String beerClubPickupBy;

    @SerializedName("BeerClubPaymentOption")
    private String beerClubPaymentOption;

    @SerializedName("BeerClubText")
    private String beerClubText;

    @SerializedName("BeerClubText2")
    private String beerClubText2;

    @SerializedName("BeerClubCycleId")
    private String beerClubCycleId;

    @SerializedName("BeerClubPickupTime")
    private String beerClubPickupTime;

    @SerializedName("BeerClubNextChargeOn")
    private String beerClubNextChargeOn;

    @SerializedName("BeerClubPickupLocation")
    private String beerClubPickupLocation;

    /**
     * The ET-prefixed keys map to fields beginning with a lowercase e, so Gson needs the
     * annotation to match them.
     */
    @SerializedName("ETHeader")
    private String eTHeader;

    @SerializedName("ETImageURL")
    private String eTImageURL;

    @SerializedName("QSQRGeoFence")
    private String qSQRGeoFence;

    @SerializedName("BeerClubAnnualCharge")
    private String beerClubAnnualCharge;

    @SerializedName("ETImageLinkURL")
    private String eTImageLinkURL;

    @SerializedName("BeerClubCycleCharge")
    private String beerClubCycleCharge;

    @SerializedName("ETAnimation")
    private String eTAnimation;

    @SerializedName("PromoBanner")
    private String promoBanner;

    /**
     * Also a count kept as text; a caller comparing it with zero must parse it first.
     */
    @SerializedName("UnreadNotificationCount")
    private String unreadNotificationCount;

    @SerializedName("ContinueAsGuestText")
    private String continueAsGuestText;

    /**
     * Like dineInSiteId, this stays as text and feeds both hashCode and toString.
     */
    @SerializedName("DineInTableNumber")
    private String dineInTableNumber;

    /**
     * Only this setter or Gson writes the field; no other member here assigns it.
     */
    public void setUsedStrSiteIdValue(String usedStrSiteIdValue) {
        this.usedStrSiteIdValue = usedStrSiteIdValue;
    }

    /**
     * Returns whatever was last set, or null if nothing was.
     */
    public String getUsedStrSiteIdValue() {
        return this.usedStrSiteIdValue;
    }

    public void setSCItemCount(String sCItemCount) {
        this.sCItemCount = sCItemCount;
    }

    public String getSCItemCount() {
        return this.sCItemCount;
    }

    public void setDineInSiteId(String dineInSiteId) {
        this.dineInSiteId = dineInSiteId;
    }

    public String getDineInSiteId() {
        return this.dineInSiteId;
    }

    public void setLoyaltyPoints(String loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public String getLoyaltyPoints() {
        return this.loyaltyPoints;
    }

    public void setOpenCheck(String openCheck) {
        this.openCheck = openCheck;
    }

    public String getOpenCheck() {
        return this.openCheck;
    }

    public void setLoyaltyRewardCount(String loyaltyRewardCount) {
        this.loyaltyRewardCount = loyaltyRewardCount;
    }

    public String getLoyaltyRewardCount() {
        return this.loyaltyRewardCount;
    }

    /**
     * The accessor keeps the key's capitals (GOItemCount) while the field is gOItemCount; Gson
     * relies only on the annotation, not on these names.
     */
    public void setGOItemCount(String gOItemCount) {
        this.gOItemCount = gOItemCount;
    }

    public String getGOItemCount() {
        return this.gOItemCount;
    }

    public void setAppRating(String appRating) {
        this.appRating = appRating;
    }

    public String getAppRating() {
        return this.appRating;
    }

    public void setFunFacts(String funFacts) {
        this.funFacts = funFacts;
    }

    public String getFunFacts() {
        return this.funFacts;
    }

    public void setNewLoyaltyRewardsText(String newLoyaltyRewardsText) {
        this.newLoyaltyRewardsText = newLoyaltyRewardsText;
    }

    public String getNewLoyaltyRewardsText() {
        return this.newLoyaltyRewardsText;
    }

    public void setBadgeList(String badgeList) {
        this.badgeList = badgeList;
    }

    public String getBadgeList() {
        return this.badgeList;
    }

    public void setOrderList(String orderList) {
        this.orderList = orderList;
    }

    public String getOrderList() {
        return this.orderList;
    }

    public void setTilesList(String tilesList) {
        this.tilesList = tilesList;
    }

    public String getTilesList() {
        return this.tilesList;
    }

    public void setGroupOrderList(String groupOrderList) {
        this.groupOrderList = groupOrderList;
    }

    public String getGroupOrderList() {
        return this.groupOrderList;
    }

    public void setBeerClubExpiresOn(String beerClubExpiresOn) {
        this.beerClubExpiresOn = beerClubExpiresOn;
    }

    public String getBeerClubExpiresOn() {
        return this.beerClubExpiresOn;
    }

    public void setBeerClubHelp1(String beerClubHelp1) {
        this.beerClubHelp1 = beerClubHelp1;
    }

    public String getBeerClubHelp1() {
        return this.beerClubHelp1;
    }

    public void setBeerClubMember(String beerClubMember) {
        this.beerClubMember = beerClubMember;
    }

    public String getBeerClubMember() {
        return this.beerClubMember;
    }

    public void setBeerClubStateList(String beerClubStateList) {
        this.beerClubStateList = beerClubStateList;
    }

    public String getBeerClubStateList() {
        return this.beerClubStateList;
    }

    public void setBeerClubHelp2(String beerClubHelp2) {
        this.beerClubHelp2 = beerClubHelp2;
    }

    public String getBeerClubHelp2() {
        return this.beerClubHelp2;
    }

    public void setBeerClubCancelReason(String beerClubCancelReason) {
        this.beerClubCancelReason = beerClubCancelReason;
    }

    public String getBeerClubCancelReason() {
        return this.beerClubCancelReason;
    }

    public void setBeerClubPickupBy(String beerClubPickupBy) {
        this.beerClubPickupBy = beerClubPickupBy;
    }

    public String getBeerClubPickupBy() {
        return this.beerClubPickupBy;
    }

    public void setBeerClubPaymentOption(String beerClubPaymentOption) {
        this.beerClubPaymentOption = beerClubPaymentOption;
    }

    public String getBeerClubPaymentOption() {
        return this.beerClubPaymentOption;
    }

    public void setBeerClubText(String beerClubText) {
        this.beerClubText = beerClubText;
    }

    public String getBeerClubText() {
        return this.beerClubText;
    }

    public void setBeerClubText2(String beerClubText2) {
        this.beerClubText2 = beerClubText2;
    }

    public String getBeerClubText2() {
        return this.beerClubText2;
    }

    public void setBeerClubCycleId(String beerClubCycleId) {
        this.beerClubCycleId = beerClubCycleId;
    }

    public String getBeerClubCycleId() {
        return this.beerClubCycleId;
    }

    public void setBeerClubPickupTime(String beerClubPickupTime) {
        this.beerClubPickupTime = beerClubPickupTime;
    }

    public String getBeerClubPickupTime() {
        return this.beerClubPickupTime;
    }

    public void setBeerClubNextChargeOn(String beerClubNextChargeOn) {
        this.beerClubNextChargeOn = beerClubNextChargeOn;
    }

    public String getBeerClubNextChargeOn() {
        return this.beerClubNextChargeOn;
    }

    public void setBeerClubPickupLocation(String beerClubPickupLocation) {
        this.beerClubPickupLocation = beerClubPickupLocation;
    }

    public String getBeerClubPickupLocation() {
        return this.beerClubPickupLocation;
    }

    /**
     * The same casing split as the other ET accessors: the method says ETHeader while the field is
     * eTHeader.
     */
    public void setETHeader(String eTHeader) {
        this.eTHeader = eTHeader;
    }

    public String getETHeader() {
        return this.eTHeader;
    }

    public void setETImageURL(String eTImageURL) {
        this.eTImageURL = eTImageURL;
    }

    public String getETImageURL() {
        return this.eTImageURL;
    }

    /**
     * The accessor follows the key QSQRGeoFence; the field name begins with a lowercase q.
     */
    public void setQSQRGeoFence(String qSQRGeoFence) {
        this.qSQRGeoFence = qSQRGeoFence;
    }

    public String getQSQRGeoFence() {
        return this.qSQRGeoFence;
    }

    public void setBeerClubAnnualCharge(String beerClubAnnualCharge) {
        this.beerClubAnnualCharge = beerClubAnnualCharge;
    }

    public String getBeerClubAnnualCharge() {
        return this.beerClubAnnualCharge;
    }

    public void setETImageLinkURL(String eTImageLinkURL) {
        this.eTImageLinkURL = eTImageLinkURL;
    }

    public String getETImageLinkURL() {
        return this.eTImageLinkURL;
    }

    public void setBeerClubCycleCharge(String beerClubCycleCharge) {
        this.beerClubCycleCharge = beerClubCycleCharge;
    }

    public String getBeerClubCycleCharge() {
        return this.beerClubCycleCharge;
    }

    public void setETAnimation(String eTAnimation) {
        this.eTAnimation = eTAnimation;
    }

    public String getETAnimation() {
        return this.eTAnimation;
    }

    public void setPromoBanner(String promoBanner) {
        this.promoBanner = promoBanner;
    }

    public String getPromoBanner() {
        return this.promoBanner;
    }

    public void setUnreadNotificationCount(String unreadNotificationCount) {
        this.unreadNotificationCount = unreadNotificationCount;
    }

    public String getUnreadNotificationCount() {
        return this.unreadNotificationCount;
    }

    public void setContinueAsGuestText(String continueAsGuestText) {
        this.continueAsGuestText = continueAsGuestText;
    }

    public String getContinueAsGuestText() {
        return this.continueAsGuestText;
    }

    public void setDineInTableNumber(String dineInTableNumber) {
        this.dineInTableNumber = dineInTableNumber;
    }

    public String getDineInTableNumber() {
        return this.dineInTableNumber;
    }

    /**
     * HashCodeBuilder starts its running total at 17. For each append, in this order, it
     * multiplies the total by 37 and adds the String's hashCode, or 0 for null. Example: if only
     * beerClubHelp2 is "a" (hash 97), the first step gives 17*37+97 = 726, and each later null
     * append multiplies by 37. With every field null the result is 17 times 37 to the 38th power,
     * wrapped to int. Reordering or adding appends changes every hash.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(this.beerClubHelp2);
        builder.append(this.beerClubCycleId);
        builder.append(this.beerClubHelp1);
        builder.append(this.eTAnimation);
        builder.append(this.openCheck);
        builder.append(this.eTHeader);
        builder.append(this.eTImageURL);
        builder.append(this.badgeList);
        builder.append(this.beerClubStateList);
        builder.append(this.beerClubNextChargeOn);
        builder.append(this.beerClubPickupBy);
        builder.append(this.beerClubMember);
        builder.append(this.beerClubPaymentOption);
        builder.append(this.tilesList);
        builder.append(this.qSQRGeoFence);
        builder.append(this.sCItemCount);
        builder.append(this.groupOrderList);
        builder.append(this.promoBanner);
        builder.append(this.unreadNotificationCount);
        builder.append(this.beerClubAnnualCharge);
        builder.append(this.dineInSiteId);
        builder.append(this.beerClubText);
        builder.append(this.continueAsGuestText);
        builder.append(this.beerClubText2);
        builder.append(this.funFacts);
        builder.append(this.gOItemCount);
        builder.append(this.eTImageLinkURL);
        builder.append(this.orderList);
        builder.append(this.beerClubCycleCharge);
        builder.append(this.beerClubExpiresOn);
        builder.append(this.beerClubPickupLocation);
        builder.append(this.beerClubCancelReason);
        builder.append(this.beerClubPickupTime);
        builder.append(this.newLoyaltyRewardsText);
        builder.append(this.appRating);
        builder.append(this.dineInTableNumber);
        builder.append(this.loyaltyPoints);
        builder.append(this.loyaltyRewardCount);
        return builder.toHashCode();
    }

    /**
     * Defers to Object.equals, so two instances are equal only when they are the same object,
     * whatever their field values.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * ToStringBuilder in its default style prints the class name and identity hash, then bracketed
     * name=value pairs in the alphabetical order appended here. Nulls print as <null>, and
     * loyaltyPoints, loyaltyRewardCount and usedStrSiteIdValue are not listed.
     */
    @Override
    public String toString() {
        ToStringBuilder helper = new ToStringBuilder(this);
        helper.append("appRating", this.appRating);
        helper.append("badgeList", this.badgeList);
        helper.append("beerClubAnnualCharge", this.beerClubAnnualCharge);
        helper.append("beerClubCancelReason", this.beerClubCancelReason);
        helper.append("beerClubCycleCharge", this.beerClubCycleCharge);
        helper.append("beerClubCycleId", this.beerClubCycleId);
        helper.append("beerClubExpiresOn", this.beerClubExpiresOn);
        helper.append("beerClubHelp1", this.beerClubHelp1);
        helper.append("beerClubHelp2", this.beerClubHelp2);
        helper.append("beerClubMember", this.beerClubMember);
        helper.append("beerClubNextChargeOn", this.beerClubNextChargeOn);
        helper.append("beerClubPaymentOption", this.beerClubPaymentOption);
        helper.append("beerClubPickupBy", this.beerClubPickupBy);
        helper.append("beerClubPickupLocation", this.beerClubPickupLocation);
        helper.append("beerClubPickupTime", this.beerClubPickupTime);
        helper.append("beerClubStateList", this.beerClubStateList);
        helper.append("beerClubText", this.beerClubText);
        helper.append("beerClubText2", this.beerClubText2);
        helper.append("continueAsGuestText", this.continueAsGuestText);
        helper.append("dineInSiteId", this.dineInSiteId);
        helper.append("dineInTableNumber", this.dineInTableNumber);
        helper.append("eTAnimation", this.eTAnimation);
        helper.append("eTHeader", this.eTHeader);
        helper.append("eTImageLinkURL", this.eTImageLinkURL);
        helper.append("eTImageURL", this.eTImageURL);
        helper.append("funFacts", this.funFacts);
        helper.append("gOItemCount", this.gOItemCount);
        helper.append("groupOrderList", this.groupOrderList);
        helper.append("newLoyaltyRewardsText", this.newLoyaltyRewardsText);
        helper.append("openCheck", this.openCheck);
        helper.append("orderList", this.orderList);
        helper.append("promoBanner", this.promoBanner);
        helper.append("qSQRGeoFence", this.qSQRGeoFence);
        helper.append("sCItemCount", this.sCItemCount);
        helper.append("tilesList", this.tilesList);
        helper.append("unreadNotificationCount", this.unreadNotificationCount);
        return helper.toString();
    }
}
