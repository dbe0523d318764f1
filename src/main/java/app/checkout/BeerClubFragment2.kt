/*
 * Fragment for the Beer Club screen. It asks a CustomerStatusTask for the customer's status,
 * copies each returned entry into the shared OrderHelper fields, and then redraws the panels and
 * the main content from those fields. onCreate starts the status request before any view exists,
 * while the response handler and both refresh methods dereference binding with !!. They therefore
 * rely on onCreateView having built the binding by the time the response arrives. Taps on the
 * panels either open dialogs or swap another fragment into R.id.contentFrame.
 */
package app.checkout

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.dining.screens.BackKeyListener
import com.google.gson.Gson
import app.listeners.DialogClickListener
import app.listeners2.DialogDismissListener
import app.loyalty.CustomerStatusTask
import app.menu2.UiUtils
import com.quarinix.android.myprofile.BjsMyProfileFragment
import app.ui.binding.BrowserViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarinix.android.bjsentities.BeerClubCancelReasonList
import com.quarinix.android.bjsentities.CustomerDataEntityP4
import com.quarinix.android.bjsentities.FunFactsList
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsentities.StateList
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.OrderHelper
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.TransactionTabsFragment
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import com.squareup.picasso.Picasso
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Implements OnGetCustomerStatusP4Response so that fetchCustomerStatus can register this fragment
 * as the task's statusListener, and View.OnClickListener so that one onClick serves every panel
 * wired in onViewCreated.
 */
class BeerClubFragment2 : Fragment(), View.OnClickListener, BeerClubListener, OnGetCustomerStatusP4Response {

    /**
     * Used only to log the exception caught while showing the member dialog in onViewCreated.
     */
    val logger: Logger = Logger.getLogger(BeerClubFragment2::class.java.name)

    /**
     * A new PickUpTimeFragment is built on each rightPanel tap and given this fragment as its
     * statusInterface.
     */
    var rewardsDialog: PickUpTimeFragment? = null
    var infoFragment: BeerClubInfoFragment? = null
    @JvmField var contentFragment: Fragment? = null

    /**
     * Kept so that onViewCreated can skip creating a second dialog while the current one is
     * visible.
     */
    var signUpDialog: BeerClubDialog? = null
    /**
     * Both flags come from the arguments in onCreate and default to false when no arguments are
     * given or a key is missing.
     */
    var isHomeScreen = false
    var isBeerClubMember = false
    /**
     * Overwritten on every fetchCustomerStatus call; both fall back to "0" when the stored
     * customer id is empty.
     */
    var customerId = "0"
    var loyaltyId = "0"
    var actionBar: ActionBar? = null
    /**
     * Replaced on every fetch, because an AsyncTask instance can be executed only once.
     */
    var customerTask: CustomerStatusTask? = null

    /**
     * Null until onCreateView finishes the lookups; every UI method below uses it with !!.
     */
    @JvmField var binding: BrowserViewBinding? = null

