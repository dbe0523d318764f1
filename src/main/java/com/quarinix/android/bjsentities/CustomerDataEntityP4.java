package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

/**
 * Per-customer values, all held as String, including counts, points, charges, dates and lists.
 * Nothing here parses, validates or defaults them, so a missing value stays null.
 */
public class CustomerDataEntityP4 {

    /**
     * The only field without the annotation. Neither hashCode nor toString reads it, so it never
     * affects the hash or the log text.
     */
    private String usedStrSiteIdValue;
    /**
     * Item counts are text. Callers that need numbers must parse them and handle null or
     * non-numeric values; the same applies to the GO item count and the unread notification count.
     */
    @SerializedName("SCItemCount")
    private String sCItemCount;
    @SerializedName("DineInSiteId")
    private String dineInSiteId;
    /**
     * Points and the reward count are text as well, and toString leaves both of them out.
     */
    @SerializedName("LoyaltyPoints")
    private String loyaltyPoints;
    @SerializedName("OpenCheck")
    private String openCheck;
    @SerializedName("LoyaltyRewardCount")
    private String loyaltyRewardCount;
    @SerializedName("GOItemCount")
    private String gOItemCount;
    @SerializedName("AppRating")
    private String appRating;

    @SerializedName("FunFacts")
    private String funFacts;

    @SerializedName("NewLoyaltyRewardsText")

    private String newLoyaltyRewardsText;
    /**
     * Each list arrives as a single String, not a collection, so splitting or decoding it is up to
     * the caller.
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
     * Dates and times are kept exactly as given. No format is checked here, so any parsing or
     * comparison belongs to the caller.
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

    @SerializedName("ETHeader")
    private String eTHeader;

    /**
     * URLs are stored unchecked and may be null or empty.
     */
    @SerializedName("ETImageURL")
    private String eTImageURL;

    @SerializedName("QSQRGeoFence")
    private String qSQRGeoFence;

    /**
     * Charges are text, not numbers. Any arithmetic needs a parse first, and a null or malformed
     * value must be handled there.
     */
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

    @SerializedName("UnreadNotificationCount")
    private String unreadNotificationCount;

    @SerializedName("ContinueAsGuestText")
    private String continueAsGuestText;

    @SerializedName("DineInTableNumber")
    private String dineInTableNumber;

    /**
     * Plain accessor pair for the one unannotated field; hashCode and toString do not read it.
     */
    public void setUsedStrSiteIdValue(String usedStrSiteIdValue) {
        this.usedStrSiteIdValue = usedStrSiteIdValue;
    }

    public String getUsedStrSiteIdValue() {
        return this.usedStrSiteIdValue;
    }

    /**
     * Stores the text as given, null included; every setter in this class does the same.
     */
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
     * Reads every field except usedStrSiteIdValue. A field added to the class changes the hash
     * only once it is also passed here.
     */
    @Override
    public int hashCode() {
        b8.a_2 builder = new b8.a_2();
        builder.a(this.beerClubHelp2);
        builder.a(this.beerClubCycleId);
        builder.a(this.beerClubHelp1);
        builder.a(this.eTAnimation);
        builder.a(this.openCheck);
        builder.a(this.eTHeader);
        builder.a(this.eTImageURL);
        builder.a(this.badgeList);
        builder.a(this.beerClubStateList);
        builder.a(this.beerClubNextChargeOn);
        builder.a(this.beerClubPickupBy);
        builder.a(this.beerClubMember);
        builder.a(this.beerClubPaymentOption);
        builder.a(this.tilesList);
        builder.a(this.qSQRGeoFence);
        builder.a(this.sCItemCount);
        builder.a(this.groupOrderList);
        builder.a(this.promoBanner);
        builder.a(this.unreadNotificationCount);
        builder.a(this.beerClubAnnualCharge);
        builder.a(this.dineInSiteId);
        builder.a(this.beerClubText);
        builder.a(this.continueAsGuestText);
        builder.a(this.beerClubText2);
        builder.a(this.funFacts);
        builder.a(this.gOItemCount);
        builder.a(this.eTImageLinkURL);
        builder.a(this.orderList);
        builder.a(this.beerClubCycleCharge);
        builder.a(this.beerClubExpiresOn);
        builder.a(this.beerClubPickupLocation);
        builder.a(this.beerClubCancelReason);
        builder.a(this.beerClubPickupTime);
        builder.a(this.newLoyaltyRewardsText);
        builder.a(this.appRating);
        builder.a(this.dineInTableNumber);
        builder.a(this.loyaltyPoints);
        builder.a(this.loyaltyRewardCount);
        return builder.b;
    }

    /**
     * Object identity from the superclass: two instances are equal only when they are the same
     * object, however alike their fields are. That keeps the field-based hashCode within the
     * contract, since an object equal to this one is this one and has the same fields.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Fields are listed alphabetically. loyaltyPoints, loyaltyRewardCount and usedStrSiteIdValue
     * are not passed, so they never appear in the output, and a new field shows up only once it is
     * added here.
     */
    @Override
    public String toString() {
        b8.b_2 helper = new b8.b_2(this);
        helper.a(this.appRating, "appRating");
        helper.a(this.badgeList, "badgeList");
        helper.a(this.beerClubAnnualCharge, "beerClubAnnualCharge");
        helper.a(this.beerClubCancelReason, "beerClubCancelReason");
        helper.a(this.beerClubCycleCharge, "beerClubCycleCharge");
        helper.a(this.beerClubCycleId, "beerClubCycleId");
        helper.a(this.beerClubExpiresOn, "beerClubExpiresOn");
        helper.a(this.beerClubHelp1, "beerClubHelp1");
        helper.a(this.beerClubHelp2, "beerClubHelp2");
        helper.a(this.beerClubMember, "beerClubMember");
        helper.a(this.beerClubNextChargeOn, "beerClubNextChargeOn");
        helper.a(this.beerClubPaymentOption, "beerClubPaymentOption");
        helper.a(this.beerClubPickupBy, "beerClubPickupBy");
        helper.a(this.beerClubPickupLocation, "beerClubPickupLocation");
        helper.a(this.beerClubPickupTime, "beerClubPickupTime");
        helper.a(this.beerClubStateList, "beerClubStateList");
        helper.a(this.beerClubText, "beerClubText");
        helper.a(this.beerClubText2, "beerClubText2");
        helper.a(this.continueAsGuestText, "continueAsGuestText");
        helper.a(this.dineInSiteId, "dineInSiteId");
        helper.a(this.dineInTableNumber, "dineInTableNumber");
        helper.a(this.eTAnimation, "eTAnimation");
        helper.a(this.eTHeader, "eTHeader");
        helper.a(this.eTImageLinkURL, "eTImageLinkURL");
        helper.a(this.eTImageURL, "eTImageURL");
        helper.a(this.funFacts, "funFacts");
        helper.a(this.gOItemCount, "gOItemCount");
        helper.a(this.groupOrderList, "groupOrderList");
        helper.a(this.newLoyaltyRewardsText, "newLoyaltyRewardsText");
        helper.a(this.openCheck, "openCheck");
        helper.a(this.orderList, "orderList");
        helper.a(this.promoBanner, "promoBanner");
        helper.a(this.qSQRGeoFence, "qSQRGeoFence");
        helper.a(this.sCItemCount, "sCItemCount");
        helper.a(this.tilesList, "tilesList");
        helper.a(this.unreadNotificationCount, "unreadNotificationCount");
        return helper.toString();
    }
}
