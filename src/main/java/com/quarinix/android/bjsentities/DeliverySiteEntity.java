/*
 * Describes one delivery site: address parts, phone, ids, the delivering company and a distance,
 * with value equality, ordering by distance and Parcelable support. Fields have no
 * @SerializedName, so Gson's default mapping fills each from the JSON key of the same spelling,
 * Distance included even though its accessors are getMiles and setMiles. The parcel carries all
 * nine fields, while equals and hashCode use eight of them.
 */
package com.quarinix.android.bjsentities;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;


import java.util.Objects;

@SuppressLint({"ParcelCreator"})
public class DeliverySiteEntity implements Comparable<DeliverySiteEntity>, Parcelable {

    private String Address;
    private String City;

    private String DeliveryCompany;
    private double Distance;
    private String Phone;
    private String SiteId;
    private String SiteName;
    private String State;
    private String ZipCode;

    // Reads eight strings and then the double, the exact order writeToParcel uses; Distance comes
    // last in both even though it is declared fourth.
    public DeliverySiteEntity(Parcel in) {
        this.Address = in.readString();
        this.City = in.readString();
        this.DeliveryCompany = in.readString();
        this.Phone = in.readString();
        this.SiteId = in.readString();
        this.SiteName = in.readString();
        this.State = in.readString();
        this.ZipCode = in.readString();
        this.Distance = in.readDouble();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeliverySiteEntity)) {
            return false;
        }
        DeliverySiteEntity siteEntity = (DeliverySiteEntity) o;
        // Distance is compared with Double.compare, so two NaN distances count as equal and 0.0
        // differs from -0.0; the seven strings use Objects.equals, so nulls match nulls.
        // DeliveryCompany is left out, so two sites that differ only in company are equal.
        if (!(Double.compare(siteEntity.getMiles(), getMiles()) == 0 && Objects.equals(getAddress(), siteEntity.getAddress()) && Objects.equals(getCity(), siteEntity.getCity()) && Objects.equals(getPhone(), siteEntity.getPhone()) && Objects.equals(getSiteId(), siteEntity.getSiteId()) && Objects.equals(getSiteName(), siteEntity.getSiteName()) && Objects.equals(getState(), siteEntity.getState()) && Objects.equals(getZipCode(), siteEntity.getZipCode()))) {
            return false;
        }
        return true;
    }

    public String getAddress() {
        return this.Address;
    }

    public String getCity() {
        return this.City;
    }

    public String getDeliveryCompany() {
        return this.DeliveryCompany;
    }

    public double getMiles() {
        return this.Distance;
    }

    public String getPhone() {
        return this.Phone;
    }

    public String getSiteId() {
        return this.SiteId;
    }

    public String getSiteName() {
        return this.SiteName;
    }

    public String getState() {
        return this.State;
    }

    public String getZipCode() {
        return this.ZipCode;
    }

    public int hashCode() {
        // Hashes exactly the fields that equals compares, DeliveryCompany excluded, so equal sites
        // hash alike.
        return Objects.hash(new Object[]{Double.valueOf(getMiles()), getAddress(), getCity(), getPhone(), getSiteId(), getSiteName(), getState(), getZipCode()});
    }

    public void setAddress(String Address2) {
        this.Address = Address2;
    }

    public void setCity(String City2) {
        this.City = City2;
    }

    public void setDeliveryCompany(String DeliveryCompany2) {
        this.DeliveryCompany = DeliveryCompany2;
    }

    public void setMiles(double Distance2) {
        this.Distance = Distance2;
    }

    public void setPhone(String Phone2) {
        this.Phone = Phone2;
    }

    public void setSiteId(String SiteId2) {
        this.SiteId = SiteId2;
    }

    public void setSiteName(String SiteName2) {
        this.SiteName = SiteName2;
    }

    public void setState(String State2) {
        this.State = State2;
    }

    public void setZipCode(String ZipCode2) {
        this.ZipCode = ZipCode2;
    }

    public String toString() {
        return new StringBuilder("SiteEntity{  Address='").append(this.Address)
                .append("', City='").append(this.City).append("', DeliveryCompany='").append(this.DeliveryCompany)
                .append("', Distance='").append(this.Distance).append("', Phone='").append(this.Phone)
                .append("', SiteId='").append(this.SiteId).append("', SiteName='").append(this.SiteName)
                .append("', State='").append(this.State).append("', ZipCode='").append(this.ZipCode).append("'}").toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Address);
        dest.writeString(this.City);
        dest.writeString(this.DeliveryCompany);
        dest.writeString(this.Phone);
        dest.writeString(this.SiteId);
        dest.writeString(this.SiteName);
        dest.writeString(this.State);
        dest.writeString(this.ZipCode);
        dest.writeDouble(this.Distance);
    }

    public static final Creator<DeliverySiteEntity> CREATOR = new ParcelableCreator(1);

    public DeliverySiteEntity() {
    }

    public int compareTo(DeliverySiteEntity another) {
        // Orders by ascending distance: for 2.5 against 4.0 the difference is -1.5, Double.compare
        // returns -1, and the nearer site sorts first. Two sites at the same distance compare as 0
        // even when equals is false, so a TreeSet or TreeMap keyed by these would keep only one of
        // them.
        return Double.compare(this.Distance - another.Distance, 0.0d);
    }
}
