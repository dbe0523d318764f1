/*
 * Handles clicks for the check-in screen's buttons and dialogs, choosing the behaviour from the
 * action code given at construction and acting on the owning CheckInFragment's fields and dialogs.
 * Action 8 builds the cancel dialog, stores its toggle in the fragment and wires that dialog's
 * controls to new instances of this class. Action 1 and the default read the toggle action 8
 * stored, and throw if it was never set. Each action that needs the network checks connectivity
 * first and shows a network error instead of starting a task.
 */
package app.listeners3;

import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.directions.DirectionFragment;
import kotlin.jvm.internal.Intrinsics;
import app.listeners.DialogClickListener;
import app.listeners2.DialogDismissListener;
import app.loyalty.RemoveOrderTask;
import app.loyalty.WaitListCheckInTask;
import app.menu2.UiUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.CheckInFragment;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.bjsrestaurant.R;

public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 10 have their own case; any other value, such as 11, takes the default branch,
     * which repeats action 1's order cancellation.
     */
    public final int action;
    /**
     * Fragment whose fields, dialogs and fragment manager every branch reads or changes.
     */
    public final CheckInFragment owner;

    public FragmentClickListener(CheckInFragment checkInFragment, int action) {
        this.action = action;
        this.owner = checkInFragment;
    }

    @Override
    public final void onClick(View view) {
        CheckInFragment checkInFragment = this.owner;
        switch (this.action) {
            // Actions 0 and 3 do the same thing: ask the fragment to open the menu screen.
            case 0:
                CheckInFragment.Companion companion = CheckInFragment.Companion;
                Intrinsics.checkNotNullParameter(checkInFragment, "this$0");
                checkInFragment.openMenuFragment();
                return;
            case 1:
                CheckInFragment.Companion companion2 = CheckInFragment.Companion;
                Intrinsics.checkNotNullParameter(checkInFragment, "this$0");
                BjsApplication instance2 = BjsApplication.Companion.getInstance2();
                Intrinsics.checkNotNull(instance2);
                // The refresh flag is set before the network check, so it stays set even when no
                // cancel request is sent.
                instance2.refreshNeeded = true;
                // The confirmation dialog is closed first and stays closed when the network is
                // down.
                checkInFragment.getPopDialog().dismiss();
                AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                FragmentActivity activity = checkInFragment.getActivity();
                Intrinsics.checkNotNull(activity);
                appUtilsHelper.getClass();
                // Without a network, no task runs and the dine-in flag is left unchanged; only the
                // error is shown.
                if (AppUtils.AppUtilsHelper.isNetworkAvailable(activity)) {
                    RemoveOrderTask removeOrderTask;
                    // With no dine-in order id the literal "0" is sent instead; e.g. dineInOrderId
                    // null and the toggle checked give RemoveOrderTask(activity, "0", true).
                    if (checkInFragment.dineInOrderId != null) {
                        FragmentActivity activity2 = checkInFragment.getActivity();
                        Intrinsics.checkNotNull(activity2);
                        String dineInOrderId = checkInFragment.dineInOrderId;
                        Intrinsics.checkNotNull(dineInOrderId);
                        CompoundButton compoundButton = checkInFragment.toggleButton;
                        if (compoundButton != null) {
                            // The third argument is the toggle's checked state, which action 8
                            // forces to false when the wait-list request id is "0".
                            removeOrderTask = new RemoveOrderTask(activity2, dineInOrderId, compoundButton.isChecked());
                        } else {
                            // Reached only when action 8 never stored a toggle; the call throws,
                            // so the throw null after it never runs.
                            Intrinsics.throwUninitializedPropertyAccessException("waitListToggleBtn");
                            throw null;
                        }
                    } else {
                        FragmentActivity activity3 = checkInFragment.getActivity();
                        Intrinsics.checkNotNull(activity3);
                        CompoundButton compoundButton2 = checkInFragment.toggleButton;
                        if (compoundButton2 != null) {
                            removeOrderTask = new RemoveOrderTask(activity3, "0", compoundButton2.isChecked());
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("waitListToggleBtn");
                            throw null;
                        }
                    }
                    // The fragment is attached to the task before execute, so it is already in
                    // place when the task starts.
                    removeOrderTask.cancelOrderFragment = checkInFragment;
                    removeOrderTask.execute(new Void[0]);
                    FragmentActivity activity4 = checkInFragment.getActivity();
                    Intrinsics.checkNotNull(activity4);
                    // The dine-in flag is cleared as soon as the request starts, without waiting
                    // for its result.
                    PreferenceStore.saveDineInFlag(activity4, false);
                } else {
                    FragmentActivity activity5 = checkInFragment.getActivity();
                    Intrinsics.checkNotNull(activity5);
                    AppUtils.AppUtilsHelper.showNetworkError(activity5);
                }
                return;
            case 2:
                CheckInFragment.Companion companion3 = CheckInFragment.Companion;
                Intrinsics.checkNotNullParameter(checkInFragment, "this$0");
                // Action 2 only dismisses the pop dialog; action 8 binds it to that dialog's
                // dismiss button.
                checkInFragment.getPopDialog().dismiss();
                return;
            case 3:
                CheckInFragment.Companion companion4 = CheckInFragment.Companion;
                Intrinsics.checkNotNullParameter(checkInFragment, "this$0");
                checkInFragment.openMenuFragment();
                return;
            // Actions 4 and 5 are identical: with a network they put a new DirectionFragment in
            // frame_container and add the change to the back stack, so Back returns to the screen
            // it replaced.
            case 4:
                CheckInFragment.Companion companion5 = CheckInFragment.Companion;
                Intrinsics.checkNotNullParameter(checkInFragment, "this$0");
                AppUtils.AppUtilsHelper appUtilsHelper2 = AppUtils.helper;
                FragmentActivity activity6 = checkInFragment.getActivity();
                Intrinsics.checkNotNull(activity6);
                appUtilsHelper2.getClass();
                if (AppUtils.AppUtilsHelper.isNetworkAvailable(activity6)) {
                    DirectionFragment directionFragment = new DirectionFragment();
                    FragmentManager fragmentManager = checkInFragment.getFragmentManager();
                    Intrinsics.checkNotNull(fragmentManager);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.frame_container, directionFragment, null);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    FragmentActivity activity7 = checkInFragment.getActivity();
                    Intrinsics.checkNotNull(activity7);
                    AppUtils.AppUtilsHelper.showNetworkError(activity7);
                }
                return;
            case 5:
                CheckInFragment.Companion companion6 = CheckInFragment.Companion;
                Intrinsics.checkNotNullParameter(checkInFragment, "this$0");
                AppUtils.AppUtilsHelper appUtilsHelper3 = AppUtils.helper;
                FragmentActivity activity8 = checkInFragment.getActivity();
                Intrinsics.checkNotNull(activity8);
                appUtilsHelper3.getClass();
                if (AppUtils.AppUtilsHelper.isNetworkAvailable(activity8)) {
                    DirectionFragment directionFragment2 = new DirectionFragment();
                    FragmentManager fragmentManager2 = checkInFragment.getFragmentManager();
                    Intrinsics.checkNotNull(fragmentManager2);
                    FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                    transaction2.replace(R.id.frame_container, directionFragment2, null);
                    transaction2.addToBackStack(null);
                    transaction2.commit();
                } else {
                    FragmentActivity activity9 = checkInFragment.getActivity();
                    Intrinsics.checkNotNull(activity9);
                    AppUtils.AppUtilsHelper.showNetworkError(activity9);
                }
                return;
            case 6:
                CheckInFragment.Companion companion7 = CheckInFragment.Companion;
                Intrinsics.checkNotNullParameter(checkInFragment, "this$0");
                // The new HomeFragment is kept in the fragment's own field, and that same instance
                // is handed to UiUtils with the tag "home".
                checkInFragment.fragment = new HomeFragment();
                FragmentManager fragmentManager3 = checkInFragment.getFragmentManager();
                Intrinsics.checkNotNull(fragmentManager3);
                FragmentTransaction transaction3 = fragmentManager3.beginTransaction();
                Fragment fragment = checkInFragment.fragment;
                Intrinsics.checkNotNull(fragment);
                UiUtils.replaceFragment(transaction3, R.id.frame_container, fragment, "home", null);
                return;
            case 7:
                CheckInFragment.Companion companion8 = CheckInFragment.Companion;
                Intrinsics.checkNotNullParameter(checkInFragment, "this$0");
                AppUtils.AppUtilsHelper appUtilsHelper4 = AppUtils.helper;
                FragmentActivity activity10 = checkInFragment.getActivity();
                Intrinsics.checkNotNull(activity10);
                appUtilsHelper4.getClass();
                if (AppUtils.AppUtilsHelper.isNetworkAvailable(activity10)) {
                    FragmentActivity activity11 = checkInFragment.getActivity();
                    Intrinsics.checkNotNull(activity11);
                    // The geofence site id is saved and a refresh is flagged before any id is
                    // checked, so both take effect even if a later null check throws.
                    PreferenceStore.saveGeofenceSiteId(activity11, checkInFragment.geoFencing);
                    BjsApplication instance22 = BjsApplication.Companion.getInstance2();
                    Intrinsics.checkNotNull(instance22);
                    instance22.refreshNeeded = true;
                    FragmentActivity activity12 = checkInFragment.getActivity();
                    Intrinsics.checkNotNull(activity12);
                    // siteId, loyaltyId, dineInOrderId and waitListRequestIdAlt must all be set; a
                    // null one throws NullPointerException here, before the task is built.
                    String siteId = checkInFragment.siteId;
                    Intrinsics.checkNotNull(siteId);
                    String loyaltyId = checkInFragment.loyaltyId;
                    Intrinsics.checkNotNull(loyaltyId);
                    String orderId = checkInFragment.dineInOrderId;
                    Intrinsics.checkNotNull(orderId);
                    String requestIdAlt = checkInFragment.waitListRequestIdAlt;
                    Intrinsics.checkNotNull(requestIdAlt);
                    // phoneNumber is the only value passed to the task without a null check.
                    WaitListCheckInTask waitListCheckInTask = new WaitListCheckInTask(activity12, siteId, loyaltyId, checkInFragment.phoneNumber, orderId, requestIdAlt);
                    waitListCheckInTask.callback = checkInFragment;
                    waitListCheckInTask.execute(new Void[0]);
                } else {
                    FragmentActivity activity13 = checkInFragment.getActivity();
                    Intrinsics.checkNotNull(activity13);
                    AppUtils.AppUtilsHelper.showNetworkError(activity13);
                }
                return;
            case 8:
                CheckInFragment.Companion companion9 = CheckInFragment.Companion;
                Intrinsics.checkNotNullParameter(checkInFragment, "this$0");
                // With cancelEnabled, the full cancel dialog with the wait-list toggle is built;
                // otherwise a separate non-cancelable Yes/No sheet is shown and the method
                // returns.
                if (checkInFragment.cancelEnabled) {
                    FragmentActivity activity14 = checkInFragment.getActivity();
                    Intrinsics.checkNotNull(activity14);
                    // A fresh dialog replaces popDialog on each click, so actions 1, 2, 9 and 10
                    // act on the most recent one.
                    checkInFragment.popDialog = new BottomSheetDialog(activity14, R.style.BottomSheetDialog);
                    checkInFragment.getPopDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
                    checkInFragment.getPopDialog().setContentView(2131558800);
                    // The dialog is shown before its views are looked up and filled.
                    checkInFragment.getPopDialog().show();
                    TextView textView = (TextView) checkInFragment.getPopDialog().findViewById(R.id.loginDialogDescription);
                    Intrinsics.checkNotNull(textView);
                    textView.setText("Information");
                    ImageView imageView = (ImageView) checkInFragment.getPopDialog().findViewById(2131362566);
                    Button button = (Button) checkInFragment.getPopDialog().findViewById(2131364012);
                    Button dismissButton = (Button) checkInFragment.getPopDialog().findViewById(2131363953);
                    LinearLayout linearLayout = (LinearLayout) checkInFragment.getPopDialog().findViewById(2131364017);
                    TextView messageView = (TextView) checkInFragment.getPopDialog().findViewById(2131363832);
                    View findViewById = checkInFragment.getPopDialog().findViewById(2131365801);
                    Intrinsics.checkNotNull(findViewById);
                    // Stored on the fragment because action 1 and the default read its checked
                    // state later; if the view is missing, the null check throws first.
                    checkInFragment.toggleButton = (ToggleButton) findViewById;
                    TextView toggleLabel = (TextView) checkInFragment.getPopDialog().findViewById(2131365374);
                    String requestId = checkInFragment.waitListRequestId;
                    Intrinsics.checkNotNull(requestId);
                    // A waitListRequestId of "0" is treated as no wait-list entry: the toggle is
                    // unchecked and hidden, so a later cancel passes false, and the plain cancel
                    // prompt is shown. Any other id shows the toggle and warns that cancelling
                    // removes the wait-list entry as well.
                    if (requestId.contentEquals("0")) {
                        CompoundButton compoundButton3 = checkInFragment.toggleButton;
                        if (compoundButton3 != null) {
                            compoundButton3.setChecked(false);
                            CompoundButton compoundButton4 = checkInFragment.toggleButton;
                            if (compoundButton4 != null) {
                                compoundButton4.setVisibility(View.GONE);
                                Intrinsics.checkNotNull(toggleLabel);
                                toggleLabel.setVisibility(View.GONE);
                                Intrinsics.checkNotNull(button);
                                button.setVisibility(View.VISIBLE);
                                Intrinsics.checkNotNull(linearLayout);
                                linearLayout.setVisibility(View.VISIBLE);
                                Intrinsics.checkNotNull(messageView);
                                messageView.setText("Are you sure you want to cancel the order ?");
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("waitListToggleBtn");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("waitListToggleBtn");
                            throw null;
                        }
                    } else {
                        CompoundButton compoundButton5 = checkInFragment.toggleButton;
                        if (compoundButton5 != null) {
                            // Here the checked state is not set, so it keeps the inflated layout's
                            // default until the user changes it, and the button and layout
                            // visibility are left as inflated.
                            compoundButton5.setVisibility(View.VISIBLE);
                            Intrinsics.checkNotNull(toggleLabel);
                            toggleLabel.setVisibility(View.VISIBLE);
                            Intrinsics.checkNotNull(messageView);
                            messageView.setText("Order Cancellation will remove \nyou from the wait list as well. \nAre you sure you want to cancel?");
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("waitListToggleBtn");
                            throw null;
                        }
                    }
                    // toggleStatusText refers to the same view as toggleLabel above.
                    checkInFragment.toggleStatusText = (TextView) checkInFragment.getPopDialog().findViewById(2131365374);
                    CompoundButton compoundButton6 = checkInFragment.toggleButton;
                    if (compoundButton6 != null) {
                        // The fragment itself receives the toggle's checked-change events.
                        compoundButton6.setOnCheckedChangeListener(checkInFragment);
                        Intrinsics.checkNotNull(imageView);
                        // The close icon uses action 9, which only dismisses the pop dialog.
                        imageView.setOnClickListener(new FragmentClickListener(checkInFragment, 9));
                        Intrinsics.checkNotNull(dismissButton);
                        dismissButton.setOnClickListener(new FragmentClickListener(checkInFragment, 10));
                        Intrinsics.checkNotNull(button);
                        button.setOnClickListener(new FragmentClickListener(checkInFragment, 11));
                        // The confirm button runs action 1, cancelling the order with the toggle's
                        // state, and the dismiss button runs action 2.
                        button.setOnClickListener(new FragmentClickListener(checkInFragment, 1));
                        dismissButton.setOnClickListener(new FragmentClickListener(checkInFragment, 2));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("waitListToggleBtn");
                    throw null;
                }
                FragmentActivity activity15 = checkInFragment.getActivity();
                Intrinsics.checkNotNull(activity15);
                // A local dialog rather than popDialog, so the pop-dialog actions never touch it;
                // its controls use the separate dialog listeners.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity15, R.style.BottomSheetDialog);
                bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                bottomSheetDialog.setContentView(2131558514);
                bottomSheetDialog.show();
                // Called after show; with it, Back and touches outside the sheet do not cancel it,
                // so only its own controls close it.
                bottomSheetDialog.setCancelable(false);
                Button noButton = (Button) bottomSheetDialog.findViewById(2131362276);
                Button yesButton = (Button) bottomSheetDialog.findViewById(2131362284);
                TextView textView4 = (TextView) bottomSheetDialog.findViewById(2131365514);
                Intrinsics.checkNotNull(textView4);
                textView4.setText(2131887466);
                TextView textView5 = (TextView) bottomSheetDialog.findViewById(R.id.loginDialogDescription);
                Intrinsics.checkNotNull(textView5);
                textView5.setText("Information");
                TextView textView6 = (TextView) bottomSheetDialog.findViewById(2131365548);
                Intrinsics.checkNotNull(textView6);
                textView6.setVisibility(View.GONE);
                ImageView imageView2 = (ImageView) bottomSheetDialog.findViewById(2131363493);
                Intrinsics.checkNotNull(imageView2);
                // The close icon and No use DialogDismissListener modes 7 and 8, while Yes hands
                // both the fragment and this dialog to DialogClickListener mode 7.
                imageView2.setOnClickListener(new DialogDismissListener(bottomSheetDialog, 7));
                Intrinsics.checkNotNull(yesButton);
                yesButton.setText("Yes");
                yesButton.setOnClickListener(new DialogClickListener(7, checkInFragment, bottomSheetDialog));
                Intrinsics.checkNotNull(noButton);
                noButton.setText("No");
                noButton.setOnClickListener(new DialogDismissListener(bottomSheetDialog, 8));
                return;
            // Actions 9 and 10 behave like action 2 and only dismiss the pop dialog.
            case 9:
                CheckInFragment.Companion companion10 = CheckInFragment.Companion;
                Intrinsics.checkNotNullParameter(checkInFragment, "this$0");
                checkInFragment.getPopDialog().dismiss();
                return;
            case 10:
                CheckInFragment.Companion companion11 = CheckInFragment.Companion;
                Intrinsics.checkNotNullParameter(checkInFragment, "this$0");
                checkInFragment.getPopDialog().dismiss();
                return;
            // Every unmatched code repeats action 1 step by step: refresh flag, dismiss, network
            // check, RemoveOrderTask with the order id or "0", then the dine-in flag cleared.
            default:
                CheckInFragment.Companion companion12 = CheckInFragment.Companion;
                Intrinsics.checkNotNullParameter(checkInFragment, "this$0");
                BjsApplication instance23 = BjsApplication.Companion.getInstance2();
                Intrinsics.checkNotNull(instance23);
                instance23.refreshNeeded = true;
                checkInFragment.getPopDialog().dismiss();
                AppUtils.AppUtilsHelper appUtilsHelper5 = AppUtils.helper;
                FragmentActivity activity16 = checkInFragment.getActivity();
                Intrinsics.checkNotNull(activity16);
                appUtilsHelper5.getClass();
                if (AppUtils.AppUtilsHelper.isNetworkAvailable(activity16)) {
                    RemoveOrderTask removeOrderTask2;
                    if (checkInFragment.dineInOrderId != null) {
                        FragmentActivity activity17 = checkInFragment.getActivity();
                        Intrinsics.checkNotNull(activity17);
                        String dineInOrderId = checkInFragment.dineInOrderId;
                        Intrinsics.checkNotNull(dineInOrderId);
                        CompoundButton compoundButton7 = checkInFragment.toggleButton;
                        if (compoundButton7 != null) {
                            removeOrderTask2 = new RemoveOrderTask(activity17, dineInOrderId, compoundButton7.isChecked());
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("waitListToggleBtn");
                            throw null;
                        }
                    } else {
                        FragmentActivity activity18 = checkInFragment.getActivity();
                        Intrinsics.checkNotNull(activity18);
                        CompoundButton compoundButton8 = checkInFragment.toggleButton;
                        if (compoundButton8 != null) {
                            removeOrderTask2 = new RemoveOrderTask(activity18, "0", compoundButton8.isChecked());
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("waitListToggleBtn");
                            throw null;
                        }
                    }
                    removeOrderTask2.cancelOrderFragment = checkInFragment;
                    removeOrderTask2.execute(new Void[0]);
                    FragmentActivity activity19 = checkInFragment.getActivity();
                    Intrinsics.checkNotNull(activity19);
                    PreferenceStore.saveDineInFlag(activity19, false);
                } else {
                    FragmentActivity activity20 = checkInFragment.getActivity();
                    Intrinsics.checkNotNull(activity20);
                    AppUtils.AppUtilsHelper.showNetworkError(activity20);
                }
                return;
        }
    }
}
