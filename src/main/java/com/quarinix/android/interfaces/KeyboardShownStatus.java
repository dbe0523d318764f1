package com.quarinix.android.interfaces;

/**
 * Interface to check current status of keyboard whether it is visible or not
 */
public interface KeyboardShownStatus {
    void isKeyBoardShown(boolean state);
}
