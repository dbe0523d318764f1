/*
 * Drives the confirmation screen shown after a guest joins a restaurant waitlist, places a dine-in
 * order or checks in, and keeps its buttons in step with location and geofence state. onCreateView
 * gathers data from fragment arguments, shared preferences and the local site database row, fills
 * the views, then applies a series of visibility rules in which later blocks override what earlier
 * ones set. Check-in runs through CheckInAsyncTask, whose result comes back in OnCheckInResponse;
 * removal goes through a confirmation dialog and the inner RemoveAsynchTask, which posts JSON and
 * returns to the home menu on success. A local broadcast receiver, registered in onCreateView and
 * unregistered in onDestroyView, and the GPS callback registered in onAttach rerun parts of the
 * button logic later. The companion flags isConfirmWaitList and isConfirmCheckIn are shared by all
 * instances and read by showDirectionButton.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.location.LocationManager
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.GoogleApiClient
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.interfaces.CancelOrderInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnGetWaitListResponse
import java.text.DateFormat
import java.util.HashSet
import java.util.logging.Logger
import android.content.IntentFilter
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quarinix.android.async.CheckInAsyncTask
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.getdirection.BjsDirectionsFragment
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import com.uncopt.android.widget.text.justify.JustifiedTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.logging.Level
import com.google.android.gms.location.LocationServices
import com.quarinix.android.utils.PermissionUtil
import android.widget.Toast
import com.urbanairship.UAirship
import com.quarinix.android.bjsentities.WaitListDataEntity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ImageView
import com.google.android.gms.common.ConnectionResult
import android.app.ProgressDialog
import android.os.AsyncTask
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.PizzaProgressDialog
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fragment that is also the listener for check-in results, wait-list results, order cancellation,
 * Google API connection events, a compound button and GPS state changes; the three connection
 * callbacks have empty bodies. The view fields are lateinit or nullable and are assigned in
 * onCreateView, so the receiver and the callbacks that touch them assume the view has already been
 * created.
 */
class BjsConfirmWaitingList : Fragment(), OnCheckInResponse, OnGetWaitListResponse, CancelOrderInterface, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, CompoundButton.OnCheckedChangeListener, GPSStateDetectorInterface
{
	// / <summary>
	// / Variable to add the name of the site.
	// / </summary>
	private var siteName: String? = null
	private var nm: String? = null
	private var phonenum: String? = null
	// Tracks the role of removeBtn: set to true wherever its label becomes "Cancel Order" and
	// false wherever it becomes "Remove Me From The Waitlist". The click listener attached to
	// removeBtn is built with this fragment, so change the flag and the label together.
	var isCancelOrder = false

	// Caught exceptions in this class are logged here at INFO level with one fixed message, except
	// in setLastDineInCheckInTimeTag, which ignores them.
	internal var logger = Logger.getLogger(BjsConfirmWaitingList::class.java.name)

	// Read from the "mWaitListRequestId" argument. RemoveAsynchTask sends it as WaitListRequestId,
	// a non-empty value adds the waitlist check-in tag in setLastDineInCheckInTimeTag, and in the
	// "main" argument layout a value other than "0" picks the waitlist creation date as the date
	// source.
	var mWaitListRequestId: String? = null
	private var mCheckInDateCreated: String? = null
	// Dine-in order id from the "mDineInOrderId" argument; onCreateView replaces null with "0",
	// and the button rules treat "0" or "" as no dine-in order. The receiver, onGPSStateChanged
	// and OnCheckInResponse dereference it with !!, so they rely on that defaulting having run
	// first.
	var mDineInOrderId: String? = null
	private var totalTimeCountInMilliseconds: Long = 0

	lateinit var restaurantDBObject: BJSRestaurantDB
	private var timeAddedLayout: LinearLayout? = null
	private lateinit var linearLayoutLetSeat: LinearLayout
	private var letsEatButton: LinearLayout? = null
	private var letsEatGpsButton: LinearLayout? = null
	lateinit var popDialog: Dialog
	private var waitInfoText: TextView? = null
	private var orderno: String? = null
	private var letsEat: TextView? = null
	private lateinit var textDesc3: TextView
	// Site flag for the lets-eat buttons: "0" in any case hides them, while any other value, the
	// initial empty string included, leaves the choice to whether a dine-in order exists.
	internal var mLetsEatAvailable: String = ""
	// Check-in id from the "mCheckInId" argument, later replaced by the id returned in
	// OnCheckInResponse. "0" selects the first layout with the check-in button; any other non-null
	// value selects the second, checked-in layout. A null value skips the branches guarded by a
	// null check, while the branches that use !! on it throw.
	private var checkInId: String? = null
	private var lastWaitListCheckInTime: String? = null
	private var lastCheckInTimeForDineIn: String? = null
	// Second database handle, opened just before the site lookup and used only for
	// getAddressDetails; restaurantDBObject is a separate instance opened earlier in onCreateView.
	private var map: BJSRestaurantDB? = null
	lateinit var date1: TextView
	private var rootView: View? = null
	lateinit var formatter: DateFormat
	private var bookedDateTime: String? = null
	private var dateTxt: String? = null
	private var timeTxt: String? = null
	private var mphone: String? = null
	private var mWaitListId: String? = null
	private var partysize: String? = null
	private var si: String? = null
	private lateinit var addressLayout: LinearLayout
	private var fragment: Fragment? = null
	// Built in buildGoogleApiClient, connected in onCreateView with this fragment as its
	// callbacks, and disconnected in onDestroy.
	private var googleApiClientObject: GoogleApiClient? = null
	internal var locationManager: LocationManager? = null
	private var main: String? = null
	private var mCity: String? = null
	private var mState: String? = null
	private var mZipCode: String? = null
	private var siteid: String? = null
	private var mGeoFencing: String? = null
	private var geofencesitename: String? = null
	private var participantStatus: String? = null
	private var orderId: String? = null
	private var timeBlinkInMilliseconds: Long = 0
	// Site flag from the database row: "0" in any case hides the check-in button, and only the
	// exact value "1", together with a geofence match, leaves it clickable at the end of the
	// receiver, onCreateView and onGPSStateChanged.
	internal var mCheckInButtonAvailable: String = ""
	// Receives the push manager's current tag set in setLastDineInCheckInTimeTag; new time tags
	// are added to it and the whole set is written back.
	private var checkInDineInButtonTag: MutableSet<String> = HashSet()

	lateinit var firstlayout: LinearLayout
	private lateinit var secondlayout: LinearLayout

	private var mDineInOrderCreated: String? = null
	private lateinit var waittoeatMessage: TextView
	private var splittedTime: Array<String>? = null
	private var timeFromwaitlist: String? = null

	private var phonenuber: String? = null
	private var customerid: String? = null
	private var loyalityid: String? = null
	private var mAddress: String? = null

	internal lateinit var pleaseEnableTV1: TextView
	internal lateinit var pleaseEnableTV2: TextView
	internal lateinit var locationDisableText: TextView

	lateinit var waitListToggleBtn: ToggleButton
	var toggleWaitlisttxt: TextView? = null
	internal lateinit var checkInBtn: LinearLayout
	internal lateinit var checkInText: TextView
	private var checkInConfirmationTV: TextView? = null
	private var dirbtn: Button? = null
	private lateinit var gotohome: Button

	private lateinit var headerTV: TextView

	internal lateinit var textDesc1: TextView
	internal lateinit var textDesc2: TextView

	var typefaceBlock: Typeface? = null
	var typefaceBold: Typeface? = null
	private var typefaceMedium: Typeface? = null
	private var georgiaBold: Typeface? = null
	///////////Waitlist//////////////
	private var secUserNameTitleTV: TextView? = null
	private var secSubmittedTitleTV: TextView? = null
	private var secPartySizeTitleTV: TextView? = null
	private var secSpecialInstructionTitleTv: TextView? = null
	private var secApproxTimeTitleTV: TextView? = null

	private var secSpecialInstructionLayout: LinearLayout? = null
	private lateinit var waitlistStatusMessage: TextView
	private lateinit var waittimeMessage: TextView
	private var approxTimeLayout: LinearLayout? = null
	private var secApproxTimeLayout: LinearLayout? = null
	private lateinit var txtUserName: TextView
	private lateinit var txtBooked: TextView
	private lateinit var txtPartysize: TextView
	private lateinit var txtSpecialinstruction: TextView
	private var secApproxTimeValueTV: TextView? = null
	private var timeTv1: TextView? = null
	private var approxTimeValueTV: TextView? = null
	private var timeTv: TextView? = null

	private var txtCantwait: TextView? = null

	private var removeBtn: Button? = null
	private var approxTimeTitleTV: TextView? = null
	private var mWaitTime: String? = null
	// Position string first read from the SAVE_WAIT_LIST_POSITION preference, then overwritten by
	// the "mcheckinWaitListPosition" argument when arguments exist and by
	// onGettingWaitListResponse. An empty value becomes "0", and it is parsed with
	// Integer.parseInt wherever the place-in-line text is built.
	private var mcheckinWaitListPosition: String? = null
	private var mWaitListPosition: String? = null
	private var mArrivalTime: String? = null
	private var mWaitListRequestDateCreated: String? = null
	/* ---- Dine in table ---- */
	private lateinit var dinningTV: TextView
	private lateinit var seeyouMessage: TextView

	/* ---- Dine in table end ---- */
	private var approxWaitTimeTV: TextView? = null
	private var splitedTime1: String? = null
	private var splitTime: Array<String>? = null

	// Read from the SAVE_WAIT_LIST_POSITION_FROM_CHECKIN preference. The place-in-line number is
	// checkInfo minus mcheckinWaitListPosition; when the preference is missing, the
	// location-enabled branch of onCreateView sets checkInfo to twice the position so that the
	// difference equals the position.
	private var checkInfo:String? = null

	// Updates the check-in and lets-eat buttons when the user enters or leaves the geofence
	private
	val geoFencingEventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override
		// Reads the boolean extra "USER_ENTER_EXIT_GEO_FENCING"; a missing extras bundle throws on
		// !!. The true branch runs four successive blocks that each set check-in or lets-eat
		// visibility, colour or clickability, so the last block to touch a property decides its
		// final state; the false branch only greys and disables the check-in button and sets the
		// off message. Both branches set BjsMainActivity.mCheckIn and refresh the directions
		// button.
		fun onReceive(context: Context, intent: Intent) {
			// Get extra data included in the Intent
			val message = intent.extras!!
			if (message.getBoolean("USER_ENTER_EXIT_GEO_FENCING")) {
				BjsMainActivity.mCheckIn = "1"
				showDirectionButton()

				// Enabled styling needs all four conditions: not yet checked in (checkInId "0"),
				// siteid equal to the application's geofenceSiteid, siteid equal to
				// waitListSelectedSiteId, and geoEntered() true. For example, with siteid,
				// geofence site and selected site all "12" and the geofence entered, the button
				// turns clickable; with the geofence site "15" instead, it is hidden and
				// off_message is shown. checkInId and siteid must be non-null here.
				if (checkInId!!.equals(
								"0",
								ignoreCase = true) &&
						siteid!!.contentEquals(
								BjsApplication.getInstance()!!.geofenceSiteid) && siteid!!.contentEquals(
								BjsApplication.getInstance()!!.waitListSelectedSiteId!!) &&
						BjsApplication.getInstance()!!.geoEntered()) {

					checkInBtn.setBackgroundResource(R.drawable.buttoncurve)
					// activity is dereferenced throughout, so the receiver may fire only
					// while the fragment is attached.
					checkInText.setTextColor(activity!!.resources.getColor(R.color.buttondefaout))
					locationDisableText.visibility = View.GONE
					checkInBtn.isClickable = true
					textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.message))
					textDesc2.visibility = View.GONE
				} else {
					// Any other combination hides the button and both enable prompts and shows
					// off_message; the blocks below can still show the button again.
					checkInBtn.visibility = View.GONE
					pleaseEnableTV1.visibility = View.GONE
					pleaseEnableTV2.visibility = View.GONE
					textDesc1.text = Html.fromHtml(activity!!.resources.getString(
							R.string.off_message))
					textDesc2.visibility = View.GONE
				}
				// Visibility is decided again from the site flag: "0" hides the button whatever
				// the previous block did, otherwise it is shown only while checkInId is "0", which
				// can re-show a button the else branch above hid.
				if (mCheckInButtonAvailable.equals(
								"0",
								ignoreCase = true)) {
					checkInBtn.visibility = View.GONE
					pleaseEnableTV1.visibility = View.GONE
					pleaseEnableTV2.visibility = View.GONE

				} else {
					if (checkInId!!.equals(
									"0",
									ignoreCase = true)) {
						checkInBtn.visibility = View.VISIBLE

					} else {
						checkInBtn.visibility = View.GONE
					}
				}

