/*
 * Carries one order-status record, with waitlist, delivery and curbside fields among its 23 text
 * fields, and lets it travel between Android components as a Parcelable. writeToParcel writes
 * every field in a fixed order, and the Parcel constructor reads them back in that same order, so
 * the two must change together. The shared CREATOR is what Android asks to rebuild instances from
 * a Parcel. The public no-arg constructor serves code that fills fields through setters, and the
 * empty subclass OrderModel calls it.
 */
package com.quarinix.android.bjsentities;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderList implements Parcelable {
    // shared creator; 12 selects the OrderList variant
    public static final Parcelable.Creator<OrderList> CREATOR = new ParcelableCreator(12);


    /**
     * AmtPaid is text in this class, unlike the float AmtPaid of OpenCheckEntity.
     */
    public String getAmtPaid() {
        return AmtPaid;
    }

    public String getCheckInId() {
        return CheckInId;
    }

    public String getCurbsideCarDesc() {
        return CurbsideCarDesc;
    }

    public String getCurbsideCheckIn() {
        return CurbsideCheckIn;
    }

    public String getCurbsideCheckInComments() {
        return CurbsideCheckInComments;
    }

    public String getCurbsideCheckInPhone() {
        return CurbsideCheckInPhone;
    }

    public String getDeliveryCompany() {
        return DeliveryCompany;
    }

    public String getDeliveryDriver() {
        return DeliveryDriver;
    }

    public String getDeliveryDriverPh() {
        return DeliveryDriverPh;
    }

    public String getDeliveryStatus() {
        return DeliveryStatus;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getOrderProcessDateTime() {
        return OrderProcessDateTime;
    }

    public String getOrderProcessed() {
        return OrderProcessed;
    }

    public String getOrderType() {
        return OrderType;
    }

    public String getPartyDateTime() {
        return PartyDateTime;
    }

    public String getPartySize() {
        return PartySize;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public String getSiteId() {
        return SiteId;
    }

    public String getSiteName() {
        return SiteName;
    }

    public String getWaitListId() {
        return WaitListId;
    }

    public String getWaitListNotes() {
        return WaitListNotes;
    }

    public String getWaitTime() {
        return WaitTime;
    }

    /**
     * Setters store values as given, with no validation or trimming; null is accepted and survives
     * a parcel round trip, since writeString and readString both carry null.
     */
    public void setAmtPaid(String amtPaid) {
        AmtPaid = amtPaid;
    }

    public void setCheckInId(String checkInId) {
        CheckInId = checkInId;
    }

    public void setCurbsideCarDesc(String curbsideCarDesc) {
        CurbsideCarDesc = curbsideCarDesc;
    }

    public void setCurbsideCheckIn(String curbsideCheckIn) {
        CurbsideCheckIn = curbsideCheckIn;
    }

    public void setCurbsideCheckInComments(String curbsideCheckInComments) {
        CurbsideCheckInComments = curbsideCheckInComments;
    }

    public void setCurbsideCheckInPhone(String curbsideCheckInPhone) {
        CurbsideCheckInPhone = curbsideCheckInPhone;
    }

    public void setDeliveryCompany(String deliveryCompany) {
        DeliveryCompany = deliveryCompany;
    }

    public void setDeliveryDriver(String deliveryDriver) {
        DeliveryDriver = deliveryDriver;
    }

    public void setDeliveryDriverPh(String deliveryDriverPh) {
        DeliveryDriverPh = deliveryDriverPh;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        DeliveryStatus = deliveryStatus;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setOrderProcessDateTime(String orderProcessDateTime) {
        OrderProcessDateTime = orderProcessDateTime;
    }

    public void setOrderProcessed(String orderProcessed) {
        OrderProcessed = orderProcessed;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public void setPartyDateTime(String partyDateTime) {
        PartyDateTime = partyDateTime;
    }

    public void setPartySize(String partySize) {
        PartySize = partySize;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    public void setWaitListId(String waitListId) {
        WaitListId = waitListId;
    }

    public void setWaitListNotes(String waitListNotes) {
        WaitListNotes = waitListNotes;
    }

    public void setWaitTime(String waitTime) {
        WaitTime = waitTime;
    }

    /**
     * Declaration order is not the parcel order; writeToParcel and the Parcel constructor define
     * that order, and they put CurbsideCheckInPhone before CurbsideCarDesc, the reverse of this
     * list.
     */
    private String CheckInId, OrderType, OrderId,
            WaitListId, SiteId, PartySize, SiteName, PartyDateTime,
            OrderProcessDateTime, AmtPaid, PaymentMethod, PaymentDate, DeliveryCompany,
            DeliveryDriver, DeliveryDriverPh, DeliveryStatus, WaitTime, CurbsideCheckIn,
            CurbsideCheckInComments, OrderProcessed, WaitListNotes, CurbsideCarDesc,
            CurbsideCheckInPhone;

        /**
         * Builds text of the form OrderList{CheckInId='…', OrderType='…', …} with every value
         * quoted; StringBuilder prints a null field as null, so a fresh object shows
         * CheckInId='null' and so on. The field order here differs from the parcel order and
         * matters for display only.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("OrderList{");
        sb.append("CheckInId='").append(CheckInId).append('\'');
        sb.append(", OrderType='").append(OrderType).append('\'');
        sb.append(", OrderId='").append(OrderId).append('\'');
        sb.append(", WaitListId='").append(WaitListId).append('\'');
        sb.append(", SiteId='").append(SiteId).append('\'');
        sb.append(", PartySize='").append(PartySize).append('\'');
        sb.append(", SiteName='").append(SiteName).append('\'');
        sb.append(", PartyDateTime='").append(PartyDateTime).append('\'');
        sb.append(", OrderProcessDateTime='").append(OrderProcessDateTime).append('\'');
        sb.append(", AmtPaid='").append(AmtPaid).append('\'');
        sb.append(", PaymentMethod='").append(PaymentMethod).append('\'');
        sb.append(", PaymentDate='").append(PaymentDate).append('\'');
        sb.append(", DeliveryCompany='").append(DeliveryCompany).append('\'');
        sb.append(", DeliveryDriver='").append(DeliveryDriver).append('\'');
        sb.append(", DeliveryDriverPh='").append(DeliveryDriverPh).append('\'');
        sb.append(", WaitTime='").append(WaitTime).append('\'');
        sb.append(", CurbsideCheckIn='").append(CurbsideCheckIn).append('\'');
        sb.append(", CurbsideCheckInComments='").append(CurbsideCheckInComments).append('\'');
        sb.append(", OrderProcessed='").append(OrderProcessed).append('\'');
        sb.append(", WaitListNotes='").append(WaitListNotes).append('\'');
        sb.append(", CurbsideCheckInPhone='").append(CurbsideCheckInPhone).append('\'');
        sb.append(", DeliveryStatus='").append(DeliveryStatus).append('\'');
            sb.append('}');
            return sb.toString();
        }

        /**
         * 0 means the parcel holds no file descriptors; everything written is a string.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A Parcel stores no field names, so the Parcel constructor must read these 23 strings
         * back in exactly this order. For example, swapping the OrderType and OrderId writes here
         * alone would make a round trip return the order id as the type and the type as the id. A
         * new field needs a write here and a read at the same position in the constructor;
         * parcelableFlags is unused.
         */
        @Override
        public void writeToParcel(Parcel dest, int parcelableFlags) {
            dest.writeString(CheckInId);
            dest.writeString(OrderType);
            dest.writeString(OrderId);
            dest.writeString(WaitListId);
            dest.writeString(SiteId);
            dest.writeString(PartySize);
            dest.writeString(SiteName);
            dest.writeString(PartyDateTime);
            dest.writeString(OrderProcessDateTime);
            dest.writeString(AmtPaid);
            dest.writeString(PaymentMethod);
            dest.writeString(PaymentDate);
            dest.writeString(DeliveryCompany);
            dest.writeString(DeliveryDriver);
            dest.writeString(DeliveryDriverPh);
            dest.writeString(DeliveryStatus);
            dest.writeString(WaitTime);
            dest.writeString(CurbsideCheckIn);
            dest.writeString(CurbsideCheckInComments);
            dest.writeString(OrderProcessed);
            dest.writeString(WaitListNotes);
            dest.writeString(CurbsideCheckInPhone);
            dest.writeString(CurbsideCarDesc);
        }

        /**
         * Reads the strings in the order writeToParcel wrote them; a value written as null comes
         * back as null. Reading in any other order moves values into the wrong fields without
         * raising an error.
         */
        public OrderList(Parcel in) {
            this.CheckInId = in.readString();
            this.OrderType = in.readString();
            this.OrderId = in.readString();
            this.WaitListId = in.readString();
            this.SiteId = in.readString();
            this.PartySize = in.readString();
            this.SiteName = in.readString();
            this.PartyDateTime = in.readString();
            this.OrderProcessDateTime = in.readString();
            this.AmtPaid = in.readString();
            this.PaymentMethod = in.readString();
            this.PaymentDate = in.readString();
            this.DeliveryCompany = in.readString();
            this.DeliveryDriver = in.readString();
            this.DeliveryDriverPh = in.readString();
            this.DeliveryStatus = in.readString();
            this.WaitTime = in.readString();
            this.CurbsideCheckIn = in.readString();
            this.CurbsideCheckInComments = in.readString();
            this.OrderProcessed = in.readString();
            this.WaitListNotes = in.readString();
            this.CurbsideCheckInPhone = in.readString();
            this.CurbsideCarDesc = in.readString();
        }
    /**
     * Required by OrderModel, whose implicit constructor calls super(), and by code that creates
     * an empty instance and fills it through setters.
     */
    public OrderList() {
    }
}
