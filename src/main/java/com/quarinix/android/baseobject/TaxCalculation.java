package com.quarinix.android.baseobject;

public class TaxCalculation {
	
	/**
	 * Tax values are stored as strings exactly as they are set. Nothing here parses or checks
	 * them, and each is null until set.
	 */
	private String foodtax;
	private String beertax;
	private String alcholtax;
	/**
	 * @return the foodtax
	 */
	public String getFoodtax() {
		return foodtax;
	}
	/**
	 * @param foodtax the foodtax to set
	 */
	public void setFoodtax(String foodtax) {
		this.foodtax = foodtax;
	}
	/**
	 * @return the beertax
	 */
	public String getBeertax() {
		return beertax;
	}
	/**
	 * @param beertax the beertax to set
	 */
	public void setBeertax(String beertax) {
		this.beertax = beertax;
	}
	/**
	 * @return the alcholtax
	 */
	public String getAlcholtax() {
		return alcholtax;
	}
	/**
	 * @param alcholtax the alcholtax to set
	 */
	public void setAlcholtax(String alcholtax) {
		this.alcholtax = alcholtax;
	}

}
