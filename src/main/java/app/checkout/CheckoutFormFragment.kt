package app.checkout

import app.callbacks.ConfigProvider
import app.callbacks.CustomerCallback
import app.callbacks.CustomerLookupCallback
import app.compat.DrawableLoader
import app.dispatch2.ActionBarRef
import app.listeners.LocationPickerCallback
import app.listeners.RegisterTask
import app.listeners.SignUpCallback
import app.listeners.SiteListLoadTask
import app.listeners.VisibilityRunnable
import app.listeners3.ForgotPasswordFragment2
import com.quarinix.android.login.BjsLoginScreenFragment
import app.loyalty.CustomerStatusTask
import app.ui.OnDateSetListener
import app.ui.PhoneNumberNormalizer
import app.ui.binding.RegistrationFormBinding
import app.ui.binding.SettingsBinding

import android.annotation.SuppressLint
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.Data
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.logging.Logger

@SuppressLint("SetTextI18n", "UseRequireInsteadOfGet")
class CheckoutFormFragment : Fragment(), BjsCustomDateFragment.CustomDateSelectListener,
    BeerClubSignUpView, SignUpCallback, OnDateSetListener, LocationPickerCallback,
    ArrayCallback, ConfigProvider, CustomerLookupCallback,
    View.OnClickListener, View.OnFocusChangeListener,
    OnGetCustomerStatusP4Response, CustomerCallback {

    var binding: SettingsBinding? = null
    var formBinding: RegistrationFormBinding? = null
    var expMonth: String? = ""
    var confirmText: String = ""
    var expDate: String? = ""
    var password: String = ""
    var confirmPassword: String = ""
    val callbackHelper = ClientStateManager(this)
    var logBuilder: StringBuilder? = null
    var digitsPhone: String? = ""
    var validatedPhone: String = ""
    var phoneValidator: PhoneNumberNormalizer? = null
    var presenter: OrderPresenter? = null
    var fromHomeScreen = false
    var fromWelcomeScreen = false
    var fromRedeemScreen = false
    var fromRedeemGuestScreen = false
    var showNoSitesMessage = false
    var locationCallback: RegisterTask? = null
    var loginRequest: LoginRequest? = null
    var siteTaxRate: String? = null
    var annualCharge: String? = null
    var annualTax: String? = null
    var bimonthlyCharge: String? = null
    var pending: String? = null
    var beerPickupLocation: String? = ""
    var cardHolderName: String? = ""
    var dbHelper: BjsDBOpenHelper? = null
    var restaurantDb: BJSRestaurantDB? = null
    val spinnerItems = arrayOf("")
    var branchAdapter: ArrayAdapter<String>? = null
    var branchList: ArrayList<*>? = null
    var dialogState: SiteListLoadTask? = null
    var appVersion: String? = null
    var dataHolder: FilterFragment? = null
    var defaultSelection = "1"
    var flagTextA: String? = "False"
    val flagTextB: String = "False"
    var isFirstLoad = false
    val defaultCity: String = "False"
    var flagObjA: Boolean? = false
    var flagObjB: Boolean? = false
    var flagObjC: Boolean? = false
    var flagObjD: Boolean? = false
    var flagObjE: Boolean? = false
    var flagObjF: Boolean? = false
    var flagObjG: Boolean? = false
    var firstName: String? = ""
    var lastName: String? = ""
    var email: String? = ""
    var passwordInput: String? = ""
    var accountNumber: String? = ""
    var address1: String? = ""
    var address2: String? = ""
    var cityName: String? = ""
    var cycleCharge: String? = ""
    var state: String? = ""
    var city: String? = ""
    var zipCode: String? = ""
    var creditCardNumber: String? = ""
    var creditCardZipCode: String? = ""
    var cvv: String? = ""
    var isEnabledFlagA: Boolean = true
    var initialized: Boolean = true
    var beerClubOptIn: Boolean = true
    var isEnabledFlagD: Boolean = true
    val logger: Logger = Logger.getLogger(CheckoutFormFragment::class.java.name)
    var selectedItems: ArrayList<String>? = null
    var pendingItems: ArrayList<String>? = null
    var allItems: ArrayList<String>? = null
    var stateAdapter: ArrayAdapter<String>? = null
    var branches: List<*>? = null
    var rootView: View? = null
    var statusTask: CustomerStatusTask? = null
    var actionBar: ActionBarRef? = null
    var lastLocation: Location? = null
    var locationClient: FusedLocationProviderClient? = null


    override fun onResult(birthDate: String?) {
        setBirthDate(birthDate)
    }

    override fun onDateSet(year: Int, month: Int) {
        setCardExpiry(year, month)
    }


    override fun onSitesLoaded(list: java.util.ArrayList<SiteEntity?>?) {
        if (list != null) {
            if (list.size > 0) {
                // Only the first site in the list is used.
                Log.d("Location finder ", "" + list[0]!!.siteId)
                val labelBuilder = StringBuilder()
                if (list[0]!!.city == list[0]!!.siteName) {
                    labelBuilder.apply {
                        append(list[0]!!.state)
                        append(" - ")
                        append(list[0]!!.siteName)
                    }
                } else {
                    labelBuilder.apply {
                        append(list[0]!!.state)
                        append(" - ")
                        append(list[0]!!.city)
                        append(" - ")
                        append(list[0]!!.siteName)
                    }
                }
                // The label must match an adapter entry exactly. It is "state - siteName" when the
                // city equals the site name, otherwise "state - city - siteName".
                // ArrayAdapter.getPosition returns -1 when there is no match.
                val position = branchAdapter!!.getPosition(labelBuilder.toString())
                Log.d("Location finder ", "gg$labelBuilder")
                Log.d("Location finder ", "gg$position")

                val position2 = branchAdapter!!.getPosition(labelBuilder.toString())
                formBinding!!.countrySpinner.setSelection(position2, true)
            } else {
                // With an empty list the alert is shown only when showNoSitesMessage is set; a
                // null list does nothing.
                if (showNoSitesMessage) {
                    AppUtils.showAlertMessage(activity!!, getString(2131886905))
                }
            }
        }
    }

    override fun onStatesLoaded(
        code: String?,
        success: Boolean,
        items: List<Data>?
    ) {
        // The second spinner is hidden before the success check, so it is hidden on failure too.
        formBinding!!.spinnerTwo.visibility = View.GONE
        if (!success) {
            AppUtils.showErrorMessage(activity)
            return
        }
        if (items!!.isEmpty() && (items.size <= 0)) {
            // An empty list adds this entry without clearing, so any entries already there stay.
            allItems!!.add("Error from Server")
        } else {
            selectedItems!!.clear()
            pendingItems!!.clear()
            allItems!!.clear()
            // The placeholder at index 0 puts allItems one position ahead of selectedItems and
            // pendingItems. For example, the state at allItems[3] is selectedItems[2].
            allItems!!.add(0, "State*")
            val size = items.size
            for (i in 0 until size) {
                selectedItems!!.add(items[i].stateName)
                pendingItems!!.add(items[i].stateFullName)
                allItems!!.add(items[i].stateName)
            }
        }
        // Any exception while building the adapter is swallowed, and the spinner keeps its
        // previous adapter.
        try {
            if (activity != null) {
                stateAdapter = ArrayAdapter(
                    activity!!,
                    R.layout.support_simple_spinner_dropdown_item,
                    R.id.text1,
                    allItems!!
                )
                formBinding!!.stateSpinner.adapter = stateAdapter
            }
        } catch (e: Exception) { }
    }



    override fun onLocationChosen(action: String?, userName: String, unMaskedEmail: String) {
        // Only "knowPassword" and "dontKnowPassword" are handled; any other action does nothing.
        if (action == "knowPassword") {
            val fragment: Fragment = BjsLoginScreenFragment()
            val bundle = Bundle()
            bundle.putString("emailValue", userName)
            bundle.putString("unmaskedEmailValue", unMaskedEmail)
            bundle.putString("email_existing", unMaskedEmail)
            fragment.arguments = bundle
            val fragmentTransaction =
                activity!!.supportFragmentManager.beginTransaction()
            fragmentTransaction.h(
                R.id.frag_container_layout,
                fragment,
                null
            )
            fragmentTransaction.d()
            // The inputs are cleared after the transaction is committed, so they are empty when
            // this fragment is shown again.
            formBinding!!.ageInput.setText("")
            formBinding!!.bioInput.setText("")

        } else if (action == "dontKnowPassword") {
            val fragment: Fragment = ForgotPasswordFragment2()
            val bundle = Bundle()
            bundle.putString("USER_NAME", userName)
            bundle.putString("UNMASKED_USER_NAME", unMaskedEmail)
            fragment.setArguments(bundle)
            val fragmentTransaction =
                activity!!.supportFragmentManager.beginTransaction()
            fragmentTransaction.h(
                R.id.frag_container_layout,
                fragment,
                null
            )
            fragmentTransaction.d()
            formBinding!!.ageInput.setText("")
            formBinding!!.bioInput.setText("")

        }
    }

    override fun onLocationsLoaded(locations: Array<String?>?) {

    }

    override fun onBranchesLoaded(code: String?, success: Boolean, items: List<*>?) {
        if (!success) {

            formBinding!!.statusLabel.visibility = View.GONE

            formBinding!!.genderRow.visibility = View.GONE
            // TYPE_NULL together with isEnabled = false keeps the keyboard from opening on the
            // hidden field.
            if (formBinding!!.genderRow.visibility == View.GONE) {
                formBinding!!.ageInput.isEnabled = false
                formBinding!!.genderLayout.isEndIconVisible = false
                formBinding!!.ageInput.inputType = InputType.TYPE_NULL
            }

            formBinding!!.birthRow.visibility = View.VISIBLE
            binding!!.footerRow.visibility = View.VISIBLE
            // The tools and security rows are hidden only when coming from the redeem screen.
            if (fromRedeemScreen) {
                binding!!.toolsRow.visibility = View.GONE
                binding!!.securityRow.visibility = View.GONE

            }
            rootView?.requestFocus()


        } else {
            // The list is stored before the dialog opens, because the dialog reports back to this
            // fragment.
            branches = items

            OrderHelper.showAccountListDialog(context!!, items!!, this)
        }
    }


    fun fetchLoyaltyInfo(siteId: String?) {
        var id: String? = null
        var loyaltyId: String? = null

        val isGuest = AppUtils.isGuestUser(activity)

        if (isGuest) {

            // Guest lookups fall back to "0", but signed-in lookups fall back to null, which makes
            // the !! below throw when either id is missing.
            id = PreferenceStore.getGuestCustomerPrefs(activity).getString("customerIdGuestUser", "0")
            loyaltyId = PreferenceStore.getGuestLoyaltyPrefs(activity).getString("loyaltyIdGuestUser", "0")

        } else {

            loyaltyId = PreferenceStore.getMemoryPrefsForRewards(activity).getString("loyltyid", null)
            id = PreferenceStore.getMemoryPrefsForRewards(activity).getString("customerid", null)

        }

        // Starts a new lookup only when none is running; a call made while one runs is dropped,
        // not queued.
        if (statusTask == null || statusTask?.status != AsyncTask.Status.RUNNING) {
            statusTask = CustomerStatusTask(
                activity,
                true,
                id!!,
                loyaltyId!!,
                siteId,
                false,
                true
            )
            statusTask?.statusListener = this
            statusTask?.execute()
        }
    }

    /**
     * The field must not be null; the label's hint style changes together with the border so both
     * show the same state.
     */
    fun setFieldErrorState(field: View?, label: TextInputLayout, isError: Boolean) {
        if (isError) {

            field!!.background =
                DrawableLoader.getDrawable(context!!, R.drawable.bg_textview_border_error)
            label.setHintTextAppearance(R.style.TextInputLabelError)

        } else {

            field!!.background =
                DrawableLoader.getDrawable(context!!, R.drawable.edittext_border_selector)
            label.setHintTextAppearance(R.style.TextInputLabel)


        }
    }

    companion object {
        const val REQUEST_NONE: Int = 0
        /**
         * selectedIndex is one higher than the list index, so position 0 maps to no location. Any
         * failure, including an index out of range or a null charge or tax, is swallowed. Fields
         * assigned before that failure keep their new values, and updatePriceLabels is skipped.
         */
        fun loadSiteTaxes(form: CheckoutFormFragment, selectedIndex: Int) {
            try {
                form.dbHelper!!.getAllMostVisitedBeerClubLocation()[selectedIndex - 1].beerClubAvailable
                // This starts a status lookup before the tax and charge fields are read, so it
                // runs even if a later step fails.
                form.fetchLoyaltyInfo(
                    form.dbHelper!!.getAllMostVisitedBeerClubLocation()[selectedIndex - 1].siteId
                )
                form.siteTaxRate =
                    form.dbHelper!!.getAllMostVisitedBeerClubLocation()[selectedIndex - 1].beerClubBimonthlyTax
                form.bimonthlyCharge =
                    form.dbHelper!!.getAllMostVisitedBeerClubLocation()[selectedIndex - 1].beerClubBimonthlyCharge
                form.annualCharge =
                    form.dbHelper!!.getAllMostVisitedBeerClubLocation()[selectedIndex - 1].beerClubAnnualCharge
                form.annualTax =
                    form.dbHelper!!.getAllMostVisitedBeerClubLocation()[selectedIndex - 1].beerClubAnnualTax
                form.updatePriceLabels(
                    form.siteTaxRate!!,
                    form.bimonthlyCharge!!,
                    form.annualTax!!,
                    form.annualCharge!!
                )

            } catch (ex: Exception) {
            }
        }
        fun toggleHintVisibility(
            input: Boolean,
            label: EditText?,
            hintLabel: TextView?
        ) {
            // Showing is delayed by 100 ms. Handler() binds to the calling thread's Looper, so
            // this must be called on a thread that has one.
            if (input) {
                Handler().postDelayed(
                    VisibilityRunnable(
                        hintLabel,
                        3
                    ), 100
                )

            } else {
                if (label!!.text.length > 0) {
                    hintLabel!!.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the hint's space, so the layout does not
                    // shift as text is added or removed.
                    hintLabel!!.visibility = View.INVISIBLE
                }
            }

        }
        /**
         * Adds the two strings and rounds up to two decimals; an empty or null input gives 0.0,
         * and non-numeric text throws NumberFormatException. For example, "10.001" plus "0.5"
         * gives 10.501, which comes back as 10.51.
         */
        fun sumRoundedUp(subtotal: String?, salesTax: String?): Double {
            val sum = if (!TextUtils.isEmpty(subtotal) && !TextUtils.isEmpty(salesTax)) {
                java.lang.Double.parseDouble(subtotal) + java.lang.Double.parseDouble(salesTax)
            } else {
                0.0
            }

            // US symbols keep '.' as the decimal separator so the formatted value parses back
            val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).apply {
                // CEILING always rounds up to the next cent, never to the nearest. For example,
                // 7.201 becomes 7.21, not 7.20.
                roundingMode = RoundingMode.CEILING
            }

            // Trailing zeros are dropped ("#.##"), so 7.50 formats as "7.5" and 7.00 as "7".
            return df.format(sum).toDouble()
        }
    }
}
