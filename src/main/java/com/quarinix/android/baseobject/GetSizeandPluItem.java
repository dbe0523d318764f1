/*
 * Pairs a size category name with its PLU string; only the name has an explicit JSON key,
 * "SizeCatName", and sizeCatPlu is matched by its field name.
 */
package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

public class GetSizeandPluItem
{
	private String sizeCatPlu;
	@SerializedName(value = "SizeCatName")
	private String sizeCatName;

	public String getSizeCatName()
	{
		return sizeCatName;
	}

	public String getSizeCatPlu()
	{
		return sizeCatPlu;
	}

	public void setSizeCatName(String sizeCatName)
	{
		this.sizeCatName = sizeCatName;
	}

	public void setSizeCatPlu(String sizeCatPlu)
	{
		this.sizeCatPlu = sizeCatPlu;
	}
}
