/*
 * Handles clicks inside a bottom sheet. The constant given at construction, not the clicked view,
 * decides what happens to that sheet. Most action codes only dismiss it. Codes 1 and 7 cancel it
 * instead, and code 1 also records the cancellation on the application instance.
 */
package app.listeners3;

import android.view.View;


import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsrestaurant.BjsApplication;

public final class DialogClickListener implements View.OnClickListener {
   public final int action;
   public final BottomSheetDialog dialog;

   public DialogClickListener(BottomSheetDialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      BottomSheetDialog dialog = this.dialog;
      // Codes 0 through 14 are listed one by one, but only 1 and 7 behave differently. Any other
      // code, including a negative one or one above 14, reaches the default branch and dismisses.
      switch (this.action) {
         case 0:
            dialog.dismiss();
            return;
         case 1:
            // Cancelling rather than dismissing also lets any cancel listener on the sheet run.
            dialog.cancel();
            // Remember that the sheet was cancelled by the user
            BjsApplication.Companion.getInstance().sheetCancelled = true;
            return;
         case 2:
            dialog.dismiss();
            return;
         case 3:
            dialog.dismiss();
            return;
         case 4:
            dialog.dismiss();
            return;
         case 5: {
            dialog.dismiss();
            return;
         }
         case 6: {
            dialog.dismiss();
            return;
         }
         case 7:
            // Cancels like code 1 but leaves the application's sheetCancelled flag untouched.
            dialog.cancel();
            return;
         case 8:
            dialog.dismiss();
            return;
         case 9:
            dialog.dismiss();
            return;
         case 10:
            dialog.dismiss();
            return;
         case 11:
            dialog.dismiss();
            return;
         case 12: {
            dialog.dismiss();
            return;
         }
         case 13: {
            dialog.dismiss();
            return;
         }
         case 14: {
            dialog.dismiss();
            return;
         }
         default: {
            dialog.dismiss();
            return;
         }
      }
   }
}
