/*
 * Delivers a success flag, a message and an array of PaymentInfoEntity.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.PaymentInfoEntity;

public interface GetPaymentInfoListResponse {
    public void onGetPaymentInfoListResponse(boolean state,String msg, PaymentInfoEntity[] readyForPayWithList);
}