    /**
     * Dispatches on the tapped view's id: three ids open dialogs and three replace the content
     * frame, each with its own back-stack tag.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                // Passes 1 as the INFO_VALUE argument of the info dialog.
                R.id.centerPanel -> {
                    showInfoDialog(1)
                }

                R.id.rightPanel -> {
                    // The transaction is added to the back stack, so the back key pops the dialog;
                    // DialogFragment.show with a transaction commits it.
                    rewardsDialog = PickUpTimeFragment()
                    rewardsDialog!!.statusInterface = this
                    rewardsDialog!!.show(
                        requireFragmentManager().beginTransaction()
                            .addToBackStack(null),
                        "k"
                    )
                }

                R.id.bottomLayout -> {
                    // isCancel is false here, so the empty message is not used and the dialog
                    // shows the default claim text with both buttons.
                    showMessageDialog(activity, "", false)
                }

                R.id.leftPanel -> {
                    infoDialog = LoyaltyCardFragment()
                    infoDialog!!.show(
                        requireFragmentManager().beginTransaction()
                            .addToBackStack(null),
                        "m"
                    )
                }

                R.id.emptyLayout -> {
                    // Each of these three branches stores the new fragment in contentFragment
                    // before handing it to UiUtils.replaceFragment with a distinct tag.
                    contentFragment = BjsMyProfileFragment()
                    UiUtils.replaceFragment(
                        fragmentManager!!.beginTransaction(),
                        R.id.contentFrame,
                        contentFragment!!,
                        "myprofile",
                        null
                    )
                }

                R.id.headerLayout -> {
                    contentFragment = TransactionTabsFragment()
                    UiUtils.replaceFragment(
                        fragmentManager!!.beginTransaction(),
                        R.id.contentFrame,
                        contentFragment!!,
                        "history",
                        null
                    )
                }

                R.id.errorLayout -> {
                    contentFragment = BeerGiftFragment()
                    // Tells BeerGiftFragment it was opened with homeScreen set to true.
                    val bundle = Bundle().apply { putBoolean("homeScreen", true) }
                    contentFragment!!.arguments = bundle

                    UiUtils.replaceFragment(
                        fragmentManager!!.beginTransaction(),
                        R.id.contentFrame,
                        contentFragment!!,
                        "giftCard",
                        null
                    )
                }
            }
        }
    }

    /**
     * Every branch ends with exactly one fetchCustomerStatus call; only the home-screen or member
     * case first enables the up button on the action bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = arguments
        if (extras != null) {
            isHomeScreen = extras.getBoolean("homeScreen")
            isBeerClubMember = extras.getBoolean("BEER_CLUB_SIGN_UP_STATUS")
            if (!isHomeScreen && !isBeerClubMember) {
                fetchCustomerStatus()
                return
            } else {
                // The cast requires the host to be an AppCompatActivity that has a support action
                // bar, or the !! throws.
                actionBar = (activity as AppCompatActivity?)!!.supportActionBar
                actionBar!!.setDisplayHomeAsUpEnabled(true);
                actionBar!!.show();
                actionBar!!.setHomeButtonEnabled(true);
                fetchCustomerStatus()
            }
        } else {
            fetchCustomerStatus()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_beer_club, container, false)

        // Look up every required child view; the first one missing is reported below
        var missingId = R.id.centerPanel
        // Before each lookup, missingId is set to the id about to be checked, so return@run leaves
        // the block with missingId naming the first view not found. For example, a layout without
        // webView stops at that lookup, and the throw below reports its resource name. Lookups
        // whose result is discarded still count as required.
        run {
            val centerPanel = view.findViewById<LinearLayout>(R.id.centerPanel) ?: return@run
            missingId = R.id.centerPanelText
            view.findViewById<TextView>(R.id.centerPanelText) ?: return@run
            missingId = R.id.contentLayout
            val contentLayout = view.findViewById<RelativeLayout>(R.id.contentLayout) ?: return@run
            missingId = R.id.webView
            val webView = view.findViewById<WebView>(R.id.webView) ?: return@run
            missingId = R.id.imageView
            val imageView = view.findViewById<ImageView>(R.id.imageView) ?: return@run
            missingId = R.id.errorLayout
            val errorLayout = view.findViewById<LinearLayout>(R.id.errorLayout) ?: return@run
            missingId = R.id.errorLayoutText
            view.findViewById<TextView>(R.id.errorLayoutText) ?: return@run
            missingId = R.id.buttonPanel
            view.findViewById<LinearLayout>(R.id.buttonPanel) ?: return@run
            missingId = R.id.bottomLayout
            val bottomLayout = view.findViewById<LinearLayout>(R.id.bottomLayout) ?: return@run
            missingId = R.id.bottomLayoutText
            view.findViewById<TextView>(R.id.bottomLayoutText) ?: return@run
            missingId = R.id.clubTitle
            view.findViewById<TextView>(R.id.clubTitle) ?: return@run
            missingId = R.id.headerLayout
            val headerLayout = view.findViewById<LinearLayout>(R.id.headerLayout) ?: return@run
            missingId = R.id.headerLayoutText
            view.findViewById<TextView>(R.id.headerLayoutText) ?: return@run
            missingId = R.id.emptyLayout
            val emptyLayout = view.findViewById<LinearLayout>(R.id.emptyLayout) ?: return@run
            missingId = R.id.emptyLayoutText
            view.findViewById<TextView>(R.id.emptyLayoutText) ?: return@run
            missingId = R.id.titleText
            view.findViewById<TextView>(R.id.titleText) ?: return@run
            missingId = R.id.progressBar
            val progressBar = view.findViewById<ProgressBar>(R.id.progressBar) ?: return@run
            missingId = R.id.rightPanel
            val rightPanel = view.findViewById<LinearLayout>(R.id.rightPanel) ?: return@run
            missingId = R.id.rightPanelText
            view.findViewById<TextView>(R.id.rightPanelText) ?: return@run
            missingId = R.id.leftPanel
            val leftPanel = view.findViewById<LinearLayout>(R.id.leftPanel) ?: return@run
            missingId = R.id.leftPanelText
            view.findViewById<TextView>(R.id.leftPanelText) ?: return@run
            missingId = R.id.rowLayout
            view.findViewById<RelativeLayout>(R.id.rowLayout) ?: return@run
            missingId = R.id.overlayLayout
            val overlayLayout = view.findViewById<RelativeLayout>(R.id.overlayLayout) ?: return@run

            // The cast assumes the root of fragment_beer_club is a RelativeLayout; any other root
            // throws ClassCastException.
            val rootView = view as RelativeLayout
            binding = BrowserViewBinding(
                rootView,
                headerLayout,
                contentLayout,
                webView,
                imageView,
                bottomLayout,
                leftPanel,
                rightPanel,
                centerPanel,
                progressBar,
                emptyLayout,
                errorLayout,
                overlayLayout
            )

            // Making the root focusable in touch mode lets requestFocus succeed, so
            // BackKeyListener receives key events from this view.
            rootView.isFocusableInTouchMode = true
            binding!!.rootView.requestFocus()
            binding!!.rootView.setOnKeyListener(BackKeyListener(this))

            // Returning here returns from onCreateView itself, so the throw below is reached only
            // when a lookup failed.
            return binding!!.rootView
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Wires the click targets, shows the member dialog when needed, and then draws from whatever
     * OrderHelper already holds. Values from an earlier response therefore appear before the new
     * response replaces them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set OnClick listeners
        binding!!.headerLayout.setOnClickListener(this)
        binding!!.emptyLayout.setOnClickListener(this)
        binding!!.leftPanel.setOnClickListener(this)
        binding!!.centerPanel.setOnClickListener(this)
        binding!!.rightPanel.setOnClickListener(this)
        binding!!.errorLayout.setOnClickListener(this)
        binding!!.bottomLayout.setOnClickListener(this)
        binding!!.contentLayout.setOnClickListener(this)

        // The try also covers the !! on fragmentManager and any IllegalStateException that
        // FragmentManager raises after state is saved; any such failure is only logged at INFO.
        if (isBeerClubMember) {
            try {
                // A visible dialog is left as it is, and the refresh calls at the end still run.
                // Those calls also run when the status response arrives.
                if (signUpDialog == null || !signUpDialog!!.isVisible) {
                    signUpDialog = BeerClubDialog()
                    val manager = fragmentManager!!
                    manager.beginTransaction()
                    signUpDialog!!.show(manager, "r")
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }

        // Panel visibility is set before the content; the status callback repeats the same pair in
        // the same order.
        updatePickupVisibility()
        loadBeerClubText()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as BjsMainActivity).buildDrawerMenu()
    }

    // Display Beer Club Info Dialog
    fun showInfoDialog(infoValue: Int) {
        // A fresh BeerClubInfoFragment is built on each call and receives infoValue under the key
        // INFO_VALUE.
        infoFragment = BeerClubInfoFragment()
        infoFragment!!.statusInterface = this

        val bundle = Bundle()
        bundle.putInt("INFO_VALUE", infoValue)
        infoFragment!!.arguments = bundle

        infoFragment!!.show(
            requireFragmentManager().beginTransaction()
                .addToBackStack(null),
            "r"
        )
    }

    // Dialog
    var infoDialog: LoyaltyCardFragment? = null

    /**
     * Only responseBody drives the result; the success flag and message are not read. Every entry
     * is copied in turn, so with several entries the last one's plain assignments win. When
     * responseBody is null, the loop is skipped and the UI is redrawn from the existing values.
     */
    override fun onGettingCustomerStatusP4Response(
        sucess: Boolean,
        statusMsg: String?,
        responseBody: Array<CustomerDataEntityP4>?
    ) {
        if (responseBody != null) {
            for (i in responseBody) {
                val customerEntity = i

                // Each JSON text field is parsed by Gson into an array only when it is non-empty,
                // so an empty field keeps the previously parsed array.
                if (customerEntity!!.funFacts != null && !TextUtils.isEmpty(customerEntity.funFacts)) {
                    OrderHelper.funFacts = Gson().fromJson(customerEntity.funFacts, Array<FunFactsList>::class.java)
                }

                if (customerEntity.beerClubStateList != null && !TextUtils.isEmpty(customerEntity.beerClubStateList)) {
                    OrderHelper.stateList = Gson().fromJson(customerEntity.beerClubStateList, Array<StateList>::class.java)
                }

                if (customerEntity.beerClubCancelReason != null && !TextUtils.isEmpty(customerEntity.beerClubCancelReason)) {
                    OrderHelper.cancelReasons = Gson().fromJson(customerEntity.beerClubCancelReason, Array<BeerClubCancelReasonList>::class.java)
                }

                // The pickup location is persisted only when non-empty, although it is also
                // assigned to OrderHelper below regardless.
                if (customerEntity.beerClubPickupLocation != null && !TextUtils.isEmpty(customerEntity.beerClubPickupLocation)) {
                    PreferenceStore.saveBeerClubSiteId(
                        activity, customerEntity.beerClubPickupLocation
                    )
                }

                // These assignments are unconditional, so a null field in the response clears the
                // earlier value.
                OrderHelper.beerClubCycleId = customerEntity.beerClubCycleId
                OrderHelper.beerClubText = customerEntity.beerClubText
                OrderHelper.beerClubCycleCharge = customerEntity.beerClubCycleCharge
                OrderHelper.beerClubAnnualCharge = customerEntity.beerClubAnnualCharge
                OrderHelper.selectedTime = customerEntity.beerClubMember
                OrderHelper.beerClubPickupTime = customerEntity.beerClubPickupTime
                OrderHelper.pickupLocation = customerEntity.beerClubPickupLocation
                OrderHelper.beerClubHelp1 = customerEntity.beerClubHelp1
                OrderHelper.beerClubHelp2 = customerEntity.beerClubHelp2
            }
        }

        // Runs whether or not a body arrived, keeping the panels in step with OrderHelper.
        updatePickupVisibility()
        loadBeerClubText()
    }

