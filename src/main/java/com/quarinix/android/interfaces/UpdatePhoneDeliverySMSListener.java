/*
 * Two callbacks that each carry a success flag and a response; the second is for a blank number.
 */
package com.quarinix.android.interfaces;

public interface UpdatePhoneDeliverySMSListener {
    public void onUpdatePhoneDeliverySMSReceiver(boolean state, String response);

    public void onUpdatePhoneDeliverySMSReceiverForBlankNumber(boolean state, String response);
}
