/*
 * Routes a tap in an OrderDialogFragment2 dialog by its action code: code 0 only dismisses, and
 * any other code dismisses and then runs the submit flow. Unless CheckDialogs.bookingActive is
 * set, the submit flow first gates on location state, which can open a location-off or
 * outside-geofence prompt and stop there. Then it loads the owner's customer details and either
 * submits the order or sends the user to location settings, depending on location permission.
 */
package app.order2;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.dialogs.CheckDialogs;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.utils.AppUtils;

public final class ConfirmClickListener implements View.OnClickListener {

    // 0 = only dismisses the dialog
    // otherwise = dismisses the dialog and submits the order after the location checks
    public final int action;

    /**
     * The owner must still be attached to an activity: every getActivity result below goes through
     * checkNotNull, which throws a NullPointerException on null.
     */
    public final OrderDialogFragment2 owner;

    public ConfirmClickListener(OrderDialogFragment2 owner, int action) {
        this.action = action;
        this.owner  = owner;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:{
                DialogFragment fragment = owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();

               break;}

            default: {
                OrderDialogFragment2 fragment = owner;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The dialog is dismissed before any check, so any prompt or settings screen that
                // follows appears with this dialog already gone.
                fragment.dismiss();
                // When bookingActive is set, both location prompts are skipped and control goes
                // straight to the permission step in the outer else.
                if (!CheckDialogs.bookingActive) {
                    FragmentActivity activity = fragment.getActivity();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                    // Location off with no prompt showing opens the locationOff prompt and ends
                    // the click. If a prompt is already showing, control falls into the else
                    // branch, where isLocationEnabled is false again, so the geofence test is
                    // skipped and submission goes ahead.
                    if (!AppUtils.AppUtilsHelper.isLocationEnabled(activity) && !CheckDialogs.dialogShown) {
                        activity = fragment.getActivity();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                        CheckDialogs.showLocationDialog(activity, "locationOff", "Hide", null);
                    } else {

                        activity = fragment.getActivity();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                        BjsApplication application;
                        if (AppUtils.AppUtilsHelper.isLocationEnabled(activity)) {
                            application = BjsApplication.Companion.getInstance();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(application);
                            // Example: location on, insideGeofence false and dialogShown false
                            // give the outside-geofence prompt and return without submitting; the
                            // same state with dialogShown true goes on to submit.
                            if (!application.insideGeofence && !CheckDialogs.dialogShown) {
                                activity = fragment.getActivity();
                                kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                                CheckDialogs.showLocationDialog(activity, "locationOnOutsideGeofence", "Hide", null);
                                return;
                            }
                        }

                        // The owner's fields are read only after loadCustomerInfo runs, so the
                        // values sent are the ones it leaves in place.
                        fragment.loadCustomerInfo();
                        activity = fragment.getActivity();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                        // Without location permission nothing is submitted; the user is sent to
                        // location settings and must tap again.
                        if (AppUtils.AppUtilsHelper.isLocationPermitted(activity)) {
                            String customerId = fragment.customerId;
                            String loyaltyId = fragment.loyaltyId;
                            String siteId = fragment.siteId;
                            String serviceFee = fragment.serviceFee;
                            String discount = fragment.discount;
                            String summary = OrderDialogFragment2.buildOrderSummary();
                            fragment.submitOrder(customerId, loyaltyId, siteId, serviceFee, discount, summary);

                        } else {
                            activity = fragment.getActivity();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                            AppUtils.AppUtilsHelper.requestLocationSettings(activity);
                        }

                    }
                } else {
                    // This is the same submit-or-settings step as above, reached without any
                    // location or geofence prompt.
                    fragment.loadCustomerInfo();
                    FragmentActivity activity = fragment.getActivity();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                    if (AppUtils.AppUtilsHelper.isLocationPermitted(activity)) {
                        String customerId = fragment.customerId;
                        String loyaltyId = fragment.loyaltyId;
                        String siteId = fragment.siteId;
                        String serviceFee = fragment.serviceFee;
                        String discount = fragment.discount;
                        String summary = OrderDialogFragment2.buildOrderSummary();
                        fragment.submitOrder(customerId, loyaltyId, siteId, serviceFee, discount, summary);
                    } else {
                        activity = fragment.getActivity();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                        AppUtils.AppUtilsHelper.requestLocationSettings(activity);
                    }
                }
                break;
            }
        }
    }
}
