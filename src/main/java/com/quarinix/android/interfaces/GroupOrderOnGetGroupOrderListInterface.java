/*
 * Delivers a success flag, a flag for whether this is a paged result, a message, and a list of
 * GO_GetGroupOrderEntity.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity;

import java.util.List;

public interface GroupOrderOnGetGroupOrderListInterface {
    public void onGetGroupOrderList(boolean state, boolean isPaging, String msg, List<GO_GetGroupOrderEntity> lookUpEntityList);
}
