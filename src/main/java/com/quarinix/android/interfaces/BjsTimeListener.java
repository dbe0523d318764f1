/*
 * No-argument notification fired once a time has been selected.
 */
package com.quarinix.android.interfaces;

public interface BjsTimeListener {
    public void onTimeSelected();
}
