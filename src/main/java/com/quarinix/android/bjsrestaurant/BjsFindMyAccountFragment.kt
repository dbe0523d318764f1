/*
 * Shows a screen where the user types an account identifier into one field to find an existing
 * account, or continues as a guest. Typing passes through a TextWatcher that normalizes case,
 * swaps length filters and updates the field's hint and border. The login button starts a customer
 * lookup task whose result comes back through onCustomerLookupResponse, which opens the
 * user-details screen or a no-account dialog. onFindMyAccountResponse copies a LoginEntity into
 * fields, writes them to shared preferences according to whether a stored loyalty ID matches, and
 * then navigates on. A GoogleApiClient is built in onActivityCreated, connected in onStart and
 * disconnected in onStop; once connected, it caches the last known location if fine-location
 * permission is granted.
 */
package com.quarinix.android.bjsrestaurant

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.quarinix.android.async.BjsCustomerLookupTask
import com.quarinix.android.bjsentities.CustomerLookUpEntity
import com.quarinix.android.bjsentities.LoginEntity
import com.quarinix.android.bjsentities.OrderModel
import com.quarinix.android.bjsentities.OrderPojo
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.CustomerLookupInterface
import com.quarinix.android.interfaces.FindMyAccountInterface
import com.quarinix.android.signup.BjsSignUpFragment
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.io.Serializable
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Implements several callback interfaces so that the lookup task, the location client and the
 * input field's focus changes all report back to this one fragment; most state lives in nullable
 * fields filled in by those callbacks.
 */
class BjsFindMyAccountFragment : Fragment() , FindMyAccountInterface, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, CustomerLookupInterface, View.OnFocusChangeListener {

    private var link: String? = null
    private var linkEmail: String? = null
    private var mOrderList: String? = null
    private var typeface: Typeface? = null
    private var openhelper: BJSRestaurantDB? = null
    /**
     * Shown when the guest button is pressed and dismissed in onStop, so it does not outlive the
     * visible screen.
     */
    private var progressDialog: ProgressDialog? = null
    private var mGOSCItemCount: String? = null
    /**
     * Trimmed field text captured when the login button is pressed; onFindMyAccountResponse later
     * checks that it is non-empty to choose how account data is saved.
     */
    private var loyalId: String? = null
    /**
     * Each array holds one LengthFilter, created in onViewCreated; manipulateInput assigns a whole
     * array to the field's filters.
     */
    private var mFilterArrayTen = arrayOfNulls<InputFilter>(1)
    private var mFilterArrayFifty = arrayOfNulls<InputFilter>(1)
    /**
     * Kept in a field so manipulateInput can detach and reattach the same watcher around its own
     * setText calls.
     */
    private var mTextWatcher:TextWatcher? = null
    private var mHelper: BjsDBOpenHelper? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Updated only by the location success listener in onConnected, and only with fixes that
     * report an accuracy.
     */
    private var mLastLocation: Location? = null
    private var customerlookups: List<CustomerLookUpEntity>? = null
    private val logger = Logger.getLogger(BjsFindMyAccountFragment::class.java.name)
    private var mOrderType: String? = null
    private var mOrderId: String? = null
    private var mOrderSiteId: String? = null
    private var mWaitListId: String? = null
    private var mWaitListSiteId: String? = null
    private var mCheckInId: String? = null
    private var mCheckInSiteId: String? = null
    /**
     * This and the following fields mirror a LoginEntity; they are filled in
     * onFindMyAccountResponse and passed on to shared preferences and to the next fragment's
     * arguments.
     */
    private var mStrUserFirstName: String? = null
    private var mStrUserLastName: String? = null
    private var memail: String? = null
    private var mbirthdate: String? = null
    private var mphn: String? = null
    private var mpw: String? = null
    private var mfavfood: String? = null
    private var mfavbeverage: String? = null
    private var mallergies: String? = null
    private var mkIdSunder12: String? = null
    private var mover18: String? = null
    private var memailoptin: String? = null
    private var msmsoptin: String? = null
    private var mEmailLoyaltyOptIn: String? = null
    private var mStatus: String? = null
    private var mLoyaltyID: String? = null
    private var mpointbal: String? = null
    private var mSiteId: String? = null
    private var mSpecialId: String? = null
    private var mSCItemCount: String? = null
    private var unreadNotificationCount: String? = null
    /**
     * Created lazily on the first successful connection and reused on later connections.
     */
    private var client: FusedLocationProviderClient? = null
    private var customDialog: Dialog? = null
    private var actionBar: ActionBar? = null
    private var mCustomerId: String? = null
    private var typefaceBold: Typeface? = null
    private val GOTHAM_BOLD = "Gotham-Bold.ttf"

