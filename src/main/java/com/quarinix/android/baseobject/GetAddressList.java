package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

/**
 * One saved address of the customer (Account.svc/GetAddressList). isPrimary is "1" for the
 * primary address; isSelected marks the row the list screen has picked and is not sent.
 */
public class GetAddressList {
    @SerializedName("AddId")
    private String addId;
    @SerializedName("CustomerId")
    private String customerId;
    @SerializedName("AddName")
    private String addName;
    @SerializedName("AddType")
    private String addType;
    @SerializedName("Address1")
    private String address1;
    @SerializedName("Address2")
    private String address2;
    @SerializedName("City")
    private String city;
    @SerializedName("State")
    private String state;
    @SerializedName("Zip")
    private String zip;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Comments")
    private String comments;
    @SerializedName("isPrimary")
    private String isPrimary;
    private transient boolean isSelected;

    public String getAddId() {
        return addId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getAddName() {
        return addName;
    }

    public String getAddType() {
        return addType;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getPhone() {
        return phone;
    }

    public String getComments() {
        return comments;
    }

    public String getIsPrimary() {
        return isPrimary;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
