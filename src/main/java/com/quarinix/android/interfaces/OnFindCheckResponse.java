/*
 * Delivers a success flag, a message and an array of FindCheckDataEntry.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.FindCheckDataEntry;

public interface OnFindCheckResponse {
    public void onFindCheckResponseListResponse(boolean state, String msg, FindCheckDataEntry[] findCheckDataEntry);
}
