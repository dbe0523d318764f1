package com.quarinix.android.bjsrestaurant;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The guest registration form as its first-commit listeners use it (FieldSubmitListener,
 * FieldTextWatcher, SpinnerSelectionListener2, CheckedChangeListener, FocusTouchListener and the
 * dispatchers' kinds): nothing opens it, as a guest checks out through BjsGuestUserCheckOutFragment,
 * so it holds only the members they read and write.
 */
public class GuestRegistrationFragment extends Fragment {
    public static final int NO_FLAGS = 0;
    public static android.location.Location lastLocation;
    public final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("GuestRegistrationFragment");

    public View addressErrorView;
    public TextInputLayout addressLayout;
    public EditText addressLine2Field;
    public EditText apartmentField;
    public View apartmentHintContainer;
    public View apartmentHintView;
    public TextInputLayout apartmentLayout;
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
    public View containerView;
    public String email;
    public View emailErrorContainer;
    public View emailErrorView;
    public EditText emailField;
    public View emailHintContainer;
    public TextInputLayout emailLayout;
    public View firstNameErrorView;
    public EditText firstNameField;
    public View firstNameHintContainer;
    public TextInputLayout firstNameLayout;
    public View lastNameErrorView;
    public EditText lastNameField;
    public View lastNameHintContainer;
    public TextInputLayout lastNameLayout;
    public View passwordErrorView;
    public EditText passwordField;
    public View passwordHintContainer;
    public TextInputLayout passwordLayout;
    public boolean pendingSubmit;
    public View phoneErrorView;
    public EditText phoneField;
    public View phoneHintContainer;
    public View phoneHintContainer2;
    public TextInputLayout phoneLayout;
    public String phoneNumber;
    public View stateHintContainer;
    public TextInputLayout stateLayout;
    public View streetErrorView;
    public EditText streetField;
    public View streetHintContainer;
    public EditText suiteField;
    public View zipCodeErrorView;
    public EditText zipCodeField;
    public View zipErrorContainer;
    public View zipHelperView;
    public TextInputLayout zipLayout;

    // The spinners of SpinnerSelectionListener2.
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
    public String siteId;
    public String guestStateName;
    public java.util.ArrayList<String> siteIds = new java.util.ArrayList<>();
    public String[] stateNames = new String[0];

    public void lookupCustomer(String email, String phone) {
        this.email = email;
        this.phoneNumber = phone;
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
