/*
 * Two callbacks: an entered time string, and an ASAP flag with its description.
 */
package com.quarinix.android.interfaces;

public interface CustomTimerSelectionListener {

    public void onTimeSelectedFromTimer(String enteredTime);

    public void onASAPTimerDescription(boolean isASAP,String description);
}
