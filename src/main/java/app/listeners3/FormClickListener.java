/*
 * Handles clicks on the account-info form of AccountInfoFragment, with type choosing the action.
 * Type 0 and the default case toggle two drop-down pickers, and types 1 to 3 copy the three opt-in
 * switches into the fragment. Type 4 drives a two-step edit flow keyed on the fragment's
 * currentStep. Step 1 builds the location popup that type 0 later shows and unlocks the fields;
 * step 2 reads and validates them, saves the opt-ins set by types 1 to 3 and starts
 * UpdateProfileTask. All state lives on the fragment, so every instance bound to it sees the same
 * popups and step.
 */
package app.listeners3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.menu2.UiUtils;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.UpdateProfileTask;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.PreferenceStore;

import java.util.Iterator;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FormClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 4 have their own case, and any other value takes
     * the default case.
     */
    public final int type;
    public final AccountInfoFragment fragment;

    public FormClickListener(AccountInfoFragment accountInfoFragment, int i) {
        this.type = i;
        this.fragment = accountInfoFragment;
    }

    /**
     * Each branch reads and writes the fragment's views and fields directly, so those views must
     * already exist when a click arrives.
     */
    @Override
    public final void onClick(View view) {

        switch (type) {

            case 0:

                AccountInfoFragment fragment=this.fragment;


                    // A click while the location popup is showing closes it and drops the
                    // reference, so a later click shows nothing until step 1 of type 4 builds a
                    // new one.
                    if (fragment.unusedPopup != null && fragment.unusedPopup.isShowing()) {

                        fragment.unusedPopup.dismiss();
                        fragment.unusedPopup = null;
                    } else {

                        // Only one picker is open at a time: the kids popup is closed before the
                        // location popup opens.
                        if (fragment.kidsPopup != null && fragment.kidsPopup.isShowing()) {

                            fragment.kidsPopup.dismiss();
                            fragment.kidsPopup = null;
                        }

                        // The anchor view switches to the error background whenever the picker
                        // opens.
                        fragment.continueView.setBackgroundResource(R.drawable.edit_text_bg_errors);

                        if (fragment.unusedPopup != null) {

                            PopupWindow popupWindow = fragment.unusedPopup;
                            TextView textView = fragment.continueView;
                            // When no popup has been built yet, nothing opens and only the
                            // anchor's background changes.
                            popupWindow.showAsDropDown(textView);
                        }

                        // The item listener of type 0 is set again on each open.
                        fragment.resultList.setOnItemClickListener(new SiteItemClickListener2(fragment, 0));
                    }
                break;

            case 1:

                AccountInfoFragment fragment1=this.fragment;

                // Copies the switch state at the moment of the click; it is written to preferences
                // only when step 2 of type 4 passes validation.
                boolean emailOptIn = fragment1.emailToggle.isChecked();
                fragment1.emailOptIn = emailOptIn;
                break;

            case 2:

                AccountInfoFragment fragment2=this.fragment;

                boolean textOptIn = fragment2.textToggle.isChecked();
                fragment2.textOptIn = textOptIn;
                break;

            case 3:

                AccountInfoFragment fragment3=this.fragment;

                boolean offerEmailOptIn = fragment3.offerEmailToggle.isChecked();
                fragment3.offerEmailOptIn = offerEmailOptIn;
                break;

            case 4:

                AccountInfoFragment fragment4=this.fragment;

                // A currentStep other than 1 or 2 makes this click do nothing.
                int step = fragment4.currentStep;
                Logger logger = fragment4.logger;

                // Step 1 unlocks the form for editing, step 2 validates and saves it
                if (step == 1) {

                    try {
                        // buildLocationItems is called again for the size check, the array size,
                        // the iterator and each loop test, so the array is sized correctly only if
                        // every call yields the same items.
                        fragment4.buildLocationItems();
                        if (fragment4.buildLocationItems().size() > 0) {

                            String[] locationNames = new String[fragment4.buildLocationItems().size()];
                            int index = 0;

                            Iterator it = fragment4.buildLocationItems().iterator();

                            // Copies the items' string forms in order, stopping when the iterator
                            // ends or the next index reaches the size. With three items, slots 0,
                            // 1 and 2 are filled, and the loop stops when next becomes 3.
                            while (true) {

                                if (!it.hasNext()) {

                                    break;
                                }

                                locationNames[index] = String.valueOf(it.next());

                                int next = index + 1;

                                if (next == fragment4.buildLocationItems().size()) {

                                    break;
                                } else {

                                    index = next;
                                }
                            }

                            // requireNonNull throws NullPointerException when the fragment has no
                            // activity; the catch below logs it, and the form is still unlocked.
                            Context activity = fragment4.getActivity();

                            Objects.requireNonNull(activity);

                            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            View popupView = layoutInflater.inflate(R.layout.kids_under_twelve_popup, null);

                            // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, and true
                            // makes the popup focusable so it takes key and touch input.
                            fragment4.unusedPopup = new PopupWindow(popupView, -1, -2, true);

                            // A transparent background, together with setOutsideTouchable below,
                            // lets a touch outside the popup close it, which runs the dismiss
                            // listener of type 1.
                            fragment4.unusedPopup.setBackgroundDrawable(new ColorDrawable(0));

                            fragment4.unusedPopup.setOnDismissListener(new PopupDismissListener(fragment4, 1));

                            fragment4.unusedPopup.setOutsideTouchable(true);

                            // resultList is the list that type 0 gives its item listener, so it
                            // has to be set here before that click.
                            fragment4.resultList = (ListView) popupView.findViewById(R.id.menu_item_list);

                            ArrayAdapter arrayAdapter = new ArrayAdapter(fragment4.getActivity(), R.layout.simple_spinner_dropdown_cart_items, R.id.item_namestate, locationNames);
                            fragment4.resultList.setAdapter(arrayAdapter);
                        }
                    } catch (Exception e) {
                        // Any failure while building the popup is logged, and the fields below are
                        // unlocked anyway.
                        logger.log(Level.INFO, "Unexpected Exception in processing!" + e);
                    }

                    // Unlocks each field for editing: black text, the light typeface, the normal
                    // background, touch focus, and enabled and clickable where set.
                    fragment4.firstNameField.setTextColor(fragment4.getResources().getColor(R.color.black));
                    fragment4.firstNameField.setTypeface(fragment4.lightTypeface);
                    fragment4.firstNameField.setBackgroundResource(R.drawable.edit_text_bg);
                    fragment4.firstNameField.setFocusableInTouchMode(true);
                    fragment4.firstNameField.setFocusableInTouchMode(true);

                    fragment4.lastNameField.setTextColor(fragment4.getResources().getColor(R.color.black));
                    fragment4.lastNameField.setTypeface(fragment4.lightTypeface);
                    fragment4.emailField.setTextColor(fragment4.getResources().getColor(R.color.black));
                    fragment4.emailField.setTypeface(fragment4.lightTypeface);

                    fragment4.lastNameField.setBackgroundResource(R.drawable.edit_text_bg);
                    fragment4.lastNameField.setFocusableInTouchMode(true);
                    fragment4.lastNameField.setFocusableInTouchMode(true);
                    fragment4.lastNameField.setTypeface(fragment4.lightTypeface);
                    fragment4.firstNameField.setClickable(true);
                    fragment4.firstNameField.setEnabled(true);
                    fragment4.lastNameField.setClickable(true);
                    fragment4.lastNameField.setEnabled(true);

                    fragment4.phoneField.setTextColor(fragment4.getResources().getColor(R.color.black));
                    fragment4.phoneField.setFocusableInTouchMode(true);
                    fragment4.phoneField.setFocusableInTouchMode(true);
                    fragment4.phoneField.setBackgroundResource(R.drawable.edit_text_bg);
                    fragment4.phoneField.setClickable(true);
                    fragment4.phoneField.setEnabled(true);
                    fragment4.phoneField.setTypeface(fragment4.lightTypeface);

                    fragment4.birthDateView.setTextColor(fragment4.getResources().getColor(R.color.black));
                    fragment4.birthDateView.setTypeface(fragment4.lightTypeface);
                    fragment4.birthDateView.setBackgroundResource(R.drawable.edit_text_bg);
                    fragment4.birthDateView.setEnabled(true);
                    fragment4.birthDateView.setClickable(true);
                    fragment4.birthDateView.setTypeface(fragment4.lightTypeface);

                    fragment4.kidsUnder12View.setEnabled(true);
                    fragment4.continueView.setClickable(true);
                    fragment4.continueView.setEnabled(true);
                    fragment4.emailToggle.setClickable(true);
                    fragment4.emailToggle.setEnabled(true);
                    fragment4.textToggle.setClickable(true);
                    fragment4.textToggle.setEnabled(true);
                    fragment4.offerEmailToggle.setClickable(true);
                    fragment4.offerEmailToggle.setEnabled(true);
                    // The save button now reads "Done", the label for the validating click that
                    // follows.
                    fragment4.saveButton.setText("Done");
                    fragment4.kidsUnder12View.setClickable(true);

                    fragment4.favoriteFoodField.setEnabled(true);
                    fragment4.favoriteBeverageField.setEnabled(true);
                    fragment4.allergiesField.setEnabled(true);
                    fragment4.specialRequestField.setEnabled(true);
                    fragment4.allergiesField.setFocusableInTouchMode(true);
                    fragment4.specialRequestField.setFocusableInTouchMode(true);
                    fragment4.favoriteFoodField.setBackgroundResource(R.drawable.edit_text_bg);
                    fragment4.favoriteBeverageField.setBackgroundResource(R.drawable.edit_text_bg);
                    fragment4.allergiesField.setBackgroundResource(R.drawable.edit_text_bg);
                    fragment4.specialRequestField.setBackgroundResource(R.drawable.edit_text_bg);
                    fragment4.favoriteFoodField.setTextColor(fragment4.getResources().getColor(R.color.black));
                    fragment4.favoriteFoodField.setTypeface(fragment4.lightTypeface);
                    fragment4.favoriteBeverageField.setTextColor(fragment4.getResources().getColor(R.color.black));
                    fragment4.favoriteBeverageField.setTypeface(fragment4.lightTypeface);
                    fragment4.allergiesField.setTextColor(fragment4.getResources().getColor(R.color.black));
                    fragment4.allergiesField.setTypeface(fragment4.lightTypeface);

                    fragment4.specialRequestField.setTextColor(fragment4.getResources().getColor(R.color.black));
                    fragment4.specialRequestField.setTypeface(fragment4.lightTypeface);
                    // Advancing only after every field is unlocked makes the next click on this
                    // button run the validation branch.
                    fragment4.currentStep = 2;

                } else if (fragment4.currentStep == 2) {

                    // Hiding the keyboard needs the focused view's token; if nothing has focus,
                    // getCurrentFocus returns null, the call throws and the catch ignores it. Flag
                    // 2 is HIDE_NOT_ALWAYS.
                    try {
                        if (fragment4.getActivity() != null) {
                            ((InputMethodManager) fragment4.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment4.getActivity().getWindow().getCurrentFocus().getWindowToken(), 2);
                        }
                    } catch (Exception e) {
                        AdvancePayHolder advancePayHolder = AdvancePayHolder.INSTANCE;
                    }

                    // Resets the birth date view to black text and the normal background before
                    // the checks.
                    fragment4.birthDateView.setTextColor(fragment4.getResources().getColor(R.color.black));
                    fragment4.birthDateView.setBackgroundResource(R.drawable.edit_text_bg);

                    // The text fields are trimmed.
                    fragment4.firstName = UiUtils.getTrimmedText(fragment4.firstNameField);
                    fragment4.lastName = UiUtils.getTrimmedText(fragment4.lastNameField);
                    // Email is used only by the all-empty test below, and no format check is made
                    // on it.
                    fragment4.email = UiUtils.getTrimmedText(fragment4.emailField);
                    // The kids value is kept untrimmed.
                    fragment4.kidsUnder12 = fragment4.kidsUnder12View.getText().toString();


                    // Reset first, so a phone that fails parsing leaves this empty instead of
                    // holding the previous value.
                    fragment4.phone = "";
                    try {
                        // The phone must be three dash-separated groups of at least three
                        // characters each, so "555-123-4567" becomes "5551234567". Fewer groups
                        // throw and are caught, and a shorter group is skipped; in both cases
                        // phone stays empty.
                        String[] split = fragment4.phoneField.getText().toString().trim().split("-");
                        if (split[0].length() > 2 && split[1].length() > 2 && split[2].length() > 2) {

                            fragment4.phone = split[0] + split[1] + split[2];
                        }
                    } catch (Exception e) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
                    }

                    // phoneStatus stays empty unless phone has exactly 10 characters. Only the
                    // validator result "notvalid" rejects the number below.
                    String phoneStatus = "";
                    String phoneDigits = fragment4.phone;
                    if (phoneDigits != null && !phoneDigits.equalsIgnoreCase(phoneStatus) && fragment4.phone.length() == 10) {

                        phoneStatus = fragment4.validator.normalizePhone(fragment4.phone);
                    }
                    // The birth date is trimmed, but its MM/DD/YY form is not checked; below, only
                    // emptiness is tested.
                    fragment4.birthDate = fragment4.birthDateView.getText().toString().trim();

                    // Optional fields still showing their hint text count as empty
                    fragment4.favoriteFood = fragment4.favoriteFoodField.getText().toString().trim();
                    if (fragment4.favoriteFood.equalsIgnoreCase(fragment4.getResources().getString(R.string.enter_favorite_food))) {
                        fragment4.favoriteFood = "";
                    }

                    fragment4.favoriteBeverage = fragment4.favoriteBeverageField.getText().toString().trim();

                    if (fragment4.favoriteBeverage.equalsIgnoreCase(fragment4.getResources().getString(R.string.enter_favorite_bev))) {
                        fragment4.favoriteBeverage = "";
                    }

                    fragment4.allergies = UiUtils.getTrimmedText(fragment4.allergiesField);

                    if (fragment4.allergies.equalsIgnoreCase(fragment4.getResources().getString(R.string.allergies_limit_title))) {
                        fragment4.allergies = "";
                    }

                    fragment4.specialRequest = UiUtils.getTrimmedText(fragment4.specialRequestField);

                    if (fragment4.specialRequest.equalsIgnoreCase(fragment4.getResources().getString(R.string.split_a_check))) {

                        fragment4.specialRequest = "";
                    }
                    // The combined message shows only when first name, last name, email, phone and
                    // birth date are all empty. If any one is filled, the checks below name the
                    // first missing field instead.
                    String firstName = fragment4.firstName;
                    if (firstName != null && firstName.equals("")) {

                        String lastName = fragment4.lastName;
                        if (lastName != null && lastName.equals("")) {

                            String email = fragment4.email;
                            if (email != null && email.equals("")) {

                                String phone = fragment4.phone;
                                if (phone != null && phone.equals("")) {

                                    String birthDate = fragment4.birthDate;
                                    if (birthDate != null && birthDate.equals("")) {

                                      Toast.makeText(fragment4.getActivity(), "Please fill all mandatory fields.", Toast.LENGTH_LONG).show();
                                        // Returning here skips every later check and the save.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // The checks run in order and stop at the first failure, focusing that field.
                    // currentStep stays 2, so the next click validates again.
                    if (TextUtils.isEmpty(fragment4.firstName)) {

                        Toast.makeText(fragment4.getActivity(), "Please enter a firstname.", Toast.LENGTH_LONG).show();
                        fragment4.firstNameField.requestFocus();
                    } else if (TextUtils.isEmpty(fragment4.lastName)) {

                        Toast.makeText(fragment4.getActivity(), "Please enter a lastName.", Toast.LENGTH_LONG).show();
                        fragment4.lastNameField.requestFocus();
                    } else {
                        // A phone passes with exactly 10 characters and any validator result other
                        // than "notvalid". Groups like "5555-1234-5678" join to 12 characters and
                        // are rejected here.
                        String phoneNumber = fragment4.phone;
                        if (phoneNumber == null || phoneNumber.length() != 10 || phoneStatus.equalsIgnoreCase("notvalid")) {

                            Toast.makeText(fragment4.getActivity(), "Please enter a valid phone number.", Toast.LENGTH_LONG).show();
                            fragment4.phoneField.requestFocus();
                        } else if (TextUtils.isEmpty(fragment4.birthDate)) {

                            Toast.makeText(fragment4.getActivity(), "Please enter birthdate in given format(MM/DD/YY).", Toast.LENGTH_LONG).show();
                            fragment4.birthDateView.requestFocus();
                        } else if (fragment4.pendingQ != null && fragment4.pendingQ.equalsIgnoreCase("Preferred Restaurant Location*")) {

                            // A pendingQ still equal to the prompt text "Preferred Restaurant
                            // Location*" counts as a missing mandatory field, and no field is
                            // focused.
                            Toast.makeText(fragment4.getActivity(), "Please fill all mandatory fields.", Toast.LENGTH_LONG).show();
                        } else if (!AppUtilsHelper.isNetworkAvailable(fragment4.getActivity())) {

                            // Without a network connection the alert is shown and nothing is
                            // saved.
                            AppUtilsHelper.showNoInternetAlert(fragment4.getActivity());
                        } else {
                            // The opt-in flags from types 1 to 3 are stored before the task
                            // starts, so they are kept even if starting it throws.
                            PreferenceStore.saveEmailToggle(fragment4.emailOptIn, fragment4.getActivity());
                            PreferenceStore.saveTextToggle(fragment4.textOptIn, fragment4.getActivity());
                            PreferenceStore.saveOfferEmail(fragment4.offerEmailOptIn);

                            try {
                                // The task starts only after every check passes; a failure to
                                // start it is logged.
                                new UpdateProfileTask(fragment4).execute(new Void[0]);
                            } catch (Exception e) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", (Throwable) e);
                            }
                        }
                    }
                }
                break;

            default:

                // Mirrors type 0 with the roles swapped: the kids popup closes if it is showing;
                // otherwise the location popup closes and the kids popup opens under
                // kidsUnder12View.
                AccountInfoFragment fragment5=this.fragment;

                    if (fragment5.kidsPopup != null && fragment5.kidsPopup.isShowing()) {

                        fragment5.kidsPopup.dismiss();
                        fragment5.kidsPopup = null;
                    } else {
                        if (fragment5.unusedPopup != null && fragment5.unusedPopup.isShowing()) {

                            fragment5.unusedPopup.dismiss();
                            fragment5.unusedPopup = null;
                        }

                        fragment5.kidsUnder12View.setBackgroundResource(R.drawable.edit_text_bg_errors);
                        if (fragment5.kidsPopup != null) {
                            PopupWindow popupWindow2 = fragment5.kidsPopup;
                            TextView textView2 = fragment5.kidsUnder12View;
                            // As with the location picker, no popup opens if kidsPopup is null.
                            popupWindow2.showAsDropDown(textView2);
                        }

                        // Its item listener uses type 1, unlike the location list's type 0.
                        fragment5.kidsPopupList.setOnItemClickListener(new SiteItemClickListener2(fragment5, 1));
                    }
                break;

        }

    }
}
