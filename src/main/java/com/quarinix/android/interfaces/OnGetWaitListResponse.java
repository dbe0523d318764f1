/*
 * Delivers a success flag, the response string and an ArrayList of WaitListDataEntity.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.WaitListDataEntity;

import java.util.ArrayList;

public interface OnGetWaitListResponse {
    public void onGettingWaitListResponse(boolean state, String response, ArrayList<WaitListDataEntity> waitListDataEntity);
}
