/*
 * Holds one cart entry's item id, quantity and combo group id, plus payment, tax and availability
 * flags, all as strings. Four fields take explicit JSON keys, and itemId, quantity, comboGroupId
 * and itemAvailable are matched by field name.
 */
package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

public class ShoppingCartCount
{
	private String itemId;
	private String quantity;
	@SerializedName("PayNowLater")
	private String payNowLater;
	@SerializedName("ItemTaxType")
	private String itemTaxType;
	@SerializedName("ForceOrderPayment")
	private String forceOrderPayment;
	/**
	 * Gson matches keys exactly, so this spelling, "ItemAvailabilityTemp", is the only key that
	 * fills this field.
	 */
	@SerializedName("ItemAvailabilityTemp")
	private String itemAvailabilityTemp;
	private String comboGroupId;
	/**
	 * Without an annotation, it is filled from a key named itemAvailable; its setter is named
	 * setItemAvailble.
	 */
	private String itemAvailable;

	public String getComboGroupId()
	{
		return comboGroupId;
	}

	public String getForceOrderPayment()
	{
		return forceOrderPayment;
	}

	public String getItemAvailabilityTemp()
	{
		return itemAvailabilityTemp;
	}

	public String getItemAvailable()
	{
		return itemAvailable;
	}

	public String getItemId()
	{
		return itemId;
	}

	public String getItemTaxType()
	{
		return itemTaxType;
	}

	public String getPayNowLater()
	{
		return payNowLater;
	}

	public String getQuantity()
	{
		return quantity;
	}

	public void setComboGroupId(String comboGroupId)
	{
		this.comboGroupId = comboGroupId;
	}

	public void setForceOrderPayment(String forceOrderPayment)
	{
		this.forceOrderPayment = forceOrderPayment;
	}

	public void setItemAvailabilityTemp(String itemAvailabilityTemp)
	{
		this.itemAvailabilityTemp = itemAvailabilityTemp;
	}

	/**
	 * Sets itemAvailable, the field that getItemAvailable returns, so callers must use this
	 * spelling of the setter name.
	 */
	public void setItemAvailble(String itemAvailble)
	{
		this.itemAvailable = itemAvailble;
	}

	public void setItemId(String itemId)
	{
		this.itemId = itemId;
	}

	public void setItemTaxType(String itemTaxType)
	{
		this.itemTaxType = itemTaxType;
	}

	public void setPayNowLater(String payNowLater)
	{
		this.payNowLater = payNowLater;
	}

	public void setQuantity(String quantity)
	{
		this.quantity = quantity;
	}
}
