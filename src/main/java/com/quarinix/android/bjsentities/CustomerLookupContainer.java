/*
 * Top-level Gson target for a customer lookup reply: the single key CustomerLookupResult is
 * unwrapped into a CustomerLookupSuper, whose Data, Error and Status carry the actual result and
 * customers.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

public class CustomerLookupContainer {
    @SerializedName(value = "CustomerLookupResult")
    private CustomerLookupSuper CustomerLookupResult;

    public CustomerLookupSuper getCustomerLookupResult() {
        return CustomerLookupResult;
    }

    public void setCustomerLookupResult(CustomerLookupSuper customerLookupResult) {
        CustomerLookupResult = customerLookupResult;
    }


    @Override
    public String toString() {
        return "CustomerLookupContainer{" +
                "CustomerLookupResult=" + CustomerLookupResult +
                '}';
    }
}