    /**
     * Chooses one of three display modes by the case-sensitive suffix of beerClubText. A value
     * ending in ".jpg" is loaded as an image URL into the overlay. A value ending in ".html" is
     * loaded as a page URL in the web view. Any other value, including one ending in ".JPG", is
     * rendered as inline HTML markup. An empty or null value only hides the progress bar.
     */
    fun loadBeerClubText() {
        if (!TextUtils.isEmpty(OrderHelper.beerClubText)) {
            val beerData = OrderHelper.beerClubText

            if (beerData!!.endsWith(".jpg", false)) {
                binding!!.overlayLayout.visibility = View.VISIBLE
                binding!!.contentLayout.visibility = View.GONE
                binding!!.progressBar.visibility = View.GONE

                // The banner drawable shows while the image loads and stays if loading fails; the
                // progress bar is hidden at once rather than after loading.
                val request = Picasso.get()
                    .load(OrderHelper.beerClubText)
                    .placeholder(R.drawable.bitmap_no_image_banner)
                    .error(R.drawable.bitmap_no_image_banner)

                request.into(binding!!.imageView)

                return
            } else if (beerData.endsWith(".html", false)) {
                binding!!.overlayLayout.visibility = View.GONE
                binding!!.contentLayout.visibility = View.VISIBLE

                val webView = binding!!.webView
                // Overview mode together with a wide viewport fits the page to the screen width;
                // JavaScript is enabled for the loaded page.
                webView.settings.loadWithOverviewMode = true
                webView.settings.useWideViewPort = true
                webView.settings.javaScriptEnabled = true
                webView.loadUrl(OrderHelper.beerClubText!!)
                // The client is built with 0 here and with 1 in the inline-markup branch below.
                webView.webViewClient = BeerInfoWebViewClient(this, 0)

                return
            }

            binding!!.overlayLayout.visibility = View.GONE
            binding!!.contentLayout.visibility = View.VISIBLE

            val webView = binding!!.webView
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
            webView.settings.javaScriptEnabled = true
            // With a null base URL, the markup has no base for relative links; the MIME type and
            // encoding both declare UTF-8.
            webView.loadDataWithBaseURL(
                null, OrderHelper.beerClubText!!, "text/html; charset=utf-8", "utf-8", null
            )
            webView.webViewClient = BeerInfoWebViewClient(this, 1)
        } else {
            binding!!.progressBar.visibility = View.GONE
        }
    }

