/*
 * Holds one customer record from a lookup response as eight string fields, read and written
 * through plain getters and setters. It is the element type of the customer lists in both lookup
 * reply shapes, and being Serializable lets an instance ride in a Bundle or Intent extra as it is.
 */
package com.quarinix.android.bjsentities;


import java.io.Serializable;

public class CustomerLookUpEntity implements Serializable {
    private String LastName;
    private String PointBalance;
    private String LoyaltyId;
    private String FirstName;
    private String Email;
    private String Email1;
    private String Phone1;
    private String Phone;

    public String getEmail() {
        return this.Email;
    }

    public String getEmail1() {
        return this.Email1;
    }

    public String getFirstName() {
        return this.FirstName;
    }

    public String getLastName() {
        return this.LastName;
    }

    public String getLoyaltyId() {
        return this.LoyaltyId;
    }

    public String getPhone() {
        return this.Phone;
    }

    public String getPhone1() {
        return this.Phone1;
    }

    /**
     * The balance is kept as a String, not a number, so callers must parse it before any
     * arithmetic, and a missing value stays null.
     */
    public String getPointBalance() {
        return this.PointBalance;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setEmail1(String Email1) {
        this.Email1 = Email1;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public void setLoyaltyId(String LoyaltyId) {
        this.LoyaltyId = LoyaltyId;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setPhone1(String Phone1) {
        this.Phone1 = Phone1;
    }

    public void setPointBalance(String PointBalance) {
        this.PointBalance = PointBalance;
    }

    public String toString() {
        return new StringBuilder("CustomerLookUpEntity{Email='").append(this.Email)
                .append("', FirstName='").append(this.FirstName).append("', LastName='").append(this.LastName)
                .append("', LoyaltyId='").append(this.LoyaltyId).append("', Phone='").append(this.Phone)
                .append("', Email1='").append(this.Email1).append("', Phone1='").append(this.Phone1)
                .append("', PointBalance='").append(this.PointBalance).append("'}").toString();
    }
}
