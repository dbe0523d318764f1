package com.quarinix.android.bjsrestaurant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.quarinix.android.utils.PreferenceStore;

/** Guest registration form for checking out without an account. */
public class GuestRegistrationFragment extends Fragment {
    public View addressErrorView;
    public TextInputLayout addressLayout;
    public String addressLine1;
    public String addressLine2;
    public EditText addressLine2Field;
    public EditText apartmentField;
    public View apartmentHintContainer;
    public View apartmentHintView;
    public TextInputLayout apartmentLayout;
    public String aptNumber;
    public String birthdate;
    public EditText birthdateField;
    public View birthdateHintView;
    public TextInputLayout birthdateLayout;
    public View cityErrorView;
    public EditText cityField;
    public View cityHintContainer;
    public TextInputLayout cityLayout;
    public View companyHintView;
    public TextInputLayout companyLayout;
    public TextInputLayout confirmLayout;
    public View confirmPasswordErrorView;
    public EditText confirmPasswordField;
    public View confirmPasswordHintContainer;
    public TextInputLayout confirmPasswordLayout;
    public View confirmationErrorView;
    public EditText confirmationField;
    public Button continueButton;
    public View curbsideLayout;
    public View deliveryLayout;
    public View deliveryOptionsLayout;
    public android.widget.CompoundButton deliveryToggle;
    public android.app.Dialog dialog;
    public TextView dialogCancelText;
    public View dialogCloseIcon;
    public String email;
    public EditText emailEditText;
    public View emailErrorContainer;
    public View emailErrorView;
    public EditText emailField;
    public View emailHintContainer;
    public TextInputLayout emailLayout;
    public boolean emailPremierRewardStatus;
    public boolean emailStatus;
    public android.widget.CompoundButton emailToggle;
    public String existingEmail;
    public AppCompatDialog exitAccountDialog;
    public String firstName;
    public View firstNameErrorView;
    public EditText firstNameField;
    public View firstNameHintContainer;
    public TextInputLayout firstNameLayout;
    public boolean flagOne;
    public boolean flagTwo;
    public View guestInfoLayout;
    public Button guestLoginButton;
    public String guestStateName;
    public TextView headerTitle;
    public boolean isGuest;
    public boolean isPremierMember;
    public boolean isRegistering;
    public String lastName;
    public View lastNameErrorView;
    public EditText lastNameField;
    public View lastNameHintContainer;
    public TextInputLayout lastNameLayout;
    public String lastSavedEmail;
    public String lastSavedPhone;
    public BottomSheetDialog locationDialog;
    public boolean locationEnabled;
    public boolean locationRequested;
    public final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("GuestRegistrationFragment");
    public android.widget.CompoundButton mobileToggle;
    public View passwordErrorView;
    public EditText passwordField;
    public View passwordHintContainer;
    public TextInputLayout passwordLayout;
    public boolean pendingFocus;
    public boolean pendingSubmit;
    public View phoneErrorView;
    public EditText phoneField;
    public View phoneHintContainer;
    public View phoneHintContainer2;
    public TextInputLayout phoneLayout;
    public String phoneNumber;
    public android.widget.CompoundButton phoneToggle;
    public ToggleButton pickupToggle;
    public android.widget.CompoundButton premierToggle;
    public String siteId;
    public View stateHintContainer;
    public TextInputLayout stateLayout;
    public String statusCode;
    public View streetErrorView;
    public EditText streetField;
    public View streetHintContainer;
    public boolean submitInProgress;
    public boolean submitOrderFlag;
    public EditText suiteField;
    public View takeOutLayout;
    public boolean textStatus;
    public android.widget.CompoundButton textToggle;
    public ToggleButton toggleButton;
    public String zipCode;
    public View zipCodeErrorView;
    public EditText zipCodeField;
    public View zipErrorContainer;
    public View zipHelperView;
    public TextInputLayout zipLayout;

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_guest_registration, container, false);
        bindViews(root);
        return root;
    }

    /** Looks up the views of fragment_guest_registration.xml. */
    public void bindViews(View root) {
        addressErrorView = root.findViewById(R.id.address_error_view);
        addressLayout = root.findViewById(R.id.address_layout);
        addressLine2Field = root.findViewById(R.id.address_line2_field);
        apartmentField = root.findViewById(R.id.apartment_field);
        apartmentHintContainer = root.findViewById(R.id.apartment_hint_container);
        apartmentHintView = root.findViewById(R.id.apartment_hint_view);
        apartmentLayout = root.findViewById(R.id.apartment_layout);
        birthdateField = root.findViewById(R.id.birthdate_field);
        birthdateHintView = root.findViewById(R.id.birthdate_hint_view);
        birthdateLayout = root.findViewById(R.id.birthdate_layout);
        cityErrorView = root.findViewById(R.id.city_error_view);
        cityField = root.findViewById(R.id.city_field);
        cityHintContainer = root.findViewById(R.id.city_hint_container);
        cityLayout = root.findViewById(R.id.city_layout);
        companyHintView = root.findViewById(R.id.company_hint_view);
        companyLayout = root.findViewById(R.id.company_layout);
        confirmLayout = root.findViewById(R.id.confirm_layout);
        confirmPasswordErrorView = root.findViewById(R.id.confirm_password_error_view);
        confirmPasswordField = root.findViewById(R.id.confirm_password_field);
        confirmPasswordHintContainer = root.findViewById(R.id.confirm_password_hint_container);
        confirmPasswordLayout = root.findViewById(R.id.confirm_password_layout);
        confirmationErrorView = root.findViewById(R.id.confirmation_error_view);
        confirmationField = root.findViewById(R.id.confirmation_field);
        continueButton = root.findViewById(R.id.continue_button);
        curbsideLayout = root.findViewById(R.id.curbside_layout);
        deliveryLayout = root.findViewById(R.id.delivery_layout);
        deliveryOptionsLayout = root.findViewById(R.id.delivery_options_layout);
        deliveryToggle = root.findViewById(R.id.delivery_toggle);
        dialogCancelText = root.findViewById(R.id.dialog_cancel_text);
        dialogCloseIcon = root.findViewById(R.id.dialog_close_icon);
        emailEditText = root.findViewById(R.id.email_edit_text);
        emailErrorContainer = root.findViewById(R.id.email_error_container);
        emailErrorView = root.findViewById(R.id.email_error_view);
        emailField = root.findViewById(R.id.email_field);
        emailHintContainer = root.findViewById(R.id.email_hint_container);
        emailLayout = root.findViewById(R.id.email_layout);
        emailToggle = root.findViewById(R.id.email_toggle);
        firstNameErrorView = root.findViewById(R.id.first_name_error_view);
        firstNameField = root.findViewById(R.id.first_name_field);
        firstNameHintContainer = root.findViewById(R.id.first_name_hint_container);
        firstNameLayout = root.findViewById(R.id.first_name_layout);
        guestInfoLayout = root.findViewById(R.id.guest_info_layout);
        guestLoginButton = root.findViewById(R.id.guest_login_button);
        headerTitle = root.findViewById(R.id.header_title);
        lastNameErrorView = root.findViewById(R.id.last_name_error_view);
        lastNameField = root.findViewById(R.id.last_name_field);
        lastNameHintContainer = root.findViewById(R.id.last_name_hint_container);
        lastNameLayout = root.findViewById(R.id.last_name_layout);
        mobileToggle = root.findViewById(R.id.mobile_toggle);
        passwordErrorView = root.findViewById(R.id.password_error_view);
        passwordField = root.findViewById(R.id.password_field);
        passwordHintContainer = root.findViewById(R.id.password_hint_container);
        passwordLayout = root.findViewById(R.id.password_layout);
        phoneErrorView = root.findViewById(R.id.phone_error_view);
        phoneField = root.findViewById(R.id.phone_field);
        phoneHintContainer = root.findViewById(R.id.phone_hint_container);
        phoneHintContainer2 = root.findViewById(R.id.phone_hint_container2);
        phoneLayout = root.findViewById(R.id.phone_layout);
        phoneToggle = root.findViewById(R.id.phone_toggle);
        pickupToggle = root.findViewById(R.id.pickup_toggle);
        premierToggle = root.findViewById(R.id.premier_toggle);
        stateHintContainer = root.findViewById(R.id.state_hint_container);
        stateLayout = root.findViewById(R.id.state_layout);
        streetErrorView = root.findViewById(R.id.street_error_view);
        streetField = root.findViewById(R.id.street_field);
        streetHintContainer = root.findViewById(R.id.street_hint_container);
        suiteField = root.findViewById(R.id.suite_field);
        takeOutLayout = root.findViewById(R.id.take_out_layout);
        textToggle = root.findViewById(R.id.text_toggle);
        toggleButton = root.findViewById(R.id.toggle_button);
        zipCodeErrorView = root.findViewById(R.id.zip_code_error_view);
        zipCodeField = root.findViewById(R.id.zip_code_field);
        zipErrorContainer = root.findViewById(R.id.zip_error_container);
        zipHelperView = root.findViewById(R.id.zip_helper_view);
        zipLayout = root.findViewById(R.id.zip_layout);
        containerView = root.findViewById(R.id.container_view);
        stateSpinner = root.findViewById(R.id.state_spinner);
        verificationHintView = root.findViewById(R.id.verification_hint_view);
        bjsLocationSpinner = root.findViewById(R.id.bjs_location_spinner);
        preferredLocationLabel = root.findViewById(R.id.preferred_location_label);
        guestStateSpinner = root.findViewById(R.id.guest_state_spinner);
        stateLabel = root.findViewById(R.id.state_label);
        verificationMethodSpinner = root.findViewById(R.id.verification_method_spinner);
        verificationLabel = root.findViewById(R.id.verification_label);
    }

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
            getFragmentManager().beginTransaction().replace(R.id.frame_container, new OrderFragment()).addToBackStack(null).commit();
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
        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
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
        boolean empty = !(field instanceof TextView) || ((TextView) field).getText().length() == 0;
        view.setVisibility(!hasFocus && empty ? View.VISIBLE : View.GONE);
    }

    /** Chooses the nearest of the given site ids, then saves it. */
    public class SiteSelectTask extends android.os.AsyncTask<Void, Void, String> {
        private final String preferred;
        private final java.util.List<String> candidates;

        public SiteSelectTask(String preferred, java.util.List<String> candidates) {
            this.preferred = preferred;
            this.candidates = candidates;
        }

        @Override
        protected String doInBackground(Void... voids) {
            if (!TextUtils.isEmpty(preferred)) {
                return preferred;
            }
            return candidates != null && !candidates.isEmpty() ? candidates.get(0) : null;
        }

        @Override
        protected void onPostExecute(String site) {
            if (site != null) {
                siteId = site;
                saveSiteIdPreference();
            }
        }
    }

    // Members used by FocusTouchListener and SpinnerSelectionListener2.
    public View containerView;
    public int stateIndex;
    public android.widget.Spinner stateSpinner;
    public View verificationHintView;
    public String selectedLocation;
    public android.widget.Spinner bjsLocationSpinner;
    public TextView preferredLocationLabel;
    public android.widget.Spinner guestStateSpinner;
    public TextView stateLabel;
    public android.widget.Spinner verificationMethodSpinner;
    public String verificationMethod;
    public TextView verificationLabel;
    public java.util.ArrayList<String> siteIds = new java.util.ArrayList<>();
    public String[] stateNames = new String[0];

    /** Takes the site at the spinner position as the guest's preferred restaurant. */
    public void selectSiteAt(int position) {
        if (position > 0 && position <= siteIds.size()) {
            siteId = siteIds.get(position - 1);
        }
    }

    /** The state chosen for the guest's address ("" for the spinner's prompt). */
    public String getGuestCountrySiteLabel(int position) {
        guestStateName = position > 0 && position <= stateNames.length ? stateNames[position - 1] : "";
        return guestStateName;
    }
}
