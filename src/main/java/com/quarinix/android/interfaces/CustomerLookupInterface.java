/*
 * Delivers a success flag, a message and a list of CustomerLookUpEntity results.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.CustomerLookUpEntity;

import java.util.List;

public interface CustomerLookupInterface {
    public void onCustomerLookupResponse(boolean state,String msg, List<CustomerLookUpEntity> openCheckEntityList);
}
