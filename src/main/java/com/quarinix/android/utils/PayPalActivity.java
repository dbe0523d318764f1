/*
 * Holds request codes for payment and future-payment results plus the payment environment name.
 */
package com.quarinix.android.utils;

public class PayPalActivity
{


    public static final int REQUEST_CODE_PAYMENT = 1;
    public static final int REQUEST_CODE_FUTURE_PAYMENT = 2;
    public final static String CONFIG_ENVIRONMENT = "live";

}
