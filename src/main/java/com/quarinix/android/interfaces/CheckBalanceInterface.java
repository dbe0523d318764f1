/*
 * Split result callback: amount and currency strings on success, or a message on failure.
 */
package com.quarinix.android.interfaces;

public interface CheckBalanceInterface {
    public void onSuccess(String amount,String currency);

    public void onFailure(String message);
}
