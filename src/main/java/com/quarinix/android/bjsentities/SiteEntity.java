/*
 * Holds one site's details, nearly all as strings: location, per-day hours, taxes, service flags,
 * event text, delivery and takeout settings, and beer-club prices. Instances are created empty and
 * filled either by Gson, which writes the fields directly, or by the setters. They are then passed
 * between Android components as a Parcelable, where SiteEntity(Parcel) must read values in exactly
 * the order writeToParcel wrote them. The double miles is the only number and alone drives the
 * natural ordering. equals and hashCode cover almost every field and must change together.
 */
package com.quarinix.android.bjsentities;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Silences the lint ParcelCreator check, which expects a CREATOR field on a Parcelable; the
 * CREATOR here is built by a separate ParcelableCreator class instead of an inline anonymous
 * Creator.
 */
@SuppressLint("ParcelCreator")
public class SiteEntity implements Comparable<SiteEntity>, Parcelable {
    /**
     * Distance as display text. Nothing in this class derives it from miles, so callers must keep
     * the two in step. Its getter is private, so outside code can set it but sees it only through
     * toString, equality and the parcel.
     */
    private String mileFormat;
    /**
     * Distance as a number, used by compareTo for ordering. In this class it is set only through
     * setMiles or the parcel, and it defaults to 0.0, so an unset site sorts ahead of any site
     * with a positive distance.
     */
    private double miles;
    /**
     * Like most fields below, this holds text even where the value is a time, number or yes/no
     * flag; parsing is left to callers, and any field stays null when Gson finds no matching key.
     */
    private String WaitTime;
    private String times;
    private String StateFullName;
    private String City;
    /**
     * Both coordinates are kept as text and must be parsed before any distance math; note that the
     * parcel writes Longitude before Latitude, the reverse of this declaration order.
     */
    private String Latitude;
    private String Longitude;
    private String Address;
    private String State;
    private String ZipCode;
    private String Fax;
    private String Phone;
    /**
     * Not treated as a sole key: equals compares it alongside every other field, so two objects
     * with the same SiteId but different miles are unequal.
     */
    private String SiteId;
    private String SiteName;
    /**
     * Publicly settable but readable only inside the class through a private getter, which equals
     * and hashCode use.
     */
    private String SalesTax;
    private String TestLocation;
    private String OpenCloseGroups;
    private String CurbsideAvailable;
    /**
     * Part of equals, hashCode and toString, but not written to or read from the parcel, so a copy
     * rebuilt from a Parcel has it null.
     */
    private String QSByTableAvailable;
    private String CurbsideCheckInAvailable;
    private String DineInAvailable;
    private String PickupAvailable;
    /**
     * Also has only a private getter; toString prints it under the label modifedday rather than
     * its field name.
     */
    private String modifiedDay;

    /**
     * Each weekday has a Time, an Open and a Close value, all set independently; nothing here
     * checks that they agree with each other or with OpenCloseGroups.
     */
    private String MondayTime;
    private String MondayOpen;
    private String MondayClose;

    private String TuesdayTime;
    private String TuesdayOpen;
    private String TuesdayClose;

    private String WednesdayTime;
    private String WednesdayOpen;
    private String WednesdayClose;

    private String ThursdayTime;
    private String ThursdayOpen;
    private String ThursdayClose;

    private String FridayTime;
    private String FridayOpen;
    private String FridayClose;

    private String SaturdayTime;
    private String SaturdayOpen;
    private String SaturdayClose;

    private String SundayTime;
    private String SundayOpen;
    private String SundayClose;

    /**
     * Stored as given; no conversion of the day hours into this zone happens in this class.
     */
    private String TimeZone;
    private String FoodTax;
    private String BeerTax;
    private String AlcoholTax;
    private String DineInGuestLimit;
    private String WaitListGuestLimit;
    private String GODineInGuestLimit;
    private String EventButtonColor;
    private String EventButtonTitle;

    private String EventDesc;
    private String EventTitle;

    /**
     * Reached through two getter and setter pairs, the ...1 pair and the Popup pair, which share
     * this one field, so a write through either is seen by both.
     */
    private String CheckInPopUpAvailable;
    private String CheckInButtonAvailable;
    private String FindWaitListEntryAvailable;
    private String LetsEatAvailable;
    private String TableNumberMobilePayAvailable;
    private String TableNumberLoyaltyAvailable;
    /**
     * Kept as text; callers must parse it before using it as a distance.
     */
    private String GeoFencingRadius;
    private String DeliveryAvailable;
    private String DeliveryStartTime;
    private String DeliveryEndTime;
    private String CurbsideStartTime;
    private String CurbsideEndTime;
    private String DateOpened;
    private String DineTimeLive;
    /**
     * The delivery totals, charge, charge type and fee take part in equals, hashCode and toString,
     * but are not in the parcel stream, so they come back null after a parcel round trip.
     */
    private String DeliveryMinOrderTotal;
    private String DeliveryMaxOrderTotal;
    private String DeliveryCharge;
    private String DeliveryChargeType;
    private String DeliveryForceAdvPay;
    private String DeliveryStatusSMS;
    private String DeliveryFee;

    /**
     * Each annotated field is mapped by Gson to the capitalized JSON key named here, while the
     * Java field keeps a lowercase name. The unannotated fields above use their own names as keys
     * under Gson's default naming policy.
     */
    @SerializedName("OrderTimeInterval")
    private String orderTimeInterval;
    @SerializedName("UserOrderTime")
    private String userOrderTime;
    @SerializedName("OrderPrepTime")
    private String orderPrepTime;
    @SerializedName("TakeoutStatusSMS")
    private String takeoutStatusSMS;

    /**
     * Beer-club availability is carried by the parcel and counted by equals, hashCode and
     * toString.
     */
    @SerializedName("BeerClubAvailable")
    private String beerClubAvailable;

