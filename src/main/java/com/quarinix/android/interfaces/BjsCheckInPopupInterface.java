/*
 * No-argument callback, showCheckInPopup, for the implementer to show a popup.
 */
package com.quarinix.android.interfaces;

public interface BjsCheckInPopupInterface {
    public void showCheckInPopup();
}
