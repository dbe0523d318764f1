/*
 * Shows the beer club sign-up page and loads the content it displays. onCreate hides the
 * activity's shared content layout and starts a site-list task. onCreateView binds the layout and
 * reads the launch arguments. When the page is opened from home or welcome, it picks customer and
 * loyalty ids, starts a CustomerStatusTask with this fragment as the listener, and installs
 * back-key handling. The status callback copies response fields into OrderHelper and renders
 * beerClubText. Because `views` is lateinit and set only in onCreateView, onViewCreated and the
 * callback depend on onCreateView having finished first.
 */
package app.checkout

import com.google.gson.Gson

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebSettings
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
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.loyalty.CustomerStatusTask
import app.loyalty.SiteListLoadTask
import app.ui.binding.BeerClubViews
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.bjsentities.BeerClubCancelReasonList
import com.quarinix.android.bjsentities.CustomerDataEntityP4
import com.quarinix.android.bjsentities.FunFactsList
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsentities.StateList
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.HomeFragment
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import com.squareup.picasso.Picasso

/**
 * The fragment serves as the click listener for its own join layout and as the receiver of the
 * customer status response, so both flows report back into this one instance.
 */
class BeerClubFragment : Fragment(), View.OnClickListener, OnGetCustomerStatusP4Response {
    private lateinit var actionBar: ActionBar
    @JvmField var homeFragment: HomeFragment? = null
    private var textSheet: BeerClubTextSheet? = null
    private var beerClubDialog: BottomSheetDialog? = null
    /**
     * Kept across onCreate calls so a task that is still running is reused instead of being
     * started a second time.
     */
    private lateinit var statusTask: SiteListLoadTask
    private lateinit var customerStatusTask: CustomerStatusTask
    lateinit var views: BeerClubViews

    /**
     * Read from the "homeScreen" argument in both onCreate and onCreateView. It decides where Back
     * leads, whether the back image is shown, and is passed on to the gift card and registration
     * screens.
     */
    var homeScreen = false
    @JvmField var fromWelcomeScreen = false
    /**
     * "0" is the fallback id sent to the status task when no stored id exists, or when the stored
     * customer id is empty.
     */
    private var customerId: String = "0"
    private var loyaltyId: String = "0"

    /**
     * Shows the landing page in a BeerClubTextSheet. The sheet is kept in textSheet. `activity!!`
     * throws if the fragment is no longer attached.
     */
    fun showLandingDialog(url: String?) {
        textSheet = BeerClubTextSheet()
        textSheet?.url = url
        textSheet?.pageType = "landing"
        textSheet?.show(activity?.supportFragmentManager!!, BeerClubTextSheet.TAG)
    }

