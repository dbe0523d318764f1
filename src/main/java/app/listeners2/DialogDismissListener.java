/*
 * Closes a bottom-sheet dialog when the view is clicked. Mode 0 calls cancel(), which also runs
 * any cancel listener set on the dialog. Every other mode value, including values with no case,
 * calls dismiss().
 */
package app.listeners2;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    /**
     * The same dialog instance is closed on every click of the views using this listener.
     */
    public final BottomSheetDialog dialog;
    public final int mode;

    public DialogDismissListener(BottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Cases 24, 25 and default share one branch placed before 26 to 28. Values 26 to 28 still
        // reach their own cases, because the order of the labels does not affect matching.
        switch (mode) {
            case 0:
                dialog.cancel();
                break;
            case 1:
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            case 6:
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                break;
            case 8:
                dialog.dismiss();
                break;
            case 9:
                dialog.dismiss();
                break;
            case 10:
                dialog.dismiss();
                break;
            case 11:
                dialog.dismiss();
                break;
            case 12:
                dialog.dismiss();
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                dialog.dismiss();
                break;
            case 21:
                dialog.dismiss();
                break;
            case 22:
                dialog.dismiss();
                break;
            case 23:
                dialog.dismiss();
                break;
            case 24:
            case 25:
            default:
                dialog.dismiss();
                break;
            case 26:
                dialog.dismiss();
                break;
            case 27:
                dialog.dismiss();
                break;
            case 28:
                dialog.dismiss();
                break;
        }
    }
}
