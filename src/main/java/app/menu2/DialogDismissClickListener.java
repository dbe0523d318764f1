/*
 * Closes the bottom sheet held by an InviteeListAdapter when the view is clicked. Both mode
 * branches do the same work: they read the adapter's bottomSheet field at click time, require it
 * to be non-null, and dismiss it.
 */
package app.menu2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final int mode;

    public final InviteeListAdapter owner;

    public DialogDismissClickListener(InviteeListAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        InviteeListAdapter owner = this.owner;
        switch (mode) {
            case 0:
                
                int i = InviteeListAdapter.INITIAL_COUNT;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                BottomSheetDialog dialog = owner.bottomSheet;
                // Intrinsics.checkNotNull throws a NullPointerException when the field is null.
                // InviteDialogClickListener attaches this listener right after it builds the
                // sheet, so the field is set by then.
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                break;
            default:
                
                int i2 = InviteeListAdapter.INITIAL_COUNT;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                BottomSheetDialog dialog2 = owner.bottomSheet;
                Intrinsics.checkNotNull(dialog2);
                dialog2.dismiss();
                break;
        }
    }
}