				// Styling and clickability are set once more, now requiring
				// mCheckInButtonAvailable to be exactly "1" instead of checkInId "0", so this
				// block's colours and clickable state replace those of the first block.
				if (mCheckInButtonAvailable.contentEquals("1") &&
						siteid!!.contentEquals(BjsApplication.getInstance()!!.geofenceSiteid) && siteid!!.contentEquals(BjsApplication.getInstance()!!.waitListSelectedSiteId!!) &&
						BjsApplication.getInstance()!!.geoEntered()) {
					checkInBtn.setBackgroundResource(R.drawable.buttoncurve)
					checkInText.setTextColor(activity!!.resources.getColor(R.color.buttondefaout))
					locationDisableText.visibility = View.GONE
					checkInBtn.isClickable = true
				}
				else {
					checkInBtn.setBackgroundResource(R.drawable.but_graycurve)
					checkInText.setTextColor(activity!!.resources.getColor(R.color.delivery_address_color))
					checkInBtn.isClickable = false
				}

				// Lets-eat visibility: the site flag "0" hides the button and the enable prompts;
				// otherwise the button is visible only when mDineInOrderId is "0" or "", so "0"
				// shows it and a real order id hides it.
				if (!TextUtils.isEmpty(mLetsEatAvailable) && mLetsEatAvailable.equals("0",ignoreCase = true)) {
					letsEatButton!!.visibility = View.GONE
					pleaseEnableTV1.visibility = View.GONE
					pleaseEnableTV2.visibility = View.GONE
				}
					else {
					if ((mDineInOrderId!!.equals("0", ignoreCase = true) || mDineInOrderId!!.equals("", ignoreCase = true))) {
						letsEatButton!!.visibility = View.VISIBLE
					} else {
						letsEatButton!!.visibility = View.GONE
					}

				}
				// Placed after all branches, so in the entered path textDesc1 always ends as
				// R.string.message, replacing any off_message an earlier branch set.
				textDesc1.text = Html.fromHtml(activity!!.resources.getString(
						R.string.message))
				textDesc2.visibility = View.GONE

			} else {
		// Outside the geofence the check-in button is greyed and made unclickable, but its
		// visibility is left as it was.
		BjsMainActivity.mCheckIn = "0"
		pleaseEnableTV2.visibility = View.GONE
		pleaseEnableTV1.visibility = View.GONE
		checkInBtn.setBackgroundResource(R.drawable.but_graycurve)
		checkInText.setTextColor(activity!!.resources.getColor(R.color.delivery_address_color))
		checkInBtn.isClickable = false
		showDirectionButton()
		textDesc1.text = Html.fromHtml(activity!!.resources.getString(
				R.string.off_message))
		textDesc2.visibility = View.GONE
	}
}
}

	// Companion state is shared by every instance of this fragment and outlives any single view.
	// isConfirmWaitList and isConfirmCheckIn are set while building or updating the confirmation,
	// cleared when the guest confirms removal, and read by showDirectionButton to decide whether
	// the directions button shows.
	companion object {
		private var isConfirmCheckIn = false
		private var isConfirmWaitList = false
		/**
		 * Key strings equal to the literal argument keys read in onCreateView; for example
		 * CHECKIN_ID is "mCheckInId" and ARRIVAL_TIME_FROM_WAITLIST is
		 * "mpass_arrivalTime_fromwaitlist".
		 */
		const val CHECKIN_ID = "mCheckInId"
		const val PARTY_SIZE = "mPartysize"
		const val SPECIAL_INSTRUCTION = "specialInst"
		const val WAIT_TIME = "mWaitTime"
		const val WAITLIST_REQUEST_ID = "mWaitListRequestId"
		const val DINE_IN_ORDER_ID = "mDineInOrderId"
		const val GEO_FENCING = "mGeoFencing"
		const val ARRIVAL_TIME_FROM_WAITLIST = "mpass_arrivalTime_fromwaitlist"
		const val CHECKIN_WAITLIST_POSITION = "mcheckinWaitListPosition"
		/**
		 * Texts matching literals used elsewhere in this class: the two removeBtn labels, the
		 * waitlist header title, the dinningTV sentence and the logger message.
		 */
		const val CANCEL_ORDER = "Cancel Order"
		const val WAITLIST_REMOVE_MESSAGE = "Remove Me From The Waitlist"
		const val WAITLIST_CONFIRMATION = "Waitlist Confirmation"
		const val MESSAGE = "Unexpected Exception in processing!"
		const val WAITLIST_PLACED = "You have been placed on the waitlist at "
		/**
		 * Asset file names of the fonts loaded with Typeface.createFromAsset; the loading code
		 * passes the same names as literals.
		 */
		const val GEORGIA = "georgiaz.ttf"
		const val GOTHAM_MEDIUM = "Gotham-Medium.ttf"
		const val GOTHAM_BOOK = "Gotham-Book.ttf"
		const val GOTHAM_BOLD = "Gotham-Bold.ttf"
	

        /**
         * Plain accessors for the companion flags, callable without an instance.
         */
        fun isConfirmWaitList(): Boolean {
            return isConfirmWaitList
        }

        fun setConfirmWaitList(isConfirmWaitList: Boolean) {
            Companion.isConfirmWaitList = isConfirmWaitList
        }

        fun isConfirmCheckIn(): Boolean {
            return isConfirmCheckIn
        }

        fun setConfirmCheckIn(isConfirmCheckIn: Boolean) {
            Companion.isConfirmCheckIn = isConfirmCheckIn
        }
    }




    // Builds the whole screen in one pass. Order matters: the receiver is registered first,
    // arguments and preferences are read before the views are filled, mDineInOrderId and the
    // position are defaulted before any comparison uses them, and the visibility rules run in
    // blocks where each later block can override an earlier one. showDirectionButton runs last
    // because it reads the header text and the check-in button's clickability set by those blocks.
    // Returns the inflated root view.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Listens for "GEO_EVENT" local broadcasts; onDestroyView unregisters it, so each view
        // creation registers it once.
        LocalBroadcastManager.getInstance(activity as Context).registerReceiver(geoFencingEventReceiver,
                IntentFilter("GEO_EVENT"))
        rootView = inflater.inflate(R.layout.waitlist_confirmation, container, false)
        val mActionBar: ActionBar?
        mActionBar = (activity as AppCompatActivity).supportActionBar
        // The host must be an AppCompatActivity with a support action bar; a missing bar throws on
        // !!.
        mActionBar!!.setDisplayHomeAsUpEnabled(true)
        mActionBar.setHomeButtonEnabled(true)
        mActionBar.show()

        restaurantDBObject = BJSRestaurantDB(activity as Context)
        restaurantDBObject.open()
        map = BJSRestaurantDB(activity as Context)
        // onCreateView runs again whenever the view is recreated, for example on return from the
        // back stack, so any earlier client is disconnected before a new one is built and
        // connected.
        googleApiClientObject?.disconnect()
        buildGoogleApiClient()
        googleApiClientObject!!.connect()

        // These four fonts are loaded once and reused for most views; a later block creates fresh
        // Typeface objects from the same assets for a second group of views.
        typefaceBold = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        typefaceBlock = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        typefaceMedium = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        georgiaBold = Typeface.createFromAsset(activity!!.assets, "georgiaz.ttf")
        timeTv = rootView!!.findViewById<TextView>(R.id.time1) as TextView
        timeTv!!.setTypeface(typefaceBold)
        timeTv1 = rootView!!.findViewById<TextView>(R.id.time) as TextView
        timeTv1!!.setTypeface(typefaceMedium)
        linearLayoutLetSeat = rootView!!.findViewById(R.id.linerlayou_letseat) as LinearLayout

        approxTimeLayout = rootView!!.findViewById(R.id.approximate_time_layout) as LinearLayout
        approxTimeTitleTV = rootView!!.findViewById(R.id.approximate_time_tv) as TextView
        approxTimeValueTV = rootView!!.findViewById(R.id.approximate_time_value_tv) as TextView

        secApproxTimeLayout = rootView!!.findViewById(R.id.sec_approximate_time_layout) as LinearLayout
        secApproxTimeTitleTV = rootView!!.findViewById(R.id.sec_approximate_time_tv) as TextView
        secApproxTimeValueTV = rootView!!.findViewById(R.id.sec_approximate_time_value_tv) as TextView

        secSubmittedTitleTV = rootView!!.findViewById(R.id.sec_txt_booked_title) as TextView
        secUserNameTitleTV = rootView!!.findViewById(R.id.sec_txt_user_name_title) as TextView
        secPartySizeTitleTV = rootView!!.findViewById(R.id.sec_txt_partysize_title) as TextView
        secSpecialInstructionTitleTv = rootView!!.findViewById(R.id.sec_txt_specialinstraction_title) as TextView

        secSpecialInstructionLayout = rootView!!.findViewById(R.id.sec_txt_specialinstraction_layout) as LinearLayout

        checkInConfirmationTV = rootView!!.findViewById(R.id.checkin_confirmation_tv) as TextView
        timeAddedLayout = rootView!!.findViewById(R.id.time_added_layout) as LinearLayout
        approxWaitTimeTV = rootView!!.findViewById(R.id.approx_wait_time_text) as TextView
        waitInfoText = rootView!!.findViewById(R.id.wait_time_info_text) as TextView
        approxWaitTimeTV!!.setTypeface(typefaceBold)
        waitInfoText!!.setTypeface(typefaceMedium)
        // 60 * 1000 and 30 * 1000 give one minute and thirty seconds in milliseconds.
        totalTimeCountInMilliseconds = (60 * 1000).toLong()
        timeBlinkInMilliseconds = (30 * 1000).toLong()

        checkInBtn = rootView!!.findViewById(R.id.chech_in_btn) as LinearLayout
        waittoeatMessage = rootView!!.findViewById(R.id.waittoeat_message) as TextView
        txtBooked = rootView!!.findViewById(R.id.txt_booked) as TextView
        waittimeMessage = rootView!!.findViewById(R.id.waittime_message) as TextView
        seeyouMessage = rootView!!.findViewById(R.id.seeyou_message) as TextView
        waitlistStatusMessage = rootView!!.findViewById(R.id.waitlist_status_message) as TextView
        txtUserName = rootView!!.findViewById(R.id.txt_user_name) as TextView
        txtPartysize = rootView!!.findViewById(R.id.txt_partysize) as TextView
        txtSpecialinstruction = rootView!!.findViewById(R.id.txt_specialinstraction) as TextView
        locationDisableText =
            this@BjsConfirmWaitingList.rootView!!.findViewById<View>(R.id.disable_text) as TextView
        checkInText = this@BjsConfirmWaitingList.rootView!!.findViewById<View>(R.id.checkintext) as TextView
        firstlayout = this@BjsConfirmWaitingList.rootView!!.findViewById<View>(R.id.firstlayout) as LinearLayout
        addressLayout =
            this@BjsConfirmWaitingList.rootView!!.findViewById<View>(R.id.address_layout) as LinearLayout
        secondlayout = this@BjsConfirmWaitingList.rootView!!.findViewById<View>(R.id.secondlayout) as LinearLayout
        // The position comes from preferences here but is overwritten by the arguments when they
        // exist; checkInfo stays as read and drives the place-in-line arithmetic.
        mcheckinWaitListPosition = SharedPreferenceData.getWaitLIstPoaition(activity as Context).getString("SAVE_WAIT_LIST_POSITION", null)
        checkInfo = SharedPreferenceData.getWaitListPosition(activity as Context).getString("SAVE_WAIT_LIST_POSITION_FROM_CHECKIN", null)

        // loyalityid and phonenuber from the account details are what the check-in click sends; a
        // null loyalityid is replaced by "0" there.
        geofencesitename = BjsApplication.instance!!.geoFencingLocationName
        customerid = SharedPreferenceData.getCreateAccountDetails(activity as Context).getString("customerid", null)
        loyalityid = SharedPreferenceData.getCreateAccountDetails(activity as Context).getString("loyltyid", null)
        phonenuber = SharedPreferenceData.getCreateAccountDetails(activity as Context).getString("Phone", null)

        dirbtn = rootView!!.findViewById(R.id.getdirection_btn) as Button
        gotohome = rootView!!.findViewById(R.id.gotohome_btn) as Button

        // Site id resolution: the "waitListedSiteId" argument is used only when
        // "isFromWaitListScreen" is true and the id is non-empty; otherwise the saved site's
        // "siteid" preference wins, so arguments with the flag false still fall back to the
        // preference. The result is stored as the application's waitListSelectedSiteId, which the
        // receiver and onGPSStateChanged compare against.
        val mBundle = arguments
        var isFromWaitListScreen = false

        if (mBundle != null) {
            isFromWaitListScreen = mBundle.getBoolean("isFromWaitListScreen", false)
            siteid = mBundle.getString("waitListedSiteId")
        }

        if (!isFromWaitListScreen || TextUtils.isEmpty(siteid)) {
            siteid = SharedPreferenceData.getSaveSiteDetails(activity as Context).getString("siteid", null)
        }
        BjsApplication.instance!!.setWaitListSelectedSiteId(siteid)

        dinningTV = rootView!!.findViewById<TextView>(R.id.txt_dinning) as TextView
        map!!.open()
        // Only the first row returned for siteid is read, here and in every later use of
        // mSiteDetailList.
        val mSiteDetailList: List<SiteEntity>? = map!!.getAddressDetails(siteid)
        if (mSiteDetailList != null && mSiteDetailList.size > 0) {
            // mLetsEatAvailable starts empty. It is assigned only when the database returns at
            // least one row for siteid.
            mLetsEatAvailable = mSiteDetailList[0].letsEatAvailable
        }
        (arguments)?.let {
            // Two argument layouts: "main" equal to "main" in any case means the caller also
            // passed the site address fields; any other value, such as "wait" written by
            // onCancelOrder, reads the waitlist fields only, takes the phone from "phonnum"
            // instead of "mPhone", and leaves the site details to the database row.
            main = it.getString("main")
            if (main != null && main!!.length > 0 && main.equals("main", ignoreCase = true)) {
                nm = it.getString("name")
                si = it.getString("specialInst")
                // An empty special instruction becomes "None", which the display code treats like
                // no instruction and hides.
                if (TextUtils.isEmpty(si)) {
                    si = "None"
                }
                partysize = it.getString("mPartysize")
                phonenum = it.getString("mPhone")
                mWaitListRequestDateCreated = it.getString("mWaitListRequestDateCreated")
                mDineInOrderCreated = it.getString("mDineInOrderCreated")
                mWaitListRequestId = it.getString("mWaitListRequestId")
                mWaitListPosition = it.getString("mWaitListPosition")
                mWaitTime = it.getString("mWaitTime")
                siteName = it.getString("siteName")
                mZipCode = it.getString("mZipCode")
                mCity = it.getString("mCity")
                mAddress = it.getString("mAddress")
                mState = it.getString("mState")
                mArrivalTime = it.getString("mArrivalTime")
                // timeFromwaitlist is the arrival string used when mArrivalTime is empty.
                timeFromwaitlist = it.getString("mpass_arrivalTime_fromwaitlist")
                checkInId = it.getString("mCheckInId")
                mCheckInDateCreated = it.getString("mCheckInDateCreated")
                mcheckinWaitListPosition = it.getString("mcheckinWaitListPosition")
                mWaitListRequestId = it.getString("mWaitListRequestId")
                mDineInOrderId = it.getString("mDineInOrderId")
                mGeoFencing = it.getString("mGeoFencing")
                // mWaitListId comes from the same "mWaitListRequestId" key; it is the id passed to
                // CheckInAsyncTask, while the removal request sends mWaitListRequestId.
                mWaitListId = it.getString("mWaitListRequestId")
            } else {
                nm = it.getString("name")
                mWaitListRequestId = it.getString("mWaitListRequestId")
                mWaitListPosition = it.getString("mWaitListPosition")
                si = it.getString("specialInst")
                partysize = it.getString("mPartysize")
                phonenum = it.getString("phonnum")
                timeTv!!.text = "Time Added:"
                mWaitTime = it.getString("mWaitTime")
                mArrivalTime = it.getString("mArrivalTime")
                mWaitListRequestId = it.getString("mWaitListRequestId")
                timeFromwaitlist = it.getString("mpass_arrivalTime_fromwaitlist")
                mWaitListRequestDateCreated = it.getString("mWaitListRequestDateCreated")
                checkInId = it.getString("mCheckInId")
                mCheckInDateCreated = it.getString("mCheckInDateCreated")
                mcheckinWaitListPosition = it.getString("mcheckinWaitListPosition")
                mDineInOrderId = it.getString("mDineInOrderId")
                mWaitListId = it.getString("mWaitListRequestId")
                mGeoFencing = it.getString("mGeoFencing")
            }
        }
        // The approximate-time row is shown only for a non-empty wait time; further down mWaitTime
        // is dereferenced with !!, so it must be non-null by then.
        if (mWaitTime != null && mWaitTime!!.length > 0) {
            approxTimeLayout!!.visibility = View.VISIBLE

            approxTimeValueTV!!.text = mWaitTime
        } else {
            approxTimeLayout!!.visibility = View.GONE
        }

        // The position must be non-null by now, from preferences or arguments; an empty value
        // becomes "0" so the later Integer.parseInt calls get a number.
        if (mcheckinWaitListPosition!!.equals("", ignoreCase = true)) {
            mcheckinWaitListPosition = "0"
        }
        // A missing party size shows as "1".
        if (partysize == null) {
            partysize = "1"
        }

        // orderId is replaced by mDineInOrderId only when the application already holds an order
        // id; otherwise it stays null.
        orderId = BjsApplication.instance!!.orderId
        if (orderId != null) {
            orderId = mDineInOrderId
        }
        // From here on mDineInOrderId is non-null, so the "!= "0"" tests below treat a missing
        // order as no dine-in order.
        if (mDineInOrderId == null) {
            mDineInOrderId = "0"
        }


        txtCantwait = rootView!!.findViewById(R.id.txt_cantwait) as TextView
        letsEat = rootView!!.findViewById<TextView>(R.id.lets_eat) as TextView
        letsEatButton = rootView!!.findViewById<LinearLayout>(R.id.leteast_button) as LinearLayout
        letsEatGpsButton = rootView!!.findViewById<LinearLayout>(R.id.leteast_gps_button) as LinearLayout
        txtCantwait!!.setTypeface(typefaceBold)
        txtCantwait!!.setText(android.text.Html.fromHtml("<font color='#979a9c'><b><strong>Save time and get your food faster with the Acme's Order Ahead Feature.</font>"))
        val ordernoTv = rootView!!.findViewById<View>(R.id.orderno) as TextView
        ordernoTv.setTypeface(typefaceMedium)
        val dateTv = rootView!!.findViewById<View>(R.id.date) as TextView
        dateTv.setTypeface(typefaceBlock)
        val nameTv = rootView!!.findViewById<View>(R.id.name) as TextView
        nameTv.setTypeface(typefaceMedium)
        val layout = rootView!!.findViewById<View>(R.id.instruction_ll) as LinearLayout
        val instructionTv = rootView!!.findViewById<View>(R.id.instruction) as TextView
        instructionTv.setTypeface(typefaceBlock)
        removeBtn = rootView!!.findViewById<View>(R.id.btu_remove) as Button
        val thnkTxt = rootView!!.findViewById(R.id.thnkText) as TextView

        // Greeting: a name of exactly two space-separated words uses only the first, so "First
        // Last" gives "Thank you First."; any other word count prints the whole name. nm must be
        // non-null here. nms is reused below as scratch space for date parts.
        var nms = nm!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (nms.size == 2) {
            thnkTxt.text = "Thank you " + nms[0].trim { it <= ' ' } + "."
        } else {
            thnkTxt.text = "Thank you " + " " + nm + "."
        }

        val statetv = rootView!!.findViewById<TextView>(R.id.state_tv)
        val phoneTv = (rootView!!.findViewById<View>(R.id.phone_tv) as TextView)
        date1 = rootView!!.findViewById<TextView>(R.id.date1)
        textDesc1 = (rootView!!.findViewById<View>(R.id.text_desc1) as JustifiedTextView)
        textDesc2 = (rootView!!.findViewById<View>(R.id.text_desc2) as TextView)
        textDesc3 = (rootView!!.findViewById<View>(R.id.text_desc3) as TextView)
        val addresstext = (rootView!!.findViewById<View>(R.id.address) as TextView)
        val locationTV = (rootView!!.findViewById<View>(R.id.location_tv) as TextView)
        val cityNameTV = (rootView!!.findViewById<View>(R.id.city_name_tv) as TextView)
        headerTV = (rootView!!.findViewById<View>(R.id.header) as TextView)
        pleaseEnableTV1 = (rootView!!.findViewById<View>(R.id.please_enable_text1) as TextView)
        pleaseEnableTV2 = (rootView!!.findViewById<View>(R.id.please_enable_text2) as TextView)

        val et = (rootView!!.findViewById<View>(R.id.time1) as TextView)
        val et1 = (rootView!!.findViewById<View>(R.id.time) as TextView)
        et1.setTypeface(typefaceMedium)
        val nm_tv1 = rootView!!.findViewById<TextView>(R.id.name1) as TextView
        val order1 = rootView!!.findViewById<TextView>(R.id.orderno1) as TextView
        val instruction1 = rootView!!.findViewById<TextView>(R.id.instruction1) as TextView
        val addressTV = rootView!!.findViewById<TextView>(R.id.address_tv) as TextView

        addressTV.setTypeface(georgiaBold)
        (rootView!!.findViewById<View>(R.id.instruction) as TextView).setTypeface(typefaceBlock)
        (rootView!!.findViewById<View>(R.id.orderno) as TextView).setTypeface(typefaceMedium)
        et1.setTypeface(typefaceBlock)
        pleaseEnableTV1.setTypeface(typefaceBold)
        pleaseEnableTV2.setTypeface(typefaceBold)
        et.setTypeface(typefaceBold)
        nm_tv1.setTypeface(typefaceBold)
        (rootView!!.findViewById<View>(R.id.name) as TextView).setTypeface(typefaceBlock)

        order1.setTypeface(typefaceBold)
        (rootView!!.findViewById<View>(R.id.orderno) as TextView).setTypeface(typefaceBlock)

        instruction1.setTypeface(typefaceBold)
        textDesc1.setTypeface(typefaceBold)
        date1.setTypeface(typefaceBold)
        textDesc1.text = android.text.Html.fromHtml("When you arrive,check in at the Hospitality Desk or tap the Check In button below")
        textDesc2.setTypeface(typefaceBlock)
        textDesc3.setTypeface(typefaceBlock)
        addresstext.setTypeface(typefaceBold)
        locationTV.setTypeface(typefaceBold)
        cityNameTV.setTypeface(typefaceBold)
        phoneTv.setTypeface(typefaceBold)
        headerTV.setTypeface(typefaceBold)
        dirbtn!!.setTypeface(typefaceBold)
        checkInText.setTypeface(typefaceBold)
        locationDisableText.setTypeface(typefaceBold)
        gotohome.setTypeface(typefaceBold)
        removeBtn!!.setTypeface(typefaceBold)
        thnkTxt.setTypeface(typefaceBlock)
        dinningTV.setTypeface(typefaceBold)
        statetv.setTypeface(typefaceBold)

        approxTimeTitleTV!!.setTypeface(typefaceBold)
        secApproxTimeTitleTV!!.setTypeface(typefaceBold)
        secApproxTimeValueTV!!.setTypeface(typefaceMedium)
        secSubmittedTitleTV!!.setTypeface(typefaceBold)
        secUserNameTitleTV!!.setTypeface(typefaceBold)
        secPartySizeTitleTV!!.setTypeface(typefaceBold)
        secSpecialInstructionTitleTv!!.setTypeface(typefaceBold)

        if (main != null && main!!.length > 0 && main.equals("main", ignoreCase = true)) {
            // Adds a fixed prefix to siteName unless siteName already contains it, so a name that
            // has it is not prefixed again. siteName and mCity must be non-null in this layout.
            if (!siteName!!.contains("Acme's")) {
                locationTV.text = "Acme's " + siteName!!
            } else {
                locationTV.text = siteName
            }
            cityNameTV.text = mCity!! + ","
            addresstext.text = mAddress
            statetv.text = mState
            nameTv.text = nm
            // In this layout "None" hides the instruction row and both labels, exactly as an empty
            // or null value does.
            if (si != null && si!!.length > 0) {
                if (si.equals("None", ignoreCase = true)) {
                    layout.visibility = View.GONE
                    instructionTv.visibility = View.GONE
                    instruction1.visibility = View.GONE
                } else {
                    instructionTv.text = si
                    layout.visibility = View.VISIBLE
                    instructionTv.visibility = View.VISIBLE
                    instruction1.visibility = View.VISIBLE
                }
            } else {
                layout.visibility = View.GONE
                instructionTv.visibility = View.GONE
                instruction1.visibility = View.GONE
            }
            phoneTv.text = "(Ph:$phonenum)"
            // Date source: the waitlist creation date when present and mWaitListRequestId is not
            // "0", else the dine-in creation date when an order exists. Both split on spaces into
            // "<date> <time> <AM/PM>", so "<date> 7:05:00 PM" yields dateTxt "<date>" and timeTxt
            // "7:05 PM". When nms still holds a name of fewer than three words, nms[2] throws and
            // the catch below also skips the arrival-time and time-added steps.
            try {
                // Without a creation date the name parts stay in nms
                if (mWaitListRequestDateCreated != null && !mWaitListRequestId!!.equals("0", ignoreCase = true)) {
                    nms = mWaitListRequestDateCreated!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                } else if (mDineInOrderCreated != null && !mDineInOrderId!!.equals("0", ignoreCase = true)) {
                    nms = mDineInOrderCreated!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                }
                if (nms.isNotEmpty()) {
                    dateTxt = nms[0].trim { it <= ' ' }
                    timeTxt = nms[1].trim { it <= ' ' } + " " + nms[2].trim { it <= ' ' }
                    dateTv.text = dateTxt
                    splittedTime = timeTxt!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    splitedTime1 = splittedTime!![0].trim { it <= ' ' }
                    splitedTime1!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val timeParts = splitedTime1!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Seconds are dropped only when the time splits into at least two colon parts,
                    // so "7:05:00" becomes "7:05" and a bare "7" stays unchanged.
                    if (timeParts.size > 1) {
                        timeTxt = timeParts[0] + ":" + timeParts[1] + " " + nms[2].trim { it <= ' ' }
                    }
                }
                // Arrival time: with no mArrivalTime the passed waitlist arrival string is split
                // the same way and every ":00" is removed from its time, so "7:05:00 PM" becomes
                // "7:05 PM"; otherwise timeTxt keeps the creation time. In both branches dateTv
                // shows mWaitTime rather than a date, and timeFromwaitlist must be non-null on the
                // first branch.
                if (TextUtils.isEmpty(mArrivalTime)) {
                    val arrivalParts = timeFromwaitlist!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    dateTxt = arrivalParts[0].trim { it <= ' ' }
                    timeTxt = arrivalParts[1].trim { it <= ' ' }.replace(":00", "") + " " + arrivalParts[2].trim { it <= ' ' }
                    dateTv.text = mWaitTime
                } else {
                    val arrivalParts = mArrivalTime!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    dateTxt = arrivalParts[0].trim { it <= ' ' }
                    dateTv.text = mWaitTime
                }
                // The time-added row depends only on whether a timeTxt was produced; the text is
                // rendered through Html.fromHtml.
                if (timeTxt != null && timeTxt!!.length > 0) {
                    timeAddedLayout!!.visibility = View.VISIBLE
                    timeTv1!!.text = Html.fromHtml(timeTxt)
                } else {
                    timeAddedLayout!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            ordernoTv.text = partysize
        } else if (mSiteDetailList != null) {
            // Site details come from the local database here
            try {
                // siteName is rebuilt with the fixed prefix from the database name. ordernoTv
                // first receives orderno and then partysize at the end of this block, so the party
                // size is what shows.
                if (mSiteDetailList.size > 0) {
                    mCity = mSiteDetailList[0].city
                    mAddress = mSiteDetailList[0].address
                    mState = mSiteDetailList[0].state
                    mZipCode = mSiteDetailList[0].zipCode
                    phonenum = mSiteDetailList[0].phone
                    siteName = "Acme's " + mSiteDetailList[0].siteName
                    locationTV.text = siteName
                    locationTV.setTypeface(typefaceBold)
                    cityNameTV.text = mCity!! + ","
                    addresstext.text = mAddress
                    statetv.text = mState
                    dateTv.text = mWaitListRequestDateCreated
                    nameTv.text = nm
                    // Here an empty or null instruction hides the row and stores "None" as text,
                    // while a stored "None" value is shown as ordinary text, unlike the argument
                    // layout.
                    if (si != null && si!!.length > 0) {
                        instructionTv.text = si
                        layout.visibility = View.VISIBLE
                    } else {
                        instructionTv.text = "None"
                        layout.visibility = View.GONE
                    }
                    ordernoTv.text = orderno
                    phoneTv.text = "(Ph:" + phonenum + ")"
                    // The creation time is trimmed to hours and minutes plus AM/PM, so "<date>
                    // 7:05:00 PM" gives "7:05 PM". Without a creation date only today's date is
                    // taken, timeTxt becomes "", and the time-added row is hidden.
                    if (mWaitListRequestDateCreated != null && mWaitListRequestDateCreated!!.length > 0) {
                        val createdParts = mWaitListRequestDateCreated!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        dateTxt = createdParts[0].trim { it <= ' ' }
                        timeTxt = createdParts[1].trim { it <= ' ' }
                        splitTime = timeTxt!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        timeTxt = splitTime!![0] + ":" + splitTime!![1] + " " + createdParts[2].trim { it <= ' ' }
                        dateTv.text = mWaitTime
                    } else {
                        // The current time is formatted with the device's default locale and time
                        // zone only to take its date part.
                        val calander = Calendar.getInstance()
                        val curredate = SimpleDateFormat("MM/dd/yyyy hh:mm a").format(calander.time)
                        dateTxt = curredate.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].trim { it <= ' ' }
                        timeTxt = ""
                        dateTv.text = mWaitTime
                    }
                    if (timeTxt != null && timeTxt!!.length > 0) {
                        timeAddedLayout!!.visibility = View.VISIBLE
                        timeTv1!!.text = Html.fromHtml(timeTxt)
                    } else {
                        timeAddedLayout!!.visibility = View.GONE
                    }
                    ordernoTv.text = partysize
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
        }

        // Wait-time banner; mWaitTime must be non-null. A value containing lowercase "min" has
        // "min" stripped and " Minutes" appended, so "15 min" renders as 15 Minutes; the other
        // three branches wrap the value unchanged in the same red bold markup.
        val mWaitTimeHtml = "<font color='#b42829'><b>" + mWaitTime + " </b></font>"
        if (mWaitTime!!.contains("Minutes")) {

            waittimeMessage.setText(android.text.Html
                .fromHtml("<font color='#2e2e2e'><b> Your Approximate Wait Time: </b></font>" + mWaitTimeHtml
                    + "<font color='#898989'><br> We will text you when your table is ready! </font>"))
        } else if (mWaitTime!!.contains("min")) {
            val sb = mWaitTime!!.replace("min", "")
            waittimeMessage.setText(android.text.Html
                .fromHtml("<font color='#2e2e2e'><b> Your Approximate Wait Time: </b></font>"
                    + "<font color='#b42829'><b>" + sb + " Minutes</b></font>"
                    + "<font color='#898989'><br> We will text you when your table is ready! </font>"))
        } else if (mWaitTime!!.contains("Please Call")) {
            waittimeMessage.setText(android.text.Html
                .fromHtml("<font color='#2e2e2e'><b> Your Approximate Wait Time: </b></font>" + mWaitTimeHtml
                    + "<font color='#898989'><br> We will text you when your table is ready! </font>"))
        } else {
            waittimeMessage.setText(android.text.Html
                .fromHtml("<font color='#2e2e2e'><b> Your Approximate Wait Time: </b></font>" + mWaitTimeHtml
                    + "<font color='#898989'><br> We will text you when your table is ready! </font>"))
        }
        // Uses whatever dateTxt and timeTxt the chosen path left; an unset value prints as "null"
        // in the template.
        seeyouMessage.setText("Your Approximate Waittime:$dateTxt at $timeTxt")
        bookedDateTime = "<font color='#000000'><b>Submitted: </b></font>"
        // Submitted line: dateTxt is parsed and reformatted with MM/dd/yy, then leading zeros are
        // dropped, so month "03" and day "09" print as 3 and 9. A null or unparsable dateTxt is
        // caught and logged, leaving txtBooked unchanged.
        try {
            formatter = SimpleDateFormat("MM/dd/yy")
            val date = formatter.parse(dateTxt)
            var formatedDate = formatter.format(date)
            var test: Array<String>
            test = formatedDate.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var month = test[0]
            var day = test[1]
            val year = test[2]
            if (month.startsWith("0")) {
                month = month.substring(1)
            }
            if (day.startsWith("0")) {
                day = day.substring(1)
            }
            txtBooked.text = Html.fromHtml("$month/$day/$year, $timeTxt")
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

        txtUserName.text = nm
        txtPartysize.text = "" + partysize!!
        // si must be non-null here. A real instruction shows its row; otherwise the container goes
        // INVISIBLE, keeping its space, while the text and its title go GONE.
        if (si!!.length > 0 && !si!!.equals("None", ignoreCase = true)) {
            secSpecialInstructionLayout!!.visibility = View.VISIBLE
            txtSpecialinstruction.visibility = View.VISIBLE
            secSpecialInstructionTitleTv!!.visibility = View.VISIBLE
            txtSpecialinstruction.text = si
        } else {
            secSpecialInstructionLayout!!.visibility = View.INVISIBLE
            txtSpecialinstruction.visibility = View.GONE
            secSpecialInstructionTitleTv!!.visibility = View.GONE
        }

        waittimeMessage.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        seeyouMessage.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        waitlistStatusMessage.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        txtBooked.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        txtUserName.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        txtPartysize.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        txtSpecialinstruction.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        waittoeatMessage.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        letsEat!!.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        checkInConfirmationTV!!.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")

        // mphone takes the database phone, while phoneTv keeps showing phonenum, which in the
        // "main" layout came from the arguments.
        if (mSiteDetailList != null && mSiteDetailList.size > 0) {
            mphone = mSiteDetailList[0].phone
            phoneTv.text = "(Ph:"+phonenum+")"
        }
        // Both lets-eat buttons open the dine-in menu through showWaitListPopUp.
        letsEatGpsButton!!.setOnClickListener { showWaitListPopUp() }
        letsEatButton!!.setOnClickListener { showWaitListPopUp() }
        // Directions need a network; otherwise the shared no-network dialog shows. The directions
        // fragment replaces frame_container and this screen stays on the back stack.
        dirbtn!!.setOnClickListener {
            if (BjsUtility.isNetworkAviable(activity as Context)) {
                val df = BjsDirectionsFragment()
                val ft = fragmentManager!!.beginTransaction()
                ft.replace(R.id.frame_container, df).addToBackStack(null).commit()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity as Context)
            }
        }
        // The home button replaces the screen with the main menu under the "home" tag and keeps
        // this screen on the back stack.
        gotohome.setOnClickListener {
            fragment = BjsMainMenuFragment()
            val ft = fragmentManager!!.beginTransaction()
            ft.replace(R.id.frame_container, fragment!!, "home").addToBackStack(null).commit()
        }

        // Check-in needs a network. siteid, mDineInOrderId and mWaitListId must be non-null at
        // click time, while phonenuber may be null; a guest has no loyalty id (the task sends the
        // guest's ids instead).
        checkInBtn.setOnClickListener {
            if (BjsUtility.isNetworkAviable(activity as Context)) {
                // Before the task runs, the geofence value is saved and the application is flagged
                // to fetch customer status again. The response interface is assigned before
                // execute so the result reaches OnCheckInResponse on this fragment.
                SharedPreferenceData.setGeoFenceSite(activity as Context, mGeoFencing)
                BjsApplication.instance!!.isCallGetCustomerStatusAPIIfRequired = true
                val mCheckInAsyncTask = CheckInAsyncTask(activity!!, siteid!!,
                    loyalityid ?: "0", phonenuber, mDineInOrderId!!, mWaitListId!!)
                mCheckInAsyncTask.checkInResponseInterfaceObject = this@BjsConfirmWaitingList
                mCheckInAsyncTask.execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity as Context)
            }
        }

        // Location off: only a guest not yet checked in (checkInId "0") is handled here; the first
        // layout shows with a greyed, unclickable check-in button and the disabled-location text.
        // With a dine-in order the longer waitlist paragraph replaces the description and the
        // wait-time lines are hidden.
        if (!BjsUtility.isLocationEnabled(activity!!)) {
            if (checkInId != null) {
                if (checkInId == "0") {
                    firstlayout.visibility = View.VISIBLE
                    secondlayout.visibility = View.GONE
                    checkInBtn.setBackgroundResource(R.drawable.but_graycurve)
                    checkInText.setTextColor(activity!!.resources.getColor(R.color.delivery_address_color))
                    locationDisableText.setTextColor(activity!!.resources.getColor(R.color.delivery_address_color))
                    locationDisableText.visibility = View.VISIBLE
                    checkInBtn.setClickable(false)
                    if (checkInId != null) {
                        if (checkInId == "0" && mDineInOrderId != "0") {
                            textDesc1.text = Html.fromHtml("You have been placed on our preferred waitlist. When you arrive, check in at the Hospitality Desk. This is not a reservation, so you may experience a slight wait when you arrive. We have received your order and will begin preparing it as soon as you are seated.")
                            hideWaitingTimeText()
                        } else if (checkInId == "0" && mDineInOrderId == "0") {
                            textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.off_message))
                        } else {
                            textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.message))
                        }
                        pleaseEnableTV1.visibility = View.GONE
                        pleaseEnableTV2.visibility = View.GONE
                    }
                    showDirectionButton()
                }
            }
        } else {
            // Location on: checkInId "0" keeps the first layout, while any other non-null id
            // switches to the second layout and hides check-in. Both cases then build the
            // place-in-line string.
            if (checkInId != null) {
                if (checkInId == "0") {
                    firstlayout.visibility = View.VISIBLE
                    secondlayout.visibility = View.GONE

                    // Here the dine-in text wraps off_message between two fixed sentences instead
                    // of using one fixed paragraph.
                    if (checkInId == "0" && mDineInOrderId != "0") {
                        textDesc1.text = Html.fromHtml("You have been placed on our preferred waitlist." + activity!!.resources.getString(R.string.off_message) + "We have received your order and will begin preparing it as soon as you are seated.")
                        hideWaitingTimeText()
                    } else if (checkInId == "0" && mDineInOrderId == "0") {
                        textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.off_message))
                    } else {
                        textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.message))
                    }
                } else {
                    firstlayout.visibility = View.GONE
                    secondlayout.visibility = View.VISIBLE
                    checkInBtn.visibility = View.GONE
                    pleaseEnableTV1.visibility = View.GONE
                    pleaseEnableTV2.visibility = View.GONE
                }

                // Place in line is checkInfo minus the position. With no saved checkInfo it
                // becomes twice the position, so position "3" gives checkInfo "6" and 6 - 3 = 3,
                // shown as "3rd"; a saved checkInfo "10" with position "4" shows "6th".
                // Non-numeric strings throw NumberFormatException here, outside any try.
                if (checkInfo == null) {
                    checkInfo = (Integer.parseInt(mcheckinWaitListPosition) +
                            Integer.parseInt(mcheckinWaitListPosition)).toString()
                }
                if (checkInfo != null) {
                    participantStatus = "<font color='#b42829'><small>You're</small></font><br/>" + "<font color='#b42829'>" +
                        "<big><big><big>" + (Integer.parseInt(checkInfo) -
                        Integer.parseInt(mcheckinWaitListPosition)).toString() +
                        getDayNumberSuffix(Integer.parseInt(checkInfo) -
                            Integer.parseInt(mcheckinWaitListPosition)) +
                        "</big></big></big></font>" + "<"+"br/><"+"font color='#b42829'><small>in line</small></font><"+"br/>"
                } else {
                    participantStatus = "<font color='#b42829'><small>You're</small></font><br/>" + "<font color='#b42829'><big><big><big>" +
                        mcheckinWaitListPosition + getDayNumberSuffix(Integer.parseInt(checkInfo) -
                        Integer.parseInt(mcheckinWaitListPosition)) + "</big></big></big></font>" + "<br/>" +
                        "<font color='#b42829'><small>in line</small></font><br/>"
                }

                if (!BjsUtility.isLocationEnabled(activity as Context)) {
                    checkInBtn.setBackgroundResource(R.drawable.but_graycurve)
                    checkInText.setTextColor(activity!!.resources.getColor(R.color.delivery_address_color))
                    checkInBtn.setClickable(false)
                    pleaseEnableTV1.visibility = View.GONE
                    pleaseEnableTV2.visibility = View.GONE
                    textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.off_message))
                    showDirectionButton()
                } else {
                    textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.message))
                }
            }
        }

        // Here we check for a dine in order
        if (mDineInOrderId != null) {
            // Dine-in order with location off: the layouts follow checkInId, the check-in button
            // ends greyed and disabled, the lets-eat button and extra descriptions are hidden, and
            // removeBtn becomes "Cancel Order". checkInId must be non-null here.
            if (!BjsUtility.isLocationEnabled(activity as Context)) {
                if (mDineInOrderId != "0" && mDineInOrderId != "") {
                    if (checkInId!! == "0") {
                        firstlayout.visibility = View.VISIBLE
                        secondlayout.visibility = View.GONE
                    } else {
                        firstlayout.visibility = View.GONE
                        secondlayout.visibility = View.VISIBLE

                        if (mSiteDetailList != null && mSiteDetailList.size > 0) {
                            mLetsEatAvailable = mSiteDetailList[0].letsEatAvailable
                        }
                        // The site flag is reloaded from the database row before deciding; since
                        // this branch already has a dine-in order, the GPS lets-eat button is
                        // hidden either way, and the dine-in confirmation text appears unless the
                        // flag is "0".
                        if (!TextUtils.isEmpty(mLetsEatAvailable) && mLetsEatAvailable.equals("0", ignoreCase = true)) {
                            letsEatGpsButton!!.visibility = View.GONE
                        } else if (mDineInOrderId != "0" && mDineInOrderId != "") {
                            letsEatGpsButton!!.visibility = View.GONE
                            waittoeatMessage.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                1.5f, resources.displayMetrics), 1.2f)
                            waittoeatMessage.gravity = Gravity.CENTER_HORIZONTAL
                            checkInConfirmationTV!!.visibility = View.VISIBLE
                            checkInConfirmationTV!!.text = android.text.Html.fromHtml("<font color='#898989'><br>Your Dine-In order has been received</font>" + "<br/><br>" +
                                "<font color='#898989' size='10'> We will start preparing your meal when your table is ready </font>")
                        } else {
                            letsEatGpsButton!!.visibility = View.VISIBLE
                        }
                    }
                    checkInBtn.setBackgroundResource(R.drawable.but_graycurve)
                    checkInText.setTextColor(activity!!.resources.getColor(R.color.delivery_address_color))
                    checkInBtn.setClickable(false)
                    if (checkInId != null && checkInId == "0") {
                        pleaseEnableTV1.visibility = View.GONE
                        pleaseEnableTV2.visibility = View.GONE
                        if (checkInId == "0" && mDineInOrderId != "0") {
                            textDesc1.text = Html.fromHtml("You have been placed on our preferred waitlist." + activity!!.resources.getString(R.string.off_message) + "We have received your orderand will begin preparing it as soon as you are seated.")
                            hideWaitingTimeText()
                        } else if (checkInId == "0" && mDineInOrderId == "0") {
                            textDesc1.text = Html.fromHtml("<font color='#b42829'>Note: </font>" + activity!!.resources.getString(R.string.message))
                        } else {
                            textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.off_message))
                        }
                    }
                    textDesc2.visibility = View.GONE
                    textDesc3.visibility = View.GONE
                    letsEatButton!!.visibility = View.GONE
                    removeBtn!!.setText("Cancel Order")
                    isCancelOrder = true
                } else {
                    if (checkInId!! == "0") {
                        firstlayout.visibility = View.VISIBLE
                        secondlayout.visibility = View.GONE
                    } else {
                        firstlayout.visibility = View.GONE
                        secondlayout.visibility = View.VISIBLE
                    }
                    removeBtn!!.setClickable(true)
                    removeBtn!!.setTextColor(activity!!.resources.getColor(R.color.buttondefaout))
                    removeBtn!!.setBackgroundResource(R.drawable.buttoncurve)
                    removeBtn!!.setText("Remove Me From The Waitlist")
                    linearLayoutLetSeat.visibility = View.VISIBLE
                    isCancelOrder = false

                    waittoeatMessage.typeface = typefaceBold
                    waittoeatMessage.text = Html.fromHtml("<font color='#979a9c'><b><strong>Save time and get your food faster with the Acme's Order Ahead Feature.</font>")
                    if (mSiteDetailList != null && mSiteDetailList.size > 0) {
                        mLetsEatAvailable = mSiteDetailList[0].letsEatAvailable
                    }
                    if (!TextUtils.isEmpty(mLetsEatAvailable)) {
                        if (mLetsEatAvailable.equals("0", ignoreCase = true)) {
                            letsEatGpsButton!!.visibility = View.GONE
                        } else {
                            if (mDineInOrderId != "0" && mDineInOrderId != "") {
                                letsEatGpsButton!!.visibility = View.GONE
                            } else {
                                letsEatGpsButton!!.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        if (mDineInOrderId != "0" && mDineInOrderId != "") {
                            letsEatGpsButton!!.visibility = View.GONE
                        } else {
                            letsEatGpsButton!!.visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                // Dine-in order with location on: a guest not yet checked in gets an enabled
                // check-in button and the "Cancel Order" label; a checked-in guest, or a null
                // checkInId, gets the checked-in dine-in layout from displaydynamicview.
                if (mDineInOrderId != "0" && mDineInOrderId != "") {
                    if (checkInId != null) {
                        if (checkInId == "0") {
                            firstlayout.visibility = View.VISIBLE
                            secondlayout.visibility = View.GONE
                            checkInBtn.isClickable = true
                            checkInText.setTextColor(activity!!.resources.getColor(R.color.buttondefaout))
                            locationDisableText.visibility = View.GONE
                            checkInBtn.setBackgroundResource(R.drawable.buttoncurve)
                            pleaseEnableTV1.visibility = View.GONE
                            pleaseEnableTV2.visibility = View.GONE
                            removeBtn!!.setText("Cancel Order")
                            isCancelOrder = true
                        } else {
                            displaydynamicview()
                        }
                    } else {
                        displaydynamicview()
                    }
                } else {
                    removeBtn!!.isClickable = true
                    removeBtn!!.setTextColor(activity!!.resources.getColor(R.color.buttondefaout))
                    removeBtn!!.setBackgroundResource(R.drawable.buttoncurve)
                    removeBtn!!.setText("Remove Me From The Waitlist")
                    linearLayoutLetSeat.visibility = View.VISIBLE
                    isCancelOrder = false

                    waittoeatMessage.typeface = typefaceBold
                    waittoeatMessage.text = Html.fromHtml("<font color='#979a9c'><b><strong>Save time and get your food faster with the Acme's Order Ahead Feature.</font>")
                    if (mSiteDetailList != null && mSiteDetailList.size > 0) {
                        mLetsEatAvailable = mSiteDetailList[0].letsEatAvailable
                    }
                    if (!TextUtils.isEmpty(mLetsEatAvailable)) {
                        if (mLetsEatAvailable.equals("0", ignoreCase = true)) {
                            letsEatGpsButton!!.visibility = View.GONE
                        } else {
                            if (mDineInOrderId != "0" && mDineInOrderId != "") {
                                letsEatGpsButton!!.visibility = View.GONE
                            } else {
                                letsEatGpsButton!!.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        if (mDineInOrderId != "0" && mDineInOrderId != "") {
                            letsEatGpsButton!!.visibility = View.GONE
                        } else {
                            letsEatGpsButton!!.visibility = View.VISIBLE
                        }
                    }
                }
            }
        } else {
            removeBtn!!.isClickable = true
            removeBtn!!.setTextColor(activity!!.resources.getColor(R.color.buttondefaout))
            removeBtn!!.setBackgroundResource(R.drawable.buttoncurve)
            removeBtn!!.setText("Remove Me From The Waitlist")
            isCancelOrder = false

            linearLayoutLetSeat.visibility = View.VISIBLE
            waittoeatMessage.typeface = typefaceBold
            waittoeatMessage.text = Html.fromHtml("<font color='#979a9c'><b><strong>Save time and get your food faster with the Acme's Order Ahead Feature.</font>")
            if (mSiteDetailList != null && mSiteDetailList.size > 0) {
                mLetsEatAvailable = mSiteDetailList[0].letsEatAvailable
            }
            if (!TextUtils.isEmpty(mLetsEatAvailable)) {
                if (mLetsEatAvailable.equals("0", ignoreCase = true)) {
                    letsEatGpsButton!!.visibility = View.GONE
                } else {
                    if (mDineInOrderId != "0" && mDineInOrderId != "") {
                        letsEatGpsButton!!.visibility = View.GONE
                    } else {
                        letsEatGpsButton!!.visibility = View.VISIBLE
                    }
                }
            } else {
                if (mDineInOrderId != "0" && mDineInOrderId != "") {
                    letsEatGpsButton!!.visibility = View.GONE
                } else {
                    letsEatGpsButton!!.visibility = View.VISIBLE
                }
            }
        }

        removeBtn!!.setOnClickListener(BjsConfirmWaitingListOnCreateView30(this))

        // Check-in visibility from the saved availability: the value "Checkin" in any case, with
        // siteid equal to the geofence site, shows the button, any other value hides it, and a
        // null value or null siteid leaves it unchanged.
        val checkInAvilble = SharedPreferenceData.getCheckInAvailable(activity as Context).getString("SAVE_CHECKIN_AVILABLE", null)

        if (checkInAvilble != null && siteid != null) {
            if (checkInAvilble.equals("Checkin", ignoreCase = true) &&
                    siteid.equals(BjsApplication.instance!!.geofenceSiteid, ignoreCase = true)) {
                checkInBtn.visibility = View.VISIBLE
            } else {
                checkInBtn.visibility = View.GONE
            }
        }

        // Site flags from the database override earlier header and check-in decisions. Flag "0"
        // hides check-in and titles the page as a waitlist confirmation; otherwise checkInId "0"
        // does the same with the button shown, and any other id titles it as a check-in
        // confirmation with the wait time and sets isConfirmCheckIn.
        if (mSiteDetailList != null && mSiteDetailList.size > 0) {
            mCheckInButtonAvailable = mSiteDetailList[0].checkInButtonAvailable
            mLetsEatAvailable = mSiteDetailList[0].letsEatAvailable
            if (mCheckInButtonAvailable.equals("0", ignoreCase = true)) {
                checkInBtn.visibility = View.GONE
                pleaseEnableTV1.visibility = View.GONE
                pleaseEnableTV2.visibility = View.GONE
                txtCantwait!!.visibility = View.GONE
                headerTV.text = "Waitlist Confirmation"
                dinningTV.text = "You have been placed on the waitlist at "
                isConfirmWaitList = true
            } else {
                if (checkInId != null && checkInId == "0") {
                    checkInBtn.visibility = View.VISIBLE
                    headerTV.text = "Waitlist Confirmation"
                    addressLayout.visibility = View.VISIBLE
                    dinningTV.text = "You have been placed on the waitlist at "
                    isConfirmWaitList = true
                } else {
                    checkInBtn.visibility = View.GONE
                    headerTV.text = "Check In Confirmation"

                    addressLayout.visibility = View.VISIBLE

                    // In the check-in header "You have been Checked In" shows either way; the
                    // wait-time line appears only for a non-empty mWaitTime.
                    val mWaitTimeStr = "<font color='#b42829'><b>$mWaitTime </b></font>"

                    val mWaitTimestr = "<font color='#5e5e5e'><b> Approx. Wait Time: </b></font>$mWaitTimeStr"
                    waitInfoText!!.visibility = View.VISIBLE
                    if (mWaitTime != null && mWaitTime!!.length > 0) {
                        dinningTV.text = android.text.Html.fromHtml("<font color='#5e5e5e'><b>You have been Checked In</b></font>")
                        approxWaitTimeTV!!.visibility = View.VISIBLE
                        approxWaitTimeTV!!.text = android.text.Html.fromHtml(mWaitTimestr)
                    } else {
                        dinningTV.text = android.text.Html.fromHtml("<font color='#5e5e5e'><b>You have been Checked In</b></font>")
                        approxWaitTimeTV!!.visibility = View.GONE
                    }
                    waitInfoText!!.text = android.text.Html.fromHtml("<font color='#5e5e5e'>We will text you when your table is ready! </font>")
                    isConfirmCheckIn = true
                    showDirectionButton()
                }
            }
            if (mSiteDetailList.size > 0) {
                mLetsEatAvailable = mSiteDetailList[0].letsEatAvailable
            }
            // Main lets-eat button and its prompt: hidden when the flag is "0" or a dine-in order
            // exists, shown otherwise; an empty flag counts as allowed.
            if (!TextUtils.isEmpty(mLetsEatAvailable)) {
                if (mLetsEatAvailable.equals("0", ignoreCase = true)) {
                    letsEatButton!!.visibility = View.GONE
                    pleaseEnableTV1.visibility = View.GONE
                    pleaseEnableTV2.visibility = View.GONE
                    txtCantwait!!.visibility = View.GONE
                } else {
                    if (mDineInOrderId != "0" && mDineInOrderId != "") {
                        letsEatButton!!.visibility = View.GONE
                        txtCantwait!!.visibility = View.GONE
                    } else {
                        letsEatButton!!.visibility = View.VISIBLE
                        txtCantwait!!.visibility = View.VISIBLE
                    }
                }
            } else {
                if (mDineInOrderId != "0" && mDineInOrderId != "") {
                    letsEatButton!!.visibility = View.GONE
                    txtCantwait!!.visibility = View.GONE
                } else {
                    letsEatButton!!.visibility = View.VISIBLE
                    txtCantwait!!.visibility = View.VISIBLE
                }
            }
        }
        // Final check-in state for a guest not yet checked in: clickable only with location on,
        // the flag exactly "1", siteid equal to the geofence site and geoEntered() true; every
        // other case greys it. A null or non-"0" checkInId hides the button and shows off_message.
        if (checkInId != null && checkInId == "0") {
            if (!BjsUtility.isLocationEnabled(activity as Context)) {
                checkInBtn.setBackgroundResource(R.drawable.but_graycurve)
                checkInText.setTextColor(activity!!.resources.getColor(R.color.delivery_address_color))
                checkInBtn.setClickable(false)
            } else {
                if (mCheckInButtonAvailable == "1" && siteid!! == BjsApplication.instance!!.geofenceSiteid) {
                    if (BjsApplication.instance!!.geoEntered()) {
                        checkInBtn.setBackgroundResource(R.drawable.buttoncurve)
                        checkInText.setTextColor(activity!!.resources.getColor(R.color.buttondefaout))
                        locationDisableText.visibility = View.GONE
                        checkInBtn.setClickable(true)
                    } else {
                        checkInBtn.setBackgroundResource(R.drawable.but_graycurve)
                        checkInText.setTextColor(activity!!.resources.getColor(R.color.delivery_address_color))
                        checkInBtn.setClickable(false)
                    }
                } else {
                    checkInBtn.setBackgroundResource(R.drawable.but_graycurve)
                    checkInText.setTextColor(activity!!.resources.getColor(R.color.delivery_address_color))
                    checkInBtn.setClickable(false)
                }
            }
            textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.message))
            textDesc2.visibility = View.GONE
        } else {
            checkInBtn.visibility = View.GONE
            pleaseEnableTV1.visibility = View.GONE
            pleaseEnableTV2.visibility = View.GONE
            textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.off_message))
            textDesc2.visibility = View.GONE
        }
        // Last word on textDesc1, overriding the texts set above: with check-in available, a
        // dine-in order (any id other than "0") gets the long waitlist paragraph and hides the
        // wait-time lines, and no order gets R.string.message; flag "0" gets off_message.
        if (!mCheckInButtonAvailable.equals("0", ignoreCase = true)) {
            if (mDineInOrderId != "0") {
                textDesc1.text = Html.fromHtml("You have been placed on our preferred waitlist. When you arrive, check in at the Hospitality Desk or tap the Check In button below. This is not a reservation, so you may experience a slight wait when you arrive. We have received your order and will begin preparing it as soon as you are seated.")
                hideWaitingTimeText()
            } else {
                textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.message))
            }
        } else {
            textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.off_message))
        }

        // Runs last because it reads headerTV's text and the check-in button's clickability set
        // above.
        showDirectionButton()
        return rootView
    }

    // Hides the approximate wait time and its info line; called wherever a dine-in order replaces
    // the wait-time text with the longer waitlist paragraph.
    private fun hideWaitingTimeText() {
        approxWaitTimeTV!!.visibility = View.GONE
        waitInfoText!!.visibility = View.GONE
    }

    // Registers this fragment for GPS state callbacks; the host must be BjsMainActivity or the
    // cast throws.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity!! as BjsMainActivity).setGpsStateDetectorInterface(this@BjsConfirmWaitingList)
    }

    // Builds the client with this fragment as connection and failure listener and the location
    // services API; onCreateView connects it and onDestroy disconnects it.
    private fun buildGoogleApiClient() {
        googleApiClientObject = GoogleApiClient.Builder(activity!! as Context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build()
    }

    // Switch handler: checked sets the keep-me label; unchecked sets the removal label and clears
    // the saved order-ahead data with nulls. toggleWaitlisttxt must be assigned before this fires.
    override fun onCheckedChanged(compoundButton: CompoundButton, isWaitList_Toggle_Checked: Boolean) {
        if (isWaitList_Toggle_Checked) {
            toggleWaitlisttxt!!.text = activity!!.resources.getString(R.string.keepmeonwaitlist)
        } else {
            toggleWaitlisttxt!!.text = activity!!.resources.getString(R.string.removefromwaitlist)
            SharedPreferenceData.saveOrderahead(null, null, null, null, activity!! as Context)
        }
    }

    // Decides the directions button in three cases. After a geofence exit it is made visible only
    // for a waitlist confirmation, otherwise left as is. With location on and inside a geofence it
    // is hidden when the saved site is that geofence site and shown otherwise; the saved "siteid"
    // preference must exist. In any other state it shows unless check-in is confirmed. Finally, a
    // Check In Confirmation header with a clickable check-in button hides it.
    private fun showDirectionButton() {
        if (BjsApplication.instance!!.isIsExited) {
            if (isConfirmWaitList) {
                if (dirbtn != null) {
                    dirbtn?.let { it.visibility = View.VISIBLE }
                }
            }
        } else if (BjsUtility.isLocationEnabled(activity!! as Context) && BjsApplication.instance!!.geoEntered()) {
            if (SharedPreferenceData.getSaveSiteDetails(activity!! as Context).getString("siteid", null)!! != BjsApplication.instance!!.geofenceSiteid) {
                if (dirbtn != null) {
                    dirbtn?.let { it.visibility = View.VISIBLE }
                }
            } else {
                if (dirbtn != null) {
                    dirbtn?.let { it.visibility = View.GONE }
                }
            }
        } else {
            if (!isConfirmCheckIn) {
                if (dirbtn != null) {
                    dirbtn?.let { it.visibility = View.VISIBLE }
                }
            } else {
                if (dirbtn != null) {
                    dirbtn?.let { it.visibility = View.GONE }
                }
            }
        }
        if (headerTV.text.toString().equals("Check In Confirmation", true)) {
            if (checkInBtn.isClickable) {
                dirbtn?.let { it.visibility = View.GONE }

            }
        }
    }

    // GPS callback from the host activity. Check-in becomes clickable only when both the callback
    // and the application report GPS enabled, the flag is exactly "1", the saved site equals both
    // the geofence site and the waitlist-selected site, and the geofence was entered; the disabled
    // text then reflects missing location permission. Otherwise the button is greyed and the
    // disabled text shows when location is off. Every branch then resets textDesc1 and refreshes
    // the directions button.
    override fun onGPSStateChanged(isEnabled: Boolean) {

        if (isEnabled && BjsApplication.instance!!.isGpsEnabled) {
            if (mCheckInButtonAvailable.contentEquals("1") &&
                    SharedPreferenceData.getSaveSiteDetails(activity!! as Context).getString("siteid", null)!!
                            .equals(BjsApplication.instance!!.geofenceSiteid) &&
                    SharedPreferenceData.getSaveSiteDetails(activity!! as Context).getString("siteid", null)!!
                            .contentEquals(BjsApplication.instance!!.waitListSelectedSiteId!!) &&
                    BjsApplication.instance!!.geoEntered()) {
                checkInBtn.setBackgroundResource(R.drawable.buttoncurve)
                checkInText.setTextColor(activity!!.resources.getColor(R.color.buttondefaout))
                checkInBtn.isClickable = true
            } else {
                checkInBtn.setBackgroundResource(R.drawable.but_graycurve)
                checkInText.setTextColor(activity!!.resources.getColor(R.color.delivery_address_color))
                checkInBtn.isClickable = false
            }
            pleaseEnableTV1.visibility = View.GONE
            pleaseEnableTV2.visibility = View.GONE

            if (!PermissionUtil.hasLocationPermission(activity!! as Context)) {
                locationDisableText.visibility = View.VISIBLE
            } else {
                locationDisableText.visibility = View.GONE
            }
        } else {
            if (!mCheckInButtonAvailable.equals("0", true)) {
                pleaseEnableTV1.visibility = View.GONE
                pleaseEnableTV2.visibility = View.GONE
            }
            checkInText.setTextColor(activity!!.resources.getColor(R.color.delivery_address_color))

            locationDisableText.setTextColor(activity!!.resources.getColor(R.color.delivery_address_color))
            checkInBtn.setBackgroundResource(R.drawable.but_graycurve)

            if (!BjsUtility.isLocationEnabled(activity!! as Context)) {
                locationDisableText.visibility = View.VISIBLE
            } else {
                locationDisableText.visibility = View.GONE
            }

            checkInBtn.isClickable = false
        }

        // The description follows the same three cases as the end of onCreateView; mDineInOrderId
        // must be non-null.
        if (!mCheckInButtonAvailable.equals("0", true) && !mDineInOrderId!!.equals("0", true)) {
            textDesc1.text = Html.fromHtml("You have been placed on our preferred waitlist. When you arrive, check in at the Hospitality Desk or tap the Check In button below. This is not a reservation, so you may experience a slight wait when you arrive. We have received your order and will begin preparing it as soon as you are seated.")
            hideWaitingTimeText()
            showDirectionButton()
        } else if (!mCheckInButtonAvailable.equals("0", true) && mDineInOrderId!!.equals("0", true)) {
            textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.message))
            showDirectionButton()
        } else {
            textDesc1.text = Html.fromHtml(activity!!.resources.getString(R.string.off_message))
            showDirectionButton()
        }
    }

    // Ordinal suffix: 11 to 13 take "th", otherwise the last digit picks "st", "nd" or "rd" for 1,
    // 2 and 3 and "th" for the rest, so 1 gives "st", 12 gives "th" and 22 gives "nd". A negative
    // number keeps its sign under %, so -1 gets "th".
    private fun getDayNumberSuffix(day: Int): String {
        return if (day in 11..13) {
            "th"
        } else when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }

    // Disconnects the Google API client built in onCreateView and drops the location manager
    // reference.
    override fun onDestroy() {
        super.onDestroy()
        if (googleApiClientObject != null) {
            googleApiClientObject!!.disconnect()
        }
        if (locationManager != null) {
            locationManager = null
        }
    }


  // Handles CheckInAsyncTask's result by ResultCode alone: "0" switches to the checked-in layout,
  // tags the time, updates lets-eat, stores the new checkInId and rebuilds the header, position
  // and directions button; "-1" shows an already-checked-in toast; any other code shows an alert.
  // The host must be attached on every path.
  override fun OnCheckInResponse(isSuccess: Boolean, errorMessage: String, checkInId: String?, ResultCode: String, ResultMessage: String, WaitListPosition: String, WaitTime: String) {
    if (ResultCode.equals("0", true)) {
      firstlayout.visibility = View.GONE
      secondlayout.visibility = View.VISIBLE
      checkInBtn.visibility = View.GONE
      setLastDineInCheckInTimeTag()
      // Same lets-eat rule as onCreateView: flag "0" hides, no dine-in order shows, otherwise the
      // button is hidden and the dine-in confirmation text appears.
      when {
        !TextUtils.isEmpty(mLetsEatAvailable) && mLetsEatAvailable.equals("0", true) ->
          letsEatGpsButton!!.visibility = View.GONE

        mDineInOrderId!!.equals("0", true) || mDineInOrderId!!.equals("", true) -> letsEatGpsButton!!.visibility = View.VISIBLE
        else -> {
          letsEatGpsButton!!.visibility = View.GONE
          waittoeatMessage.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics), 1.2f)
          waittoeatMessage.gravity = Gravity.CENTER_HORIZONTAL
          checkInConfirmationTV!!.visibility = View.VISIBLE
          val dineInConfirmationText = "<font color='#898989'><br>Your Dine-In order has been received</font><br/><br>"
          val dineInConfirmationDescription = "<font color='#898989' size='10'> We will start preparing your meal when your table is ready </font>"
          checkInConfirmationTV!!.text = Html.fromHtml(dineInConfirmationText + dineInConfirmationDescription)
        }
      }
      // The returned id replaces the field, whose name the parameter shares; "0" keeps the
      // waitlist header and check-in button, while any other id or null gives the check-in
      // confirmation.
      this.checkInId = checkInId
      if (checkInId != null && checkInId.equals("0", true)) {
        checkInBtn.visibility = View.VISIBLE
        headerTV.text = "Waitlist Confirmation"
        addressLayout.visibility = View.VISIBLE
        dinningTV.text = "You have been placed on the waitlist at "
        isConfirmWaitList = true
      } else {
        checkInBtn.visibility = View.GONE
        addressLayout.visibility = View.VISIBLE
        headerTV.text = "Check In Confirmation"
        val timeS = "<font color='#b42829'><b>$mWaitTime </b></font>"
        val text = "<font color='#5e5e5e'><b> Approx. Wait Time: </b></font>$timeS"
        waitInfoText!!.visibility = View.VISIBLE
        if (mWaitTime != null && mWaitTime!!.isNotEmpty()) {
          dinningTV.text = Html.fromHtml("<font color='#5e5e5e'><b>You have been Checked In</b></font>")
          approxWaitTimeTV!!.visibility = View.VISIBLE
          approxWaitTimeTV!!.text = Html.fromHtml(text)

        } else {
          dinningTV.text = Html.fromHtml("<font color='#5e5e5e'><b>You have been Checked In</b></font>")
          approxWaitTimeTV!!.visibility = View.GONE
        }
        waitInfoText!!.text = Html.fromHtml("<font color='#5e5e5e'>We will text you when your table is ready! </font>")
        isConfirmCheckIn = true
        showDirectionButton()
      }

      // Position text: checkInfo "5" with position "2" gives 3 and "3rd". If parsing throws, the
      // catch uses the raw position string instead, with the suffix taken from its numeric value
      // or from 0.
      try {
        if (checkInfo != null) {
          val result = Integer.parseInt(checkInfo!!) - Integer.parseInt(mcheckinWaitListPosition!!)
          participantStatus = "<font color='#b42829'><small>You're</small></font><br/><font color='#b42829'><big><big><big>$result${getDayNumberSuffix(Integer.parseInt(checkInfo!!) - Integer.parseInt(mcheckinWaitListPosition!!))}</big></big></big></font><br/><font color='#b42829'><small>in line</small></font><br/>"
        }

      } catch (e: Exception) {
        logger.log(Level.INFO, "Unexpected Exception in processing!", e)

        if (checkInfo != null)
          participantStatus = "<font color='#b42829'><small>You're</small></font><br/><font color='#b42829'><big><big><big>$mcheckinWaitListPosition${getDayNumberSuffix(mcheckinWaitListPosition?.toIntOrNull() ?: 0)}</big></big></big></font><br/><font color='#b42829'><small>in line</small></font><br/>"
      }

      // Clamp: when both strings are numbers and either the difference or the position is
      // negative, the text shows "0th"; checkInfo "2" with position "4" gives -2, replaced by 0th.
      if (checkInfo?.toIntOrNull() != null && mcheckinWaitListPosition?.toIntOrNull() != null && (Integer.parseInt(checkInfo!!) - Integer.parseInt(mcheckinWaitListPosition!!) < 0 || Integer.parseInt(mcheckinWaitListPosition!!) < 0))
        participantStatus = "<font color='#b42829'><small>You're</small></font><br/><font color='#b42829'><big><big><big>0${getDayNumberSuffix(0)}</big></big></big></font><br/><font color='#b42829'><small>in line</small></font><br/>"
      showDirectionButton()
      // Saves "1" through saveCheckinBlink; a successful removal in RemoveAsynchTask saves "0".
      SharedPreferenceData.saveCheckinBlink("1", activity!!)
    } else if (ResultCode.equals("-1", true)) {
      (Toast.makeText(activity!!, "Guest is already checked in at the selected restaurant.", Toast.LENGTH_LONG)).show()
    } else {
      // showAlert gets only the message, so the context is assigned to BjsUtility.currentContext
      // immediately before.
      BjsUtility.currentContext = context!!
      BjsUtility.showAlert("Unable to Check-In right now. Please try again later.")
    }
  }


  // Save the dine In checkInTime to ua tags.
  private fun setLastDineInCheckInTimeTag() {
    // Appends time tags to the push manager's existing tags: a waitlist check-in tag only when
    // mWaitListRequestId is non-empty, a dine-in check-in tag every time, each as a resource
    // prefix plus the current 24-hour time, then writes the set back. Exceptions are swallowed, so
    // a tagging failure does not stop OnCheckInResponse.
    try {
      lastCheckInTimeForDineIn = BjsUtility.getCurrentTime24HourFormat()
      checkInDineInButtonTag = UAirship.shared().pushManager.tags

      if (!TextUtils.isEmpty(mWaitListRequestId)) {
        lastWaitListCheckInTime = BjsUtility.getCurrentTime24HourFormat()
        checkInDineInButtonTag.add(activity!!.resources.getString(R.string.last_waitlist_checkIn_time) + lastWaitListCheckInTime)
      }

      checkInDineInButtonTag.add(activity!!.resources.getString(R.string.last_dineIn_checkIn_time) + lastCheckInTimeForDineIn)
      UAirship.shared().pushManager.tags = checkInDineInButtonTag

    } catch (ignored: Exception) {
    }

  }



	// Applies a wait-list lookup result; nothing happens when isSuccess is false. The list must
	// hold at least one entity, and only the first is read. It updates the application's wait-list
	// fields, the position, and the submitted and time-added texts from the creation date.
	override fun onGettingWaitListResponse(isSuccess: Boolean, errorMessage: String, waitListResponseDataEntity: ArrayList<WaitListDataEntity>) {
		if (isSuccess) {
			var aSplitedString: Array<String>? = null
			val entity: WaitListDataEntity = waitListResponseDataEntity[0]

			// With a request id the application stores the dine-in creation date, the check-in
			// date as status and the city; without one, the five related application fields are
			// cleared to "".
			if (entity.waitListRequestId != null && !entity.waitListRequestId.isEmpty()) {
				BjsApplication.instance!!.setDineOrderCreated(entity.dineInOrderCreated)
				BjsApplication.instance!!.setWaitListedStatus(entity.checkInDateCreated)

				// Fall back to the wait-list request date when no check-in date is known
				if (BjsApplication.instance!!.getWaitListedStatus()!!.isEmpty()) {
					if (!entity.waitListRequestDateCreated.isEmpty()) {
						BjsApplication.instance!!.setWaitListedStatus(entity.waitListRequestDateCreated)
					}
				}

				BjsApplication.instance!!.setWaitListedCity(entity.city)
			} else {
				BjsApplication.instance!!.setDineINCreatedOutside("")
				BjsApplication.instance!!.setDineOrderCreated("")
				BjsApplication.instance!!.setWaitListedCity("")
				BjsApplication.instance!!.setDineInCreatedCity("")
				BjsApplication.instance!!.setWaitListedStatus("")
			}

			// The entity's position replaces mcheckinWaitListPosition before the date is handled.
			mcheckinWaitListPosition = entity.waitListPosition

			val dateMS = entity.waitListRequestDateCreated
			val dineTime = entity.dineInOrderCreated

			// Date source: the request date unless null or "0", else the dine-in creation date
			// under the same rule; if neither applies, aSplitedString stays null and no text below
			// changes.
			if (dateMS != null && !dateMS.equals("0", ignoreCase = true)) {
				mWaitListRequestDateCreated = dateMS
				aSplitedString = dateMS.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
			} else if (dineTime != null && !dineTime.equals("0", ignoreCase = true)) {
				mDineInOrderCreated = dineTime
				aSplitedString = dineTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
			}

			// Expected form: "<date> <time> <AM/PM>"
			if (null != aSplitedString && aSplitedString.size == 3) {
				// Exactly three parts are required; "<date> 7:05:00 PM" gives dateTxt "<date>"
				// and, after the trim below, timeTxt "7:05 PM".
				dateTxt = aSplitedString[0].trim { it <= ' ' }
				timeTxt = aSplitedString[1].trim { it <= ' ' } + " " + aSplitedString[2].trim { it <= ' ' }

				splittedTime = timeTxt!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
				splitedTime1 = splittedTime!![0].trim { it <= ' ' }
				val aTimeSplit = splitedTime1!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

				// Keep only hours and minutes
				if (1 < aTimeSplit.size) {
					timeTxt = aTimeSplit[0] + ":" + aTimeSplit[1] + " " + aSplitedString[2].trim { it <= ' ' }
				}

				try {
					// Parsing and formatting with MM/dd/yy normalises the date before leading
					// zeros are dropped, as in onCreateView.
					val sdf = SimpleDateFormat("MM/dd/yy")
					formatter = sdf
					val newdate = sdf.parse(dateTxt)
					val printAbleDate = formatter.format(newdate)

					// Drop leading zeros from month and day
					val dummydate = printAbleDate.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
					var month = dummydate[0]
					var day = dummydate[1]
					val year = dummydate[2]
					if (month.startsWith("0")) {
						month = month.substring(1)
					}
					if (day.startsWith("0")) {
						day = day.substring(1)
					}

					// Set as plain text here, while onCreateView passes the same line through
					// Html.fromHtml.
					txtBooked.text = "$month/$day/$year, $timeTxt"
				} catch (pe: Exception) {
					logger.log(Level.INFO, "Unexpected Exception in processing!", pe);
				}

				// timeTv1 is updated even when date formatting failed, since the catch covers only
				// that step.
				timeTv1!!.text = Html.fromHtml(timeTxt)
			}
		}
	}

	// Unregisters the receiver registered in onCreateView and drops the location manager
	// reference; the host must still be attached.
	override fun onDestroyView() {
		super.onDestroyView()
		LocalBroadcastManager.getInstance(getActivity()!!).unregisterReceiver(geoFencingEventReceiver)
		if (locationManager != null) {
			locationManager = null
		}
	}

	// Opens the dine-in menu: sets the menu fragment's stageflag, turns off the group-order toggle
	// and saves the "Dine In" mode before the transaction is committed; the menu replaces
	// frame_container under the "menuitemsfragment" tag and this screen stays on the back stack.
	private fun showWaitListPopUp() {

		Toast.makeText(getActivity()!!, "Place your order and we will start cooking it as you are being seated.", Toast.LENGTH_LONG).show()

		val fragmentObj = BjsMenuItemsFragment()
		BjsMenuItemsFragment.stageflag = true
		Utility.toggleStatusForGroupOrder = false
		SharedPreferenceData.saveModeSelect("Dine In", "0", getActivity()!!)

		getFragmentManager()!!.beginTransaction().replace(R.id.frame_container, fragmentObj, "menuitemsfragment").addToBackStack(null).commit()
	}



    // Runs only on success: clears the application's order list mode and dine order date, then
    // either goes home with a removal toast when the waitlist switch is unchecked, or rebuilds
    // this fragment with a "wait" bundle and mDineInOrderId "0" when it is checked.
    // waitListToggleBtn must be initialised before this runs.
    override fun onCancelOrder(isSuccess: Boolean, sucessmessage: String) {
        if (isSuccess) {
            BjsApplication.instance!!.showOrderlistmode = null
            BjsApplication.instance!!.dineOrderCreated = null
            if (!waitListToggleBtn.isChecked) {
                val fragment = BjsMainMenuFragment()
                SharedPreferenceData.saveOrderahead(null, null, null, null, activity!!)

                Toast.makeText(activity!!, "You have been removed from the waitlist at $mCity.", Toast.LENGTH_LONG).show()
                val fragmentManager = fragmentManager
                fragmentManager!!.beginTransaction().replace(R.id.frame_container, fragment, "home").addToBackStack(null).commit()
            } else {
                // The "wait" value selects the second argument layout in onCreateView, which reads
                // the phone from "phonnum" and fills mWaitListId from the "mWaitListRequestId"
                // entry.
                fragment = BjsConfirmWaitingList()
                val fragmentManager = fragmentManager
                val bundle = Bundle()
                bundle.putString("main", "wait")
                bundle.putString("name", nm)
                bundle.putString("specialInst", si)
                bundle.putString("phonnum", phonenum)
                bundle.putString("mPartysize", partysize)
                bundle.putString("mWaitTime", mWaitTime)
                bundle.putString("mpass_arrivalTime_fromwaitlist", timeFromwaitlist)
                bundle.putString("mDineInOrderId", "0")
                bundle.putString("mWaitTime", mWaitTime)
                bundle.putString("mWaitListRequestId", mWaitListRequestId)
                bundle.putString("mCheckInId", checkInId)
                bundle.putString("mcheckinWaitListPosition", mcheckinWaitListPosition)
                bundle.putString("mWaitListId", mWaitListId)
                bundle.putString("mGeoFencing", mGeoFencing)
                fragment!!.arguments = bundle
                val t = fragmentManager!!.beginTransaction()
                t.replace(R.id.frame_container, fragment!!, "waitinglistfragment").addToBackStack(null).commit()
            }
        }
    }

    // Switches to the checked-in dine-in layout: removeBtn becomes an enabled "Cancel Order", the
    // lets-eat controls and first layout are hidden, and the dine-in confirmation text shows. The
    // position text uses checkInfo minus the position when a saved checkInfo exists, else the
    // position itself, so "2" gives "2nd"; both need numeric strings.
    private fun displaydynamicview() {
        removeBtn!!.setClickable(true)
        removeBtn!!.setTextColor(activity!!.resources.getColor(R.color.buttondefaout))
        removeBtn!!.setBackgroundResource(R.drawable.buttoncurve)
        removeBtn!!.text = "Cancel Order"
        isCancelOrder = true
        linearLayoutLetSeat.visibility = View.GONE
        isCancelOrder = true
        textDesc1.text = Html.fromHtml("You are on our waitlist since you already have a Dine in order placed at our restaurant")
        textDesc2.visibility = View.GONE
        textDesc3.visibility = View.GONE
        checkInConfirmationTV!!.visibility = View.VISIBLE
        checkInConfirmationTV!!.text = Html.fromHtml("<font color='#898989'><br>Your Dine-In order has been received</font><br/><br>" + "<font color='#898989' size='10'> We will start preparing your meal when your table is ready </font>")
        // 1.5 times the density is the same 1.5 dp extra spacing that applyDimension gives
        // elsewhere.
        waittoeatMessage.setLineSpacing(1.5f * resources.displayMetrics.density, 1.2f)
        waittoeatMessage.gravity = Gravity.CENTER_HORIZONTAL
        letsEatGpsButton!!.visibility = View.GONE
        letsEatButton!!.visibility = View.GONE
        firstlayout.visibility = View.GONE
        secondlayout.visibility = View.VISIBLE
        checkInBtn.visibility = View.GONE
        // Place in line with its ordinal suffix, as HTML
        participantStatus =
                if (checkInfo != null) {
                     "<font color='#b42829'><small>You're</small></font><br/>" +
                             "<font color='#b42829'><big><big><big>" +
                             (Integer.parseInt(checkInfo!!) - Integer.parseInt(mcheckinWaitListPosition!!)) +
                             getDayNumberSuffix(Integer.parseInt(checkInfo!!) - Integer.parseInt(mcheckinWaitListPosition!!)) +
                             "</big></big></big></font><br/><font color='#b42829'><small>in line</small></font><br/>"
                } else {
                    "<font color='#b42829'><small>You're</small></font><br/>" +
                            "<font color='#b42829'><big><big><big>" +
                            mcheckinWaitListPosition +
                            getDayNumberSuffix(Integer.parseInt(mcheckinWaitListPosition!!)) +
                            "</big></big></big></font><br/><font color='#b42829'><small>in line</small></font><br/>"
                }
    }

    // Shows a confirmation dialog that back-press and outside touches do not dismiss; the close
    // image and "No" only close it. "Yes" starts RemoveAsynchTask, closes the dialog, and at once
    // clears both companion flags, BjsMainActivity.waitListId and the saved dine-in order state,
    // before the request has finished.
    internal fun removeFromWaitList() {
        val restaurantSelectionDialog = Dialog(activity!!)
        restaurantSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        restaurantSelectionDialog.setContentView(R.layout.bjs_orderaheaddialog)
        restaurantSelectionDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        restaurantSelectionDialog.show()
        // Called after show, it still applies to the open dialog.
        restaurantSelectionDialog.setCancelable(false)
        val ok_btn = restaurantSelectionDialog.findViewById<Button>(R.id.btu_cancle)
        val cancel_btn = restaurantSelectionDialog.findViewById<Button>(R.id.btu_findrestaur)
        val textView = restaurantSelectionDialog.findViewById<TextView>(R.id.txt_findaddress)
        textView.setText(R.string.remove_from_wait_list)
        val textTitle = restaurantSelectionDialog.findViewById<TextView>(R.id.info_title)
        val font = Typeface.createFromAsset(activity!!.assets, "georgiaz.ttf")
        textTitle.typeface = font
        textTitle.text = "Information"
        val font2 = Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        textView.typeface = font2
        val font3 = Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        ok_btn.typeface = font3
        cancel_btn.typeface = font3
        val joinbyCode = restaurantSelectionDialog.findViewById<TextView>(R.id.txt_joinbycode)
        joinbyCode.visibility = View.GONE
        val imgClose = restaurantSelectionDialog.findViewById<ImageView>(R.id.img_close)
        imgClose.setOnClickListener(View.OnClickListener { restaurantSelectionDialog.dismiss() })
        ok_btn.text = "Yes"
        ok_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                BjsApplication.instance!!.callGetCustomerStatusAPIIfRequired = true
                // The task is created with the removal endpoint and executed; its onPostExecute
                // handles the result and navigation.
                val callFindRestaurant = RemoveAsynchTask("https://services1.diner-api.example/WaitSvc/WaitList.svc/RemoveWaitListRequestP4")
                callFindRestaurant.execute()
                restaurantSelectionDialog.dismiss()
                isConfirmWaitList = false
                isConfirmCheckIn = false
                BjsMainActivity.waitListId = ""
                SharedPreferenceData.saveDineInOrder(false, activity!!)
            }
        })
        cancel_btn.text = "No"
        cancel_btn.setOnClickListener(View.OnClickListener { restaurantSelectionDialog.dismiss() })
    }

    // The three connection callbacks have empty bodies, so connection results do not change this
    // screen.
    override fun onConnected(bundle: Bundle?) {

    }

    override fun onConnectionSuspended(cause: Int) {

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    // region Removing WaitList
    private inner class RemoveAsynchTask(var urlGetWaitList: String) : AsyncTask<String, Void, String>() {

        /**
         * Inner class so the task can read this fragment's siteid, mWaitListRequestId and mCity
         * and navigate through its fragment manager. pDialog comes from PizzaProgressDialog, is
         * shown in onPreExecute, and is dismissed and cleared at the start of onPostExecute.
         */
        private var pDialog: ProgressDialog? = null

        override fun onPreExecute() {
            super.onPreExecute()

            pDialog = PizzaProgressDialog.getInstance(activity!!) as ProgressDialog
            pDialog!!.show()
        }

        /**
         * Builds and posts the removal JSON off the main thread. Guests send ids from the guest
         * preferences, defaulting to "0", and the guest phone; signed-in users send the account's
         * phone, loyalty and customer ids. SiteId and WaitListRequestId are added in both cases.
         * Returns the body on 200, "-903" on 401, "INTERNET_UNAVAILABILITY_EXCEPTION" on an
         * unverified SSL peer, and "" for other statuses.
         */
        override fun doInBackground(vararg args: String): String {
            var resJson = ""
            try {
                val bjsPOSTRequest = BjsPOSTRequest()

                bjsPOSTRequest.requestUrl = urlGetWaitList
                bjsPOSTRequest.isHeadersRequired = true
                bjsPOSTRequest.isLoginOrRegToBePerformed = false

                val params = JSONObject()
                if (BjsUtility.isGuestUser(activity!!)) {
                    params.accumulate("CustomerId", SharedPreferenceData
                            .getGuestUserCustomerId(activity!!)
                            .getString("customerIdGuestUser", "0"))
                    params.accumulate("LoyaltyId", SharedPreferenceData
                            .getGuestUserLoyaltyId(activity!!)
                            .getString("loyaltyIdGuestUser", "0"))
                    params.accumulate("PhoneNumber", SharedPreferenceData
                            .getUserInfoForGuestUser(activity)
                            .getString("phonenumber", null))
                } else {
                    params.accumulate("PhoneNumber", SharedPreferenceData.getCreateAccountDetails(activity!!)
                            .getString("Phone", null))
                    params.accumulate("LoyaltyId", SharedPreferenceData.getCreateAccountDetails(activity!!)
                            .getString("loyltyid", null))
                    params.accumulate("CustomerId", SharedPreferenceData.getCreateAccountDetails(activity!!)
                            .getString("customerid", null))

                }
                params.accumulate("SiteId", siteid)
                params.accumulate("WaitListRequestId", mWaitListRequestId)

                val paramString = params.toString()
                bjsPOSTRequest.requestJson = paramString

                // activity!! is read on the background thread, so the fragment must stay attached
                // until the request returns.
                val bjsHttpResponse = BjsHTTPClient.doPost(activity!!, bjsPOSTRequest)

                if (bjsHttpResponse.statusCode == 200) {
                    // On success the security token is refreshed from the response headers before
                    // the body is kept.
                    BjsUtility.saveSecurityTokenByResolvingHeaders(activity!!, bjsHttpResponse.headers)
                    resJson = bjsHttpResponse.responseJson
                } else if (bjsHttpResponse.statusCode == 401) {
                    // marker for an expired security token, handled in onPostExecute
                    resJson = "-903"
                }
            } catch (sslPeerUnverifiedException: SSLPeerUnverifiedException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", sslPeerUnverifiedException)
                resJson = "INTERNET_UNAVAILABILITY_EXCEPTION"
            } catch (e: Exception) {
                // For any other exception the network dialog is shown on the main thread and the
                // result stays empty, so the JSON parse in onPostExecute throws and is logged.
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                activity?.let { host -> host.runOnUiThread { BjsUtility.displayNetworkAccessibleDialog(host) } }
            }

            return resJson
        }

        /**
         * Back on the main thread the progress dialog is dismissed first, then the two marker
         * strings route to the login screen or the no-network dialog. Anything else is parsed as
         * JSON; an empty string throws and is logged.
         */
        override fun onPostExecute(result: String) {
            if (pDialog != null) {
                pDialog!!.dismiss()
                pDialog = null
            }

            if (!TextUtils.isEmpty(result) && result.equals("-903", ignoreCase = true)) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity!!)
                return
            } else if (!TextUtils.isEmpty(result) && result.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
                BjsUtility.displayNetworkAccessibleDialog(activity!!)
                return

            }

            try {
                // Nested JSON: RemoveWaitListRequestP4Result holds an object as a string, whose
                // Data field holds an array as a string; only the first element's ResultCode is
                // checked. Only "0" acts, and any other code leaves the screen unchanged with no
                // message.
                val jsonObject = JSONObject(result)
                val parentJsonObject = JSONObject(jsonObject.getString("RemoveWaitListRequestP4Result"))
                val gDataJsonArray = JSONArray(parentJsonObject.getString("Data"))

                var gDataJsonObject: JSONObject? = gDataJsonArray.getJSONObject(0)

                if (gDataJsonObject != null) {
                    val resultCode = gDataJsonObject.getString("ResultCode")

                    if (resultCode != null && resultCode.equals("0", ignoreCase = true)) {
                        Toast.makeText(activity!!, "You have been removed from the waitlist at $mCity.", Toast.LENGTH_LONG).show()

                        // On removal the remove button is hidden, the blink value and wait-list
                        // text are reset, the saved check-in availability and order-ahead data are
                        // cleared, and the home menu replaces this fragment.
                        removeBtn!!.visibility = View.GONE

                        SharedPreferenceData.saveCheckinBlink("0", activity!!)
                        val fragment = BjsMainMenuFragment()
                        BjsApplication.getInstance()!!.waitListText = ""
                        SharedPreferenceData.setCheckInAvailable("", siteid, "0", "DineIn", "0", "0", "1", activity!!)
                        SharedPreferenceData.saveOrderahead(null, null, null, null, activity!!)
                        val manager = fragmentManager
                        // The fragment manager is read after the request, so the fragment must
                        // still be attached for this transaction.
                        manager!!.beginTransaction().replace(R.id.frame_container, fragment, "home").addToBackStack(null).commit()
                    }
                }
                if (pDialog != null) {
                    pDialog!!.dismiss()
                    pDialog = null
                }
            } catch (exception: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", exception)
            }

        }
    }}
