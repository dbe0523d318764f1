/*
 * Extends MenuEntity with strings read from JSON for a max order, a sub category name and display
 * order, and item modifiers, each kept exactly as received. It adds one selection status that is
 * not mapped from JSON, is held as a string and starts at "0".
 */
package com.quarinix.android.quickserve.responsedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quarinix.android.bjsentities.MenuEntity;

/**
 * Item Menu List class.
 *
 */
public class ItemMenuList extends MenuEntity {

    @SerializedName("MaxOrder")
    @Expose
    private String maxOrder;

	@SerializedName("SubCatName")
	@Expose
	private String subCatName;

	@SerializedName("SubCatDispOrder")
	@Expose
	private String subCatDispOrder;


	
	/**
	 * Returns the raw "ItemModifiers" string, or null if the JSON had none.
	 */
	public String getItemModifiers() {
		return itemModifiers;
	}

	private String selectedItemStatus = "0";
	public String isSelected() {
		return selectedItemStatus;
	}
	public void setSelected(String status) {
		this.selectedItemStatus = status;
	}




	@SerializedName("ItemModifiers")
	@Expose
	private String itemModifiers;
	
	public void setItemModifiers(String itemModifiers) {
		this.itemModifiers = itemModifiers;
	}
	public String getMaxOrder() {
        return maxOrder;
    }

    public void setMaxOrder(String maxOrder) {
        this.maxOrder = maxOrder;
    }

	public String getSubCatName() {
		return subCatName;
	}

	public void setSubCatName(String subCatName) {
		this.subCatName = subCatName;
	}

	public String getSubCatDispOrder() {
		return subCatDispOrder;
	}

	public void setSubCatDispOrder(String subCatDispOrder) {
		this.subCatDispOrder = subCatDispOrder;
	}
}
