/*
 * Runs one of several click actions on a confirm-order screen, chosen by the action code fixed at
 * construction. The actions are: route to directions, check and submit a phone number for order
 * updates, set the processing flag, swap in another screen, dial the site, or show a confirmation
 * sheet. Every branch works through the owning fragment's activity, fragment manager and public
 * fields, reading and writing that shared state in place. The phone branch depends on a strict
 * order: the text is read, then reduced and checked, then normalized, then formatted, and only
 * then handed to a background task.
 */
package app.listeners3;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.checkout.BeerClubFragment;
import app.directions.DirectionFragment;
import app.listeners2.DialogDismissListener;
import app.loyalty.UpdatePhoneSmsTask;
import app.menu2.UiUtils;
import app.ui.ClickDispatcher;
import app.ui.PhoneNumberNormalizer;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsrestaurant.ConfirmOrderFragment;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.bjsrestaurant.PaymentTabsFragment;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.Objects;
import java.util.logging.Level;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Action code chosen by whoever attaches the listener. Codes 2 and 9 do the same thing, and
     * any value outside 0 to 9 falls through to the home-screen branch.
     */
    public final int action;
    public final ConfirmOrderFragment owner;

    public ActionClickListener3(ConfirmOrderFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ConfirmOrderFragment owner = this.owner;
                try {
                    FragmentActivity activity = owner.getActivity();
                    // A detached fragment has no activity, so this throws. Here it sits inside the
                    // try and is only logged at INFO. In action 1 the same check is not caught and
                    // the exception propagates.
                    Objects.requireNonNull(activity);
                    // GPS is checked before permission. When permission is missing, access is
                    // requested and nothing navigates, so the user has to click again after
                    // granting it.
                    if (!AppUtils.AppUtilsHelper.isGpsEnabled(activity)) {
                        Toast.makeText(owner.getActivity(), "Please enable GPS..", 0).show();
                    } else if (AppUtils.AppUtilsHelper.hasLocationAccess(owner.getActivity())) {
                        Fragment directionFragment = new DirectionFragment();
                        Bundle bundle = new Bundle();
                        // The destination coordinates are passed as the owner's strings unchanged,
                        // under the keys lat_dest and lng_dest.
                        bundle.putString("lat_dest", owner.destinationLat);
                        bundle.putString("lng_dest", owner.destinationLng);
                        directionFragment.setArguments(bundle);
                        // With no fragment manager the click does nothing. The transaction is not
                        // added to the back stack, so Back does not return to this screen.
                        FragmentManager fragmentManager = owner.getFragmentManager();
                        if (fragmentManager != null) {
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // All screen-swapping branches replace the same container id. The home
                            // branch below reuses the tag "getdirections".
                            transaction.replace(2131363237, directionFragment, "getdirections");
                            transaction.commit();
                        }
                    } else {
                        AppUtils.AppUtilsHelper.requestLocationAccess(owner.getActivity());
                    }
                } catch (Exception e) {
                    owner.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                return;
            }

            case 1: {
                ConfirmOrderFragment owner = this.owner;
                FragmentActivity activity = owner.getActivity();
                Objects.requireNonNull(activity);
                // The button is restyled before any validation, so it changes even when the number
                // is later rejected.
                AppUtils.AppUtilsHelper.styleButton(owner.submitButton, activity);
                // Each click re-reads the field, builds a fresh normalizer and reloads both ids
                // from preferences. Either id is null when its key is absent.
                owner.enteredPhone = UiUtils.getTrimmedText(owner.phoneEditText);
                owner.phoneNormalizer = new PhoneNumberNormalizer();
                owner.customerId = PreferenceStore.getPreferences(owner.getActivity()).getString("customerid", null);
                owner.loyaltyId = PreferenceStore.getPreferences(owner.getActivity()).getString("loyltyid", null);
                // Strip parentheses, dashes and whitespace from the entered number
                String digits = owner.enteredPhone.replaceAll("[()\\-\\s]", "").trim();
                if (!TextUtils.isEmpty(digits) && digits.length() == 10) {
                    owner.phoneValid = digits;
                } else {
                    AppUtils.AppUtilsHelper.hideKeyboard(owner.getActivity());
                    // Rejection does not return. phoneValid is cleared and the later checks still
                    // run against it.
                    AppUtils.AppUtilsHelper.showMessage("Please enter a valid phone number.");
                    owner.phoneValid = "";
                }
                // After the block above, phoneValid is either exactly 10 characters or "".
                if (!owner.phoneValid.equalsIgnoreCase("") && owner.phoneValid.length() == 10) {
                    // When the digits are rejected, validatedPhoneNumber keeps the value from an earlier
                    // click, and the checks below test that value.
                    owner.validatedPhoneNumber = owner.phoneNormalizer.normalize(owner.phoneValid);
                }
                // The literal "notvalid" is compared ignoring case. On a match the field is
                // emptied and refocused, but the method continues.
                if (owner.validatedPhoneNumber.equalsIgnoreCase("notvalid")) {
                    AppUtils.AppUtilsHelper.hideKeyboard(owner.getActivity());
                    AppUtils.AppUtilsHelper.showMessage("Please enter a valid phone number.");
                    owner.phoneEditText.setText("");
                    owner.phoneEditText.requestFocus();
                }
                // The substrings need at least 10 characters, and anything past the tenth is
                // dropped. For example, "5551234567" becomes "555" + "-" + "123" + "-" + "4567" =
                // "555-123-4567".
                if (!TextUtils.isEmpty(owner.validatedPhoneNumber) && owner.validatedPhoneNumber.length() != 0
                        && !owner.validatedPhoneNumber.equalsIgnoreCase("notvalid") && !TextUtils.isEmpty(owner.phoneValid)) {
                    // Format as XXX-XXX-XXXX
                    StringBuilder builder = new StringBuilder();
                    builder.append(owner.validatedPhoneNumber.substring(0, 3)).append("-");
                    builder.append(owner.validatedPhoneNumber.substring(3, 6)).append("-");
                    owner.formattedPhone = builder.append(owner.validatedPhoneNumber.substring(6, 10)).toString();
                }
                // formattedPhone is not cleared when the block above is skipped, so a value from
                // an earlier click can satisfy this check. phoneValid from this click must still
                // be non-empty.
                if (!TextUtils.isEmpty(owner.formattedPhone) && !owner.validatedPhoneNumber.equalsIgnoreCase("notvalid")
                        && !TextUtils.isEmpty(owner.phoneValid)) {
                    // confirmedPhone is set before the task starts, whatever the task's outcome.
                    owner.confirmedPhone = owner.formattedPhone;
                    UpdatePhoneSmsTask task = new UpdatePhoneSmsTask(owner.getActivity(), owner.customerId,
                            owner.loyaltyId, owner.orderId, owner.formattedPhone);
                    // The owner is registered as the callback before execute, so it can receive
                    // the task's result.
                    task.callback = owner;
                    task.execute(new Void[0]);
                }
                return;
            }

            case 2:
                // Only raises the owner's processing flag and opens nothing.
                this.owner.setProcessing(true);
                return;
            case 3: {
                Fragment owner = this.owner;
                com.quarinix.android.signup.BjsSignUpFragment emailFormFragment = new com.quarinix.android.signup.BjsSignUpFragment();
                FragmentManager fragmentManager = owner.getFragmentManager();
                // Unlike actions 0, 6 and the home branch, this branch does not null-check the
                // fragment manager.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(2131363237, emailFormFragment, null);
                // Adding this replace to the back stack lets Back reverse it.
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            }
            case 4: {
                Fragment owner = this.owner;
                Fragment beerClubFragment = new BeerClubFragment();
                Bundle bundle = new Bundle();
                // The club screen gets homeScreen set to true.
                bundle.putBoolean("homeScreen", true);
                beerClubFragment.setArguments(bundle);
                FragmentManager fragmentManager = owner.getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(2131363237, beerClubFragment, "beerclubregistration");
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            }
            case 5: {
                Fragment owner = this.owner;
                FragmentActivity activity = owner.getActivity();
                // The keyboard is hidden before the dialog built from the owner and its activity
                // is shown.
                AppUtils.AppUtilsHelper.hideKeyboard(activity);
                AppUtils.AppUtilsHelper.buildDialog(owner, owner.getActivity()).show();
                return;
            }
            case 6: {
                Fragment owner = this.owner;
                PaymentTabsFragment paymentFragment = new PaymentTabsFragment();
                FragmentManager fragmentManager = owner.getFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(2131363237, paymentFragment, "paymentfragment");
                    transaction.commit();
                }
                return;
            }
            case 7: {
                ConfirmOrderFragment owner = this.owner;
                // Only null is checked, so an empty number still opens the dialer with "tel:".
                // ACTION_DIAL opens the dialer without placing the call.
                if (owner.sitePhoneNumber != null) {
                    owner.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + owner.sitePhoneNumber)));
                } else {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(owner.getActivity(), "phone no is not valid", 0).show();
                }
                return;
            }

            case 8: {
                ConfirmOrderFragment owner2 = this.owner;
                FragmentActivity activity = owner2.getActivity();
                String orderId = owner2.orderId;
                BottomSheetDialog dialog = new BottomSheetDialog(activity, 2131951913);
                dialog.requestWindowFeature(1);
                dialog.setContentView(2131558800);
                // Being non-cancelable, the sheet ignores Back and outside taps, so it closes only
                // through the listeners set below.
                dialog.setCancelable(false);
                dialog.show();
                TextView textView1 = dialog.findViewById(2131363832);
                TextView textView2 = dialog.findViewById(2131363537);
                TextView textView3 = dialog.findViewById(2131365374);
                ToggleButton toggleButton = dialog.findViewById(2131365801);
                // The title text is read from the activity's string resources.
                String string = owner2.getActivity().getString(2131886318);
                textView1.setText(string);
                View closeView = dialog.findViewById(2131362566);
                ImageView imageView = (ImageView) closeView;
                View confirmView = dialog.findViewById(2131364012);
                Button button = (Button) confirmView;
                View cancelView = dialog.findViewById(2131363953);
                Button button2 = (Button) cancelView;
                // The confirm button hands the owner, activity, order id and dialog to
                // ClickDispatcher. The cancel button and the close image each dismiss the sheet,
                // using kinds 24 and 25.
                button.setOnClickListener(new ClickDispatcher(owner2, activity, orderId, dialog));
                button2.setOnClickListener(new DialogDismissListener(dialog, 24));
                imageView.setOnClickListener(new DialogDismissListener(dialog, 25));
                return;
            }
            case 9:
                this.owner.setProcessing(true);
                return;
            default: {
                Fragment owner = this.owner;
                HomeFragment homeFragment = new HomeFragment();
                FragmentManager fragmentManager = owner.getFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Returns to the home screen without a back-stack entry, so Back does not come
                    // back here.
                    transaction.replace(2131363237, homeFragment, "getdirections");
                    transaction.commit();
                }
                return;
            }
        }
    }
}
