/*
 * Turns an integer fixed at construction into one click action. Most ids dismiss a dialog held in
 * a static field of AppUtils or CheckDialogs, read and null-checked at click time, so that dialog
 * must be assigned before the click. Id 2 also refreshes the order screen, ids 20 and 22 rebind
 * the payment history list to its adapter, id 23 opens a help page through OrderHelper, and id 24
 * also marks the check dialog cancelable again. Any id not listed, including a negative one,
 * dismisses the serve dialog.
 */
package app.ui;

import app.dialogs.CheckDialogs;
import app.listeners3.FragmentCallback;
import app.menu2.PaymentHistoryAdapter;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.quarinix.android.bjsrestaurant.OrderFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.PaymentHistoryFragment;
import com.quarinix.android.bjsrestaurant.RewardsFragment;
import com.quarinix.android.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Click listener whose action is chosen by an id; most actions dismiss a shared dialog.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick and stays the same for the listener's whole life.
     */
    public final int id;

    /**
     * Several ids lead to the same action: 0 and 1 both close the notice dialog, and 3 and 4 both
     * close the rate dialog. A caller can pass either id of a pair.
     */
    public DialogDismissClickListener(int i) {
        this.id = i;
    }

    @Override
    public final void onClick(View v) {
        // Each case returns right after its action, so no case falls through into the next one.
        switch (this.id) {
            case 0: {
                Dialog noticeDialog = AppUtils.noticeDialog;
                // checkNotNull throws a NullPointerException when the static dialog is unset, so
                // the click fails rather than being ignored. The same holds in every dismissing
                // branch below.
                Intrinsics.checkNotNull(noticeDialog);
                noticeDialog.dismiss();
                return;
            }
            case 1: {
                Dialog noticeDialog = AppUtils.noticeDialog;
                Intrinsics.checkNotNull(noticeDialog);
                noticeDialog.dismiss();
                return;
            }
            case 2: {
                // The order type dialog is closed first. The refresh runs only when a
                // change-fragment delegate is registered, and that delegate is cast to
                // OrderFragment, so an object of any other type stored there throws
                // ClassCastException.
                Dialog orderTypeDialog = AppUtils.orderTypeDialog;
                Intrinsics.checkNotNull(orderTypeDialog);
                orderTypeDialog.dismiss();
                Object changeFragmentDelegate = AppUtils.changeFragmentDelegate;
                if (changeFragmentDelegate != null) {
                    ((OrderFragment) changeFragmentDelegate).refreshState.update(Boolean.TRUE);
                    ((OrderFragment) changeFragmentDelegate).refreshOrder();
                    return;
                }
                return;
            }
            case 3: {
                Dialog rateDialog = AppUtils.rateDialog;
                Intrinsics.checkNotNull(rateDialog);
                rateDialog.dismiss();
                return;
            }
            case 4: {
                Dialog rateDialog = AppUtils.rateDialog;
                Intrinsics.checkNotNull(rateDialog);
                rateDialog.dismiss();
                return;
            }
            case 5: {
                // Ids 5, 7, 8, 18 and 19 all close the alert dialog, and ids 6, 9 to 13 and 17 all
                // close the message dialog.
                Dialog alertDialog = AppUtils.alertDialog;
                Intrinsics.checkNotNull(alertDialog);
                alertDialog.dismiss();
                return;
            }
            case 6: {
                Dialog messageDialog = AppUtils.messageDialog;
                Intrinsics.checkNotNull(messageDialog);
                messageDialog.dismiss();
                return;
            }
            case 7: {
                Dialog alertDialog = AppUtils.alertDialog;
                Intrinsics.checkNotNull(alertDialog);
                alertDialog.dismiss();
                return;
            }
            case 8: {
                Dialog alertDialog = AppUtils.alertDialog;
                Intrinsics.checkNotNull(alertDialog);
                alertDialog.dismiss();
                return;
            }
            case 9: {
                Dialog messageDialog = AppUtils.messageDialog;
                Intrinsics.checkNotNull(messageDialog);
                messageDialog.dismiss();
                return;
            }
            case 10: {
                Dialog messageDialog = AppUtils.messageDialog;
                Intrinsics.checkNotNull(messageDialog);
                messageDialog.dismiss();
                return;
            }
            case 11: {
                Dialog messageDialog = AppUtils.messageDialog;
                Intrinsics.checkNotNull(messageDialog);
                messageDialog.dismiss();
                return;
            }
            case 12: {
                Dialog messageDialog = AppUtils.messageDialog;
                Intrinsics.checkNotNull(messageDialog);
                messageDialog.dismiss();
                return;
            }
            case 13: {
                Dialog messageDialog = AppUtils.messageDialog;
                Intrinsics.checkNotNull(messageDialog);
                messageDialog.dismiss();
                return;
            }
            case 14: {
                // Ids 14 and 15 both close the confirm dialog.
                Dialog confirmDialog = AppUtils.confirmDialog;
                Intrinsics.checkNotNull(confirmDialog);
                confirmDialog.dismiss();
                return;
            }
            case 15: {
                Dialog confirmDialog = AppUtils.confirmDialog;
                Intrinsics.checkNotNull(confirmDialog);
                confirmDialog.dismiss();
                return;
            }
            case 16: {
                // Only id 16 closes the popup dialog.
                Dialog popupDialog = AppUtils.popupDialog;
                Intrinsics.checkNotNull(popupDialog);
                popupDialog.dismiss();
                return;
            }
            case 17: {
                Dialog messageDialog = AppUtils.messageDialog;
                Intrinsics.checkNotNull(messageDialog);
                messageDialog.dismiss();
                return;
            }
            case 18: {
                Dialog alertDialog = AppUtils.alertDialog;
                Intrinsics.checkNotNull(alertDialog);
                alertDialog.dismiss();
                return;
            }
            case 19: {
                Dialog alertDialog = AppUtils.alertDialog;
                Intrinsics.checkNotNull(alertDialog);
                alertDialog.dismiss();
                return;
            }
            case 20: {
                // Both the list and its adapter must be set. If either one is null, the branch
                // returns without doing anything and without throwing.
                ListView historyList = PaymentHistoryFragment.historyList;
                if (historyList != null) {
                    PaymentHistoryAdapter historyAdapter = PaymentHistoryFragment.historyAdapter;
                    if (historyAdapter != null) {
                        historyList.setAdapter(historyAdapter);
                        PaymentHistoryFragment.historyAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            }
            case 21: {
                ArrayList arrayList = RewardsFragment.appliedRewards;
                return;
            }
            case 22:
                // This branch reads both static fields without any checks, so a null list or
                // adapter throws a NullPointerException.
                PaymentHistoryFragment.historyList.setAdapter(PaymentHistoryFragment.historyAdapter);
                PaymentHistoryFragment.historyAdapter.notifyDataSetChanged();
                return;
            case 23:
                // Hands a fixed help address to OrderHelper.openUrl, which decides how the page is
                // opened.
                OrderHelper.INSTANCE.openUrl("https://www.dining-app.example/faq");
                return;
            case 24: {
                Dialog checkDialogDismiss = CheckDialogs.checkDialog;
                Intrinsics.checkNotNull(checkDialogDismiss);
                checkDialogDismiss.dismiss();
                // The flag is set only after dismiss returns; a null check dialog throws first and
                // leaves the flag unchanged.
                CheckDialogs.dialogCancelable = true;
                return;
            }
            default: {
                // Any id above 24 or below 0 ends up here.
                Dialog serveDialogDismiss = CheckDialogs.serveDialog;
                Intrinsics.checkNotNull(serveDialogDismiss);
                serveDialogDismiss.dismiss();
                return;
            }
        }
    }

    /**
     * The callback argument is not kept. The id is fixed at 5, so this listener only closes the
     * alert dialog.
     */
    public DialogDismissClickListener(FragmentCallback fragmentCallback) {
        this.id = 5;
    }
}
