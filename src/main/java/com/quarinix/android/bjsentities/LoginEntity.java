/*
 * Flat holder for one user record, which arrives as an element of LoginSuper's Data list. Every
 * field except MembershipList is a String, so counts, balances, dates and flags stay as text and
 * each caller must parse them. No field carries @SerializedName, so Gson matches each JSON key to
 * the exact field name, case included, unless the Gson instance sets a naming policy. Nothing is
 * validated or defaulted: a key missing from the reply, or a setter never called, leaves its field
 * null.
 */
package com.quarinix.android.bjsentities;

import java.util.ArrayList;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field null
 * until Gson or the setters fill it.
 */
public class LoginEntity {
    /**
     * Gson writes these fields directly by reflection rather than through the setters, so renaming
     * a field changes which JSON key fills it, while renaming an accessor does not.
     */
    private String Allergies;
    private String AppRating;
    /**
     * The BC-prefixed fields are kept apart from the like-named unprefixed ones further down, such
     * as BCCCNumber and CCNumber or BCCCZipCode and ZipCode; no code here copies one into the
     * other.
     */
    private String BCAddress1;
    private String BCAddress2;
    private String BCCCCVVNumber;
    private String BCCCExpDate;
    private String BCCCNumber;
    private String BCCCZipCode;
    private String BCCity;
    private String BCEmailOptInBeerClub;
    private String BCEmailOptInMarketing;
    private String BCPaymentOption;
    private String BCPickupLocation;
    private String BCState;
    /**
     * The charge, date, pickup and text values below are plain strings as received; none is turned
     * into a number or date here, so formatting and comparison fall to callers.
     */
    private String BeerClubAnnualCharge;
    private String BeerClubCycleCharge;
    private String BeerClubExpireMessage;
    private String BeerClubExpiresOn;
    private String BeerClubHelp1;
    private String BeerClubHelp2;
    private String BeerClubNextChargeOn;
    private String BeerClubPickupBy;
    /**
     * BeerClubPickupLocation and BCPickupLocation are two independent fields with their own
     * accessors, unlike GOSCItemCount, where two accessor pairs share one field.
     */
    private String BeerClubPickupLocation;
    private String BeerClubPickupTime;
    private String BeerClubText;
    private String BeerClubText2;
    private String BeerDrinker;
    /**
     * BirthDate is kept as text, in whatever format the reply or setter supplied.
     */
    private String BirthDate;
    private String CCCVVNumber;
    private String CCExpDate;
    private String CCMobilePayment;
    private String CCNumber;
    private String CCZipCode;
    /**
     * CheckInId, OrderId and WaitListId each have their own site-id field beside them, and SiteId
     * stands apart again; nothing here keeps these site values in step.
     */
    private String CheckInId;
    private String CheckInSiteId;
    private String CustomerId;
    /**
     * Email is stored without any format check.
     */
    private String Email;
    private String EmailLoyaltyOptIn;
    private String EmailOptIn;
    private String FavoriteBeverage;
    private String FavoriteFood;
    private String FirstName;
    /**
     * GOSCItemCount is the only field reachable through two getter and setter pairs; see
     * getGroupOrderCartEntity and setGroupOrderCartDetails.
     */
    private String GOSCItemCount;
    private String KidsUnder12;
    private String LastName;
    private String LoyaltyId;
    private String LoyaltyTandC;
    private String LoyaltyTier;
    private String MilitaryServiceStatus;
    private String NewLoyaltyProgramFlag;
    private String NewLoyaltyProgramText;
    private String OldPointBalance;
    private String OpenCheck;
    private String OrderId;
    private String OrderList;
    private String OrderSiteId;
    private String OrderType;
    /**
     * Over18, KidsUnder12 and similar answers are held as the received text, so a caller testing
     * them must compare strings rather than read a boolean.
     */
    private String Over18;
    /**
     * Password and SecurityToken are held like every other field: set and returned as given, with
     * no transformation.
     */
    private String Password;
    private String Phone;
    private String PointBalance;
    private String PrefOccasionsToVisitBJs;
    /**
     * SCItemCount is a separate field from GOSCItemCount; the two hold the same value only if a
     * caller sets both.
     */
    private String SCItemCount;
    private String SMSOptIn;
    private String SecurityToken;
    private String SiteId;
    private String SpecialRequest;
    private String UnreadNotificationCount;
    private String WaitListId;
    private String WaitListSiteId;
    private String ZipCode;
    /**
     * The only non-String field. When Gson reads this class, it builds an ArrayList of Membership
     * from the JSON array under this key, and the field stays null when the key is absent.
     */
    private ArrayList<Membership> MembershipList;

