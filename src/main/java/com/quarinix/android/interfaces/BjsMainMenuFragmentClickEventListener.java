/*
 * Reports a main menu click as a single string event key.
 */
package com.quarinix.android.interfaces;

public interface BjsMainMenuFragmentClickEventListener {
    public void onMainMenuItemClickedEvent(String clickedEventKey);
}
