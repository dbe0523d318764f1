/*
 * Top-level Gson target for the P4 customer lookup reply; its only key, CustomerLookupP4Result,
 * leads to Status, Error and then Data with the customer list.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class CustomerLookupResponseP4 {

    @SerializedName("CustomerLookupP4Result")
    private CustomerLookupP4Result customerLookupP4Result;

    public CustomerLookupP4Result getCustomerLookupP4Result() {
        return customerLookupP4Result;
    }

    public void setCustomerLookupP4Result(CustomerLookupP4Result customerLookupP4Result) {
        this.customerLookupP4Result = customerLookupP4Result;
    }
}
