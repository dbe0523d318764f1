/*
 * Handles clicks for four dialog actions, chosen by the integer given at construction, and works
 * on dialogs held in static fields. Action 0 closes the dialog stored in AppUtils.currentDialog
 * and opens an error bottom sheet whose close icon gets a DialogClickListener. Action 1 closes
 * that stored dialog and finishes the splash screen. Action 2 opens the app's store page, and any
 * other value updates the clicked view and closes the dine-in dialog. Actions 0 and 1 and the
 * default branch need their stored dialog to be set, or the null check throws.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialogs.CheckDialogs;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsrestaurant.BjsSplashScreen;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;

/**
 * Click listener for several dialog actions, chosen by {@code action}.
 */
public final class ActionClickListener implements View.OnClickListener
{
    public final int action;
    public final Context context;

    public ActionClickListener(Context context, int action)
    {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        // Any value outside 0 to 2 takes the default branch.
        switch (action)
        {
            case 0:
            	Dialog appdialog = AppUtils.currentDialog;
                kotlin.jvm.internal.Intrinsics.checkNotNull(appdialog);
                appdialog.dismiss();
                // The shared slot is cleared after dismissal, so it no longer points at a closed
                // dialog.
                AppUtils.currentDialog = null;
            	
            	BottomSheetDialog dialog = new BottomSheetDialog(this.context, R.style.AppTheme_YellowAccent);
                // Feature 1 is Window.FEATURE_NO_TITLE, and the transparent ColorDrawable(0) below
                // lets the layout's own background show.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.custom_bottom_dialog);
                Window window = dialog.getWindow();
                kotlin.jvm.internal.Intrinsics.checkNotNull(window);
                window.setBackgroundDrawable(new ColorDrawable(0));

                TextView dialogtxtview = dialog.findViewById(R.id.warningTitle);
                TextView warningMessageView = dialog.findViewById(R.id.warning_dialog_message);
                ImageView image = (ImageView) dialog.findViewById(R.id.Cancelimage);
                kotlin.jvm.internal.Intrinsics.checkNotNull(dialogtxtview);
                dialogtxtview.setText(this.context.getString(R.string.bottom_sheet_dialog_errors));
                kotlin.jvm.internal.Intrinsics.checkNotNull(image);
                // Passing the dialog before the context selects the listener's dismiss-and-finish
                // mode, so the close icon also ends the splash screen when that is the context.
                image.setOnClickListener(new DialogClickListener(dialog, this.context));

                dialog.show();
                break;

                case 1:
                  Dialog dialogThree = AppUtils.currentDialog;
                  kotlin.jvm.internal.Intrinsics.checkNotNull(dialogThree);
                  dialogThree.dismiss();
                  AppUtils.currentDialog = null;
                  Activity splashScreen = null;
                  // Only a splash screen context is finished; with any other context the dialog is
                  // just closed.
                  if (this.context instanceof BjsSplashScreen) {
                     splashScreen = (BjsSplashScreen)this.context;
                  }

                  Activity act = splashScreen;
                  if (act != null) {
                     act.finish();
                  }

                  return;
              case 2:
                String appPackageName = this.context.getPackageName();

                try 
                {
                    // The market scheme needs an installed app that handles it; when startActivity
                    // throws, the trace is printed and nothing else happens.
                    this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
                } 
                catch (Exception e) 
                {
                    e.printStackTrace();
                }
                break;

                default:
                Context context = this.context;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
                AppUtils.AppUtilsHelper appUtils = AppUtils.helper;
                kotlin.jvm.internal.Intrinsics.checkNotNull(view);
                appUtils.getClass();
                AppUtils.AppUtilsHelper.applyViewState(view, context);
                // The cancelable flag is set before the dine-in dialog is dismissed, and that
                // dialog must be non-null or the check throws.
                CheckDialogs.dialogCancelable = true;
                Dialog dialog1 = CheckDialogs.dineInDialog;
                kotlin.jvm.internal.Intrinsics.checkNotNull(dialog1);
                dialog1.dismiss();
                break;
        }
    }
}
