/*
 * Holds one item entry of an open check. Gson fills ItemId, ItemName, ItemPrice, RCTypeId and
 * RewardCoupon by their annotated keys. The other fields have no @Expose, so under a Gson that
 * requires @Expose they are set only through their setters. The class adds no logic of its own:
 * equality, hashing and toString come straight from Object, and each accessor just stores or
 * returns its field.
 */
package com.quarinix.android.quickserve.responsedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Item List Class.
 *
 */
public class ItemList implements Parcelable{

public static final Parcelable.Creator<ItemList> CREATOR = new Parcelable.Creator<ItemList>() {
	@Override
	public ItemList createFromParcel(Parcel in) {
		return new ItemList();
	}

	@Override
	public ItemList[] newArray(int size) {
		return new ItemList[size];
	}
};

private String attrXml;
private String comboGroupId;
private String categoryId;
@SerializedName("ItemId")
@Expose
private String itemID;
@SerializedName("ItemName")
@Expose
private String itemName;
@SerializedName("ItemPrice")
@Expose
private String itemPrice;
/**
 * Typed as Object, so Gson stores whichever JSON value arrives, whether string, number, object or
 * array, without converting it to a fixed type; callers must check the runtime type before using
 * it.
 */
@SerializedName("RCTypeId")
@Expose
private Object rCTypeId;

/**
 * A boxed Boolean that is null until set, so getRecentlyOrdered can return null and unboxing that
 * result to a boolean would throw a NullPointerException.
 */
private Boolean isRecentlyOrdered;


private String itemTaxType;

private String itemQty;

/**
 * Like rCTypeId, this is an Object that holds the JSON value in whatever shape Gson produced for
 * it.
 */
@SerializedName("RewardCoupon")
@Expose
private Object rewardCoupon;




public ItemList() {
}

/**
 * Delegates to Object, so hashing and equals below are by identity: two ItemList objects with the
 * same item id and name are still unequal, and they count as separate keys in hash-based
 * collections.
 */
@Override
public int hashCode() {
return super.hashCode();
}

@Override
public boolean equals(Object obj) {
return super.equals(obj);
}

@Override
public String toString() {
return super.toString();
}

@Override
protected void finalize() throws Throwable {
super.finalize();
}

public void setItemTaxType(String itemTaxType) {
	this.itemTaxType = itemTaxType;
}
public String getItemTaxType() {
	return itemTaxType;
}

public String getItemQty() {
	return itemQty;
}

public void setItemQty(String itemQty) {
	this.itemQty = itemQty;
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

public String getItemPrice() {
return itemPrice;
}

public void setItemPrice(String itemPrice) {
this.itemPrice = itemPrice;
}

public String getCategoryId() {
	return categoryId;
}

public void setCategoryId(String categoryId) {
	this.categoryId = categoryId;
}

public Object getRCTypeId() {
return rCTypeId;
}

public void setRCTypeId(Object rCTypeId) {
this.rCTypeId = rCTypeId;
}
public Object getRewardCoupon() {
return rewardCoupon;
}
public void setRewardCoupon(Object rewardCoupon) {
this.rewardCoupon = rewardCoupon;
}

public Boolean getRecentlyOrdered() {
	return isRecentlyOrdered;
}

public void setRecentlyOrdered(Boolean recentlyOrdered) {
	isRecentlyOrdered = recentlyOrdered;
}

@Override
public int describeContents() {
	return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags) {

}
}