    /**
     * When a pickup time exists, rightPanel is hidden, and bottomLayout is shown unless the time
     * starts with "01/01/1900"; in that case its visibility is left as it was. With no pickup
     * time, the two panels swap. A negative daysBetween result for closingDate then hides both
     * panels, overriding the earlier branch.
     */
    fun updatePickupVisibility() {
        if (!TextUtils.isEmpty(OrderHelper.beerClubPickupTime)) {
            binding!!.rightPanel.visibility = View.GONE

            if (!OrderHelper.beerClubPickupTime!!.startsWith("01/01/1900", true)) {
                binding!!.bottomLayout.visibility = View.VISIBLE
            }

        } else {
            binding!!.rightPanel.visibility = View.VISIBLE
            binding!!.bottomLayout.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(OrderHelper.closingDate)) {
            // The date is refreshed before currentDate is read, so the comparison uses the
            // refreshed value.
            AppUtils.helper.refreshDate()

            val today = AppUtils.currentDate
            val otherDate = OrderHelper.closingDate!!

            if (OrderHelper.daysBetween(today, otherDate) < 0) {
                binding!!.rightPanel.visibility = View.GONE
                binding!!.bottomLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Both branches need a non-empty pickupInfo and a result starting with "Cancel" in exact case.
     * Because the emptiness test comes first, result may be null only when pickupInfo is empty.
     * For example, with pickupReceived true, result "Cancelled" and pickupInfo non-empty, the text
     * is shown as HTML without buttons. The same input with pickupReceived false saves it as
     * points instead. Every call ends with a new status fetch.
     */
    fun handleCancelResult(result: String?, pickupInfo: String?, pickupReceived: Boolean) {
        if (pickupReceived && !TextUtils.isEmpty(pickupInfo) && result!!.startsWith(
                "Cancel", false
            )
        ) {

            if (pickupInfo != null) {
                showMessageDialog(context, pickupInfo, true)
            }
        } else if (!TextUtils.isEmpty(pickupInfo) && result!!.startsWith(
                "Cancel", false
            )
        ) {

            AppUtils.savePoints(pickupInfo)
        }

        // The application-wide flag is set before fetching, so it is already true when the task is
        // built.
        BjsApplication.getInstance()!!.callGetCustomerStatusAPIIfRequired = true
        fetchCustomerStatus()
    }

    fun fetchCustomerStatus() {
        val siteId =
            PreferenceStore.getMemoryPrefsForTable(context).getString("siteid", "-1")

        // Obtain ids
        if (!AppUtils.isGuestUser(context)) {
            // Signed-in users read their ids from the rewards preferences and guests from separate
            // guest preferences; a missing key yields "0".
            customerId =
                PreferenceStore.getMemoryPrefsForRewards(context).getString("customerid", "0")!!
            loyaltyId = PreferenceStore.getMemoryPrefsForRewards(context).getString("loyltyid", "0")!!
        } else {
            customerId = PreferenceStore.getGuestCustomerPrefs(context).getString("customerIdGuestUser", "0")!!
            loyaltyId = PreferenceStore.getGuestLoyaltyPrefs(context).getString("loyaltyIdGuestUser", "0")!!
        }

        // Only customerId is tested, but both ids are reset together.
        if (TextUtils.isEmpty(customerId)) {
            customerId = "0"
            loyaltyId = "0"
        }

        // Check connection status
        if (AppUtils.isNetworkConnected(context)) {
            // Any exception while building or starting the task is swallowed, so no callback
            // arrives and the UI keeps its current state.
            try {
                customerTask = CustomerStatusTask(
                    context, true, customerId, loyaltyId, BjsApplication.getInstance()!!.deviceId, false, false
                )
                customerTask!!.statusListener = this

                if (customerTask!!.status != AsyncTask.Status.RUNNING) {
                    customerTask!!.execute()
                }
            } catch (e: Exception) {
                // ignored
            }
        } else {
            // When offline, only the no-network dialog appears; the status callback never runs.
            AppUtils.showNoNetworkDialog(context)
        }
    }

    // Display the customer claim dialog
    fun showMessageDialog(context: Context?, customMsg: String?, isCancel: Boolean) {
        // The bottom sheet is not cancelable, so only its buttons or the tick image can dismiss
        // it.
        val infoDialog = BottomSheetDialog(context!!, R.style.Theme_design)
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val window = infoDialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        infoDialog.setContentView(R.layout.dialog_customer_status2)
        infoDialog.setCancelable(false)

        val trueBtn = infoDialog.findViewById<View>(R.id.trueBtn) as Button
        val falseBtn = infoDialog.findViewById<View>(R.id.falseBtn) as Button
        infoDialog.show()

        val msgText = infoDialog.findViewById<View>(R.id.msgText) as TextView
        // A claim (isCancel false) shows the fixed claim string with both buttons. A cancel shows
        // customMsg parsed as HTML with both buttons hidden, which leaves the tick image as the
        // only way to close it.
        if (!isCancel) {
            msgText.text = getString(R.string.label_beer_claim_msg)
        } else {
            trueBtn.visibility = View.GONE
            falseBtn.visibility = View.GONE
            msgText.text = Html.fromHtml(customMsg)
        }

        val closeImage = infoDialog.findViewById<View>(R.id.closeImage) as RelativeLayout
        closeImage.visibility = View.GONE

        msgText.gravity = Gravity.CENTER

        val msgData = infoDialog.findViewById<View>(R.id.msgData) as TextView
        // createFromAsset throws if the named font is not in the app's assets.
        msgData.typeface = Typeface.createFromAsset(context.assets, "Metropolis-Medium.ttf")

        val tickImageView = infoDialog.findViewById<View>(R.id.tickImageView) as ImageView
        msgText.typeface = Typeface.createFromAsset(context.assets, "Metropolis-Book.ttf")

        // The true button hands the dialog and this fragment to DialogClickListener with code 5;
        // the false button and the tick image only dismiss, passing codes 5 and 6.
        trueBtn.setOnClickListener(DialogClickListener(5, infoDialog, this))
        falseBtn.setOnClickListener(DialogDismissListener(infoDialog, 5))
        tickImageView.setOnClickListener(DialogDismissListener(infoDialog, 6))
    }

    companion object {
        const val defaultFlag = 0
    }
}
