/*
 * Shows a beer club landing screen whose content comes from a customer-status request. When
 * created with a homeScreen or fromWelcomeScreen argument, onCreateView calls
 * callCustomerStatusApi, which first reads the stored customer and loyalty ids and then starts an
 * asynchronous task. The task reports back through onGettingCustomerStatusP4Response, which copies
 * the returned fields into static holders on Utility and then calls loadLandingPage.
 * loadLandingPage shows either an image or a WebView, depending on the landing text. Links in the
 * WebView, the sign-up button and the back key each replace the fragment in the activity's
 * frame_container or open a dialog.
 */
package com.quarinix.android.beerclub

import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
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
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.BjsMainMenuFragment
import com.quarinix.android.bjsrestaurant.BjsWelcomeScreenFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PicassoTrustAll
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.setFragmentTransAnimation

class BjsBeerClubLandingFragment : Fragment(), View.OnClickListener,
    OnGetCustomerStatusP4Response {

    private var fragment: Fragment? = null
    private var actionBar: ActionBar? = null
    /**
     * Both flags come from the fragment arguments. They decide whether the request runs at all,
     * where the back key goes, whether the header image shows and which flag signUpNow passes on.
     */
    private var fromHomeScreenFragment = false
    private var fromWelcomeScreenFragment = false

    private var getCustomerStatusTask: GetCustomerStatusP4Task? = null

    /**
     * "0" is the starting value. loadCustomerLoginDetails restores it when the stored customer id
     * is empty.
     */
    private var customerId = "0"
    private var loyaltyId = "0"
    private var msiteid: String? = null

    /**
     * Holds the dialog most recently created by loadHtmlDialog.
     */
    private var beerClubLandingDialog: BeerClubLandingDialog? = null

    /**
     * These faces are created from the asset files named in the companion object during
     * onViewCreated.
     */
    private var typefaceBook: Typeface? = null
    private var typefaceBold: Typeface? = null
    private var typefaceMedium: Typeface? = null
    private var georgiaBoldItalic: Typeface? = null

    companion object {
        private const val GOTHAM_BOOK = "Gotham-Book.ttf"
        private const val GOTHAM_BOLD = "Gotham-Bold.ttf"
        private const val GOTHAM_MEDIUM = "Gotham-Medium.ttf"
        private const val GEORGIA_FONT = "georgiaz.ttf"
    }


    /**
     * Callback from the status task. A failure is reported and ends here only when it carries a
     * non-empty message. A failure with an empty message falls through; if the array is also null,
     * it goes straight to loadLandingPage, which shows the empty-text alert unless landing text
     * was stored earlier. The view check drops the alert when the callback arrives after the view
     * is gone.
     */
    override fun onGettingCustomerStatusP4Response(
        isSuccess: Boolean,
        errorMessage: String?,
        customerDataResponseEntity: Array<CustomerDataEntityP4>?,
    ) {
        if (!isSuccess && !TextUtils.isEmpty(errorMessage)) {
            if (view != null) {
                requireView().findViewById<View>(R.id.progressBar).visibility = View.GONE
                BjsUtility.showAlert(errorMessage!!)
            }
            return
        }
        // Every element writes to the same static fields, so with several entries the last one
        // wins for each plain field. The JSON lists and the saved site id are replaced only by
        // entries whose text is non-empty.
        if (null != customerDataResponseEntity) {
            for (customerDataEntityP4 in customerDataResponseEntity) {
                if (null != customerDataEntityP4.funFacts && !TextUtils.isEmpty(
                        customerDataEntityP4.funFacts
                    )
                ) {
                    // funFacts is a JSON array string that Gson parses into FunFactsList items. A
                    // malformed string makes fromJson throw, and nothing here catches it.
                    Utility.quoteList = Gson().fromJson(
                        customerDataEntityP4.funFacts,
                        Array<FunFactsList>::class.java,
                    )
                }
                if (null != customerDataEntityP4.beerClubStateList && !TextUtils.isEmpty(
                        customerDataEntityP4.beerClubStateList
                    )
                ) {
                    Utility.stateList = Gson().fromJson(
                        customerDataEntityP4.beerClubStateList,
                        Array<StateList>::class.java,
                    )
                }
                if (null != customerDataEntityP4.beerClubCancelReason && !TextUtils.isEmpty(
                        customerDataEntityP4.beerClubCancelReason
                    )
                ) {
                    Utility.beerClubCancelReasonList = Gson().fromJson(
                        customerDataEntityP4.beerClubCancelReason,
                        Array<BeerClubCancelReasonList>::class.java,
                    )
                }
                if (null != customerDataEntityP4.beerClubPickupLocation && !TextUtils.isEmpty(
                        customerDataEntityP4.beerClubPickupLocation
                    )
                ) {
                    // The pickup location is stored in preferences as the site id, not only kept
                    // in memory. It is skipped when empty, so a site id saved earlier stays.
                    SharedPreferenceData.saveBeerClubSiteID(
                        activity,
                        customerDataEntityP4.beerClubPickupLocation,
                    )
                }
                // These fields are assigned even when the response value is null, which clears any
                // earlier value.
                Utility.beerClubCycleId = customerDataEntityP4.beerClubCycleId
                Utility.beerClubLandingText = customerDataEntityP4.beerClubText
                Utility.beerClubCycleCharge = customerDataEntityP4.beerClubCycleCharge
                Utility.beerClubAnnualCharge = customerDataEntityP4.beerClubAnnualCharge
                Utility.beerClubMember = customerDataEntityP4.beerClubMember
                Utility.beerClubPickupTime = customerDataEntityP4.beerClubPickupTime
                Utility.beerClubPickupLocation = customerDataEntityP4.beerClubPickupLocation
            }
        }
        // Rendering needs the view. If the view is gone, the data stays in Utility but nothing is
        // drawn.
        if (view != null) {
            loadLandingPage()
        }
    }

    /**
     * The ids must be loaded first because the task receives them as constructor arguments.
     * Without a network connection a dialog is shown and no request is made, so the progress bar
     * keeps the state the layout gives it.
     */
    private fun callCustomerStatusApi() {
        loadCustomerLoginDetails()
        if (BjsUtility.isNetworkAviable(context)) {
            try {
                AppLog.print("callCustomerStatusApi", "callCustomerStatusApi")
                // The geofence site id comes from the application singleton, and its !! throws
                // inside the try if that instance is null.
                getCustomerStatusTask = GetCustomerStatusP4Task(
                    context,
                    true, customerId, loyaltyId,
                    BjsApplication.getInstance()!!.geofenceSiteid,
                    false,
                    false,
                )
                getCustomerStatusTask!!.setCustomerStatusResponseP4InterfaceObject(this)
                // A new task is created just above on every call, so this status check is made
                // against that fresh instance.
                if (getCustomerStatusTask!!.status != AsyncTask.Status.RUNNING) {
                    getCustomerStatusTask!!.execute()
                }
            } catch (e: Exception) {
                // Any exception while building or starting the task is only logged. The screen is
                // left waiting with its progress bar.
                AppLog.print("noCheck2", "noInternet ::")
            }
        } else {
            BjsUtility.displayNetworkAccessibleDialog(context)
            AppLog.print("noCheck3", "noInternet ::")
        }
    }

    /**
     * Signed-in users read ids from the account preferences and guests read them from separate
     * guest preference files, each with its own keys and a "0" default.
     */
    private fun loadCustomerLoginDetails() {
        msiteid = SharedPreferenceData.getSaveSiteDetails(context).getString(
            "siteid",
            "-1",
        )
        if (!BjsUtility.isGuestUser(context)) {
            customerId = SharedPreferenceData.getCreateAccountDetails(context).getString(
                "customerid",
                "0",
            )!!
            loyaltyId = SharedPreferenceData.getCreateAccountDetails(context).getString(
                "loyltyid",
                "0",
            )!!
        } else {
            customerId = SharedPreferenceData.getGuestUserCustomerId(context).getString(
                "customerIdGuestUser",
                "0",
            )!!
            loyaltyId = SharedPreferenceData.getGuestUserLoyaltyId(context).getString(
                "loyaltyIdGuestUser",
                "0",
            )!!
        }
        // An empty customer id resets both ids to "0", even when a loyalty id was stored. The
        // request therefore never receives a blank customer id.
        if (TextUtils.isEmpty(customerId)) {
            customerId = "0"
            loyaltyId = "0"
        }
    }

    /**
     * Uses replace without adding to the back stack, so pressing back on the menu does not return
     * to this screen.
     */
    private fun navigateToHomeScreen() {
        fragment = BjsMainMenuFragment()
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(
                R.id.frame_container,
                fragment!!,
                "home",
            )
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreateView reads this flag again, together with the welcome flag.
        if (arguments != null) fromHomeScreenFragment = requireArguments().getBoolean("homeScreen")
        // Hides a view held statically on the main activity while this screen is created.
        if (null != BjsMainActivity.copyrigths) BjsMainActivity.copyrigths!!.visibility =
            View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(
            R.layout.beer_club_landing,
            container, false,
        )

        if (arguments != null) {
            fromHomeScreenFragment = requireArguments().getBoolean("homeScreen")
            fromWelcomeScreenFragment = requireArguments().getBoolean("fromWelcomeScreen")

            // If neither flag is set, no request is made and no back-key handling is installed, so
            // the landing area is never filled.
            if (fromHomeScreenFragment || fromWelcomeScreenFragment) {
                // The action bar is configured with an up button only when the screen is opened
                // from the home screen and not from the welcome screen.
                if (!fromWelcomeScreenFragment) {
                    actionBar = (activity as AppCompatActivity?)!!.supportActionBar
                    actionBar!!.setDisplayHomeAsUpEnabled(true)
                    actionBar!!.setHomeButtonEnabled(true)
                    actionBar!!.show()
                }

                callCustomerStatusApi()

                // The root view must be focusable in touch mode and hold focus, or its key
                // listener never receives the back key.
                rootView.isFocusableInTouchMode = true
                rootView.requestFocus()
                // Consumes only the back key's ACTION_DOWN; every other key, and the back key's
                // ACTION_UP, returns false. For example, when opened from the welcome screen, back
                // replaces this fragment with the welcome screen rather than the main menu.
                rootView.setOnKeyListener { v, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (!fromWelcomeScreenFragment) {
                                navigateToHomeScreen()
                            } else {
                                navigateToWelcomeScreen()
                            }
                            return@setOnKeyListener true
                        }
                    }
                    false
                }
            }
        }
        return rootView
    }

    /**
     * Adds the shared transition animation through the extension function and tags the fragment
     * with a string resource instead of a literal.
     */
    private fun navigateToWelcomeScreen() {
        val fragment = BjsWelcomeScreenFragment()
        activity?.supportFragmentManager!!.beginTransaction()
            .setFragmentTransAnimation(true)
            .replace(R.id.frame_container, fragment,
                activity?.resources?.getString(R.string.newlogintag))
            .commit()
    }

    /**
     * Runs after onCreateView, so the flags read from the arguments are already set here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        typefaceBook = Typeface.createFromAsset(requireActivity().assets, GOTHAM_BOOK)
        typefaceBold = Typeface.createFromAsset(requireActivity().assets, GOTHAM_BOLD)
        typefaceMedium = Typeface.createFromAsset(requireActivity().assets, GOTHAM_MEDIUM)
        georgiaBoldItalic = Typeface.createFromAsset(requireActivity().assets, GEORGIA_FONT)

        // The header image shows whenever the screen was not opened from the home screen,
        // including when no arguments were given.
        if (!fromHomeScreenFragment) {
            val headerImage = requireView().findViewById<ImageView>(R.id.header_image_layout)
            headerImage.visibility = View.VISIBLE
        }

        val headerText = requireView().findViewById<TextView>(R.id.header_text)
        headerText.typeface = typefaceBold

        val signUpNowText = requireView().findViewById<TextView>(R.id.sign_up_now_text)
        signUpNowText.typeface = typefaceBold
        // The sign-up layout is the only view registered with this fragment's onClick.
        requireView().findViewById<LinearLayout>(R.id.sign_up_now_layout).setOnClickListener(this)
    }

    /**
     * Picks the renderer from the landing text. A value ending in .jpg is loaded as an image URL,
     * a value ending in .html is loaded as a page URL, and anything else is rendered as inline
     * HTML markup. For example, "promo.html" goes to loadUrl, while "<p>Join</p>" goes to
     * loadDataWithBaseURL.
     */
    private fun loadLandingPage() {
        if (!TextUtils.isEmpty(Utility.beerClubLandingText)) {
            if (Utility.beerClubLandingText!!.endsWith(".jpg")) {
                requireView().findViewById<RelativeLayout>(R.id.image_view_web_layout)
                    .visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.web_view_layout)
                    .visibility = View.GONE
                // The image branch hides the spinner at once instead of waiting for the load to
                // finish.
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                // The placeholder drawable is also used for errors, so a failed image looks the
                // same as one that is still loading.
                PicassoTrustAll.getInstance().load(Utility.beerClubLandingText).placeholder(
                    R.drawable.menu_placeholder,
                ).error(R.drawable.menu_placeholder).into(
                    requireView().findViewById(
                        R.id.beer_club_landing_image,
                    ) as ImageView,
                )
            } else if (Utility.beerClubLandingText!!.endsWith(".html")) {
                requireView().findViewById<RelativeLayout>(R.id.image_view_web_layout)
                    .visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.web_view_layout)
                    .visibility = View.VISIBLE
                // The overview mode and wide viewport settings let a page wider than the screen be
                // scaled down to fit.
                requireView().findViewById<WebView>(R.id.beer_club_landing_web_view)
                    .settings
                    .setLoadWithOverviewMode(true)
                requireView().findViewById<WebView>(R.id.beer_club_landing_web_view)
                    .settings.useWideViewPort = true
                requireView().findViewById<WebView>(R.id.beer_club_landing_web_view)
                    .settings.javaScriptEnabled = true
                requireView().findViewById<WebView>(R.id.beer_club_landing_web_view)
                    .loadUrl(Utility.beerClubLandingText!!)

                // The client is attached after loadUrl has been called. Its handlers are the same
                // as those in the inline-markup branch.
                requireView().findViewById<WebView>(R.id.beer_club_landing_web_view)
                    .webViewClient = object : WebViewClient() {

                    // Returning true for every URL keeps the WebView on its first page. A URL
                    // containing "signup" opens the sign-up fragment, any other non-null URL opens
                    // in a dialog, and a null URL is simply swallowed.
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        Log.e("webView: ", " @@@ url: $url")
                        if (!TextUtils.isEmpty(url)) {
                            if (url!!.contains("signup")) {
                                signUpNow()
                                return true
                            }
                        }
                        if (url != null) {
                            loadHtmlDialog(url)
                        }
                        return true
                    }

                    // Hides the spinner once the page finishes. The null check guards against a
                    // layout without the progress bar.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        if (null != requireView().findViewById<View>(R.id.progressBar)) {
                            (requireView().findViewById<View>(
                                R.id.progressBar,
                            ) as ProgressBar).visibility = View.GONE
                        }
                        Log.e("webView: ", " ### url: $url")
                    }

                    // Hiding the spinner on an error stops it from spinning indefinitely when the
                    // page cannot load.
                    override fun onReceivedError(
                        view: WebView,
                        request: WebResourceRequest,
                        error: WebResourceError,
                    ) {
                        super.onReceivedError(view, request, error)
                        if (null != requireView().findViewById<View>(R.id.progressBar)) {
                            (requireView().findViewById<View>(
                                R.id.progressBar,
                            ) as ProgressBar).visibility = View.GONE
                        }
                    }
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.image_view_web_layout)
                    .visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.web_view_layout)
                    .visibility = View.VISIBLE
                requireView().findViewById<WebView>(R.id.beer_club_landing_web_view)
                    .settings.setLoadWithOverviewMode(true)
                requireView().findViewById<WebView>(R.id.beer_club_landing_web_view)
                    .settings.useWideViewPort = true
                requireView().findViewById<WebView>(R.id.beer_club_landing_web_view)
                    .settings.javaScriptEnabled = true
                // Renders the landing text itself as UTF-8 markup. Null is passed for both the
                // base URL and the history URL.
                requireView().findViewById<WebView>(R.id.beer_club_landing_web_view)
                    .loadDataWithBaseURL(
                        null, Utility.beerClubLandingText!!,
                        "text/html; charset=utf-8", "utf-8",
                        null
                    )
                requireView().findViewById<WebView>(R.id.beer_club_landing_web_view)
                    .webViewClient = object : WebViewClient() {

                    // Handles links the same way as the .html branch: "signup" links open sign-up
                    // and other URLs open a dialog.
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        Log.e("webView: ", " @@@ url: $url")
                        if (!TextUtils.isEmpty(url)) {
                            if (url!!.contains("signup")) {
                                signUpNow()
                                return true
                            }
                        }
                        if (url != null) {
                            loadHtmlDialog(url)
                        }
                        return true
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        if (null != requireView().findViewById<View>(R.id.progressBar)) {
                            (requireView().findViewById<View>(
                                R.id.progressBar,
                            ) as ProgressBar).visibility = View.GONE
                        }
                        Log.e("webView: ", " ### url: $url")
                    }

                    override fun onReceivedError(
                        view: WebView,
                        request: WebResourceRequest,
                        error: WebResourceError,
                    ) {
                        super.onReceivedError(view, request, error)
                        if (null != requireView().findViewById<View>(R.id.progressBar)) {
                            (requireView().findViewById<View>(
                                R.id.progressBar,
                            ) as ProgressBar).visibility = View.GONE
                        }
                    }
                }
            }
        } else {
            // With empty or null landing text, the spinner stops and a fixed alert is shown.
            requireView().findViewById<View>(R.id.progressBar).visibility = View.GONE
            BjsUtility.showAlert("Empty BeerClubText Data")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sign_up_now_layout -> signUpNow()
        }
    }

    /**
     * A guest user always gets the welcome flag, even when the screen was opened from home. For
     * example, homeScreen true with a guest user puts fromWelcomeScreen=true in the bundle. Unlike
     * the back-key paths, this transaction is added to the back stack, so back returns here.
     */
    private fun signUpNow() {
        val fragment = BjsBeerClubSignUpFragment()
        val bundle = Bundle()
        if (fromHomeScreenFragment && !BjsUtility.isGuestUser(activity)) {
            bundle.putBoolean("homeScreen", true)
        } else {
            bundle.putBoolean("fromWelcomeScreen", true)
        }
        fragment.arguments = bundle
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.frame_container, fragment, "beerclubregistration")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Gives the tapped URL and a "landing" mode to the dialog returned by getInstance, then shows
     * it on the activity's fragment manager. The !! on that manager throws if the fragment has no
     * activity.
     */
    private fun loadHtmlDialog(url: String) {
        beerClubLandingDialog = BeerClubLandingDialog.getInstance()
        beerClubLandingDialog!!.setURL(url, "landing")
        val fragmentManager = if (activity != null) {
            activity!!.supportFragmentManager
        } else {
            null
        }
        fragmentManager!!.beginTransaction().addToBackStack(null)
        beerClubLandingDialog!!.show(fragmentManager, BeerClubLandingDialog.TAG)
    }
}
