/*
 * Holds one gift card's number, PIN, two amounts formatted to two decimals, and an editable flag.
 * Number, PIN and balance are final and set only by the constructor. Only the redeemed amount and
 * the flag can change later, and editable starts as true.
 */
package com.quarinix.android.baseobject;

import android.annotation.SuppressLint;

import java.util.Locale;

public class GiftCardData
{
	private final String giftCardNumber;
	private String giftCardRedeemedAmount;
	private final String giftCardBalanceAmount;
	private final String giftCardPinNumber;
	private boolean editable = true;

	/**
	 * Both amounts are parsed and rewritten with two decimals, so "12.5" becomes "12.50". A null
	 * or non-numeric amount makes Double.valueOf throw. Formatting uses Locale.US, so the separator
	 * is always a point.
	 */
	@SuppressLint("DefaultLocale")
	public GiftCardData(String giftCardNumber, String giftCardBalanceAmount,
	                    String giftCardRedeemedAmount, String giftCardPinNumber)
	{
		this.giftCardNumber = giftCardNumber;
		this.giftCardRedeemedAmount =
				String.format(Locale.US, "%.2f", Double.valueOf(giftCardRedeemedAmount));

		// The balance is parsed after the redeemed amount, so a bad redeemed value throws before
		// the balance is read.
		this.giftCardBalanceAmount =
				String.format(Locale.US, "%.2f", Double.valueOf(giftCardBalanceAmount));

		this.giftCardPinNumber = giftCardPinNumber;
	}

	public String getGiftCardBalanceAmount()
	{
		return giftCardBalanceAmount;
	}

	public String getGiftCardNumber()
	{
		return giftCardNumber;
	}

	public String getGiftCardPinNumber()
	{
		return giftCardPinNumber;
	}

	public String getGiftCardRedeemedAmount()
	{
		return giftCardRedeemedAmount;
	}

	public boolean isEditable()
	{
		return editable;
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}

	/**
	 * Stores the string as given, without the two-decimal formatting the constructor applies, so
	 * "5" stays "5" rather than becoming "5.00".
	 */
	public void setGiftCardRedeemedAmount(String giftCardRedeemedAmount)
	{
		this.giftCardRedeemedAmount = giftCardRedeemedAmount;
	}

}