    /**
     * The six beer-club charge and tax fields are filled only by Gson or their setters. They are
     * not in the parcel, equals, hashCode or toString, so two sites that differ only here compare
     * equal and hash alike.
     */
    @SerializedName("BeerClubAnnualCharge")
    private String beerClubAnnualCharge;
    @SerializedName("BeerClubAnnualTax")
    private String beerClubAnnualTax;
    @SerializedName("BeerClubBimonthlyCharge")
    private String beerClubBimonthlyCharge;
    @SerializedName("BeerClubBimonthlyTax")
    private String beerClubBimonthlyTax;
    @SerializedName("BeerClubSixMonthCharge")
    private String beerClubSixMonthCharge;
    @SerializedName("BeerClubSixMonthTax")
    private String beerClubSixMonthTax;

    /**
     * Returns the raw availability text as received; no yes/no parsing happens here.
     */
    public String getBeerClubAvailable() {
        return beerClubAvailable;
    }

    public void setBeerClubAvailable(String beerClubAvailable) {
        this.beerClubAvailable = beerClubAvailable;
    }
    public String getBeerClubAnnualCharge() {
        return beerClubAnnualCharge;
    }

    public void setBeerClubAnnualCharge(String beerClubAnnualCharge) {
        this.beerClubAnnualCharge = beerClubAnnualCharge;
    }
    public String getBeerClubAnnualTax() {
        return beerClubAnnualTax;
    }

    public void setBeerClubAnnualTax(String beerClubAnnualTax) {
       this.beerClubAnnualTax = beerClubAnnualTax;
    }

    /**
     * Price text is returned unparsed; callers must parse it as money themselves, and it may be
     * null when the key was absent.
     */
    public String getBeerClubBimonthlyCharge() {
        return beerClubBimonthlyCharge;
    }

    public void setBeerClubBimonthlyCharge(String beerClubBimonthlyCharge) {
         this.beerClubBimonthlyCharge = beerClubBimonthlyCharge;
    }

    public String getBeerClubBimonthlyTax() {
        return beerClubBimonthlyTax;
    }

    public void setBeerClubBimonthlyTax(String beerClubBimonthlyTax) {
       this.beerClubBimonthlyTax = beerClubBimonthlyTax;
    }

    public String getBeerClubSixMonthCharge() {
        return beerClubSixMonthCharge;
    }

    public void setBeerClubSixMonthCharge(String beerClubSixMonthCharge) {
        this.beerClubSixMonthCharge = beerClubSixMonthCharge;
    }

    public String getBeerClubSixMonthTax() {
        return beerClubSixMonthTax;
    }

    public void setBeerClubSixMonthTax(String beerClubSixMonthTax) {
         this.beerClubSixMonthTax = beerClubSixMonthTax;
    }

    /**
     * Carried through the parcel, unlike the order timing fields that follow.
     */
    public String getTakeoutStatusSMS() {
        return takeoutStatusSMS;
    }

    public void setTakeoutStatusSMS(String takeoutStatusSMS) {
        this.takeoutStatusSMS = takeoutStatusSMS;
    }

    /**
     * Returns the raw OrderTimeInterval text; no unit is attached or checked here, and the value
     * is lost across a parcel round trip.
     */
    public String getOrderTimeInterval() {
        return orderTimeInterval;
    }

    public void setOrderTimeInterval(String orderTimeInterval) {
        this.orderTimeInterval = orderTimeInterval;
    }

    /**
     * Returned as stored; the fee is not combined with DeliveryCharge or DeliveryChargeType
     * anywhere in this class.
     */
    public String getDeliveryFee() {
        return DeliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        DeliveryFee = deliveryFee;
    }

    public String getDeliveryStatusSMS() {
        return DeliveryStatusSMS;
    }

    public void setDeliveryStatusSMS(String deliveryStatusSMS) {
        DeliveryStatusSMS = deliveryStatusSMS;
    }

    public String getDeliveryChargeType() {
        return DeliveryChargeType;
    }

    public void setDeliveryChargeType(String deliveryChargeType) {
        DeliveryChargeType = deliveryChargeType;
    }

    /**
     * Part of the parcel stream, written just after DineTimeLive.
     */
    public String getDeliveryForceAdvPay() {
        return DeliveryForceAdvPay;
    }

    public void setDeliveryForceAdvPay(String deliveryForceAdvPay) {
        DeliveryForceAdvPay = deliveryForceAdvPay;
    }

    public String getDeliveryMinOrderTotal() {
        return DeliveryMinOrderTotal;
    }

    public void setDeliveryMinOrderTotal(String deliveryMinOrderTotal) {
        DeliveryMinOrderTotal = deliveryMinOrderTotal;
    }

    public String getDeliveryMaxOrderTotal() {
        return DeliveryMaxOrderTotal;
    }

    public void setDeliveryMaxOrderTotal(String deliveryMaxOrderTotal) {
        DeliveryMaxOrderTotal = deliveryMaxOrderTotal;
    }

    public String getDeliveryCharge() {
        return DeliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        DeliveryCharge = deliveryCharge;
    }

    public String getDineTimeLive() {
        return DineTimeLive;
    }

    public void setDineTimeLive(String dineTimeLive) {
        this.DineTimeLive = dineTimeLive;
    }

    /**
     * Reads the same field as getCheckInPopupAvailable; equals and hashCode call the other name,
     * so either works for reading.
     */
    public String getCheckInPopUpAvailable1() {
        return CheckInPopUpAvailable;
    }

    /**
     * Writes the shared CheckInPopUpAvailable field, replacing anything set through
     * setCheckInPopupAvailable.
     */
    public void setCheckInPopUpAvailable1(String checkInPopUpAvailable) {
        CheckInPopUpAvailable = checkInPopUpAvailable;
    }

    public String getDeliveryAvailable() {
        return DeliveryAvailable;
    }

    public void setDeliveryAvailable(String deliveryAvailable) {
        DeliveryAvailable = deliveryAvailable;
    }

    /**
     * Start and end times are separate strings; nothing here checks that the start comes before
     * the end.
     */
    public String getDeliveryStartTime() {
        return DeliveryStartTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        DeliveryStartTime = deliveryStartTime;
    }

    public String getDeliveryEndTime() {
        return DeliveryEndTime;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        DeliveryEndTime = deliveryEndTime;
    }

    public String getCurbsideStartTime() {
        return CurbsideStartTime;
    }

    public void setCurbsideStartTime(String curbsideStartTime) {
        CurbsideStartTime = curbsideStartTime;
    }

