/*
 * Mutable Parcelable record of one cart line: name, id, PLU, quantity, price and coupon code, plus
 * flags marking it as a coupon or a reward. Setters store values unchecked, and the price is kept
 * as a String, so no number parsing or rounding happens here.
 */
package com.quarinix.android.bjsentities;

import android.os.Parcel;
import android.os.Parcelable;

public class CartItem implements Parcelable {
    private String itemName;
    private String itemId;
    private String itemPLU;
    private int itemQuantity;
    private boolean isCoupon;
    private boolean isReward;
    private String itemPrice;
    private String couponCode;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getItemId() {
        return itemId;
    }
    public String getItemName() {
        return itemName;
    }

    public String getItemPLU() {
        return itemPLU;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }

    public boolean isCoupon() {
        return isCoupon;
    }

    public boolean isReward() {
        return isReward;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemPLU(String itemPLU) {
        this.itemPLU = itemPLU;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public void setIsCoupon(boolean status) {
        this.isCoupon = status;
    }

    public void setIsReward(boolean status) {
        this.isReward = status;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    /**
     * Public no-argument constructor for building an item through setters; the Parcel constructor
     * is private and reached only through CREATOR.
     */
    public CartItem() {}

    /**
     * Reads fields in the same order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    private CartItem(Parcel in) {
        itemName = in.readString();
        itemId = in.readString();
        itemPLU = in.readString();
        itemQuantity = in.readInt();
        isCoupon = in.readByte() != 0;
        isReward = in.readByte() != 0;
        itemPrice = in.readString();
        couponCode = in.readString();
    }

    public static final Creator<CartItem> CREATOR = new Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel in) {
            return new CartItem(in);
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, eight values ending with price and then coupon code, must match the
        // Parcel constructor exactly; String fields may be null and come back as null.
        dest.writeString(itemName);
        dest.writeString(itemId);
        dest.writeString(itemPLU);
        dest.writeInt(itemQuantity);
        // Each flag becomes one byte, 1 or 0, and reads back as true for any non-zero byte.
        dest.writeByte((byte) (isCoupon ? 1 : 0));
        dest.writeByte((byte) (isReward ? 1 : 0));
        dest.writeString(itemPrice);
        dest.writeString(couponCode);
    }
}
