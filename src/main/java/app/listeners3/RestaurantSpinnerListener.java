/*
 * Reacts to a choice in the order-type spinner of BjsOrderDateTimeFragment. The chosen item's text
 * becomes orderMode, is saved through PreferenceStore with its position and is passed to
 * setOrderType4. It is then compared with the fragment's dine-in, take-out, curbside and delivery
 * types to switch the visible layout, reload the stored time, set defaultOrderType and
 * selectedYear, and check availability for curbside and delivery. Only at the end is orderType set
 * to the new mode and saveChangesListener told. The initializing flag makes the first call after
 * it is cleared do nothing but set it.
 */
package app.listeners3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.quarinix.android.bjsrestaurant.BjsOrderDateTimeFragment;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

public final class RestaurantSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final BjsOrderDateTimeFragment restaurant;

    public RestaurantSpinnerListener(BjsOrderDateTimeFragment bjsOrderDateTimeFragment) {
        this.restaurant = bjsOrderDateTimeFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id)
    {
        // arg0 must be non-null, or this throws before any state changes.
        Intrinsics.checkNotNullParameter(arg0, "arg0");
        // toString on the selected item throws if the adapter returns null for this position.
        String orderMode = arg0.getItemAtPosition(position).toString();
        BjsOrderDateTimeFragment restaurant = this.restaurant;
        // orderMode is set even on the skipped call below, so the fragment always holds the latest
        // item text.
        restaurant.orderMode = orderMode;
        // When initializing is false, the call only sets it and returns: nothing is saved, no
        // layout changes and the listener is not told. Every later call goes on, since this method
        // never clears the flag.
        if (!restaurant.initializing) {
            restaurant.initializing = true;
            return;
        }
        String positionText = String.valueOf(position);
        FragmentActivity context = restaurant.context;
        // context is a late-initialized property, and reading it unset throws Kotlin's
        // UninitializedPropertyAccessException. The same guard repeats before each use below.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // This save and the setOrderType4 call run for every mode, including a mode that matches
        // none of the four types. The matching branches below save again with their own values.
        PreferenceStore.saveOrderType(context, orderMode, positionText);
        restaurant.setOrderType4(restaurant.orderMode);// called on user selected order type
        if (restaurant.initializing) {
            // Dine-in and curbside are matched exactly, with case, while delivery below ignores
            // case.
            if (Intrinsics.areEqual(restaurant.orderMode, restaurant.dineInType)) {
                restaurant.showCurbsideLayout();
                restaurant.selectionEnabled = true;
                restaurant.selectionDone = true;
                Context context2 = restaurant.context;
                if (context2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // A non-empty stored time is rounded with setRoundedTime. A null or empty time is
                // still copied into preferredTime but is not rounded.
                String string2 = context2.getSharedPreferences("Memory", 0).getString("time", null);
                restaurant.preferredTime = string2;
                if (string2 != null && string2.length() > 0) {
                    restaurant.setRoundedTime();
                }
                Context context3 = restaurant.context;
                if (context3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                String string3 = context3.getSharedPreferences("Memoryversion", 0).getString("SAVE_CHECKIN_WAITLISTID", null);
                Context context4 = restaurant.context;
                if (context4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // When no seekbar value is stored, "1" is saved back, with the other three values
                // passed as null.
                String string4 = context4.getSharedPreferences("Memory", 0).getString("seekbar", "1");
                FragmentActivity context5 = restaurant.context;
                if (context5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                PreferenceStore.saveSeekbarTimeDate(context5, string4, null, null, null);
                // The edit button is only ever enabled here, never disabled, and only when a
                // previous orderType exists. It stays as it was when the previous type was DineIn
                // and the waitlist id is non-empty and not "0". An id of "0", an empty id or a
                // missing id enables it, as does any other previous type.
                if (restaurant.orderType != null) {
                    if (restaurant.orderType.equalsIgnoreCase("DineIn")) {
                        if (string3 != null) {
                            if (string3.equalsIgnoreCase("0") || string3.length() == 0) {
                                restaurant.editButton.setClickable(true);
                                restaurant.editButton.setEnabled(true);
                            }
                        } else {
                            restaurant.editButton.setClickable(true);
                            restaurant.editButton.setEnabled(true);
                        }
                    } else {
                        restaurant.editButton.setClickable(true);
                        restaurant.editButton.setEnabled(true);
                    }
                }

                Context context6 = restaurant.context;
                if (context6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                context6.getSharedPreferences("Memoryversion", 0).getString("SAVE_CHECKIN_WAITLISTID", null);
                // Each matched branch records its type in defaultOrderType and a code string in
                // selectedYear: "0" here, "1" for take-out, "2" for available curbside and "3" for
                // delivery.
                restaurant.defaultOrderType = restaurant.dineInType;
                restaurant.selectedYear = "0";
                // restaurant.orderType still holds the previous selection here, because it takes the
                // new mode only at the end of this method, so the new mode is read from orderMode.
                String orderType = restaurant.orderMode;
                String positionText2 = String.valueOf(position);
                PreferenceStore.saveOrderType(restaurant.getActivity(), orderType, positionText2);
                restaurant.setOrderType4(restaurant.orderMode);
            } else {
                Intrinsics.checkNotNull(restaurant.orderMode);
                if (Intrinsics.areEqual(restaurant.orderMode.toString(), restaurant.takeOutType)) {
                    // Take-out shows the pickup layout and repeats the stored-time handling. It
                    // reads neither the waitlist id nor the seekbar, and it leaves the edit button
                    // alone.
                    restaurant.showPickupLayout();
                    restaurant.selectionEnabled = true;
                    restaurant.selectionDone = true;
                    Context context7 = restaurant.context;
                    if (context7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    String string5 = context7.getSharedPreferences("Memory", 0).getString("time", null);
                    restaurant.preferredTime = string5;
                    if (string5 != null && string5.length() > 0) {
                        restaurant.setRoundedTime();
                    }

                    restaurant.defaultOrderType = restaurant.takeOutType;
                    restaurant.selectedYear = "1";
                    String orderType = restaurant.orderMode;
                    String positionText3 = String.valueOf(position);
                    PreferenceStore.saveOrderType(restaurant.getActivity(), orderType, positionText3);
                    restaurant.setOrderType4(restaurant.orderMode);
                } else {
                    if (Intrinsics.areEqual(restaurant.orderMode, restaurant.curbsideType)) {
                        restaurant.showDineInLayout();
                        FragmentActivity context8 = restaurant.context;
                        if (context8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        // getCarModel must not return null or the check below throws. An empty
                        // model is still stored in carModel but is not written to carModelField,
                        // so the field keeps its earlier text.
                        String carModel = PreferenceStore.getCarModel(context8);
                        Intrinsics.checkNotNullExpressionValue(carModel, "getCarModel(...)");
                        restaurant.carModel = carModel;
                        if (!TextUtils.isEmpty(carModel)) {
                            TextView textView = restaurant.carModelField;
                            Intrinsics.checkNotNull(textView);
                            textView.setText(restaurant.carModel);
                        }
                        restaurant.defaultOrderType = restaurant.curbsideType;
                        Context context9 = restaurant.context;
                        if (context9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        String string6 = context9.getSharedPreferences("Memory", 0).getString("time", null);
                        restaurant.preferredTime = string6;
                        if (string6 != null && string6.length() > 0) {
                            restaurant.setRoundedTime();
                        }
                        // curbsideAvailable decides the selection flags. Null clears both and "1"
                        // sets both; "0" resets the spinner to its first item and shows a toast;
                        // any other value leaves the flags as they were.
                        String str = restaurant.curbsideAvailable;
                        if (str == null) {
                            restaurant.selectionEnabled = false;
                            restaurant.selectionDone = false;
                        } else if (str.equalsIgnoreCase("0")) {
                            AdapterView spinner = restaurant.orderTypeSpinner;
                            Intrinsics.checkNotNull(spinner);
                            spinner.setSelection(0);
                            FragmentActivity context10 = restaurant.context;
                            if (context10 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            AppUtils.context = context10;
                            AppUtils.Companion.showToast("Curbside is not available.");
                        } else if (restaurant.curbsideAvailable.equalsIgnoreCase("1")) {
                            restaurant.selectionEnabled = true;
                            restaurant.selectionDone = true;
                            // The item text here equals orderMode, which already matched
                            // curbsideType. So when curbside is available this block always runs
                            // and saves the type with "2" as its second value.
                            if (Intrinsics.areEqual(arg0.getItemAtPosition(position).toString(), restaurant.curbsideType)) {
                                restaurant.defaultOrderType = restaurant.curbsideType;
                                restaurant.selectedYear = "2";
                                View view = restaurant.deliveryLayout;
                                Intrinsics.checkNotNull(view);
                                view.setVisibility(View.GONE);
                                String orderType2 = restaurant.defaultOrderType;
                                String selectedYear = restaurant.selectedYear;
                                FragmentActivity context11 = restaurant.context;
                                if (context11 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("context");
                                    throw null;
                                }
                                PreferenceStore.saveOrderType(context11, orderType2, selectedYear);
                            }
                        }
                        // This save and setOrderType4 run for every curbsideAvailable value,
                        // including "0" after the spinner was reset. They write the position
                        // rather than the "2" code and are the last save in this branch.
                        String orderType3 = restaurant.orderMode;
                        String positionText4 = String.valueOf(position);
                        PreferenceStore.saveOrderType(restaurant.getActivity(), orderType3, positionText4);
                        restaurant.setOrderType4(restaurant.orderMode);
                    } else {
                        Intrinsics.checkNotNull(restaurant.orderMode);
                        if (restaurant.orderMode.equalsIgnoreCase(restaurant.deliveryType)) {
                            String str2 = restaurant.deliveryAvailable;
                            // Delivery is refused when deliveryAvailable is null, the text "null",
                            // or anything but "1" ignoring case. The spinner is reset to its first
                            // item with a toast and nothing more is saved in this branch, though
                            // the tail below still records orderMode and notifies the listener.
                            if (str2 == null || str2.equals("null") || !restaurant.deliveryAvailable.equalsIgnoreCase("1")) {
                                AdapterView spinner2 = restaurant.orderTypeSpinner;
                                Intrinsics.checkNotNull(spinner2);
                                spinner2.setSelection(0);
                                FragmentActivity context12 = restaurant.context;
                                if (context12 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("context");
                                    throw null;
                                }
                                AppUtils.context = context12;
                                AppUtils.Companion.showToast("Delivery service not available at the selected restaurant.");
                            } else {
                                restaurant.showDeliveryAddressLayout();
                                restaurant.selectionEnabled = true;
                                restaurant.selectionDone = true;
                                restaurant.defaultOrderType = restaurant.deliveryType;
                                restaurant.selectedYear = "3";
                                FragmentActivity context13 = restaurant.context;
                                if (context13 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("context");
                                    throw null;
                                }
                                // The delivery charge is reset to "0.00" whenever delivery is
                                // accepted.
                                PreferenceStore.saveDeliveryCharge(context13, "0.00");
                                FragmentActivity context14 = restaurant.getActivity();
                                Intrinsics.checkNotNull(context14);
                                // validateAddressForm runs only when AppUtils reports curbside
                                // available for the activity. getActivity must be non-null here,
                                // or the check above throws.
                                if (AppUtils.Companion.isCurbsideAvailable(context14)) {
                                    restaurant.validateAddressForm();
                                }
                                // Unlike the other branches, this one does not call setOrderType4
                                // again; the call before the branches already passed the same
                                // orderMode.
                                String orderType4 = restaurant.orderMode;
                                String positionText5 = String.valueOf(position);
                                PreferenceStore.saveOrderType(restaurant.getActivity(), orderType4, positionText5);
                            }
                        }
                    }
                }
            }
        }

        // This tail is reached for every mode, including refused curbside or delivery choices. So
        // orderType and the listener get the chosen mode even when the spinner was just reset to
        // its first item.
        restaurant.initializing = true;
        restaurant.orderType = restaurant.orderMode;
        // saveChangesListener must be set and must implement OrderSelectionListener. When it is
        // unset the call throws UninitializedPropertyAccessException, and a fragment of another
        // type fails the cast with ClassCastException.
        Fragment fragmentRef = restaurant.saveChangesListener;
        if (fragmentRef != null) {
            Intrinsics.checkNotNull(restaurant.orderMode);
            ((OrderSelectionListener) fragmentRef).onLocationSelected(restaurant.orderMode);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mSaveChangesListener");
            throw null;
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0)
    {
        // Nothing happens when the selection clears; the argument is only checked for null.
        Intrinsics.checkNotNullParameter(arg0, "arg0");
    }
}
