/*
 * Handles clicks on OrderSummaryFragment's controls, with actionId choosing the action and owner
 * supplying the fragment state that the action reads and writes. Id 0 empties the shared
 * CartStore.items and shows the home screen. Id 1 opens a CheckDetailDialog for the submitted
 * order. Id 2 shows the action bar and then PaymentTabsFragment. Any other id empties the cart and
 * reloads the owner's order data. Screen changes replace R.id.mainLayout without adding a back
 * stack entry, so Back does not return to the summary.
 */
package app.order2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialogs.CartStore;
import androidx.appcompat.app.ActionBar;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.PaymentTabsFragment;
import com.quarinix.android.bjsrestaurant.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick: 0, 1 and 2 have their own cases, and every other value takes
     * the default reload path.
     */
    public final int actionId;
    /**
     * Its fields fragment, helper, extras, siteId, actionBar and editMessage are read or replaced
     * by the branches; a null owner fails the parameter check in every branch.
     */
    public final OrderSummaryFragment owner;

    public ActionClickListener(OrderSummaryFragment orderSummaryFragment, int actionId) {
        this.actionId = actionId;
        this.owner = orderSummaryFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheckDetailDialog checkDetailDialog;
        switch (this.actionId) {
            case 0:
                OrderSummaryFragment orderSummaryFragment = this.owner;
                Intrinsics.checkNotNullParameter(orderSummaryFragment, "this$0");
                // The static cart is emptied before the home screen replaces this one, so no later
                // reader of CartStore.items sees these items.
                if (CartStore.items.size() > 0) {
                    CartStore.items.clear();
                }
                // The new HomeFragment is stored on the owner and then added under the tag "home";
                // commit() schedules the replace rather than running it at once.
                orderSummaryFragment.fragment = new HomeFragment();
                FragmentManager fragmentManager = orderSummaryFragment.getFragmentManager();
                Intrinsics.checkNotNull(fragmentManager);
                FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                HomeFragment homeFragment = orderSummaryFragment.fragment;
                if (homeFragment != null) {
                    backStackRecord.replace(R.id.mainLayout, homeFragment, "home");
                    backStackRecord.commit();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fragment");
                    throw null;
                }
            case 1:
                OrderSummaryFragment orderSummaryFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(orderSummaryFragment2, "this$0");
                Fragment fragmentRef2 = orderSummaryFragment2.helper;
                // A new dialog is built only when none exists yet or the previous one is no longer
                // visible, so repeated taps do not stack dialogs; otherwise the click does
                // nothing.
                if (fragmentRef2 == null || !fragmentRef2.isVisible()) {
                    orderSummaryFragment2.extras = new Bundle();
                    Bundle bundle = orderSummaryFragment2.extras;
                    // CheckDetailDialog reads this value in onCreateView to add the cart's item
                    // prices to the check subtotal, and it reads SITE_ID for the estimated-tax
                    // lookup.
                    bundle.putString("FROM_WHICH_SCREEN", "isFromSubmitSuccessfullyScreen");
                    Bundle bundle2 = orderSummaryFragment2.extras;
                    Intrinsics.checkNotNull(bundle2);
                    bundle2.putString("SITE_ID", orderSummaryFragment2.siteId);
                    // Creation is serialized on the shared Companion object, and the instance is
                    // kept in helper so the visibility check above sees it on the next click.
                    synchronized (CheckDetailDialog.Companion) {
                        checkDetailDialog = new CheckDetailDialog();
                    }
                    orderSummaryFragment2.helper = checkDetailDialog;
                    checkDetailDialog.setArguments(orderSummaryFragment2.extras);
                    DialogFragment fragmentRef3 = orderSummaryFragment2.helper;
                    Intrinsics.checkNotNull(fragmentRef3);
                    FragmentActivity activity = orderSummaryFragment2.getActivity();
                    Intrinsics.checkNotNull(activity);
                    // Shown on the activity's fragment manager under CheckDetailDialog.TAG, which
                    // is the manager the dialog's buttons later use for their own transactions.
                    fragmentRef3.show(activity.getSupportFragmentManager(), CheckDetailDialog.TAG);
                    return;
                }
                return;
            case 2:
                OrderSummaryFragment orderSummaryFragment3 = this.owner;
                Intrinsics.checkNotNullParameter(orderSummaryFragment3, "this$0");
                ActionBar actionBarHelper = orderSummaryFragment3.actionBar;
                Intrinsics.checkNotNull(actionBarHelper);
                // The bar is shown without animation and with the home button enabled, and the
                // activity's header views are hidden, before the payment screen replaces the
                // summary.
                actionBarHelper.setShowHideAnimationEnabled(false);
                ActionBar actionBarHelper2 = orderSummaryFragment3.actionBar;
                Intrinsics.checkNotNull(actionBarHelper2);
                actionBarHelper2.setHomeButtonEnabled(true);
                ActionBar actionBarHelper3 = orderSummaryFragment3.actionBar;
                Intrinsics.checkNotNull(actionBarHelper3);
                actionBarHelper3.show();
                FragmentActivity activity2 = orderSummaryFragment3.getActivity();
                Intrinsics.checkNotNull(activity2);
                ((BjsMainActivity) activity2).hideHeaderViews();
                Bundle args = new Bundle();
                args.putBoolean("isFromQSR", true);
                // editMessage is passed as the table number, together with isFromQSR = true; the
                // arguments are attached before the transaction is committed.
                args.putString("tableNumber", orderSummaryFragment3.editMessage);
                Fragment paymentTabsFragment = new PaymentTabsFragment();
                FragmentManager fragmentManager2 = orderSummaryFragment3.getFragmentManager();
                paymentTabsFragment.setArguments(args);
                Intrinsics.checkNotNull(fragmentManager2);
                FragmentTransaction backStackRecord2 = fragmentManager2.beginTransaction();
                backStackRecord2.replace(R.id.mainLayout, paymentTabsFragment, "navigate_to_quick_serve");
                backStackRecord2.commit();
                return;
            default:
                OrderSummaryFragment orderSummaryFragment4 = this.owner;
                Intrinsics.checkNotNullParameter(orderSummaryFragment4, "this$0");
                // Same cart reset as id 0, but the owner stays on screen and reloads its order
                // data with the argument true.
                if (CartStore.items.size() > 0) {
                    CartStore.items.clear();
                }
                orderSummaryFragment4.loadOrderData(true);
                return;
        }
    }
}
