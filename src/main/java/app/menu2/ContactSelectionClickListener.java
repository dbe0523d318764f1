/*
 * Handles a click on a contact row by toggling either that contact's phone-number selection (mode
 * 0) or its email selection (any other mode) in the owning GoDeviceContactsListViewAdapter. A
 * value that is already selected is cleared through clearSelection. Otherwise, a contact with more
 * than one stored value gets showContactPicker so the user can choose, and a contact with one
 * value has it selected directly. Numbers go through selectionState.validateNumber, whose result
 * is kept in adapter.query, before selectContact is called. Emails are not validated. The boolean
 * passed to clearSelection, showContactPicker and selectContact is true only on the email path.
 */
package app.menu2;

import android.view.View;
import android.widget.Toast;

import com.quarinix.android.bjsentities.GroupOrderImportedContactDetailEntity;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ContactSelectionClickListener implements View.OnClickListener {
    /**
     * 0 picks the phone-number path, and every other value picks the email path.
     */
    public final int mode;
    public final GroupOrderImportedContactDetailEntity entity;
    public final GoDeviceContactsListViewAdapter owner;
    public final int position;

    public ContactSelectionClickListener(GroupOrderImportedContactDetailEntity entity, GoDeviceContactsListViewAdapter owner, int position, int mode) {
        this.mode = mode;
        this.entity = entity;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                GroupOrderImportedContactDetailEntity contactEntity = this.entity;
                int defaultCount = GoDeviceContactsListViewAdapter.DEFAULT_COUNT;
                Intrinsics.checkNotNullParameter(contactEntity, "$deviceContactEntity");
                GoDeviceContactsListViewAdapter adapter = this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // A second click on an already selected contact deselects its number instead of
                // picking again.
                if (contactEntity.isNumberSelected()) {
                    adapter.clearSelection(this.position, false);
                } else if (contactEntity.getNumbersStored().size() > 1) {
                    String name = contactEntity.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    List<String> numbersStored = contactEntity.getNumbersStored();
                    Intrinsics.checkNotNullExpressionValue(numbersStored, "getNumbersStored(...)");
                    adapter.showContactPicker(adapter.context, name, numbersStored, false, this.position);
                } else {
                    // Reached with at most one stored number, so the first entry is the only one
                    // to validate.
                    String number = contactEntity.getNumbersStored().get(0);
                    String validatedNumber = adapter.selectionState.validateNumber(number);
                    adapter.query = validatedNumber;
                    // A null or empty validation result leaves the row unselected with no message.
                    if (validatedNumber != null && validatedNumber.length() > 0) {
                        String query = adapter.query;
                        Intrinsics.checkNotNull(query);
                        // The case-insensitive marker "notvalid" means the number was rejected, so
                        // only a long toast is shown.
                        if (query.equalsIgnoreCase("notvalid")) {
                            Toast.makeText(adapter.context, "Please select a valid number.", 1).show();
                        } else {
                            String name = contactEntity.getName();
                            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                            // The raw stored number, not the validated string, is what gets
                            // selected; the validated form stays in adapter.query.
                            String firstNumber = contactEntity.getNumbersStored().get(0);
                            Intrinsics.checkNotNullExpressionValue(firstNumber, "get(...)");
                            adapter.selectContact(name, firstNumber, this.position, false);
                        }
                    }
                }
                break;
            }
            // Email path: the same toggle as above, but it reads isEmailSelected and
            // getEmailsFetched and passes true as the email flag.
            default: {
                GroupOrderImportedContactDetailEntity contactEntity = this.entity;
                int defaultCount = GoDeviceContactsListViewAdapter.DEFAULT_COUNT;
                Intrinsics.checkNotNullParameter(contactEntity, "$deviceContactEntity");
                GoDeviceContactsListViewAdapter adapter = this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // Clicking a contact whose email is already selected clears that selection.
                if (contactEntity.isEmailSelected()) {
                    adapter.clearSelection(this.position, true);
                } else {
                    // More than one email opens the picker in email mode at this row's position.
                    if (contactEntity.getEmailsFetched().size() > 1) {
                        String name = contactEntity.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        List<String> emailsFetched = contactEntity.getEmailsFetched();
                        Intrinsics.checkNotNullExpressionValue(emailsFetched, "getEmailsFetched(...)");
                        adapter.showContactPicker(adapter.context, name, emailsFetched, true, this.position);
                        break;
                    } else {
                        // A single email is selected as it is, with no validation step, unlike the
                        // number path.
                        String name = contactEntity.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        String firstEmail = contactEntity.getEmailsFetched().get(0);
                        Intrinsics.checkNotNullExpressionValue(firstEmail, "get(...)");
                        adapter.selectContact(name, firstEmail, this.position, true);
                    }
                }
                break;
            }
        }
    }
}
