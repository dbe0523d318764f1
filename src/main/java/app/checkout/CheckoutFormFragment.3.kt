package app.checkout

import app.callbacks.ConfigProvider
import app.callbacks.CustomerCallback
import app.callbacks.CustomerLookupCallback
import app.common.InternalListener
import app.databinding.FormBinding
import app.ui.binding.SettingsBinding
import app.listeners.LocationPickerCallback
import app.listeners.SignUpCallback
import app.ui.BirthDatePickerDialog
import app.ui.OnDateSetListener
import app.ui.PhoneNumberNormalizer
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.utils.AppUtilsHelper
import com.quarinix.android.utils.PreferenceStore
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.logging.Logger

// Beer club sign-up form fragment: the click handler for its controls and the
// creation hook that reads its launch arguments. Members declared elsewhere in
// this class that are used here:
// fun toggleHintVisibility(b: Boolean?, text: EditText, view: TextView)
// fun setFieldErrorState(view: View, layout: TextInputLayout, b: Boolean?)
// fun validateAndSubmit()
// fun startCardScan()
// fun loadSavedCard()
// fun selectAnnualPlan()
// fun selectBimonthlyPlan()
// fun setCardExpiry(i1: Int, i2: Int)
@SuppressLint("SetTextI18n", "UseRequireInsteadOfGet")
class CheckoutFormFragment : Fragment(),
    BjsCustomDateFragment.CustomDateSelectListener, CheckoutView, SignUpCallback, OnDateSetListener,
    LocationPickerCallback, ArrayCallback, ConfigProvider, CustomerLookupCallback,
    View.OnClickListener, View.OnFocusChangeListener, OnGetCustomerStatusP4Response,
    CustomerCallback {
    var mBinding: SettingsBinding? = null
    var mFormBinding: FormBinding? = null
    var mLogBuilder: StringBuilder? = null
    var mPhoneValidator: PhoneNumberNormalizer? = null
    var mPresenter: OrderPresenter? = null
    var mIsGuestUser = false
    var mFromRedeemScreen = false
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

    val logger: Logger = Logger.getLogger(
        CheckoutFormFragment::class.java.name
    )
    var mUser = true
    var mCartDismissCount = true
    var mEnabled = true
    var isOptimisticEnabled = true
    var mFirstName = ""
    var mLastName = ""
    var mEmail = ""
    var mBeerClubMobileNumber = ""
    var mBirthday = ""
    var mBeerClubAddress1 = ""
    var mBeerClubAddress2 = ""
    var mBeerClubAddress3 = ""
    var mBeerClubRegion = ""
    var mBeerClubState = ""
    var mBeerClubCity = ""
    var mBeerClubCode = ""
    var mCreditCardNumber = ""
    var mCreditCardZipCode = ""
    var mCvv = ""
    var mExpMonth = ""
    var mExpYear = ""
    var mExpDate = ""
    var mPassword = ""
    var mConfirmPassword = ""
    var mDigitsPhone = ""
    var mValidatedPhone = ""
    var fromHomeScreen: Boolean? = null
    var fromWelcomeScreen: Boolean? = null
    var mBeerPickLocation: String? = null
    var mBeerPickLocationId: String? = null
    var mSaveCardFlag: String? = null
    val mScreenTag: String
    var initialized: Boolean? = null
    var mMarketingOptIn: Boolean? = null
    var mTermsReviewed: Boolean? = null

    companion object

    /**
     * Dispatches on the clicked view's id; the view must not be null, since view!! throws before
     * any branch runs.
     */
    override fun onClick(view: View?) {
        when (view!!.id)
        {
            R.id.btn_create ->
            {
                // The inputs are copied into members first; every check below reads these members,
                // not the views.
                mFirstName = mFormBinding!!.heightInput.text.toString()
                mLastName = mFormBinding!!.bodyInput.text.toString()
                mEmail = mFormBinding!!.ageInput.text.toString()
                mBeerClubMobileNumber = mFormBinding!!.bioInput.text.toString()
                mBirthday = mFormBinding!!.firstNameInput.text.toString()
                mBeerClubAddress1 = mFormBinding!!.weightInput.text.toString()
                mBeerClubAddress2 = mFormBinding!!.noteInput.text.toString()
                mBeerClubCity = mFormBinding!!.lastNameInput.text.toString()
                mBeerClubCode = mFormBinding!!.hintInput.text.toString()
                mCreditCardNumber = mBinding!!.recoveryInput.text.toString()
                mCreditCardZipCode = mBinding!!.usernameInput.text.toString()
                mCvv = mBinding!!.phoneField.text.toString()
                mExpMonth = mBinding!!.emailField.text.toString()
                mExpYear = mBinding!!.emailAltField.text.toString()
                mExpDate = mBinding!!.secretInput.text.toString()
                // New users type both passwords; for others they come from the stored rewards
                // preferences, defaulting to "" when no "Password" entry exists.
                if (AppUtilsHelper.isNewUser(activity)) {
                    mPassword = mBinding!!.searchField.text.toString()
                    mConfirmPassword = mBinding!!.passwordField.text.toString()
                } else {
                    mPassword = PreferenceStore.getMemoryPrefsForRewards(activity).getString("Password", "")!!
                    mConfirmPassword = PreferenceStore.getMemoryPrefsForRewards(activity).getString("Password", "")!!
                }
                mConfirmPassword = mBinding!!.passwordField.text.toString()
                // A dash-separated number is joined back into its digits.
                if (mBeerClubMobileNumber.contains("-")) {
                    val splitResult: List<String> = mBeerClubMobileNumber.split("-".toRegex())
                        .dropLastWhile { it.isEmpty() }
                    val tableData: Array<String> = splitResult.toTypedArray()
                    // The number is joined only when there are at least three parts and each of
                    // the first three is longer than two characters. For example, "555-123-4567"
                    // becomes "5551234567", and parts after the third are dropped.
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
                // Only a 10-digit joined number goes to the validator. Any other length is cleared
                // so the "enter phone" check below fires; a number typed without dashes is already
                // cleared above.
                if (!mDigitsPhone.equals("", ignoreCase = true)
                    && mDigitsPhone.length == 10
                ) {
                    mValidatedPhone =
                        mPhoneValidator!!.validatePhoneNo(mDigitsPhone)
                } else {
                    mDigitsPhone = ""
                }
                // Dashes are removed before the length check further down, so
                // "4111-1111-1111-1111" counts as 16 characters.
                if (!TextUtils.isEmpty(mCreditCardNumber)) {
                    mCreditCardNumber =
                        mCreditCardNumber.replace("-", "")
                }
                // Each !! below throws if the value was never set, before any validation runs. So
                // the presenter, mMarketingOptIn, initialized, mTermsReviewed and
                // mBeerPickLocation must all be assigned before the create button can be clicked.
                val presenter = mPresenter!!
                // Evaluated only for its null check; the value is not kept.
                mMarketingOptIn!!
                val isInitialized = initialized!!
                val termsReviewed = mTermsReviewed!!
                val isNewUser = AppUtilsHelper.isNewUser(activity)
                val fromRedeemScreen = mFromRedeemScreen
                val location = mBeerPickLocation!!
                val internalListener = InternalListener(
                    24,
                    presenter
                )
                // The cast throws ClassCastException if the presenter's interactor is not an
                // OrderCallbacks.
                presenter.interactor as OrderCallbacks
                val checkoutView: CheckoutView? = presenter.view
                // && binds tighter than ||, so this reads as (no email, no phone and the
                // placeholder location) or (empty location and every other field empty); either
                // case shows one general message instead of a field error.
                if (mEmail == "" && mDigitsPhone == "" && location.equals(
                        "Beer Pickup Location*", ignoreCase = true
                    ) || location.equals(
                        "", ignoreCase = true
                    ) && mFirstName == "" && mLastName == "" && mBirthday == "" && mBeerClubAddress1 == "" && mBeerClubCity == "" && mBeerClubCode == "" && mCreditCardNumber == "" && mCreditCardZipCode == "" && mCvv == "" && mExpDate == "" && mPassword == "" && mConfirmPassword == ""
                ) {
                    // Every error branch casts the presenter's view to this class, so the
                    // presenter must be bound to a CheckoutFormFragment or the first failing check
                    // throws.
                    val fragment = checkoutView as CheckoutFormFragment
                    OrderHelper.showMessage(
                        fragment.context!!,
                        fragment.context!!.resources.getString(R.string.msg_beer_club_details)
                    )
                    fragment.mFormBinding!!.pickupLocationView.setBackgroundResource(R.drawable.trans)
                } else {
                    // The checks run in a fixed order and return on the first failure, so only one
                    // error shows at a time: email, phone, pickup location, names, address, city,
                    // state, zip, birthday, age, card details, passwords, then initialization and
                    // terms.
                    if (mEmail == "") {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mFormBinding!!.ageInput.error =
                            fragment.context!!.getString(R.string.email)
                        fragment.mFormBinding!!.ageInput.requestFocus()
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.email))
                        fragment.setFieldErrorState(
                            fragment.mFormBinding!!.genderDivider,
                            fragment.mFormBinding!!.genderLayout,
                            false
                        )
                        return
                    }
                    // Trimming makes an all-whitespace email fail here; anything else must also
                    // match Patterns.EMAIL_ADDRESS.
                    if (TextUtils.isEmpty(mEmail.trim { it <= ' ' })
                        || !Patterns.EMAIL_ADDRESS.matcher(mEmail).matches()
                    ) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mFormBinding!!.ageInput.error =
                            fragment.context!!.getString(R.string.error_invalid_email)
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.error_invalid_email))
                        fragment.mFormBinding!!.ageInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.mFormBinding!!.genderDivider,
                            fragment.mFormBinding!!.genderLayout,
                            false
                        )
                        return
                    }
                    if (mDigitsPhone == "") {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mFormBinding!!.bioInput.error =
                            fragment.context!!.getString(R.string.alert_login_enter_phone)
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.alert_login_enter_phone))
                        fragment.mFormBinding!!.bioInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.mFormBinding!!.bioDivider,
                            fragment.mFormBinding!!.bioLayout,
                            false
                        )
                        return
                    }
                    // "notvalid" is the marker the phone validator returns for a rejected number;
                    // it is compared case-insensitively.
                    if (mValidatedPhone.equals(
                            "notvalid", ignoreCase = true
                        )
                    ) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mFormBinding!!.bioInput.error =
                            fragment.context!!.getString(R.string.phone_not_valid)
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.phone_not_valid))
                        fragment.mFormBinding!!.bioInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.mFormBinding!!.bioDivider,
                            fragment.mFormBinding!!.bioLayout,
                            false
                        )
                        return
                    }
                    // The placeholder text, in any letter case, or an empty string means no pickup
                    // location has been chosen.
                    if (location.equals(
                            "Beer Pickup Location*", ignoreCase = true
                        ) || location.equals(
                            "", ignoreCase = true
                        )
                    ) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mFormBinding!!.pickupLocationView.setBackgroundResource(
                            R.drawable.trans
                        )
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.msg_beer_pickup_location))
                        return
                    }
                    if (mFirstName == "") {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mFormBinding!!.heightInput.error =
                            fragment.context!!.getString(R.string.first_name)
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.first_name))
                        fragment.mFormBinding!!.heightInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.mFormBinding!!.heightDivider,
                            fragment.mFormBinding!!.heightLayout,
                            false
                        )
                        return
                    }
                    if (mLastName == "") {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mFormBinding!!.bodyInput.error =
                            fragment.context!!.getString(R.string.last_name)
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.last_name))
                        fragment.mFormBinding!!.bodyInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.mFormBinding!!.bodyDivider,
                            fragment.mFormBinding!!.bodyLayout,
                            false
                        )
                        return
                    }
                    if (mBeerClubAddress1 == "") {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mFormBinding!!.weightInput.error =
                            fragment.context!!.getString(R.string.address)
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.address))
                        fragment.mFormBinding!!.weightInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.mFormBinding!!.weightDivider,
                            fragment.mFormBinding!!.weightLayout,
                            false
                        )
                        return
                    }
                    if (mBeerClubCity == "") {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mFormBinding!!.lastNameInput.error =
                            fragment.context!!.getString(R.string.city)
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.city))
                        fragment.mFormBinding!!.lastNameInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.mFormBinding!!.lastNameDivider,
                            fragment.mFormBinding!!.lastNameLayout,
                            false
                        )
                        return
                    }
                    // "State*" and "State" are both treated as no state chosen; the comparison is
                    // exact and case-sensitive.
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
                        fragment.mFormBinding!!.hintInput.error =
                            fragment.context!!.getString(R.string.zipcode)
                        fragment.mFormBinding!!.hintInput.requestFocus()
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.zipcode))
                        fragment.setFieldErrorState(
                            fragment.mFormBinding!!.errorDivider,
                            fragment.mFormBinding!!.errorLayout,
                            false
                        )
                        return
                    }
                    // The zip needs at least five characters; no upper limit or digit check is
                    // applied here.
                    if (mBeerClubCode.length < 5) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mFormBinding!!.hintInput.error =
                            fragment.context!!.getString(R.string.zip_validation)
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.zip_validation))
                        fragment.mFormBinding!!.hintInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.mFormBinding!!.errorDivider,
                            fragment.mFormBinding!!.errorLayout,
                            false
                        )
                        return
                    }
                    if (mBirthday == "") {
                        val fragment = checkoutView as CheckoutFormFragment
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.date_of_birth))
                        fragment.setFieldErrorState(
                            fragment.mFormBinding!!.firstNameDivider,
                            fragment.mFormBinding!!.firstNameLayout,
                            false
                        )
                        return
                    }
                    // The birthday must be in dd/MM/yyyy form. A parse failure gives age 0 below,
                    // which always fails the age check.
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
                        // This is reached only after the format above parsed, but requireNonNull
                        // still throws if AppUtilsHelper.parseDate returns null.
                        c.time = Objects.requireNonNull(AppUtilsHelper.parseDate(mBirthday))
                        var age1 = Calendar.getInstance()[Calendar.YEAR] - 21
                        if (age1 < c[Calendar.YEAR] + 1) {
                            age1--
                        }
                        age1
                    }
                    // The same message is shown whether the date was unparseable or the result is
                    // under 21.
                    if (age < 21) {
                        val fragment = checkoutView as CheckoutFormFragment
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.age_validation))
                        fragment.setFieldErrorState(
                            fragment.mFormBinding!!.firstNameDivider,
                            fragment.mFormBinding!!.firstNameLayout,
                            false
                        )
                        return
                    }
                    // Every card check below is skipped when the form was opened from the redeem
                    // screen; see onCreate.
                    if (mCreditCardNumber == "" && !fromRedeemScreen) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mBinding!!.recoveryInput.error =
                            fragment.context!!.getString(R.string.card_number)
                        fragment.mBinding!!.recoveryInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.mBinding!!.securityDivider,
                            fragment.mBinding!!.securityLayout,
                            false
                        )
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.card_number))
                        return
                    }
                    // Fifteen characters is the minimum after dash removal, so both 15- and
                    // 16-digit numbers pass. Any spaces still count toward the length.
                    if (mCreditCardNumber.length < 15 && !fromRedeemScreen) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mBinding!!.recoveryInput.error =
                            fragment.context!!.getString(R.string.invalid_number)
                        fragment.mBinding!!.recoveryInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.mBinding!!.securityDivider,
                            fragment.mBinding!!.securityLayout,
                            false
                        )
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.invalid_number))
                        return
                    }
                    if (mExpDate == "" && !fromRedeemScreen) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mBinding!!.secretInput.error =
                            fragment.context!!.getString(R.string.securitycode)
                        fragment.mBinding!!.secretInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.mBinding!!.emailDivider2,
                            fragment.mBinding!!.emailLayout2,
                            false
                        )
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.securitycode))
                        return
                    }
                    if (mCvv == "" && !fromRedeemScreen) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mBinding!!.phoneField.error =
                            fragment.context!!.getString(R.string.month)
                        fragment.mBinding!!.phoneField.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.mBinding!!.phoneDivider,
                            fragment.mBinding!!.phoneLayout2,
                            false
                        )
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.month))
                        return
                    }
                    // mCvv needs at least two characters, with no upper limit here.
                    if (mCvv.length < 2 && !fromRedeemScreen) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mBinding!!.phoneField.error =
                            fragment.context!!.getString(R.string.invalid_month)
                        fragment.mBinding!!.phoneField.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.mBinding!!.phoneDivider,
                            fragment.mBinding!!.phoneLayout2,
                            false
                        )
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.invalid_month))
                        return
                    }
                    if (mCreditCardZipCode == "" && !fromRedeemScreen) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mBinding!!.usernameInput.error =
                            fragment.context!!.getString(R.string.zipcode)
                        fragment.mBinding!!.usernameInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.mBinding!!.usernameDivider,
                            fragment.mBinding!!.usernameLayout,
                            false
                        )
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.zipcode))
                        return
                    }
                    // The card zip follows the same at-least-five rule as the address zip.
                    if (mCreditCardZipCode.length < 5 && !fromRedeemScreen) {
                        val fragment = checkoutView as CheckoutFormFragment
                        fragment.mBinding!!.usernameInput.error =
                            fragment.context!!.getString(R.string.zip_validation)
                        fragment.mBinding!!.usernameInput.requestFocus()
                        fragment.setFieldErrorState(
                            fragment.mBinding!!.usernameDivider,
                            fragment.mBinding!!.usernameLayout,
                            false
                        )
                        OrderHelper.showMessage(fragment.context!!, fragment.getString(R.string.zip_validation))
                        return
                    }
                    // The password rules apply only to new users. Returning users use the stored
                    // password and skip straight to the initialization check.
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
                    // Length must be 7 to 15 inclusive: 6 is rejected, 7 and 15 pass, and 16 is
                    // rejected.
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
                    // The comparison is exact and case-sensitive.
                    if (mPassword != mConfirmPassword && isNewUser) {
                        internalListener.showPhoneError(
                            BeerClubMessage.INVALID_CONFIRM_PASSWORD
                        )
                        return
                    }
                    // Even a fully valid form is refused until initialized is true.
                    if (!isInitialized) {
                        internalListener.showToastError()
                        return
                    }
                    // Terms must be reviewed unless coming from the redeem screen.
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
                    // This is reached only when every check above has passed.
                    internalListener.submitSignUp()
                }
            }
            R.id.switchClub -> mUser = mBinding!!.syncToggle.isChecked
            R.id.switcheReceipt -> mCartDismissCount = mBinding!!.faceToggle.isChecked
            R.id.switchTermsAccepted -> mEnabled = mBinding!!.vibrateToggle.isChecked
            R.id.switchOptmistic -> isOptimisticEnabled = mBinding!!.rewardToggle.isChecked
            R.id.switch_notif -> mFullListLoaded = mBinding!!.darkToggle.isChecked
            R.id.PayProvider_some ->
            {
                // Checked means the saved card is used. Only non-empty members are written into
                // the inputs, so an empty member leaves that field's current text in place.
                if (mBinding!!.privacyCheck.isChecked) {
                    loadSavedCard()
                    if (!TextUtils.isEmpty(mCreditCardNumber)) {
                        mBinding!!.recoveryInput.setText(mCreditCardNumber)
                        // The label is shown whenever text is filled in programmatically, since no
                        // typing event does it.
                        toggleHintVisibility(
                            true,
                            mBinding!!.recoveryInput, mBinding!!.recoveryLabel
                        )
                    }
                    if (!TextUtils.isEmpty(mExpDate)) {
                        val formattedExpiry =
                            OrderHelper.formatExpiryDate(mExpDate)
                        mBinding!!.secretInput.setText(formattedExpiry)
                        toggleHintVisibility(
                            true,
                            mBinding!!.secretInput,
                            mBinding!!.buildLabel
                        )
                    }
                    if (!TextUtils.isEmpty(mCreditCardZipCode)) {
                        mBinding!!.usernameInput.setText(mCreditCardZipCode)
                        toggleHintVisibility(
                            true,
                            mBinding!!.usernameInput, mBinding!!.usernameLabel
                        )
                    }
                    // The flag is a string, "True" or "False", not a Boolean.
                    mSaveCardFlag = "True"
                    mBinding!!.advancedLayout.visibility = View.GONE
                } else {
                    // Unchecking clears the card inputs and shows advancedLayout again for manual
                    // entry.
                    mBinding!!.phoneField.setText("")
                    mBinding!!.recoveryInput.setText("")
                    mBinding!!.usernameInput.setText("")
                    mSaveCardFlag = "False"
                    mBinding!!.advancedLayout.visibility = View.VISIBLE
                }
            }
            R.id.txt_version ->
                OrderHelper.showMessageDialog(context, context!!.getString(R.string.card_scanning_msg_1))
            R.id.scan_content -> startCardScan()
            R.id.btn_beer_club_interested ->
            {
                OrderHelper.showPicker(activity, 21, this)
            }
            R.id.txt_order_type ->
            {
                try {
                    // The picker opens at the current year and month. Any exception while building
                    // or showing it is printed and swallowed, so the screen stays up.
                    val cal = Calendar.getInstance(Locale.getDefault())
                    val pickerDialog: BirthDatePickerDialog =
                        BirthDatePickerDialog.newInstance(
                            cal[Calendar.YEAR],
                            cal[Calendar.MONTH]
                        )
                    pickerDialog.listener = this
                    pickerDialog.show(childFragmentManager, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The title and the description both select the same plan, so a tap on either works.
            R.id.py_friend -> selectBimonthlyPlan()
            R.id.bimonthly_description -> selectBimonthlyPlan()
            R.id.txt_payment_title -> selectAnnualPlan()
            R.id.txt_annual_description -> selectAnnualPlan()
            // This switch sets the same save-card flag as the saved-card checkbox, so whichever
            // was changed last decides it.
            R.id.switchTestingMode ->
            {
                if (mBinding!!.debugToggle.isChecked) {
                    mSaveCardFlag = "True"
                } else {
                    mSaveCardFlag = "False"
                }
            }
            R.id.btn_address -> {
                mFilterFragment = FilterFragment.newInstance(OrderHelper.sharedItems, "signup")
                // fManager!! throws if the fragment is not attached to an activity.
                val fManager = activity?.supportFragmentManager
                fManager!!.beginTransaction()
                mFilterFragment!!.show(fManager, FilterFragment.TAG)
            }
            R.id.btn_submit -> {
                validateAndSubmit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // contentLayout is a static on BjsMainActivity; it is hidden whenever this fragment is
        // created, if it exists.
        if (BjsMainActivity.contentLayout != null) {
            val view = BjsMainActivity.contentLayout
            view!!.visibility = View.GONE
        }
        // Missing keys read as false through getBoolean. With no arguments at all, fromHomeScreen
        // and fromWelcomeScreen stay null while the redeem flags stay false.
        val args: Bundle? = arguments
        if (args != null) {
            fromHomeScreen = args.getBoolean("homeScreen")
            fromWelcomeScreen = args.getBoolean("fromWelcomeScreen")
            // mFromRedeemScreen decides whether the card checks and the terms check in onClick are
            // skipped.
            mFromRedeemScreen = args.getBoolean("fromRedeemScreen")
            mFromRedeemGuestScreen = args.getBoolean("fromRedeemGuestScreen")
        }
    }

}
