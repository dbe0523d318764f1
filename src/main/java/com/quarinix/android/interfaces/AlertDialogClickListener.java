/*
 * Callback pair for a dialog's positive button and its close button.
 */
package com.quarinix.android.interfaces;

public interface AlertDialogClickListener {
    public void positiveButtonClicked();

    public void closeButtonClicked();
}
