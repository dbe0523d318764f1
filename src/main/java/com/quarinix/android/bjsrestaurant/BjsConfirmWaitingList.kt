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

class BjsConfirmWaitingList : Fragment(), OnCheckInResponse, OnGetWaitListResponse, CancelOrderInterface, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, CompoundButton.OnCheckedChangeListener, GPSStateDetectorInterface
{
	// / <summary>
	// / Variable to add the name of the site.
	// / </summary>
	private var siteName: String? = null
	private var nm: String? = null
	private var phonenum: String? = null
	private val isCancelOrder = false

	private val logger = Logger.getLogger(BjsConfirmWaitingList::class.java.name)

	var mWaitListRequestId: String? = null
	private var mCheckInDateCreated: String? = null
	var mDineInOrderId: String? = null
	private var totalTimeCountInMilliseconds: Long = 0

	lateinit var restaurantDBObject: BJSRestaurantDB
	private var timeAddedLayout: LinearLayout? = null
	private var linearLayoutLetSeat: LinearLayout? = null
	private var letsEatButton: LinearLayout? = null
	private var letsEatGpsButton: LinearLayout? = null
	lateinit var popDialog: Dialog
	private var waitInfoText: TextView? = null
	private var orderno: String? = null
	private var letsEat: TextView? = null
	private var textDesc3: TextView? = null
	internal lateinit var mLetsEatAvailable: String
	private var checkInId: String? = null
	private var lastWaitListCheckInTime: String? = null
	private var lastCheckInTimeForDineIn: String? = null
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
	private var addressLayout: LinearLayout? = null
	private var fragment: Fragment? = null
	private var googleApiClientObject: GoogleApiClient? = null
	private var locationManager: LocationManager? = null
	private var main: String? = null
	private var mCity: String? = null
	private var mState: String? = null
	private var mZipCode: String? = null
	private var siteid: String? = null
	private var mGeoFencing: String? = null
	private val geofencesitename: String? = null
	private var participantStatus: String? = null
	private var orderId: String? = null
	private var timeBlinkInMilliseconds: Long = 0
	internal var mCheckInButtonAvailable: String = ""
	// Duplicate tags are kept only once.
	private val checkInDineInButtonTag: MutableSet<String> = HashSet()

	lateinit var firstlayout: LinearLayout
	private var secondlayout: LinearLayout? = null

	private var mDineInOrderCreated: String? = null
	private var waittoeatMessage: TextView? = null
	private var splittedTime: Array<String>? = null
	private var timeFromwaitlist: String? = null

	private var phonenuber: String? = null
	private var customerid: String? = null
	private var loyalityid: String? = null
	private var mAddress: String? = null

	internal lateinit var pleaseEnableTV1: TextView
	internal lateinit var pleaseEnableTV2: TextView
	internal lateinit var locationDisableText: TextView

	var waitListToggleBtn: ToggleButton? = null
	var toggleWaitlisttxt: TextView? = null
	internal lateinit var checkInBtn: LinearLayout
	internal lateinit var checkInText: TextView
	private var checkInConfirmationTV: TextView? = null
	private var dirbtn: Button? = null
	private var gotohome: Button? = null

	private var headerTV: TextView? = null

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
	private var waitlistStatusMessage: TextView? = null
	private var waittimeMessage: TextView? = null
	private var approxTimeLayout: LinearLayout? = null
	private var secApproxTimeLayout: LinearLayout? = null
	private var txtUserName: TextView? = null
	private var txtBooked: TextView? = null
	private var txtPartysize: TextView? = null
	private var txtSpecialinstruction: TextView? = null
	private var secApproxTimeValueTV: TextView? = null
	private var timeTv1: TextView? = null
	private var approxTimeValueTV: TextView? = null
	private var timeTv: TextView? = null

	private var txtCantwait: TextView? = null

	private var removeBtn: Button? = null
	private var approxTimeTitleTV: TextView? = null
	private var mWaitTime: String? = null
	private var mcheckinWaitListPosition: String? = null
	private var mWaitListPosition: String? = null
	private var mArrivalTime: String? = null
	private var mWaitListRequestDateCreated: String? = null
	/* ---- Dine in table ---- */
	private var dinningTV: TextView? = null
	private var seeyouMessage: TextView? = null

