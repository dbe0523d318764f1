/*
 * Runs the sign-in screen: it checks the typed e-mail and password, sends them to the account
 * service on a background task, and on success spreads the returned profile, card, beer-club and
 * membership data across companion fields, PreferenceStore, app singletons and push tags before
 * relaunching BjsMainActivity as a fresh task. onClick writes the credentials array that LoginTask
 * later reads, and the guest button skips the request and relaunches straight away. A
 * GoogleApiClient built in onActivityCreated connects in onStart, and onConnected caches the last
 * known location, which nearestSiteName reads to pick a site within 200 metres and store it as the
 * selected site. onCreateView must build binding before onViewCreated fills the form and wires the
 * listeners, since every later callback dereferences it.
 */
package com.quarinix.android.login

import app.telemetry.EventLogger
import app.tracking.CartAction
import app.tracking.EventCategory
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.ErrorEntity
import com.quarinix.android.bjsentities.LoginContainer
import com.quarinix.android.bjsentities.LoginEntity
import com.quarinix.android.bjsentities.LoginSuper
import com.quarinix.android.bjsentities.Membership
import com.quarinix.android.bjsentities.OrderModel
import com.quarinix.android.bjsentities.OrderPojo
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.bjsentities.UserLoginInfo
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.HomeFragment
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import com.uncopt.android.widget.text.justify.JustifiedTextView
import com.urbanairship.UAirship
import androidx.core.content.ContextCompat
import app.ui.binding.BindingFieldsD
import app.network.ServiceException
import app.listeners.MultiTextWatcher
import app.listeners3.BaseFragment
import app.listeners3.ForgotPasswordFragment
import fragments.UserChangeState
import app.ui.LoadingDialog
import app.ui.GroupOrderPrefs
import app.dining.screens.BackKeyListener
import java.io.IOException
import java.net.HttpURLConnection
import java.util.logging.Level
import java.util.logging.Logger
import app.json.JsonParser
import listeners.SectionsVisibilityListener
import org.json.JSONObject
import app.geofence.NearbySiteFinder
import com.quarinix.android.async.GetBJsSiteListAsynTask
import com.quarinix.android.async.WaitListAsyncTask
import com.quarinix.android.utils.BjsUtility

@SuppressLint("UseRequireInsteadOfGet")
class BjsLoginScreenFragment : BaseFragment(), View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SectionsVisibilityListener, View.OnFocusChangeListener {
    /**
     * Holds the e-mail behind a masked entry. It comes from the "unmaskedEmailValue" argument;
     * onClick sends it instead of the field text whenever that text contains "*", it goes to
     * ForgotPasswordFragment, and a non-empty value lets LoginTask replace the outgoing link.
     */
    var unmaskedEmail: String? = null
    /**
     * Read in onViewCreated from "email_existing", or from "emailValue" when that key is empty; a
     * non-empty result overwrites whatever the e-mail field held before.
     */
    var existingEmail: String? = null
    private var apiClient: GoogleApiClient? = null
    private var lastLocation: Location? = null
    /**
     * Shared by showAccountDialog and showPromptDialog. Each checks whether the current sheet is
     * still showing before opening a new one, so only one of the two is ever on screen from this
     * fragment.
     */
    var loadingDialog: BottomSheetDialog? = null
    /**
     * Besides choosing the guest-checkout layout, this flag skips the back-key listener, keeps the
     * cart, skips clearing the old user's data and adds the checkout extras to the relaunch
     * intent.
     */
    private var isGuestCheckout = false // Flag for guest checkout flow
    private var submitOrderBundle: Bundle? = null // Store the original submit order bundle
    private var navigateToWaitList = false // Flag to navigate to waitlist after login
    private var waitListSiteId: String? = null // Store site ID for waitlist navigation
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * From the "FindMyAccount" argument; when true, LoginTask keeps the link it was given instead
     * of replacing it with a beer-club or gift link.
     */
    private var findMyAccount = false
    var hostActivity: FragmentActivity? = null
    /**
     * scItemCount, unreadNotificationCount and orderList are filled from the login response and
     * passed on to PreferenceStore in the success branch.
     */
    var scItemCount: String? = null
    var unreadNotificationCount: String? = null
    var orderList: String? = null
    /**
     * Index 0 is the e-mail and index 1 the password. onClick writes both on the UI thread before
     * it starts LoginTask, which reads them in doInBackground and again in onPostExecute, so they
     * must not change while a request is running.
     */
    val credentials: Array<String?> = arrayOfNulls(2)
    private var userLoginInfo: UserLoginInfo? = null
    private var actionBar: ActionBar? = null
    /**
     * Set from the "LinkFlag" argument in onCreateView. When true, onViewCreated puts linkEmail
     * into the e-mail field last, so it overrides every earlier prefill.
     */
    private var linkFlag: Boolean
    private var database: BJSRestaurantDB? = null
    /**
     * The loyalty id saved under "loyltyid" in the "Memory" preferences. LoginTask compares it
     * with the id just returned to tell whether a different user has signed in on this device.
     */
    private var loyaltyIdValue: String? = null
    private lateinit var typefacebold: Typeface
    lateinit var typefaceRegular: Typeface
    private lateinit var typefaceMedium: Typeface
    /**
     * One logger for the fragment; its name is also the source name passed to EventLogger in
     * onResume.
     */
    var logger4: Logger = Logger.getLogger(BjsLoginScreenFragment::class.java.name)
    var binding : BindingFieldsD? = null

    /**
     * Starts from the "Link" argument and may be replaced in LoginTask by "beerClubSigned",
     * "beerClubNotSigned" or "beergift"; it always travels to the relaunched activity as the
     * "Link" extra, even when null.
     */
    private var link: String? = null
    private var linkEmail: String? = null
    private var appVersion: String? = null
    private var emailValue: String? = null
    /**
     * One watcher instance is attached to both the e-mail and the password fields in
     * onViewCreated, so it sees edits from either.
     */
    private val textWatcher: MultiTextWatcher = MultiTextWatcher(15, this)

    init {
        linkFlag = false
    }

    /**
     * Shown when the service answers with error code "-2". A new sheet is built only when none
     * exists or the last one is no longer showing. The close icon, cancel and main buttons get
     * LoginClickListener codes 0, 1 and 2, and that class decides what each code does.
     */
    fun showAccountDialog() {
        if (loadingDialog == null || loadingDialog?.isShowing == false) {
            loadingDialog = BottomSheetDialog(activity!!, R.style.BottomSheetDialogTheme)
            loadingDialog!!.setContentView(R.layout.dialog_bottomsheet_account)
            val tv_heading: TextView? = loadingDialog!!.findViewById(R.id.lblTitle)
            val close: ImageView? = loadingDialog!!.findViewById(R.id.ivclosecancellation)
            tv_heading!!.typeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Medium.ttf")
            val tv_desc: JustifiedTextView? = loadingDialog!!.findViewById(R.id.tv_desc)
            tv_desc!!.typeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Book.ttf")
            val btnClear: Button? = loadingDialog!!.findViewById(R.id.btnClear)
            btnClear!!.typeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Medium.ttf")
            val cancel: Button? = loadingDialog!!.findViewById(R.id.cancel)
            cancel!!.typeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Medium.ttf")

            // A color of 0 is fully transparent in ARGB, so the window behind the sheet draws no
            // background of its own.
            loadingDialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
            loadingDialog!!.show()
            // Called after show(); from then on a back press or a tap outside does not dismiss the
            // sheet, so the user has to pick one of the three bound controls.
            loadingDialog!!.setCancelable(false)
            tv_heading.text = hostActivity!!.resources.getString(R.string.lblForgetPwdHeading)
            tv_desc.text = hostActivity!!.resources.getString(R.string.lblForgetPwdDescription)
            close!!.setOnClickListener(LoginClickListener(this, 0))
            cancel.setOnClickListener(LoginClickListener(this, 1))
            btnClear.setOnClickListener(LoginClickListener(this, 2))
        }
    }

