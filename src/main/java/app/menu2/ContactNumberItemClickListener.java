/*
 * Handles a tap on one entry in a list of a contact's phone numbers or emails and records the
 * choice on the owning GoDeviceContactsListViewAdapter. An email entry is selected directly. A
 * number first passes through the adapter's selectionState.validateNumber, and the result is kept
 * in adapter.query. In every branch the adapter's dialog is dismissed afterwards.
 */
package app.menu2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import android.app.Dialog;
import kotlin.jvm.internal.Intrinsics;

public final class ContactNumberItemClickListener implements AdapterView.OnItemClickListener {
    public final boolean isEmail;
    public final String name;
    public final GoDeviceContactsListViewAdapter owner;
    public final int position;

    public ContactNumberItemClickListener(boolean isEmail, GoDeviceContactsListViewAdapter owner, String name, int position) {
        this.isEmail = isEmail;
        this.owner = owner;
        this.name = name;
        this.position = position;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long id) {
        int defaultCount = GoDeviceContactsListViewAdapter.DEFAULT_COUNT;
        GoDeviceContactsListViewAdapter adapter = this.owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        String contactName = this.name;
        boolean email = this.isEmail;
        int contactPosition = this.position;
        if (email) {
            // Emails skip validation, so the tapped item's string becomes the selected value as it
            // is.
            adapter.selectContact(contactName, adapterView.getAdapter().getItem(i).toString(), contactPosition, email);
        } else {
            String number = adapterView.getAdapter().getItem(i).toString();
            // The validated value is stored on the shared adapter before it is checked, so
            // adapter.query holds it even when the number is rejected.
            String validatedNumber = adapter.selectionState.validateNumber(number);
            adapter.query = validatedNumber;
            // A null or empty result selects nothing and shows no message, but the dialog below is
            // still dismissed.
            if (validatedNumber != null && validatedNumber.length() > 0) {
                String query = adapter.query;
                Intrinsics.checkNotNull(query);
                // The marker "notvalid", matched in any letter case, means rejection. A long toast
                // is shown instead of a selection.
                if (query.equalsIgnoreCase("notvalid")) {
                    Toast.makeText(adapter.context, "Please select a valid number.", 1).show();
                } else {
                    adapter.selectContact(contactName, adapterView.getAdapter().getItem(i).toString(), contactPosition, email);
                }
            }
        }
        // This runs on every path, including rejection, so the dialog must exist whenever an entry
        // is tapped, or checkNotNull throws.
        Dialog appDialog = adapter.dialog;
        Intrinsics.checkNotNull(appDialog);
        appDialog.dismiss();
    }
}
