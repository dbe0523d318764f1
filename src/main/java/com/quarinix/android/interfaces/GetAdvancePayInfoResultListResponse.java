/*
 * Delivers a success flag, a message and an array of GetAdvancePayEntity.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.GetAdvancePayEntity;

public interface GetAdvancePayInfoResultListResponse {
    public void onGetAdvancePayInfoListResponse(boolean state,String msg, GetAdvancePayEntity[] getAdvancePayEntityList);
}
