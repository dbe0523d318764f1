/*
 * Wraps one XmlData list, which Gson reads and writes under the key "_xmltoataldata"; it stays
 * null until setXmlTotalData runs, and getxmltoataldata returns that same list reference.
 */
package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class XmlTotalData {
	
	@SerializedName(value = "_xmltoataldata")
	private ArrayList<XmlData> xmlToatalData;
	
	
	/**
	 * @return the xmlToatalData
	 */
	public ArrayList<XmlData> getxmltoataldata() {
		return xmlToatalData;
	}


	/**
	 * @param xmlToatalData the xmlToatalData to set
	 */
	public void setXmlTotalData(ArrayList<XmlData> xmlToatalData) {
		this.xmlToatalData = xmlToatalData;
	}

	
}