    /**
     * Replaces frame_container with BeerGiftFragment and adds the change to the back stack, so
     * Back returns here. The "fromWelcomeScreen" flag is set only for non-guest users, which is
     * the opposite condition from showRegistrationFragment.
     */
    fun showGiftCardFragment() {
        val fragmentRef: Fragment = BeerGiftFragment()
        val args = Bundle()
        if (homeScreen) args.putBoolean("homeScreen", true)
        if (!AppUtils.isGuestUser(activity)) {
            args.putBoolean("fromWelcomeScreen", true)
        }
        fragmentRef.setArguments(args)
        val fragmentManager: FragmentManager = this.requireActivity().supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.frame_container,
            fragmentRef,
            "beerclubgiftcard"
        )
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Opens CheckoutFormFragment in frame_container with a back-stack entry. It passes
     * "homeScreen" through and sets "fromWelcomeScreen" only when the user is a guest.
     */
    fun showRegistrationFragment() {

        val fragmentRef: Fragment = CheckoutFormFragment()
        val args = Bundle()
        if (homeScreen) args.putBoolean("homeScreen", true)
        if (AppUtils.isGuestUser(activity)) {
            args.putBoolean("fromWelcomeScreen", true)
        }

        fragmentRef.setArguments(args)
        val fragmentManager: FragmentManager = this.requireActivity().supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.frame_container,
            fragmentRef,
            "beerclubregistration"
        )
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    override fun onClick(v: View?) {
        // Only the view with id signUp is handled. That id belongs to the join layout whose
        // listener is attached in onViewCreated; any other id falls into the empty else branch.
        when (v?.id) {
            R.id.signUp -> {
                // Guests first get a bottom sheet offering a gift card or registration. Signed-in
                // users go straight to registration.
                if (AppUtils.isGuestUser(activity)) {
                    try {
                        // A sheet still showing from an earlier tap is dismissed before a new one
                        // replaces the reference, so only one stays on screen.
                        if (beerClubDialog != null && beerClubDialog!!.isShowing) {
                            beerClubDialog?.dismiss()
                        }

                        beerClubDialog =
                            BottomSheetDialog(requireActivity(), R.style.MyRoundedBottomSheetDialog)
                        beerClubDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        beerClubDialog!!.setContentView(R.layout.beer_club_dialog)
                        val giftCard = beerClubDialog!!.findViewById<Button>(R.id.giftCard)
                        val Submit = beerClubDialog!!.findViewById<Button>(R.id.submit)
                        val cancel = beerClubDialog!!.findViewById<ImageView>(R.id.cancel)
                        beerClubDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        beerClubDialog?.show()
                        // With cancelable off, touching outside or pressing Back does not close
                        // the sheet. Only the cancel image, gift card button or submit button
                        // dismiss it.
                        beerClubDialog?.setCancelable(false)
                        cancel!!.setOnClickListener { beerClubDialog?.dismiss() }
                        giftCard!!.setOnClickListener {
                            beerClubDialog?.dismiss()
                            showGiftCardFragment()
                        }
                        Submit!!.setOnClickListener {
                            beerClubDialog?.dismiss()
                            showRegistrationFragment()
                        }
                    } catch (exception: Exception) {
                    }
                } else showRegistrationFragment()
            }


            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // Only `homeScreen` is read here; `fromWelcomeScreen` is read later in onCreateView.
        if (arguments != null) this.homeScreen = arguments.getBoolean("homeScreen")
        val contentLayout: View? = BjsMainActivity.contentLayout
        contentLayout?.visibility = View.GONE

        // An AsyncTask instance can execute only once. So a new SiteListLoadTask is built the
        // first time (the lateinit is unset) and whenever the old one is pending or finished. It
        // is skipped only while the previous task is RUNNING.
        if (!::statusTask.isInitialized || statusTask.status != AsyncTask.Status.RUNNING
        ) {
            statusTask = SiteListLoadTask(this.requireActivity(), true, false)
            statusTask.execute()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.beer_club_root, container, false)
        // `i` always holds the id of the view being looked up. If a lookup returns null, the
        // nesting falls through to the exception at the end, which names that id.
        var i = R.id.beerClubFlag
        val imageView: ImageView? = root.findViewById<ImageView>(i)
        if (imageView != null) {
            i = R.id.beerclubDescription
            val webView: WebView? = root.findViewById<WebView>(i)
            if (webView != null) {
                i = R.id.beerClubRestaurant
                val textView: TextView? = root.findViewById<TextView>(i)
                if (textView != null) {
                    i = R.id.backImage
                    val imageView2: ImageView? = root.findViewById<ImageView>(i)
                    if (imageView2 != null) {
                        i = R.id.imageLayout
                        val relativeLayout: RelativeLayout? = root.findViewById<RelativeLayout>(i)
                        if (relativeLayout != null) {
                            i = R.id.progressBar
                            val progressBar: ProgressBar? = root.findViewById<ProgressBar>(i)
                            if (progressBar != null) {
                                i = R.id.signUp
                                val linearLayout: LinearLayout? = root.findViewById<LinearLayout>(i)
                                if (linearLayout != null) {
                                    i = R.id.signup
                                    val textView2: TextView? = root.findViewById<TextView>(i)
                                    if (textView2 != null) {
                                        i = R.id.titleLayout
                                        val relativeLayout2: RelativeLayout? =
                                            root.findViewById<RelativeLayout>(i)
                                        if (relativeLayout2 != null) {
                                            i = R.id.webLayout
                                            val relativeLayout3: RelativeLayout? =
                                                root.findViewById<RelativeLayout>(i)
                                            if (relativeLayout3 != null) {
                                                // The inflated root is cast to RelativeLayout. That
                                                // cast throws if the layout's top-level view is a
                                                // different type.
                                                val relativeLayout4: RelativeLayout =
                                                    root as RelativeLayout
                                                val beerClubViews = BeerClubViews()
                                                beerClubViews.root = relativeLayout4
                                                beerClubViews.image = imageView
                                                beerClubViews.webView = webView
                                                beerClubViews.backButton = imageView2
                                                beerClubViews.imageLayout = relativeLayout
                                                beerClubViews.progressBar = progressBar
                                                beerClubViews.joinLayout = linearLayout
                                                beerClubViews.webLayout = relativeLayout3

                                                // The two TextViews found above (beerClubRestaurant
                                                // and signup) must be present for binding to
                                                // succeed, but they are not stored in BeerClubViews.
                                                views  = beerClubViews

                                                val arguments = arguments
                                                if (arguments != null) {
                                                    homeScreen = arguments.getBoolean("homeScreen")
                                                    fromWelcomeScreen =
                                                        arguments.getBoolean("fromWelcomeScreen")
                                                    // The status fetch and the Back handling are set up
                                                    // only when the page is opened from home or from
                                                    // welcome. With neither flag, the page still
                                                    // inflates, but no customer status is requested and
                                                    // no key listener is installed.
                                                    if (homeScreen || fromWelcomeScreen) {
                                                        // Only the home entry shows the action bar with the
                                                        // up button. A welcome-screen entry leaves the
                                                        // action bar as it is. `supportActionBar!!` throws
                                                        // if the activity has none.
                                                        if (!fromWelcomeScreen) {
                                                            actionBar =
                                                                (activity as AppCompatActivity).supportActionBar!!
                                                            actionBar.setDisplayHomeAsUpEnabled(true)
                                                            actionBar.show()
                                                            actionBar.setHomeButtonEnabled(true)
                                                        }
                                                        val sitePrefs =  PreferenceStore.getMemoryPrefsForTable(context)
                                                     sitePrefs.getString("siteid", "-1")
                                                     // Signed-in users take ids from the rewards
                                                     // preferences under "customerid" and "loyltyid".
                                                     // Guests take them from separate guest preference
                                                     // stores. The "0" defaults apply only when a key is
                                                     // absent.
                                                     if (!AppUtils.isGuestUser(context)) {
                                                     val customerPrefs =  PreferenceStore.getMemoryPrefsForRewards(context)
                                                     customerId = customerPrefs.getString("customerid", "0")!!
                                                     val loyaltyPrefs =  PreferenceStore.getMemoryPrefsForRewards(context)
                                                     loyaltyId = loyaltyPrefs.getString("loyltyid", "0")!!
                                                     } else {
                                                     val customerPrefs =  PreferenceStore.getGuestCustomerPrefs(context)
                                                     customerId = customerPrefs.getString("customerIdGuestUser", "0")!!
                                                     val loyaltyPrefs =  PreferenceStore.getGuestLoyaltyPrefs(context)
                                                     loyaltyId = loyaltyPrefs.getString("loyaltyIdGuestUser", "0")!!
                                                     }

                                                     // A stored but empty customer id resets both ids to
                                                     // "0", even if a loyalty id was present. For
                                                     // example, customerId "" with loyaltyId "77" becomes
                                                     // "0" and "0".
                                                     if (TextUtils.isEmpty(customerId)) {
                                                     customerId = "0"
                                                     loyaltyId = "0"

                                                     }

                                                     if (AppUtils.isNetworkAvailable(context)) {
                                                     try {

                                                     // The task gets this fragment as statusListener, so
                                                     // its result arrives in
                                                     // onGettingCustomerStatusP4Response.
                                                     // `getInstance()!!` throws if the application
                                                     // instance is null.
                                                     customerStatusTask =
                                                     CustomerStatusTask(context,
                                                     true,
                                                     customerId,
                                                     loyaltyId,
                                                     BjsApplication.getInstance()!!.deviceId,
                                                     false, false).apply {
                                                     statusListener = this@BeerClubFragment
                                                     }

                                                     // The task was built just above, so its status is
                                                     // PENDING and execute runs.
                                                     if (customerStatusTask.status !== AsyncTask.Status.RUNNING) {
                                                     customerStatusTask.execute()
                                                     }
                                                     } catch (exception: java.lang.Exception) {
                                                     }
                                                     } else {
                                                     // Without a network, no status call is made, so the
                                                     // callback never runs and the progress bar is left
                                                     // as the layout sets it.
                                                     AppUtils.showNoNetworkMessage(context)
                                                     }
                                                        (views.root as RelativeLayout).isFocusableInTouchMode = true
                                                        (views.root as RelativeLayout).requestFocus()
                                                        (views.root as RelativeLayout)
                                                            .setOnKeyListener {
                                                                    // Back key-up is always consumed, even when
                                                                    // another fragment is current. Every other key event
                                                                    // returns false and falls through to default
                                                                    // handling.
                                                                    _, keyCode, event ->
                                                                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                                                                    // To verify the current Fragment Beerclub Fragment
                                                                    // and show the landing page
                                                                    val fragment =
                                                                        requireActivity().supportFragmentManager.findFragmentById(
                                                                            R.id.frame_container
                                                                        )
                                                                    // The fragment currently in frame_container is
                                                                    // identified by comparing simple class names.
                                                                    // `fragment!!` throws if the container is empty when
                                                                    // Back is released.
                                                                    if (fragment!!.javaClass.simpleName.contentEquals(
                                                                            BeerClubFragment::class.java.simpleName
                                                                        )) {
                                                                        // homeScreen is checked before fromWelcomeScreen, so
                                                                        // when both flags are true, Back goes home. Going
                                                                        // home replaces the container without a back-stack
                                                                        // entry; the login screen is added to the back
                                                                        // stack.
                                                                        if (homeScreen) {
                                                                            val homeFragment =
                                                                                HomeFragment()
                                                                            val transaction =
                                                                                requireActivity().supportFragmentManager
                                                                                    .beginTransaction()
                                                                            transaction.replace(
                                                                                R.id.frame_container,
                                                                                homeFragment
                                                                            )
                                                                            transaction.commit()
                                                                            return@setOnKeyListener true
                                                                        } else if (fromWelcomeScreen) {
                                                                            val fragmentRef =
                                                                                com.quarinix.android.login.BjsLoginScreenFragment()
                                                                            val fragmentManager =
                                                                                (activity as BjsMainActivity).supportFragmentManager
                                                                            val fragmentTransaction =
                                                                                fragmentManager.beginTransaction()
                                                                            fragmentTransaction.replace(
                                                                                R.id.frame_container,
                                                                                fragmentRef,
                                                                                "Login"
                                                                            )
                                                                            fragmentTransaction.addToBackStack(null)
                                                                            // commitAllowingStateLoss lets the replacement go
                                                                            // through even after the activity has saved its
                                                                            // state. The cost is that the transaction can be
                                                                            // lost if the state is restored.
                                                                            fragmentTransaction.commitAllowingStateLoss()
                                                                            return@setOnKeyListener true
                                                                        } else {
                                                                            // When neither flag is set, this branch shows the
                                                                            // landing sheet with OrderHelper.beerClubLanding
                                                                            // instead of leaving the page.
                                                                            showLandingDialog(
                                                                                OrderHelper.beerClubLanding
                                                                            )
                                                                        }
                                                                        return@setOnKeyListener true
                                                                    }
                                                                    return@setOnKeyListener true
                                                                }
                                                                false
                                                            }
                                                    }
                                                }
                                                return views.root as RelativeLayout
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val missingId = root.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    /**
     * Only customerResponse is read; taskStatus and statusMessage do not affect the outcome. If
     * the response is null or empty, OrderHelper keeps its earlier values and the rendering below
     * still runs with them.
     */
    override fun onGettingCustomerStatusP4Response(
        taskStatus: Boolean,
        statusMessage: String?,
        customerResponse: Array<CustomerDataEntityP4>?
        ) {
        if (customerResponse != null) {
            // Each entry writes to the same shared OrderHelper fields, so when several entries
            // arrive, the last one's plain fields win. The JSON lists and pickup site id are
            // overwritten only by entries where those strings are non-empty.
            for (customerServiceResponse in customerResponse) {
                // The item count is converted to Int and sent to the activity's cart badge. The
                // safe cast skips this step when the host is not BjsMainActivity.
                val mLoyaltyPoints =
                    customerServiceResponse.scItemCount.toInt()

                (activity as? BjsMainActivity)?.updateCartCount(mLoyaltyPoints)

                if (customerServiceResponse.funFacts != null) {
                    if (!TextUtils.isEmpty(customerServiceResponse.funFacts)
                    ) {
                        // Each non-empty JSON string is parsed with Gson into a typed array and
                        // stored globally for other screens to read. Malformed JSON makes fromJson
                        // throw out of this callback.
                        OrderHelper.funFacts = Gson().fromJson(customerServiceResponse.funFacts, Array<FunFactsList>::class.java)
                    }
                }
                if (customerServiceResponse.beerClubStateList != null) {
                    if (!TextUtils.isEmpty(customerServiceResponse.beerClubStateList)
                    ) {
                        OrderHelper.stateList = Gson().fromJson(customerServiceResponse.beerClubStateList, Array<StateList>::class.java)
                    }
                }
                if (customerServiceResponse.beerClubCancelReason != null) {
                    if (!TextUtils.isEmpty(customerServiceResponse.beerClubCancelReason)) {
                        OrderHelper.cancelReasons = Gson().fromJson(customerServiceResponse.beerClubCancelReason, Array<BeerClubCancelReasonList>::class.java)
                    }
                }
                if (customerServiceResponse.beerClubPickupLocation != null) {
                    if (!TextUtils.isEmpty(customerServiceResponse.beerClubPickupLocation)
                    ) {
                        // A non-empty pickup location is also saved to preferences as the beer
                        // club site id, in addition to being kept in OrderHelper.pickupLocation
                        // below.
                        PreferenceStore.saveBeerClubSiteId(
                            activity,
                            customerServiceResponse.beerClubPickupLocation
                        )
                    }
                }

                OrderHelper.beerClubCycleId = customerServiceResponse.beerClubCycleId
                OrderHelper.beerClubText = customerServiceResponse.beerClubText
                OrderHelper.beerClubCycleCharge = customerServiceResponse.beerClubCycleCharge
                OrderHelper.beerClubAnnualCharge =
                    customerServiceResponse.beerClubAnnualCharge
                // The member field is stored in OrderHelper.selectedTime.
                OrderHelper.selectedTime = customerServiceResponse.beerClubMember
                OrderHelper.beerClubPickupTime =
                    customerServiceResponse.beerClubPickupTime
                OrderHelper.pickupLocation = customerServiceResponse.beerClubPickupLocation
            }
        }
        // beerClubText is checked with endsWith against ".jpg" first, then ".html". Anything else
        // is loaded as inline HTML.
        if (!TextUtils.isEmpty(OrderHelper.beerClubText)) {
            // The suffix match is case-sensitive (ignoreCase is false). For example, "promo.JPG"
            // fails both checks and its text is loaded as inline HTML instead of as an image.
            if (OrderHelper.beerClubText!!.endsWith(".jpg", false)) {
                (views.imageLayout as RelativeLayout).setVisibility(View.VISIBLE)
                (views.webLayout as RelativeLayout).setVisibility(View.GONE)
                (views.progressBar as ProgressBar).setVisibility(View.GONE)
                // The progress bar is hidden before the load starts, and the same drawable is used
                // as both placeholder and error image. A failed download therefore shows the
                // default color block rather than an indicator.
                Picasso.get().load(OrderHelper.beerClubText)
                    .placeholder(R.drawable.default_color).error(R.drawable.default_color)
                    .into(views.image as ImageView)
            } else if (
                OrderHelper.beerClubText!!.endsWith(".html", false)
            ) {
                (views.imageLayout as RelativeLayout).setVisibility(View.GONE)
                (views.webLayout as RelativeLayout).setVisibility(View.VISIBLE)
                // Overview mode with a wide viewport scales the page out to fit the WebView width.
                // JavaScript is enabled for the loaded page.
                val webSettings: WebSettings = (views.webView as WebView).getSettings()
                webSettings.setLoadWithOverviewMode(true)
                webSettings.setUseWideViewPort(true)
                webSettings.setJavaScriptEnabled(true)
                (views.webView as WebView)
                    .loadUrl(OrderHelper.beerClubText!!)
                (views.webView as WebView)
                    .setWebViewClient(object : WebViewClient() {
                        // The progress bar stays visible until the WebView reports the page
                        // finished.
                        override fun onPageFinished(view: WebView, url: String) {
                            (views.progressBar as ProgressBar).setVisibility(View.GONE)
                            super.onPageFinished(view, url)
                        }
                    })
            } else {
                (views.imageLayout as RelativeLayout).setVisibility(View.GONE)
                (views.webLayout as RelativeLayout).setVisibility(View.VISIBLE)
                val webSettings: WebSettings = (views.webView as WebView).getSettings()
                webSettings.setLoadWithOverviewMode(true)
                webSettings.setUseWideViewPort(true)
                webSettings.setJavaScriptEnabled(true)
                (views.webView as WebView)
                    .loadDataWithBaseURL(
                        null,
                        OrderHelper.beerClubText!!,
                        "text/html; charset=utf-8",
                        "utf-8",
                        null
                    )
                (views.webView as WebView)
                    .setWebViewClient(object : WebViewClient() {
                        override fun onPageFinished(view: WebView, url: String) {
                            (views.progressBar as ProgressBar).setVisibility(View.GONE)
                            super.onPageFinished(view, url)
                        }
                    })
            }
        } else {
            (views.progressBar as ProgressBar).setVisibility(View.GONE)
            // Nothing is shown in either layout in this case. Only the progress bar is hidden and
            // a log line is written.
            AppUtils.printLog("Empty BeerClubText Data")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back image appears only when the page was not opened from home. homeScreen has
        // already been set from the arguments in onCreate.
        if (!homeScreen) (views.backButton as ImageView).setVisibility(View.VISIBLE)
        (views.joinLayout as LinearLayout).setOnClickListener(this)
    }
}
