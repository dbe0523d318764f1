/*
 * Describes one ordered item: its id, name, price and quantity, the combo group, name and price it
 * may belong to, and a reward coupon with its type id. Every field is a string with plain
 * accessors and no serialization annotations.
 */
package com.quarinix.android.bjsentities;

public class ItemData {
    /**
     * The price arrives as text, so any total must parse it first, and an unset price is null.
     */
    public String getItemPrice() {
        return ItemPrice;
    }

    public void setItemPrice(String itemPrice) {
        ItemPrice = itemPrice;
    }

    private String ItemPrice;

    public String getComboGroupId() {
        return ComboGroupId;
    }

    public void setComboGroupId(String comboGroupId) {
        ComboGroupId = comboGroupId;
    }

    private String ComboGroupId;

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    private String ItemId;

    /**
     * The quantity is also text, so multiplying price by quantity needs both values parsed; for
     * example, "2" and "3.50" give 7.00.
     */
    public String getItemQty() {
        return ItemQty;
    }

    public void setItemQty(String itemQty) {
        ItemQty = itemQty;
    }

    private String ItemQty;

    public String getComboName() {
        return ComboName;
    }

    public void setComboName(String comboName) {
        ComboName = comboName;
    }

    private String ComboName;

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    private String ItemName;

    public String getComboPrice() {
        return ComboPrice;
    }

    public void setComboPrice(String comboPrice) {
        ComboPrice = comboPrice;
    }

    private String ComboPrice;

    public String getRewardCoupon() {
        return RewardCoupon;
    }

    public void setRewardCoupon(String rewardCoupon) {
        RewardCoupon = rewardCoupon;
    }

    private String RewardCoupon;

    public String getRewardCouponTypeId() {
        return RewardCouponTypeId;
    }

    public void setRewardCouponTypeId(String rewardCouponTypeId) {
        RewardCouponTypeId = rewardCouponTypeId;
    }

    private String RewardCouponTypeId;
}
