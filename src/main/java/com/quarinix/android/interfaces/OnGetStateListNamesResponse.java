/*
 * Delivers a success flag, a message and a list of Data entries for state names.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.Data;

import java.util.List;

public interface OnGetStateListNamesResponse {
    public void onGetStateNameItemList(boolean state,String msg, List<Data> stateNameItemEntity);
}