    /**
     * Read from the package manager in onCreateView and saved to preferences on a successful
     * account response; it stays null if the package lookup fails.
     */
    private var versionName: String? = null

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // Inflate the layout for this fragment


        val view: View = layoutInflater.inflate(R.layout.bjs_find_my_account, viewGroup, false)

        try {
            // Looks up this app's own package; on NameNotFoundException the error is logged and
            // versionName keeps its previous value.
            val pInfo = activity!!.packageManager.getPackageInfo(activity!!.packageName, 0)
             versionName = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {

            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
        }

        (activity as BjsMainActivity).hideShoppingCartIcons()
        val args: Bundle? = arguments

        if (args != null) {
            link = args.getString("Link")
            linkEmail = args.getString("LinkEmail")
        }
        mHelper = BjsDBOpenHelper(activity, null)
        // Static view on the main activity; the !! throws if it has not been set.
        BjsMainActivity.copyrigths!!.visibility = View.GONE
        actionBar = (activity!! as AppCompatActivity).supportActionBar
        (activity!! as AppCompatActivity).supportActionBar!!.setHomeButtonEnabled(false)
        (activity!! as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        return view
    }

    /**
     * Runs after onCreateView has returned the view, so requireView() is valid for the rest of the
     * setup: fonts, soft-input mode, input filters, the text watcher and both button listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        typefaceBold = Typeface.createFromAsset(activity!!.assets, GOTHAM_BOLD)
        // Asks for the keyboard to be shown on entry and to pan the window, instead of resizing
        // it, so that the field stays visible.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // The nullable cast lets a null instance through, but a non-null object of another type
        // would throw ClassCastException.
        progressDialog = PizzaProgressDialog.getInstance(activity) as ProgressDialog?

        typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")

        requireView().findViewById<TextView>(R.id.search_suggestion_part1).typeface = typeface
        requireView().findViewById<TextView>(R.id.search_suggestion_part2).typeface = typeface

        requireView().findViewById<Button>(R.id.btu_login).typeface = typefaceBold
        requireView().findViewById<Button>(R.id.txt_guest_login).typeface = typefaceBold
        requireView().findViewById<EditText>(R.id.loyal_ed).onFocusChangeListener = this
        requireView().findViewById<TextView>(R.id.loyalty_title).typeface = typefaceBold
        requireView().findViewById<EditText>(R.id.loyal_ed).typeface = typeface
        mFilterArrayTen[0] = InputFilter.LengthFilter(10)
        mFilterArrayFifty[0] = InputFilter.LengthFilter(50)
        mTextWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // count is the number of characters inserted by this change, so pure deletions
                // (for example a backspace with before=1, count=0) skip normalization and only
                // update the hint and border below.
                if (count != 0) {
                    manipulateInput(s)
                }

                // Empty text lets focusChanged decide the floating hint's visibility; any text
                // restores the gray, non-error field style set by a failed validation.
                if (s.isEmpty()) {
                    focusChanged(requireView().findViewById<EditText>(R.id.loyal_ed).hasFocus(), requireView().findViewById(R.id.loyal_ed), requireView().findViewById(R.id.loyal_hint_text))
                } else {
                    changeErrorImage(requireView().findViewById(R.id.loyal_view), requireView().findViewById(R.id.loyal_ti), true)
                }
            }
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        }
        requireView().findViewById<EditText>(R.id.loyal_ed).addTextChangedListener(mTextWatcher)
        openhelper = BJSRestaurantDB(activity)

        // Shows the progress dialog and dims the button to half opacity before starting the guest
        // flow; the dialog is dismissed only in onStop.
        requireView().findViewById<Button>(R.id.txt_guest_login).setOnClickListener { v: View? ->

            if (progressDialog != null) {
                progressDialog!!.show()
            }

            try {
                if(requireView().findViewById<Button>(R.id.txt_guest_login)!=null){
                    requireView().findViewById<Button>(R.id.txt_guest_login).alpha = 0.5f
                }
            }catch (e:Exception){
                logger.log(Level.ALL, MESSAGE, e)
            }

            handleGuestLoginFlow()
        }

        // Hides the keyboard, then validates the trimmed text; empty input shows an alert and the
        // red error style, otherwise a lookup runs if the network is available.
        requireView().findViewById<Button>(R.id.btu_login).setOnClickListener { v: View? ->
            hideKeyBoard()
            // trim with it <= ' ' strips spaces and control characters at both ends, for example "
            // AB12\n" becomes "AB12".
            loyalId = requireView().findViewById<EditText>(R.id.loyal_ed).text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(loyalId)) {
                BjsUtility.showAlert("Please check your Loyalty ID")

                changeErrorImage(requireView().findViewById(R.id.loyal_view), requireView().findViewById(R.id.loyal_ti), false)
            } else {
                if (BjsUtility.isNetworkAviable(activity)) {
                    // The callback is assigned inside apply before execute, so the task's result
                    // arrives in onCustomerLookupResponse on this fragment.
                    BjsCustomerLookupTask(activity!! as Context, loyalId!!, false).apply {
                        customerLookupInterfaceObject = this@BjsFindMyAccountFragment
                    }.execute()
                } else {

                    // Without network, no lookup is started and only the connectivity dialog is
                    // shown.
                    BjsUtility.displayNetworkAccessibleDialog(
                            activity)
                }
            }
        }
    }

    /**
     * Registered only on the loyalty field, but the id check keeps other views out; v!! throws if
     * a null view is passed.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v!!.id == R.id.loyal_ed) {
            focusChanged(hasFocus, requireView().findViewById(R.id.loyal_ed), requireView().findViewById(R.id.loyal_hint_text))
        }
    }

    /**
     * Controls the floating hint label: on focus it appears after a 100 ms delay posted to a
     * Handler on the calling thread's looper; without focus it is visible only while the field has
     * text.
     */
    private fun focusChanged(hasFocus: Boolean, editText: EditText, hintText: TextView) {
        if (hasFocus) {
            Handler().postDelayed({ hintText.visibility = View.VISIBLE }, 100)
        } else {
            if (editText.text.isNotEmpty()) {
                hintText.visibility = View.VISIBLE
            } else {
                hintText.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * A true argument selects the gray background and normal hint style; false selects the red
     * background and error hint style.
     */
    private fun changeErrorImage(view: View, nameTi: TextInputLayout, errorMessage: Boolean) {
        if (errorMessage) {
            view.background = ContextCompat.getDrawable(context!!, R.drawable.bg_rounded_input_field_gray)
            nameTi.setHintTextAppearance(R.style.HintTextStyle)
        } else {
            view.background = ContextCompat.getDrawable(context!!, R.drawable.bg_rounded_input_field_red)
            nameTi.setHintTextAppearance(R.style.ErrorHintTextStyle)
        }
    }

    /**
     * Uses the window token of the activity's currently focused view; with no focused view nothing
     * is hidden, and any exception is logged rather than thrown.
     */
    private fun hideKeyBoard() {
        try {
            val inputManager: InputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val mView: View? = activity!!.currentFocus
            mView?.let { inputManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) }
        } catch (e: Exception) {
            logger.log(Level.ALL, MESSAGE, e)
        }
    }

    /**
     * Clears user preferences, marks the session as a guest that is not logged in, and restarts
     * the main activity; nothing happens if the fragment is detached, and exceptions are logged.
     */
    private fun handleGuestLoginFlow() {
        try {
            if (activity != null) {
                BjsUtility.resetUserPreference(activity)
                SharedPreferenceData.getInstance(context).setFirstTimeAcCreateCheck("0")
                SharedPreferenceData.saveCustomerDetails(null, "", "0", "0", activity)
                SharedPreferenceData.getInstance(activity).saveBooleanValue("is_guest_user", true)
                val intent = Intent(activity, BjsMainActivity::class.java)
                SharedPreferenceData.savelogstatus(false, activity)
                BjsUtility.handleInitialAppStatus(activity!!)
                // NEW_TASK with CLEAR_TASK finishes the existing activities in the task, so the
                // restarted main activity becomes the root and Back cannot return to this screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                BjsUtility.applyActivityTransitionAnimation(activity!! as Activity)
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
        }

    }

    // Numeric IDs are limited to 10 characters; other input is case-normalized and limited to 50
    private fun manipulateInput(s: CharSequence) {
        // Detaching the watcher stops the setText calls below from re-entering onTextChanged and
        // recursing.
        requireView().findViewById<EditText>(R.id.loyal_ed).removeTextChangedListener(mTextWatcher)
        var isNumber: Boolean
        try {
            // Treats the text as numeric only if it parses as a Long, so "-5" counts as numeric,
            // while a value beyond the Long range, such as twenty digits, throws and is handled as
            // text.
            java.lang.Long.parseLong(s.toString())
            isNumber = true
        } catch (nfe: NumberFormatException) {
            logger.log(Level.INFO, MESSAGE, nfe)
            isNumber = false
        }
        // Worked cases: "12345" keeps its case and gets the 10-character limit; "Ab@X" becomes
        // "ab@x" with the 50 limit; "abc12" (under 8 characters) becomes "ABC12" with the filter
        // unchanged; "abcdefgh" (8 characters) is lowercased with the 50 limit.
        if (s.isNotEmpty()) {
            if (isNumber) {
                requireView().findViewById<EditText>(R.id.loyal_ed).filters = mFilterArrayTen
            } else {
                if (s.toString().contains("@")) {
                    requireView().findViewById<EditText>(R.id.loyal_ed).setText(s.toString().lowercase(Locale.getDefault()))
                    requireView().findViewById<EditText>(R.id.loyal_ed).filters = mFilterArrayFifty
                } else {
                    if (s.length < 8) {
                        requireView().findViewById<EditText>(R.id.loyal_ed).setText(s.toString().uppercase(Locale.getDefault()))
                    } else {
                        requireView().findViewById<EditText>(R.id.loyal_ed).setText(s.toString().lowercase(Locale.getDefault()))
                        requireView().findViewById<EditText>(R.id.loyal_ed).filters = mFilterArrayFifty
                    }
                }
            }
        }
        // Moves the cursor to the end after any setText above replaced the content, so typing
        // continues after the last character.
        requireView().findViewById<EditText>(R.id.loyal_ed).setSelection(requireView().findViewById<EditText>(R.id.loyal_ed).text.length)
        // Reattaches the watcher only after all edits, keeping it a single registration.
        requireView().findViewById<EditText>(R.id.loyal_ed).addTextChangedListener(mTextWatcher)
    }


    /**
     * Acts only when location services are enabled; it then opens and closes a new database handle
     * inside with.
     */
    private fun enableGeoFencingService() {
        if (BjsUtility.isLocationEnabled(activity!!)) {
            with (BJSRestaurantDB(activity)) {
                open()
                close()
            }
        }
    }

    /**
     * On success, copies the entity into fields, saves the order type, version, account details
     * and security token, and then opens either the loyalty-ID screen or the user-details screen;
     * on failure it shows the no-account dialog only when an error string is present.
     */
    override fun onFindMyAccountResponse(isSuccess: Boolean, errorOccurred: String?, loginEntityReceived: LoginEntity) {
        if (isSuccess) {
            enableGeoFencingService()
            mStrUserFirstName = loginEntityReceived.firstName
            mStrUserLastName = loginEntityReceived.lastName
            mLoyaltyID = loginEntityReceived.loyaltyId
            mCustomerId = loginEntityReceived.customerId
            mallergies = loginEntityReceived.allergies
            mbirthdate = loginEntityReceived.birthDate
            memail = loginEntityReceived.email
            memailoptin = loginEntityReceived.emailOptIn
            mfavbeverage = loginEntityReceived.favoriteBeverage
            mfavfood = loginEntityReceived.favoriteFood
            mkIdSunder12 = loginEntityReceived.kidsUnder12
            mover18 = loginEntityReceived.over18
            mpw = loginEntityReceived.password
            mphn = loginEntityReceived.phone
            mpointbal = loginEntityReceived.pointBalance
            msmsoptin = loginEntityReceived.smsOptIn
            mEmailLoyaltyOptIn = loginEntityReceived.emailLoyaltyOptIn
            mSiteId = loginEntityReceived.siteId
            mSpecialId = loginEntityReceived.specialRequest
            mSCItemCount = loginEntityReceived.scItemCount

            unreadNotificationCount = loginEntityReceived.unreadNotificationCount
            mGOSCItemCount = loginEntityReceived.groupOrderCartEntity

            // Converts the birth date into the storage format before saving; the !! requires the
            // response to carry a non-null birth date.
            mbirthdate = BjsUtility.convertDateToStorableFormat(mbirthdate!!)
            mOrderId = loginEntityReceived.orderId
            mOrderType = loginEntityReceived.orderType
            mOrderSiteId = loginEntityReceived.orderSiteId
            mWaitListId = loginEntityReceived.waitListId
            mWaitListSiteId = loginEntityReceived.waitListSiteId
            mCheckInId = loginEntityReceived.checkInId
            mCheckInSiteId = loginEntityReceived.checkInSiteId
            mOrderList = loginEntityReceived.orderList
            // saveOrderType parses the order-list JSON once for the order type, and the block
            // below parses it again to also store the first order's check-in ID on the application
            // singleton.
            saveOrderType(loginEntityReceived.orderList)
            if (!mOrderList!!.equals("", ignoreCase = true) && mOrderList != null) {
                val orderPojo = Gson().fromJson(mOrderList, OrderPojo::class.java)
                // Only the first order is read; an order list with no entries makes this index
                // access throw.
                val mOrderModelClass = orderPojo.orderList[0] as OrderModel
                val showOrderlistmode = mOrderModelClass.orderType
                val showcheckInId = mOrderModelClass.checkInId
                BjsApplication.getInstance()!!.showOrderlistmode = showOrderlistmode
                BjsApplication.getInstance()!!.showcheckInIdfromLoyality = showcheckInId

            }
            SharedPreferenceData.savecheckLoality(false, activity)
            SharedPreferenceData.saveCheckVersion(versionName, activity)
            if (mkIdSunder12.equals("", ignoreCase = true)) {
                mkIdSunder12 = "90"
            }
            // Stored account details from an earlier session; their "loyltyid" entry decides which
            // save path below runs.
            val getCreateAccountDetails = SharedPreferenceData.getCreateAccountDetails(activity)
            val loyaltyid = getCreateAccountDetails.getString("loyltyid", null)
            // Both the typed and the returned IDs are non-empty: a matching stored ID updates only
            // the cart count; a different stored ID wipes account and group-order data before
            // saving the new account; no stored ID saves the new account and shows a toast.
            if (loyalId != null && loyalId!!.isNotEmpty() && mLoyaltyID != null && mLoyaltyID!!.isNotEmpty()) {

                if (loyaltyid != null) {
                    if (loyaltyid == mLoyaltyID) {

                        SharedPreferenceData.saveSCItemCount(mSCItemCount, activity)
                    } else {
                        SharedPreferenceData.savecheckLoality(false, activity)
                        SharedPreferenceData.deleteAccountDetails(activity)
                        GroupOrderSharedPreference.Delete_GroupOrder_AllDetails(activity)
                        // The password is taken from the details already stored on the device, not
                        // from the response.
                        SharedPreferenceData.saveCreateAccountDetailsUpdated(mStatus, mStrUserFirstName, mStrUserLastName, memail, mbirthdate, mphn, SharedPreferenceData.getCreateAccountDetails(activity).getString("Password", null), mkIdSunder12, memailoptin.toBoolean(), msmsoptin.toBoolean(), mEmailLoyaltyOptIn.toBoolean(), mLoyaltyID, mCustomerId, mSiteId, mfavfood, mfavbeverage, mallergies, mSpecialId, unreadNotificationCount, mOrderList, loginEntityReceived.zipCode, activity)
                        SharedPreferenceData.savePoints(mpointbal, activity)
                        SharedPreferenceData.saveCurrentPoints(mpointbal, activity)
                        SharedPreferenceData.saveSCItemCount(mSCItemCount, activity)
                    }
                } else {
                    SharedPreferenceData.savecheckLoality(false, activity)
                    SharedPreferenceData.saveCreateAccountDetailsUpdated(mStatus, mStrUserFirstName, mStrUserLastName, memail, mbirthdate, mphn, SharedPreferenceData.getCreateAccountDetails(activity).getString("Password", null), mkIdSunder12, memailoptin.toBoolean(), msmsoptin.toBoolean(), mEmailLoyaltyOptIn.toBoolean(), mLoyaltyID, mCustomerId, mSiteId, mfavfood, mfavbeverage, mallergies, mSpecialId, unreadNotificationCount, mOrderList, loginEntityReceived.zipCode, activity)
                    SharedPreferenceData.savePoints(mpointbal, activity)
                    SharedPreferenceData.saveCurrentPoints(mpointbal, activity)
                    SharedPreferenceData.saveSCItemCount(mSCItemCount, activity)
                    BjsUtility.resetGuestLoginPreferences(activity)
                    Toast.makeText(activity, "You have been successfully logged in!", Toast.LENGTH_LONG).show()
                }
            } else {
                // With an empty typed or returned ID, account details are saved but points and
                // cart count are not written on this path.
                SharedPreferenceData.savecheckLoality(false, activity)
                SharedPreferenceData.saveCreateAccountDetailsUpdated(mStatus, mStrUserFirstName, mStrUserLastName, memail, mbirthdate, mphn, SharedPreferenceData.getCreateAccountDetails(activity).getString("Password", null), mkIdSunder12, memailoptin.toBoolean(), msmsoptin.toBoolean(), mEmailLoyaltyOptIn.toBoolean(), mLoyaltyID, mCustomerId, mSiteId, mfavfood, mfavbeverage, mallergies, mSpecialId, unreadNotificationCount, mOrderList, loginEntityReceived.zipCode, activity)
                BjsUtility.resetGuestLoginPreferences(activity)
                Toast.makeText(activity, "\"You have been successfully logged into your Premier Rewards account.\n Please enjoy the Example Diner mobile app.\"", Toast.LENGTH_LONG).show()
            }
            // Saved on every success path, after the preference branches and before navigation.
            SharedPreferenceData.saveSecurityToken(activity, loginEntityReceived.securityToken)
            // An empty or null email leads to the loyalty-ID screen with only the first name;
            // otherwise the user-details screen receives name, email and phone. Both screens go on
            // the back stack.
            if(memail==null || memail!!.isEmpty()){
                val usingLoyaltyIdFragment = BjsUsingLoyaltyIdFragment()
                val b = Bundle()
                b.putString("firstname", mStrUserFirstName)
                BjsUtility.resetGuestLoginPreferences(activity)
                Toast.makeText(activity, "\"You have been successfully logged into your Premier Rewards account.\n Please enjoy the Example Diner mobile app.\"", Toast.LENGTH_SHORT).show()
                SharedPreferenceData.savePoints(mpointbal, activity)
                SharedPreferenceData.saveCurrentPoints(mpointbal, activity)
                usingLoyaltyIdFragment.arguments = b
                fragmentManager!!.beginTransaction().replace(R.id.frame_container, usingLoyaltyIdFragment).addToBackStack(null).commit()
            }else {
                val accountFoundFragment = UserDetailsFragment()
                val b = Bundle()
                b.putString("firstName", mStrUserFirstName)
                b.putString("lastName", mStrUserLastName)
                b.putString("email", memail)
                b.putString("phone_number", mphn)
                accountFoundFragment.arguments = b
                fragmentManager!!.beginTransaction().replace(R.id.frame_container, accountFoundFragment).addToBackStack(null).commit()
            }
        } else {
            // A failure with a null error string leaves the screen unchanged.
            if (errorOccurred != null) {
                noAccountFoundDialog()
            }
        }
    }

    /**
     * Builds a borderless custom dialog with a transparent background; close and "try again"
     * dismiss it, with "try again" also clearing the field, and the other button opens sign-up.
     */
    private fun noAccountFoundDialog() {
        customDialog = Dialog(activity!! as Context)
        customDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        customDialog!!.setContentView(R.layout.no_account_dialog)
        val title = customDialog!!.findViewById<TextView>(R.id.info_title)
        val closeImage = customDialog!!.findViewById<ImageView>(R.id.close_imageView)
        title.typeface = Typeface.createFromAsset(activity!!.assets, "georgiaz.ttf")
        val message = customDialog!!.findViewById<TextView>(R.id.common_message)
        message.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        val btnNo = customDialog!!.findViewById<Button>(R.id.no_btn)
        btnNo.typeface = Typeface.createFromAsset(activity!!.assets, GOTHAM_BOLD)
        val btnYes = customDialog!!.findViewById<Button>(R.id.yes_btn)
        btnYes.typeface = Typeface.createFromAsset(activity!!.assets, GOTHAM_BOLD)
        btnYes.text = context!!.resources.getString(R.string.create_find_account)
        btnNo.text = context!!.resources.getString(R.string.try_again)
        customDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        customDialog!!.show()
        // Set after show; Back and outside touches no longer dismiss the dialog, so only its
        // buttons close it.
        customDialog!!.setCancelable(false)
        title.text = context!!.resources.getString(R.string.no_account_found)
        message.text = context!!.resources.getString(R.string.not_found_any_account_matching)
        closeImage.setOnClickListener {
            customDialog!!.dismiss()
        }

        btnYes.setOnClickListener {
            val fragment: Fragment = BjsSignUpFragment()
            val transaction = fragmentManager!!.beginTransaction()
            transaction.replace(R.id.frame_container, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
            customDialog!!.dismiss()
        }
        btnNo.setOnClickListener {
            // Clearing the text fires the watcher with count 0 and empty text, so only
            // focusChanged runs and the hint is updated.
            requireView().findViewById<EditText>(R.id.loyal_ed).setText("")
            customDialog!!.dismiss()
        }
    }

    /**
     * An empty string leaves the application's order mode untouched; otherwise the first order's
     * type from the parsed JSON is stored.
     */
    private fun saveOrderType(orderList: String) {
        if (!TextUtils.isEmpty(orderList)) {
            val orderPojo = Gson().fromJson(orderList, OrderPojo::class.java)
            val mOrderModelClass = orderPojo.orderList[0] as OrderModel
            val showOrderlistmode = mOrderModelClass.orderType
            BjsApplication.getInstance()!!.showOrderlistmode = showOrderlistmode
        }
    }

    /**
     * Registers this fragment for both connection callbacks and adds the location API; connection
     * happens separately in onStart.
     */
    private fun buildGoogleApiClient() {
        mGoogleApiClient = GoogleApiClient.Builder(activity!! as Context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
    }

    /**
     * Relies on onActivityCreated having built the client, which the fragment lifecycle calls
     * before onStart; otherwise the !! throws.
     */
    override fun onStart() {
        mGoogleApiClient!!.connect()
        super.onStart()
    }


    /**
     * Disconnects the location client and dismisses the progress dialog shown by the guest flow.
     */
    override fun onStop() {
        mGoogleApiClient!!.disconnect()
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        super.onStop()
    }

    /**
     * Without fine-location permission no location is requested and mLastLocation keeps its
     * previous value.
     */
    override fun onConnected(bundle: Bundle?) {
        if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (client == null) {
                client = LocationServices.getFusedLocationProviderClient(activity!! as Activity)
            }
            client!!.lastLocation
                    .addOnSuccessListener { location ->
                        // GPS location can be null if GPS is switched off
                        if (location != null && location.hasAccuracy()) {
                            // A null fix or one without accuracy is ignored, leaving any earlier
                            // location in place.
                            mLastLocation = location
                        }
                    }
                    .addOnFailureListener { e: Exception ->
                        Log.d("MapDemoActivity", "Error trying to get last GPS location")
                        e.printStackTrace()
                    }

        }
    }

    /**
     * Suspension is ignored; the client is disconnected in onStop.
     */
    override fun onConnectionSuspended(cause: Int) {}
    /**
     * Builds the GoogleApiClient here so it exists before onStart connects it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Building the GoogleApi client
        buildGoogleApiClient()

    }

    /**
     * Connection failures are ignored, so mLastLocation simply stays unset.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}
    /**
     * On success, passes the lookup list to the user-details screen under "userDetails", sets two
     * application flags and replaces the screen with tag and back-stack name "UserDetails"; any
     * failure shows the no-account dialog, whatever the error string.
     */
    override fun onCustomerLookupResponse(isSuccess: Boolean, errorOccurred: String, customerlookups: List<CustomerLookUpEntity>) {
        if (isSuccess) {
            this.customerlookups = customerlookups
            val mUserDetails = UserDetailsFragment()
            val args = Bundle()
            // The cast succeeds only if the list's runtime class implements Serializable, such as
            // ArrayList; any other list class throws ClassCastException.
            args.putSerializable("userDetails", customerlookups as Serializable?)
            mUserDetails.arguments = args
            val transaction = fragmentManager
            BjsApplication.getInstance()!!.globalVarValue = true
            BjsApplication.getInstance()!!.setRecordsShown(false)
            transaction!!.beginTransaction().replace(R.id.frame_container, mUserDetails, "UserDetails").addToBackStack("UserDetails").commit()
        } else {
            noAccountFoundDialog()
        }
    }

    companion object {
        var bjsSiteList: ArrayList<SiteEntity>? = null
        /**
         * Shared log message for every exception this fragment catches.
         */
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
