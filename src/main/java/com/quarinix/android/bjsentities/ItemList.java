package com.quarinix.android.bjsentities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of an order's item list, as the order history string carries it
 * ("id|name|qty|price|attrXml|options|comboGroupId"); checked marks it for a partial reorder.
 */
public class ItemList implements Parcelable {
    private String itemID;
    private String itemName;
    private String itemQty;
    private String itemPrice;
    private String attrXml;
    private String comboGroupId;
    private boolean checked;

    public ItemList() {
    }

    public ItemList(Parcel in) {
        itemID = in.readString();
        itemName = in.readString();
        itemQty = in.readString();
        itemPrice = in.readString();
        attrXml = in.readString();
        comboGroupId = in.readString();
        checked = in.readByte() != 0;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemQty() {
        return itemQty;
    }

    public void setItemQty(String itemQty) {
        this.itemQty = itemQty;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getAttrXml() {
        return attrXml;
    }

    public void setAttrXml(String attrXml) {
        this.attrXml = attrXml;
    }

    public String getComboGroupId() {
        return comboGroupId;
    }

    public void setComboGroupId(String comboGroupId) {
        this.comboGroupId = comboGroupId;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemID);
        dest.writeString(itemName);
        dest.writeString(itemQty);
        dest.writeString(itemPrice);
        dest.writeString(attrXml);
        dest.writeString(comboGroupId);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public static final Creator<ItemList> CREATOR = new ParcelableCreator(11);
}
