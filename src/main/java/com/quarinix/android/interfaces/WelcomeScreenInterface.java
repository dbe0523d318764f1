/*
 * Declares two no-argument callbacks that implementers supply; nothing here defines their
 * behavior.
 */
package com.quarinix.android.interfaces;

public interface WelcomeScreenInterface {
    public void navigateToWelcomeScreen();
    public void showCheckInPopupForGuest();
}
