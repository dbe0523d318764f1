/*
 * Drives a checkout screen that also carries a club sign-up form. onCreateView binds
 * SettingsBinding and its nested RegistrationFormBinding. onViewCreated then wires focus, text and
 * click listeners, prefills stored values and starts background tasks for sites, branches and
 * states, whose results come back through the interface callbacks to fill spinners, the state list
 * and the price labels. On the create button, onClick copies each input into the fragment's
 * fields, checks them in a fixed order and calls CallbackDispatcher.submitSignUp only when no
 * check fails. Most methods dereference binding, formBinding and activity with !!, so they need
 * the view created and the fragment attached.
 */
package app.checkout

import app.listener.ConfigProvider
import app.listeners.CustomerCallback
import callbacks.CustomerLookupCallback
import androidx.appcompat.app.ActionBar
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.Data
import com.quarinix.android.bjsentities.MostVisitedEntity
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
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Parcelable
import android.util.Patterns
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.listeners3.TypefaceArrayAdapter2
import app.loyalty.CustomerLookupTask
import app.loyalty.NearbySitesTask
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import java.util.logging.Level
import androidx.core.content.ContextCompat
import app.bjs.CallbackDispatcher
import com.quarinix.android.utils.SimpleDatePickerDialog
import com.quarinix.android.utils.SimpleDatePickerDialogFragment
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.utils.AppUtilsHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Objects
import com.quarinix.android.bjsentities.CustomerDataEntityP4
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import app.listeners.FocusTouchListener
import app.listeners.LinkSpan
import app.listeners.NonCancellableToken
import app.menu2.ItemSelectListener
import app.ui.AsapClickListener

/**
 * Implements many callback interfaces so that each task, picker and dialog it starts can be handed
 * this same instance as its listener, and every result lands back on the form. The fragment needs
 * arguments: fromHomeScreen is assigned only from them in onCreate, and onViewCreated reads it
 * with !!.
 */
