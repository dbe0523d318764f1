/*
 * Reports the GPS state as a single boolean.
 */
package com.quarinix.android.interfaces;

public interface GPSStateDetectorInterface {
    public void onGPSStateChanged(boolean state);
}