	/* ---- Dine in table end ---- */
	private var approxWaitTimeTV: TextView? = null
	private var splitedTime1: String? = null
	private var splitTime: Array<String>? = null

	private var checkInfo:String? = null

	// Updates the check-in and lets-eat buttons when the user enters or leaves the geofence
	private
	val geoFencingEventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override
		fun onReceive(context: Context, intent: Intent) {
			// Get extra data included in the Intent
			val message = intent.extras!!
			// A missing flag reads as false, so an intent without it takes the leaving branch. The
			// extras bundle itself must be present, or the receiver throws.
			if (message.getBoolean("USER_ENTER_EXIT_GEO_FENCING")) {
				// This static field is shared with the activity. It is set to "1" on entering and
				// "0" on leaving, before any view is touched.
				BjsMainActivity.mCheckIn = "1"
				showDirectionButton()

				// The button is styled as active only when there is no check-in yet ("0"), the
				// current site matches both the geofence site and the waitlist site, and the app
				// reports the fence as entered. checkInId and siteid must already be set, since
				// null throws here.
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
					checkInBtn.visibility = View.GONE
					pleaseEnableTV1.visibility = View.GONE
					pleaseEnableTV2.visibility = View.GONE
					textDesc1.text = Html.fromHtml(activity!!.resources.getString(
							R.string.off_message))
					textDesc2.visibility = View.GONE
				}
				// This availability flag decides visibility after the block above. "0" hides the
				// button whatever check-in state was found.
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

				// Background and clickability are decided again here, replacing what the first
				// block set. The button is only clickable when availability is exactly "1" and the
				// site and fence match. Any other value leaves a visible but greyed, unclickable
				// button.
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

				// An empty availability value is not treated as "0". It falls through to the
				// dine-in check below.
				if (!TextUtils.isEmpty(mLetsEatAvailable) && mLetsEatAvailable.equals("0",ignoreCase = true)) {
					letsEatButton!!.visibility = View.GONE
					pleaseEnableTV1.visibility = View.GONE
					pleaseEnableTV2.visibility = View.GONE
				}
					else {
					// "0" and "" both mean no dine-in order exists, and only then is the button
					// shown. A null order id throws.
					if ((mDineInOrderId!!.equals("0", ignoreCase = true) || mDineInOrderId!!.equals("", ignoreCase = true))) {
						letsEatButton!!.visibility = View.VISIBLE
					} else {
						letsEatButton!!.visibility = View.GONE
					}

				}
				// On entering, the description always ends up as the standard message. This
				// replaces the off message that the else branch above may have set.
				textDesc1.text = Html.fromHtml(activity!!.resources.getString(
						R.string.message))
				textDesc2.visibility = View.GONE

			} else {
		// Leaving greys the check-in button and blocks clicks. Its visibility and the lets-eat
		// button are left as they were.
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

	// These vars live as long as the process and are shared by every instance of this fragment.
	companion object {
		var isConfirmCheckIn = false
		var isConfirmWaitList = false
		const val CHECKIN_ID = "mCheckInId"
		const val PARTY_SIZE = "mPartysize"
		const val SPECIAL_INSTRUCTION = "specialInst"
		const val WAIT_TIME = "mWaitTime"
		const val WAITLIST_REQUEST_ID = "mWaitListRequestId"
		const val DINE_IN_ORDER_ID = "mDineInOrderId"
		const val GEO_FENCING = "mGeoFencing"
		const val ARRIVAL_TIME_FROM_WAITLIST = "mpass_arrivalTime_fromwaitlist"
		const val CHECKIN_WAITLIST_POSITION = "mcheckinWaitListPosition"
		const val CANCEL_ORDER = "Cancel Order"
		const val WAITLIST_REMOVE_MESSAGE = "Remove Me From The Waitlist"
		const val WAITLIST_CONFIRMATION = "Waitlist Confirmation"
		const val MESSAGE = "Unexpected Exception in processing!"
		const val WAITLIST_PLACED = "You have been placed on the waitlist at "
		const val GEORGIA = "georgiaz.ttf"
		const val GOTHAM_MEDIUM = "Gotham-Medium.ttf"
		const val GOTHAM_BOOK = "Gotham-Book.ttf"
		const val GOTHAM_BOLD = "Gotham-Bold.ttf"
	}

}
