/*
 * Handles clicks on views of a CheckoutFragment and picks its behaviour from the action code fixed
 * at construction. Actions 0 and 1 set a flag on the fragment. With location permission they start
 * its location task; without it they show a confirmation alert. Every other code clears one text
 * input, from either the main form binding or the card form binding, and then calls one of four
 * static fragment hooks. The listener keeps no state of its own: it reads and writes the
 * fragment's fields, and the binding a branch uses must be non-null when the click arrives.
 */
package app.profile;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.binding.CardFormBinding;
import app.ui.binding.FormLayoutBinding;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * One instance serves one view. The action code selects the branch, so the mapping from code to
 * field lives only in onClick.
 */
public final class ClearFieldClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Codes 0 and 1 are the location actions and 2 to 24
     * each name one input. Every other value, negative or above 24, falls to the default branch,
     * which clears the card form zip input.
     */
    public final int action;
    /**
     * The fragment whose fields and bindings every branch reads or changes. It is held in a final
     * field, so the listener keeps it reachable for as long as the view keeps the listener.
     */
    public final CheckoutFragment fragment;

    /**
     * The arguments come in the order fragment, then action. No range check is made here, so an
     * unknown code only shows up at click time as the default branch.
     */
    public ClearFieldClickListener(CheckoutFragment checkoutFragment, int i) {
        this.action = i;
        this.fragment = checkoutFragment;
    }

    @Override
    public final void onClick(View view) {
        // Read into a local once. Every branch null-checks it before use, so a null fragment fails
        // on the first click and not at construction.
        CheckoutFragment checkoutFragment = this.fragment;
        switch (this.action) {
            case 0:
                int i = CheckoutFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                // Action 0 stores FALSE in beerClubFlag before the permission check, so the flag
                // is set even when the click only shows an alert.
                checkoutFragment.beerClubFlag = Boolean.FALSE;
                // Set before branching, so the pending mark holds whether the location task starts
                // now or only the alert is shown.
                checkoutFragment.isLocationPending = true;
                // Only with permission does the click reach startLocationTask. Without it, the
                // method shows an alert and returns.
                if (!checkoutFragment.hasLocationPermission()) {
                    // Both alert paths show the same confirmation string. isLocationEnabled only
                    // chooses between showAlert and showAlertSafely.
                    if (!checkoutFragment.isLocationEnabled) {
                        FragmentActivity activity = checkoutFragment.getActivity();
                        Context activity2 = checkoutFragment.getActivity();
                        // getActivity is called twice and only the second result is checked. A
                        // detached fragment makes this throw NullPointerException before any alert
                        // appears.
                        Intrinsics.checkNotNull(activity2);
                        DialogUtils.showAlert(activity, activity2.getString(R.string.text_location_confirmation));
                    } else {
                        FragmentActivity activity3 = checkoutFragment.getActivity();
                        Context activity4 = checkoutFragment.getActivity();
                        Intrinsics.checkNotNull(activity4);
                        DialogUtils.showAlertSafely(activity3, activity4.getString(R.string.text_location_confirmation));
                    }
                    // Returning here keeps startLocationTask from running while permission is
                    // missing.
                    return;
                }
                checkoutFragment.startLocationTask();
                return;
            case 1:
                int i2 = CheckoutFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                // Identical to action 0, except that beerClubFlag becomes TRUE.
                checkoutFragment.beerClubFlag = Boolean.TRUE;
                checkoutFragment.isLocationPending = true;
                if (!checkoutFragment.hasLocationPermission()) {
                    if (!checkoutFragment.isLocationEnabled) {
                        FragmentActivity activity5 = checkoutFragment.getActivity();
                        Context activity6 = checkoutFragment.getActivity();
                        Intrinsics.checkNotNull(activity6);
                        DialogUtils.showAlert(activity5, activity6.getString(R.string.text_location_confirmation));
                    } else {
                        FragmentActivity activity7 = checkoutFragment.getActivity();
                        Context activity8 = checkoutFragment.getActivity();
                        Intrinsics.checkNotNull(activity8);
                        DialogUtils.showAlertSafely(activity7, activity8.getString(R.string.text_location_confirmation));
                    }
                    return;
                }
                checkoutFragment.startLocationTask();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                // Codes 2 and 4 to 22 use the main form binding; 3, 23, 24 and the default use
                // secondaryBinding. The binding a branch uses must still be inflated, or
                // checkNotNull throws before any field is touched.
                FormLayoutBinding formLayoutBinding = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding);
                // Clearing the Editable in place keeps the same content object on the view, and
                // any TextWatcher on the field sees the removal.
                formLayoutBinding.landmarkInput.getText().clear();
                // The hook called after clearing depends on the field, not on its binding. The
                // landmark, floor, province, instruction, street, feedback, building and access
                // inputs all end with onNameEditStarted.
                CheckoutFragment.onNameEditStarted(checkoutFragment);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                CardFormBinding cardFormBinding = checkoutFragment.secondaryBinding;
                Intrinsics.checkNotNull(cardFormBinding);
                cardFormBinding.cvvInput.getText().clear();
                // Every card form action (3, 23, 24 and the default) ends with onCardEditStarted.
                CheckoutFragment.onCardEditStarted(checkoutFragment);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding2 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding2);
                formLayoutBinding2.floorInput.getText().clear();
                CheckoutFragment.onNameEditStarted(checkoutFragment);
                return;
            case 5:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding3 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding3);
                formLayoutBinding3.employerInput.getText().clear();
                // The employer, photo, occupation and salary inputs (codes 5 to 8) end with
                // onAddressEditStarted.
                CheckoutFragment.onAddressEditStarted(checkoutFragment);
                return;
            case 6:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding4 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding4);
                formLayoutBinding4.photoInput.getText().clear();
                CheckoutFragment.onAddressEditStarted(checkoutFragment);
                return;
            case 7:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding5 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding5);
                formLayoutBinding5.occupationInput.getText().clear();
                CheckoutFragment.onAddressEditStarted(checkoutFragment);
                return;
            case 8:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding6 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding6);
                formLayoutBinding6.salaryInput.getText().clear();
                CheckoutFragment.onAddressEditStarted(checkoutFragment);
                return;
            case 9:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding7 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding7);
                formLayoutBinding7.provinceInput.getText().clear();
                CheckoutFragment.onNameEditStarted(checkoutFragment);
                return;
            case 10:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding8 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding8);
                formLayoutBinding8.instructionInput.getText().clear();
                CheckoutFragment.onNameEditStarted(checkoutFragment);
                return;
            case 11:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding9 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding9);
                formLayoutBinding9.streetInput.getText().clear();
                CheckoutFragment.onNameEditStarted(checkoutFragment);
                return;
            case 12:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding10 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding10);
                formLayoutBinding10.feedbackInput.getText().clear();
                CheckoutFragment.onNameEditStarted(checkoutFragment);
                return;
            case 13:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding11 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding11);
                formLayoutBinding11.nameInput.getText().clear();
                // The name, phone, address, city, state, region, notes and country inputs (codes
                // 13 and 16 to 22) end with onExpiryEditStarted. The hook name therefore does not
                // follow the name of the cleared field.
                CheckoutFragment.onExpiryEditStarted(checkoutFragment);
                return;
            case 14:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding12 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding12);
                formLayoutBinding12.buildingInput.getText().clear();
                CheckoutFragment.onNameEditStarted(checkoutFragment);
                return;
            case 15:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding13 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding13);
                formLayoutBinding13.accessInput.getText().clear();
                CheckoutFragment.onNameEditStarted(checkoutFragment);
                return;
            case 16:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding14 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding14);
                formLayoutBinding14.phoneInput.getText().clear();
                CheckoutFragment.onExpiryEditStarted(checkoutFragment);
                return;
            case 17:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding15 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding15);
                formLayoutBinding15.addressInput.getText().clear();
                CheckoutFragment.onExpiryEditStarted(checkoutFragment);
                return;
            case 18:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding16 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding16);
                formLayoutBinding16.cityInput.getText().clear();
                CheckoutFragment.onExpiryEditStarted(checkoutFragment);
                return;
            case 19:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding17 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding17);
                formLayoutBinding17.stateInput.getText().clear();
                CheckoutFragment.onExpiryEditStarted(checkoutFragment);
                return;
            case 20:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding18 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding18);
                formLayoutBinding18.regionInput.getText().clear();
                CheckoutFragment.onExpiryEditStarted(checkoutFragment);
                return;
            case 21:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding19 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding19);
                formLayoutBinding19.notesInput.getText().clear();
                CheckoutFragment.onExpiryEditStarted(checkoutFragment);
                return;
            case 22:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding20 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding20);
                formLayoutBinding20.countryInput.getText().clear();
                CheckoutFragment.onExpiryEditStarted(checkoutFragment);
                return;
            case 23:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                CardFormBinding cardFormBinding2 = checkoutFragment.secondaryBinding;
                Intrinsics.checkNotNull(cardFormBinding2);
                cardFormBinding2.cardNumberInput.getText().clear();
                CheckoutFragment.onCardEditStarted(checkoutFragment);
                return;
            case 24:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                CardFormBinding cardFormBinding3 = checkoutFragment.secondaryBinding;
                Intrinsics.checkNotNull(cardFormBinding3);
                cardFormBinding3.expiryInput.getText().clear();
                CheckoutFragment.onCardEditStarted(checkoutFragment);
                return;
            // Catches every code not listed above. For example, action 25 or -1 clears the zip
            // input and calls onCardEditStarted.
            default:
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                CardFormBinding cardFormBinding4 = checkoutFragment.secondaryBinding;
                Intrinsics.checkNotNull(cardFormBinding4);
                cardFormBinding4.zipInput.getText().clear();
                CheckoutFragment.onCardEditStarted(checkoutFragment);
                return;
        }
    }
}
