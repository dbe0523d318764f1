/*
 * Handles clicks on the order date/time sheet, with the behaviour picked by a mode fixed at
 * construction: mode 0 opens a date picker, mode 1 refreshes the host and closes the sheet, and
 * mode 2 just closes it. Any other value runs the save flow. That flow first stores the chosen
 * date and time in preferences, then validates by order type. It then reports an error, starts a
 * slot reload or delivery charge request, or hands an OrderDateTimeEntity to the host and closes
 * the sheet. Every exit from that flow ends by refreshing the submit button. All state lives in
 * fields of the OrderDateTimeFragment passed in, so its context, fragment manager and save
 * listener must be set before a click arrives.
 */
package app.listeners3;

import kotlin.text.StringsKt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import binding.TimeSelectionBinding;
import app.loyalty.DeliveryChargeTask;
import app.menu2.UiUtils;
import app.ui.AddressParser;

import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.OrderDateTimeEntity;
import com.quarinix.android.bjsrestaurant.OrderDateTimeFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.TimeSelectionFragment;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.OrderSlotValidator;
import com.quarinix.android.utils.PreferenceStore;

import java.util.logging.Level;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps nothing but the mode and the fragment; each click reads the fragment's current fields, so
 * the outcome reflects whatever the sheet holds at click time.
 */
