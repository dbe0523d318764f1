package com.quarinix.android.baseobject;

import V4.b_2;

public class GetSizeandPluItem
{
	private String sizeCatPlu;
	@b_2(value = "SizeCatName")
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
