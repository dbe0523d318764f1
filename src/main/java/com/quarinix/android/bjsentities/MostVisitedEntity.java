/*
 * Holds one location entry: its address, site id, a test-location value and a beer-club offer with
 * a charge and a tax for each of three plans (bimonthly, six-month and annual). The six charge and
 * tax fields carry explicit Gson key names. Address, test location, club availability and site id
 * have no annotation, so Gson matches them by their Java field names. All values, money included,
 * are strings that may be null, and the class never adds a charge to its tax.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class MostVisitedEntity {

	/**
	 * Two fields share one declaration; both are null until set.
	 */
	private String mostVisitedAddress, testLocation;
	
	
	/**
	 * Club availability is text rather than a boolean, so callers must compare it as a string.
	 */
	private String beerClubAvailable;
	
	private String siteId;
	
	/**
	 * Each plan has a charge field and a matching tax field, kept as separate strings; bimonthly,
	 * six-month and annual each follow this same pair pattern.
	 */
	@SerializedName("BeerClubBimonthlyCharge")
	private String beerClubBimonthlyCharge;
	
	@SerializedName("BeerClubSixMonthCharge")
	private String beerClubSixMonthCharge;
	
	@SerializedName("BeerClubAnnualCharge")
	private String beerClubAnnualCharge;

	@SerializedName("BeerClubBimonthlyTax")
	private String beerClubBimonthlyTax;
	
	@SerializedName("BeerClubSixMonthTax")
	private String beerClubSixMonthTax;
	
	@SerializedName("BeerClubAnnualTax")
	private String beerClubAnnualTax;

	public String getBeerClubAnnualCharge() {
		return beerClubAnnualCharge;
	}

	public String getBeerClubAnnualTax() {
		return beerClubAnnualTax;
	}

	public String getBeerClubAvailable() {
		return beerClubAvailable;
	}

	public String getBeerClubBimonthlyCharge() {
		return beerClubBimonthlyCharge;
	}

	public String getBeerClubBimonthlyTax() {
		return beerClubBimonthlyTax;
	}

	public String getBeerClubSixMonthCharge() {
		return beerClubSixMonthCharge;
	}

	public String getBeerClubSixMonthTax() {
		return beerClubSixMonthTax;
	}

	public String getMostVisitedAddress() {
		return mostVisitedAddress;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getTestLocation() {
		return testLocation;
	}

	public void setBeerClubAnnualCharge(String beerClubAnnualCharge) {
		this.beerClubAnnualCharge = beerClubAnnualCharge;
	}

	public void setBeerClubAnnualTax(String beerClubAnnualTax) {
		this.beerClubAnnualTax = beerClubAnnualTax;
	}

	public void setBeerClubAvailable(String beerClubAvailable) {
		this.beerClubAvailable = beerClubAvailable;
	}

	public void setBeerClubBimonthlyCharge(String beerClubBimonthlyCharge) {
		this.beerClubBimonthlyCharge = beerClubBimonthlyCharge;
	}

	public void setBeerClubBimonthlyTax(String beerClubBimonthlyTax) {
		this.beerClubBimonthlyTax = beerClubBimonthlyTax;
	}

	public void setBeerClubSixMonthCharge(String beerClubSixMonthCharge) {
		this.beerClubSixMonthCharge = beerClubSixMonthCharge;
	}

	public void setBeerClubSixMonthTax(String beerClubSixMonthTax) {
		this.beerClubSixMonthTax = beerClubSixMonthTax;
	}

	public void setMostVisitedAddress(String mostVisitedAddress) {
		this.mostVisitedAddress = mostVisitedAddress;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setTestLocation(String testLocation) {
		this.testLocation = testLocation;
	}	
}
