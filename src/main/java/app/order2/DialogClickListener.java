/*
 * Handles the three buttons of OrderDialogFragment, which builds this listener with code 0 for
 * continue, 1 for close and 2 for submit. Continue dismisses, empties CartStore.items and replaces
 * the main container with either the payment tabs or the home screen. Close only dismisses. Submit
 * leaves the dialog open and applies the same location and geofence gate as ConfirmClickListener.
 * It then loads the customer details and calls the owner's submitOrder with the cart encoded by
 * encodeItems, or opens location settings if permission is missing.
 */
package app.order2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialogs.CartStore;
import app.dialogs.CheckDialogs;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.PaymentTabsFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;

public final class DialogClickListener implements View.OnClickListener {

    // what case in the switch this click should run
    public final int action;

    // which OrderDialogFragment owns this listener
    public final OrderDialogFragment owner;

    public DialogClickListener(OrderDialogFragment owner, int action) {
        this.action = action;
        this.owner  = owner;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // === continueButton — dismiss, clear the cart and navigate on ===
                OrderDialogFragment.Companion companion = OrderDialogFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.dismiss();
                // The cart is emptied after dismissal. The dialog's item list and encodeItems both
                // read CartStore.items, so a later encodeItems call returns an empty string.
                if (CartStore.items.size() > 0)
                    CartStore.items.clear();

                // fromQuickServe picks the destination: PaymentTabsFragment for quick-serve,
                // HomeFragment otherwise. onCreate restores the flag and re-reads the action bar
                // after recreation, so this branch still has both.
                if (owner.fromQuickServe) {
                    // The action bar is shown with animation off and the home button enabled
                    // before the payment tabs replace the container.
                    owner.actionBar.setShowHideAnimationEnabled(false);
                    owner.actionBar.setHomeButtonEnabled(true);
                    owner.actionBar.show();

                    Bundle bundle = new Bundle();
                    // The payment tabs receive isFromQSR true and the table number that
                    // onCreateView took from the last entry of CheckDialogs.checkList.
                    bundle.putBoolean("isFromQSR", true);
                    bundle.putString("tableNumber", owner.tableNumber);
                    FragmentActivity activity = owner.getActivity();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                    ((BjsMainActivity) activity).hideHeaderViews();
                    Fragment fragment = new PaymentTabsFragment();
                    FragmentManager fragmentManager = owner.getFragmentManager();
                    // The arguments are attached before the transaction commits, so the payment
                    // tabs have them when they are created.
                    fragment.setArguments(bundle);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentManager);
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, fragment, "navigate_to_quick_serve");
                    fragmentTransaction.commit();
                } else {
                    // The new HomeFragment is kept on the owner before the transaction replaces
                    // the container with it under the tag home.
                    owner.homeFragment = new HomeFragment();
                    FragmentManager fragmentManager = owner.getFragmentManager();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentManager);
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    HomeFragment homeFragment = owner.homeFragment;
                    if (homeFragment != null) {
                        fragmentTransaction.replace(R.id.container, homeFragment, "home");
                        fragmentTransaction.commit();
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("fragment");
                    }
                }
                break;
            }

            case 1: {
                // === closeImage — just dismiss ===
                OrderDialogFragment.Companion companion = OrderDialogFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.dismiss();

                break;
            }

            default: {
                // === submitButton — location/geofence check before submitting ===

                OrderDialogFragment.Companion companion = OrderDialogFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                // Unlike ConfirmClickListener, the submit path does not dismiss the dialog; it
                // stays open behind any location prompt or settings screen.
                if (!CheckDialogs.bookingActive) {
                    FragmentActivity activity = owner.getActivity();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                    // Location off with no prompt showing gives the locationOff prompt; location
                    // on but outside the geofence with no prompt showing gives the geofence prompt
                    // and returns. When a prompt is already showing, both tests let control reach
                    // submission.
                    if (!AppUtils.AppUtilsHelper.isLocationEnabled(activity) && !CheckDialogs.dialogShown) {
                        activity = owner.getActivity();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                        CheckDialogs.showLocationDialog(activity, "locationOff", "Hide", null);
                    } else {
                        activity = owner.getActivity();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                        BjsApplication application;
                        if (AppUtils.AppUtilsHelper.isLocationEnabled(activity)) {
                            BjsApplication.Companion appCompanion = BjsApplication.Companion;
                            application = appCompanion.getInstance();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(application);
                            if (!application.insideGeofence && !CheckDialogs.dialogShown) {
                                activity = owner.getActivity();
                                kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                                CheckDialogs.showLocationDialog(activity, "locationOnOutsideGeofence", "Hide", null);
                                return;
                            }
                        }

                        // loadCustomerInfo replaces siteId, first read from the SITE_ID argument
                        // in onCreateView, with the siteid preference. It also sets customerId and
                        // loyaltyId; guests get the guest customer id and loyaltyId "0".
                        owner.loadCustomerInfo();
                        activity = owner.getActivity();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                        if (AppUtils.AppUtilsHelper.isLocationPermitted(activity)) {
                            String customerId = owner.customerId;
                            String loyaltyId = owner.loyaltyId;
                            String siteId = owner.siteId;
                            String orderRef = owner.orderRef;
                            String tableNumber = owner.tableNumber;
                            // Example: two cart items give
                            // "id1|group1|desc1||||~id2|group2|desc2||||", with "~" after every
                            // item but the last.
                            String items = OrderDialogFragment.encodeItems();
                            // submitOrder starts a SubmitOrderTask only when none is running, so
                            // repeated taps during a submission are ignored. It throws through
                            // checkNotNull if any of the first five values is null, for example
                            // tableNumber when checkList was empty.
                            owner.submitOrder(customerId, loyaltyId, siteId, orderRef, tableNumber, items);


                        } else {
                            activity = owner.getActivity();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                            AppUtils.AppUtilsHelper.requestLocationSettings(activity);
                        }
                    }
                } else {
                    // With bookingActive set, the prompts are skipped and the click goes straight
                    // to loading details and the permission check.
                    owner.loadCustomerInfo();
                    FragmentActivity activity = owner.getActivity();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                    if (AppUtils.AppUtilsHelper.isLocationPermitted(activity)) {
                        String customerId = owner.customerId;
                        String loyaltyId = owner.loyaltyId;
                        String siteId = owner.siteId;
                        String orderRef = owner.orderRef;
                        String tableNumber = owner.tableNumber;
                        String items = OrderDialogFragment.encodeItems();
                        owner.submitOrder(customerId, loyaltyId, siteId, orderRef, tableNumber, items);
                    } else {
                        FragmentActivity settingsActivity = owner.getActivity();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(settingsActivity);
                        AppUtils.AppUtilsHelper.requestLocationSettings(settingsActivity);
                    }
                }
                break;
            }
        }


    }

}
