package com.quarinix.android.baseobject;

import V4.b_2;

/**
 * Quantity and every flag here are kept as Strings.
 */
public class ShoppingCartCount
{
	private String itemId;
	private String quantity;
	@b_2("PayNowLater")
	private String payNowLater;
	@b_2("ItemTaxType")
	private String itemTaxType;
	@b_2("ForceOrderPayment")
	private String forceOrderPayment;
	@b_2("ItemAvailabilityTemp")
	private String itemAvailabilityTemp;
	private String comboGroupId;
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
	 * Writes itemAvailable, which getItemAvailable reads back; the setter and getter names are
	 * spelled differently.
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
