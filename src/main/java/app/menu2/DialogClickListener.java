/*
 * Dispatches clicks from the order history adapter's bottom sheets and dialogs to one of thirteen
 * numbered actions, chosen by the code passed to the constructor; any other code dismisses the
 * bottom sheet. The actions dismiss the bottom sheet, the date sheet, the address dialog or the
 * confirm dialog, swap fragments into the frame container, build and check a guest email dialog,
 * and read and compare an edited delivery address. All state lives on the OrderHistoryAdapter
 * instance, which each action reads and writes. Action 2 builds the email dialog, stores its views
 * on the adapter and wires actions 4 and 5 to its controls, so those two expect action 2 to have
 * run first.
 */
package app.menu2;


import kotlin.text.StringsKt;
import app.loyalty.ValidateAddressTask;

import app.listeners3.AddressFragment;
import app.listeners3.GroupOrderFragment;

import app.listeners.DispatchingListener;


import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsLocatorFragment;
import com.quarinix.android.bjsrestaurant.BjsAddAddress;
import com.quarinix.android.bjsrestaurant.AddressListFragment2;

import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;


import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quarinix.android.bjsrestaurant.R;

/**
 * One listener type stands in for many click handlers: each view gets its own instance holding the
 * adapter and an action code, and onClick switches on that code. New handlers need a new case here
 * and a matching code wherever instances are created.
 */
public final class DialogClickListener implements View.OnClickListener {

    // Selects which of the owner's click handlers runs
    public final int action;
    /**
     * The adapter whose dialogs, views, fragment manager and text fields every action reads and
     * updates. The listener keeps no other state of its own.
     */
    public final OrderHistoryAdapter owner;

    /**
     * The action code is stored as given and is never range-checked. Any value outside 0 to 12
     * reaches the default case when clicked.
     */
    public DialogClickListener(OrderHistoryAdapter orderHistoryAdapter, int i) {
        this.action = i;
        this.owner = orderHistoryAdapter;
    }

