package com.quarinix.android.bjsrestaurant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.quarinix.android.utils.PreferenceStore;

/** Guest registration form for checking out without an account. */
public class GuestRegistrationFragment extends Fragment {
    public android.view.View addressErrorView;
    public com.google.android.material.textfield.TextInputLayout addressLayout;
    public String addressLine1;
    public String addressLine2;
    public android.widget.EditText addressLine2Field;
    public android.widget.EditText apartmentField;
    public android.view.View apartmentHintContainer;
    public android.view.View apartmentHintView;
    public com.google.android.material.textfield.TextInputLayout apartmentLayout;
    public String aptNumber;
    public String birthdate;
    public android.widget.TextView birthdateField;
    public android.view.View birthdateHintView;
    public com.google.android.material.textfield.TextInputLayout birthdateLayout;
    public android.view.View cityErrorView;
    public android.widget.EditText cityField;
    public android.view.View cityHintContainer;
    public com.google.android.material.textfield.TextInputLayout cityLayout;
    public android.view.View companyHintView;
    public com.google.android.material.textfield.TextInputLayout companyLayout;
    public com.google.android.material.textfield.TextInputLayout confirmLayout;
    public android.view.View confirmPasswordErrorView;
    public android.view.View confirmPasswordField;
    public android.view.View confirmPasswordHintContainer;
    public com.google.android.material.textfield.TextInputLayout confirmPasswordLayout;
    public android.view.View confirmationErrorView;
    public android.widget.EditText confirmationField;
    public Button continueButton;
    public android.view.View curbsideLayout;
    public android.view.View deliveryLayout;
    public android.view.View deliveryOptionsLayout;
    public android.widget.CompoundButton deliveryToggle;
    public app.dispatch2.AppDialog dialog;
    public android.widget.TextView dialogCancelText;
    public android.view.View dialogCloseIcon;
    public String email;
    public android.widget.EditText emailEditText;
    public android.view.View emailErrorContainer;
    public android.view.View emailErrorView;
    public android.widget.EditText emailField;
    public android.view.View emailHintContainer;
    public com.google.android.material.textfield.TextInputLayout emailLayout;
    public String emailPremierRewardStatus;
    public String emailStatus;
    public android.widget.CompoundButton emailToggle;
    public String existingEmail;
    public AppCompatDialog exitAccountDialog;
    public String firstName;
    public android.view.View firstNameErrorView;
    public android.widget.EditText firstNameField;
    public android.view.View firstNameHintContainer;
    public com.google.android.material.textfield.TextInputLayout firstNameLayout;
    public boolean flagOne;
    public boolean flagTwo;
    public android.view.View guestInfoLayout;
    public Button guestLoginButton;
    public String guestStateName;
    public android.widget.TextView headerTitle;
    public boolean isGuest;
    public boolean isPremierMember;
    public boolean isRegistering;
    public String lastName;
    public android.view.View lastNameErrorView;
    public android.widget.EditText lastNameField;
    public android.view.View lastNameHintContainer;
    public com.google.android.material.textfield.TextInputLayout lastNameLayout;
    public String lastSavedEmail;
    public String lastSavedPhone;
    public BottomSheetDialog locationDialog;
    public boolean locationEnabled;
    public boolean locationRequested;
    public final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("GuestRegistrationFragment");
    public android.widget.CompoundButton mobileToggle;
    public android.view.View passwordErrorView;
    public android.widget.TextView passwordField;
    public android.view.View passwordHintContainer;
    public com.google.android.material.textfield.TextInputLayout passwordLayout;
    public boolean pendingFocus;
    public String pendingSubmit;
    public android.view.View phoneErrorView;
    public android.widget.EditText phoneField;
    public android.view.View phoneHintContainer;
    public android.view.View phoneHintContainer2;
    public com.google.android.material.textfield.TextInputLayout phoneLayout;
    public String phoneNumber;
    public android.widget.CompoundButton phoneToggle;
    public ToggleButton pickupToggle;
    public android.widget.CompoundButton premierToggle;
    public String siteId;
    public android.view.View stateHintContainer;
    public com.google.android.material.textfield.TextInputLayout stateLayout;
    public String statusCode;
    public android.view.View streetErrorView;
    public android.widget.EditText streetField;
    public android.view.View streetHintContainer;
    public boolean submitInProgress;
    public boolean submitOrderFlag;
    public android.widget.EditText suiteField;
    public android.view.View takeOutLayout;
    public String textStatus;
    public android.widget.CompoundButton textToggle;
    public ToggleButton toggleButton;
    public String zipCode;
    public android.view.View zipCodeErrorView;
    public android.widget.EditText zipCodeField;
    public android.view.View zipErrorContainer;
    public android.view.View zipHelperView;
    public com.google.android.material.textfield.TextInputLayout zipLayout;

