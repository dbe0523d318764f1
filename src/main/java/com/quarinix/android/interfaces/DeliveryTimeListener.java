/*
 * Delivers a success flag, a message and a list of DeliveryAllTimeList entries.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.DeliveryAllTimeList;

import java.util.List;

public interface DeliveryTimeListener {
    public void onDeliveryTimeList(boolean state,String msg,List<DeliveryAllTimeList> data);
}
