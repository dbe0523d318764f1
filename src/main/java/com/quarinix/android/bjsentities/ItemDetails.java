package com.quarinix.android.bjsentities;

import java.io.Serializable;

/**
 * Natural order is by pItem read as an integer, highest first, while equality uses only pItem,
 * itemPaid and itemPriceDisc.
 */
public class ItemDetails extends ItemList implements Serializable, Comparable<ItemDetails> {
    private static final long serialVersionUID = 1L;

    private String pItem, itemPaid, itemPriceDisc;
    private String RCTypeId;
    private String RewardCoupon;
    /**
     * Boxed Float, so it stays null until set and callers that unbox it must check first.
     */
    private Float selectedAmount;
    private boolean isSelected;

    @Override
    public boolean equals(Object obj) {
        // Only pItem, itemPaid and itemPriceDisc take part. RCTypeId, RewardCoupon,
        // selectedAmount, isSelected and anything inherited from ItemList are ignored, so a
        // selected and an unselected copy are equal. Two nulls match.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so a subclass instance never equals an ItemDetails, even with the
        // same three fields.
        if (getClass() != obj.getClass())
            return false;
        ItemDetails other = (ItemDetails) obj;
        if (pItem == null) {
            if (other.pItem != null)
                return false;
        } else if (!pItem.equals(other.pItem))
            return false;
        if (itemPaid == null) {
            if (other.itemPaid != null)
                return false;
        } else if (!itemPaid.equals(other.itemPaid))
            return false;
        if (itemPriceDisc == null) {
            if (other.itemPriceDisc != null)
                return false;
        } else if (!itemPriceDisc.equals(other.itemPriceDisc))
            return false;
        return true;
    }

    /**
     * @return the itemPaid
     */
    public String getItemPaid() {
        return itemPaid;
    }

    /**
     * @return the itemPriceDisc
     */
    public String getItemPriceDisc() {
        return itemPriceDisc;
    }

    /**
     * @return the rCTypeId
     */
    public String getRCTypeId() {
        return RCTypeId;
    }

    /**
     * @return the rewardCoupon
     */
    public String getRewardCoupon() {
        return RewardCoupon;
    }

    /**
     * @return the selectedAmount
     */
    public Float getSelectedAmount() {
        return selectedAmount;
    }

    /**
     * @return the pItem
     */
    public String getpItem() {
        return pItem;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals. A field added to one must be added to the
        // other, or hash-based collections lose entries.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((pItem == null) ? 0 : pItem.hashCode());
        result = prime * result + ((itemPaid == null) ? 0 : itemPaid.hashCode());
        result = prime * result + ((itemPriceDisc == null) ? 0 : itemPriceDisc.hashCode());
        return result;
    }

    /**
     * @return the isSelected
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * @param itemPaid the itemPaid to set
     */
    public void setItemPaid(String itemPaid) {
        this.itemPaid = itemPaid;
    }

    /**
     * @param itemPriceDisc the itemPriceDisc to set
     */
    public void setItemPriceDisc(String itemPriceDisc) {
        this.itemPriceDisc = itemPriceDisc;
    }

    /**
     * @param rCTypeId the rCTypeId to set
     */
    public void setRCTypeId(String rCTypeId) {
        RCTypeId = rCTypeId;
    }

    /**
     * @param rewardCoupon the rewardCoupon to set
     */
    public void setRewardCoupon(String rewardCoupon) {
        RewardCoupon = rewardCoupon;
    }

    /**
     * @param isSelected the isSelected to set
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * @param selectedAmount the selectedAmount to set
     */
    public void setSelectedAmount(Float selectedAmount) {
        this.selectedAmount = selectedAmount;
    }

    /**
     * @param pItem the pItem to set
     */
    public void setpItem(String pItem) {
        this.pItem = pItem;
    }

    /**
     * Compares two ItemDetails entities by their numeric pItem, in descending order.
     *
     * @return 0 if either pItem is null or empty, otherwise the reversed numeric comparison
     */
    @Override
    public int compareTo(ItemDetails siDet) {
        String compItem = siDet.pItem;
        String currItem = this.pItem;
        if (currItem != null && currItem.length() > 0 && compItem != null
                && compItem.length() > 0) {
            // The arguments are swapped to sort descending: this pItem "10" against "3" gives -1,
            // so "10" comes first. Both values must parse as int, so text such as "A1", spaces, or
            // a number past Integer.MAX_VALUE throws NumberFormatException.
            return Integer.compare(Integer.parseInt(compItem), Integer.parseInt(currItem));
        }
        return 0;
    }
}
