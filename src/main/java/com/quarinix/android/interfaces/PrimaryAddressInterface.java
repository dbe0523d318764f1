/*
 * Delivers a list of GetAddressList entries, the type that GsonMenuItemList parses.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.baseobject.GetAddressList;

import java.util.List;

public interface PrimaryAddressInterface {
    public void getPrimaryAddressListUsingInterface(List<GetAddressList> getAddress);
}
