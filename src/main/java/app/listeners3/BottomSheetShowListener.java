/*
 * Runs when the fragment's bottomSheetDialog is shown. It forces the sheet fully open by finding
 * the Material design_bottom_sheet frame and setting its behavior state.
 */
package app.listeners3;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import android.app.Dialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quarinix.android.bjsrestaurant.BjsOrderDateTimeFragment;
import com.quarinix.android.bjsrestaurant.R;

/**
 * Expands the bottom sheet once the dialog is shown.
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public final BjsOrderDateTimeFragment fragment;

    public BottomSheetShowListener(BjsOrderDateTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {

        BjsOrderDateTimeFragment orderFragment = fragment;
        // Reads the fragment's bottomSheetDialog field, not the dialog passed to onShow.
        Dialog d = orderFragment.bottomSheetDialog;
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        // State 3 is BottomSheetBehavior.STATE_EXPANDED.
        behavior.setState(3);
    }
}
