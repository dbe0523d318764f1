package app.checkout

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.y_2
import app.callbacks.ConfigProvider
import app.callbacks.CustomerCallback
import app.callbacks.CustomerLookupCallback
import app.listeners.LocationPickerCallback
import app.listeners.SignUpCallback
import app.listeners3.TypefaceArrayAdapter2
import app.loyalty.CustomerLookupTask
import app.loyalty.NearbySitesTask
import app.ui.OnDateSetListener
import app.ui.PhoneNumberNormalizer
import app.ui.binding.RegistrationFormBinding
import app.ui.binding.SettingsBinding
import com.quarinix.android.R
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import java.util.logging.Level
import java.util.logging.Logger
import J.g_2

@SuppressLint("SetTextI18n", "UseRequireInsteadOfGet")
class CheckoutFormFragment :
    y_2(),
    BjsCustomDateFragment.CustomDateSelectListener,
    BeerClubSignUpView,
    SignUpCallback,
    OnDateSetListener,
    LocationPickerCallback,
    ArrayCallback,
    ConfigProvider,
    CustomerLookupCallback,
    View.OnClickListener,
    View.OnFocusChangeListener,
    OnGetCustomerStatusP4Response,
    CustomerCallback {

    var binding: SettingsBinding? = null
    var formBinding: RegistrationFormBinding? = null

    var isPasswordVisible = false
    var lastLocation: Location? = null
    var branchAdapter: ArrayAdapter<String>? = null
    val logger: Logger = Logger.getLogger(CheckoutFormFragment::class.java.name)
    var dbHelper: BjsDBOpenHelper? = null
    var phoneValidator: PhoneNumberNormalizer? = null

    var firstName = ""
    var email = ""
    var passwordInput = ""
    var state = ""
    var zipCode = ""
    var creditCardNumber = ""
    var creditCardZipCode = ""
    var cvv = ""
    var expDate = ""
    var digitsPhone = ""
    var validatedPhone = ""
    var beerPickupLocation: String? = null
    var logBuilder: StringBuilder? = null

    fun validateAndSubmit() {
        email = formBinding!!.ageInput.text.toString()
        passwordInput = formBinding!!.bioInput.text.toString()

        if (passwordInput.contains("-", false)) {
            // Joins the three dash-separated groups of the phone number into plain digits
            val parts = passwordInput.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size >= 3 && parts[0].length > 2 && parts[1].length > 2 && parts[2].length > 2) {
                logBuilder = StringBuilder()
                logBuilder!!.append(parts[0]).append(parts[1]).append(parts[2])
                digitsPhone = logBuilder!!.toString()
            }
        } else {
            digitsPhone = ""
        }

        if (!digitsPhone.equals("", true) && digitsPhone.length == 10) {
            validatedPhone = phoneValidator!!.validatePhoneNo(digitsPhone)
        } else {
            digitsPhone = ""
        }

        val safeEmail = email
        if (!TextUtils.isEmpty(safeEmail) || safeEmail != "") {
            val emailTrimmed = safeEmail.trim { it <= ' ' }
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
                if (AppUtils.AppUtilsHelper.isNetworkAvailable(activity)) {
                    val task = CustomerLookupTask(activity!!, emailInput, false)
                    task.listener = this
                    task.execute()
                } else {
                    AppUtils.AppUtilsHelper.showNoNetworkMessage(activity)
                }
            } else {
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

        formBinding!!.ageInput.error = context!!.getString(R.string.emailError)
        formBinding!!.ageInput.requestFocus()
        setFieldErrorState(formBinding!!.genderDivider, formBinding!!.genderLayout, false)
    }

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

    fun getTrimmedValue(): String {
        return binding!!.recoveryInput.text.toString().replace(" ", "-", false).trim { it <= ' ' }
    }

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

        if (g_2.a(activity!!, "android.permission.ACCESS_FINE_LOCATION") == 0 ||
            g_2.a(activity!!, "android.permission.ACCESS_COARSE_LOCATION") == 0
        ) {
            return true
        }

        if (g_2.a(activity!!, "android.permission.ACCESS_FINE_LOCATION") != -1) {
            g_2.a(activity!!, "android.permission.ACCESS_COARSE_LOCATION")
        }
        return false
    }

    override fun onStringsReceived(strings: Array<String>?) {
        try {
            if (activity != null) {
                val activity = this.activity!!
                branchAdapter = ArrayAdapter(activity, R.layout.spinner_item_2, R.id.textView, strings!!)
                for (i in dbHelper!!.allMostVisitedBeerClubLocation.indices) {
                    val adapter = TypefaceArrayAdapter2(activity, R.layout.spinner_lom, strings, 15f)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    formBinding!!.countrySpinner.adapter = adapter
                    formBinding!!.countrySpinner.adapter = branchAdapter
                }

                val existingTask = NearbySitesTask.instance

                val nearbyTask = NearbySitesTask(activity, true, lastLocation)
                nearbyTask.execute()
                nearbyTask.fragment = this
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    fun loadSavedCard() {
        creditCardNumber = PreferenceStore.getPreferences(activity).getString("ccNumber", "")!!
        if (!TextUtils.isEmpty(creditCardNumber)) {
            expDate = PreferenceStore.getPreferences(activity).getString("ccExpDate", "")!!
            cvv = PreferenceStore.getPreferences(activity).getString("ccCvvNumber", "")!!
            creditCardZipCode = PreferenceStore.getPreferences(activity).getString("ccZipCode", "")!!
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppUtils.CARD_SCAN_REQUEST_CODE && data != null && data.hasExtra("io.card.payment.scanResult")) {
            val scanResult = data.getParcelableExtra<Parcelable>("io.card.payment.scanResult")!! as CreditCard
            scanResult.formattedCardNumber.replace(" ", "-", false).also { binding!!.recoveryInput.setText(it) }
            toggleHintVisibility(true, binding!!.recoveryInput, binding!!.recoveryLabel)

            try {
                if (!TextUtils.isEmpty(creditCardNumber)) {
                    binding!!.recoveryInput.setSelection(AppUtils.AppUtilsHelper.formatCardNumber(creditCardNumber).length)
                }

                val expMonth = scanResult.expiryMonth
                val expYear = scanResult.expiryYear
                binding!!.secretInput.setText(expMonth.toString() + "/" + expYear)
                toggleHintVisibility(true, binding!!.secretInput, binding!!.buildLabel)
                setCardExpiry(expYear, expMonth)

                binding!!.phoneField.setText(scanResult.cvv)
                toggleHintVisibility(true, binding!!.phoneField, binding!!.phoneLabel)

                if (!TextUtils.isEmpty(zipCode)) {
                    formBinding!!.hintInput.setText(zipCode)
                    toggleHintVisibility(true, formBinding!!.hintInput, formBinding!!.errorLabel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
