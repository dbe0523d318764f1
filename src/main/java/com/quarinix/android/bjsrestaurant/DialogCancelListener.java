package com.quarinix.android.bjsrestaurant;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Cancel listener of a bottom sheet (DialogHelper's version-update sheet, kind 1): a cancelled
 * sheet is dismissed.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final BottomSheetDialog dialog;

    public DialogCancelListener(int kind, BottomSheetDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
