package com.quarinix.android.bjsrestaurant

import android.location.LocationManager
import android.text.Html
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.common.api.GoogleApiClient
import com.quarinix.android.bjsentities.WaitListDataEntity
import com.quarinix.android.interfaces.CancelOrderInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.SharedPreferenceData
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.logging.Level
import java.util.logging.Logger

class BjsConfirmWaitingList : Fragment(), OnCheckInResponse, OnGetWaitListResponse,
    CancelOrderInterface, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, CompoundButton.OnCheckedChangeListener, GPSStateDetectorInterface {

	private var mWaitListRequestDateCreated: String? = null
	private var mDineInOrderCreated: String? = null
	private var mcheckinWaitListPosition: String? = null

	lateinit var formatter: DateFormat
	private val logger = Logger.getLogger(BjsConfirmWaitingList::class.java.name)

	private var dateTxt: String? = null
	private var timeTxt: String? = null

	private lateinit var txtBooked: TextView
	private var timeTv1: TextView? = null

	private var locationManager: LocationManager? = null;
	private var splittedTime: Array<String>? = null
	private var splitedTime1: String? = null

	override fun onGettingWaitListResponse(isSuccess: Boolean, errorMessage: String, waitListResponseDataEntity: ArrayList<WaitListDataEntity>) {
		if (isSuccess) {
			var aSplitedString: Array<String>? = null
			// Only the first entry is read. An empty list would throw here, since the size is
			// never checked.
			val entity: WaitListDataEntity = waitListResponseDataEntity[0]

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
				// With no request id, all stored wait-list and dine-in state is cleared, so stale
				// values from an earlier check-in are not shown.
				BjsApplication.instance!!.setDineINCreatedOutside("")
				BjsApplication.instance!!.setDineOrderCreated("")
				BjsApplication.instance!!.setWaitListedCity("")
				BjsApplication.instance!!.setDineInCreatedCity("")
				BjsApplication.instance!!.setWaitListedStatus("")
			}

			mcheckinWaitListPosition = entity.waitListPosition

			val dateMS = entity.waitListRequestDateCreated
			val dineTime = entity.dineInOrderCreated

			// A value of "0" counts as no date. The wait-list request date wins over the dine-in
			// time when both are set.
			if (dateMS != null && !dateMS.equals("0", ignoreCase = true)) {
				mWaitListRequestDateCreated = dateMS
				aSplitedString = dateMS.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
			} else if (dineTime != null && !dineTime.equals("0", ignoreCase = true)) {
				mDineInOrderCreated = dineTime
				aSplitedString = dineTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
			}

			// Expected form: "<date> <time> <AM/PM>"
			if (null != aSplitedString && aSplitedString.size == 3) {
				dateTxt = aSplitedString[0].trim { it <= ' ' }
				timeTxt = aSplitedString[1].trim { it <= ' ' } + " " + aSplitedString[2].trim { it <= ' ' }

				splittedTime = timeTxt!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
				splitedTime1 = splittedTime!![0].trim { it <= ' ' }
				val aTimeSplit = splitedTime1!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

				// Keep only hours and minutes
				if (1 < aTimeSplit.size) {
					// For example, "7:45:00 PM" becomes "7:45 PM". A time with no colon keeps its
					// original text.
					timeTxt = aTimeSplit[0] + ":" + aTimeSplit[1] + " " + aSplitedString[2].trim { it <= ' ' }
				}

				try {
					val sdf = SimpleDateFormat("MM/dd/yy")
					// The same "MM/dd/yy" pattern is used to parse and to format, so month and day
					// always come back as two digits before the zeros are removed.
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

					// For example, "03/05/24" with "7:45 PM" becomes "3/5/24, 7:45 PM".
					txtBooked.text = "$month/$day/$year, $timeTxt"
				} catch (pe: Exception) {
					logger.log(Level.INFO, "Unexpected Exception in processing!", pe);
				}

				// This runs even when date parsing failed, so the time label can update while
				// txtBooked keeps its old text.
				timeTv1!!.text = Html.fromHtml(timeTxt)
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// The receiver is unregistered with the view so it is not delivered to after the view is
		// gone.
		LocalBroadcastManager.getInstance(getActivity()!!).unregisterReceiver(geoFencingEventReceiver)
		if (locationManager != null) {
			locationManager = null
		}
	}

	private fun showWaitListPopUp() {

		Toast.makeText(getActivity()!!, "Place your order and we will start cooking it as you are being seated.", Toast.LENGTH_LONG).show()

		val fragmentObj = BjsMenuItemsFragment()
		BjsMenuItemsFragment.stageflag = true
		Utility.setToggleStatusForGroupOrder(false)
		SharedPreferenceData.saveModeSelect("Dine In", "0", getActivity()!!)

		getFragmentManager()!!.beginTransaction().replace(R.id.frame_container, fragmentObj, "menuitemsfragment").addToBackStack(null).commit()
	}

}
