/*
 * Reports a success flag, a message, a site id, and the first and last names.
 */
package com.quarinix.android.interfaces;

public interface CreateCustomerAccountInterface {
    public void onCustomerCreateAccount(boolean state,String msg,String siteid,String firstname,String lastname);
}