    public static final int NO_FLAGS = 0;
    public static android.location.Location lastLocation;

    public void showConfirmDialog(boolean show) {
        if (show && getActivity() != null) {
            new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                    .setMessage("Your account has been created.")
                    .setPositiveButton("OK", null)
                    .show();
        }
    }

    public void saveSiteIdPreference() {
        PreferenceStore.saveSiteIdOnly(getActivity(), siteId);
    }

    /** Opens the order screen once the guest is registered. */
    public void openOrderFragment() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().replace(2131363237, new OrderFragment()).addToBackStack(null).commit();
        }
    }

    public void lookupCustomer(String email, String phone) {
        this.email = email;
        this.phoneNumber = phone;
    }

    public void openGuestCheckoutLogin(Bundle bundle) {
        if (getFragmentManager() == null) {
            return;
        }
        BjsGuestUserCheckOutFragment fragment = new BjsGuestUserCheckOutFragment();
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(2131363237, fragment).addToBackStack(null).commit();
    }

    /** Checks the required fields and keeps their values; true when all are filled. */
    public boolean validateAndCollectForm() {
        boolean valid = true;
        EditText[] required = {firstNameField, lastNameField, emailField, phoneField};
        for (EditText field : required) {
            if (field != null && TextUtils.isEmpty(field.getText().toString().trim())) {
                field.setError("Required");
                valid = false;
            }
        }
        if (valid) {
            firstName = firstNameField.getText().toString().trim();
            lastName = lastNameField.getText().toString().trim();
            email = emailField.getText().toString().trim();
            phoneNumber = phoneField.getText().toString().trim();
        }
        return valid;
    }

    public boolean isLocationAvailable() {
        return lastLocation != null;
    }

    public void loadSiteList() {
        isRegistering = false;
    }

    public void onEmailCheckFailed() {
        submitInProgress = false;
        if (emailField != null) {
            emailField.setError("Please check your e-mail address.");
        }
    }

    /** Shows the field's error state (red outline) or clears it. */
    public void setFieldErrorState(View view, TextInputLayout layout, Boolean error) {
        if (layout != null) {
            layout.setErrorEnabled(Boolean.TRUE.equals(error));
        }
    }

    /** The hint or error view shows while its field is empty and has no focus. */
    public static void updateErrorVisibility(boolean hasFocus, View field, View view) {
        boolean empty = !(field instanceof android.widget.TextView) || ((android.widget.TextView) field).getText().length() == 0;
        view.setVisibility(!hasFocus && empty ? View.VISIBLE : View.GONE);
    }

    /** Chooses the nearest of the given site ids, then saves it. */
    public class SiteSelectTask extends android.os.AsyncTask<Void, Void, String> {
        private final String preferred;
        private final String[] siteIds;

        public SiteSelectTask(String preferred, String[] siteIds) {
            this.preferred = preferred;
            this.siteIds = siteIds;
        }

        @Override
        protected String doInBackground(Void... voids) {
            if (!TextUtils.isEmpty(preferred)) {
                return preferred;
            }
            return siteIds != null && siteIds.length > 0 ? siteIds[0] : null;
        }

        @Override
        protected void onPostExecute(String site) {
            if (site != null) {
                siteId = site;
                saveSiteIdPreference();
            }
        }
    }
}
