/*
 * Shared response body that Gson fills with a Status string, an Error and two MenuEntity lists,
 * Data and UpsellData. All fields are mutable through setters. When a key is missing, its list
 * stays null rather than empty, so readers must check for null before iterating.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenuEntitySuper  {

	@SerializedName("Data")
	private ArrayList<MenuEntity> Data;

	@SerializedName("UpsellData")
	private ArrayList<MenuEntity> upsellData;
	
	@SerializedName("Error")
	private ErrorEntity Error;

	@SerializedName("Status")
	private String Status;

	public ArrayList<MenuEntity> getData() {
		return Data;
	}

	public ErrorEntity getError() {
		return Error;
	}

	public String getStatus() {
		return Status;
	}

	public ArrayList<MenuEntity> getUpsellData() {
		return upsellData;
	}

	public void setData(ArrayList<MenuEntity> data) {
		Data = data;
	}

	public void setError(ErrorEntity error) {
		Error = error;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setUpsellData(ArrayList<MenuEntity> upsellData) {
		this.upsellData = upsellData;
	}
}
