/*
 * Runs the action for one of CheckDetailDialog's three buttons, chosen by actionId. 0 opens the
 * payment tabs and dismisses the dialog; 1 and every other value only dismiss it.
 * CheckDetailDialog assigns 0 to its no button, 1 to its close button and 2 to its quick-serve
 * icon.
 */
package app.order2;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.bjsrestaurant.PaymentTabsFragment;
import com.quarinix.android.bjsrestaurant.R;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonListener implements View.OnClickListener {
    public final int actionId;
    public final CheckDetailDialog dialog;

    public DialogButtonListener(CheckDetailDialog checkDetailDialog, int i2) {
        this.actionId = i2;
        this.dialog = checkDetailDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheckDetailDialog checkDetailDialog = this.dialog;
        switch (this.actionId) {
            case 0:
                CheckDetailDialog.Companion companion = CheckDetailDialog.Companion;
                Intrinsics.checkNotNullParameter(checkDetailDialog, "this$0");
                Activity activity = checkDetailDialog.getActivity();
                Intrinsics.checkNotNull(activity);
                // Activity.getActionBar() must return non-null here. The bar is stored on the
                // dialog, shown, and given an up arrow and an enabled home button.
                checkDetailDialog.actionBar = activity.getActionBar();
                ActionBar actionBar = checkDetailDialog.actionBar;
                Intrinsics.checkNotNull(actionBar);
                actionBar.show();
                ActionBar actionBar2 = checkDetailDialog.actionBar;
                Intrinsics.checkNotNull(actionBar2);
                actionBar2.setDisplayHomeAsUpEnabled(true);
                ActionBar actionBar3 = checkDetailDialog.actionBar;
                Intrinsics.checkNotNull(actionBar3);
                actionBar3.setHomeButtonEnabled(true);
                // PaymentTabsFragment gets no arguments here. The dialog's fragment manager is the
                // one it was shown on, so the replace targets that manager's mainLayout container.
                PaymentTabsFragment paymentTabsFragment = new PaymentTabsFragment();
                FragmentManager fragmentManager = checkDetailDialog.getFragmentManager();
                Intrinsics.checkNotNull(fragmentManager);
                FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                backStackRecord.replace(R.id.mainLayout, paymentTabsFragment, "navigate_home_screen");
                backStackRecord.commit();
                // The dialog is dismissed after the commit, on the same fragment manager.
                checkDetailDialog.dismiss();
                return;
            case 1:
                CheckDetailDialog.Companion companion2 = CheckDetailDialog.Companion;
                Intrinsics.checkNotNullParameter(checkDetailDialog, "this$0");
                checkDetailDialog.dismiss();
                return;
            // Handles id 2 and any unknown id.
            default:
                CheckDetailDialog.Companion companion3 = CheckDetailDialog.Companion;
                Intrinsics.checkNotNullParameter(checkDetailDialog, "this$0");
                checkDetailDialog.dismiss();
                return;
        }
    }
}