    /**
     * @return the membershipList
     */
    public ArrayList<Membership> getMembershipList() {
        // Returns the stored list itself, not a copy, so adding or removing entries through the
        // result changes this entity's list.
        return MembershipList;
    }

    /**
     * The getters below return each field unchanged, null included, so callers must null-check
     * before calling String methods on the result.
     */
    public String getAllergies() {
        return Allergies;
    }

    public String getAppRating() {
        return AppRating;
    }

    public String getBCAddress1() {
        return BCAddress1;
    }

    public String getBCAddress2() {
        return BCAddress2;
    }

    public String getBCCCCVVNumber() {
        return BCCCCVVNumber;
    }

    public String getBCCCExpDate() {
        return BCCCExpDate;
    }

    public String getBCCCNumber() {
        return BCCCNumber;
    }

    public String getBCCCZipCode() {
        return BCCCZipCode;
    }

    public String getBCCity() {
        return BCCity;
    }

    public String getBCEmailOptInBeerClub() {
        return BCEmailOptInBeerClub;
    }

    public String getBCEmailOptInMarketing() {
        return BCEmailOptInMarketing;
    }

    public String getBCPaymentOption() {
        return BCPaymentOption;
    }

    public String getBCPickupLocation() {
        return BCPickupLocation;
    }

    public String getBCState() {
        return BCState;
    }

    public String getBeerClubAnnualCharge() {
        return BeerClubAnnualCharge;
    }

    public String getBeerClubCycleCharge() {
        return BeerClubCycleCharge;
    }

    public String getBeerClubExpireMessage() {
        return BeerClubExpireMessage;
    }

    public String getBeerClubExpiresOn() {
        return BeerClubExpiresOn;
    }

    public String getBeerClubHelp1() {
        return BeerClubHelp1;
    }

    public String getBeerClubHelp2() {
        return BeerClubHelp2;
    }

    public String getBeerClubNextChargeOn() {
        return BeerClubNextChargeOn;
    }

    public String getBeerClubPickupBy() {
        return BeerClubPickupBy;
    }

    public String getBeerClubPickupLocation() {
        return BeerClubPickupLocation;
    }

    public String getBeerClubPickupTime() {
        return BeerClubPickupTime;
    }

    public String getBeerClubText() {
        return BeerClubText;
    }

    public String getBeerClubText2() {
        return BeerClubText2;
    }

