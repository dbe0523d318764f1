package app.ui;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.checkout.BeerClubRedeemFragment;
import app.listeners3.AddressClickListener2;
import app.listeners3.ResetPasswordTask;
import app.loyalty.VerifyGiftCodeTask;
import com.quarinix.android.adapter.GoDeviceContactsListViewAdapter;
import app.menu2.PaymentHistoryAdapter;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.bjsrestaurant.AddressListFragment2;
import com.quarinix.android.bjsrestaurant.BjsNewChangePassword;
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment;
import com.quarinix.android.bjsrestaurant.BjsWelcomeScreenFragment;
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment;
import com.quarinix.android.bjsrestaurant.R;

/**
 * One click listener shared by several screens; kind picks the target's type and what a click
 * does: 1 closes an attribute popup (AttributePopup), 4 closes the contact picker sheet
 * (GoDeviceContactsListViewAdapter), 7 closes the payment-history e-mail dialog
 * (PaymentHistoryAdapter), 9 verifies the entered beer-club gift code (BeerClubRedeemFragment),
 * 13 opens the add-address screen (AddressListFragment2), 16 leaves the forgot-password success
 * screen (FontFragment) for the welcome screen, as its twin BjsForgotSuccessfully does, 18 closes a dialog fragment
 * (HtmlDialogFragment), 26 toggles ASAP (BjsTimeSelectionFragment), 27 moves to the next combo
 * tab (ComboSpecialFragment), 20 submits the new password of a reset link (BjsNewChangePassword).
 */
public final class AsapClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AsapClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((AttributePopup) target).close();
                break;
            case 4:
                ((GoDeviceContactsListViewAdapter) target).getDetailSelectionDialog().dismiss();
                break;
            case 7:
                ((PaymentHistoryAdapter) target).emailDialog.dismiss();
                break;
            case 9: {
                BeerClubRedeemFragment fragment = (BeerClubRedeemFragment) target;
                String code = ((EditText) fragment.views.codeField).getText().toString().trim();
                fragment.dataHelper = new VerifyGiftCodeTask(fragment.requireActivity(), code);
                fragment.dataHelper.listener = fragment;
                fragment.dataHelper.execute();
                break;
            }
            case 13:
                new AddressClickListener2((AddressListFragment2) target, 0).onClick(view);
                break;
            case 15: {
                // The forgot-password form's button posts the reset for a valid e-mail.
                app.listeners3.ForgotPasswordFragment2 screen = (app.listeners3.ForgotPasswordFragment2) target;
                EditText emailField = (EditText) app.forms.FormStateHolder.bindings.userNameInput;
                String email = emailField.getText().toString().trim();
                if (app.listeners3.ForgotPasswordFragment2.isValidEmail(email)) {
                    screen.new ResetPasswordTask(email).execute();
                } else {
                    emailField.setError(screen.getString(R.string.emailError));
                }
                break;
            }
            case 16: {
                Fragment screen = (Fragment) target;
                screen.getParentFragmentManager().beginTransaction().replace(screen.getId(), new BjsWelcomeScreenFragment(),
                        screen.getString(R.string.newlogintag)).commit();
                break;
            }
            case 18:
                ((DialogFragment) target).dismiss();
                break;
            case 20: {
                // Both fields hold 7 to 15 characters and match, as on the signed-in change
                // screen (BjsChangePasswordActivity); then ResetPasswordTask posts the reset.
                BjsNewChangePassword screen = (BjsNewChangePassword) target;
                screen.newPassword = screen.passwordField.getText().toString().trim();
                screen.confirmPassword = screen.confirmPasswordField.getText().toString().trim();
                if (screen.newPassword.length() < 7 || screen.newPassword.length() > 15) {
                    AppUtilsHelper.showResult(screen, 1, "New Password must be greater than 7 characters.");
                } else if (!screen.newPassword.equals(screen.confirmPassword)) {
                    AppUtilsHelper.showResult(screen, 1, "Password mismatch.");
                } else {
                    new ResetPasswordTask(screen).execute();
                }
                break;
            }
            case 26: {
                BjsTimeSelectionFragment fragment = (BjsTimeSelectionFragment) target;
                fragment.updateAsapState(!fragment.asapActivated);
                break;
            }
            case 27: {
                ComboSpecialFragment fragment = (ComboSpecialFragment) target;
                fragment.selectTab(fragment.viewPager.getCurrentItem() + 1);
                break;
            }
        }
    }
}
