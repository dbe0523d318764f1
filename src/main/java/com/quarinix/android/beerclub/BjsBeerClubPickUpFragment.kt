/*
 * Shows the beer club pick-up screen: a landing image or web page plus rows for package info,
 * scheduling or cancelling a pick-up, profile, history and a loyalty code. When opened from the
 * home screen or right after sign-up, onCreate starts a customer status request. Its callback
 * copies each returned record into static fields on Utility and saved preferences, then re-runs
 * checkPickUp and loadPickUpImage, which read those statics to toggle rows and choose how the
 * landing content is shown. onViewCreated runs the same two steps first from whatever Utility
 * already holds, so the screen draws from cached data and again after the response. Schedule and
 * cancel flows report back through beerClubStatusListener, which may show a message and then
 * fetches status again.
 */
package com.quarinix.android.beerclub

import app.checkout.LoyaltyCardFragment
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnKeyListener
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.quarinix.android.async.GetCustomerStatusP4Task
import com.quarinix.android.bjsentities.BeerClubCancelReasonList
import com.quarinix.android.bjsentities.CustomerDataEntityP4
import com.quarinix.android.bjsentities.FunFactsList
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsentities.StateList
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsHistoryFragment
import com.quarinix.android.bjsrestaurant.BjsMainMenuFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.myprofile.BjsMyProfileFragment
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PicassoTrustAll
import com.quarinix.android.utils.SharedPreferenceData

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Acts as the click listener for every action row, as the receiver of schedule and cancel results
 * through BeerClubStatusInterface, and as the receiver of the status task's response.
 */
