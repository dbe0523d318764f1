/*
 * Plain holder for one coupon row: coupon text, price text and an int crossImage. All three are
 * exposed through getters and setters with no validation.
 */
package com.quarinix.android.utils;

public class CouponRewardPoints {
	
	private String couponList;
	private String priceList;
	private  int crossImage;

	public String getCouponList() {
		return couponList;
	}

	public void setCouponList(String couponList) {
		this.couponList = couponList;
	}

	public String getPriceList() {
		return priceList;
	}

	public void setPriceList(String priceList) {
		this.priceList = priceList;
	}

	public int getCrossImage() {
		return crossImage;
	}

	public void setCrossImage(int crossImage) {
		this.crossImage = crossImage;
	}

}
