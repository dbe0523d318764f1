package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.NewCustomerAccountInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse

/**
 * The fragment is its own listener for state-list responses, account-creation callbacks and focus
 * changes on the form fields.
 */
class BjsGuestUserCheckOutFragment : Fragment(), OnGetStateListNamesResponse,
    CreateCustomerAccountInterface, NewCustomerAccountInterface, View.OnFocusChangeListener {

    /**
     * These view references stay null until onCreateView inflates the layout. Each form field has
     * an EditText, a TextInputLayout, a View and a hint TextView, declared in matching order in
     * the four groups below.
     */
    private var first_name_edit_text: EditText? = null
    private var second_name_edit_text: EditText? = null
    private var email_address_edit_text: EditText? = null
    private var phone_edit_text: EditText? = null
    private var street_address_first: EditText? = null
    private var street_address_second: EditText? = null
    private var city_guest_user: EditText? = null
    private var zip_guest_user: EditText? = null
    private var date_of_birth_edit_text: EditText? = null
    private var enter_password: EditText? = null
    private var confirm_password: EditText? = null
    private var continue_button_layout: LinearLayout? = null
    private var continue_guest_button_layout: LinearLayout? = null
    private var tiFirstNameGuestUser: TextInputLayout? = null
    private var tiLaseNameGuestUser: TextInputLayout? = null
    private var tiEmailGuestUser: TextInputLayout? = null
    private var tiPhoneGuestUser: TextInputLayout? = null
    private var tiAddressFirstGuestUser: TextInputLayout? = null
    private var tiAddressSecondGuestUser: TextInputLayout? = null
    private var tiCityGuestUser: TextInputLayout? = null
    private var tiZipCodeGuestUser: TextInputLayout? = null
    private var tiDateOfBirth: TextInputLayout? = null
    private var tiPasswordGuestUser: TextInputLayout? = null
    private var tiConfirmPasswordGuestUser: TextInputLayout? = null
    private var viewFirstNameGuestUser: View? = null
    private var viewLaseNameGuestUser: View? = null
    private var viewEmailGuestUser: View? = null
    private var viewPhoneGuestUser: View? = null
    private var viewAddressFirstGuestUser: View? = null
    private var viewAddressSecondGuestUser: View? = null
    private var viewCityGuestUser: View? = null
    private var viewZipCodeGuestUser: View? = null
    private var viewDateOfBirth: View? = null
    private var viewPasswordGuestUser: View? = null
    private var viewConfirmPasswordGuestUser: View? = null
    private var hintFirstNameGuestUser: TextView? = null
    private var hintLaseNameGuestUser: TextView? = null
    private var hintEmailGuestUser: TextView? = null
    private var hintPhoneGuestUser: TextView? = null
    private var hintAddressFirstGuestUser: TextView? = null
    private var hintAddressSecondGuestUser: TextView? = null
    private var hintCityGuestUser: TextView? = null
    private var hintZipCodeGuestUser: TextView? = null
    private var hintDateOfBirth: TextView? = null
    private var hintPasswordGuestUser: TextView? = null
    private var hintConfirmPasswordGuestUser: TextView? = null

    internal val STATE: String
    internal val MESSAGE: String
    internal val CONFIRM_PW_MESSAGE: String
    internal val TAG_GETSITERESULT: String
    internal val TAG_DATA: String
    internal val TAG_STATUS: String
    internal val TAG_SITEID: String
    internal val TAG_SITENAME: String
    internal val TAG_STATE: String

    // State list spinner
    private var stateListSpinner: Spinner? = null
    /**
     * Starts at 0, the first spinner entry, until a selection changes it.
     */
    private var positionOfItemInStateSpinner: Int = 0
    private var birthday: String? = null

    // Guest User Toggle buttons
    private var all_toggle_layout: LinearLayout? = null
    private var text_toggleButton: ToggleButton? = null
    private var email_toggleButton: ToggleButton? = null
    private var receive_sms_toggle_button: ToggleButton? = null
    private var receive_offer_toggle_button: ToggleButton? = null
    private var isToggleButtonClicked: Boolean = false

    // Most Visited Site From BJs
    private var mostVisitedList: MutableList<MostVisitedEntity>? = null
    private var spinner_most_visited_bj: Spinner? = null
    private var progressbar_most_visited: ProgressBar? = null

    // Dialog
    private var createAccountDialog: Dialog? = null

    // Guest User Account Toogle Layout
    private var toggle_off_layout: LinearLayout? = null
    private var toggle_description_layout: LinearLayout? = null
    private var receive_email_toggle_off: ToggleButton? = null
    private var receive_text_toggle_off: ToggleButton? = null
    private var email_premier_reward_updates_toogle_button: ToggleButton? = null
    /**
     * These opt-in flags start false and are kept apart from the ToggleButton widgets, so they
     * hold plain values with no view needed.
     */
    private var receive_sms_toggle_button_value: Boolean = false
    private var email_toggleButton_value: Boolean = false
    private var opt_in_text_toggleButton_value: Boolean = false

    // Spinner Value
    private var spinner_most_visited_bj_value: String? = null
    private var siteID: String? = null
    private var phone: String? = null

    // Terms and Condition
    private var terms_condition_link: TextView? = null

    private var deviceUUID: String? = null
    private var guestUserCustomerId: String? = null
    private var firstName: String? = null
    private var lastName: String? = null
    private var email: String? = null
    private var existingEmailId: String? = null

    // Bundle
    private var bundleArguments: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores the most recently created instance in the shared companion slot. A later instance
        // overwrites it, and nothing here clears it.
        sInstance = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view. Passing
        // container still supplies the parent's layout params.
        val rootView = inflater.inflate(R.layout.bjs_guest_user_checkout_screen,
                container, false)
        initializeView(rootView)
        // initializeView has already run, so on first creation bundleArguments is still null
        // inside it. Without arguments, the field keeps its previous value.
        if (arguments != null)
            bundleArguments = arguments
        return rootView
    }

    /**
     * A single slot shared by every instance of this fragment.
     */
    companion object {
        private var sInstance: BjsGuestUserCheckOutFragment? = null
    }
}
