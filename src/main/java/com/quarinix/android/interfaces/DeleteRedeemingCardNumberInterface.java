/*
 * Passes the integer position of the item whose delete control was clicked.
 */
package com.quarinix.android.interfaces;

public interface DeleteRedeemingCardNumberInterface {
    public void onDeleteItemClick(int position);
}
