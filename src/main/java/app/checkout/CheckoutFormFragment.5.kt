package app.checkout

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import app.ui.binding.RegistrationFormBinding
import app.ui.binding.SettingsBinding
import callbacks.ConfigProvider
import callbacks.CustomerCallback
import callbacks.CustomerLookupCallback
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppUtils
import compat.PermissionChecker
import java.util.logging.Level
import java.util.logging.Logger
import app.listeners.FocusTouchListener
import app.listeners.LinkSpan
import app.listeners.LocationPickerCallback
import app.listeners.NonCancellableToken
import app.listeners.SignUpCallback
import listeners.SiteListLoadTask
import loyalty.StoreListLoadTask
import app.menu2.ItemSelectListener
import app.ui.AsapClickListener
import app.ui.OnDateSetListener
import app.ui.PhoneNumberNormalizer

@SuppressLint("SetTextI18n", "UseRequireInsteadOfGet")
class CheckoutFormFragment : Fragment(),
        ArrayCallback, BeerClubSignUpView,
        BjsCustomDateFragment.CustomDateSelectListener,
        SignUpCallback,
        OnDateSetListener,
        OnGetCustomerStatusP4Response, CustomerCallback, LocationPickerCallback,
        CustomerLookupCallback, ConfigProvider, View.OnClickListener,
        View.OnFocusChangeListener {
    lateinit var binding: SettingsBinding
    /**
     * Holds the most recently started SiteListLoadTask. It is reassigned in both load blocks
     * below.
     */
    lateinit var dialogState: SiteListLoadTask
    // Inputs and form fields for checkout form
    lateinit var callbackHelper: ClientStateManager
    lateinit var formBinding: RegistrationFormBinding
    lateinit var phoneValidator: PhoneNumberNormalizer
    lateinit var branchList: ArrayList<String>
    lateinit var branchAdapter: ArrayAdapter<String>
    lateinit var spinnerItems: Array<String>
    /**
     * This is dereferenced with !! below, so it must be set before the view is created or setup
     * throws.
     */
    var fromHomeScreen: Boolean? = null
    var lastLocation: Location? = null
    var locationClient: FusedLocationProviderClient? = null
    val logger = Logger.getLogger(CheckoutFormFragment::class.java.name)
    var fromRedeemScreen: Boolean = false

    companion object

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each call throws if the named font file is missing from assets.
        Typeface.createFromAsset(activity!!.assets, "Metropolis-Book.ttf")
        Typeface.createFromAsset(activity!!.assets, "Metropolis-Bold.ttf")
        Typeface.createFromAsset(activity!!.assets, "Metropolis-Medium.ttf")
        if (hasLocationAccess()) {
            // Either fine or coarse permission is enough to request a location. With neither, no
            // request is made.
            if (PermissionChecker.checkSelfPermission(
                            activity!!,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED || PermissionChecker.checkSelfPermission(
                            activity!!,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Note: This requires Google Play Services installed and available.
                if (locationClient == null) {
                    // The client is created once and reused on later view creations.
                    locationClient = LocationServices.getFusedLocationProviderClient(activity!!)
                }

                // The location arrives asynchronously, so lastLocation may still be null or stale
                // while the rest of this method runs.
                locationClient!!.getCurrentLocation(
                        LocationRequest.PRIORITY_HIGH_ACCURACY,
                        NonCancellableToken(1)
                ).addOnSuccessListener {
                    // A null result leaves any earlier location in place instead of clearing it.
                    if (it != null) {
                        lastLocation = it
                    }
                }
            }

            lastLocation = lastLocation
        }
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
            binding.guestCheckoutLayout.visibility = View.VISIBLE
            binding.signInLayout.visibility = View.GONE
            formBinding.beerClubFormLayout.visibility = View.GONE
            binding.beerClubLayout.visibility = View.GONE
        } else {
            formBinding.joinBeerClubButton.visibility = View.GONE
            formBinding.beerClubFormLayout.visibility = View.VISIBLE
            binding.beerClubLayout.visibility = View.VISIBLE
            // Coming from the redeem screen, coupons and rewards are hidden on top of the beer
            // club layout.
            if (fromRedeemScreen) {
                binding.couponLayout.visibility = View.GONE
                binding.rewardsLayout.visibility = View.GONE
            }
        }
        // The account section depends only on login state, independent of the screen the user came
        // from.
        if (AppUtils.isLoggedIn(context)) {
            binding.accountLayout.visibility = View.VISIBLE
        } else {
            binding.accountLayout.visibility = View.GONE
        }

        // Setup form fields
        formBinding.firstNameField.onFocusChangeListener = this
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
        // One shared watcher receives text changes from every field in both forms.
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
        // Arriving from redeem relabels the order button to the place_order string.
        if (fromRedeemScreen) {
            binding.placeOrderButton.text = activity!!.resources.getString(R.string.place_order)
        }
        binding.changeRestaurantButton.setOnClickListener(this)
        binding.applyCouponButton.setOnClickListener(this)
        formBinding.birthdayField.setOnClickListener(this)
        binding.stateInput.setOnClickListener(this)
        binding.rewardsButton.setOnClickListener(this)
        formBinding.joinBeerClubButton.setOnClickListener(this)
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
        StoreListLoadTask(activity!!, true, false).execute()
        formBinding.branchSpinner.setSelection(Integer.MIN_VALUE, true)
        formBinding.branchSpinner.onItemSelectedListener = ItemSelectListener(1, this)
        // BranchList
        branchList = ArrayList()
        // spinnerItems must already be assigned, because lateinit throws on first read. branchList
        // starts empty and goes to SiteListLoadTask, not to this adapter.
        branchAdapter = ArrayAdapter(
                activity!!,
                R.layout.support_simple_spinner_dropdown_item, R.id.icon_text_label, spinnerItems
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
        // These are character offsets into the terms_of_order string, end exclusive, so Terms
        // covers 35 characters (87 to 121). Rewording that string moves the styled text, and
        // setSpan throws if an end passes the string's length.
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

        // Privacy covers offsets 138 to 183, 46 characters. It must stay inside the same string
        // resource as the Terms range.
        val startPrivacyIndex = 138
        val endPrivacyIndex = 184
        spannableString.setSpan(
                boldSpanPrivacy,
                startPrivacyIndex,
                endPrivacyIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Cookie covers offsets 188 to 227, 40 characters, the last styled range in the terms
        // text.
        val startCookieIndex = 188
        val endCookieIndex = 228
        spannableString.setSpan(
                boldSpanCookie,
                startCookieIndex,
                endCookieIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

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
        // LinkMovementMethod routes taps in this text to clickable spans inside it. Without it the
        // link spans render but do not react.
        binding.termsTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.termsTextView.setText(spannableString)
        // Beer club signup
        if (AppUtils.isNetworkAvailable(activity)) {
            dialogState = SiteListLoadTask(
                    context!!,
                    formBinding.progressBar, branchList
            )
            dialogState.execute()
            // The callback is set after execute(). This still takes effect because AsyncTask
            // delivers its result on the main thread, which cannot happen until this method
            // returns.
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
        // Schedule selection spinner
        formBinding.scheduleSpinner.setSelection(Integer.MIN_VALUE, true)
        formBinding.scheduleSpinner.onItemSelectedListener = SpinnerSelectionListener(this)
    }
}
