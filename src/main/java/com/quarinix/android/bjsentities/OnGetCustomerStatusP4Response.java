/*
 * Callback that delivers a customer-status outcome as a flag, a network-error string and an array
 * of records.
 */
package com.quarinix.android.bjsentities;

public interface OnGetCustomerStatusP4Response {

	void onGettingCustomerStatusP4Response(boolean status, String networkError,
			CustomerDataEntityP4[] data);

}