    public String getCurbsideEndTime() {
        return CurbsideEndTime;
    }

    public void setCurbsideEndTime(String curbsideEndTime) {
        CurbsideEndTime = curbsideEndTime;
    }

    public String getUserOrderTime() {
        return userOrderTime;
    }

    public void setUserOrderTime(String userOrderTime) {
        this.userOrderTime = userOrderTime;
    }

    public String getOrderPrepTime() {
        return orderPrepTime;
    }

    public void setOrderPrepTime(String orderPrepTime) {
        this.orderPrepTime = orderPrepTime;
    }

    public String getLetsEatAvailable() {
        return LetsEatAvailable;
    }

    public void setLetsEatAvailable(String letsEatAvailable) {
        LetsEatAvailable = letsEatAvailable;
    }

    /**
     * Returns the flag text as stored; each of these availability values is compared in equals as
     * text, so different spellings of the same flag make objects unequal.
     */
    public String getFindWaitListEntryAvailable() {
        return FindWaitListEntryAvailable;
    }

    public void setFindWaitListEntryAvailable(String findWaitListEntryAvailable) {
        FindWaitListEntryAvailable = findWaitListEntryAvailable;
    }

    public String getDateOpened() {
        return DateOpened;
    }

    public void setDateOpened(String dateOpened) {
        DateOpened = dateOpened;
    }

    public String getCheckInButtonAvailable() {
        return CheckInButtonAvailable;
    }

    public void setCheckInButtonAvailable(String checkInButtonAvailable) {
        CheckInButtonAvailable = checkInButtonAvailable;
    }

    /**
     * Alias of getCheckInPopUpAvailable1 over the same field; this is the name equals and hashCode
     * call.
     */
    public String getCheckInPopupAvailable() {
        return CheckInPopUpAvailable;
    }

    public void setCheckInPopupAvailable(String checkInPopupAvailable) {
        CheckInPopUpAvailable = checkInPopupAvailable;
    }

    public String getTableNumberMobilePayAvailable() {
        return TableNumberMobilePayAvailable;
    }

    public void setTableNumberMobilePayAvailable(String tableNumberMobilePayAvailable) {
        TableNumberMobilePayAvailable = tableNumberMobilePayAvailable;
    }

    public String getTableNumberLoyaltyAvailable() {
        return TableNumberLoyaltyAvailable;
    }

    public void setTableNumberLoyaltyAvailable(String tableNumberLoyaltyAvailable) {
        TableNumberLoyaltyAvailable = tableNumberLoyaltyAvailable;
    }

    /**
     * Radius as text; it travels through the parcel but is not parsed here.
     */
    public String getGeoFencingRadius() {
        return GeoFencingRadius;
    }

    public void setGeoFencingRadius(String geoFencingRadius) {
        GeoFencingRadius = geoFencingRadius;
    }

    public String getEventButtonTitle() {
        return EventButtonTitle;
    }

    public void setEventButtonTitle(String eventButtonTitle) {
        EventButtonTitle = eventButtonTitle;
    }

    public String getEventDesc() {
        return EventDesc;
    }

    public void setEventDesc(String eventDesc) {
        EventDesc = eventDesc;
    }

    public String getEventTitle() {
        return EventTitle;
    }

    public void setEventTitle(String eventTitle) {
        EventTitle = eventTitle;
    }

    public String getEventButtonColor() {
        return EventButtonColor;
    }

