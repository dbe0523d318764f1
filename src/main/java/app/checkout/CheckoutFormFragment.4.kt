package app.checkout

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.y_2
import app.data.ConfigProvider
import app.data.CustomerCallback
import app.data.CustomerLookupCallback
import app.listeners.LocationPickerCallback
import app.listeners.SignUpCallback
import app.ui.OnDateSetListener
import app.ui.binding.RegistrationFormBinding
import app.ui.binding.SettingsBinding
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.CustomerDataEntityP4
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response

/**
 * The lint checks are suppressed because the class forces nullable values with !! instead of the
 * require calls, and sets text built from concatenated strings.
 */
@SuppressLint("UseRequireInsteadOfGet", "SetTextI18n")
class CheckoutFormFragment : y_2(), BjsCustomDateFragment.CustomDateSelectListener, BeerClubSignUpView,
    SignUpCallback, OnDateSetListener,
    LocationPickerCallback,
    ArrayCallback,
    ConfigProvider, CustomerLookupCallback, View.OnClickListener, View.OnFocusChangeListener,
    OnGetCustomerStatusP4Response,
    CustomerCallback {
    private var cycleTax: String? = null
    private var siteTaxRate: String? = null
    private var annualCharge: String? = null
    private var annualTax: String? = null
    var formBinding: RegistrationFormBinding? = null
    private var dataHolder: FilterFragment? = null
    private var isEnabledFlagD = true
    /**
     * Unlike the nullable fields above, these three start as empty strings and are never null.
     */
    private var cycleCharge: String = ""
    private var state: String = ""
    private var creditCardNumber: String = ""
    private var binding: SettingsBinding? = null
    private var defaultSelection: String? = null
    private var flagTextA: String? = null

    companion object

    override fun onDateSelected(date: String?) {
        // Only a NullPointerException from setBirthDate is caught and printed. Any other exception
        // still reaches the caller, and date itself may be null.
        try {
            setBirthDate(date)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    // Shows or hides the label of the field that gains or loses focus.
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Focus changes on ids not listed here are ignored. The first ten fields come from
        // formBinding and the rest from binding, so the matching binding must be non-null when its
        // field gets focus or !! throws.
        when (view.id) {
            R.id.etHeight -> {
                toggleHintVisibility(hasFocus, formBinding!!.heightInput, formBinding!!.heightLabel)

            }

            R.id.etStatusBody -> {
                toggleHintVisibility(hasFocus, formBinding!!.bodyInput, formBinding!!.bodyLabel)

            }

            R.id.etGender -> {
                toggleHintVisibility(hasFocus, formBinding!!.ageInput, formBinding!!.genderLabel)

            }

            R.id.etStatusBio -> {
                toggleHintVisibility(hasFocus, formBinding!!.bioInput, formBinding!!.bioLabel)

            }

            R.id.etFirstName -> {
                toggleHintVisibility(hasFocus, formBinding!!.firstNameInput, formBinding!!.firstNameLabel)

            }

            R.id.etWeight -> {
                toggleHintVisibility(hasFocus, formBinding!!.weightInput, formBinding!!.weightLabel)

            }

            R.id.etStatusNote -> {
                toggleHintVisibility(hasFocus, formBinding!!.noteInput, formBinding!!.noteLabel)

            }

            R.id.etLastName -> {
                toggleHintVisibility(hasFocus, formBinding!!.lastNameInput, formBinding!!.lastNameLabel)

            }

            R.id.etDfdZipCode -> {
                toggleHintVisibility(hasFocus, formBinding!!.zipInputField, formBinding!!.zipLabel)

            }

            R.id.etStatusSecret -> {
                toggleHintVisibility(hasFocus, formBinding!!.hintInput, formBinding!!.errorLabel)

            }

            R.id.etSearch -> {
                toggleHintVisibility(hasFocus, binding!!.searchField, binding!!.searchLabel)

            }

            R.id.etPassword -> {
                toggleHintVisibility(hasFocus, binding!!.passwordField, binding!!.passwordLabel)

            }

            R.id.etCSSResetPassword -> {
                toggleHintVisibility(hasFocus, binding!!.recoveryInput, binding!!.recoveryLabel)

            }

            R.id.etCSSUsername -> {
                toggleHintVisibility(hasFocus, binding!!.usernameInput, binding!!.usernameLabel)

            }

            R.id.etMobile -> {
                toggleHintVisibility(hasFocus, binding!!.phoneField, binding!!.phoneLabel)

            }

            R.id.etEmail -> {
                toggleHintVisibility(hasFocus, binding!!.emailField, binding!!.licenseLabel)

            }

            R.id.etEmail1 -> {
                toggleHintVisibility(hasFocus, binding!!.emailAltField, binding!!.termsLabel)

            }

            R.id.et_username -> {
                toggleHintVisibility(hasFocus, binding!!.secretInput, binding!!.buildLabel)

            }
        }
    }

    // Refreshes the price labels once the customer status has arrived.
    override fun onGettingCustomerStatusP4Response(
        success: Boolean,
        errorMsg: String?,
        otherServiceStatuses: Array<out CustomerDataEntityP4>?,
    ) {
        // All four tax and charge fields must be set before this callback arrives, since each is
        // forced with !! and a null one throws NullPointerException. The success flag and errorMsg
        // do not decide whether the labels refresh.
        updatePriceLabels(siteTaxRate!!, cycleTax!!, annualTax!!, annualCharge!!)

    }
}