    /**
     * The clicked view is never read. Only the action code decides what happens, so the same
     * instance behaves the same whichever view it is attached to.
     */
    @Override
    public final void onClick(View view) {
        // Stays true while the entered delivery address matches the saved one
        boolean addressUnchanged = true;
        // Copies the adapter into a local so that every case reads through one reference.
        OrderHistoryAdapter owner = this.owner;
        switch (action) {
            // Closes the adapter's bottom sheet. Intrinsics.checkNotNull throws a
            // NullPointerException if bottomSheet is null at click time.
            case 0:
                OrderHistoryAdapter.Companion companion = OrderHistoryAdapter.companion;
                // Throws at once if the listener was built with a null adapter. Every case opens
                // with this same check.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Dialog appDialog = owner.bottomSheet;
                Intrinsics.checkNotNull(appDialog);
                appDialog.dismiss();
                return;
            // Opens the locator screen in place of the current fragment, then closes the bottom
            // sheet.
            case 1:
                OrderHistoryAdapter.Companion companion2 = OrderHistoryAdapter.companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The new fragment is stored on the adapter, not in a local, and is read back from
                // there for the transaction.
                owner.fragment = new BjsLocatorFragment();
                FragmentManager fragmentManager = owner.fragmentManager;
                // If fragmentManager has not been set on the adapter, no transaction starts and an
                // UninitializedPropertyAccessException names the missing field.
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Fragment fragment = owner.fragment;
                    if (fragment != null) {
                        // The fragment goes into R.id.frame_container under the tag
                        // "locatorfragment". The bottom sheet is dismissed only after the replace
                        // call returns.
                        UiUtils.replaceFragment(transaction, R.id.frame_container, fragment, "locatorfragment", null);
                        Dialog appDialog2 = owner.bottomSheet;
                        Intrinsics.checkNotNull(appDialog2);
                        appDialog2.dismiss();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("fragment");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("fragmentManager");
                throw null;
            // Builds and shows the email dialog. It stores the dialog and its child views on the
            // adapter so that actions 4 and 5 can read them later.
            case 2:
                OrderHistoryAdapter.Companion companion3 = OrderHistoryAdapter.companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Without a context no dialog can be built, so a missing context throws before
                // anything is shown.
                Context context = owner.context;
                if (context != null) {
                    (owner.emailDialog = new Dialog(context)).requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Dialog dialog2 = owner.emailDialog;
                    if (dialog2 != null) {
                        // Inflates the dialog body from a layout resource id. The findViewById
                        // calls below depend on that layout holding views with those ids.
                        dialog2.setContentView(2131558770);
                        Dialog dialog3 = owner.emailDialog;
                        if (dialog3 != null) {
                            Window window = dialog3.getWindow();
                            Intrinsics.checkNotNull(window);
                            // A transparent window background lets the layout's own shape show,
                            // with no default dialog frame behind it.
                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Dialog dialog4 = owner.emailDialog;
                            if (dialog4 != null) {
                                // The dialog is shown before its views are looked up. findViewById
                                // on a Dialog searches its window's content, which setContentView
                                // has already filled.
                                dialog4.show();
                                Dialog dialog5 = owner.emailDialog;
                                if (dialog5 != null) {
                                    // Back press or a tap outside the dialog dismisses it, with no
                                    // email sent.
                                    dialog5.setCancelable(true);
                                    Dialog dialog6 = owner.emailDialog;
                                    if (dialog6 != null) {
                                        dialog6.setCanceledOnTouchOutside(true);
                                        Dialog dialog7 = owner.emailDialog;
                                        if (dialog7 != null) {
                                            // Each lookup is cast to the type the adapter field
                                            // expects. checkNotNull throws if the layout lacks the
                                            // id.
                                            View findViewById = dialog7.findViewById(2131363041);
                                            Intrinsics.checkNotNull(findViewById);
                                            owner.noteLabel = (TextView) findViewById;
                                            Dialog dialog8 = owner.emailDialog;
                                            if (dialog8 != null) {
                                                View findViewById2 = dialog8.findViewById(2131363029);
                                                Intrinsics.checkNotNull(findViewById2);
                                                owner.nameInput = (EditText) findViewById2;
                                                Dialog dialog9 = owner.emailDialog;
                                                if (dialog9 != null) {
                                                    View findViewById3 = dialog9.findViewById(2131364016);
                                                    Intrinsics.checkNotNull(findViewById3);
                                                    owner.applyButton = (Button) findViewById3;
                                                    Dialog dialog10 = owner.emailDialog;
                                                    if (dialog10 != null) {
                                                        View findViewById4 = dialog10.findViewById(R.id.message_close);
                                                        Intrinsics.checkNotNull(findViewById4);
                                                        owner.arrowIcon = (ImageView) findViewById4;
                                                        // The label and the apply button get typefaceBold
                                                        // and the input gets typefaceBook. Either typeface
                                                        // still null on the adapter throws, after the dialog
                                                        // is already showing.
                                                        TextView textView = owner.noteLabel;
                                                        Intrinsics.checkNotNull(textView);
                                                        Typeface typefaceBold = owner.typefaceBold;
                                                        if (typefaceBold != null) {
                                                            textView.setTypeface(typefaceBold);
                                                            EditText editText = owner.nameInput;
                                                            Intrinsics.checkNotNull(editText);
                                                            Typeface typefaceBook = owner.typefaceBook;
                                                            if (typefaceBook != null) {
                                                                editText.setTypeface(typefaceBook);
                                                                Button button = owner.applyButton;
                                                                Intrinsics.checkNotNull(button);
                                                                button.setTypeface(typefaceBold);
                                                                // Reads the saved guest email from the
                                                                // "prefNameForGuestUser" preferences file, key
                                                                // "guestuseremail", private mode, with "" as the
                                                                // default when no value is stored.
                                                                owner.email = String.valueOf(context.getSharedPreferences("prefNameForGuestUser", 0)
                                                                        .getString("guestuseremail", ""));
                                                                // The input is prefilled only when a saved email
                                                                // exists. With no stored value the default "" leaves
                                                                // the field empty for the user to type.
                                                                if (!TextUtils.isEmpty(owner.email)) {
                                                                    EditText editText2 = owner.nameInput;
                                                                    Intrinsics.checkNotNull(editText2);
                                                                    String savedEmail = owner.email;
                                                                    if (savedEmail != null) {
                                                                        editText2.setText(savedEmail);
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("email");
                                                                        throw null;
                                                                    }
                                                                }
                                                                Button button2 = owner.applyButton;
                                                                Intrinsics.checkNotNull(button2);
                                                                // The apply button gets action 4, which checks the
                                                                // typed email and resends.
                                                                button2.setOnClickListener(new DialogClickListener(owner, 4));
                                                                View arrowIcon = owner.arrowIcon;
                                                                Intrinsics.checkNotNull(arrowIcon);
                                                                // The close icon gets action 5, which only dismisses
                                                                // the dialog.
                                                                arrowIcon.setOnClickListener(new DialogClickListener(owner, 5));
                                                                return;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("typefaceBook");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("typefaceBold");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("emailDialog");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("emailDialog");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("emailDialog");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("emailDialog");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("emailDialog");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("emailDialog");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("emailDialog");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("emailDialog");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("emailDialog");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            // Resends the order email at once, with no dialog and no email check.
            case 3:
                OrderHistoryAdapter.Companion companion4 = OrderHistoryAdapter.companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.resendOrderEmail();
                return;
            // Apply button of the email dialog: checks the typed address, then either asks again
            // or resends and closes.
            case 4:
                OrderHistoryAdapter.Companion companion5 = OrderHistoryAdapter.companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The typed text replaces the adapter's email before it is checked, so a rejected
                // value is still stored on the adapter until the next attempt.
                String enteredEmail = UiUtils.getEditTextValue(owner.nameInput);
                owner.email = enteredEmail;
                // Only a null from getEditTextValue reaches this throw. An empty string carries on
                // to the empty-input branch below.
                if (enteredEmail == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("email");
                    throw null;
                }
                boolean emailEmpty = TextUtils.isEmpty(enteredEmail);
                Context context2 = owner.context;
                // Empty input clears the field, moves focus back to it and shows a short toast.
                // The dialog stays open and nothing is sent.
                if (emailEmpty) {
                    EditText editText3 = owner.nameInput;
                    Intrinsics.checkNotNull(editText3);
                    editText3.setText("");
                    EditText editText4 = owner.nameInput;
                    Intrinsics.checkNotNull(editText4);
                    editText4.requestFocus();
                    if (context2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    Toast.makeText(context2, "Please enter a valid email address.", Toast.LENGTH_SHORT).show();
                } else {
                    // On this path the email is already known to be non-empty, so the isEmpty test
                    // below always passes and the format check always runs.
                    String currentEmail = owner.email;
                    if (currentEmail == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("email");
                        throw null;
                    }
                    if (!TextUtils.isEmpty(currentEmail)) {
                        String checkedEmail = owner.email;
                        if (checkedEmail == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("email");
                            throw null;
                        }
                        // Input is rejected when the trimmed email is blank or when it fails
                        // Patterns.EMAIL_ADDRESS. The field is then cleared and the dialog stays
                        // open for another try.
                        if (StringsKt.isBlank(StringsKt.trim(checkedEmail).toString()) || !Patterns.EMAIL_ADDRESS.matcher(checkedEmail).matches()) {
                            EditText editText5 = owner.nameInput;
                            Intrinsics.checkNotNull(editText5);
                            editText5.setText("");
                            EditText editText6 = owner.nameInput;
                            Intrinsics.checkNotNull(editText6);
                            editText6.requestFocus();
                            if (context2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            Toast.makeText(context2, "Please enter a valid email address.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The resend is started before the dialog closes, so the adapter still holds
                    // the email field and dialog when resendOrderEmail runs.
                    owner.resendOrderEmail();
                    // The dialog is dismissed only after a passing email and the resend call.
                    // Every rejected path leaves it open.
                    Dialog dialog11 = owner.emailDialog;
                    if (dialog11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emailDialog");
                        throw null;
                    }
                    dialog11.dismiss();
                }
                return;
            // Close icon of the email dialog: dismisses it without reading or sending the typed
            // email.
            case 5:
                OrderHistoryAdapter.Companion companion6 = OrderHistoryAdapter.companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Dialog dialog12 = owner.emailDialog;
                if (dialog12 != null) {
                    dialog12.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("emailDialog");
                throw null;
            // Decides where a change of delivery address is edited. The branch depends on two
            // flags: the adapter's isEditable and whether the user is logged in.
            case 6:
                OrderHistoryAdapter.Companion companion7 = OrderHistoryAdapter.companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The flag and both references are read once here and used by every branch below.
                boolean editable = owner.isEditable;
                FragmentManager fragmentManager2 = owner.fragmentManager;
                Context context4 = owner.context;
                // Not editable: a logged-in user gets the adapter's address dialog after the date
                // sheet closes. A guest is sent to the add-address screen.
                if (!editable) {
                    AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.instance;
                    if (context4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    appUtilsHelper.getClass();
                    // The login check needs a context, so a missing context throws before either
                    // branch runs.
                    if (AppUtils.AppUtilsHelper.isUserLoggedIn(context4)) {
                        BottomSheetDialogFragment bottomSheetDialog = owner.customDateSheet;
                        Intrinsics.checkNotNull(bottomSheetDialog);
                        bottomSheetDialog.dismiss();
                        owner.showAddressDialog();
                    } else {
                        // The add-address screen is opened only after the app-wide showAddAddress
                        // flag is set on the application singleton.
                        BjsApplication bjsApplication = BjsApplication.companion.getInstance();
                        Intrinsics.checkNotNull(bjsApplication);
                        bjsApplication.showAddAddress = true;
                        BjsAddAddress addAddressFragment = new BjsAddAddress();
                        // The add-address fragment replaces the frame container and is put on the
                        // back stack, so Back returns to order history. The date sheet closes
                        // after the commit.
                        if (fragmentManager2 != null) {
                            FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                            transaction2.replace(R.id.frame_container, addAddressFragment, null);
                            transaction2.addToBackStack(null);
                            transaction2.commit();
                            BottomSheetDialogFragment bottomSheetDialog2 = owner.customDateSheet;
                            Intrinsics.checkNotNull(bottomSheetDialog2);
                            bottomSheetDialog2.dismiss();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("fragmentManager");
                        throw null;
                    }
                } else {
                    // Editable: a logged-in user goes straight to the address dialog. Here the
                    // date sheet is not dismissed first, unlike in the branch above.
                    AppUtils.AppUtilsHelper appUtilsHelper2 = AppUtils.instance;
                    if (context4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    appUtilsHelper2.getClass();
                    if (AppUtils.AppUtilsHelper.isUserLoggedIn(context4)) {
                        owner.showAddressDialog();
                    } else {
                        BjsApplication bjsApplication2 = BjsApplication.companion.getInstance();
                        Intrinsics.checkNotNull(bjsApplication2);
                        // Guests whose application singleton has no pendingExtras get the plain
                        // address form. Otherwise they get the saved address list, which carries
                        // the delivery context.
                        if (bjsApplication2.pendingExtras == null) {
                            // The form gets one argument, fromOrderHistoryFragment set to true.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("fromOrderHistoryFragment", true);
                            AddressFragment addressFragment = new AddressFragment();
                            addressFragment.setArguments(bundle);
                            if (fragmentManager2 != null) {
                                FragmentTransaction transaction3 = fragmentManager2.beginTransaction();
                                transaction3.replace(R.id.frame_container, addressFragment, null);
                                transaction3.addToBackStack(null);
                                transaction3.commit();
                                BottomSheetDialogFragment bottomSheetDialog3 = owner.customDateSheet;
                                Intrinsics.checkNotNull(bottomSheetDialog3);
                                bottomSheetDialog3.dismiss();
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("fragmentManager");
                            throw null;
                        }
                        // The text shown in the adapter's static dateView is saved as the guest's
                        // order time under this store number before leaving the screen. A null
                        // dateView throws before anything is saved.
                        String storeNumber = owner.getStoreNumber();
                        TextView dateView = OrderHistoryAdapter.dateView;
                        Intrinsics.checkNotNull(dateView);
                        PreferenceStore.saveGuestUserOrderTime(context4, storeNumber, dateView.getText().toString());
                        AddressListFragment2 addressListFragment = new AddressListFragment2();
                        Bundle bundle2 = new Bundle();
                        // The address list receives the adapter's selectedIndex, the current date
                        // and three flags set to true: fromOrderHistoryFragment, fromMyAddress and
                        // fromOrderAheadDeliveryFlow.
                        bundle2.putInt("selectedIndex", owner.selectedIndex);
                        String currentDate = OrderHistoryAdapter.getCurrentDate();
                        bundle2.putString("selectedDate", currentDate);
                        bundle2.putBoolean("fromOrderHistoryFragment", true);
                        bundle2.putBoolean("fromMyAddress", true);
                        bundle2.putBoolean("fromOrderAheadDeliveryFlow", true);
                        addressListFragment.setArguments(bundle2);
                        // The fragment tag and the back-stack name are both
                        // "OrderhistoryAddressList", so the list can be found or popped by that
                        // name.
                        if (fragmentManager2 != null) {
                            FragmentTransaction transaction4 = fragmentManager2.beginTransaction();
                            transaction4.replace(R.id.frame_container, addressListFragment, "OrderhistoryAddressList");
                            transaction4.addToBackStack("OrderhistoryAddressList");
                            // commitAllowingStateLoss still commits if the activity has already
                            // saved its state, where commit would throw. The transaction can then
                            // be lost if the activity is recreated.
                            transaction4.commitAllowingStateLoss();
                            BottomSheetDialogFragment bottomSheetDialog4 = owner.customDateSheet;
                            Intrinsics.checkNotNull(bottomSheetDialog4);
                            bottomSheetDialog4.dismiss();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("fragmentManager");
                        throw null;
                    }
                }
                return;
            // Cancel on the date sheet. checkNotNull throws if customDateSheet was never set.
            case 7:
                OrderHistoryAdapter.Companion companion8 = OrderHistoryAdapter.companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                BottomSheetDialogFragment bottomSheetDialog5 = owner.customDateSheet;
                Intrinsics.checkNotNull(bottomSheetDialog5);
                bottomSheetDialog5.dismiss();
                return;
            // Closes the address dialog without reading any of its fields.
            case 8:
                OrderHistoryAdapter.Companion companion9 = OrderHistoryAdapter.companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Dialog dialog13 = owner.addressDialog;
                Intrinsics.checkNotNull(dialog13);
                dialog13.dismiss();
                return;
            // Save on the address dialog. It reads the edited fields into the adapter, checks the
            // mandatory ones, compares them with the stored values, and may start an address check
            // task.
            case 9:
                OrderHistoryAdapter.Companion companion10 = OrderHistoryAdapter.companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Each input is copied into an adapter field with a different name, and later
                // steps read only those fields. The pairs are nameField to storePhone, nameEdit to
                // taxAmount, cityInput to cityName2, emailEditText to cardType and phoneInput to
                // countryCode.
                owner.storePhone = UiUtils.getEditTextValue(owner.nameField);
                owner.taxAmount = UiUtils.getEditTextValue(owner.nameEdit);
                owner.cityName2 = UiUtils.getEditTextValue(owner.cityInput);
                owner.cardType = UiUtils.getEditTextValue(owner.emailEditText);
                owner.countryCode = UiUtils.getEditTextValue(owner.phoneInput);
                // A spinner with no selection leaves cardLast4 at its earlier value rather than
                // clearing it.
                AdapterView spinner = owner.stateId;
                if (spinner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stateId");
                    throw null;
                }
                if (spinner.getSelectedItem() != null) {
                    AdapterView spinner2 = owner.stateId;
                    if (spinner2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateId");
                        throw null;
                    }
                    owner.cardLast4 = spinner2.getSelectedItem().toString();
                }
                // Each stored value is compared only when it is non-empty, using
                // Intrinsics.areEqual, which is null-safe. Example: filterStart "12" and
                // storePhone "13" mark a change. An empty filterStart never does, whatever
                // storePhone holds.
                if (!TextUtils.isEmpty(owner.filterStart) && !Intrinsics.areEqual(owner.filterStart, owner.storePhone)) {
                    addressUnchanged = false;
                }
                if (!TextUtils.isEmpty(owner.filterEnd) && !Intrinsics.areEqual(owner.filterEnd, owner.taxAmount)) {
                    addressUnchanged = false;
                }
                if (!TextUtils.isEmpty(owner.address) && !Intrinsics.areEqual(owner.cityName2, owner.address)) {
                    addressUnchanged = false;
                }
                if (!TextUtils.isEmpty(owner.notes) && !Intrinsics.areEqual(owner.cardType, owner.notes)) {
                    addressUnchanged = false;
                }
                if (!TextUtils.isEmpty(owner.phoneNumber) && !Intrinsics.areEqual(owner.cardLast4, owner.phoneNumber)) {
                    addressUnchanged = false;
                }
                if (!TextUtils.isEmpty(owner.phoneNumber2) && !Intrinsics.areEqual(owner.countryCode, owner.phoneNumber2)) {
                    addressUnchanged = false;
                }
                // taxAmount and countryCode are not mandatory: the check below ignores them,
                // though both still feed the change test and the task.
                boolean storePhoneEmpty = TextUtils.isEmpty(owner.storePhone);
                Context context5 = owner.context;
                // An error shows when any of storePhone, cityName2, cardLast4 or cardType is
                // empty, and the dialogs then stay open.
                if (storePhoneEmpty || TextUtils.isEmpty(owner.cityName2) || TextUtils.isEmpty(owner.cardLast4)
                        || TextUtils.isEmpty(owner.cardType)) {
                    AppUtils.AppUtilsHelper appUtilsHelper3 = AppUtils.instance;
                    if (context5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    appUtilsHelper3.getClass();
                    // The context is stored in AppUtils.appContext just before showErrorMessage,
                    // which takes no context argument of its own.
                    AppUtils.appContext = context5;
                    AppUtils.AppUtilsHelper.showErrorMessage("Please fill all mandatory delivery fields.");
                } else if (!addressUnchanged) {
                    // A changed address closes the address dialog and the date sheet, if one is
                    // set, then opens the reorder dialog with argument 0.
                    Dialog dialog14 = owner.addressDialog;
                    Intrinsics.checkNotNull(dialog14);
                    dialog14.dismiss();
                    BottomSheetDialogFragment bottomSheetDialog6 = owner.customDateSheet;
                    if (bottomSheetDialog6 != null) {
                        bottomSheetDialog6.dismiss();
                    }
                    owner.showReorderDialog(0);
                } else {
                    // With nothing changed, only the address dialog closes. The date sheet stays
                    // open.
                    Dialog dialog15 = owner.addressDialog;
                    Intrinsics.checkNotNull(dialog15);
                    dialog15.dismiss();
                }
                // The context is checked again here because the error path above also reaches this
                // point.
                if (context5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // Guest ids come from two preference files, "guestUserCustomerId" and
                // "guestUserloyaltyId". Each defaults to "0" when no value is stored, so these
                // reads never depend on the user being logged in.
                String customerId = context5.getSharedPreferences("guestUserCustomerId", 0)
                        .getString("customerIdGuestUser", "0");
                String loyaltyId = context5.getSharedPreferences("guestUserloyaltyId", 0)
                        .getString("loyaltyIdGuestUser", "0");
                // The address task runs only when all four mandatory fields and siteId are
                // non-empty; otherwise nothing is sent, and a missing siteId shows no message. It runs on both the
                // changed and the unchanged path, after the dialogs have closed.
                if (!TextUtils.isEmpty(owner.storePhone) && !TextUtils.isEmpty(owner.cityName2)
                        && !TextUtils.isEmpty(owner.cardLast4) && !TextUtils.isEmpty(owner.cardType)) {
                    // taxAmount and countryCode must be non-null here even though they may be
                    // empty. getEditTextValue returning null for either would throw at this point.
                    Intrinsics.checkNotNull(customerId);
                    Intrinsics.checkNotNull(loyaltyId);
                    String storePhone = owner.storePhone;
                    Intrinsics.checkNotNull(storePhone);
                    String taxAmount = owner.taxAmount;
                    Intrinsics.checkNotNull(taxAmount);
                    String cityName2 = owner.cityName2;
                    Intrinsics.checkNotNull(cityName2);
                    String cardLast4 = owner.cardLast4;
                    Intrinsics.checkNotNull(cardLast4);
                    String cardType = owner.cardType;
                    Intrinsics.checkNotNull(cardType);
                    String countryCode = owner.countryCode;
                    Intrinsics.checkNotNull(countryCode);
                    // The task takes the context, both guest ids, siteId, the six address fields
                    // in order and false as its last argument.
                    if (!TextUtils.isEmpty(owner.siteId)) {
                        String siteId = owner.siteId;
                        Intrinsics.checkNotNull(siteId);
                        ValidateAddressTask validateAddressTask = new ValidateAddressTask(context5, customerId, loyaltyId, siteId,
                                storePhone, taxAmount, cityName2, cardLast4, cardType, countryCode, false);
                        // The result listener is assigned before execute, with dispatch code 6 and
                        // the adapter as its target.
                        validateAddressTask.validateAddressListener = new DispatchingListener(6, owner);
                        AppUtils.instance.getClass();
                        // The task runs only with a network connection. Otherwise the no-network
                        // dialog is shown and the entered values stay on the adapter.
                        if (AppUtils.AppUtilsHelper.isNetworkAvailable(context5)) {
                            validateAddressTask.execute(new Void[0]);
                        } else {
                            AppUtils.AppUtilsHelper.showNoNetworkDialog(context5);
                        }
                    }
                }
                // Every path of this case that does not throw refreshes the submit button state
                // with the current context: the error path and both dismiss paths.
                AppUtils.AppUtilsHelper appUtilsHelper5 = AppUtils.instance;
                Button button3 = owner.submitButton;
                Intrinsics.checkNotNull(button3);
                appUtilsHelper5.getClass();
                // submitButton must be set on the adapter, or checkNotNull throws after the
                // dialogs have already been closed.
                AppUtils.AppUtilsHelper.updateButtonState(button3, context5);
                return;
            // Actions 10 and 11 both dismiss the confirm dialog and do nothing else.
            case 10:
                OrderHistoryAdapter.Companion companion11 = OrderHistoryAdapter.companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Dialog dialog22 = owner.confirmDialog;
                Intrinsics.checkNotNull(dialog22);
                dialog22.dismiss();
                return;
            case 11:
                OrderHistoryAdapter.Companion companion12 = OrderHistoryAdapter.companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Dialog dialog23 = owner.confirmDialog;
                Intrinsics.checkNotNull(dialog23);
                dialog23.dismiss();
                return;
            // Opens the group order screen straight on its owner view, then closes the bottom
            // sheet.
            case 12:
                OrderHistoryAdapter.Companion companion13 = OrderHistoryAdapter.companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The static tab flag on GroupOrderFragment is reset before the new fragment is
                // built.
                GroupOrderFragment.organizerTabSelected = false;
                owner.fragment = new GroupOrderFragment();
                Bundle bundle3 = new Bundle();
                // Arguments are attached before the transaction, because a fragment's arguments
                // can no longer be set once it has been added and its state saved.
                bundle3.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true);
                Fragment fragment2 = owner.fragment;
                if (fragment2 != null) {
                    fragment2.setArguments(bundle3);
                    FragmentManager fragmentManager3 = owner.fragmentManager;
                    if (fragmentManager3 != null) {
                        FragmentTransaction transaction5 = fragmentManager3.beginTransaction();
                        Fragment fragment3 = owner.fragment;
                        if (fragment3 != null) {
                            // No tag and no back-stack name are passed for this replace, unlike
                            // the "locatorfragment" tag used by action 1.
                            UiUtils.replaceFragment(transaction5, R.id.frame_container, fragment3, null, null);
                            Dialog appDialog3 = owner.bottomSheet;
                            Intrinsics.checkNotNull(appDialog3);
                            appDialog3.dismiss();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("fragment");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("fragmentManager");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("fragment");
                throw null;
            // Any code outside 0 to 12, including negative ones, behaves like action 0 and just
            // dismisses the bottom sheet.
            default:
                OrderHistoryAdapter.Companion companion14 = OrderHistoryAdapter.companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Dialog appDialog4 = owner.bottomSheet;
                Intrinsics.checkNotNull(appDialog4);
                appDialog4.dismiss();
                return;
        }
    }
}
