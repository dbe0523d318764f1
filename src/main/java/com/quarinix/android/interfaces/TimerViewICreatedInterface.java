/*
 * No-argument notice that a view has been created.
 */
package com.quarinix.android.interfaces;

public interface TimerViewICreatedInterface {
    public void onViewCreated();
}