    public void setEventButtonColor(String eventButtonColor) {
        EventButtonColor = eventButtonColor;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    /**
     * Orders by miles alone: it computes this.miles minus o.miles and compares that difference
     * with zero, so only its sign counts. For 2.5 and 4.0 the difference is -1.5, the result is
     * negative, and the 2.5-mile site sorts first. Equal distances give 0 whatever the other
     * fields hold, and a null argument throws NullPointerException when o.miles is read.
     */
    @Override
    public int compareTo(SiteEntity o) {
        return Double.compare(this.miles-o.miles, 0);
    }

    /**
     * Returns the stored distance; equals and hashCode both read miles through this getter.
     */
    public double getMiles() {
        return miles;
    }

    /**
     * Changing miles while the object sits in a sorted collection leaves that collection out of
     * order. Because miles also feeds hashCode, a HashSet or HashMap key holding this object will
     * no longer be found.
     */
    public void setMiles(double miles) {
        this.miles = miles;
    }

    public String getWaitTime() {
        return WaitTime;
    }

    public void setWaitTime(String waitTime) {
        this.WaitTime = waitTime;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getStateFullName() {
        return StateFullName;
    }

    public void setStateFullName(String stateFullName) {
        StateFullName = stateFullName;
    }

    /**
     * The service flags from here down are returned as the raw strings received.
     */
    public String getCurbsideAvailable() {
        return CurbsideAvailable;
    }

    public void setCurbsideAvailable(String curbsideAvailable) {
        CurbsideAvailable = curbsideAvailable;
    }

    /**
     * The getter and setter keep the field's uppercase name; the field is not in the parcel
     * stream.
     */
    public String getQSByTableAvailable() {
        return QSByTableAvailable;
    }

    public void setQSByTableAvailable(String QSByTableAvailable) {
        this.QSByTableAvailable = QSByTableAvailable;
    }

    public String getCurbsideCheckInAvailable() {
        return CurbsideCheckInAvailable;
    }

    public void setCurbsideCheckInAvailable(String curbsideCheckInAvailable) {
        CurbsideCheckInAvailable = curbsideCheckInAvailable;
    }

    public String getDineInAvailable() {
        return DineInAvailable;
    }

    public void setDineInAvailable(String dineInAvailable) {
        DineInAvailable = dineInAvailable;
    }

    public String getPickupAvailable() {
        return PickupAvailable;
    }

    public void setPickupAvailable(String pickupAvailable) {
        PickupAvailable = pickupAvailable;
    }

    /**
     * Private, so only equals and hashCode inside this class read mileFormat through it.
     */
    private String getMileFormat() {
        return mileFormat;
    }

    public void setMileFormat(String mileforamt) {
        this.mileFormat = mileforamt;
    }

    public String getOpenCloseGroups() {
        return OpenCloseGroups;
    }

    public void setOpenCloseGroups(String openCloseGroups) {
        OpenCloseGroups = openCloseGroups;
    }

    /**
     * Getters here cover fields whose setters sit further down, after toString; none of them copy
     * or transform the value.
     */
    public String getAddress() {
        return Address;
    }

    public String getCity() {
        return City;
    }

    public String getFax() {
        return Fax;
    }

    public String getFridayClose() {
        return FridayClose;
    }

    public String getFridayOpen() {
        return FridayOpen;
    }

    /**
     * Coordinates come back as text and may be null; parsing them with Double.parseDouble on null
     * throws.
     */
    public String getLongitude() {
        return Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getMondayClose() {
        return MondayClose;
    }

    public String getMondayOpen() {
        return MondayOpen;
    }

    /**
     * Private counterpart of the public setSalesTax, used by equals and hashCode.
     */
    private String getSalesTax() {
        return SalesTax;
    }

    public String getSaturdayClose() {
        return SaturdayClose;
    }

    public String getSaturdayOpen() {
        return SaturdayOpen;
    }

    /**
     * Returns the id text unchanged.
     */
    public String getSiteId() {
        return SiteId;
    }

    public String getSiteName() {
        return SiteName;
    }

    public String getState() {
        return State;
    }

    public String getSundayClose() {
        return SundayClose;
    }

    public String getSundayOpen() {
        return SundayOpen;
    }

    public String getWednesdayClose() {
        return WednesdayClose;
    }

    public String getWednesdayOpen() {
        return WednesdayOpen;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public String getThursdayClose() {
        return ThursdayClose;
    }

    public String getThursdayOpen() {
        return ThursdayOpen;
    }

    public String getTuesdayClose() {
        return TuesdayClose;
    }

    public String getTuesdayOpen() {
        return TuesdayOpen;
    }

    /**
     * Leaves every String null and miles at 0.0. Gson instantiates through a no-arg constructor
     * when one exists, then sets fields by reflection without calling the setters.
     */
    public SiteEntity() {
    }

    /**
     * Reads values positionally, in the same order writeToParcel wrote them. Parcel data carries
     * no field names, so one out-of-place read shifts every later value onto the wrong field, and
     * mixing readDouble with readString misreads the rest. Fields not read here keep their
     * defaults, null or 0.0.
     */
    public SiteEntity(Parcel parcel) {
        Address = parcel.readString();
        City = parcel.readString();
        Fax = parcel.readString();
        FridayClose = parcel.readString();
        FridayOpen = parcel.readString();
        Longitude = parcel.readString();
        Latitude = parcel.readString();
        MondayClose = parcel.readString();
        MondayOpen = parcel.readString();
        Phone = parcel.readString();
        SalesTax = parcel.readString();
        SaturdayClose = parcel.readString();
        SaturdayOpen = parcel.readString();
        SiteId = parcel.readString();
        SiteName = parcel.readString();
        State = parcel.readString();
        SundayClose = parcel.readString();
        SundayOpen = parcel.readString();
        WednesdayClose = parcel.readString();
        WednesdayOpen = parcel.readString();
        TimeZone = parcel.readString();
        ThursdayClose = parcel.readString();
        ThursdayOpen = parcel.readString();
        TuesdayClose = parcel.readString();
        TuesdayOpen = parcel.readString();
        MondayTime = parcel.readString();
        TuesdayTime = parcel.readString();
        WednesdayTime = parcel.readString();
        ThursdayTime = parcel.readString();
        FridayTime = parcel.readString();
        SaturdayTime = parcel.readString();
        SundayTime = parcel.readString();
        TestLocation = parcel.readString();
        ZipCode = parcel.readString();
        modifiedDay = parcel.readString();
        // The only double in the stream, in slot 36 after the 35 strings above; it must stay level
        // with writeDouble in writeToParcel.
        miles = parcel.readDouble();
        WaitTime = parcel.readString();
        times = parcel.readString();
        StateFullName = parcel.readString();
        CurbsideAvailable = parcel.readString();
        CurbsideCheckInAvailable = parcel.readString();
        DineInAvailable = parcel.readString();
        PickupAvailable = parcel.readString();
        // mileFormat is restored here, so the display text survives the round trip even though
        // miles is not recomputed into it.
        mileFormat = parcel.readString();
        OpenCloseGroups = parcel.readString();
        FoodTax = parcel.readString();
        AlcoholTax = parcel.readString();
        BeerTax = parcel.readString();
        DineInGuestLimit = parcel.readString();
        GODineInGuestLimit = parcel.readString();
        WaitListGuestLimit = parcel.readString();
        EventButtonColor = parcel.readString();
        EventButtonTitle = parcel.readString();
        EventDesc = parcel.readString();
        EventTitle = parcel.readString();
        CheckInPopUpAvailable = parcel.readString();
        CheckInButtonAvailable = parcel.readString();
        FindWaitListEntryAvailable = parcel.readString();
        LetsEatAvailable = parcel.readString();
        TableNumberMobilePayAvailable = parcel.readString();
        TableNumberLoyaltyAvailable = parcel.readString();
        GeoFencingRadius = parcel.readString();
        DeliveryAvailable = parcel.readString();
        DeliveryStartTime = parcel.readString();
        DeliveryEndTime = parcel.readString();
        CurbsideStartTime = parcel.readString();
        CurbsideEndTime = parcel.readString();
        DateOpened = parcel.readString();
        DineTimeLive = parcel.readString();
        DeliveryForceAdvPay = parcel.readString();
        DeliveryStatusSMS = parcel.readString();
        takeoutStatusSMS = parcel.readString();
        // Last value in the stream; a new field added to the parcel should be appended after it in
        // both this constructor and writeToParcel, at the same position.
        beerClubAvailable = parcel.readString();
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild SiteEntity objects from
     * parcel data, so the name and its static final modifiers must stay as they are.
     */
    public static final Creator<SiteEntity> CREATOR = new ParcelableCreator(15);

    /**
     * Returns 0 because the stream holds only strings and one double, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 73 values, 72 strings and one double, in the fixed order that SiteEntity(Parcel)
     * reads back one for one. The flags argument i is not consulted. writeString accepts null, and
     * the matching readString returns null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Address);
        parcel.writeString(City);
        parcel.writeString(Fax);
        parcel.writeString(FridayClose);
        parcel.writeString(FridayOpen);
        // Longitude goes before Latitude, and the constructor reads them in that same order.
        parcel.writeString(Longitude);
        parcel.writeString(Latitude);
        parcel.writeString(MondayClose);
        parcel.writeString(MondayOpen);
        parcel.writeString(Phone);
        parcel.writeString(SalesTax);
        parcel.writeString(SaturdayClose);
        parcel.writeString(SaturdayOpen);
        parcel.writeString(SiteId);
        parcel.writeString(SiteName);
        parcel.writeString(State);
        parcel.writeString(SundayClose);
        parcel.writeString(SundayOpen);
        parcel.writeString(WednesdayClose);
        parcel.writeString(WednesdayOpen);
        parcel.writeString(TimeZone);
        parcel.writeString(ThursdayClose);
        parcel.writeString(ThursdayOpen);
        parcel.writeString(TuesdayClose);
        parcel.writeString(TuesdayOpen);
        parcel.writeString(MondayTime);
        parcel.writeString(TuesdayTime);
        parcel.writeString(WednesdayTime);
        parcel.writeString(ThursdayTime);
        parcel.writeString(FridayTime);
        parcel.writeString(SaturdayTime);
        parcel.writeString(SundayTime);
        parcel.writeString(TestLocation);
        parcel.writeString(ZipCode);
        parcel.writeString(modifiedDay);
        // Written as a double, not a string, in slot 36; the constructor's readDouble depends on
        // this exact position.
        parcel.writeDouble(miles);
        parcel.writeString(WaitTime);
        parcel.writeString(times);
        parcel.writeString(StateFullName);
        parcel.writeString(CurbsideAvailable);
        parcel.writeString(CurbsideCheckInAvailable);
        parcel.writeString(DineInAvailable);
        parcel.writeString(PickupAvailable);
        parcel.writeString(mileFormat);
        parcel.writeString(OpenCloseGroups);
        parcel.writeString(FoodTax);
        parcel.writeString(AlcoholTax);
        parcel.writeString(BeerTax);
        parcel.writeString(DineInGuestLimit);
        parcel.writeString(GODineInGuestLimit);
        parcel.writeString(WaitListGuestLimit);
        parcel.writeString(EventButtonColor);
        parcel.writeString(EventButtonTitle);
        parcel.writeString(EventDesc);
        parcel.writeString(EventTitle);
        parcel.writeString(CheckInPopUpAvailable);
        parcel.writeString(CheckInButtonAvailable);
        parcel.writeString(FindWaitListEntryAvailable);
        parcel.writeString(LetsEatAvailable);
        parcel.writeString(TableNumberMobilePayAvailable);
        parcel.writeString(TableNumberLoyaltyAvailable);
        parcel.writeString(GeoFencingRadius);
        parcel.writeString(DeliveryAvailable);
        parcel.writeString(DeliveryStartTime);
        parcel.writeString(DeliveryEndTime);
        parcel.writeString(CurbsideStartTime);
        parcel.writeString(CurbsideEndTime);
        parcel.writeString(DateOpened);
        parcel.writeString(DineTimeLive);
        parcel.writeString(DeliveryForceAdvPay);
        parcel.writeString(DeliveryStatusSMS);
        parcel.writeString(takeoutStatusSMS);
        // Goes through the getter rather than the field, which yields the same value.
        parcel.writeString(getBeerClubAvailable());
    }

    /**
     * Builds a debug string field by field with hand-written labels: mileFormat appears as
     * mileforamt and modifiedDay as modifedday, and the beer-club charge and tax fields are left
     * out. Null fields print as the text null inside quotes.
     */
    @Override
    public String toString() {
        return "SiteEntity{" +
                "miles=" + miles +
                ", WaitTime='" + WaitTime + '\'' +
                ", times='" + times + '\'' +
                ", StateFullName='" + StateFullName + '\'' +
                ", CurbsideAvailable='" + CurbsideAvailable + '\'' +
                ", QSByTableAvailable='" + QSByTableAvailable + '\'' +
                ", CurbsideCheckInAvailable='" + CurbsideCheckInAvailable + '\'' +
                ", DineInAvailable='" + DineInAvailable + '\'' +
                ", PickupAvailable='" + PickupAvailable + '\'' +
                ", mileforamt='" + mileFormat + '\'' +
                ", OpenCloseGroups='" + OpenCloseGroups + '\'' +
                ", Address='" + Address + '\'' +
                ", City='" + City + '\'' +
                ", Fax='" + Fax + '\'' +
                ", FridayClose='" + FridayClose + '\'' +
                ", FridayOpen='" + FridayOpen + '\'' +
                ", Longitude='" + Longitude + '\'' +
                ", Latitude='" + Latitude + '\'' +
                ", MondayClose='" + MondayClose + '\'' +
                ", MondayOpen='" + MondayOpen + '\'' +
                ", Phone='" + Phone + '\'' +
                ", SalesTax='" + SalesTax + '\'' +
                ", SaturdayClose='" + SaturdayClose + '\'' +
                ", SaturdayOpen='" + SaturdayOpen + '\'' +
                ", SiteId='" + SiteId + '\'' +
                ", SiteName='" + SiteName + '\'' +
                ", State='" + State + '\'' +
                ", SundayClose='" + SundayClose + '\'' +
                ", SundayOpen='" + SundayOpen + '\'' +
                ", WednesdayClose='" + WednesdayClose + '\'' +
                ", WednesdayOpen='" + WednesdayOpen + '\'' +
                ", TimeZone='" + TimeZone + '\'' +
                ", ThursdayClose='" + ThursdayClose + '\'' +
                ", ThursdayOpen='" + ThursdayOpen + '\'' +
                ", TuesdayClose='" + TuesdayClose + '\'' +
                ", TuesdayOpen='" + TuesdayOpen + '\'' +
                ", MondayTime='" + MondayTime + '\'' +
                ", TuesdayTime='" + TuesdayTime + '\'' +
                ", WednesdayTime='" + WednesdayTime + '\'' +
                ", ThursdayTime='" + ThursdayTime + '\'' +
                ", FridayTime='" + FridayTime + '\'' +
                ", SaturdayTime='" + SaturdayTime + '\'' +
                ", SundayTime='" + SundayTime + '\'' +
                ", TestLocation='" + TestLocation + '\'' +
                ", ZipCode='" + ZipCode + '\'' +
                ", modifedday='" + modifiedDay + '\'' +
                ", FoodTax='" + FoodTax + '\'' +
                ", AlcoholTax='" + AlcoholTax + '\'' +
                ", BeerTax='" + BeerTax + '\'' +
                ", DineInGuestLimit='" + DineInGuestLimit + '\'' +
                ", BeerClubAvailable='" + beerClubAvailable + '\'' +
                ", GODineInGuestLimit='" + GODineInGuestLimit + '\'' +
                ", WaitListGuestLimit='" + WaitListGuestLimit + '\'' +
                ", EventButtonColor='" + EventButtonColor + '\'' +
                ", EventButtonTitle='" + EventButtonTitle + '\'' +
                ", EventDesc='" + EventDesc + '\'' +
                ", EventTitle='" + EventTitle + '\'' +
                ", CheckInPopUpAvailable='" + CheckInPopUpAvailable + '\'' +
                ", CheckInButtonAvailable='" + CheckInButtonAvailable + '\'' +
                ", FindWaitListEntryAvailable='" + FindWaitListEntryAvailable + '\'' +
                ", LetsEatAvailable='" + LetsEatAvailable + '\'' +
                ", TableNumberMobilePayAvailable='" + TableNumberMobilePayAvailable + '\'' +
                ", TableNumberLoyaltyAvailable='" + TableNumberLoyaltyAvailable + '\'' +
                ", GeoFencingRadius='" + GeoFencingRadius + '\'' +
                ", DeliveryAvailable='" + DeliveryAvailable + '\'' +
                ", DeliveryStartTime='" + DeliveryStartTime + '\'' +
                ", DeliveryEndTime='" + DeliveryEndTime + '\'' +
                ", CurbsideStartTime='" + CurbsideStartTime + '\'' +
                ", CurbsideEndTime='" + CurbsideEndTime + '\'' +
                ", DateOpened='" + DateOpened + '\'' +
                ", DineTimeLive='" + DineTimeLive + '\'' +
                ", DeliveryMinOrderTotal='" + DeliveryMinOrderTotal + '\'' +
                ", DeliveryMaxOrderTotal='" + DeliveryMaxOrderTotal + '\'' +
                ", DeliveryCharge='" + DeliveryCharge + '\'' +
                ", DeliveryChargeType='" + DeliveryChargeType + '\'' +
                ", DeliveryForceAdvPay='" + DeliveryForceAdvPay + '\'' +
                ", DeliveryStatusSMS='" + DeliveryStatusSMS + '\'' +
                ", DeliveryFee='" + DeliveryFee + '\'' +
                ", orderTimeInterval='" + orderTimeInterval + '\'' +
                ", userOrderTime='" + userOrderTime + '\'' +
                ", takeoutStatusSMS='" + takeoutStatusSMS + '\'' +
                ", orderPrepTime='" + orderPrepTime + '\'' +
                '}';
    }

    /**
     * Setters from here down assign directly with no checks, so null or empty strings are stored
     * as given.
     */
    public void setAddress(String address) {
        this.Address = address;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public void setFridayClose(String fridayClose) {
        FridayClose = fridayClose;
    }

    public void setFridayOpen(String fridayOpen) {
        FridayOpen = fridayOpen;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setMondayClose(String mondayClose) {
        MondayClose = mondayClose;
    }

    public void setMondayOpen(String mondayOpen) {
        MondayOpen = mondayOpen;
    }

    /**
     * Public, while getSalesTax is private, so outside code can write this value but not read it
     * back directly.
     */
    public void setSalesTax(String SalesTax) {
        this.SalesTax = SalesTax;
    }

    public void setSaturdayClose(String saturdayClose) {
        SaturdayClose = saturdayClose;
    }

    public void setSaturdayOpen(String saturdayOpen) {
        SaturdayOpen = saturdayOpen;
    }

    /**
     * Changing the id changes equals and hashCode, so do not change it on an object used as a
     * HashMap key or stored in a HashSet.
     */
    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    public void setState(String state) {
        State = state;
    }

    public void setSundayClose(String sundayClose) {
        SundayClose = sundayClose;
    }

    public void setSundayOpen(String sundayOpen) {
        SundayOpen = sundayOpen;
    }

    public void setWednesdayClose(String wednesdayClose) {
        WednesdayClose = wednesdayClose;
    }

    public void setWednesdayOpen(String wednesdayOpen) {
        WednesdayOpen = wednesdayOpen;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public void setThursdayClose(String thursdayClose) {
        ThursdayClose = thursdayClose;
    }

    public void setThursdayOpen(String thursdayOpen) {
        ThursdayOpen = thursdayOpen;
    }

    public void setTuesdayClose(String tuesdayClose) {
        TuesdayClose = tuesdayClose;
    }

    public void setTuesdayOpen(String tuesdayOpen) {
        TuesdayOpen = tuesdayOpen;
    }

    /**
     * The per-day Time getters and setters below come in a mixed order; each one touches only its
     * own day's field.
     */
    public String getMondayTime() {
        return MondayTime;
    }

    public void setMondayTime(String mondayTime) {
        MondayTime = mondayTime;
    }

    public String getTuesdayTime() {
        return TuesdayTime;
    }

    public void setTuesdayTime(String tuesdayTime) {
        TuesdayTime = tuesdayTime;
    }

    public void setThursdayTime(String thursdayTime) {
        ThursdayTime = thursdayTime;
    }

    public void setWednesdayTime(String wednesdayTime) {
        WednesdayTime = wednesdayTime;
    }

    public String getWednesdayTime() {
        return WednesdayTime;
    }

    public String getThursdayTime() {
        return ThursdayTime;
    }

    public void setFridayTime(String fridayTime) {
        this.FridayTime = fridayTime;
    }

    public void setSaturdayTime(String saturdayTime) {
        SaturdayTime = saturdayTime;
    }

    public void setSundayTime(String sundayTime) {
        SundayTime = sundayTime;
    }

    /**
     * The setter is listed before its getter here; both read and write TestLocation directly.
     */
    public void setTestLocation(String testLocation) {
        TestLocation = testLocation;
    }

    public String getTestLocation() {
        return TestLocation;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public String getFridayTime() {
        return FridayTime;
    }

    public String getSaturdayTime() {
        return SaturdayTime;
    }

    public String getSundayTime() {
        return SundayTime;
    }

    /**
     * Public setter for a field whose getter is private; the value still travels through the
     * parcel and counts in equals.
     */
    public void setModifiedDay(String modifiedDay) {
        this.modifiedDay = modifiedDay;
    }

    private String getModifiedDay() {
        return modifiedDay;
    }

    /**
     * Food, alcohol and beer tax are separate strings from SalesTax, and all four travel through
     * the parcel; nothing here adds or applies them.
     */
    public String getFoodTax() {
        return FoodTax;
    }

    public void setFoodTax(String FoodTax) {
        this.FoodTax = FoodTax;
    }

    public String getAlcoholTax() {
        return AlcoholTax;
    }

    public void setAlcoholTax(String AlcoholTax) {
        this.AlcoholTax = AlcoholTax;
    }

    public String getBeerTax() {
        return BeerTax;
    }

    public void setBeerTax(String BeerTax) {
        this.BeerTax = BeerTax;
    }

    /**
     * The three guest limits are strings; callers must parse them before using them as numbers,
     * and a null limit means the key was absent.
     */
    public String getDineInGuestLimit() {
        return DineInGuestLimit;
    }

    public String getWaitListGuestLimit() {
        return WaitListGuestLimit;
    }

    public String getGODineInGuestLimit() {
        return GODineInGuestLimit;
    }

    public void setDineInGuestLimit(String DineInGuestLimit) {
        this.DineInGuestLimit = DineInGuestLimit;
    }

    /**
     * The parcel writes GODineInGuestLimit before WaitListGuestLimit, the reverse of the field
     * declaration order.
     */
    public void setGODineInGuestLimit(String GODineInGuestLimit) {
        this.GODineInGuestLimit = GODineInGuestLimit;
    }

    public void setWaitListGuestLimit(String WaitListGuestLimit) {
        this.WaitListGuestLimit = WaitListGuestLimit;
    }

    /**
     * Two sites are equal only when miles and every compared field match. Double.compare treats
     * NaN as equal to itself and 0.0 as different from -0.0, and Objects.equals lets both sides be
     * null. Because the type check uses instanceof, a subclass instance can equal a plain
     * SiteEntity.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut: the same reference is equal without comparing fields.
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof SiteEntity)) return false;
        SiteEntity that = (SiteEntity) o;
        // The && chain stops at the first mismatch, so field order affects only speed; miles is
        // tested first with Double.compare rather than ==.
        return Double.compare(that.getMiles(), getMiles()) == 0 &&
                Objects.equals(getWaitTime(), that.getWaitTime()) &&
                Objects.equals(getTimes(), that.getTimes()) &&
                Objects.equals(getStateFullName(), that.getStateFullName()) &&
                Objects.equals(getCurbsideAvailable(), that.getCurbsideAvailable()) &&
                Objects.equals(getQSByTableAvailable(), that.getQSByTableAvailable()) &&
                Objects.equals(getCurbsideCheckInAvailable(), that.getCurbsideCheckInAvailable()) &&
                Objects.equals(getDineInAvailable(), that.getDineInAvailable()) &&
                Objects.equals(getPickupAvailable(), that.getPickupAvailable()) &&
                Objects.equals(getMileFormat(), that.getMileFormat()) &&
                Objects.equals(getOpenCloseGroups(), that.getOpenCloseGroups()) &&
                Objects.equals(getAddress(), that.getAddress()) &&
                Objects.equals(getCity(), that.getCity()) &&
                Objects.equals(getFax(), that.getFax()) &&
                Objects.equals(getFridayClose(), that.getFridayClose()) &&
                Objects.equals(getFridayOpen(), that.getFridayOpen()) &&
                Objects.equals(getLongitude(), that.getLongitude()) &&
                Objects.equals(getLatitude(), that.getLatitude()) &&
                Objects.equals(getMondayClose(), that.getMondayClose()) &&
                Objects.equals(getMondayOpen(), that.getMondayOpen()) &&
                Objects.equals(getPhone(), that.getPhone()) &&
                Objects.equals(getSalesTax(), that.getSalesTax()) &&
                Objects.equals(getSaturdayClose(), that.getSaturdayClose()) &&
                Objects.equals(getSaturdayOpen(), that.getSaturdayOpen()) &&
                Objects.equals(getSiteId(), that.getSiteId()) &&
                Objects.equals(getSiteName(), that.getSiteName()) &&
                Objects.equals(getState(), that.getState()) &&
                Objects.equals(getSundayClose(), that.getSundayClose()) &&
                Objects.equals(getSundayOpen(), that.getSundayOpen()) &&
                Objects.equals(getWednesdayClose(), that.getWednesdayClose()) &&
                Objects.equals(getWednesdayOpen(), that.getWednesdayOpen()) &&
                Objects.equals(getTimeZone(), that.getTimeZone()) &&
                Objects.equals(getThursdayClose(), that.getThursdayClose()) &&
                Objects.equals(getThursdayOpen(), that.getThursdayOpen()) &&
                Objects.equals(getTuesdayClose(), that.getTuesdayClose()) &&
                Objects.equals(getTuesdayOpen(), that.getTuesdayOpen()) &&
                Objects.equals(getMondayTime(), that.getMondayTime()) &&
                Objects.equals(getTuesdayTime(), that.getTuesdayTime()) &&
                Objects.equals(getWednesdayTime(), that.getWednesdayTime()) &&
                Objects.equals(getThursdayTime(), that.getThursdayTime()) &&
                Objects.equals(getFridayTime(), that.getFridayTime()) &&
                Objects.equals(getSaturdayTime(), that.getSaturdayTime()) &&
                Objects.equals(getSundayTime(), that.getSundayTime()) &&
                Objects.equals(getTestLocation(), that.getTestLocation()) &&
                Objects.equals(getZipCode(), that.getZipCode()) &&
                Objects.equals(getModifiedDay(), that.getModifiedDay()) &&
                Objects.equals(getFoodTax(), that.getFoodTax()) &&
                Objects.equals(getAlcoholTax(), that.getAlcoholTax()) &&
                Objects.equals(getBeerTax(), that.getBeerTax()) &&
                Objects.equals(getDineInGuestLimit(), that.getDineInGuestLimit()) &&
                Objects.equals(getGODineInGuestLimit(), that.getGODineInGuestLimit()) &&
                Objects.equals(getWaitListGuestLimit(), that.getWaitListGuestLimit()) &&
                Objects.equals(getEventButtonColor(), that.getEventButtonColor()) &&
                Objects.equals(getEventButtonTitle(), that.getEventButtonTitle()) &&
                Objects.equals(getEventDesc(), that.getEventDesc()) &&
                Objects.equals(getEventTitle(), that.getEventTitle()) &&
                Objects.equals(getCheckInPopupAvailable(), that.getCheckInPopupAvailable()) &&
                Objects.equals(getCheckInButtonAvailable(), that.getCheckInButtonAvailable()) &&
                Objects.equals(getFindWaitListEntryAvailable(), that.getFindWaitListEntryAvailable()) &&
                Objects.equals(getLetsEatAvailable(), that.getLetsEatAvailable()) &&
                Objects.equals(getTableNumberMobilePayAvailable(), that.getTableNumberMobilePayAvailable()) &&
                Objects.equals(getTableNumberLoyaltyAvailable(), that.getTableNumberLoyaltyAvailable()) &&
                Objects.equals(getGeoFencingRadius(), that.getGeoFencingRadius()) &&
                Objects.equals(getDeliveryAvailable(), that.getDeliveryAvailable()) &&
                Objects.equals(getBeerClubAvailable(), that.getBeerClubAvailable()) &&
                Objects.equals(getDeliveryStartTime(), that.getDeliveryStartTime()) &&
                Objects.equals(getDeliveryEndTime(), that.getDeliveryEndTime()) &&
                Objects.equals(getCurbsideStartTime(), that.getCurbsideStartTime()) &&
                Objects.equals(getCurbsideEndTime(), that.getCurbsideEndTime()) &&
                Objects.equals(getDateOpened(), that.getDateOpened()) &&
                Objects.equals(getDineTimeLive(), that.getDineTimeLive()) &&
                Objects.equals(getDeliveryMinOrderTotal(), that.getDeliveryMinOrderTotal()) &&
                Objects.equals(getDeliveryMaxOrderTotal(), that.getDeliveryMaxOrderTotal()) &&
                Objects.equals(getDeliveryCharge(), that.getDeliveryCharge()) &&
                Objects.equals(getDeliveryChargeType(), that.getDeliveryChargeType()) &&
                Objects.equals(getDeliveryForceAdvPay(), that.getDeliveryForceAdvPay()) &&
                Objects.equals(getDeliveryStatusSMS(), that.getDeliveryStatusSMS()) &&
                Objects.equals(getTakeoutStatusSMS(), that.getTakeoutStatusSMS()) &&
                Objects.equals(getDeliveryFee(), that.getDeliveryFee()) &&
                Objects.equals(getOrderTimeInterval(), that.getOrderTimeInterval()) &&
                Objects.equals(getUserOrderTime(), that.getUserOrderTime()) &&
                Objects.equals(getOrderPrepTime(), that.getOrderPrepTime()


        );
    }
    /**
     * Hashes the same fields that equals compares, so equal objects get the same hash; a field
     * added to equals must be added here too, or equal objects could land in different hash
     * buckets.
     */
    @Override
    public int hashCode() {
        // Objects.hash puts the values in an array and hashes it, with null entries counting as 0.
        // The double miles is boxed to Double, whose hash agrees with the Double.compare test in
        // equals.
        return Objects.hash(getMiles(), getWaitTime(), getTimes(), getStateFullName(), getCurbsideAvailable(), getQSByTableAvailable(), getCurbsideCheckInAvailable(), getDineInAvailable(), getPickupAvailable(), getMileFormat(), getOpenCloseGroups(), getAddress(), getCity(), getFax(), getFridayClose(), getFridayOpen(), getLongitude(), getLatitude(), getMondayClose(), getMondayOpen(), getPhone(), getSalesTax(), getSaturdayClose(), getSaturdayOpen(), getSiteId(), getSiteName(), getState(), getSundayClose(), getSundayOpen(), getWednesdayClose(), getWednesdayOpen(), getTimeZone(), getThursdayClose(), getThursdayOpen(), getTuesdayClose(), getTuesdayOpen(), getMondayTime(), getTuesdayTime(), getWednesdayTime(), getThursdayTime(), getFridayTime(), getSaturdayTime(), getSundayTime(), getTestLocation(), getZipCode(), getModifiedDay(), getFoodTax(), getAlcoholTax(), getBeerTax(), getDineInGuestLimit(), getGODineInGuestLimit(), getWaitListGuestLimit(), getEventButtonColor(), getEventButtonTitle(), getEventDesc(), getEventTitle(), getCheckInPopupAvailable(), getCheckInButtonAvailable(), getFindWaitListEntryAvailable(), getLetsEatAvailable(), getTableNumberMobilePayAvailable(), getTableNumberLoyaltyAvailable(), getGeoFencingRadius(), getDeliveryAvailable(), getDeliveryStartTime(), getDeliveryEndTime(), getCurbsideStartTime(), getCurbsideEndTime(), getDateOpened(), getDineTimeLive(), getDeliveryMinOrderTotal(), getDeliveryMaxOrderTotal(), getDeliveryCharge(), getDeliveryChargeType(), getDeliveryForceAdvPay(), getDeliveryStatusSMS(), getTakeoutStatusSMS(), getDeliveryFee(), getOrderTimeInterval(), getUserOrderTime(), getOrderPrepTime(), getBeerClubAvailable());
    }
}
