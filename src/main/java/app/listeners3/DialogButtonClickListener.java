/*
 * Handles the buttons of a DeliveryAddressDialog, picking the behaviour from the action code given
 * at construction: 0 dismisses the dialog, 1 checks and submits the delivery address, and any
 * other value opens a date picker. Submitting reads the street, apartment and phone fields into
 * the dialog, stops with a toast when the street is empty, parses it with AddressParser, and stops
 * with an alert when the parse is not valid. The normalized address, city, state and zip are then
 * written back to the dialog, and its dialogValue decides whether the address goes to the dialog's
 * listener or into a DeliveryChargeTask whose result returns to the dialog.
 */
package app.listeners3;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.loyalty.DeliveryChargeTask;
import app.menu2.UiUtils;
import app.ui.AddressParser;
import androidx.fragment.app.FragmentActivity;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.DeliveryAddressDialog;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.PreferenceStore;
import com.quarinix.android.utils.TimeUtils;
import kotlin.jvm.internal.Intrinsics;
import com.quarinix.android.bjsrestaurant.R;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final DeliveryAddressDialog dialogFragment;
    /**
     * Selects the branch in onClick; 0 and 1 have their own cases and every other value falls to
     * the date-picker default.
     */
    public final int action;

    public DialogButtonClickListener(DeliveryAddressDialog deliveryAddressDialog, int action) {
        this.action = action;
        this.dialogFragment = deliveryAddressDialog;
    }

    @Override /* android.view.View.OnClickListener */
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Throws before dismiss when the listener was built without a dialog.
                Intrinsics.checkNotNullParameter(this.dialogFragment, "this$0");
                this.dialogFragment.dismiss();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.dialogFragment, "this$0");
                // The three raw values are stored on the dialog before any check, so they stay
                // there even when validation below ends the click early.
                this.dialogFragment.streetAddressOne = UiUtils.getEditTextValue(this.dialogFragment.streetEditText);
                this.dialogFragment.streetAddressTwo = UiUtils.getEditTextValue(this.dialogFragment.aptEditText);
                this.dialogFragment.phoneNumber = UiUtils.getEditTextValue(this.dialogFragment.phoneEditText);
                // The site id defaults to "" when none is stored and is passed unchanged to the
                // delivery charge request.
                String siteId = PreferenceStore.getMemoryPrefsForTable(this.dialogFragment.getActivity()).getString("siteid", "");
                if (!TextUtils.isEmpty(this.dialogFragment.fullAddress)) {
                    Intrinsics.areEqual(this.dialogFragment.fullAddress, this.dialogFragment.streetAddressOne);
                }
                if (!TextUtils.isEmpty(this.dialogFragment.aptNumber)) {
                    Intrinsics.areEqual(this.dialogFragment.aptNumber, this.dialogFragment.streetAddressTwo);
                }
                if (!TextUtils.isEmpty(this.dialogFragment.savedPhone)) {
                    Intrinsics.areEqual(this.dialogFragment.phoneNumber, this.dialogFragment.savedPhone);
                }
                // The street is the only field tested for emptiness here; apartment and phone are
                // not checked at this point.
                if (TextUtils.isEmpty(this.dialogFragment.streetAddressOne)) {
                    AppUtils.helper.getClass();
                    FragmentActivity requireActivity2 = this.dialogFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity(...)");
                    AppUtils.activity = requireActivity2;
                    AppUtilsHelper.showToast("Please fill all mandatory delivery fields.");
                    return;
                }
                DeliveryAddressDialog deliveryAddressDialog = this.dialogFragment;
                String streetText = deliveryAddressDialog.streetAddressOne;
                // A fresh parser replaces any earlier selectedAddress on every submit, so every
                // field copied below comes from the text just entered.
                deliveryAddressDialog.selectedAddress = new AddressParser(streetText);
                AddressParser addressParser = this.dialogFragment.selectedAddress;
                Intrinsics.checkNotNull(addressParser);
                // When the parse is not valid the alert is shown and only the three raw fields on
                // the dialog have changed.
                if (!addressParser.valid) {
                    AppUtilsHelper appUtilsHelper2 = AppUtils.helper;
                    String alertMessage = this.dialogFragment.requireContext().getResources().getString(R.string.address_list_empty_message);
                    Intrinsics.checkNotNullExpressionValue(alertMessage, "getString(...)");
                    appUtilsHelper2.getClass();
                    AppUtilsHelper.showAlertDialog("Alert", alertMessage);
                    return;
                }
                TextView textView = this.dialogFragment.streetEditText;
                Intrinsics.checkNotNull(textView);
                AddressParser addressParser2 = this.dialogFragment.selectedAddress;
                Intrinsics.checkNotNull(addressParser2);
                // The street box is overwritten with the normalized text so the user sees the form
                // that will be used, and the suggestion list is hidden.
                textView.setText(addressParser2.normalizedAddress);
                View suggestionList = this.dialogFragment.suggestionList;
                Intrinsics.checkNotNull(suggestionList);
                suggestionList.setVisibility(View.GONE);
                DeliveryAddressDialog deliveryAddressDialog2 = this.dialogFragment;
                AddressParser addressParser3 = deliveryAddressDialog2.selectedAddress;
                Intrinsics.checkNotNull(addressParser3);
                deliveryAddressDialog2.streetAddressOne = addressParser3.normalizedAddress;
                DeliveryAddressDialog deliveryAddressDialog3 = this.dialogFragment;
                AddressParser addressParser4 = deliveryAddressDialog3.selectedAddress;
                Intrinsics.checkNotNull(addressParser4);
                deliveryAddressDialog3.city = addressParser4.city;
                DeliveryAddressDialog deliveryAddressDialog4 = this.dialogFragment;
                AddressParser addressParser5 = deliveryAddressDialog4.selectedAddress;
                Intrinsics.checkNotNull(addressParser5);
                deliveryAddressDialog4.state = addressParser5.state;
                DeliveryAddressDialog deliveryAddressDialog5 = this.dialogFragment;
                AddressParser addressParser6 = deliveryAddressDialog5.selectedAddress;
                Intrinsics.checkNotNull(addressParser6);
                deliveryAddressDialog5.zipCode = addressParser6.zip;
                DeliveryAddressDialog deliveryAddressDialog6 = this.dialogFragment;
                // The apartment value is read again straight from its EditText, replacing the
                // earlier read, and the phone is read again on the next step.
                EditText editText = deliveryAddressDialog6.aptEditText;
                Intrinsics.checkNotNull(editText);
                Editable text = editText.getText();
                Intrinsics.checkNotNull(text);
                deliveryAddressDialog6.streetAddressTwo = text.toString();
                this.dialogFragment.phoneNumber = UiUtils.getEditTextValue(this.dialogFragment.phoneEditText);
                // Value 1 returns the parsed address to the caller through listener with the tag
                // "2", value 2 requests a delivery charge, and any other value ends the click with
                // the dialog's fields updated but nothing sent.
                int dialogValue = this.dialogFragment.dialogValue;
                if (dialogValue == 1) {
                    DeliveryAddressDialog deliveryAddressDialog7 = this.dialogFragment;
                    ResultCallback3 resultCallback3 = deliveryAddressDialog7.listener;
                    // With no listener set, value 1 does nothing further after the fields are
                    // updated.
                    if (resultCallback3 != null) {
                        AddressParser addressParser7 = deliveryAddressDialog7.selectedAddress;
                        Intrinsics.checkNotNull(addressParser7);
                        resultCallback3.onResult(addressParser7, "2");
                        return;
                    }
                    return;
                } else if (dialogValue == 2) {
                    AppUtils.helper.getClass();
                    FragmentActivity requireActivity3 = this.dialogFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity(...)");
                    Button button2 = this.dialogFragment.submitButton;
                    Intrinsics.checkNotNull(button2);
                    AppUtilsHelper.updateButtonState(button2, requireActivity3);
                    // Guest customer and loyalty ids fall back to "0" when nothing is stored and
                    // are passed to the task as they are.
                    String customerId = PreferenceStore.getGuestCustomerPrefs(this.dialogFragment.getActivity()).getString("customerIdGuestUser", "0");
                    String loyaltyId = PreferenceStore.getGuestLoyaltyPrefs(this.dialogFragment.getActivity()).getString("loyaltyIdGuestUser", "0");
                    DeliveryAddressDialog deliveryAddressDialog8 = this.dialogFragment;
                    AddressParser addressParser8 = deliveryAddressDialog8.selectedAddress;
                    Intrinsics.checkNotNull(addressParser8);
                    String parsedStreet = addressParser8.street;
                    Intrinsics.checkNotNull(parsedStreet);
                    // On this path streetAddressOne switches from the normalized full address to
                    // the parsed street alone, so the request carries street, city, state and zip
                    // as separate arguments.
                    deliveryAddressDialog8.streetAddressOne = parsedStreet;
                    Context requireContext = this.dialogFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    Intrinsics.checkNotNull(customerId);
                    Intrinsics.checkNotNull(loyaltyId);
                    Intrinsics.checkNotNull(siteId);
                    String streetAddressOne = this.dialogFragment.streetAddressOne;
                    Intrinsics.checkNotNull(streetAddressOne);
                    String streetAddressTwo = this.dialogFragment.streetAddressTwo;
                    Intrinsics.checkNotNull(streetAddressTwo);
                    String city = this.dialogFragment.city;
                    Intrinsics.checkNotNull(city);
                    String state = this.dialogFragment.state;
                    Intrinsics.checkNotNull(state);
                    String zipCode = this.dialogFragment.zipCode;
                    Intrinsics.checkNotNull(zipCode);
                    // The date is read through the application context, not the dialog's, so it is
                    // the date the app currently has selected.
                    String currentSelectedDate = TimeUtils.getCurrentSelectedDate(BjsApplication.Companion.getAppContext());
                    Intrinsics.checkNotNullExpressionValue(currentSelectedDate, "getCurrentSelectedDate(...)");
                    String selectedSiteId = this.dialogFragment.getSelectedSiteId();
                    String phoneNumber = this.dialogFragment.phoneNumber;
                    Intrinsics.checkNotNull(phoneNumber);
                    // Both the stored siteId and the dialog's getSelectedSiteId() are passed, and
                    // the two trailing flags are true and false on every call from here.
                    DeliveryChargeTask deliveryChargeTask = new DeliveryChargeTask(requireContext, customerId, loyaltyId, siteId, streetAddressOne, streetAddressTwo, city, state, zipCode, currentSelectedDate, selectedSiteId, phoneNumber, true, false);
                    // The callback is set before execute so the result reaches the dialog; a new
                    // task is built per click because an AsyncTask instance can be executed only
                    // once.
                    deliveryChargeTask.deliveryChargeCallback = this.dialogFragment;
                    deliveryChargeTask.execute(new Void[0]);
                    return;
                } else {
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(this.dialogFragment, "this$0");
                TextView dateView = this.dialogFragment.dateView;
                // The current date text seeds the picker; with no dateView, String.valueOf(null)
                // passes the text "null".
                BjsCustomDateFragment instance = BjsCustomDateFragment.getInstance(String.valueOf(dateView != null ? dateView.getText() : null));
                // Request code 123 with the dialog as target lets the picker send the chosen date
                // back to the dialog.
                instance.setTargetFragment(this.dialogFragment, 123);
                instance.show(this.dialogFragment.requireFragmentManager(), "DatePicker");
                return;
        }
    }
}
