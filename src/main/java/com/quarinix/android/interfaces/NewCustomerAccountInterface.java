/*
 * Reports a success flag, a message, a phone, a site id and the enterpriseuid string.
 */
package com.quarinix.android.interfaces;

public interface NewCustomerAccountInterface {
    public void onNewCustomerAccountResponse(boolean state,String message,String phone, String sitid,String enterpriseuid);
}
