/*
 * Delivers a success flag and the list of GroupOrderImportedContactDetailEntity entries fetched
 * from device contacts.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.GroupOrderImportedContactDetailEntity;

import java.util.List;

public interface GroupOrderDeviceContactsFetchedListener {
    public void onContactsFetchedListener(boolean state, List<GroupOrderImportedContactDetailEntity> groupOrderImportedContactDetailEntityList);
}
