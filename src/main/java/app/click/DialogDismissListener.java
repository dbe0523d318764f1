/*
 * Closes a bottom-sheet dialog and then asks the owning fragment to show the combo selection
 * again. Both variant values run the same two steps, so the variant does not change the behavior.
 */
package app.click;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final int variant;
    public final BottomSheetDialog dialog;
    public final ComboFragment fragment;

    public DialogDismissListener(BottomSheetDialog bottomSheetDialog, ComboFragment comboFragment, int variant) {
        this.variant = variant;
        this.dialog = bottomSheetDialog;
        this.fragment = comboFragment;
    }

    @Override
    public final void onClick(View view) {
        ComboFragment fragment = this.fragment;
        BottomSheetDialog appDialog = this.dialog;
        switch (this.variant) {

        case 0:
            // The sheet is dismissed before showComboSelection is called, in both branches.
            appDialog.dismiss();
            fragment.showComboSelection();
            return;

        default:
            appDialog.dismiss();
            fragment.showComboSelection();
            return;
        }
    }
}
