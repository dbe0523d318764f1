/*
 * Handles the confirm buttons of two dialogs, chosen by the constructor index. Index 0 closes the
 * guest registration dialog and may first check that the typed e-mail matches the stored guest
 * e-mail. It then reads three boolean toggles from shared preferences and starts a
 * CreateAccountTask with the fragment as its callback. Any other index closes the confirm dialog
 * and tells the ConfirmFragment, through the verifyEmail flag, whether to run its confirmed or
 * not-confirmed handler.
 */
package app.listeners3;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;


import android.app.Dialog;
import app.loyalty.CreateAccountTask;

import com.quarinix.android.bjsrestaurant.ConfirmFragment;
import com.quarinix.android.bjsrestaurant.GuestRegistrationFragment;
import com.quarinix.android.utils.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class GuestEmailConfirmClickListener implements View.OnClickListener {
    public final int $caseIndex;
    public final Fragment host;
    public final boolean verifyEmail;

    /**
     * host must be a GuestRegistrationFragment for index 0 and a ConfirmFragment for any other
     * index, or the cast in onClick throws ClassCastException.
     */
    public GuestEmailConfirmClickListener(Fragment fragment, boolean z, int i) {
        this.$caseIndex = i;
        this.host = fragment;
        this.verifyEmail = z;
    }

    @Override
    public final void onClick(View view) {
        boolean z = this.verifyEmail;
        Fragment fragmentRef = this.host;
        switch (this.$caseIndex) {
            case 0:
                GuestRegistrationFragment guestFragment = (GuestRegistrationFragment) fragmentRef;
                Intrinsics.checkNotNullParameter(guestFragment, "this$0");
                Dialog dialog = guestFragment.dialog;
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                ToggleButton toggleButton = guestFragment.toggleButton;
                Intrinsics.checkNotNull(toggleButton);
                // The dialog is closed and the toggle unchecked before any check, so both happen
                // even when the e-mail check later fails and no account is created.
                toggleButton.setChecked(false);
                Context activity = guestFragment.getActivity();
                Intrinsics.checkNotNull(activity);
                // Holds the stored guest e-mail, or null when none was saved; the check below
                // treats null like an empty string.
                guestFragment.existingEmail = activity.getSharedPreferences("userinformationForGuestUserEmail", 0)
                        .getString("existingEmail", null);
                // The match check runs only when verifyEmail is false and statusCode is not "0"
                // (ignoring case). With verifyEmail true or a status of "0", the flow goes
                // straight to account creation.
                if (!z) {
                    String statusCode = guestFragment.statusCode;
                    Intrinsics.checkNotNull(statusCode);
                    if (!statusCode.equalsIgnoreCase("0")) {
                        // The entered e-mail has to match the one stored for the guest user
                        if (TextUtils.isEmpty(guestFragment.existingEmail)) {
                            guestFragment.onEmailCheckFailed();
                            return;
                        }
                        EditText emailEditText = guestFragment.emailEditText;
                        Intrinsics.checkNotNull(emailEditText);
                        if (TextUtils.isEmpty(emailEditText.getText().toString())) {
                            guestFragment.onEmailCheckFailed();
                            return;
                        }
                        String existingEmail = guestFragment.existingEmail;
                        Intrinsics.checkNotNull(existingEmail);
                        EditText enteredEmail = guestFragment.emailEditText;
                        Intrinsics.checkNotNull(enteredEmail);
                        // The comparison ignores letter case, so two e-mails that differ only in
                        // capitals pass. Each failure calls onEmailCheckFailed and returns before
                        // submitInProgress is set.
                        if (!existingEmail.equalsIgnoreCase(enteredEmail.getText().toString())) {
                            guestFragment.onEmailCheckFailed();
                            return;
                        }
                    }
                }
                guestFragment.submitInProgress = true;
                FragmentActivity activity1 = guestFragment.getActivity();
                Intrinsics.checkNotNull(activity1);
                PreferenceStore.getInstance(activity1);
                Context activity2 = guestFragment.getActivity();
                Intrinsics.checkNotNull(activity2);
                // Missing toggle values default to true for emailStatus and
                // emailPremierRewardStatus, and to false for textStatus.
                guestFragment.emailStatus = activity2.getSharedPreferences("TogglerStatusGuestUser", 0).getBoolean("emailStatus", true);
                FragmentActivity activity3 = guestFragment.getActivity();
                Intrinsics.checkNotNull(activity3);
                PreferenceStore.getInstance(activity3);
                Context activity4 = guestFragment.getActivity();
                guestFragment.textStatus = activity4.getSharedPreferences("TogglerStatusGuestUser", 0).getBoolean("textStatus", false);
                PreferenceStore.getInstance(guestFragment.getActivity());
                Context activity5 = guestFragment.getActivity();
                guestFragment.emailPremierRewardStatus = activity5.getSharedPreferences("TogglerStatusGuestUser", 0)
                        .getBoolean("emailPremierRewardStatus", true);
                FragmentActivity activity6 = guestFragment.getActivity();
                Intrinsics.checkNotNull(activity6);
                String firstName = guestFragment.firstName;
                Intrinsics.checkNotNull(firstName);
                String lastName = guestFragment.lastName;
                Intrinsics.checkNotNull(lastName);
                // The account is created from the fragment's stored email field, not from the text
                // in emailEditText. Each string here must be non-null, or its check throws before
                // the task is built.
                String email = guestFragment.email;
                Intrinsics.checkNotNull(email);
                String phoneNumber = guestFragment.phoneNumber;
                Intrinsics.checkNotNull(phoneNumber);
                boolean emailStatus = guestFragment.emailStatus;
                boolean textStatus = guestFragment.textStatus;
                boolean emailPremierRewardStatus = guestFragment.emailPremierRewardStatus;
                String zipCode = guestFragment.zipCode;
                Intrinsics.checkNotNull(zipCode);
                CreateAccountTask task = new CreateAccountTask(activity6, firstName, lastName, email, phoneNumber,
                        emailStatus, textStatus, emailPremierRewardStatus, zipCode);
                // The callback is assigned before execute, so it is in place when the task starts.
                task.callback = guestFragment;
                task.execute(new Void[0]);
                return;
            default:
                // Every index other than 0 lands here. The confirm dialog closes first, then
                // verifyEmail decides which handler runs.
                ConfirmFragment confirmFragment = (ConfirmFragment) fragmentRef;
                confirmFragment.dialog.dismiss();
                if (z) {
                    confirmFragment.handleConfirmed();
                } else {
                    confirmFragment.handleNotConfirmed();
                }
                return;
        }
    }
}