public final class BottomSheetClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 have fixed actions, and every other value,
     * negative ones included, falls to the save flow.
     */
    public final int mode;
    public final OrderDateTimeFragment fragment;

    public BottomSheetClickListener(OrderDateTimeFragment orderDateTimeFragment, int mode) {
        this.mode = mode;
        this.fragment = orderDateTimeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.mode) {
            case 0: {
                OrderDateTimeFragment fragment = this.fragment;
                // Fails fast if the fragment was null at construction; the same check opens every
                // branch.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The picker opens only while selection is enabled or a selection is already done;
                // otherwise the click is ignored.
                if (fragment.selectionEnabled || fragment.selectionDone) {
                    TextView textView = fragment.dateText;
                    // The picker is seeded with the current date text; when dateText is null,
                    // String.valueOf on a null object yields the string "null", which is what the
                    // picker then receives.
                    BjsCustomDateFragment bjsCustomDateFragment = BjsCustomDateFragment.getInstance(String.valueOf(textView != null ? textView.getText() : null));
                    // Registering the sheet as target with request code 123 lets the picker send
                    // its chosen date back to this fragment.
                    bjsCustomDateFragment.setTargetFragment(fragment, 123);
                    FragmentManager fragmentManager = fragment.fragmentManager;
                    // fragmentManager acts as a late-initialized property: a null value throws
                    // UninitializedPropertyAccessException naming it, so the throw after it is
                    // never reached. The same pattern guards context and mSaveChangesListener
                    // below.
                    if (fragmentManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fragmentManager");
                        throw null;
                    }
                    bjsCustomDateFragment.show(fragmentManager, "DatePicker");
                }
                return;
            }
            case 1: {
                OrderDateTimeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Refresh path: the save listener must be an OrderTimeHostFragment or the cast
                // throws ClassCastException; the host is refreshed before the sheet is dismissed.
                Fragment listener = fragment.mSaveChangesListener;
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSaveChangesListener");
                    throw null;
                }
                ((OrderTimeHostFragment) listener).onRefresh();
                fragment.dismiss();
                return;
            }
            case 2: {
                OrderDateTimeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Plain close with no saving and no host refresh.
                fragment.dismiss();
                return;
            }
            default: {
                OrderDateTimeFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity context = fragment.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // Save flow. The no-time-delivery flag, the order date and the displayed date text
                // are written to preferences before any validation. They stay stored even when a
                // later check rejects the selection and the sheet stays open.
                PreferenceStore.saveNoTimeDeliveryFlag(context, true);
                String orderDate = fragment.getOrderDate();
                String textString = UiUtils.getTextString(fragment.dateText);
                FragmentActivity timeContext = fragment.context;
                if (timeContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                PreferenceStore.saveOrderTime(timeContext, orderDate, textString);
                // Delivery orders require both availability strings; checkNotNull throws if either
                // is null, before any address validation runs.
                if (StringsKt.equals(fragment.orderType, "Delivery", true)) {
                    AppUtils.helper.getInstance();
                    String deliveryAvailable = fragment.deliveryAvailable;
                    Intrinsics.checkNotNull(deliveryAvailable);
                    String curbsideAvailable = fragment.curbsideAvailable;
                    Intrinsics.checkNotNull(curbsideAvailable);
                    AppUtils.applyDeliveryAddress(fragment, deliveryAvailable, curbsideAvailable);
                }
                // The order date is captured once here and reused by both the empty-date delivery
                // check and the delivery slot checks; other arguments below call getOrderDate
                // again.
                String selectedOrderDate = fragment.getOrderDate();
                // Any break save skips the remaining steps and resumes at the submit button
                // refresh below. The sheet stays open unless dismiss was already called.
                save:
                {
                    if (StringsKt.equals(fragment.orderType, "Delivery", true)) {
                        FragmentActivity deliveryContext = fragment.context;
                        if (deliveryContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        // Guest delivery takes its address from the typed fields, and every
                        // outcome of this branch ends with break save. Guests therefore never
                        // reach the slot checks or the host callback from this click.
                        if (AppUtilsHelper.isGuestUser(deliveryContext)) {
                            fragment.addressLine1 = UiUtils.getEditTextValue(fragment.streetAddressField);
                            fragment.addressLine2 = UiUtils.getEditTextValue(fragment.aptField);
                            fragment.phone = UiUtils.getEditTextValue(fragment.phoneField);
                            String addressLine2 = fragment.addressLine2;
                            String secondLine;
                            // A null or whitespace-only apartment line becomes "", e.g. "   "
                            // gives "", so the non-null check made before building the request
                            // passes.
                            if (addressLine2 == null || StringsKt.isBlank(addressLine2) || (secondLine = fragment.addressLine2) == null || secondLine.length() == 0) {
                                fragment.addressLine2 = "";
                            }
                            // An empty street line stops the flow with a message; the apartment
                            // may be empty but the street may not. currentActivity is updated
                            // before the message, the same order used before the date checks
                            // further down.
                            if (TextUtils.isEmpty(fragment.addressLine1)) {
                                FragmentActivity currentActivity = fragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(currentActivity, "requireActivity(...)");
                                AppUtils.currentActivity = currentActivity;
                                AppUtilsHelper.showMessage("Please fill all mandatory delivery fields.");
                                break save;
                            }
                            String addressLine1 = fragment.addressLine1;
                            // The parse result is kept on the fragment; only a valid parse
                            // continues to the charge request, otherwise an invalid-address alert
                            // is shown.
                            if ((fragment.parsedAddress = new AddressParser(addressLine1)).valid) {
                                Context prefsContext = fragment.context;
                                if (prefsContext == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("context");
                                    throw null;
                                }
                                // The site id comes from the "Memory" preferences with "" as
                                // default; the guest customer and loyalty ids default to "0" when
                                // absent.
                                fragment.siteId = prefsContext.getSharedPreferences("Memory", 0).getString("siteid", "");
                                String customerId = PreferenceStore.getIntegrationPreference(fragment.getActivity())
                                        .getString("customerIdGuestUser", "0");
                                String loyaltyId = PreferenceStore.getLoyaltyPreference(fragment.getActivity())
                                        .getString("loyaltyIdGuestUser", "0");
                                AddressParser addressParser2 = fragment.parsedAddress;
                                Intrinsics.checkNotNull(addressParser2);
                                // The typed street line is replaced by the parser's street part,
                                // and city, state and zip are filled from the same parse, so the
                                // request sends the split address rather than the raw text.
                                fragment.addressLine1 = addressParser2.street;
                                AddressParser addressParser3 = fragment.parsedAddress;
                                Intrinsics.checkNotNull(addressParser3);
                                fragment.city = addressParser3.city;
                                AddressParser addressParser4 = fragment.parsedAddress;
                                Intrinsics.checkNotNull(addressParser4);
                                fragment.state = addressParser4.state;
                                AddressParser addressParser5 = fragment.parsedAddress;
                                Intrinsics.checkNotNull(addressParser5);
                                fragment.zipCode = addressParser5.zip;
                                Context requireContext = fragment.requireContext();
                                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                                Intrinsics.checkNotNull(customerId);
                                Intrinsics.checkNotNull(loyaltyId);
                                String siteId = fragment.siteId;
                                Intrinsics.checkNotNull(siteId);
                                String street = fragment.addressLine1;
                                Intrinsics.checkNotNull(street);
                                String apartment = fragment.addressLine2;
                                Intrinsics.checkNotNull(apartment);
                                String city = fragment.city;
                                Intrinsics.checkNotNull(city);
                                String state = fragment.state;
                                Intrinsics.checkNotNull(state);
                                String zipCode = fragment.zipCode;
                                Intrinsics.checkNotNull(zipCode);
                                String date = OrderDateTimeFragment.getSelectedDate();
                                String orderDate2 = fragment.getOrderDate();
                                String phone = fragment.phone;
                                Intrinsics.checkNotNull(phone);
                                // Submits the delivery charge request with the guest ids, site,
                                // address parts, selected date, order date and phone, plus two
                                // fixed flags. The fragment is the callback, so it handles the
                                // outcome; this click neither dismisses the sheet nor calls the
                                // host.
                                DeliveryChargeTask deliveryChargeTask = new DeliveryChargeTask(requireContext, customerId, loyaltyId, siteId, street, apartment, city, state, zipCode, date, orderDate2, phone, true, false);
                                deliveryChargeTask.deliveryChargeCallback = fragment;
                                deliveryChargeTask.execute(new Void[0]);
                                break save;
                            }
                            // Reached only when the street text is non-empty but the parser marks
                            // it invalid.
                            String string3 = fragment.requireContext().getResources().getString(R.string.invalid_delivery_address);
                            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                            AppUtilsHelper.showAlert("Alert", string3);
                            break save;
                        }
                    }
                    // Signed-in delivery without an order date does not save. It reloads the slot
                    // list for the displayed date, unless that date is blocked or unavailable, in
                    // which case one shared message is shown.
                    if (StringsKt.equals(fragment.orderType, "Delivery", true) && selectedOrderDate.length() == 0) {
                        FragmentActivity slotContext = fragment.context;
                        if (slotContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        AppUtils.currentActivity = slotContext;
                        TextView textView2 = fragment.dateText;
                        Intrinsics.checkNotNull(textView2);
                        if (!AppUtilsHelper.isDateBlocked(textView2.getText().toString())) {
                            TextView textView3 = fragment.dateText;
                            Intrinsics.checkNotNull(textView3);
                            if (!AppUtilsHelper.isDateUnavailable(textView3.getText().toString())) {
                                FragmentActivity loadContext = fragment.context;
                                if (loadContext == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("context");
                                    throw null;
                                }
                                // loadTimeSlots receives the "Delivery" type, the displayed date
                                // text and the order date, with its final flag false.
                                AppUtils.helper.loadTimeSlots(loadContext, "Delivery", UiUtils.getTextString(fragment.dateText), fragment.getOrderDate(), false);
                            } else {
                                AppUtilsHelper.showMessage("Delivery slot not available for selected date. Please select different date.");
                            }
                        } else {
                            AppUtilsHelper.showMessage("Delivery slot not available for selected date. Please select different date.");
                        }
                        // The stored selected time is cleared on all three outcomes above,
                        // including when only a message was shown.
                        FragmentActivity clearContext = fragment.context;
                        if (clearContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        PreferenceStore.clearSelectedTime(clearContext);
                    } else {
                        // Remaining cases are non-delivery orders and delivery with an order date.
                        // Each order type is compared case-insensitively with the fragment's
                        // configured type name. When checkSlot returns true, showErrorAndReload
                        // displays AppUtils.slotErrorMessage and the flow stops.
                        String currentType = fragment.orderType;
                        Intrinsics.checkNotNull(currentType);
                        // equalsIgnoreCase returns false for a null argument, so an unset
                        // dineInType skips this check; the same holds for the take-out and
                        // curbside comparisons.
                        if (currentType.equalsIgnoreCase(fragment.dineInType)) {
                            AppUtils appUtils = AppUtils.helper.getInstance();
                            FragmentActivity slotContext = fragment.context;
                            if (slotContext == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            if (appUtils.checkSlot(slotContext, UiUtils.getTextString(fragment.dateText), fragment.getOrderDate())) {
                                fragment.showErrorAndReload(AppUtils.slotErrorMessage);
                                break save;
                            }
                        }
                        currentType = fragment.orderType;
                        Intrinsics.checkNotNull(currentType);
                        if (currentType.equalsIgnoreCase(fragment.takeOutType)) {
                            AppUtils appUtils = AppUtils.helper.getInstance();
                            FragmentActivity slotContext = fragment.context;
                            if (slotContext == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            if (appUtils.checkSlot(slotContext, UiUtils.getTextString(fragment.dateText), fragment.getOrderDate())) {
                                fragment.showErrorAndReload(AppUtils.slotErrorMessage);
                                break save;
                            }
                        }
                        currentType = fragment.orderType;
                        Intrinsics.checkNotNull(currentType);
                        // curbsideType is read once here and reused for the car model step below.
                        String curbsideType = fragment.curbsideType;
                        if (currentType.equalsIgnoreCase(curbsideType)) {
                            AppUtils appUtils = AppUtils.helper.getInstance();
                            FragmentActivity slotContext = fragment.context;
                            if (slotContext == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            if (appUtils.checkSlot(slotContext, UiUtils.getTextString(fragment.dateText), fragment.getOrderDate())) {
                                fragment.showErrorAndReload(AppUtils.slotErrorMessage);
                                break save;
                            }
                        }
                        // Delivery with an order date is checked twice: first against the
                        // formatted full order date, then against the text before the first "-"
                        // with spaces trimmed. For example, "11:00 - 11:30" gives "11:00". Either
                        // failing check stops the flow.
                        if (!TextUtils.isEmpty(selectedOrderDate)) {
                            currentType = fragment.orderType;
                            Intrinsics.checkNotNull(currentType);
                            if (currentType.equalsIgnoreCase(fragment.deliveryType)) {
                                AppUtilsHelper helper = AppUtils.helper;
                                AppUtils appUtils = helper.getInstance();
                                FragmentActivity slotContext = fragment.context;
                                if (slotContext == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("context");
                                    throw null;
                                }
                                TextView textView4 = fragment.dateText;
                                Intrinsics.checkNotNull(textView4);
                                String dateString = textView4.getText().toString();
                                helper.getInstance();
                                if (appUtils.checkSlot(slotContext, dateString, AppUtils.formatDate(selectedOrderDate))) {
                                    fragment.showErrorAndReload(AppUtils.slotErrorMessage);
                                    break save;
                                }
                                AppUtils appUtils2 = helper.getInstance();
                                FragmentActivity slotContext2 = fragment.context;
                                if (slotContext2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("context");
                                    throw null;
                                }
                                if (appUtils2.checkSlot(slotContext2, UiUtils.getTextString(fragment.dateText),
                                        StringsKt.trim((CharSequence) (String) StringsKt.split(selectedOrderDate, new String[]{"-"}, false, 0).get(0)).toString())) {
                                    fragment.showErrorAndReload(AppUtils.slotErrorMessage);
                                    break save;
                                }
                            }
                        }
                        currentType = fragment.orderType;
                        Intrinsics.checkNotNull(currentType);
                        if (currentType.equalsIgnoreCase("Curbside")) {
                            fragment.getOrderDate();
                            try {
                                AppUtils.helper.getInstance();
                                Intrinsics.checkNotNull(null);
                                AppUtils.resetState(null);
                                throw null;
                            } catch (Exception e) {
                                fragment.logger.log(Level.INFO, fragment.errorMessage, e);
                            }
                        }
                        // For non-delivery orders with a non-empty site id, handleSlotRequest must
                        // return true. On false, the time selection is reset to the selected date
                        // without the ASAP choice and the flow stops.
                        if (!TextUtils.isEmpty(fragment.siteId)) {
                            currentType = fragment.orderType;
                            Intrinsics.checkNotNull(currentType);
                            if (!currentType.equalsIgnoreCase("Delivery")) {
                                FragmentActivity slotContext = fragment.context;
                                if (slotContext == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("context");
                                    throw null;
                                }
                                String selectedDate = OrderDateTimeFragment.getSelectedDate();
                                String loadAt = fragment.getOrderDate();
                                String type = fragment.orderType;
                                Intrinsics.checkNotNull(type);
                                String siteId = fragment.siteId;
                                Intrinsics.checkNotNull(siteId);
                                if (!OrderSlotValidator.handleSlotRequest(slotContext, selectedDate, loadAt, type, siteId, "Delivery", true, false)) {
                                    TimeSelectionFragment timeSelectionFragment = fragment.timeSelectionFragment;
                                    if (timeSelectionFragment != null) {
                                        timeSelectionFragment.selectDateWithoutAsap(OrderDateTimeFragment.getSelectedDate());
                                    }
                                    break save;
                                }
                            }
                        }
                        currentType = fragment.orderType;
                        Intrinsics.checkNotNull(currentType);
                        // Curbside orders store the typed car model on the fragment and in
                        // preferences before the entity is built.
                        if (currentType.equalsIgnoreCase(curbsideType)) {
                            String carModel = fragment.carModel = UiUtils.getEditTextValue(fragment.carModelField);
                            FragmentActivity carContext = fragment.context;
                            if (carContext == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            PreferenceStore.saveCarModel(carContext, carModel);
                        }
                        // The time selection fragment and its binding must exist at this point;
                        // checkNotNull throws otherwise.
                        TimeSelectionFragment timeSelectionFragment = fragment.timeSelectionFragment;
                        Intrinsics.checkNotNull(timeSelectionFragment);
                        TimeSelectionBinding timeSelectionBinding = timeSelectionFragment.binding;
                        Intrinsics.checkNotNull(timeSelectionBinding);
                        // The ASAP label text is logged, saved as the ASAP status and carried in
                        // the entity, so all three hold the same value.
                        String asapText = ((TextView) timeSelectionBinding.asapText).getText().toString();
                        Log.d("ISASAPActive", "" + asapText);
                        String address = UiUtils.getTextString(fragment.addressText);
                        currentType = fragment.orderType;
                        Intrinsics.checkNotNull(currentType);
                        String selectedDate = OrderDateTimeFragment.getSelectedDate();
                        String loadAt = fragment.getOrderDate();
                        // The entity carries the displayed address, order type, selected date,
                        // order date and ASAP text; the remaining arguments are fixed values.
                        OrderDateTimeEntity setOrderDateTimeEntity = new OrderDateTimeEntity(address, currentType, selectedDate, loadAt, asapText, true, false,
                                "", "", "", false, "", false);
                        FragmentActivity asapContext = fragment.context;
                        if (asapContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        PreferenceStore.saveAsapStatus(asapContext, asapText);
                        // The only successful end of the save flow: the host receives the entity,
                        // then the sheet is dismissed.
                        Fragment listener = fragment.mSaveChangesListener;
                        if (listener == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mSaveChangesListener");
                            throw null;
                        }
                        ((OrderTimeHostFragment) listener).onOrderTimeSelected(setOrderDateTimeEntity);
                        fragment.dismiss();
                    }
                }
                // Runs after every exit from the save block, so the submit button layout is
                // refreshed whether the selection was saved or rejected; submitButton must be
                // non-null.
                FragmentActivity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                LinearLayout linearLayout = fragment.submitButton;
                Intrinsics.checkNotNull(linearLayout);
                AppUtilsHelper.refreshLayout(linearLayout, activity);
                return;
            }
        }
    }
}
