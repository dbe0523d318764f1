/*
 * Reports a success flag, a login id, a group ordering code and an end time string.
 */
package com.quarinix.android.interfaces;

public interface GO_GroupOrderCreationListener {
    public void onCreateGroupOrder(boolean state,String loginID, String groupOrderingcode, String endTime);
}
