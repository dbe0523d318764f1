/*
 * Click handler that checks the wait-list phone field and, if the number passes and the device is
 * online, starts a WaitTimeTask using identifiers from stored preferences. Validation writes the
 * digits-only number to the fragment's lastPhone. An empty lastPhone clears the field, focuses it
 * and shows a toast. Guest and signed-in users read their loyalty and customer ids from different
 * preference stores, and only the guest reads default to "0".
 */
package app.listeners3;

import android.view.View;
import android.widget.Toast;

import app.loyalty.WaitTimeTask;
import app.menu2.UiUtils;
import com.quarinix.android.bjsrestaurant.WaitListFragment;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import androidx.fragment.app.FragmentActivity;

public final class PhoneVerifyClickListener implements View.OnClickListener {

    public final WaitListFragment fragment;

    public PhoneVerifyClickListener(WaitListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        WaitListFragment wf = this.fragment;
        String phoneText = UiUtils.getTrimmedText(wf.phoneEditText);

        // For "555-123-4567" the parts are 555, 123 and 4567, so lastPhone becomes "5551234567",
        // while "55-123-4567" fails. Text without a dash is always rejected, and any group after
        // the third is left out of lastPhone.
        if (phoneText.contains("-")) {
            String[] parts = phoneText.split("-");
            // Each of the first three groups needs at least three characters. Otherwise lastPhone
            // is set to "" and the input is rejected below.
            if (parts.length >= 3
                    && parts[0].length() > 2
                    && parts[1].length() > 2
                    && parts[2].length() > 2) {
                wf.lastPhone = parts[0] + parts[1] + parts[2];
            } else {
                wf.lastPhone = "";
            }
        } else {
            wf.lastPhone = "";
        }

        String phone = wf.lastPhone;
        // lastPhone is "" after every failed check above, so this is the rejection path.
        if (phone != null && phone.equals("")) {
            wf.phoneEditText.setText("");
            wf.phoneEditText.requestFocus();
            Toast.makeText(wf.getActivity(), "Please enter a valid phone number.", Toast.LENGTH_LONG).show();
            return;
        }

        AppUtils.AppUtilsHelper helper = AppUtils.helper;
        FragmentActivity context = wf.getActivity();
        helper.getClass();

        if (AppUtils.AppUtilsHelper.isOnline(context)) {
            // checkInId takes the stored site id, and it is null when none is stored.
            wf.checkInId = PreferenceStore.getSessionPrefs(wf.getActivity())
                    .getString("siteid", null);

            if (AppUtils.AppUtilsHelper.isGuestUser(wf.getActivity())) {
                wf.dineInOrderId = PreferenceStore.getGuestLoyaltyPrefs(wf.getActivity())
                        .getString("loyaltyIdGuestUser", "0");
                wf.checkInDate = PreferenceStore.getGuestCustomerPrefs(wf.getActivity())
                        .getString("customerIdGuestUser", "0");
            } else {
                wf.dineInOrderId = PreferenceStore.getLoyaltyPrefs(wf.getActivity())
                        .getString("loyltyid", null);
                wf.checkInDate = PreferenceStore.getSessionPrefs(wf.getActivity())
                        .getString("customerid", null);
            }

            // The task gets the field text with every dash removed, not lastPhone. For example,
            // "555-123-4567-9" sends "55512345679" even though lastPhone is "5551234567".
            WaitTimeTask task = new WaitTimeTask(
                    wf.getActivity(),
                    true,
                    wf.checkInDate,
                    wf.checkInId,
                    wf.dineInOrderId,
                    wf.phoneEditText.getText().toString().replace("-", ""));
            // The listener is assigned before execute(), so it is in place when the task starts.
            task.waitListListener = wf;
            task.execute();
        } else {
            AppUtils.AppUtilsHelper.showNoInternetMessage(wf.getActivity());
        }
    }
}
