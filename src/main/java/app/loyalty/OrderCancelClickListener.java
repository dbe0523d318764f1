/*
 * Handles clicks on the confirmation sheet built by CancelOrderTask: it calls the task's listener
 * and then dismisses the sheet.
 */
package app.loyalty;

import android.view.View;

import app.callbacks.OnSlotSelectedListener;
import app.menu2.OrderHistoryAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class OrderCancelClickListener implements View.OnClickListener {
    /**
     * 0 for the sheet's button, 1 for its close image; every value, including unknown ones, runs
     * the same steps.
     */
    public final int mode;
    public final CancelOrderTask task;
    public final BottomSheetDialog dialog;

    public OrderCancelClickListener(CancelOrderTask task, BottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CancelOrderTask cancelOrderTask;
        BottomSheetDialog bottomSheetDialog;
        switch (mode) {
            case 0:
                cancelOrderTask = this.task;
                bottomSheetDialog = this.dialog;
                int stability = CancelOrderTask.STABILITY;
                // Throws if this listener was built with a null task, before anything else in this
                // case runs.
                Intrinsics.checkNotNullParameter(cancelOrderTask, "this$0");
                OnSlotSelectedListener notifyChangeInterface = cancelOrderTask.notifyChangeInterface;
                // CancelOrderTask's constructor rejects a null listener and the field is final, so
                // this call always happens, before the sheet is dismissed.
                if (notifyChangeInterface != null) {
                    notifyChangeInterface.onSlotSelected();
                }
                bottomSheetDialog.dismiss();
                OrderHistoryAdapter.Companion unused = OrderHistoryAdapter.companion;
                break;
            case 1:
            default:
                cancelOrderTask = this.task;
                bottomSheetDialog = this.dialog;
                int stability2 = CancelOrderTask.STABILITY;
                Intrinsics.checkNotNullParameter(cancelOrderTask, "this$0");
                OnSlotSelectedListener notifyChangeInterface2 = cancelOrderTask.notifyChangeInterface;
                if (notifyChangeInterface2 != null) {
                    notifyChangeInterface2.onSlotSelected();
                }
                bottomSheetDialog.dismiss();
                OrderHistoryAdapter.Companion unused2 = OrderHistoryAdapter.companion;
                break;
        }
    }
}
