/*
 * Builds bottom-sheet dialogs from layouts: a one-button message sheet and a version-update sheet.
 * Each method inflates its layout into a BottomSheetDialog, finds views in it, fills their text
 * and attaches click listeners. The update sheet checks an application-wide flag so repeated calls
 * in one run do not display it again, but each call still returns a fully wired dialog.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners2.DialogDismissListener;
import app.listeners3.BottomSheetDismissListener;
import app.listeners3.DialogClickListener;
import app.ui.ActionClickListener;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DialogHelper {

    /**
     * Per-instance logger used by showVersionUpdateDialog; the static message method cannot reach
     * it.
     */
    public final Logger logger = Logger.getLogger(DialogHelper.class.getName());

    public static void showMessageDialog(Context context, String dialogText) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BaseBottomSheetDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Views are looked up after setContentView, so each findViewById below resolves inside
        // this layout; an id absent from it returns null and fails at its first use.
        dialog.setContentView(R.layout.dialogbox_singlebutton);

        dialog.show();
        dialog.setCancelable(true);

        final ImageView imgCross = dialog.findViewById(R.id.imgCross);
        TextView txtDialog = dialog.findViewById(R.id.txtDialog);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        txtDialog.setText(dialogText);
        dialogButton.setText("OK");
        // The button text was just set to OK, so this comparison matches and the message line is
        // made visible.
        if (dialogButton.getText().toString().equalsIgnoreCase("Ok")) {
            txtMessage.setVisibility(View.VISIBLE);
        } else {
            txtMessage.setVisibility(View.GONE);
        }

        imgCross.setOnClickListener(new DialogDismissListener(dialog, 28));
        dialogButton.setOnClickListener(new DialogDismissListener(dialog, 29));
    }

    public final BottomSheetDialog showVersionUpdateDialog(final Context context, String title, String versionName) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BaseBottomSheetDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_newupdates);
        // The update dialog is shown at most once per application run
        if (!BjsApplication.Companion.getInstance2().getDialogShown()) {
            try {
                dialog.show();
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
            BjsApplication.Companion.getInstance2().setDialogShown(true);
        }
        dialog.setOnDismissListener(new BottomSheetDismissListener(dialog));
        dialog.setOnCancelListener(new DialogCancelListener(1, dialog));

        // Back presses and outside taps do not close the sheet, leaving closing to the listeners
        // set on its views.
        dialog.setCancelable(false);

        final TextView txtMessage = dialog.findViewById(R.id.txtVersion);
        final TextView errorMessage = dialog.findViewById(R.id.txtTitle);
        final TextView txtErroMsg1 = dialog.findViewById(R.id.txtErroMsg1);
        final TextView txtErroMsg2 = dialog.findViewById(R.id.txtErroMsg2);
        final TextView txtErroMsg3 = dialog.findViewById(R.id.txtErroMsg3);
        final TextView txtErroMsg4 = dialog.findViewById(R.id.txtErroMsg4);

        final ImageView imgCross = dialog.findViewById(R.id.imgCross);

        final Button btnUpdate = dialog.findViewById(R.id.btn_update);
        final Button btnCancel = dialog.findViewById(R.id.btnCancel);

        errorMessage.setText(title);
        // The label is the fixed prefix followed by versionName exactly as passed.
        String versionText = "Version update: " + versionName;
        txtMessage.setText(versionText);
        // The four extra message lines stay hidden in this sheet.
        txtErroMsg1.setVisibility(View.GONE);
        txtErroMsg2.setVisibility(View.GONE);
        txtErroMsg3.setVisibility(View.GONE);
        txtErroMsg4.setVisibility(View.GONE);

        btnUpdate.setOnClickListener(new ActionClickListener(context, 2));
        imgCross.setOnClickListener(new DialogClickListener(dialog, 0));
        btnCancel.setOnClickListener(new DialogClickListener(dialog, 1));
        // The dialog is returned whether or not it was shown, with its listeners attached, so a
        // caller may show or dismiss it later.
        return dialog;
    }


}