    public String getBeerDrinker() {
        return BeerDrinker;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public String getCCCVVNumber() {
        return CCCVVNumber;
    }

    public String getCCExpDate() {
        return CCExpDate;
    }

    public String getCCMobilePayment() {
        return CCMobilePayment;
    }

    public String getCCNumber() {
        return CCNumber;
    }

    public String getCCZipCode() {
        return CCZipCode;
    }

    public String getCheckInId() {
        return CheckInId;
    }

    public String getCheckInSiteId() {
        return CheckInSiteId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public String getEmail() {
        return Email;
    }

    public String getEmailLoyaltyOptIn() {
        return EmailLoyaltyOptIn;
    }

    public String getEmailOptIn() {
        return EmailOptIn;
    }

    public String getFavoriteBeverage() {
        return FavoriteBeverage;
    }

    public String getFavoriteFood() {
        return FavoriteFood;
    }

    public String getFirstName() {
        return FirstName;
    }

    /**
     * Reads the same field as getGroupOrderCartEntity; either getter returns the latest value set
     * through setGOSCItemCount or setGroupOrderCartDetails.
     */
    public String getGOSCItemCount() {
        return GOSCItemCount;
    }

    /**
     * @return GO Shopping Cart Item Count
     */
    public String getGroupOrderCartEntity() {
        // Despite its name, it returns the GOSCItemCount string, not a cart object; for example,
        // after setGOSCItemCount("3") it returns "3".
        return GOSCItemCount;
    }

    public String getKidsUnder12() {
        return KidsUnder12;
    }

    public String getLastName() {
        return LastName;
    }

    public String getLoyaltyId() {
        return LoyaltyId;
    }

    public String getLoyaltyTandC() {
        return LoyaltyTandC;
    }

    public String getLoyaltyTier() {
        return LoyaltyTier;
    }

    public String getMilitaryServiceStatus() {
        return MilitaryServiceStatus;
    }

    public String getNewLoyaltyProgramFlag() {
        return NewLoyaltyProgramFlag;
    }

    public String getNewLoyaltyProgramText() {
        return NewLoyaltyProgramText;
    }

    public String getOldPointBalance() {
        return OldPointBalance;
    }

    public String getOpenCheck() {
        return OpenCheck;
    }

    public String getOrderId() {
        return OrderId;
    }

    /**
     * Returns a single String, not a collection.
     */
    public String getOrderList() {
        return OrderList;
    }

    public String getOrderSiteId() {
        return OrderSiteId;
    }

    public String getOrderType() {
        return OrderType;
    }

    public String getOver18() {
        return Over18;
    }

    public String getPassword() {
        return Password;
    }

    public String getPhone() {
        return Phone;
    }

    /**
     * Returns the text as received; for example, a reply holding 1250 yields the string "1250",
     * which must be parsed before any arithmetic.
     */
    public String getPointBalance() {
        return PointBalance;
    }

    public String getPrefOccasionsToVisitBJs() {
        return PrefOccasionsToVisitBJs;
    }

    public String getSCItemCount() {
        return SCItemCount;
    }

    public String getSMSOptIn() {
        return SMSOptIn;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public String getSiteId() {
        return SiteId;
    }

    public String getSpecialRequest() {
        return SpecialRequest;
    }

    /**
     * Returns the count as text; a caller that needs a number must parse it and handle null when
     * the value was never supplied.
     */
    public String getUnreadNotificationCount() {
        return UnreadNotificationCount;
    }

    public String getWaitListId() {
        return WaitListId;
    }

    public String getWaitListSiteId() {
        return WaitListSiteId;
    }

    public String getZipCode() {
        return ZipCode;
    }

    /**
     * Each setter below stores its argument as is, null and empty strings included, and overwrites
     * the previous value with no check.
     */
    public void setAllergies(String allergies) {
        Allergies = allergies;
    }

    public void setAppRating(String appRating) {
        AppRating = appRating;
    }

    public void setBCAddress1(String bCAddress1) {
        BCAddress1 = bCAddress1;
    }

    public void setBCAddress2(String bCAddress2) {
        BCAddress2 = bCAddress2;
    }

    public void setBCCCCVVNumber(String bCCCCVVNumber) {
        BCCCCVVNumber = bCCCCVVNumber;
    }

    public void setBCCCExpDate(String bCCCExpDate) {
        BCCCExpDate = bCCCExpDate;
    }

    public void setBCCCNumber(String bCCCNumber) {
        BCCCNumber = bCCCNumber;
    }

    public void setBCCCZipCode(String bCCCZipCode) {
        BCCCZipCode = bCCCZipCode;
    }

    public void setBCCity(String bCCity) {
        BCCity = bCCity;
    }

    /**
     * Opt-in setters such as this one accept any String; nothing limits the value to a fixed set.
     */
    public void setBCEmailOptInBeerClub(String bCEmailOptInBeerClub) {
        BCEmailOptInBeerClub = bCEmailOptInBeerClub;
    }

    public void setBCEmailOptInMarketing(String bCEmailOptInMarketing) {
        BCEmailOptInMarketing = bCEmailOptInMarketing;
    }

    public void setBCPaymentOption(String bCPaymentOption) {
        BCPaymentOption = bCPaymentOption;
    }

    public void setBCPickupLocation(String bCPickupLocation) {
        BCPickupLocation = bCPickupLocation;
    }

    public void setBCState(String bCState) {
        BCState = bCState;
    }

    public void setBeerClubAnnualCharge(String beerClubAnnualCharge) {
        BeerClubAnnualCharge = beerClubAnnualCharge;
    }

    public void setBeerClubCycleCharge(String beerClubCycleCharge) {
        BeerClubCycleCharge = beerClubCycleCharge;
    }

    public void setBeerClubExpireMessage(String beerClubExpireMessage) {
        BeerClubExpireMessage = beerClubExpireMessage;
    }

    public void setBeerClubExpiresOn(String beerClubExpiresOn) {
        BeerClubExpiresOn = beerClubExpiresOn;
    }

    public void setBeerClubHelp1(String beerClubHelp1) {
        BeerClubHelp1 = beerClubHelp1;
    }

    public void setBeerClubHelp2(String beerClubHelp2) {
        BeerClubHelp2 = beerClubHelp2;
    }

    public void setBeerClubNextChargeOn(String beerClubNextChargeOn) {
        BeerClubNextChargeOn = beerClubNextChargeOn;
    }

    public void setBeerClubPickupBy(String beerClubPickupBy) {
        BeerClubPickupBy = beerClubPickupBy;
    }

    public void setBeerClubPickupLocation(String beerClubPickupLocation) {
        BeerClubPickupLocation = beerClubPickupLocation;
    }

    public void setBeerClubPickupTime(String beerClubPickupTime) {
        BeerClubPickupTime = beerClubPickupTime;
    }

    public void setBeerClubText(String beerClubText) {
        BeerClubText = beerClubText;
    }

    public void setBeerClubText2(String beerClubText2) {
        BeerClubText2 = beerClubText2;
    }

    public void setBeerDrinker(String beerDrinker) {
        BeerDrinker = beerDrinker;
    }

    /**
     * No date parsing happens, so any string is accepted and stored unchanged.
     */
    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public void setCCCVVNumber(String cCCVVNumber) {
        CCCVVNumber = cCCVVNumber;
    }

    public void setCCExpDate(String cCExpDate) {
        CCExpDate = cCExpDate;
    }

    public void setCCMobilePayment(String cCMobilePayment) {
        CCMobilePayment = cCMobilePayment;
    }

    public void setCCNumber(String cCNumber) {
        CCNumber = cCNumber;
    }

    public void setCCZipCode(String cCZipCode) {
        CCZipCode = cCZipCode;
    }

    public void setCheckInId(String checkInId) {
        CheckInId = checkInId;
    }

    public void setCheckInSiteId(String checkInSiteId) {
        CheckInSiteId = checkInSiteId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setEmailLoyaltyOptIn(String emailLoyaltyOptIn) {
        EmailLoyaltyOptIn = emailLoyaltyOptIn;
    }

    public void setEmailOptIn(String emailOptIn) {
        EmailOptIn = emailOptIn;
    }

    public void setFavoriteBeverage(String favoriteBeverage) {
        FavoriteBeverage = favoriteBeverage;
    }

    public void setFavoriteFood(String favoriteFood) {
        FavoriteFood = favoriteFood;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    /**
     * Writes the same field as setGroupOrderCartDetails, so the last call of either one wins.
     */
    public void setGOSCItemCount(String gOSCItemCount) {
        GOSCItemCount = gOSCItemCount;
    }

    /**
     * Sets the Group Order shopping cart item count
     *
     * @param gOSCItemCount the item count
     */
    public void setGroupOrderCartDetails(String gOSCItemCount) {
        // Shares its target with setGOSCItemCount; calling this with "5" and then setGOSCItemCount
        // with "2" leaves both getters returning "2".
        GOSCItemCount = gOSCItemCount;
    }

    public void setKidsUnder12(String kidsUnder12) {
        KidsUnder12 = kidsUnder12;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setLoyaltyId(String loyaltyId) {
        LoyaltyId = loyaltyId;
    }

    public void setLoyaltyTandC(String loyaltyTandC) {
        LoyaltyTandC = loyaltyTandC;
    }

    public void setLoyaltyTier(String loyaltyTier) {
        LoyaltyTier = loyaltyTier;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getMembershipList.
     */
    public void setMembershipList(ArrayList<Membership> membershipList) {
        this.MembershipList = membershipList;
    }

    public void setMilitaryServiceStatus(String militaryServiceStatus) {
        MilitaryServiceStatus = militaryServiceStatus;
    }

    public void setNewLoyaltyProgramFlag(String newLoyaltyProgramFlag) {
        NewLoyaltyProgramFlag = newLoyaltyProgramFlag;
    }

    public void setNewLoyaltyProgramText(String newLoyaltyProgramText) {
        NewLoyaltyProgramText = newLoyaltyProgramText;
    }

    public void setOldPointBalance(String oldPointBalance) {
        OldPointBalance = oldPointBalance;
    }

    public void setOpenCheck(String openCheck) {
        OpenCheck = openCheck;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    /**
     * Replaces the whole OrderList string; there is no append operation.
     */
    public void setOrderList(String orderList) {
        OrderList = orderList;
    }

    public void setOrderSiteId(String orderSiteId) {
        OrderSiteId = orderSiteId;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public void setOver18(String over18) {
        Over18 = over18;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    /**
     * PointBalance and OldPointBalance are set independently; neither setter adjusts the other.
     */
    public void setPointBalance(String pointBalance) {
        PointBalance = pointBalance;
    }

    public void setPrefOccasionsToVisitBJs(String prefOccasionsToVisitBJs) {
        PrefOccasionsToVisitBJs = prefOccasionsToVisitBJs;
    }

    public void setSCItemCount(String sCItemCount) {
        SCItemCount = sCItemCount;
    }

    public void setSMSOptIn(String sMSOptIn) {
        SMSOptIn = sMSOptIn;
    }

    /**
     * Overwrites the token text; this class tracks no expiry or refresh.
     */
    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public void setSpecialRequest(String specialRequest) {
        SpecialRequest = specialRequest;
    }

    /**
     * Stores s as the unread count text; passing null returns the field to its unset state.
     */
    public void setUnreadNotificationCount(String s) {
        UnreadNotificationCount = s;
    }

    public void setWaitListId(String waitListId) {
        WaitListId = waitListId;
    }

    public void setWaitListSiteId(String waitListSiteId) {
        WaitListSiteId = waitListSiteId;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }
}
