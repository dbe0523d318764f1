/*
 * Delivers a success flag, the parsed OpenCheckEntity, the raw response string and the check id.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.OpenCheckEntity;

public interface CheckDetailLoadListener {
  public void onCheckDetailLoadSuccess(boolean state,OpenCheckEntity openCheckEntity, String response, String checkId);
}