    /**
     * Reading this property has side effects. It first asks the fused provider for the last
     * location, but that answer arrives asynchronously, so this read still uses the previous
     * lastLocation. If location is enabled and known, it returns the first listed site within 200
     * metres and stores it as the selected site in BjsApplication and PreferenceStore. In every
     * other case it returns "" and changes nothing.
     */
    val nearestSiteName: String
        get() {
            // 0 is PackageManager.PERMISSION_GRANTED. Without fine-location permission no request
            // is made and lastLocation keeps whatever onConnected or an earlier read stored.
            if (ContextCompat.checkSelfPermission(hostActivity!!, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                if (fusedLocationClient == null) {
                    fusedLocationClient = LocationServices.getFusedLocationProviderClient(hostActivity!! as Context)
                }
                // The success callback only updates lastLocation, so the new fix helps later reads
                // of this property, not the current one. Failures are ignored.
                fusedLocationClient!!.lastLocation.addOnSuccessListener { location: Location? -> onLastLocation(location) }.addOnFailureListener {
                }
            }
            if (AppUtils.isLocationEnabled(activity!!) && lastLocation != null) {
                val finder = NearbySiteFinder()
                // The cast assumes the finder returns an ArrayList; sites come back in the
                // finder's order, and the loop below stops at the first one that qualifies, which
                // need not be the closest.
                val nearbySiteList = finder.findNearbySites(activity!!, lastLocation) as ArrayList<SiteEntity>
                for (site in nearbySiteList) {
                    try {
                        // A scratch Location that holds a site's coordinates so distanceTo can
                        // measure from the device position in metres.
                        val location2 = Location("")
                        if (lastLocation != null) {
                            location2.latitude = site.latitude.toDouble()
                            location2.longitude = site.longitude.toDouble()
                            val distance = lastLocation!!.distanceTo(location2)
                            if (AppUtils.isDebug) {
                                Log.d("Hi", "Distance: $distance")
                            }
                            // Inclusive limit of 200 metres: a site 150 m away is taken and ends
                            // the loop, while one 250 m away is skipped and the next site is
                            // tried.
                            if (distance <= 200f) {
                                BjsApplication.getInstance()!!
                                BjsApplication.getInstance()!!.isNearRestaurant = true
                                BjsMainActivity.geoFenceFlag = "1"
                                // A null site name throws here. The exception is logged by the
                                // catch below and the loop goes on to the next site, so one bad
                                // record does not stop the search.
                                val siteName: String = site.siteName!!
                                // Test sites are stored under the default site id "123"
                                if (!siteName.contains("Test Location") && !siteName.contains("Office1")
                                    && siteName != "Home" && siteName != "Office"
                                    && !siteName.contains("HDFC near Hope Form")
                                    && !siteName.contains("Mayura Bakery : Whitefield Bus Stop")
                                    && !siteName.contains("CitiBank : Forum Value Mall")
                                    && !siteName.contains("Brain Home")) {
                                    // For a name such as "North:Plaza" the split gives ["North",
                                    // "Plaza"] and "Plaza" becomes the short name returned and
                                    // stored. For "North:" the trailing empty piece is dropped,
                                    // index 1 throws, and the catch moves on to the next site.
                                    if (siteName.contains(":")) {
                                        val splitString = siteName.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                        val shortName = splitString[1]
                                        val siteId = site.siteId
                                        BjsApplication.getInstance()!!.selectedSiteId = siteId!!
                                        // The short name and the full name are stored together,
                                        // followed by the site id as both the selected and the
                                        // nearby site.
                                        PreferenceStore.saveSiteDetails(activity!!, shortName, siteName, "0")
                                        PreferenceStore.saveSiteId(activity!!, siteId)
                                        PreferenceStore.saveNearbySiteId(activity!!, siteId)
                                        return shortName
                                    }
                                    // Names without a colon use the full name in both the short
                                    // and the long slot.
                                    PreferenceStore.saveSiteDetails(activity!!, siteName, siteName, "0")
                                    val siteId = site.siteId
                                    BjsApplication.getInstance()!!.selectedSiteId = siteId!!
                                    PreferenceStore.saveSiteId(activity!!, siteId)
                                    PreferenceStore.saveNearbySiteId(activity!!, siteId)
                                    return siteName
                                }
                                // Excluded names still mark the user as near a restaurant and
                                // still return the real name, so callers get a non-empty result
                                // even though the stored id is the default one.
                                BjsApplication.getInstance()!!.selectedSiteId = "123"
                                PreferenceStore.saveSiteDetails(activity!!, "123", siteName, "0")
                                PreferenceStore.saveSiteId(activity!!, "123")
                                PreferenceStore.saveNearbySiteId(activity!!, "123")
                                return siteName
                            }
                        }
                    } catch (e: Exception) {
                        logger4.log(Level.INFO, "Unexpected Exception in processing!", e)
                    }
                }
            }
            // Reached when permission or location is off, no fix is cached, no site is within 200
            // m, or every candidate threw.
            return ""
        }

    private fun onLastLocation(location: Location?) {
        lastLocation = location
    }

    /**
     * Shown after error code "-3" and for a login tap that fails the credential check. It returns
     * early while any sheet from this fragment is showing. It reuses the account layout setup with
     * its own title and text, relabels the cancel button "OK", and binds LoginClickListener codes
     * 3, 4 and 5.
     */
    fun showPromptDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            return
        }
        // Any earlier sheet that is no longer showing is dropped and replaced by this new one.
        loadingDialog = BottomSheetDialog(activity!!, R.style.BottomSheetDialogTheme)
        loadingDialog!!.setContentView(R.layout.dialog_bottomsheet_prompt)
        val tv_heading: TextView? = loadingDialog!!.findViewById(R.id.lblTitle)
        val close: ImageView? = loadingDialog!!.findViewById(R.id.ivclosecancellation)
        tv_heading!!.typeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Medium.ttf")
        val tv_desc: JustifiedTextView? = loadingDialog!!.findViewById(R.id.tv_desc)
        tv_desc!!.typeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Book.ttf")
        val btnClear: Button? = loadingDialog!!.findViewById(R.id.btnClear)
        btnClear!!.typeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Medium.ttf")
        val cancel: Button? = loadingDialog!!.findViewById(R.id.cancel)
        cancel!!.typeface = Typeface.createFromAsset(activity!!.assets, "Metropolis-Medium.ttf")
        cancel.text = hostActivity!!.resources.getString(R.string.ok)

        loadingDialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        loadingDialog!!.show()
        loadingDialog!!.setCancelable(false)
        tv_heading.text = hostActivity!!.resources.getString(R.string.lblSiteNotExist)
        tv_desc.text = hostActivity!!.resources.getString(R.string.lblSiteNearby)
        close!!.setOnClickListener(LoginClickListener(this, 3))
        cancel.setOnClickListener(LoginClickListener(this, 4))
        btnClear.setOnClickListener(LoginClickListener(this, 5))
    }

    /**
     * Starts the activity, then passes the two literal values to overridePendingTransition as its
     * enter and exit arguments. If that second call throws, the error is only logged and the
     * launch already made stands.
     */
    fun startActivityWithTransition(intent: Intent) {
        startActivity(intent)
        try {
            activity!!.overridePendingTransition(2130771980, 2130771981)
        } catch (e: Exception) {
            logger4.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * hostActivity and apiClient are set here. The lifecycle runs this before onStart, whose
     * connect() dereferences apiClient, and before any click handler reads hostActivity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hostActivity = requireActivity()
        // This client exists only to trigger onConnected, which fetches the last location; the
        // connection-failed and suspended callbacks do nothing.
        apiClient = GoogleApiClient.Builder(requireActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build()
    }

    /**
     * Registers this fragment with the host activity so onVisibilityChanged receives its
     * callbacks; the host must be a BjsMainActivity or the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity!! as BjsMainActivity).sectionsVisibilityListener = this
    }

    /**
     * Handles the login, forgot-password and guest buttons wired in onViewCreated. Every tap first
     * sets the login flags and refills credentials, even taps that do not log in. The login button
     * validates and starts the request; forgot-password replaces this fragment and returns; guest
     * resets state and relaunches the main activity.
     */
    override fun onClick(v: View) {
        OrderHelper.loginInitiated = true
        BjsApplication.getInstance()!!.isLoginAction = true
        // trim { it <= ' ' } strips spaces and control characters at both ends. A "*" in the field
        // means a masked address is shown, so credentials[0] takes unmaskedEmail, which can be
        // null.
        if (!binding!!.loginUserName.text.toString().trim { it <= ' ' }.contains("*")) {
            credentials[0] = binding!!.loginUserName.text.toString().trim { it <= ' ' }
        } else {
            // A masked e-mail is shown, so log in with the unmasked one
            credentials[0] = unmaskedEmail
        }
        val password = binding!!.loginPassword.text.toString().trim { it <= ' ' }
        credentials[1] = password
        // With a null credentials[0] (masked field, no unmasked value) this test fails, and the
        // else-if below shows the site prompt for the login button instead of validating.
        if (v == binding!!.btnLogin && credentials[0] != null) {
            AppUtils.hideKeyboard(binding!!.loginUserName, activity!!)
            PreferenceStore.saveLoginMode(activity!!, "true")
            if (credentials[0] != "" && !TextUtils.isEmpty(credentials[0]!!.trim { it <= ' ' }) && Patterns.EMAIL_ADDRESS.matcher(credentials[0] as CharSequence).matches()) {
                // An empty password never reaches the network; only the password underline and
                // hint turn to the error style.
                if (credentials[1] == "") {
                    binding!!.passwordUnderline.setBackgroundResource(R.drawable.edittext_red_underline)
                    binding!!.passwordLayout.setHintTextAppearance(R.style.HintError)
                    AppUtils.showMessage(hostActivity!!.resources.getString(R.string.lblInvalidPassword))
                } else {
                    // Start Login First step: refresh the site table that the nearby-site lookup reads
                    GetBJsSiteListAsynTask(activity!!, false, false).execute()
                    if (AppUtils.isNetworkAvailable(activity!!)) {
                        // The stored cart count is reset to "0" and the login-started flag is set
                        // before the request runs; the success branch later saves the server's own
                        // count.
                        PreferenceStore.getInstance(context).saveCartCount("0")
                        BjsApplication.getInstance()!!.isLoginStarted = true
                        LoginTask().execute()
                    } else {
                        AppUtils.showNoInternetDialog(activity!!)
                    }
                }
            } else {
                binding!!.userNameUnderline.setBackgroundResource(R.drawable.edittext_red_underline)
                binding!!.userNameLayout.setHintTextAppearance(R.style.HintError)
                AppUtils.showMessage(hostActivity!!.resources.getString(R.string.lblInvalidMail))
            }
        } else if (v != binding!!.forgotPassword && v != binding!!.btnGuest) {
            showPromptDialog()
        }
        // Dims the link and hides the bottom bar, then swaps in ForgotPasswordFragment. Both the
        // shown and the unmasked name go along only when the field is not empty. The transaction
        // is added to the back stack so back returns here, and the return keeps the guest branch
        // from running.
        if (v.id == binding!!.forgotPassword.id) {
            try {
                binding!!.forgotPassword.alpha = 0.5f
            } catch (t: Exception) {
                logger4.log(Level.ALL, "Unexpected Exception in processing!", t)
            }
            BjsMainActivity.bottomBarView!!.visibility = View.GONE
            val forgotPasswordFragment: Fragment = ForgotPasswordFragment()
            val usernameVal = binding!!.loginUserName.text.toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(usernameVal)) {
                val mBundle = Bundle()
                mBundle.putString("UNMASKED_USER_NAME", unmaskedEmail)
                mBundle.putString("USER_NAME", usernameVal)
                forgotPasswordFragment.arguments = mBundle
            }
            val forgotPWDTransaction = fragmentManager!!.beginTransaction()
            forgotPWDTransaction.replace(R.id.container, forgotPasswordFragment, "forgotpwdfragment")
            forgotPWDTransaction.addToBackStack(null)
            forgotPWDTransaction.commit()
            return
        }
        // Guest entry: resets guest preferences, marks the login mode "false", empties the cart,
        // stores an empty user with "0" ids, sets "is_guest_user" and the logged-out state, then
        // launches the main activity. Any exception is logged and no navigation happens.
        if (v.id == binding!!.btnGuest.id) {
            BjsUtility.resetGuestLoginPreferences(activity)
            AppUtils.hideKeyboard(binding!!.btnGuest, activity!!)
            PreferenceStore.saveLoginMode(activity!!, "false")
            try {
                binding!!.btnGuest.alpha = 0.5f
            } catch (e: Exception) {
                logger4.log(Level.ALL, "Unexpected Exception in processing!", e)
            }
            try {
                PreferenceStore.getInstance(context).saveCartCount("0")
                AppUtils.clearCart(activity!!)
                PreferenceStore.saveUserInfo(activity!!, "", "0", "0")
                PreferenceStore.getInstance(activity!!).putBoolean("is_guest_user", true)
                val intent = Intent(activity!!, BjsMainActivity::class.java)
                PreferenceStore.setLoggedIn(activity!!, false)
                AppUtils.prepareHomeLaunch(activity!!)
                // Reading nearestSiteName here may also store the nearby site as the selected site
                // before the intent starts.
                intent.putExtra("GEO_FENCING_USER_LOCATION_NAME", nearestSiteName)
                // NEW_TASK together with CLEAR_TASK finishes every activity in the current task,
                // so the activity hosting this fragment is replaced rather than stacked.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                AppUtils.applyFadeTransition(activity!!)
            } catch (e: Exception) {
                logger4.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }
    }

    /**
     * Registered only on the two input fields; each focus change passes the field and its label to
     * toggleClearIcon. A null view throws at v1!!.
     */
    override fun onFocusChange(v1: View?, hasFocus: Boolean) {
        when (v1!!.id) {
            R.id.loginUserName -> {
                val imageView: TextView = binding!!.userNameLabel
                toggleClearIcon(hasFocus, binding!!.loginUserName, imageView)
            }

            R.id.loginPassword -> {
                val imageView2: TextView = binding!!.passwordLabel
                toggleClearIcon(hasFocus, binding!!.loginPassword, imageView2)
            }
        }
    }

    /**
     * Called once the location client connects. With fine-location permission it asks for the last
     * known location and caches it for nearestSiteName; without it nothing is fetched. Any
     * exception is only logged.
     */
    override fun onConnected(bundle: Bundle?) {
        try {
            if (ContextCompat.checkSelfPermission(hostActivity!!, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                if (fusedLocationClient == null) {
                    fusedLocationClient = LocationServices.getFusedLocationProviderClient(hostActivity!! as Context)
                }
                fusedLocationClient!!.lastLocation.addOnSuccessListener { location: Location? -> onLastLocation(location) }.addOnFailureListener {
                }
            }
        } catch (e: Exception) {
            Log.d("MapDemoActivity", "Error trying to get last GPS location")
        }
    }

    /**
     * Neither callback changes state; lastLocation simply keeps its last value.
     */
    override fun onConnectionSuspended(i: Int) {}
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}
    /**
     * Looks up each required view in turn, updating missingId just before each lookup. The first
     * lookup that returns null leaves the run block early, and the code after it throws with that
     * view's resource name. Some lookups only check that a view exists and keep nothing. When all
     * are found, it builds binding, hides the bars, reads the arguments and returns the root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_login, container, false)
        var missingId = R.id.btnLogin
        run findViews@{
            val btnLogin = rootView.findViewById<View>(missingId) as Button? ?: return@findViews
            missingId = R.id.loginUserName
            val loginUserName = rootView.findViewById<View>(missingId) as EditText? ?: return@findViews
            missingId = R.id.loginPassword
            val loginPassword = rootView.findViewById<View>(missingId) as EditText? ?: return@findViews
            missingId = R.id.login_user_name_row
            rootView.findViewById<View>(missingId) as RelativeLayout? ?: return@findViews
            missingId = R.id.userNameLayout
            val userNameLayout = rootView.findViewById<View>(missingId) as TextInputLayout? ?: return@findViews
            missingId = R.id.footerImage
            val footerImage = rootView.findViewById<View>(missingId) as ImageView? ?: return@findViews
            missingId = R.id.login_divider_a
            rootView.findViewById<View>(missingId) ?: return@findViews
            missingId = R.id.login_divider_b
            rootView.findViewById<View>(missingId) ?: return@findViews
            missingId = R.id.login_divider_c
            rootView.findViewById<View>(missingId) ?: return@findViews
            missingId = R.id.login_fields
            rootView.findViewById<View>(missingId) as LinearLayout? ?: return@findViews
            missingId = R.id.guestCheckoutLayout
            val guestCheckoutLayout = rootView.findViewById<View>(missingId) as LinearLayout? ?: return@findViews
            missingId = R.id.guest_checkout_icon
            rootView.findViewById<View>(missingId) as ImageView? ?: return@findViews
            missingId = R.id.footerLayout
            val footerLayout = rootView.findViewById<View>(missingId) as RelativeLayout? ?: return@findViews
            missingId = R.id.titleText
            val titleText = rootView.findViewById<View>(missingId) as TextView? ?: return@findViews
            missingId = R.id.login_password_row
            rootView.findViewById<View>(missingId) as RelativeLayout? ?: return@findViews
            missingId = R.id.passwordLayout
            val passwordLayout = rootView.findViewById<View>(missingId) as TextInputLayout? ?: return@findViews
            missingId = R.id.login_buttons
            rootView.findViewById<View>(missingId) as LinearLayout? ?: return@findViews
            missingId = R.id.login_remember_row
            rootView.findViewById<View>(missingId) as RelativeLayout? ?: return@findViews
            missingId = R.id.userNameLabel
            val userNameLabel = rootView.findViewById<View>(missingId) as TextView? ?: return@findViews
            missingId = R.id.passwordLabel
            val passwordLabel = rootView.findViewById<View>(missingId) as TextView? ?: return@findViews
            missingId = R.id.rememberMeToggle
            val rememberMeToggle = rootView.findViewById<View>(missingId) as ToggleButton? ?: return@findViews
            missingId = R.id.login_forgot_row
            rootView.findViewById<View>(missingId) as RelativeLayout? ?: return@findViews
            missingId = R.id.forgotPassword
            val forgotPassword = rootView.findViewById<View>(missingId) as TextView? ?: return@findViews
            missingId = R.id.btnGuest
            val btnGuest = rootView.findViewById<View>(missingId) as Button? ?: return@findViews
            missingId = R.id.versionText
            val versionText = rootView.findViewById<View>(missingId) as TextView? ?: return@findViews
            missingId = R.id.helpText
            val helpText = rootView.findViewById<View>(missingId) as TextView? ?: return@findViews
            missingId = R.id.userNameUnderline
            val userNameUnderline = rootView.findViewById<View>(missingId) ?: return@findViews
            missingId = R.id.passwordUnderline
            val passwordUnderline = rootView.findViewById<View>(missingId) ?: return@findViews
            // The inflated root is cast to RelativeLayout, so the layout's top element must be
            // one, or this line throws.
            binding = BindingFieldsD(
                rootView as RelativeLayout,
                btnLogin,
                loginUserName,
                loginPassword,
                userNameLayout,
                footerImage,
                guestCheckoutLayout,
                footerLayout,
                titleText,
                passwordLayout,
                userNameLabel,
                passwordLabel,
                rememberMeToggle,
                forgotPassword,
                btnGuest,
                versionText,
                helpText,
                userNameUnderline,
                passwordUnderline
            )
            // The host must be an AppCompatActivity with a support action bar; it is shown and
            // then hidden at once, leaving it hidden with home-as-up turned off.
            val actionBarActivity = activity as AppCompatActivity
            actionBar = actionBarActivity.supportActionBar
            actionBar!!.setDisplayHomeAsUpEnabled(false)
            actionBar!!.show()
            actionBar!!.hide()
            (activity!! as BjsMainActivity).hideToolbar()
            // Clears any coordinates a previous order flow left in OrderHelper.
            OrderHelper.latitude = 0.0
            OrderHelper.longitude = 0.0
            // Reads the navigation, waitlist and guest-checkout arguments. Missing keys keep the
            // field defaults: false for the flags and null for the ids and the bundle.
            val bundle = arguments
            if (bundle != null) {
                link = bundle.getString("Link")
                linkEmail = bundle.getString("LinkEmail")
                linkFlag = bundle.getBoolean("LinkFlag")
                // Check for waitlist navigation parameters
                navigateToWaitList = bundle.getBoolean("navigateToWaitList", false)
                if (navigateToWaitList) {
                    waitListSiteId = bundle.getString("waitListSiteId")
                }
                // Check for guest checkout parameters
                isGuestCheckout = bundle.getBoolean("isGuestCheckout", false)
                if (bundle.containsKey("submitOrderBundle")) {
                    submitOrderBundle = bundle.getBundle("submitOrderBundle")
                }
            }
            // Outside guest checkout the root is made focusable in touch mode and given focus, so
            // the key listener attached to it receives the back key.
            if(!isGuestCheckout) {
                binding!!.root.isFocusableInTouchMode = true
                binding!!.root.requestFocus()
                binding!!.root.setOnKeyListener(BackKeyListener(this, 4))
            }
            return binding!!.root
        }
        // Reached only when a lookup above returned null; missingId still holds the id of that
        // view.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Logs the app-active and product events, then hides the bottom bar and toolbar again, because
     * another screen may have shown them while this one was paused.
     */
    override fun onResume() {
        super.onResume()
        EventLogger.submitEvent(CartAction.APP_ACTIVE, logger4.name)
        EventLogger.submitTypedEventWithData(EventCategory.PRODUCT, logger4.name, null)
        BjsMainActivity.bottomBarView!!.visibility = View.GONE
        (activity as BjsMainActivity).hideToolbar()
    }

    /**
     * Connecting on start and disconnecting on stop ties location updates to the visible period.
     * The client must already exist from onActivityCreated.
     */
    override fun onStart() {
        apiClient!!.connect()
        super.onStart()
    }

    override fun onStop() {
        apiClient!!.disconnect()
        super.onStop()
    }

    /**
     * Reads the app version, locks the drawer closed, sets fonts, then fills the e-mail field in
     * several passes in which the last write wins: arguments, the remember-me state,
     * "email_existing", and finally linkEmail when linkFlag is set. For example, a masked
     * "emailValue" with LinkFlag true ends with linkEmail shown in a field that stays locked from
     * the first pass. Listeners are attached only after the field is filled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val packageManager = activity!!.packageManager
            // appVersion is sent with the login request and saved on success; if the package
            // lookup fails it stays null.
            appVersion = packageManager.getPackageInfo(activity!!.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            logger4.log(Level.INFO, "Unexpected Exception in processing!", e)
            e.printStackTrace()
        }
        BjsMainActivity.drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        BjsMainActivity.bottomBarView!!.visibility = View.GONE
        typefacebold = Typeface.createFromAsset(activity!!.assets, "Metropolis-Bold.ttf")
        typefaceRegular = Typeface.createFromAsset(activity!!.assets, "Metropolis-Book.ttf")
        Typeface.createFromAsset(activity!!.assets, "Metropolis-SemiBold.ttf")
        typefaceMedium = Typeface.createFromAsset(activity!!.assets, "Metropolis-Medium.ttf")
        binding!!.loginUserName.typeface = typefaceRegular
        binding!!.userNameLayout.typeface = typefaceRegular
        binding!!.userNameLabel.typeface = typefaceRegular
        binding!!.loginPassword.typeface = typefaceRegular
        binding!!.passwordLayout.typeface = typefaceRegular
        binding!!.passwordLabel.typeface = typefaceRegular
        binding!!.btnLogin.typeface = typefacebold
        binding!!.titleText.typeface = typefaceMedium
        binding!!.forgotPassword.typeface = typefacebold
        binding!!.btnGuest.typeface = typefacebold
        binding!!.helpText.typeface = typefaceRegular
        binding!!.versionText.typeface = typefaceRegular
        val mBundle = arguments
        if (mBundle != null) {
            emailValue = mBundle.getString("emailValue") // Retrieve the value from Bundle
            unmaskedEmail = mBundle.getString("unmaskedEmailValue")
            findMyAccount = mBundle.getBoolean("FindMyAccount", false)
            // A masked address locks the field, making it neither clickable nor focusable and
            // hiding the end icon, so the user cannot edit the masked text that onClick swaps for
            // unmaskedEmail.
            if (!TextUtils.isEmpty(emailValue) && emailValue!!.contains("*")) {
                binding!!.loginUserName.isClickable = false
                binding!!.loginUserName.isFocusable = false
                binding!!.userNameLayout.isEndIconVisible = false
                binding!!.loginUserName.setText(emailValue)
            }
            else if (!TextUtils.isEmpty(unmaskedEmail)){
                binding!!.loginUserName.isClickable = false
                binding!!.loginUserName.isFocusable = false
                binding!!.userNameLayout.isEndIconVisible = false
                binding!!.loginUserName.setText(unmaskedEmail)
            }else {
                binding!!.loginUserName.isClickable = true
                binding!!.loginUserName.isFocusable = true
                // Set the email value in EditText
                binding!!.loginUserName.setText(emailValue)
            }
        }
        // Once the given e-mail is set, the label shows as for a filled field
        binding!!.loginUserName.post { toggleClearIcon(binding!!.loginUserName.hasFocus(), binding!!.loginUserName, binding!!.userNameLabel) }
        binding!!.versionText.visibility = View.VISIBLE

        val objParser: JsonParser = JsonParser()
        database = BJSRestaurantDB(activity!!)
        val sharedPref: SharedPreferences = activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE)
        // Kept only to compare with the loyalty id that comes back from login.
        loyaltyIdValue = sharedPref.getString("loyltyid", null)
        userLoginInfo = UserLoginInfo()
        val preferences: SharedPreferences = activity!!.getSharedPreferences(activity!!.packageName + "_preferences", Context.MODE_PRIVATE)
        // The stored user info is parsed here; a successful login replaces it with a new object.
        userLoginInfo = objParser.fromJson(UserLoginInfo::class.java, preferences.getString("CurrentUserInfo", "")) as UserLoginInfo?

        val sharedPreferences: SharedPreferences = activity!!.getSharedPreferences("Memoryversion", Context.MODE_PRIVATE)
        // "togglestatus" in the "Memoryversion" preferences holds the remember-me state as text;
        // only a case-insensitive "true" checks the toggle.
        val restoredText: String = sharedPreferences.getString("togglestatus", "")!!
        if (restoredText.equals("true", ignoreCase = true)) {
            binding!!.rememberMeToggle.isChecked = true

            // With arguments present, "emailValue" is read again and applied. A masked value keeps
            // the field locked, and any other value, even null, makes it editable, which can undo
            // the lock set for an unmasked-only address above.
            if (mBundle != null) {
                // Retrieve the value from Bundle
                emailValue = mBundle.getString("emailValue")

                if (!TextUtils.isEmpty(emailValue) && emailValue!!.contains("*")) {
                    binding!!.loginUserName.isClickable = false
                    binding!!.loginUserName.isFocusable = false
                    binding!!.userNameLayout.isEndIconVisible = false
                    binding!!.loginUserName.setText(emailValue)
                }
                else {
                    binding!!.loginUserName.isClickable = true
                    binding!!.loginUserName.isFocusable = true
                    binding!!.loginUserName.setText(emailValue)
                }

            } else {
                // Without arguments, the e-mail remembered under "email" in the "Memory"
                // preferences is restored.
                val memoryPref: SharedPreferences = activity!!.getSharedPreferences("Memory", Context.MODE_PRIVATE)
                val savedEmail: String? = memoryPref.getString("email", "")
                binding!!.loginUserName.setText(savedEmail)
            }
        } else {
            binding!!.rememberMeToggle.isChecked = false
        }

        val args = arguments
        if (args != null) {
            // A non-empty value here overrides both earlier passes.
            existingEmail = args.getString("email_existing")
            if (TextUtils.isEmpty(existingEmail)) {
                existingEmail = args.getString("emailValue")
            }
            if (!TextUtils.isEmpty(existingEmail)) {
                binding!!.loginUserName.setText(existingEmail)
            }
        }
        if (linkFlag) {
            binding!!.loginUserName.setText(linkEmail)
        }
        // The remember-me toggle is handled by LoginClickListener with code 6.
        binding!!.rememberMeToggle.setOnClickListener(LoginClickListener(this, 6))

        // The focus listeners keep the floating labels in step with field focus; both fields share
        // one text watcher.
        binding!!.loginUserName.onFocusChangeListener = this
        binding!!.loginPassword.onFocusChangeListener = this
        binding!!.loginUserName.addTextChangedListener(textWatcher)
        binding!!.loginPassword.addTextChangedListener(textWatcher)
        // All three buttons go through onClick, which tells them apart by view.
        binding!!.btnLogin.setOnClickListener(this)
        binding!!.forgotPassword.setOnClickListener(this)
        binding!!.btnGuest.setOnClickListener(this)

        // Show/hide guest checkout button based on flow
        if (isGuestCheckout) {
            binding!!.guestCheckoutLayout.visibility = View.VISIBLE
            binding!!.guestCheckoutLayout.setOnClickListener(LoginClickListener(this, 7))
        } else {
            binding!!.guestCheckoutLayout.visibility = View.GONE
        }
    }

    /**
     * Acts only when OrderHelper reports a screen diagonal of 5.3 or less: "5.0" qualifies, "6.1"
     * is ignored. True hides the footer image and layout, and false shows them again. A diagonal
     * string that is not a number throws here.
     */
    override fun onVisibilityChanged(z: Boolean) {
        if (java.lang.Double.parseDouble(OrderHelper.getScreenDiagonal(activity!!)) <= 5.3) {
            if (z) {
                binding!!.footerImage.visibility = View.GONE
                binding!!.footerLayout.visibility = View.GONE
            } else {
                binding!!.footerImage.visibility = View.VISIBLE
                binding!!.footerLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * An inner class, so it reads and writes the fragment's fields directly. onPreExecute shows a
     * dialog on the UI thread, doInBackground posts the credentials and returns a status text, and
     * onPostExecute routes that status to messages or to the full success flow.
     */
    inner class LoginTask : AsyncTask<Void, Void, String>() {
        /**
         * loginSuper is set only for an HTTP 200 reply and loginContainer only for a reply that is
         * neither 200 nor 403; onPostExecute reads whichever one applies.
         */
        var loginSuper: LoginSuper? = null
        var loginContainer: LoginContainer? = null
        var progressDialog: LoadingDialog? = null

        /**
         * Status codes: "1" for HTTP 200 with a parsed body; the container's own status for other
         * codes except 403; "-1" for a null response, a 403 or an IOException; "2" is kept for a
         * ServiceException; "0" for any other exception. A 200 body that fails to parse therefore
         * yields "0" with no container, which ends in the generic error message.
         */
        override fun doInBackground(vararg arg0: Void): String {
            var status = "2"
            try {
                val pOSTRequest = BjsPOSTRequest()
                pOSTRequest.setRequestUrl("https://services1.restaurant-api.example/Service/Account.svc/LoginP3")
                pOSTRequest.setHeadersRequired(true)
                pOSTRequest.setLoginOrRegToBePerformed(true)
                // The JSON body carries the credentials, fixed device type and name, the stored
                // device id and OS version, and the app version read in onViewCreated.
                val jsonmain = JSONObject()
                jsonmain.accumulate("UserName", credentials[0])
                jsonmain.accumulate("Password", credentials[1])
                jsonmain.accumulate("DeviceType", "phone")
                jsonmain.accumulate("DeviceName", "Android")
                jsonmain.accumulate("DeviceUUID", PreferenceStore.getDeviceId(activity!!))
                jsonmain.accumulate("DeviceOSVersion", PreferenceStore.getOsVersion(activity!!))
                jsonmain.accumulate("AppVersion", appVersion)
                jsonmain.accumulate("OtherInfo", "")
                val stringGuestData = jsonmain.toString()
                pOSTRequest.setRequestJson(stringGuestData)
                // The post is made with hostActivity, so the fragment must have passed
                // onActivityCreated before a login can start.
                val bjsHttpResponse: BjsHttpResponse? = BjsHTTPClient.doPost(hostActivity!!, pOSTRequest)
                Log.d("GetAuthRequestCall", "==Login response =>:" + bjsHttpResponse)
                if (bjsHttpResponse != null) {
                    if (bjsHttpResponse.statusCode == HttpURLConnection.HTTP_OK) {
                        loginSuper = (JsonParser().fromJson(LoginContainer::class.java, bjsHttpResponse.responseJson) as LoginContainer).loginResult
                        return "1"
                    }
                    if (bjsHttpResponse.statusCode != HttpURLConnection.HTTP_FORBIDDEN) {
                        loginContainer = JsonParser().fromJson(LoginContainer::class.java, bjsHttpResponse.responseJson) as LoginContainer?
                        return loginContainer!!.status
                    }
                }
                status = "-1"
            } catch (s: ServiceException) {
                logger4.log(Level.INFO, "Unexpected Exception in processing!", s)
            } catch (e: IOException) {
                logger4.log(Level.INFO, "Unexpected Exception in processing!", e)
                status = "-1"
            } catch (e: Exception) {
                logger4.log(Level.INFO, "Unexpected Exception in processing!", e)
                status = "0"
            }
            return status
        }

        /**
         * Always dismisses the progress dialog. If the fragment has lost its activity nothing else
         * happens, so a reply that arrives after leaving the screen changes no state.
         */
        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            if (progressDialog != null) {
                progressDialog!!.dismiss()
            }

            if (activity != null) {
                if (result.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
                    AppUtils.showNoInternetDialog(activity!!)
                } else if (result.equals("0", ignoreCase = true)) {
                    var errorDescription: String? = null
                    if (loginContainer != null) {
                        val error: ErrorEntity? = loginContainer!!.error
                        if (error != null) {
                            errorDescription = error.errorDesc
                        }
                    }
                    if (errorDescription == null) {
                        errorDescription = hostActivity!!.getString(R.string.lblSomethingWentWrong)
                    }
                    AppUtils.showMessage(errorDescription)
                } else if (result.equals("-1", ignoreCase = true)) {
                    val errorDescription = hostActivity!!.getString(R.string.lblSomethingWentWrong)
                    AppUtils.showMessage(errorDescription)
                } else if (result.equals("1", ignoreCase = true)) {
                    if (loginSuper!!.status == "1") {
                        // The cart is kept in guest checkout, whose submitOrderBundle is passed on
                        // to the relaunch below; in every other case it is cleared.
                        if (!isGuestCheckout) {
                            AppUtils.clearCart(activity!!)
                        }
                        PreferenceStore.saveAppVersion(activity!!, appVersion)

                        val loginInfo = loginSuper!!.data
                        // Only the first entry of the data list is used; an empty list throws
                        // here, outside any try block.
                        val loginInfoEntity: LoginEntity = loginInfo[0]
                        mOptinText = loginInfoEntity.newLoyaltyProgramText
                        val mNewLoyaltyProgramFlag = loginInfoEntity.newLoyaltyProgramFlag
                        // A missing or empty loyalty-program flag is normalised to "0" before it
                        // goes to BjsApplication and PreferenceStore.
                        if (mNewLoyaltyProgramFlag == null || mNewLoyaltyProgramFlag.length == 0) {
                            loginInfoEntity.newLoyaltyProgramFlag = "0"
                        }
                        mLoginProgramFlag = loginInfoEntity.newLoyaltyProgramFlag
                        BjsApplication.getInstance()!!.optInText = mOptinText
                        BjsApplication.getInstance()!!.loyaltyProgramFlag = mLoginProgramFlag
                        PreferenceStore.saveLoyaltyProgramFlag(activity!!, mLoginProgramFlag)

                        Log.d("mOptinText", ":::$mOptinText")
                        // These assignments write companion fields, which other classes read after
                        // login; each successful login overwrites the previous user's values.
                        appRating = loginInfoEntity.appRating
                        firstName = loginInfoEntity.firstName
                        lastName = loginInfoEntity.lastName
                        loyaltyId = loginInfoEntity.loyaltyId
                        customerId = loginInfoEntity.customerId
                        allergies = loginInfoEntity.allergies
                        birthDate = loginInfoEntity.birthDate
                        email = loginInfoEntity.email
                        emailOptIn = loginInfoEntity.emailOptIn
                        favoriteBeverage = loginInfoEntity.favoriteBeverage
                        favoriteFood = loginInfoEntity.favoriteFood
                        kidsUnder12 = loginInfoEntity.kidsUnder12
                        phone = loginInfoEntity.phone
                        pointBalance = loginInfoEntity.pointBalance
                        smsOptIn = loginInfoEntity.getSMSOptIn()
                        emailLoyaltyOptIn = loginInfoEntity.emailLoyaltyOptIn
                        siteId = loginInfoEntity.siteId
                        specialRequest = loginInfoEntity.specialRequest

                        scItemCount = loginInfoEntity.getSCItemCount()
                        unreadNotificationCount = loginInfoEntity.unreadNotificationCount
                        // birthDate is asserted non-null and reformatted before it is stored, so a
                        // response without a birth date throws here.
                        birthDate = AppUtils.formatBirthDate(birthDate!!)
                        bcAddress1 = loginInfoEntity.getBCAddress1()
                        bcAddress2 = loginInfoEntity.getBCAddress2()
                        bcCity = loginInfoEntity.getBCCity()
                        bcState = loginInfoEntity.getBCState()
                        bcPickupLocation = loginInfoEntity.getBCPickupLocation()
                        bcPaymentOption = loginInfoEntity.getBCPaymentOption()
                        OrderHelper.beerClubPaymentOption = bcPaymentOption
                        bcCcNumber = loginInfoEntity.getBCCCNumber()
                        // A non-empty beer-club card number turns on beer-club availability once;
                        // the menu is refreshed right after so it can reflect the flag.
                        if (!TextUtils.isEmpty(bcCcNumber)) {
                            if (!PreferenceStore.getAppPreferences(activity!!).getBoolean("BEER_CLUB_AVAILABLE", false)) {
                                PreferenceStore.setBeerClubAvailable(activity!!, true)
                                OrderHelper.beerClubAvailable = true
                            }
                        }
                        (activity!! as BjsMainActivity).refreshMenu()
                        bcCcExpDate = loginInfoEntity.getBCCCExpDate()
                        bcCcZipCode = loginInfoEntity.getBCCCZipCode()
                        bcCcCvvNumber = loginInfoEntity.getBCCCCVVNumber()
                        ccNumber = loginInfoEntity.getCCNumber()
                        ccExpDate = loginInfoEntity.getCCExpDate()
                        ccZipCode = loginInfoEntity.getCCZipCode()
                        ccCvvNumber = loginInfoEntity.getCCCVVNumber()
                        ccMobilePayment = loginInfoEntity.getCCMobilePayment()
                        bcEmailOptInMarketing = loginInfoEntity.getBCEmailOptInMarketing()
                        bcEmailOptInBeerClub = loginInfoEntity.getBCEmailOptInBeerClub()
                        beerClubText = loginInfoEntity.beerClubText
                        beerClubText2 = loginInfoEntity.beerClubText2
                        beerClubHelp1 = loginInfoEntity.beerClubHelp1
                        beerClubHelp2 = loginInfoEntity.beerClubHelp2
                        beerClubSiteId = loginInfoEntity.siteId
                        beerClubPickupTime = loginInfoEntity.beerClubPickupTime
                        beerClubPickupBy = loginInfoEntity.beerClubPickupBy
                        beerClubCycleCharge = loginInfoEntity.beerClubCycleCharge
                        beerClubAnnualCharge = loginInfoEntity.beerClubAnnualCharge
                        beerClubNextChargeOn = loginInfoEntity.beerClubNextChargeOn
                        beerClubExpiresOn = loginInfoEntity.beerClubExpiresOn
                        beerClubExpireMessage = loginInfoEntity.beerClubExpireMessage

                        OrderHelper.beerClubExpiresOn = loginInfoEntity.beerClubExpiresOn
                        // Old beer-club data is cleared first, then the full beer-club user record
                        // is saved together with the password already in the login preferences.
                        PreferenceStore.clearBeerClubData(activity!!)
                        val savedPassword = PreferenceStore.getLoginPreferences(activity!!).getString("Password", null)
                        PreferenceStore.saveBeerClubUser("1", beerClubSiteId, firstName, lastName, email, phone, birthDate,
                            bcAddress1, bcAddress2, bcCity, bcState, loginInfoEntity.zipCode, bcPaymentOption, bcCcNumber, bcCcExpDate,
                            bcCcCvvNumber, bcCcZipCode, ccNumber, ccExpDate, ccCvvNumber, ccZipCode, ccMobilePayment,
                            savedPassword, beerClubExpiresOn, beerClubExpireMessage, activity!!)
                        if (!TextUtils.isEmpty(bcCcNumber)) {
                            if (!PreferenceStore.getAppPreferences(activity!!).getBoolean("BEER_CLUB_AVAILABLE", false)) {
                                PreferenceStore.setBeerClubAvailable(activity!!, true)
                                OrderHelper.beerClubAvailable = true
                            }
                        }
                        // Having a beer-club card number is what marks the user as a member, both
                        // in OrderHelper and in preferences.
                        if (!TextUtils.isEmpty(bcCcNumber)) {
                            OrderHelper.beerClubStatus = "1"
                            PreferenceStore.setBeerClubMember(activity!!, true)
                        }
                        // Expiry dates are shortened to the first two and the chars 5 to 10
                        var bcExpiry = ""
                        var ccExpiry: String
                        try {
                            // An expiry of ten or more characters keeps characters 0–1 and 5–9:
                            // "AB/CD/EFGH" gives "AB" + "/EFGH" = "AB/EFGH". Shorter or empty
                            // values give "". If either line throws, ccExpiry becomes "" while
                            // bcExpiry keeps what it already had.
                            bcExpiry = if (!TextUtils.isEmpty(bcCcExpDate)) {
                                if (bcCcExpDate!!.length > 9) {
                                    bcCcExpDate!!.substring(0, 2) + bcCcExpDate!!.substring(5, 10)
                                } else {
                                    ""
                                }
                            } else {
                                ""
                            }
                            ccExpiry = if (!TextUtils.isEmpty(ccExpDate)) {
                                if (ccExpDate!!.length > 9) {
                                    ccExpDate!!.substring(0, 2) + ccExpDate!!.substring(5, 10)
                                } else {
                                    ""
                                }
                            } else {
                                ""
                            }
                        } catch (e: Exception) {
                            logger4.log(Level.INFO, "Unexpected Exception in processing!", e)
                            ccExpiry = ""
                        }
                        PreferenceStore.saveBeerClubDetails(bcAddress1, bcAddress2, bcCity, bcState, bcPickupLocation,
                            bcPaymentOption, bcCcNumber, bcExpiry, bcCcZipCode, bcCcCvvNumber, ccNumber, ccExpiry, ccZipCode,
                            ccCvvNumber, ccMobilePayment, bcEmailOptInMarketing, bcEmailOptInBeerClub, beerClubText,
                            beerClubText2, beerClubHelp1, beerClubHelp2, beerClubPickupTime, beerClubPickupBy,
                            beerClubCycleCharge, beerClubAnnualCharge, beerClubNextChargeOn, beerClubExpiresOn, activity!!)
                        orderList = loginInfoEntity.orderList
                        val orderListJson: String = loginInfoEntity.orderList
                        // A non-empty order list is parsed and the type of its first order becomes
                        // the last order type; an order list with no entries throws here.
                        if (!TextUtils.isEmpty(orderListJson)) {
                            val orderType = ((JsonParser().fromJson(OrderPojo::class.java, orderListJson) as OrderPojo).orderList[0] as OrderModel).orderType
                            BjsApplication.getInstance()!!.lastOrderType = orderType
                        }

                        userLoginInfo = UserLoginInfo()
                        // A fresh UserLoginInfo replaces the one parsed in onViewCreated and
                        // records the name that was sent.
                        userLoginInfo!!.setUserLoginName(credentials[0])
                        PreferenceStore.saveUserInfo(activity!!, firstName, loyaltyId, customerId)

                        val editor = PreferenceStore.getInstance(context).preferences.edit()
                        editor.putString("pref_server_app_rate", appRating)
                        editor.apply()
                        // Tells HomeFragment to reload when it is next shown.
                        HomeFragment.refreshRequired = true

                        // An empty kids value is replaced with "90" before the profile is saved;
                        // null stays null, since the Kotlin equals call on a nullable string
                        // returns false.
                        if (kidsUnder12.equals("", ignoreCase = true)) {
                            kidsUnder12 = "90"
                        }
                        try {
                            // Only when the login did not come from find-my-account and an
                            // unmasked e-mail exists: with no gift code and beer club available,
                            // the link records whether a card is on file; with a gift code it
                            // becomes "beergift". Any exception here is silently dropped.
                            if (!findMyAccount && !TextUtils.isEmpty(unmaskedEmail)) {
                                if (TextUtils.isEmpty(OrderHelper.giftCode)) {
                                    if (PreferenceStore.getAppPreferences(activity!!).getBoolean("BEER_CLUB_AVAILABLE", false)) {
                                        link = if (!TextUtils.isEmpty(bcCcNumber)) "beerClubSigned" else "beerClubNotSigned"
                                    }
                                } else {
                                    link = "beergift"
                                }
                            }
                        } catch (e: Exception) {
                        }
                        val savedLoyaltyId = loyaltyIdValue
                        // When both the stored and the new loyalty ids are non-empty they are
                        // compared. The same id saves the profile and cart count directly; a
                        // different id flags a user change and, outside guest checkout, clears the
                        // old user's data and popup flags first. If either id is missing, the
                        // profile is simply saved.
                        if (savedLoyaltyId != null && savedLoyaltyId.length > 0 && loyaltyId != null && loyaltyId!!.length > 0) {
                            if (loyaltyIdValue == loyaltyId) {
                                PreferenceStore.setRegisteredUser(activity!!, true)
                                PreferenceStore.saveCartItemCount(activity!!, scItemCount)
                                PreferenceStore.saveUserProfile(null, firstName, lastName, email, birthDate, phone,
                                    credentials[1], kidsUnder12, java.lang.Boolean.valueOf(emailOptIn),
                                    java.lang.Boolean.valueOf(smsOptIn), java.lang.Boolean.valueOf(emailLoyaltyOptIn),
                                    loyaltyId, customerId, siteId, favoriteFood, favoriteBeverage, allergies,
                                    specialRequest, unreadNotificationCount, orderList, loginInfoEntity.zipCode, activity!!)
                            } else {
                                // A different user logged in on this device
                                UserChangeState.userChanged = true
                                if (!isGuestCheckout) {
                                    PreferenceStore.clearUserData(activity!!)
                                    GroupOrderPrefs.resetPopupFlags(activity!!)
                                }
                                PreferenceStore.setRegisteredUser(activity!!, true)
                                PreferenceStore.saveUserProfile(null, firstName, lastName, email, birthDate, phone,
                                    credentials[1], kidsUnder12, java.lang.Boolean.valueOf(emailOptIn),
                                    java.lang.Boolean.valueOf(smsOptIn), java.lang.Boolean.valueOf(emailLoyaltyOptIn),
                                    loyaltyId, customerId, siteId, favoriteFood, favoriteBeverage, allergies,
                                    specialRequest, unreadNotificationCount, orderList, loginInfoEntity.zipCode, activity!!)
                                PreferenceStore.saveCartItemCount(activity!!, scItemCount)
                            }
                        } else {
                            PreferenceStore.setRegisteredUser(activity!!, true)
                            PreferenceStore.saveUserProfile(null, firstName, lastName, email, birthDate, phone,
                                credentials[1], kidsUnder12, java.lang.Boolean.valueOf(emailOptIn),
                                java.lang.Boolean.valueOf(smsOptIn), java.lang.Boolean.valueOf(emailLoyaltyOptIn),
                                loyaltyId, customerId, siteId, favoriteFood, favoriteBeverage, allergies,
                                specialRequest, unreadNotificationCount, orderList, loginInfoEntity.zipCode, activity!!)
                            PreferenceStore.saveCartItemCount(activity!!, scItemCount)
                        }
                        // Both branches save the point balance and hide the bottom bar; without
                        // remember-me, the in-memory login name and password are also blanked.
                        val toggleStatus: String = activity!!.getSharedPreferences("Memoryversion", Context.MODE_PRIVATE).getString("togglestatus", "")!!
                        if (toggleStatus.equals("true", ignoreCase = true)) {
                            PreferenceStore.savePointBalance(activity!!, pointBalance)
                            PreferenceStore.saveRewardPoints(activity!!, pointBalance)
                            BjsMainActivity.bottomBarView!!.visibility = View.GONE
                        } else {
                            BjsMainActivity.bottomBarView!!.visibility = View.GONE
                            userLoginInfo!!.setUserLoginName("")
                            userLoginInfo!!.setUserPassword("")
                            PreferenceStore.savePointBalance(activity!!, pointBalance)
                            PreferenceStore.saveRewardPoints(activity!!, pointBalance)
                        }
                        PreferenceStore.saveSecurityToken(activity!!, loginInfoEntity.securityToken)
                        // Looks up the user's site in the local database for the push tags below.
                        // If no row comes back, siteName, siteState and siteTimeZone keep their
                        // values from an earlier login.
                        try {
                            database!!.open()
                            val addressDetails = database!!.getAddressDetails(siteId)
                            if (addressDetails != null && addressDetails.size > 0) {
                                siteName = addressDetails[0].siteName
                                siteState = addressDetails[0].state
                                siteTimeZone = addressDetails[0].timeZone
                            }
                        } catch (e: Exception) {
                            logger4.log(Level.INFO, "Unexpected Exception in processing!", e)
                        }
                        try {
                            // Each tag is a resource prefix joined to a value, so a null value
                            // becomes the text "null". The tags are added to the UAirship channel
                            // and the loyalty id becomes the named user; any failure is logged and
                            // login goes on.
                            val tags = HashSet<String>()
                            tags.add(activity!!.resources.getString(R.string.loyalty_id_tag) + loyaltyId)
                            tags.add(activity!!.resources.getString(R.string.logged_in_tag))
                            tags.add(activity!!.resources.getString(R.string.site_name_tag) + siteName)
                            tags.add(activity!!.resources.getString(R.string.site_state_tag) + siteState)
                            tags.add(activity!!.resources.getString(R.string.site_timezone_tag) + siteTimeZone)
                            UAirship.shared().channel.editTags().addTags(tags).apply()
                            UAirship.shared().namedUser.setId(loyaltyId)
                        } catch (e: Exception) {
                            logger4.log(Level.INFO, "Unexpected Exception in processing!", e)
                        }
                        val membershipList: ArrayList<Membership> = loginInfoEntity.membershipList
                        OrderHelper.membershipList = membershipList
                        // Only the first membership is looked at: it is saved when its payment
                        // option is "7" and otherwise cleared, and an empty list clears it as
                        // well.
                        if (loginInfoEntity.membershipList != null && loginInfoEntity.membershipList.size > 0) {
                            if ((loginInfoEntity.membershipList[0] as Membership).paymentOption.equals("7")) {
                                PreferenceStore.saveMembership(loginInfoEntity.membershipList[0] as Membership, activity)
                            } else {
                                PreferenceStore.clearMembership(activity)
                            }
                        } else {
                            PreferenceStore.clearMembership(activity)
                        }
                        val loyaltyTier: String = loginInfoEntity.loyaltyTier
                        OrderHelper.loyaltyTier = loyaltyTier
                        AppUtils.showSuccessMessage(activity!!, "You have been successfully logged into your account. Please enjoy the Sample Diner app.")
                        val guestToggleContext: Context = activity!!
                        try {
                            // Guest toggle state from an earlier guest session is wiped, since the
                            // user is now signed in.
                            val guestEditor = guestToggleContext.getSharedPreferences("TogglerStatusGuestUser", Context.MODE_PRIVATE).edit()
                            guestEditor.clear()
                            guestEditor.apply()
                        } catch (e: Exception) {
                            Logger.getLogger(PreferenceStore::class.java.name).log(Level.INFO, "Unexpected Exception in processing!", e)
                        }
                        AppUtils.refreshLoginState(activity!!)
                        // The relaunch intent carries the opt-in text when set, the link and link
                        // e-mail, a token-update flag and the nearby site name, and it clears the
                        // task like the guest path does.
                        val intent = Intent(activity!!, BjsMainActivity::class.java)
                        PreferenceStore.setLoggedIn(activity!!, true)
                        AppUtils.setReconfirmShown(activity!!, false)
                        val optInText = BjsApplication.getInstance()!!.optInText
                        if (optInText != null) {
                            intent.putExtra("OptInText", optInText)
                        }
                        intent.putExtra("Link", link)
                        intent.putExtra("LinkEmail", linkEmail)
                        intent.putExtra("IS_TOKEN_TO_BE_UPDATED", true)
                        intent.putExtra("GEO_FENCING_USER_LOCATION_NAME", nearestSiteName)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                        // In guest checkout the original submit-order bundle goes with the intent
                        // so the main activity can return to checkout.
                        if (isGuestCheckout) {
                            // Pass flag to indicate user should navigate to checkout
                            intent.putExtra("isGuestCheckout", true)
                            intent.putExtra("submitOrderBundle", submitOrderBundle)
                        }
                        val application = BjsApplication.getInstance()
                        if (application != null) {
                            // Any navigation queued before login is dropped so it cannot run over
                            // the relaunch.
                            application.pendingNavigation = null
                        }
                        AppUtils.prepareHomeLaunch(activity!!)
                        // For a waitlist login the intent is not started here; it goes to
                        // WaitListResultListener for both the success and the error outcome of the
                        // waitlist task. customerId is asserted outside the try, but a null site
                        // or loyalty id, or any failure while starting the task, falls back to
                        // starting the intent directly.
                        if (navigateToWaitList) {
                            val waitListCustomerId: String = customerId!!
                            val waitListLoyaltyId = loyaltyId
                            try {
                                val waitListTask = WaitListAsyncTask(activity!!, true, waitListCustomerId, waitListSiteId!!, waitListLoyaltyId!!, null)
                                waitListTask.waitListResponseInterfaceObject = WaitListResultListener(this@BjsLoginScreenFragment, intent)
                                waitListTask.errorResponseListener = WaitListResultListener(this@BjsLoginScreenFragment, intent)
                                waitListTask.execute()
                            } catch (e: Exception) {
                                startActivityWithTransition(intent)
                                logger4.log(Level.ALL, "Unexpected Exception in processing!", e)
                            }
                        } else {
                            startActivityWithTransition(intent)
                        }
                        (activity!!.application as BjsApplication).refreshUserData()
                    } else if (loginSuper!!.status == "0") {
                        // Error codes: "-3" clears the password and shows the site prompt, "-2"
                        // clears it and shows the account sheet, and "-1" toasts the service's
                        // description. Any other code gives no feedback at all.
                        val errorCode = loginSuper!!.error.errorCode
                        if (errorCode != null && errorCode.equals("-3", ignoreCase = true)) {
                            binding!!.loginPassword.setText("")
                            showPromptDialog()
                        }
                        if (errorCode != null && errorCode.equals("-2", ignoreCase = true)) {
                            binding!!.loginPassword.setText("")
                            showAccountDialog()
                        }
                        if (errorCode != null && errorCode.equals("-1", ignoreCase = true)) {
                            // toast of wrong Email password.
                            Toast.makeText(activity!!, loginSuper!!.error.errorDesc.toString(), Toast.LENGTH_LONG).show()
                        }
                    } else {
                        // Error in login from service
                        Toast.makeText(activity!!, "Login failed, please check your credentials", Toast.LENGTH_LONG).show()
                    }
                } else if (result.equals("2", ignoreCase = true)) {
                    // "2" is left only by a ServiceException, and it shows the timeout message.
                    Toast.makeText(activity!!, R.string.lblLoginTimeout, Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(activity!!, R.string.lblSomethingWentWrong, Toast.LENGTH_LONG).show()
                }
                // Runs on every path while the activity is present, after the dismiss above; the
                // dialog reference must still be the one set in onPreExecute.
                progressDialog!!.cancel()
            }
        }

        /**
         * Runs on the UI thread before doInBackground, so the dialog is already up during the
         * network call.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = LoadingDialog.obtain(activity!!)
            progressDialog!!.show()
        }
    }

    companion object {
        @JvmStatic
        fun toggleClearIcon(b1: Boolean?, editText: EditText, imageView: TextView) {
            if (b1!!) {
                try {
                    Handler().postDelayed(FocusChangedHintRunnable(imageView), 100L)
                } catch (e1: Exception) {
                }
            } else {
                if (editText.text.toString().isNotEmpty()) imageView.visibility = View.VISIBLE else imageView.visibility = View.INVISIBLE
            }
        }

        @JvmField var ccZipCode: String? = null
        @JvmField var beerClubText: String? = null
        @JvmField var beerClubText2: String? = null
        @JvmField var beerClubHelp1: String? = null
        @JvmField var beerClubHelp2: String? = null
        @JvmField var beerClubSiteId: String? = null
        @JvmField var beerClubPickupTime: String? = null
        @JvmField var beerClubPickupBy: String? = null
        @JvmField var beerClubCycleCharge: String? = null
        @JvmField var beerClubAnnualCharge: String? = null
        @JvmField var beerClubNextChargeOn: String? = null
        @JvmField var beerClubExpiresOn: String? = null
        @JvmField var beerClubExpireMessage: String? = null
        @JvmField var firstName: String? = null
        @JvmField var lastName: String? = null
        @JvmField var appRating: String? = null
        @JvmField var siteName: String? = null
        @JvmField var siteState: String? = null
        @JvmField var siteTimeZone: String? = null
        @JvmField var customerId: String? = null
        @JvmField var siteId: String? = null
        @JvmField var smsOptIn: String? = null
        @JvmField var emailLoyaltyOptIn: String? = null
        @JvmField var specialRequest: String? = null
        @JvmField var pointBalance: String? = null
        @JvmField var phone: String? = null
        @JvmField var kidsUnder12: String? = null
        @JvmField var favoriteFood: String? = null
        @JvmField var favoriteBeverage: String? = null
        @JvmField var email: String? = null
        @JvmField var emailOptIn: String? = null
        @JvmField var birthDate: String? = null
        @JvmField var allergies: String? = null
        @JvmField var mOptinText: String? = null
        @JvmField var mLoginProgramFlag: String? = null
        @JvmField var bcAddress1: String? = null
        @JvmField var bcAddress2: String? = null
        @JvmField var bcCity: String? = null
        @JvmField var bcEmailOptInBeerClub: String? = null
        @JvmField var bcEmailOptInMarketing: String? = null
        @JvmField var bcPaymentOption: String? = null
        @JvmField var bcPickupLocation: String? = null
        @JvmField var bcState: String? = null
        @JvmField var bcCcExpDate: String? = null
        @JvmField var bcCcZipCode: String? = null
        @JvmField var bcCcCvvNumber: String? = null
        @JvmField var ccCvvNumber: String? = null
        @JvmField var ccExpDate: String? = null
        @JvmField var ccMobilePayment: String? = null
        @JvmField var ccNumber: String? = null
        var bcCcNumber: String? = null
        var loyaltyId: String? = null
    }
}
