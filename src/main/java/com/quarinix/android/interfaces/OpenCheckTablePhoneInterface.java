/*
 * Delivers a success flag, a message and a list of OpenCheckEntity.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.OpenCheckEntity;

import java.util.List;

public interface OpenCheckTablePhoneInterface {
    public void onOpenCheckTablePhoneResponse(boolean state,String msg, List<OpenCheckEntity> openCheckEntityList);
}