@SuppressLint("SetTextI18n", "UseRequireInsteadOfGet")
class CheckoutFormFragment : Fragment(), BjsCustomDateFragment.CustomDateSelectListener,
    BeerClubSignUpView, SignUpCallback, OnDateSetListener, SimpleDatePickerDialog.OnDateSetListener, LocationPickerCallback,
    ArrayCallback, ConfigProvider, CustomerLookupCallback,
    View.OnClickListener, View.OnFocusChangeListener,
    OnGetCustomerStatusP4Response, CustomerCallback {

    /**
     * Set in onCreateView from the inflated root, and formBinding is its profileBinding. Both are
     * null until the view exists, and every !! on them throws before then.
     */
    @JvmField var binding: SettingsBinding? = null
    @JvmField var formBinding: RegistrationFormBinding? = null
    var expMonth: String? = ""
    var confirmText: String = ""
    @JvmField var expDate = ""
    @JvmField var password: String = ""
    var confirmPassword: String = ""
    var logBuilder: StringBuilder? = null
    /**
     * Holds the ten digits joined from a dash-separated phone input, e.g. "555-123-4567" gives
     * "5551234567". Both validateAndSubmit and onClick (through the delegated mDigitsPhone) write
     * it. They reset it to "" when the input has no dash or the joined digits are not ten long.
     */
    @JvmField var digitsPhone = ""
    /**
     * Receives what normalizePhone returns for digitsPhone. Both submit paths stop with a phone
     * error when it equals "notvalid", ignoring case.
     */
    var validatedPhone: String = ""
    /**
     * Created in onViewCreated and read with !! by both submit paths, so a phone check that runs
     * before onViewCreated throws.
     */
    var phoneValidator: PhoneNumberNormalizer? = null
    var presenter: BeerClubSignUpPresenter? = null
    @JvmField var fromRedeemGuestScreen = false
    var showNoSitesMessage = false
    @JvmField var locationCallback: RegisterTask? = null
    @JvmField var loginRequest: UpdateProfileTask? = null
    /**
     * Filled from the chosen location row by loadSiteTaxes, together with annualCharge, annualTax
     * and bimonthlyCharge. onGettingCustomerStatusP4Response passes all four to updatePriceLabels
     * with !!, so it throws while any of them is still null.
     */
    var siteTaxRate: String? = null
    var annualCharge: String? = null
    var annualTax: String? = null
    var bimonthlyCharge: String? = null
    @JvmField var pending: String? = null
    var beerPickupLocation: String? = ""
    var cardHolderName: String? = ""
    var dbHelper: BjsDBOpenHelper? = null
    var restaurantDb: BJSRestaurantDB? = null
    var branchAdapter: ArrayAdapter<String>? = null
    /**
     * Handed to both SiteListLoadTask instances built in onViewCreated.
     */
    var branchList: ArrayList<MostVisitedEntity>? = null
    /**
     * Assigned twice in onViewCreated. After that method returns, it refers to the second task,
     * the one given bjCallback.
     */
    lateinit var dialogState: SiteListLoadTask
    @JvmField var appVersion: String? = AppUtils.getAppVersion()
    var dataHolder: FilterFragment? = null
    @JvmField var flagTextA: String? = "False"
    @JvmField val flagTextB: String = "False"
    @JvmField var isFirstLoad = false
    var firstSelection: Boolean? = true
    @JvmField val defaultCity: String = "False"
    var flagObjA: Boolean? = false
    var flagObjB: Boolean? = false
    var flagObjC: Boolean? = false
    var flagObjD: Boolean? = false
    var flagObjE: Boolean? = false
    var flagObjF: Boolean? = false
    var flagObjG: Boolean? = false
    @JvmField var firstName = ""
    @JvmField var lastName = ""
    @JvmField var email = ""
    var passwordInput = ""
    @JvmField var accountNumber = ""
    @JvmField var address1 = ""
    @JvmField var address2 = ""
    var cityName = ""
    var cycleCharge = ""
    @JvmField var state = ""
    @JvmField var city = ""
    @JvmField var zipCode = ""
    @JvmField var creditCardNumber = ""
    @JvmField var creditCardZipCode = ""
    @JvmField var cvv = ""
    /**
     * prefillFields loads isEnabledFlagA and beerClubOptIn from the stored opt-in preferences and
     * copies them into the checked states of U and g.
     */
    @JvmField var isEnabledFlagA: Boolean = true
    /**
     * Read in the create flow. When it is false, sign-up stops with showToastError, and this
     * happens only after every field check has passed.
     */
    @JvmField var initialized: Boolean = true
    @JvmField var beerClubOptIn: Boolean = true
    @JvmField var isEnabledFlagD: Boolean = true
    val logger: Logger = Logger.getLogger(CheckoutFormFragment::class.java.name)
    /**
     * These three lists are created in onViewCreated before the state task starts, because
     * onStatesLoaded fills them through !!. allItems feeds the state spinner, and the other two
     * stay aligned with it, shifted by one place.
     */
    var selectedItems: ArrayList<String>? = null
    var pendingItems: ArrayList<String>? = null
    var allItems: ArrayList<String>? = null
    var stateAdapter: ArrayAdapter<String>? = null
    /**
     * Keeps the items of the last successful customer lookup.
     */
    var branches: List<*>? = null
    var rootView: View? = null
    /**
     * Kept so that fetchLoyaltyInfo can tell whether a status request is still running.
     */
    var statusTask: CustomerStatusTask? = null
    var actionBar: ActionBar? = null
    /**
     * Written by the success listener of the current-location request. That result can arrive
     * after onStringsReceived has already passed this field to NearbySitesTask, so that task may
     * get null.
     */
    @JvmField var lastLocation: Location? = null
    /**
     * Created on first need in onViewCreated and reused after that.
     */
    var locationClient: FusedLocationProviderClient? = null


    /**
     * Forwards the picked birth date unchanged. setBirthDate throws on a null value or on one that
     * AppUtils.parseDate cannot read.
     */
    override fun onResult(birthDate: String?) {
        setBirthDate(birthDate)
    }

    /**
     * The picker is opened with Calendar.MONTH as its start month, so months arrive zero-based.
     * Adding one gives setCardExpiry a month from 1 to 12: month 0 becomes 1 and is shown as "01".
     */
    override fun onDateSet(year: Int, month: Int) {
        setCardExpiry(year, month + 1)
    }


    /**
     * Selects, in countrySpinner, the branch that matches the first site of the list. A null list
     * does nothing, and an empty one shows an alert only when showNoSitesMessage is set.
     */
    override fun onSitesLoaded(list: java.util.ArrayList<SiteEntity?>?) {
        if (list != null) {
            if (list.size > 0) {
                Log.d("Location finder ", "" + list[0]!!.siteId)
                val labelBuilder = StringBuilder()
                // The label must match the format of the branchAdapter entries. A site whose city
                // equals its name gives "state - name", and any other site gives "state - city -
                // name". For example, city "Springfield" and name "Downtown" in state "IL" give
                // "IL - Springfield - Downtown".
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
                // ArrayAdapter.getPosition returns -1 when no entry equals the label.
                val position = branchAdapter!!.getPosition(labelBuilder.toString())
                Log.d("Location finder ", "gg$labelBuilder")
                Log.d("Location finder ", "gg$position")

                val position2 = branchAdapter!!.getPosition(labelBuilder.toString())
                formBinding!!.countrySpinner.setSelection(position2, true)
            } else {
                if (showNoSitesMessage) {
                    AppUtils.showAlertMessage(activity!!, getString(2131886905))
                }
            }
        }
    }

    /**
     * Fills the state spinner from the server list. spinnerTwo is hidden first on every call. A
     * failed call only shows the error message and leaves the lists as they were.
     */
    override fun onStatesLoaded(
        code: String?,
        success: Boolean,
        items: List<Data>?
    ) {
        formBinding!!.spinnerTwo.visibility = View.GONE
        if (!success) {
            AppUtils.showErrorMessage(activity)
            return
        }
        // An empty list appends "Error from Server" without clearing the lists, so earlier entries
        // stay. A null list reported with success throws on items!!.
        if (items!!.isEmpty() && (items.size <= 0)) {
            allItems!!.add("Error from Server")
        } else {
            selectedItems!!.clear()
            pendingItems!!.clear()
            allItems!!.clear()
            // "State*" at index 0 is the placeholder that the create flow rejects, so each state
            // sits one position higher in allItems than in selectedItems. For items CA/California
            // and TX/Texas the lists become: allItems ["State*", "CA", "TX"], selectedItems ["CA",
            // "TX"], pendingItems ["California", "Texas"].
            allItems!!.add(0, "State*")
            val size = items.size
            for (i in 0 until size) {
                selectedItems!!.add(items[i].stateName)
                pendingItems!!.add(items[i].stateFullName)
                allItems!!.add(items[i].stateName)
            }
        }
        // The adapter is built only while the fragment is attached. Any exception while binding it
        // is swallowed, and the spinner keeps its old adapter.
        try {
            if (activity != null) {
                stateAdapter = ArrayAdapter(
                    activity!!,
                    R.layout.row_spin_checkout,
                    R.id.items_list_address,
                    allItems!!
                )
                formBinding!!.stateSpinner.adapter = stateAdapter
            }
        } catch (e: Exception) { }
    }



    /**
     * Handles two action strings, and any other action string does nothing. Both branches replace
     * frame_container without adding to the back stack, then clear ageInput and bioInput.
     */
    override fun onLocationChosen(action: String?, userName: String, unMaskedEmail: String) {
        // The login fragment receives the user name, plus the unmasked email under two different
        // keys.
        if (action == "knowPassword") {
            val fragment: Fragment = BjsLoginScreenFragment()
            val bundle = Bundle()
            bundle.putString("emailValue", userName)
            bundle.putString("unmaskedEmailValue", unMaskedEmail)
            bundle.putString("email_existing", unMaskedEmail)
            fragment.arguments = bundle
            val fragmentTransaction =
                activity!!.supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(
                R.id.frame_container,
                fragment,
                null
            )
            fragmentTransaction.commit()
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
            fragmentTransaction.replace(
                R.id.frame_container,
                fragment,
                null
            )
            fragmentTransaction.commit()
            formBinding!!.ageInput.setText("")
            formBinding!!.bioInput.setText("")

        }
    }

    override fun onLocationsLoaded(locations: Array<String?>?) {

    }

    /**
     * On failure, statusLabel and genderRow are hidden, ageInput is locked, and birthRow and
     * footerRow appear. On success, the items are kept in branches and shown in the account list
     * dialog, with this fragment as its callback.
     */
    override fun onCustomerLookupResult(code: String?, success: Boolean, items: List<*>?) {
        if (!success) {

            formBinding!!.statusLabel.visibility = View.GONE

            formBinding!!.genderRow.visibility = View.GONE
            // genderRow was set to GONE on the line above, so this block always runs. ageInput is
            // disabled, its end icon is hidden, and its input type becomes TYPE_NULL, so it takes
            // no keyboard input.
            if (formBinding!!.genderRow.visibility == View.GONE) {
                formBinding!!.ageInput.isEnabled = false
                formBinding!!.genderLayout.isEndIconVisible = false
                formBinding!!.ageInput.inputType = InputType.TYPE_NULL
            }

            formBinding!!.birthRow.visibility = View.VISIBLE
            binding!!.footerRow.visibility = View.VISIBLE
            // On the redeem path, toolsRow and securityRow are hidden as well.
            if (fromRedeemScreen) {
                binding!!.toolsRow.visibility = View.GONE
                binding!!.securityRow.visibility = View.GONE

            }
            rootView?.requestFocus()


        } else {
            branches = items

            // items!! throws when a success carries a null list.
            OrderHelper.showAccountListDialog(context!!, items!!, this)
        }
    }


    /**
     * Takes the customer and loyalty ids either from the guest preferences, defaulting to "0", or
     * for members from the rewards preferences, defaulting to null. A member with no stored ids
     * makes id!! throw when the task is built.
     */
    fun fetchLoyaltyInfo(siteId: String?) {
        var id: String? = null
        var loyaltyId: String? = null

        val isGuest = AppUtils.isGuestUser(activity)

        if (isGuest) {

            id = PreferenceStore.getGuestCustomerPrefs(activity).getString("customerIdGuestUser", "0")
            loyaltyId = PreferenceStore.getGuestLoyaltyPrefs(activity).getString("loyaltyIdGuestUser", "0")

        } else {

            loyaltyId = PreferenceStore.getMemoryPrefsForRewards(activity).getString("loyltyid", null)
            id = PreferenceStore.getMemoryPrefsForRewards(activity).getString("customerid", null)

        }

        // A new status task starts only when none exists or the last one has left RUNNING. A call
        // made while one is running is dropped, along with its siteId. The listener is attached
        // before execute, so the response reaches onGettingCustomerStatusP4Response.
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
     * Switches a field between the error look and the normal look. true gives the error border and
     * the error hint style, and false restores the selector border and the normal hint style.
     * field!! throws on a null view before anything changes.
     */
    fun setFieldErrorState(field: View?, label: TextInputLayout, isError: Boolean) {
        if (isError) {

            field!!.background =
                ContextCompat.getDrawable(context!!, R.drawable.bg_textview_border_error)
            label.setHintTextAppearance(R.style.TextInputLabelError)

        } else {

            field!!.background =
                ContextCompat.getDrawable(context!!, R.drawable.edittext_border_selector)
            label.setHintTextAppearance(R.style.TextInputLabel)


        }
    }

    companion object {
        const val REQUEST_NONE: Int = 0
        /**
         * selectedIndex is one higher than the list index, so position 0 maps to no location. Any
         * failure, including an index out of range or a null charge or tax, is logged. Fields
         * assigned before that failure keep their new values, and updatePriceLabels is skipped.
         */
        @JvmStatic
        fun loadSiteTaxes(form: CheckoutFormFragment, selectedIndex: Int) {
            try {
                form.dbHelper!!.getAllMostVisitedBeerClubLocation()[selectedIndex - 1].beerClubAvailable
                // fetchLoyaltyInfo starts the status request with this row's siteId before the
                // four tax fields below are assigned. Each line reads the location list again
                // through dbHelper, always at the same index.
                form.fetchLoyaltyInfo(
                    form.dbHelper!!.getAllMostVisitedBeerClubLocation()[selectedIndex - 1].siteId
                )
                // siteTaxRate takes the row's bimonthly tax. The four values reach
                // updatePriceLabels as two pairs: bimonthly tax with bimonthly charge, and annual
                // tax with annual charge. sumRoundedUp adds up each pair.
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
                form.logger.log(Level.WARNING, "Unable to load site taxes", ex)
            }
        }
        /**
         * When input is true, posts VisibilityRunnable for hintLabel 100 ms later, on a Handler of
         * the calling thread's Looper. It must therefore run on a thread with a Looper, such as
         * the main thread. When input is false, the hint becomes VISIBLE if label has text and
         * INVISIBLE otherwise, which keeps its layout space. label and hintLabel are dereferenced
         * only on the false path.
         */
        @JvmStatic
        fun toggleHintVisibility(
            input: Boolean,
            label: EditText?,
            hintLabel: TextView?
        ) {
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
                    hintLabel!!.visibility = View.INVISIBLE
                }
            }

        }
        /**
         * Adds two decimal strings and rounds the sum up to two decimals. If either string is null
         * or empty, the sum is 0.0, and a non-numeric string throws NumberFormatException. For
         * example, "10.00" and "0.821" give 10.821, which is formatted as "10.83" and returned as
         * 10.83. A whole sum such as 12 comes back as 12.0.
         */
        fun sumRoundedUp(subtotal: String?, salesTax: String?): Double {
            val sum = if (!TextUtils.isEmpty(subtotal) && !TextUtils.isEmpty(salesTax)) {
                java.math.BigDecimal.valueOf(java.lang.Double.parseDouble(subtotal)).add(java.math.BigDecimal.valueOf(java.lang.Double.parseDouble(salesTax))).toDouble()
            } else {
                0.0
            }

            // US symbols keep '.' as the decimal separator so the formatted value parses back
            val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).apply {
                roundingMode = RoundingMode.CEILING
            }

            // CEILING rounds toward positive infinity, so 1.001 becomes 1.01 rather than 1.0.
            return df.format(sum).toDouble()
        }
    }



    /**
     * hasLocationAccess stores here whether the gps provider or the app's location check reports
     * location as on.
     */
    var isPasswordVisible = false


    /**
     * Checks email, phone and pickup location from the top of the form. When all pass, it starts
     * CustomerLookupTask with the email, and the result arrives in onCustomerLookupResult.
     * ageInput is read as the email and bioInput as the phone. Each failure marks the field,
     * focuses it and returns, so only the first problem is shown.
     */
    fun validateAndSubmit() {
        email = formBinding!!.ageInput.text.toString()
        passwordInput = formBinding!!.bioInput.text.toString()

        if (passwordInput.contains("-", false)) {
            // Joins the three dash-separated groups of the phone number into plain digits
            val parts = passwordInput.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
            // Each of the first three groups needs at least three characters, and any further
            // groups are ignored. "555-123-4567" joins to "5551234567".
            if (parts.size >= 3 && parts[0].length > 2 && parts[1].length > 2 && parts[2].length > 2) {
                logBuilder = StringBuilder()
                logBuilder!!.append(parts[0]).append(parts[1]).append(parts[2])
                digitsPhone = logBuilder!!.toString()
            }
        } else {
            digitsPhone = ""
        }

        // Only a ten-digit string is normalized, and anything else is cleared. For example,
        // "555-123-45678" joins to eleven digits, is cleared, and leads to the phoneInvalid error
        // below.
        if (!digitsPhone.equals("", true) && digitsPhone.length == 10) {
            validatedPhone = phoneValidator!!.normalizePhone(digitsPhone)
        } else {
            digitsPhone = ""
        }

        val safeEmail = email
        // The two tests agree, so the block runs exactly when the email is non-empty. An empty
        // email falls through to the emailError message at the end.
        if (!TextUtils.isEmpty(safeEmail) || safeEmail != "") {
            val emailTrimmed = safeEmail.trim { it <= ' ' }
            // The trimmed value decides whether the email is empty, but the pattern is matched
            // against the text as typed.
            if (TextUtils.isEmpty(emailTrimmed) || !Patterns.EMAIL_ADDRESS.matcher(safeEmail).matches()) {
                formBinding!!.ageInput.error = context!!.getString(R.string.ageError)
                formBinding!!.ageInput.requestFocus()
                setFieldErrorState(formBinding!!.genderDivider, formBinding!!.genderLayout, false)
                return
            }

            if (TextUtils.isEmpty(digitsPhone) && digitsPhone == "") {
                formBinding!!.bioInput.error = context!!.getString(R.string.phoneInvalid)
                formBinding!!.bioInput.requestFocus()
                setFieldErrorState(formBinding!!.bioDivider, formBinding!!.bioLayout, false)
                return
            }

            // The validator reports a rejected number as "notvalid"
            if (validatedPhone.equals("notvalid", true)) {
                formBinding!!.bioInput.error = context!!.getString(R.string.phoneInvalid2)
                formBinding!!.bioInput.requestFocus()
                setFieldErrorState(formBinding!!.bioDivider, formBinding!!.bioLayout, false)
                return
            }

            // Both the placeholder "Beer Pickup Location*" and "" count as no location chosen,
            // ignoring case.
            if (!beerPickupLocation.equals("Beer Pickup Location*", true) && !beerPickupLocation.equals("", true)) {
                try {
                    val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    var view = activity!!.currentFocus
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.windowToken, 2)
                    }
                } catch (e: Exception) {
                    logger.log(Level.ALL, "Unexpected Exception in processing!", e)
                }

                val emailInput = formBinding!!.ageInput.text.toString()
                // Without a network, the lookup is not started and only the no-network message is
                // shown.
                if (AppUtils.AppUtilsHelper.isNetworkAvailable(activity)) {
                    val task = CustomerLookupTask(activity!!, emailInput, false)
                    task.listener = this
                    task.execute()
                } else {
                    AppUtils.AppUtilsHelper.showNoNetworkMessage(activity)
                }
            } else {
                // With no location chosen, the spinner gets the silverbox background and a long
                // toast asks for a location.
                formBinding!!.countrySpinner.setBackgroundResource(R.drawable.silverbox)
                val locationToast = Toast.makeText(
                    activity,
                    context!!.resources.getString(R.string.select_location),
                    Toast.LENGTH_LONG
                )
                locationToast.show()
            }
            return
        }

        // Reached only when the email text is empty.
        formBinding!!.ageInput.error = context!!.getString(R.string.emailError)
        formBinding!!.ageInput.requestFocus()
        setFieldErrorState(formBinding!!.genderDivider, formBinding!!.genderLayout, false)
    }

    /**
     * Opens the card.io scanner. It asks for expiry and CVV but no postal code, allows manual
     * entry, and uses card_io_footer as the scan overlay. The result comes back to
     * onActivityResult under CARD_SCAN_REQUEST_CODE, and a failure to start is only printed.
     */
    fun startCardScan() {
        try {
            val scanIntent = Intent(context, CardIOActivity::class.java)
            scanIntent.putExtra("io.card.payment.requireExpiry", true)
            scanIntent.putExtra("io.card.payment.requireExpiry", true)
            scanIntent.putExtra("io.card.payment.scanExpiry", true)
            scanIntent.putExtra("io.card.payment.hideLogo", true)
            scanIntent.putExtra("io.card.payment.suppressManual", false)
            scanIntent.putExtra("io.card.payment.requireCVV", true)
            scanIntent.putExtra("io.card.payment.requirePostalCode", false)
            val bundle = Bundle()
            bundle.putInt("io.card.payment.scanOverlayLayoutId", R.layout.card_io_footer)
            scanIntent.putExtras(bundle)
            startActivityForResult(scanIntent, AppUtils.CARD_SCAN_REQUEST_CODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Spaces become dashes before trimming, so "4111 1111 1111 1111" gives "4111-1111-1111-1111".
     * A leading space therefore turns into a leading dash instead of being trimmed.
     */
    fun getTrimmedValue(): String {
        return binding!!.recoveryInput.text.toString().replace(" ", "-", false).trim { it <= ' ' }
    }

    /**
     * Returns true only when location is switched on and fine or coarse permission is granted.
     * When the fragment is attached, the provider state is also written to isPasswordVisible, and
     * a false result returns at once. The permission checks dereference activity with !!, so they
     * throw when the fragment is detached.
     */
    fun hasLocationAccess(): Boolean {
        if (activity != null) {
            val locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val tempIsPasswordVisible = locationManager.isProviderEnabled("gps") ||
                AppUtils.AppUtilsHelper.isLocationEnabled(activity!!)
            isPasswordVisible = tempIsPasswordVisible
            if (!tempIsPasswordVisible) {
                return false
            }
        }

        // 0 is PackageManager.PERMISSION_GRANTED, and either permission is enough.
        if (ContextCompat.checkSelfPermission(activity!!, "android.permission.ACCESS_FINE_LOCATION") == 0 ||
            ContextCompat.checkSelfPermission(activity!!, "android.permission.ACCESS_COARSE_LOCATION") == 0
        ) {
            return true
        }

        if (ContextCompat.checkSelfPermission(activity!!, "android.permission.ACCESS_FINE_LOCATION") != -1) {
            ContextCompat.checkSelfPermission(activity!!, "android.permission.ACCESS_COARSE_LOCATION")
        }
        return false
    }

    /**
     * Rebuilds branchAdapter from the received labels, puts it on countrySpinner, then starts
     * NearbySitesTask with lastLocation. An exception before that point, such as a null strings
     * array, is logged at INFO and skips the task.
     */
    override fun onStringsReceived(strings: Array<String>?) {
        try {
            if (activity != null) {
                val activity = this.activity!!
                branchAdapter = ArrayAdapter(activity, R.layout.spinner_item_2, R.id.textView, strings!!)
                // The adapter is set inside a loop over the stored locations, and each pass ends
                // on branchAdapter. With no stored locations, countrySpinner keeps its previous
                // adapter.
                for (i in dbHelper!!.allMostVisitedBeerClubLocation.indices) {
                    val adapter = TypefaceArrayAdapter2(activity, R.layout.spinner_lom, strings, 15f)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    formBinding!!.countrySpinner.adapter = adapter
                    formBinding!!.countrySpinner.adapter = branchAdapter
                }

                // onSitesLoaded matches its labels against the branchAdapter built here.
                val nearbyTask = NearbySitesTask(activity, true, lastLocation)
                nearbyTask.execute()
                nearbyTask.fragment = this
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Reads the stored card number. The expiry, CVV and card zip are loaded only when a number is
     * stored; otherwise those fields keep whatever they held.
     */
    fun loadSavedCard() {
        creditCardNumber = PreferenceStore.getPreferences(activity).getString("ccNumber", "")!!
        if (!TextUtils.isEmpty(creditCardNumber)) {
            expDate = PreferenceStore.getPreferences(activity).getString("ccExpDate", "")!!
            cvv = PreferenceStore.getPreferences(activity).getString("ccCvvNumber", "")!!
            creditCardZipCode = PreferenceStore.getPreferences(activity).getString("ccZipCode", "")!!
        }
    }

    /**
     * Fills the payment fields from a card.io scan. Other request codes, and data without a scan
     * result, only reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppUtils.CARD_SCAN_REQUEST_CODE && data != null && data.hasExtra("io.card.payment.scanResult")) {
            val scanResult = data.getParcelableExtra<Parcelable>("io.card.payment.scanResult")!! as CreditCard
            // Spaces in the formatted number become dashes, the same form that getTrimmedValue
            // produces.
            scanResult.formattedCardNumber.replace(" ", "-", false).also { binding!!.recoveryInput.setText(it) }
            toggleHintVisibility(true, binding!!.recoveryInput, binding!!.recoveryLabel)

            try {
                if (!TextUtils.isEmpty(creditCardNumber)) {
                    binding!!.recoveryInput.setSelection(binding!!.recoveryInput.text.length)
                }

                val expMonth = scanResult.expiryMonth
                val expYear = scanResult.expiryYear
                // secretInput gets the month unpadded, so month 3 shows as "3/" plus the year
                // here. setCardExpiry below writes "03/" plus the year into s, and it takes the
                // year as its first argument.
                binding!!.secretInput.setText(expMonth.toString() + "/" + expYear)
                toggleHintVisibility(true, binding!!.secretInput, binding!!.buildLabel)
                setCardExpiry(expYear, expMonth)

                binding!!.phoneField.setText(scanResult.cvv)
                toggleHintVisibility(true, binding!!.phoneField, binding!!.phoneLabel)

                // zipCode is the stored form field, not part of the scan. The catch only prints a
                // failure, so fields filled before it stay set.
                if (!TextUtils.isEmpty(zipCode)) {
                    formBinding!!.hintInput.setText(zipCode)
                    toggleHintVisibility(true, formBinding!!.hintInput, formBinding!!.errorLabel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var mLogBuilder: StringBuilder? = null
    /**
     * A property declared "by this::name" delegates to that property, so reading or writing
     * mPhoneValidator uses phoneValidator itself. Every "by this::" line below links its m-name to
     * the field named there in the same way, e.g. mBirthday to accountNumber.
     */
    var mPhoneValidator by this::phoneValidator
    var mPresenter: BeerClubSignUpPresenter? = null
    @JvmField var isGuestUser = false
    /**
     * onCreate writes mFromRedeemScreen, and through this delegate that sets fromRedeemScreen, the
     * flag the rest of the class reads.
     */
    var mFromRedeemScreen by this::fromRedeemScreen
    var mFromRedeemGuestScreen = false
    var mRewardCode: String? = null
    var mSiteTaxRate: String? = null
    var mAnnualTax: String? = null
    var mPending: String? = null
    var mDbHelper: BjsDBOpenHelper? = null
    var mBranchList: ArrayList<*>? = null
    var mFilterFragment: FilterFragment? = null
    var mFullListLoaded = false
    var mPendingItems: ArrayList<*>? = null

    /**
     * These four flags mirror syncToggle, faceToggle, vibrateToggle and rewardToggle, and onClick
     * copies isChecked into them on each click.
     */
    var mUser = true
    var mCartDismissCount = true
    var mEnabled = true
    var isOptimisticEnabled = true
    // The form's inputs, kept in the fields the sign-up request (CallbackDispatcher.submitSignUp) reads.
    var mFirstName by this::firstName
    var mLastName by this::lastName
    var mEmail by this::email
    /**
     * Holds the raw phone text with its dashes; the joined digits go to mDigitsPhone.
     */
    var mBeerClubMobileNumber = ""
    /**
     * Shares its value with accountNumber, which setBirthDate and prefillFields also write. The
     * birth date can therefore come from the picker or from the stored preferences.
     */
    var mBirthday by this::accountNumber
    var mBeerClubAddress1 by this::address1
    var mBeerClubAddress2 by this::address2
    var mBeerClubAddress3 = ""
    var mBeerClubRegion = ""
    var mBeerClubState by this::state
    var mBeerClubCity by this::city
    var mBeerClubCode by this::zipCode
    var mCreditCardNumber by this::creditCardNumber
    var mCreditCardZipCode by this::creditCardZipCode
    var mCvv by this::cvv
    var mExpMonth = ""
    var mExpYear = ""
    var mExpDate by this::expDate
    var mPassword by this::password
    var mConfirmPassword = ""
    var mDigitsPhone by this::digitsPhone
    var mValidatedPhone by this::validatedPhone
    @JvmField var fromHomeScreen: Boolean? = null
    @JvmField var fromWelcomeScreen: Boolean? = null
    var mBeerPickLocation by this::beerPickupLocation
    var mBeerPickLocationId: String? = null
    /**
     * Holds "True" or "False" as text. Both privacyCheck and debugToggle write it, so the one
     * clicked last wins.
     */
    var mSaveCardFlag: String? = null
    val mScreenTag: String = CheckoutFormFragment::class.java.simpleName
    /**
     * Read with !! in the create flow, so these must stay non-null. thirdOptionChecked gates the
     * terms check there.
     */
    @JvmField var firstOptionChecked: Boolean? = false
    @JvmField var secondOptionChecked: Boolean? = false
    @JvmField var thirdOptionChecked: Boolean? = false


    /**
     * Dispatches by view id. btn_create runs the full sign-up validation. The other ids copy
     * switch states, fill or clear stored card data, open the scanner or pickers, or select a
     * payment plan. Ids without a branch do nothing.
     */
    override fun onClick(view: View?) {
        when (view!!.id)
        {
            R.id.btn_create ->
            {
                // The inputs are copied first, so every check below works on one snapshot of the
                // form. mBirthday takes firstNameInput's text.
                mFirstName = formBinding!!.heightInput.text.toString()
                mLastName = formBinding!!.bodyInput.text.toString()
                mEmail = formBinding!!.ageInput.text.toString()
                mBeerClubMobileNumber = formBinding!!.bioInput.text.toString()
                mBirthday = formBinding!!.firstNameInput.text.toString()
                mBeerClubAddress1 = formBinding!!.weightInput.text.toString()
                mBeerClubAddress2 = formBinding!!.noteInput.text.toString()
                mBeerClubCity = formBinding!!.lastNameInput.text.toString()
                mBeerClubCode = formBinding!!.hintInput.text.toString()
                mCreditCardNumber = binding!!.recoveryInput.text.toString()
                mCreditCardZipCode = binding!!.usernameInput.text.toString()
                mCvv = binding!!.phoneField.text.toString()
                mExpMonth = binding!!.emailField.text.toString()
                mExpYear = binding!!.emailAltField.text.toString()
                mExpDate = binding!!.secretInput.text.toString()
                // A new user types the password pair, while for an existing user the stored
                // "Password" is used instead.
                if (AppUtilsHelper.isNewUser(activity)) {
                    mPassword = binding!!.searchField.text.toString()
                    mConfirmPassword = binding!!.passwordField.text.toString()
                } else {
                    mPassword = PreferenceStore.getMemoryPrefsForRewards(activity).getString("Password", "")!!
                    mConfirmPassword = PreferenceStore.getMemoryPrefsForRewards(activity).getString("Password", "")!!
                }
                mConfirmPassword = binding!!.passwordField.text.toString()
                // A dash-separated number is joined back into its digits.
                if (mBeerClubMobileNumber.contains("-")) {
                    val splitResult: List<String> = mBeerClubMobileNumber.split("-".toRegex())
                        .dropLastWhile { it.isEmpty() }
                    val tableData: Array<String> = splitResult.toTypedArray()
                    if (tableData.size >= 3 && tableData.get(0).length > 2 && tableData.get(1).length > 2 && tableData.get(2).length > 2
                    ) {
                        val stringBuilder = StringBuilder()
                        mLogBuilder = stringBuilder
                        stringBuilder.append(tableData.get(0))
                        stringBuilder.append(tableData.get(1))
                        stringBuilder.append(tableData.get(2))
                        mDigitsPhone = mLogBuilder!!.toString()
                    }
                } else {
                    mDigitsPhone = ""
                }
                // Same rule as validateAndSubmit: ten joined digits are normalized, and any other
                // length clears mDigitsPhone and fails the phone check.
                if (!mDigitsPhone.equals("", ignoreCase = true)
                    && mDigitsPhone.length == 10
                ) {
                    mValidatedPhone =
                        mPhoneValidator!!.normalizePhone(mDigitsPhone)
                } else {
                    mDigitsPhone = ""
                }
                // Dashes are removed so that the length check counts digits. For example,
                // "4111-1111-1111-1111" becomes 16 characters and passes the minimum of 15.
                if (!TextUtils.isEmpty(mCreditCardNumber)) {
                    mCreditCardNumber =
                        mCreditCardNumber.replace("-", "")
                }
                // Each !! below throws if the value was never set, before any validation runs. So
                // the presenter, firstOptionChecked, initialized, thirdOptionChecked and
                // mBeerPickLocation must all be assigned before the create button can be clicked.
                val presenter = mPresenter!!
                firstOptionChecked!!
                val isInitialized = initialized!!
                val termsReviewed = thirdOptionChecked!!
                val isNewUser = AppUtilsHelper.isNewUser(activity)
                val fromRedeemScreen = mFromRedeemScreen
                val location = mBeerPickLocation!!
                // State, password and initialization errors go through this dispatcher, and so
                // does the final submitSignUp.
                val internalListener = CallbackDispatcher(
                    24,
                    presenter
                )
                // The cast throws ClassCastException if the presenter's interactor is not an
                // SpinnerListenerB.
                presenter.interactor as SpinnerListenerB
                // Each error branch casts this view to CheckoutFormFragment. The presenter's view
                // must therefore be a non-null CheckoutFormFragment, or the cast throws.
                val checkoutView: BeerClubSignUpView? = presenter.view
                // && binds tighter than ||, so the dialog appears in either of two cases. The
                // first is email and phone empty with the placeholder location. The second is
                // location "" with every other field empty as well. A form left blank with the
                // placeholder location matches the first case.
                if (mEmail == "" && mDigitsPhone == "" && location.equals(
                        "Beer Pickup Location*", ignoreCase = true
                    ) || location.equals(
                        "", ignoreCase = true
                    ) && mFirstName == "" && mLastName == "" && mBirthday == "" && mBeerClubAddress1 == "" && mBeerClubCity == "" && mBeerClubCode == "" && mCreditCardNumber == "" && mCreditCardZipCode == "" && mCvv == "" && mExpDate == "" && mPassword == "" && mConfirmPassword == ""
                ) {
                    val fragment = checkoutView as CheckoutFormFragment
                    OrderHelper.showMessageDialog(
                        fragment.context!!,
                        fragment.context!!.resources.getString(R.string.msg_beer_club_details)
                    )
                    fragment.formBinding!!.pickupLocationView.setBackgroundResource(R.drawable.trans)
                } else {
                    // The checks run in this order and stop at the first failure. First come email
                    // present and well-formed, phone, location, first and last name, address,
                    // city, state, zip, and birth date and age. Outside the redeem path, card
                    // number, expiry, CVV and card zip follow. Then come the new user's passwords,
                    // initialized, and, outside the redeem path, the terms.
                    if (mEmail == "") {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.formBinding!!.ageInput.error =
                            fragment.context!!.getString(R.string.email)
                        fragment.formBinding!!.ageInput.requestFocus()
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.email))
                        fragment.setFieldErrorState(
                            fragment.formBinding!!.genderDivider,
                            fragment.formBinding!!.genderLayout,
                            false
                        )
                        return
                    }
                    if (TextUtils.isEmpty(mEmail.trim { it <= ' ' })
                        || !Patterns.EMAIL_ADDRESS.matcher(mEmail).matches()
                    ) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.formBinding!!.ageInput.error =
                            fragment.context!!.getString(R.string.error_invalid_email)
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.error_invalid_email))
                        fragment.formBinding!!.ageInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.formBinding!!.genderDivider,
                            fragment.formBinding!!.genderLayout,
                            false
                        )
                        return
                    }
                    if (mDigitsPhone == "") {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.formBinding!!.bioInput.error =
                            fragment.context!!.getString(R.string.alert_login_enter_phone)
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.alert_login_enter_phone))
                        fragment.formBinding!!.bioInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.formBinding!!.bioDivider,
                            fragment.formBinding!!.bioLayout,
                            false
                        )
                        return
                    }
                    if (mValidatedPhone.equals(
                            "notvalid", ignoreCase = true
                        )
                    ) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.formBinding!!.bioInput.error =
                            fragment.context!!.getString(R.string.phone_not_valid)
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.phone_not_valid))
                        fragment.formBinding!!.bioInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.formBinding!!.bioDivider,
                            fragment.formBinding!!.bioLayout,
                            false
                        )
                        return
                    }
                    if (location.equals(
                            "Beer Pickup Location*", ignoreCase = true
                        ) || location.equals(
                            "", ignoreCase = true
                        )
                    ) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.formBinding!!.pickupLocationView.setBackgroundResource(
                            R.drawable.trans
                        )
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.msg_beer_pickup_location))
                        return
                    }
                    if (mFirstName == "") {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.formBinding!!.heightInput.error =
                            fragment.context!!.getString(R.string.first_name)
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.first_name))
                        fragment.formBinding!!.heightInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.formBinding!!.heightDivider,
                            fragment.formBinding!!.heightLayout,
                            false
                        )
                        return
                    }
                    if (mLastName == "") {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.formBinding!!.bodyInput.error =
                            fragment.context!!.getString(R.string.last_name)
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.last_name))
                        fragment.formBinding!!.bodyInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.formBinding!!.bodyDivider,
                            fragment.formBinding!!.bodyLayout,
                            false
                        )
                        return
                    }
                    if (mBeerClubAddress1 == "") {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.formBinding!!.weightInput.error =
                            fragment.context!!.getString(R.string.address)
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.address))
                        fragment.formBinding!!.weightInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.formBinding!!.weightDivider,
                            fragment.formBinding!!.weightLayout,
                            false
                        )
                        return
                    }
                    if (mBeerClubCity == "") {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.formBinding!!.lastNameInput.error =
                            fragment.context!!.getString(R.string.city)
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.city))
                        fragment.formBinding!!.lastNameInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.formBinding!!.lastNameDivider,
                            fragment.formBinding!!.lastNameLayout,
                            false
                        )
                        return
                    }
                    // Both "State*" and "State" count as no state chosen and go to showNameError.
                    if (mBeerClubState == "State*") {
                        internalListener.showNameError()
                        return
                    }
                    if (mBeerClubState == "State") {
                        internalListener.showNameError()
                        return
                    }
                    if (mBeerClubCode == "") {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.formBinding!!.hintInput.error =
                            fragment.context!!.getString(R.string.zipcode)
                        fragment.formBinding!!.hintInput.requestFocus()
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.zipcode))
                        fragment.setFieldErrorState(
                            fragment.formBinding!!.errorDivider,
                            fragment.formBinding!!.errorLayout,
                            false
                        )
                        return
                    }
                    // Only the length is checked: four characters fail, and five or more
                    // characters of any kind pass.
                    if (mBeerClubCode.length < 5) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.formBinding!!.hintInput.error =
                            fragment.context!!.getString(R.string.zip_validation)
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.zip_validation))
                        fragment.formBinding!!.hintInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.formBinding!!.errorDivider,
                            fragment.formBinding!!.errorLayout,
                            false
                        )
                        return
                    }
                    if (mBirthday == "") {
                        val fragment = checkoutView as CheckoutFormFragment
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.date_of_birth))
                        fragment.setFieldErrorState(
                            fragment.formBinding!!.firstNameDivider,
                            fragment.formBinding!!.firstNameLayout,
                            false
                        )
                        return
                    }
                    // Birth dates must read as dd/MM/yyyy. A string that does not parse yields age
                    // 0, which the 21-year check below rejects.
                    val sdf = SimpleDateFormat("dd/MM/yyyy")
                    val strDate: Date?
                    strDate = try {
                        sdf.parse(mBirthday)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        null
                    }
                    val age: Int = if (strDate == null) {
                        0
                    } else {
                        val now = Calendar.getInstance()
                        val dob = Calendar.getInstance()
                        dob.time = strDate
                        dob[dob[Calendar.YEAR], dob[Calendar.MONTH] + 1] = dob[Calendar.DATE]
                        val year1 = now[Calendar.YEAR]
                        val year2 = dob[Calendar.YEAR]
                        val day1 = now[Calendar.DAY_OF_YEAR]
                        val day2 = dob[Calendar.DAY_OF_YEAR]
                        val c = Calendar.getInstance()
                        // This is reached only after the format above parsed, and reads the
                        // date with that same format.
                        c.time = Objects.requireNonNull(AppUtils.parseDate(sdf, mBirthday))
                        // Subtracts the birth year from the current year, then takes one off when
                        // this year's birthday has not come yet. Someone born in August 21 years
                        // ago and checked in March gets 21 − 1 = 20 and is rejected.
                        var age1 = now[Calendar.YEAR] - c[Calendar.YEAR]
                        if (now[Calendar.MONTH] < c[Calendar.MONTH] ||
                            (now[Calendar.MONTH] == c[Calendar.MONTH] && now[Calendar.DAY_OF_MONTH] < c[Calendar.DAY_OF_MONTH])
                        ) {
                            age1--
                        }
                        age1
                    }
                    if (age < 21) {
                        val fragment = checkoutView as CheckoutFormFragment
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.age_validation))
                        fragment.setFieldErrorState(
                            fragment.formBinding!!.firstNameDivider,
                            fragment.formBinding!!.firstNameLayout,
                            false
                        )
                        return
                    }
                    // On the redeem path, none of the card checks apply.
                    if (mCreditCardNumber == "" && !fromRedeemScreen) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.binding!!.recoveryInput.error =
                            fragment.context!!.getString(R.string.card_number)
                        fragment.binding!!.recoveryInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.binding!!.securityDivider,
                            fragment.binding!!.securityLayout,
                            false
                        )
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.card_number))
                        return
                    }
                    // Counts the digits left after the dashes were removed, so 14 digits fail and
                    // 15 or more pass.
                    if (mCreditCardNumber.length < 15 && !fromRedeemScreen) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.binding!!.recoveryInput.error =
                            fragment.context!!.getString(R.string.invalid_number)
                        fragment.binding!!.recoveryInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.binding!!.securityDivider,
                            fragment.binding!!.securityLayout,
                            false
                        )
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.invalid_number))
                        return
                    }
                    if (mExpDate == "" && !fromRedeemScreen) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.binding!!.secretInput.error =
                            fragment.context!!.getString(R.string.securitycode)
                        fragment.binding!!.secretInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.binding!!.emailDivider2,
                            fragment.binding!!.emailLayout2,
                            false
                        )
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.securitycode))
                        return
                    }
                    if (mCvv == "" && !fromRedeemScreen) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.binding!!.phoneField.error =
                            fragment.context!!.getString(R.string.month)
                        fragment.binding!!.phoneField.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.binding!!.phoneDivider,
                            fragment.binding!!.phoneLayout2,
                            false
                        )
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.month))
                        return
                    }
                    // mCvv needs at least three characters, with no upper limit here.
                    if (mCvv.length < 3 && !fromRedeemScreen) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.binding!!.phoneField.error =
                            fragment.context!!.getString(R.string.invalid_month)
                        fragment.binding!!.phoneField.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.binding!!.phoneDivider,
                            fragment.binding!!.phoneLayout2,
                            false
                        )
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.invalid_month))
                        return
                    }
                    if (mCreditCardZipCode == "" && !fromRedeemScreen) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.binding!!.usernameInput.error =
                            fragment.context!!.getString(R.string.zipcode)
                        fragment.binding!!.usernameInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.binding!!.usernameDivider,
                            fragment.binding!!.usernameLayout,
                            false
                        )
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.zipcode))
                        return
                    }
                    if (mCreditCardZipCode.length < 5 && !fromRedeemScreen) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.binding!!.usernameInput.error =
                            fragment.context!!.getString(R.string.zip_validation)
                        fragment.binding!!.usernameInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.binding!!.usernameDivider,
                            fragment.binding!!.usernameLayout,
                            false
                        )
                        OrderHelper.showMessageDialog(fragment.context!!, fragment.getString(R.string.zip_validation))
                        return
                    }
                    // Password rules apply only to new users. A password is required, it must be 7
                    // to 15 characters long, and the confirmation must match exactly. For example,
                    // "abc1234" passes the length rule and "abc123" does not.
                    if (mPassword == "" && mConfirmPassword == "" && isNewUser) {
                        internalListener.showEmailError(
                            BeerClubMessage.ENTER_PASSWORD
                        )
                        return
                    }
                    if (mPassword == "" && isNewUser) {
                        internalListener.showEmailError(
                            BeerClubMessage.ENTER_PASSWORD
                        )
                        return
                    }
                    if ((mPassword.length < 7 || mPassword.length > 15)
                        && isNewUser
                    ) {
                        internalListener.showEmailError(
                            BeerClubMessage.INVALID_PASSWORD
                        )
                        return
                    }
                    if (mConfirmPassword == "" && isNewUser) {
                        internalListener.showPhoneError(
                            BeerClubMessage.ENTER_CONFIRM_PASSWORD
                        )
                        return
                    }
                    // Compared case-sensitively, so "Abc1234" and "abc1234" do not match.
                    if (mPassword != mConfirmPassword && isNewUser) {
                        internalListener.showPhoneError(
                            BeerClubMessage.INVALID_CONFIRM_PASSWORD
                        )
                        return
                    }
                    if (!isInitialized) {
                        internalListener.showToastError()
                        return
                    }
                    // Outside the redeem path, unreviewed terms stop sign-up with an alert built
                    // from restaurant_title and reviewterms.
                    if (!termsReviewed
                        && !fromRedeemScreen
                    ) {
                        val fragment = checkoutView as CheckoutFormFragment
                        val title = fragment.context!!.resources.getString(
                            R.string.restaurant_title
                        )
                        val message =
                            fragment.context!!.resources.getString(
                                R.string.reviewterms
                            )
                        AppUtilsHelper.showAlertDialog(title, message)
                        return
                    }
                    // Reached only after every check above has passed.
                    internalListener.submitSignUp()
                }
            }
            R.id.switchClub -> mUser = binding!!.syncToggle.isChecked
            R.id.switcheReceipt -> mCartDismissCount = binding!!.faceToggle.isChecked
            R.id.switchTermsAccepted -> mEnabled = binding!!.vibrateToggle.isChecked
            R.id.switchOptmistic -> isOptimisticEnabled = binding!!.rewardToggle.isChecked
            R.id.switch_notif -> mFullListLoaded = binding!!.darkToggle.isChecked
            // With privacyCheck ticked, stored card values are loaded and shown, the expiry
            // through OrderHelper.formatExpiryDate, and advancedLayout is hidden. Unticked, it
            // clears phoneField, recoveryInput and usernameInput and shows advancedLayout again.
            R.id.PayProvider_some ->
            {
                if (binding!!.privacyCheck.isChecked) {
                    loadSavedCard()
                    if (!TextUtils.isEmpty(mCreditCardNumber)) {
                        binding!!.recoveryInput.setText(mCreditCardNumber)
                        toggleHintVisibility(
                            true,
                            binding!!.recoveryInput, binding!!.recoveryLabel
                        )
                    }
                    if (!TextUtils.isEmpty(mExpDate)) {
                        val formattedExpiry =
                            OrderHelper.formatExpiryDate(mExpDate)
                        binding!!.secretInput.setText(formattedExpiry)
                        toggleHintVisibility(
                            true,
                            binding!!.secretInput,
                            binding!!.buildLabel
                        )
                    }
                    if (!TextUtils.isEmpty(mCreditCardZipCode)) {
                        binding!!.usernameInput.setText(mCreditCardZipCode)
                        toggleHintVisibility(
                            true,
                            binding!!.usernameInput, binding!!.usernameLabel
                        )
                    }
                    mSaveCardFlag = "True"
                    binding!!.advancedLayout.visibility = View.GONE
                } else {
                    binding!!.phoneField.setText("")
                    binding!!.recoveryInput.setText("")
                    binding!!.usernameInput.setText("")
                    mSaveCardFlag = "False"
                    binding!!.advancedLayout.visibility = View.VISIBLE
                }
            }
            R.id.txt_version ->
                OrderHelper.showMessageDialog(context, context!!.getString(R.string.card_scanning_msg_1))
            R.id.scan_content -> startCardScan()
            R.id.btn_beer_club_interested ->
            {
                OrderHelper.startForResult(activity, 21, this)
            }
            // Opens the month-year picker at the current month. The choice returns through
            // onDateSet and becomes the card expiry.
            R.id.txt_order_type ->
            {
                try {
                    val cal = Calendar.getInstance(Locale.getDefault())
                    val pickerDialog: SimpleDatePickerDialogFragment =
                        SimpleDatePickerDialogFragment.getInstance(
                            cal[Calendar.YEAR],
                            cal[Calendar.MONTH]
                        )
                    pickerDialog.setOnDateSetListener(this)
                    pickerDialog.show(childFragmentManager, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.py_friend -> selectBimonthlyPlan()
            R.id.bimonthly_description -> selectBimonthlyPlan()
            R.id.txt_payment_title -> selectAnnualPlan()
            R.id.txt_annual_description -> selectAnnualPlan()
            R.id.switchTestingMode ->
            {
                if (binding!!.debugToggle.isChecked) {
                    mSaveCardFlag = "True"
                } else {
                    mSaveCardFlag = "False"
                }
            }
            R.id.btn_address -> {
                mFilterFragment = FilterFragment.newInstance(OrderHelper.sharedItems, "signup")
                val fManager = activity?.supportFragmentManager
                fManager!!.beginTransaction()
                mFilterFragment!!.show(fManager, FilterFragment.TAG)
            }
            R.id.btn_submit -> {
                validateAndSubmit()
            }
        }
    }

    /**
     * Hides the main activity's contentLayout when it exists, then reads the four entry flags.
     * Bundle.getBoolean gives false for a missing key, and with no arguments at all fromHomeScreen
     * stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (BjsMainActivity.contentLayout != null) {
            val view = BjsMainActivity.contentLayout
            view!!.visibility = View.GONE
        }
        val args: Bundle? = arguments
        if (args != null) {
            fromHomeScreen = args.getBoolean("homeScreen")
            fromWelcomeScreen = args.getBoolean("fromWelcomeScreen")
            mFromRedeemScreen = args.getBoolean("fromRedeemScreen")
            mFromRedeemGuestScreen = args.getBoolean("fromRedeemGuestScreen")
        }
    }


    private var cycleTax: String? = null
    @JvmField var defaultSelection: String? = null


    /**
     * A !! in setBirthDate on a null or unreadable date surfaces as a NullPointerException, which
     * is caught and printed here.
     */
    override fun onDateSelected(date: String?) {
        try {
            setBirthDate(date)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    // Shows or hides the label of the field that gains or loses focus.
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Ids not listed here are ignored. etDfdZipCode maps to zipInputField, and etStatusSecret
        // maps to hintInput.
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
        // The success flag and error message are not read, so the labels are always rebuilt from
        // the stored site values.
        updatePriceLabels(siteTaxRate!!, bimonthlyCharge!!, annualTax!!, annualCharge!!)

    }

    /**
     * Holds the most recently started SiteListLoadTask. It is reassigned in both load blocks
     * below.
     */
    // Inputs and form fields for checkout form
    lateinit var callbackHelper: CardNumberWatcher2
    /**
     * Loaded from cf_branch_spinner_items in onViewCreated. It fills the first branchAdapter until
     * onStringsReceived replaces that adapter.
     */
    lateinit var spinnerItems: Array<String>
    var fromRedeemScreen: Boolean = false


    /**
     * Inflates the layout and creates both bindings; nothing else is set up until onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_checkout_form, container, false)
        binding = SettingsBinding.bind(rootView!!)
        formBinding = binding!!.profileBinding
        return rootView
    }

    /**
     * Sets up the form in a fixed order. The presenter, text watcher, spinner items and database
     * helper come first, because the listeners and tasks set up later rely on them. Then it
     * requests a location, sets visibility by entry path, attaches listeners, prefills fields, and
     * starts the site, branch and state tasks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val formBinding = formBinding!!
        // onClick's create flow dereferences mPresenter with !!, so it must be built before any
        // click listener is attached.
        mPresenter = BeerClubSignUpPresenter(this, BeerClubSignUpInteractImpl())
        callbackHelper = CardNumberWatcher2(this)
        spinnerItems = resources.getStringArray(R.array.cf_branch_spinner_items)
        dbHelper = BjsDBOpenHelper(activity, null)
        Typeface.createFromAsset(activity!!.assets, "Metropolis-Book.ttf")
        Typeface.createFromAsset(activity!!.assets, "Metropolis-Bold.ttf")
        Typeface.createFromAsset(activity!!.assets, "Metropolis-Medium.ttf")
        // The current location is requested only when location is on and permitted. The request
        // completes later and sets lastLocation only on a non-null result, so lastLocation may
        // still be null when the tasks below start.
        if (hasLocationAccess()) {
            if (ContextCompat.checkSelfPermission(
                            activity!!,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                            activity!!,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Note: This requires Google Play Services installed and available.
                if (locationClient == null) {
                    locationClient = LocationServices.getFusedLocationProviderClient(activity!!)
                }

                locationClient!!.getCurrentLocation(
                        LocationRequest.PRIORITY_HIGH_ACCURACY,
                        NonCancellableToken(1)
                ).addOnSuccessListener {
                    if (it != null) {
                        lastLocation = it
                    }
                }
            }

            lastLocation = lastLocation
        }
        // Shows enter_credit_card_details formatted with the current order total.
        binding.validationSubmitTextView.text = String
                .format(
                        context!!.resources.getString(R.string.enter_credit_card_details),
                        AppUtils.getOrderTotal()
                )

        // validate tip amount
        if (TextUtils.isEmpty(OrderHelper.tipAmount)) {
            binding.tipButton.visibility = View.GONE
            binding.tipAmountText.visibility = View.GONE
        } else {
            // The tip row is shown only for a positive amount. A tip string that is not a number
            // throws NumberFormatException here.
            val tipAmount = OrderHelper.tipAmount!!.toDouble()
            if (tipAmount > 0.00) {
                binding.tipButton.visibility = View.VISIBLE
                binding.tipAmountText.visibility = View.VISIBLE
            } else {
                binding.tipButton.visibility = View.GONE
                binding.tipAmountText.visibility = View.GONE
            }
        }

        // Checkout settings
        if (!fromHomeScreen!!) {
            // When fromHomeScreen is false, the guest checkout layout is shown and the club form
            // hidden. When it is true, the club form is shown, and the redeem path also hides the
            // coupon and rewards layouts.
            binding.guestCheckoutLayout.visibility = View.VISIBLE
            binding.signInLayout.visibility = View.GONE
            formBinding.beerClubFormLayout.visibility = View.GONE
            binding.beerClubLayout.visibility = View.GONE
        } else {
            formBinding.joinBeerClubButton.visibility = View.GONE
            formBinding.beerClubFormLayout.visibility = View.VISIBLE
            binding.beerClubLayout.visibility = View.VISIBLE
            if (fromRedeemScreen) {
                binding.couponLayout.visibility = View.GONE
                binding.rewardsLayout.visibility = View.GONE
            }
        }
        if (AppUtils.isLoggedIn(context)) {
            binding.accountLayout.visibility = View.VISIBLE
        } else {
            binding.accountLayout.visibility = View.GONE
        }

        // Setup form fields
        formBinding.firstNameField.onFocusChangeListener = this
        // All these fields share this fragment as their focus listener, and onFocusChange toggles
        // their labels.
        formBinding.lastNameField.onFocusChangeListener = this
        formBinding.emailField.onFocusChangeListener = this
        formBinding.phoneField.onFocusChangeListener = this
        formBinding.birthdayField.onFocusChangeListener = this
        formBinding.addressField.onFocusChangeListener = this
        formBinding.cityField.onFocusChangeListener = this
        formBinding.stateField.onFocusChangeListener = this
        formBinding.zipCodeField.onFocusChangeListener = this
        formBinding.passwordField.onFocusChangeListener = this
        // Setup checkout fields
        binding.firstNameInput.onFocusChangeListener = this
        binding.lastNameInput.onFocusChangeListener = this
        binding.phoneInput.onFocusChangeListener = this
        binding.emailInput.onFocusChangeListener = this
        binding.addressInput.onFocusChangeListener = this
        binding.cityInput.onFocusChangeListener = this
        binding.zipCodeInput.onFocusChangeListener = this
        binding.stateInput.onFocusChangeListener = this
        // One CardNumberWatcher2 instance watches every field below.
        formBinding.firstNameField.addTextChangedListener(callbackHelper)
        formBinding.lastNameField.addTextChangedListener(callbackHelper)
        formBinding.emailField.addTextChangedListener(callbackHelper)
        formBinding.phoneField.addTextChangedListener(callbackHelper)
        formBinding.birthdayField.addTextChangedListener(callbackHelper)
        formBinding.addressField.addTextChangedListener(callbackHelper)
        formBinding.cityField.addTextChangedListener(callbackHelper)
        formBinding.stateField.addTextChangedListener(callbackHelper)
        formBinding.zipCodeField.addTextChangedListener(callbackHelper)
        formBinding.passwordField.addTextChangedListener(callbackHelper)
        binding.firstNameInput.addTextChangedListener(callbackHelper)
        binding.lastNameInput.addTextChangedListener(callbackHelper)
        binding.phoneInput.addTextChangedListener(callbackHelper)
        binding.emailInput.addTextChangedListener(callbackHelper)
        binding.addressInput.addTextChangedListener(callbackHelper)
        binding.cityInput.addTextChangedListener(callbackHelper)
        binding.zipCodeInput.addTextChangedListener(callbackHelper)
        binding.stateInput.addTextChangedListener(callbackHelper)
        // Setup On Click Listeners
        binding.backButton.setOnClickListener(this)
        // Every listener here is the fragment, so each click reaches onClick, which tells them
        // apart by view id.
        binding.signInButton.setOnClickListener(this)
        binding.guestButton.setOnClickListener(this)
        binding.termsButton.setOnClickListener(this)
        binding.redeemButton.setOnClickListener(this)
        binding.editOrderButton.setOnClickListener(this)
        binding.tipAmountText.setOnClickListener(this)
        binding.helpButton.setOnClickListener(this)
        binding.tipButton.setOnClickListener(this)
        binding.addCouponButton.setOnClickListener(this)
        binding.pickupTimeButton.setOnClickListener(this)
        binding.placeOrderButton.setOnClickListener(this)
        if (fromRedeemScreen) {
            binding.placeOrderButton.text = activity!!.resources.getString(R.string.place_order)
        }
        binding.changeRestaurantButton.setOnClickListener(this)
        binding.applyCouponButton.setOnClickListener(this)
        formBinding.birthdayField.setOnClickListener(this)
        binding.stateInput.setOnClickListener(this)
        binding.rewardsButton.setOnClickListener(this)
        formBinding.joinBeerClubButton.setOnClickListener(this)
        binding.privacyCheck.setOnClickListener(this)
        binding.debugToggle.setOnClickListener(this)
        binding.syncToggle.setOnClickListener(this)
        binding.faceToggle.setOnClickListener(this)
        binding.vibrateToggle.setOnClickListener(this)
        binding.rewardToggle.setOnClickListener(this)
        binding.darkToggle.setOnClickListener(this)
        binding.a0.setOnClickListener(this)
        binding.b.setOnClickListener(this)
        // Built before prefilling, because both submit paths call normalizePhone on it. Fields are
        // prefilled on the home path for a signed-out user, and always on the redeem path.
        phoneValidator = PhoneNumberNormalizer()
        // Prefill fields from the logged in user
        if (fromHomeScreen!! && !AppUtils.isLoggedIn(context)) {
            prefillFields()
        } else if (fromRedeemScreen) {
            prefillFields()
        }
        // Touch and editor action handling on the phone number field
        binding.phoneInput.setOnTouchListener(FocusTouchListener(3, this))
        binding.phoneInput.setOnEditorActionListener(EditorActionListener(this, 1))
        formBinding.emailField.setOnEditorActionListener(EditorActionListener(this, 2))
        // View terms and conditions on beer club form
        formBinding.termsLink.setOnClickListener(AsapClickListener(10, this))
        // Load branches into main form
        app.loyalty.SiteListLoadTask(activity!!, true, false).execute()
        formBinding.branchSpinner.setSelection(Integer.MIN_VALUE, true)
        formBinding.branchSpinner.onItemSelectedListener = ItemSelectListener(1, this)
        // BranchList
        branchList = ArrayList()
        // The first branchAdapter uses the bundled spinnerItems, and onStringsReceived later
        // replaces it with the received labels.
        branchAdapter = ArrayAdapter(
                activity!!,
                R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, spinnerItems
        )
        formBinding.branchSpinner.adapter = branchAdapter
        // Create Spannable terms text
        val termsAndConditionsText = context!!.getString(R.string.terms_of_order)
        val spannableString = SpannableString(termsAndConditionsText)
        val clickableSpanTerms = LinkSpan(5)
        val clickableSpanPrivacy = LinkSpan(3)
        val clickableSpanCookie = LinkSpan(4)
        val boldSpanTerms = StyleSpan(Typeface.BOLD)
        val boldSpanPrivacy = StyleSpan(Typeface.BOLD)
        val boldSpanCookie = StyleSpan(Typeface.BOLD)


        // The index of Terms
        val startTermsIndex = 87
        // The span offsets are fixed character positions in terms_of_order, so if that text
        // changes, the bold, link and colour ranges do not follow it. A string shorter than the
        // last end index makes setSpan throw IndexOutOfBoundsException.
        val endTermsIndex = 122
        spannableString.setSpan(
                boldSpanTerms,
                startTermsIndex,
                endTermsIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
                boldSpanTerms,
                startTermsIndex,
                endTermsIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val startPrivacyIndex = 138
        val endPrivacyIndex = 184
        spannableString.setSpan(
                boldSpanPrivacy,
                startPrivacyIndex,
                endPrivacyIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val startCookieIndex = 188
        val endCookieIndex = 228
        spannableString.setSpan(
                boldSpanCookie,
                startCookieIndex,
                endCookieIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Each of the three ranges gets a bold span, a LinkSpan and a black colour span.
        spannableString.setSpan(
                clickableSpanTerms,
                startTermsIndex,
                endTermsIndex,
                0
        )
        spannableString.setSpan(
                clickableSpanPrivacy,
                startPrivacyIndex,
                endPrivacyIndex,
                0
        )
        spannableString.setSpan(
                clickableSpanCookie,
                startCookieIndex,
                endCookieIndex,
                0
        )
        spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#000000")), startTermsIndex, endTermsIndex,
                0
        )
        spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#000000")), startPrivacyIndex, endPrivacyIndex,
                0
        )
        spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#000000")), startCookieIndex, endCookieIndex,
                0
        )
        // LinkMovementMethod is needed for clickable spans in the text to receive taps.
        binding.termsTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.termsTextView.setText(spannableString)
        // Beer club signup
        if (AppUtils.isNetworkAvailable(activity)) {
            // This first site load reports through beerClubCallback, which is assigned just after
            // execute.
            dialogState = SiteListLoadTask(
                    context!!,
                    formBinding.progressBar, branchList
            )
            dialogState.execute()
            dialogState.beerClubCallback = this
        } else {
            AppUtils.showNoNetworkDialog(activity)
        }
        binding.couponCheckBox.setOnCheckedChangeListener(CheckedChangeListener(this, 0))
        binding.offersCheckBox.setOnCheckedChangeListener(CheckedChangeListener(this, 1))
        binding.textAlertsCheckBox.setOnCheckedChangeListener(CheckedChangeListener(this, 2))
        formBinding.stateField.setOnEditorActionListener(EditorActionListener(this, 3))
        formBinding.passwordField.setOnEditorActionListener(EditorActionListener(this, 0))
        // Load sites
        try {
            if (AppUtils.isNetworkAvailable(activity)) {
                dialogState = SiteListLoadTask(
                        context!!,
                        formBinding.progressBar, branchList
                )
                // A task built on the line above is still PENDING, so this check always passes.
                // This second load reports through bjCallback, and dialogState keeps pointing at
                // it.
                if (dialogState.status != AsyncTask.Status.RUNNING) {
                    dialogState.execute()
                    dialogState.bjCallback = this
                }
            } else {
                AppUtils.showNoNetworkDialog(activity)
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        // State list, into the state spinner (onStatesLoaded)
        selectedItems = ArrayList()
        pendingItems = ArrayList()
        allItems = ArrayList()
        val stateTask = app.loyalty.GetStateListTask(activity!!, true, false)
        stateTask.stateListener = this
        stateTask.execute()
        // Schedule selection spinner
        formBinding.scheduleSpinner.setSelection(Integer.MIN_VALUE, true)
        formBinding.scheduleSpinner.onItemSelectedListener = SpinnerSelectionListener(this)
    }





    /**
     * Copies stored values into the form. The logged-in redeem path takes only the email. The
     * other paths read the email and pickup location, and signed-out users also get names, phone,
     * address, city, state, zip and birth date. Card data, the cycle charge and the two opt-ins
     * are read on every path.
     */
    fun prefillFields() {

        pending = ""
        if (fromRedeemScreen && AppUtils.isLoggedIn(activity)) {
            email = OrderHelper.savedEmail!!
        } else {
            if (!AppUtils.isLoggedIn(activity)) {
                firstName =
                    PreferenceStore.getMemoryPrefsForRewards(activity)
                        .getString("firstname", "")!!
                lastName =
                    PreferenceStore.getMemoryPrefsForRewards(activity)
                        .getString("lastname", "")!!
                passwordInput =
                    PreferenceStore.getMemoryPrefsForRewards(activity)
                        .getString("Phone", "")!!
                address1 =
                    PreferenceStore.getBeerClubPrefs(activity)
                        .getString("bcAddress1", "")!!
                address2 =
                    PreferenceStore.getBeerClubPrefs(activity)
                        .getString("bcAddress2", "")!!
                city =
                    PreferenceStore.getBeerClubPrefs(activity)
                        .getString("bcCity", "")!!
                state =
                    PreferenceStore.getBeerClubPrefs(activity)
                        .getString("bcState", "")!!
                zipCode =
                    PreferenceStore.getBeerClubPrefs(activity)
                        .getString("bcCreditCardZipCode", "")!!
                accountNumber =
                    PreferenceStore.getMemoryPrefsForRewards(activity)
                        .getString("BirthDate", "")!!
            }
            email =
                PreferenceStore.getMemoryPrefsForRewards(activity)
                    .getString("email", "")!!

            cityName =
                PreferenceStore.getBeerClubPrefs(activity)
                    .getString("bcPickUpLocation", "")!!

        }
        // On the redeem path, the pickup location from OrderHelper replaces the stored one.
        if(fromRedeemScreen){
            cityName = OrderHelper.pickupLocation!!
        }

        cycleCharge = PreferenceStore.getBeerClubPrefs(activity)
            .getString("beerClubCycleCharge", "")!!

        loadSavedCard()


        isEnabledFlagA = PreferenceStore.getBeerClubPrefs(activity)
            .getBoolean("bcEmailOptInMarketing", false)

        beerClubOptIn = PreferenceStore.getBeerClubPrefs(activity)
            .getBoolean("bcEmailOptInBeerClub", false)


        // flagObjD and flagObjE are set to true only here, when a pickup location or a state was
        // found.
        if (cityName != "") {
            flagObjD = true
        }

        if (state != "") {
            flagObjE = true
        }






        // The first letter is upper-cased and the rest lower-cased, so "eXAMPLE" becomes
        // "Example".
        if (!TextUtils.isEmpty(firstName)) {
            formBinding!!.o.setText(firstName.substring(0, 1).uppercase(Locale.getDefault())
                .plus(
                    firstName.substring(1).lowercase(Locale.getDefault())
                ))
            toggleHintVisibility(
                true,
                formBinding!!.o,
                formBinding!!.p
            )
        }
        if (!TextUtils.isEmpty(lastName)) {
            formBinding!!.w.setText(lastName.substring(0, 1).uppercase(Locale.getDefault())
                .plus(
                    lastName.substring(1).lowercase(Locale.getDefault())
                ))
            toggleHintVisibility(
                true,
                formBinding!!.w,
                formBinding!!.x
            )
        }
        if (!TextUtils.isEmpty(email)) {
            formBinding!!.n.setText(email)
            toggleHintVisibility(
                true,
                formBinding!!.n,
                formBinding!!.k
            )
        }
        if (!TextUtils.isEmpty(passwordInput) && !fromRedeemScreen) {
            // Format the stored digits as XXX-XXX-XXXX.
            passwordInput =
                passwordInput.substring(0, 3) + "-" + passwordInput.substring(3)
            // The stored phone needs at least six characters. The first insertion needs three, and
            // the second, on the now longer string, needs seven. Ten digits "5551234567" become
            // "555-123-4567".
            passwordInput =
                passwordInput.substring(0, 7) + "-" + passwordInput.substring(7)

            formBinding!!.B.setText(passwordInput)
            toggleHintVisibility(
                true,
                formBinding!!.B,
                formBinding!!.C
            )
        }
        if (!TextUtils.isEmpty(accountNumber)) {
            formBinding!!.a.setText(accountNumber)

            toggleHintVisibility(
                true,
                formBinding!!.a,
                formBinding!!.b
            )
        }
        if (!TextUtils.isEmpty(address1)) {
            formBinding!!.s.setText(address1)
            toggleHintVisibility(
                true,
                formBinding!!.s,
                formBinding!!.t
            )
        }
        if (!TextUtils.isEmpty(address2)) {
            formBinding!!.I.setText(address2)
            toggleHintVisibility(
                true,
                formBinding!!.I,
                formBinding!!.J
            )
        }
        if (!TextUtils.isEmpty(city)) {
            formBinding!!.e.setText(city)
            toggleHintVisibility(
                true,
                formBinding!!.e,
                formBinding!!.f
            )
        }
        if (!TextUtils.isEmpty(creditCardZipCode)) {
            formBinding!!.V.setText(creditCardZipCode)
            toggleHintVisibility(
                true,
                formBinding!!.V,
                formBinding!!.W
            )
        }

        // The pickup location becomes the prompt of M, not its selection.
        if (!TextUtils.isEmpty(cityName)) {
            formBinding!!.M.prompt = cityName
        }
        if (!TextUtils.isEmpty(cycleCharge)) {
            binding!!.K.text = cycleCharge
        }
        if (!TextUtils.isEmpty(OrderHelper.beerClubAnnualCharge)) {
            binding!!.b.text = OrderHelper.beerClubAnnualCharge
        }
        // X is made visible when a card number is stored, and it is not hidden here otherwise.
        if (!TextUtils.isEmpty(creditCardNumber)) {
            binding!!.X.visibility = View.VISIBLE
        }

        binding!!.U.isChecked = isEnabledFlagA
        binding!!.g.isChecked = beerClubOptIn
    }

    /**
     * activity is dereferenced with !!, so the fragment must be attached.
     */
    fun hideKeyboard() {
        val imm = activity!!.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Only hide the keyboard when a view of the activity holds focus.
        if (activity!!.currentFocus != null) {
            val view = activity!!.window.currentFocus!!
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Builds the two plan price texts. The bimonthly text uses OrderHelper.beerClubCycleCharge as
     * its base and adds the rounded sum of the first two arguments. The annual text appears only
     * for a positive annual charge, and then the bimonthly plan is selected.
     */
    fun updatePriceLabels(
        bimonthlyVatValue: String,
        bimonthlySalesTaxValue: String,
        annualVatValue: String,
        annualSalesTaxValue: String
    ) {
        if (!TextUtils.isEmpty(OrderHelper.beerClubCycleCharge)) {
            when {
                TextUtils.isEmpty(bimonthlyVatValue) -> {
                    // If the first value is empty, the text shows "(Plus Tax)" without a sum. If
                    // only the second is empty, sumRoundedUp returns 0.0 and the text ends
                    // "($0.0)".
                    binding!!.K.text = "Bimonthly \$" + OrderHelper.beerClubCycleCharge + "(Plus Tax)"
                }
                else -> {
                    // For example, cycle charge "25" with values "1.5" and "0.625" sums to 2.125.
                    // That rounds up to 2.13, giving "Bimonthly $25 + Tax ($2.13)".
                    binding!!.K.text = "Bimonthly \$" + OrderHelper.beerClubCycleCharge + " + Tax (\$" +
                        sumRoundedUp(bimonthlyVatValue, bimonthlySalesTaxValue) + ")"
                }
            }
        }
        // A non-numeric annual charge throws NumberFormatException. A charge of zero or below
        // falls through and hides I, c and a0.
        if (!TextUtils.isEmpty(OrderHelper.beerClubAnnualCharge)) {
            if (OrderHelper.beerClubAnnualCharge!!.toDouble() > 0) {
                binding!!.b.text = "Annual \$" + OrderHelper.beerClubAnnualCharge + " + Tax (\$" +
                    sumRoundedUp(annualVatValue, annualSalesTaxValue) + ")"
                binding!!.d.text =
                    context!!.resources.getString(R.string.currently_earning_x10_points).format()
                binding!!.I.visibility = View.VISIBLE
                binding!!.c.visibility = View.VISIBLE
                binding!!.a0.visibility = View.VISIBLE
                selectBimonthlyPlan()
                return
            }
        }
        binding!!.I.visibility = View.GONE
        binding!!.c.visibility = View.GONE
        binding!!.a0.visibility = View.GONE
    }


    /**
     * Stores the date in accountNumber before any check, so a rejected date stays there even
     * though field a is cleared. An unreadable date throws at date1!!. Let T be the current year
     * minus 21. Month and day are not compared, so someone born late in year T passes here and is
     * stopped only by the create flow's age check.
     */
    fun setBirthDate(birthDate: String?) {
        accountNumber = birthDate!!

        val settingsD = Calendar.getInstance()

        val date1 = AppUtils.parseDate(birthDate)
        settingsD.setTime(date1!!)

        // Birth years later than 21 years before the current year are rejected.
        val age = Calendar.getInstance().get(Calendar.YEAR) - 21

        // Equality with T is handled first, so the next branch fires only for birth years after T.
        // Accepted dates fill a, show b, and move focus to t with a click.
        if (age == settingsD.get(Calendar.YEAR)) {
            formBinding!!.a.setText(birthDate)
            formBinding!!.b.visibility = View.VISIBLE
            binding!!.t.isFocusable = true
            binding!!.t.requestFocus()
            binding!!.t.performClick()
            binding!!.t.isFocusableInTouchMode = true
        } else if (age < (settingsD.get(Calendar.YEAR) + 1)) {
                Toast.makeText(
                    activity,
                    context!!.resources.getString(R.string.beer_club_age),
                    Toast.LENGTH_LONG
                ).show()
                formBinding!!.a.setText("")
                formBinding!!.b.visibility = View.INVISIBLE

        } else {
            formBinding!!.a.setText(birthDate)
            formBinding!!.b.visibility = View.VISIBLE
            binding!!.t.isFocusable = true
            binding!!.t.requestFocus()
            binding!!.t.performClick()
            binding!!.t.isFocusableInTouchMode = true
        }

    }

    /**
     * Works like a radio pair with selectBimonthlyPlan. b becomes checked, a0 is cleared and
     * defaultSelection becomes "2"; selectBimonthlyPlan does the reverse with "1".
     */
    fun selectAnnualPlan() {
        binding!!.b.isChecked = true
        if (binding!!.b.isChecked) {
            binding!!.a0.isChecked = false
            defaultSelection = "2"
        } else {
            defaultSelection = "1"
        }
    }

    /**
     * updatePriceLabels calls this whenever it shows the annual price, so the bimonthly plan
     * starts out selected.
     */
    fun selectBimonthlyPlan() {
        binding!!.a0.isChecked = true
        if (binding!!.a0.isChecked) {
            binding!!.b.isChecked = false
            defaultSelection = "1"
        } else {
            defaultSelection = "2"
        }
    }

    /**
     * Writes "MM/year" into s, clears its error, and moves focus to y with a click. Callers pass
     * the year first: onDateSet with the picker's month plus one, and onActivityResult with the
     * scanned expiry. For example, setCardExpiry(27, 3) writes "03/27".
     */
    fun setCardExpiry(year: Int, month: Int) {

        // Months below 10 get a leading "0"; 10 to 12 are used as they are,
        // and the year is written as passed.
        val expiry: String = if (month < 10) {
            "0" + month
        } else {
            month.toString()
        }
        toggleHintVisibility(
            true,
            binding!!.s,
            binding!!.f0
        )
        binding!!.s.setText(StringBuilder().append(expiry).append("/").append(year.toString()))
        binding!!.s.error = null
        binding!!.y.isFocusable = true
        binding!!.y.requestFocus()
        binding!!.y.performClick()
        binding!!.y.isFocusableInTouchMode = true

    }


}