class BjsBeerClubPickUpFragment : Fragment(), OnClickListener, BeerClubStatusInterface,
    OnGetCustomerStatusP4Response {
    /**
     * Read from the "homeScreen" argument; together with beerClubSignUpStatus it decides whether
     * onCreate sets up the action bar and fetches status.
     */
    private var fragmentStatus: Boolean = false
    private var actionBar: ActionBar? = null
    /**
     * True when opened right after sign-up; onViewCreated then shows the sign-up success dialog
     * once.
     */
    private var beerClubSignUpStatus: Boolean = false
    private var beerClubSignUpSuccessDialog: BeerClubSignUpSuccessDialog? = null
    private var typefaceBook: Typeface? = null
    private var typefaceBold: Typeface? = null
    private var typefaceMedium: Typeface? = null
    private var beerClubPickUpScheduleDialog: BeerClubPickUpScheduleDialog? = null
    private var beerClubInfoDialog: BeerClubPackageInfoDialog? = null
    /**
     * Holds the last fragment created for replace navigation; it is reassigned on every
     * navigation.
     */
    private var fragment: Fragment? = null
    private var beerClubShowQRCodeDialog: LoyaltyCardFragment? = null
    private var msiteid: String? = null
    /**
     * A new task is built on each status call, so this field only ever refers to the most recent
     * request.
     */
    private var getCustomerStatusTask: GetCustomerStatusP4Task? = null
    /**
     * Both IDs start as "0" and are reloaded from preferences by loadCustomerLoginDetails before
     * every status request; "0" is the value sent when no ID is stored.
     */
    private var customerId = "0"
    private var loyaltyId = "0"
    /**
     * Used only to log a failure while showing the sign-up success dialog.
     */
    private val logger = Logger.getLogger(BjsBeerClubPickUpFragment::class.java.getName())
    private var georgiaBoldItalic: Typeface? = null


    /**
     * Receives the status task's result; isSuccess and errorMessage are not read, so a failed call
     * with a null array just redraws from the current statics. Every record writes the same
     * Utility fields, so with several records the last one wins for the plain fields, and the last
     * record with non-empty JSON wins for each parsed list. Example: records with pickup times
     * "10:00" then "" leave Utility.beerClubPickupTime empty, which makes checkPickUp show the
     * schedule row.
     */
    override fun onGettingCustomerStatusP4Response(
        isSuccess: Boolean,
        errorMessage: String?,
        customerDataResponseEntity: Array<CustomerDataEntityP4>?
    ) {
        if (customerDataResponseEntity != null) {
            for (customerDataEntity in customerDataResponseEntity) {
                // TextUtils.isEmpty also treats null as empty; an empty or missing string keeps
                // the previously parsed quoteList instead of clearing it.
                if (customerDataEntity.funFacts != null && !TextUtils.isEmpty(
                        customerDataEntity.funFacts
                    )
                ) {
                    // Gson turns the JSON array text into Array<FunFactsList>; malformed JSON
                    // throws from here, and nothing in this callback catches it.
                    Utility.quoteList = Gson().fromJson(
                        customerDataEntity.funFacts,
                        Array<FunFactsList>::class.java
                    )
                }

                if (customerDataEntity.beerClubStateList != null && !TextUtils.isEmpty(
                        customerDataEntity.beerClubStateList
                    )
                )
                    Utility.stateList = Gson().fromJson(
                        customerDataEntity.beerClubStateList,
                        Array<StateList>::class.java
                    )

                if (customerDataEntity.beerClubCancelReason != null && !TextUtils.isEmpty(
                        customerDataEntity.beerClubCancelReason
                    )
                )
                    Utility.beerClubCancelReasonList = Gson().fromJson(
                        customerDataEntity.beerClubCancelReason,
                        Array<BeerClubCancelReasonList>::class.java
                    )

                if (customerDataEntity.beerClubPickupLocation != null && !TextUtils.isEmpty(
                        customerDataEntity.beerClubPickupLocation
                    )
                )
                    // The pick-up location is persisted as the beer club site ID only when
                    // non-empty, while the Utility copy below is overwritten even with an empty
                    // value.
                    SharedPreferenceData.saveBeerClubSiteID(
                        activity as Context?,
                        customerDataEntity.beerClubPickupLocation
                    )

                // These assignments are unconditional, so a null or empty field in the response
                // clears the earlier value, and checkPickUp and loadPickUpImage then treat it as
                // absent.
                Utility.beerClubCycleId = customerDataEntity.beerClubCycleId
                Utility.beerClubLandingText = customerDataEntity.beerClubText
                Utility.beerClubCycleCharge = customerDataEntity.beerClubCycleCharge
                Utility.beerClubAnnualCharge = customerDataEntity.beerClubAnnualCharge
                Utility.beerClubMember = customerDataEntity.beerClubMember
                Utility.beerClubPickupTime = customerDataEntity.beerClubPickupTime
                Utility.beerClubPickupLocation = customerDataEntity.beerClubPickupLocation
                Utility.beerHelp1Text = customerDataEntity.beerClubHelp1
                Utility.beerHelp2Text = customerDataEntity.beerClubHelp2


            }
        }
        // The response may arrive when no view exists; the statics are still updated, and
        // onViewCreated draws from them when a view is created later.
        if (view == null) return
        checkPickUp()
        loadPickUpImage()
    }

    /**
     * Reloads the IDs, then, when the network is available, builds a status task with the customer
     * ID, loyalty ID and the application's geofence site ID. Any exception while building or
     * starting it is only logged, with no retry. When offline, a network dialog is shown and
     * nothing is redrawn.
     */
    private fun callCustomerStatusApi() {
        loadCustomerLoginDetails()
        if (BjsUtility.isNetworkAviable(context)) {
            try {
                AppLog.print("callCustomerStatusApi", "callCustomerStatusApi")
                getCustomerStatusTask = GetCustomerStatusP4Task(
                    this.context,
                    true,
                    customerId,
                    loyaltyId,
                    BjsApplication.getInstance()!!.geofenceSiteid,
                    false,
                    false
                )
                // The listener must be registered before execute so the response reaches
                // onGettingCustomerStatusP4Response.
                getCustomerStatusTask!!.setCustomerStatusResponseP4InterfaceObject(this)
                // The task checked is the one just constructed, which is still PENDING, so execute
                // runs on every call.
                if (getCustomerStatusTask!!.status != AsyncTask.Status.RUNNING)
                    getCustomerStatusTask!!.execute()
            } catch (ex: Exception) {
                AppLog.print("noCheck2", "noInternet ::")
            }

        } else {
            BjsUtility.displayNetworkAccessibleDialog(context)
            AppLog.print("noCheck3", "noInternet ::")
        }

    }

    /**
     * Picks the ID source by user type: signed-in users read from the account preferences, guests
     * from the two guest preferences. The key strings must match the ones the values were saved
     * under, or the "0" defaults come back. Each `!!` throws if a preference accessor returns
     * null.
     */
    private fun loadCustomerLoginDetails() {
        msiteid = SharedPreferenceData.getSaveSiteDetails(context)!!.getString("siteid", "-1")
        if (!BjsUtility.isGuestUser(context)) {
            customerId = SharedPreferenceData.getCreateAccountDetails(context)!!
                .getString("customerid", "0")!!
            loyaltyId = SharedPreferenceData.getCreateAccountDetails(context)!!
                .getString("loyltyid", "0")!!
        } else {
            customerId = SharedPreferenceData.getGuestUserCustomerId(
                context
            )!!.getString("customerIdGuestUser", "0")!!
            loyaltyId = SharedPreferenceData.getGuestUserLoyaltyId(context)!!
                .getString("loyaltyIdGuestUser", "0")!!
        }

        // getString returns a stored empty string rather than the default, so an empty customer ID
        // resets both IDs. Example: customerid "" and loyltyid "123" give "0" and "0"; an empty
        // loyalty ID alone is left as is.
        if (TextUtils.isEmpty(customerId)) {
            customerId = "0"
            loyaltyId = "0"

        }
    }

    /**
     * Without arguments, or with both flags false, the action bar is left alone and no status is
     * fetched, so the screen relies on the Utility values already cached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getBoolean returns false for a missing key, so an absent flag counts as false.
            fragmentStatus = requireArguments().getBoolean("homeScreen")
            beerClubSignUpStatus = requireArguments().getBoolean("BEER_CLUB_SIGN_UP_STATUS")
            if (!fragmentStatus && !beerClubSignUpStatus)
                return
            // The cast and `!!` require an AppCompatActivity host with a support action bar,
            // otherwise this throws.
            actionBar = (activity as AppCompatActivity?)!!.getSupportActionBar()
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar!!.setHomeButtonEnabled(true)
            actionBar!!.show()
            callCustomerStatusApi()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.beer_club_pickup, container, false)
        // The root view must be focusable and focused to receive key events; otherwise the
        // back-key listener below never fires.
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()
        rootView.setOnKeyListener(object : OnKeyListener {
            override fun onKey(
                v: View?, keyCode: Int,
                event: KeyEvent
            ): Boolean {
                // Only BACK on ACTION_DOWN is consumed; it replaces this screen with the main menu
                // rather than popping the back stack. All other keys return false and pass on.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        navigateToHomeScreen()
                        return true
                    }
                }
                return false
            }

        })

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fonts are loaded from assets each time the view is created; createFromAsset throws a
        // RuntimeException when the named file is missing.
        typefaceBook = Typeface.createFromAsset(requireActivity().assets, GOTHAM_BOOK)
        typefaceBold = Typeface.createFromAsset(requireActivity().assets, GOTHAM_BOLD)
        typefaceMedium = Typeface.createFromAsset(requireActivity().assets, GOTHAM_MEDIUM)
        georgiaBoldItalic = Typeface.createFromAsset(requireActivity().assets, GEORGIA_FONT)

        (requireView().findViewById(R.id.header_text) as TextView).setTypeface(typefaceBold)
        (requireView().findViewById(R.id.about_beer_packages_text) as TextView).setTypeface(
            typefaceBold
        )
        (requireView().findViewById(R.id.schedule_pick_up_text) as TextView).setTypeface(
            typefaceBold
        )
        (requireView().findViewById(R.id.cancel_pick_up_text) as TextView).setTypeface(typefaceBold)
        (requireView().findViewById(R.id.my_profile_text) as TextView).setTypeface(typefaceBold)
        (requireView().findViewById(R.id.history_text) as TextView).setTypeface(typefaceBold)
        (requireView().findViewById(R.id.optional_text) as TextView).setTypeface(typefaceBook)
        (requireView().findViewById(R.id.show_code_text) as TextView).setTypeface(typefaceBold)

        // All six rows share this fragment as listener, and onClick dispatches by view ID.
        requireView().findViewById<LinearLayout>(R.id.about_beer_packages_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.schedule_pick_up_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.cancel_pick_up_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.my_profile_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.history_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.show_code_layout).setOnClickListener(this)

        // Shows the sign-up success dialog, skipping it while an instance created by this fragment
        // is still visible. Exceptions are logged at INFO and the rest of the setup still runs.
        if (beerClubSignUpStatus) {
            try {
                if (beerClubSignUpSuccessDialog != null && beerClubSignUpSuccessDialog!!.isVisible) {
                    return
                }
                beerClubSignUpSuccessDialog = BeerClubSignUpSuccessDialog.getInstance()
                val fragmentManager = fragmentManager
                fragmentManager!!.beginTransaction()
                    .addToBackStack(null)
                beerClubSignUpSuccessDialog!!.show(
                    fragmentManager,
                    BeerClubSignUpSuccessDialog.TAG
                )
            } catch (e: Exception) {
                logger.log(Level.INFO, MESSAGE, e)
            }

        }

        // Draws from cached Utility values; the status callback calls the same two methods again
        // after fresh data arrives.
        checkPickUp()
        loadPickUpImage()
    }

    /**
     * The replace has no addToBackStack, so the main menu takes this screen's place under the tag
     * "home", and back does not return here.
     */
    private fun navigateToHomeScreen() {
        fragment = BjsMainMenuFragment()
        val fragmentManager = requireFragmentManager()
        fragmentManager.beginTransaction().replace(
            R.id.frame_container, fragment!!, "home"
        ).commit()
    }

    /**
     * Decides row visibility from the statics. A non-empty pick-up time hides the schedule row and
     * shows the cancel row, unless the time equals the fixed date literal below (ignoring case),
     * in which case the cancel row keeps its current visibility. An empty time shows schedule and
     * hides cancel. Afterwards, when beerClubPickupBy is set and Utility.getDaysDifference of the
     * device date and that value is negative, both rows are hidden regardless of the earlier
     * result.
     */
    private fun checkPickUp() {
        if (!TextUtils.isEmpty(Utility.beerClubPickupTime)) {
            (requireView().findViewById(R.id.schedule_pick_up_layout) as LinearLayout).visibility =
                View.GONE
            if (!Utility.beerClubPickupTime.equals(
                    "01/01/1900", ignoreCase = true
                )
            )
                (requireView().findViewById(R.id.cancel_pick_up_layout) as LinearLayout).visibility =
                    View.VISIBLE

        } else {
            (requireView().findViewById(R.id.schedule_pick_up_layout) as LinearLayout).visibility =
                View.VISIBLE
            (requireView().findViewById(R.id.cancel_pick_up_layout) as LinearLayout).visibility =
                View.GONE
        }

        // This check runs after the pick-up time branch, so it can override it. Example: an empty
        // pick-up time first shows the schedule row, then a negative day difference hides it
        // again.
        if (!TextUtils.isEmpty(Utility.beerClubPickupBy)) {
            val currentDate = BjsUtility.getInstance().currentDeviceFullDate
            if (Utility.getDaysDifference(
                    currentDate,
                    Utility.beerClubPickupBy!!
                ) < 0
            ) {
                (requireView().findViewById(R.id.schedule_pick_up_layout) as LinearLayout).visibility =
                    View.GONE
                (requireView().findViewById(R.id.cancel_pick_up_layout) as LinearLayout).visibility =
                    View.GONE
            }
        }

    }

    /**
     * Chooses how to show Utility.beerClubLandingText by suffix, case-sensitively. ".jpg" loads an
     * image into the ImageView. ".html" loads the text as a URL in the WebView. Any other text is
     * rendered as inline HTML with a null base URL. Example: a value ending in ".JPG" matches
     * neither suffix and is rendered as HTML markup. Empty text only hides the progress bar.
     */
    private fun loadPickUpImage() {
        if (!TextUtils.isEmpty(Utility.beerClubLandingText)) {
            if (Utility.beerClubLandingText!!.endsWith(".jpg")) {
                (requireView().findViewById(R.id.web_layout) as RelativeLayout).visibility =
                    View.VISIBLE
                (requireView().findViewById(R.id.beer_club_landing_layout) as RelativeLayout).visibility =
                    View.GONE
                (requireView().findViewById(R.id.progressBar) as ProgressBar).visibility = View.GONE
                // The same placeholder drawable is shown while loading and when loading fails.
                PicassoTrustAll.getInstance().load(Utility.beerClubLandingText)
                    .placeholder(R.drawable.menu_placeholder)
                    .error(R.drawable.menu_placeholder)
                    .into(requireView().findViewById(R.id.beer_club_pick_up_image) as ImageView)
            } else if (Utility.beerClubLandingText!!.endsWith(".html")) {
                (requireView().findViewById(R.id.web_layout) as RelativeLayout).visibility =
                    View.GONE
                (requireView().findViewById(R.id.beer_club_landing_layout) as RelativeLayout).visibility =
                    View.VISIBLE
                (requireView().findViewById(R.id.beer_club_landing_web_view) as WebView).settings.loadWithOverviewMode =
                    true
                (requireView().findViewById(R.id.beer_club_landing_web_view) as WebView).settings.useWideViewPort =
                    true
                (requireView().findViewById(R.id.beer_club_landing_web_view) as WebView).settings.javaScriptEnabled =
                    true
                (requireView().findViewById(R.id.beer_club_landing_web_view) as WebView).loadUrl(
                    Utility.beerClubLandingText!!
                )
                (requireView().findViewById(R.id.beer_club_landing_web_view) as WebView).webViewClient =
                    object : WebViewClient() {
                        // In the URL branch every navigation is blocked by returning true, so
                        // links inside the page never open. A URL containing "BeerInfo" opens the
                        // package info dialog with value 0, while the row tap passes 1.
                        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                            Log.e("webView: ", " @@@ url: $url")
                            if (!TextUtils.isEmpty(url)) {
                                if (url!!.contains("BeerInfo"))
                                    aboutBeerPackages(0)
                            }
                            return true
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            // The null check covers a layout that has no progressBar; the spinner
                            // is hidden once the page finishes.
                            if (requireView().findViewById<ProgressBar>(R.id.progressBar) != null)
                                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                                    View.GONE
                            Log.e("webView: ", " ### url: $url")
                        }

                        // This overload of onReceivedError is called from API 23 onward; hiding
                        // the spinner here keeps a failed load from spinning forever.
                        override fun onReceivedError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            error: WebResourceError?
                        ) {
                            super.onReceivedError(view, request, error)
                            if (requireView().findViewById<ProgressBar>(R.id.progressBar) != null)
                                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                                    View.GONE
                        }

                    }
            } else {
                (requireView().findViewById(R.id.web_layout) as RelativeLayout).visibility =
                    View.GONE
                (requireView().findViewById(R.id.beer_club_landing_layout) as RelativeLayout).visibility =
                    View.VISIBLE
                (requireView().findViewById(R.id.beer_club_landing_web_view) as WebView).settings.loadWithOverviewMode =
                    true
                (requireView().findViewById(R.id.beer_club_landing_web_view) as WebView).settings.useWideViewPort =
                    true
                (requireView().findViewById(R.id.beer_club_landing_web_view) as WebView).settings.javaScriptEnabled =
                    true
                (requireView().findViewById(R.id.beer_club_landing_web_view) as WebView).loadDataWithBaseURL(
                    null,
                    Utility.beerClubLandingText!!,
                    "text/html; charset=utf-8",
                    "utf-8",
                    null
                )
                (requireView().findViewById(R.id.beer_club_landing_web_view) as WebView).webViewClient =
                    object : WebViewClient() {
                        // For inline HTML, "BeerInfo" links open the package dialog. http and
                        // https links open outside the app through ACTION_VIEW, and tel: links
                        // open the dialer. Returning false for any other URL lets the WebView load
                        // it itself.
                        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                            Log.e("webView: ", " @@@ url: $url")
                            if (!TextUtils.isEmpty(url)) {
                                if (url!!.contains("BeerInfo")) {
                                    aboutBeerPackages(0)
                                    return true
                                }
                            }
                            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                                view!!.context.startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                )
                            } else if (url!!.startsWith("tel:")) {
                                // ACTION_DIAL only opens the dialer with the number filled in, so
                                // no call permission is needed.
                                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                                startActivity(intent)
                            } else {
                                return false
                            }
                            return true
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            if (requireView().findViewById<ProgressBar>(R.id.progressBar) != null)
                                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                                    View.GONE
                        }

                        override fun onReceivedError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            error: WebResourceError?
                        ) {
                            super.onReceivedError(view, request, error)
                            if (requireView().findViewById<ProgressBar>(R.id.progressBar) != null)
                                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                                    View.GONE
                        }

                    }
            }
        } else {
            (requireView().findViewById(R.id.progressBar) as ProgressBar).visibility = View.GONE

        }
    }

    /**
     * Dispatches row taps. The cancel row opens the confirmation mode of showDialogForCancel,
     * which asks for confirmation before any request is sent.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.show_code_layout -> {
                    showQRDialog()
                }
                R.id.about_beer_packages_layout -> {
                    aboutBeerPackages(1)
                }
                R.id.schedule_pick_up_layout -> {
                    schedulePickUp()
                }
                R.id.cancel_pick_up_layout -> {
                    showDialogForCancel(activity as Context, false, "")
                }
                R.id.my_profile_layout -> {
                    myProfile()
                }

                R.id.history_layout -> {
                    history()
                }
                else -> {
                }
            }
        }
    }

    /**
     * The dialog's transaction is added to the back stack, so back dismisses the dialog before
     * leaving this screen.
     */
    private fun showQRDialog() {
        beerClubShowQRCodeDialog = LoyaltyCardFragment.getInstance()
        val transaction = requireFragmentManager().beginTransaction()
        transaction.addToBackStack(null)
        beerClubShowQRCodeDialog!!.show(transaction, LoyaltyCardFragment.TAG)
    }

    /**
     * Builds a non-cancelable popup with two modes. When showCancelText is false, the message asks
     * for confirmation: OK dismisses and calls cancelPickUp, while No and the close icon only
     * dismiss. When true, both buttons are hidden and cancelHtml is shown through Html.fromHtml,
     * so only the close icon dismisses. Example: beerClubStatusListener("Cancel", "<b>Done</b>",
     * true, ctx) opens the result mode.
     */
    private fun showDialogForCancel(appContext: Context, showCancelText: Boolean, cancelHtml: String) {
        val popDialog = Dialog(appContext)
        popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = popDialog.getWindow()
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popDialog.setContentView(R.layout.popdialog)
        popDialog.setCancelable(false)
        val okBtn = popDialog.findViewById(R.id.okBtn) as Button
        val noBtn = popDialog.findViewById(R.id.no_button) as Button
        // The dialog is shown before its text and fonts are set; these views still update while it
        // is on screen.
        popDialog.show()
        val message = popDialog.findViewById(R.id.message) as TextView
        if (!showCancelText)
            message.text = getString(R.string.cancel_pickup_schedule)
        else {
            okBtn.visibility = View.GONE
            noBtn.visibility = View.GONE
            message.text = Html.fromHtml(cancelHtml)
        }
        (popDialog.findViewById(R.id.lyt_primary_toggleButton) as RelativeLayout).visibility =
            View.GONE
        // Fonts are created from assets on each call, using the dialog's context instead of the
        // fragment's cached typefaces.
        message.gravity = Gravity.CENTER
        (popDialog.findViewById(R.id.info_title) as TextView).typeface =
            Typeface.createFromAsset(appContext.assets, GEORGIA_FONT)
        val closeBtn = popDialog.findViewById(R.id.closebtn) as ImageView
        message.typeface = Typeface.createFromAsset(appContext.assets, GOTHAM_BOOK)
        // The popup is dismissed before the cancel request starts, so a slow request leaves no
        // dialog waiting on screen.
        okBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popDialog.dismiss()
                cancelPickUp()
            }
        })

        noBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popDialog.dismiss()

            }
        })

        closeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popDialog.dismiss()

            }
        })
    }

    /**
     * Starts the pick-up cancel task with the arguments shown, registering this fragment so the
     * result reaches beerClubStatusListener. When offline, only the network dialog is shown.
     */
    private fun cancelPickUp() {
        if (BjsUtility.isNetworkAviable(context)) {
            GetBeerClubPickUpAsyncTask(requireActivity(), "", 2).also {
                it.beerClubCancelPickUpInterface(this)
                it.execute()
            }
        } else {
            BjsUtility.displayNetworkAccessibleDialog(context)
        }

    }

    /**
     * The infoValue is passed to the dialog as "INFO_VALUE": 1 when tapped from the row, 0 from a
     * "BeerInfo" link in the landing page. This fragment is set as the dialog's listener.
     */
    private fun aboutBeerPackages(infoValue: Int) {
        beerClubInfoDialog = BeerClubPackageInfoDialog.getInstance()
        beerClubInfoDialog!!.setScheduledDialogListener(this@BjsBeerClubPickUpFragment)
        val infoBundle = Bundle()
        infoBundle.putInt("INFO_VALUE", infoValue)
        beerClubInfoDialog!!.arguments = infoBundle
        val transaction = requireFragmentManager().beginTransaction()
        transaction.addToBackStack(null)
        beerClubInfoDialog!!.show(transaction, BeerClubSignUpSuccessDialog.TAG)
    }

    /**
     * Registers this fragment as the status receiver, so a finished schedule calls
     * beerClubStatusListener, which fetches status again and redraws the rows.
     */
    private fun schedulePickUp() {
        beerClubPickUpScheduleDialog = BeerClubPickUpScheduleDialog.getInstance()
        beerClubPickUpScheduleDialog!!.setBeerClubStatus(this)
        val transaction = requireFragmentManager().beginTransaction()
        transaction.addToBackStack(null)
        beerClubPickUpScheduleDialog!!.show(transaction, BeerClubPickUpScheduleDialog.TAG)
    }

    /**
     * Unlike navigateToHomeScreen, this replace is added to the back stack, so back from the
     * profile returns to this screen; history() works the same way.
     */
    private fun myProfile() {
        val fragmentManager = fragmentManager
        fragment = BjsMyProfileFragment()
        fragmentManager!!.beginTransaction().replace(
            R.id.frame_container, fragment!!, "myprofile"
        ).addToBackStack(null).commit()
    }

    private fun history() {
        val fragmentManager = fragmentManager
        fragment = BjsHistoryFragment()
        fragmentManager!!.beginTransaction().replace(
            R.id.frame_container, fragment!!, "history"
        ).addToBackStack(null).commit()
    }

    /**
     * Only the "Cancel" status type shows feedback: HTML text in the result popup, plain text in
     * an alert, and an empty message in nothing at all. Every call then sets the application's
     * callGetCustomerStatusAPIIfRequired flag and fetches status again, which redraws rows through
     * the response callback. The popup uses the fragment's own context, which `!!` requires to be
     * attached, not the context parameter.
     */
    override fun beerClubStatusListener(statusType: String, message: String, isHtml: Boolean, context: Context) {
        if (isHtml && !TextUtils.isEmpty(message) && statusType == "Cancel") {
            if (message != null)
                showDialogForCancel(this.context!!, true, message)
        } else if (!TextUtils.isEmpty(message) && statusType == "Cancel") {
            BjsUtility.showAlert(message)
        }
        BjsApplication.getInstance()!!.callGetCustomerStatusAPIIfRequired = true
        callCustomerStatusApi()
    }

    /**
     * Font file names in the app's assets passed to Typeface.createFromAsset, plus the text logged
     * when the sign-up dialog fails.
     */
    companion object {
        private const val GOTHAM_BOLD = "Gotham-Bold.ttf"
        private const val GOTHAM_BOOK = "Gotham-Book.ttf"
        private const val GOTHAM_MEDIUM = "Gotham-Medium.ttf"
        private const val GEORGIA_FONT = "georgiaz.ttf"
        private const val MESSAGE = "Unexpected Exception in processing!"
    }


}
