package com.quarinix.android.bjsrestaurant

import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.GoogleApiClient
import com.quarinix.android.interfaces.CancelOrderInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import com.urbanairship.UAirship
import java.util.HashSet
import java.util.logging.Level
import java.util.logging.Logger

class BjsConfirmWaitingList : Fragment(), OnCheckInResponse, OnGetWaitListResponse, CancelOrderInterface,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        CompoundButton.OnCheckedChangeListener, GPSStateDetectorInterface {

  private val logger: Logger = Logger.getLogger(BjsConfirmWaitingList::class.java.name)

  lateinit var firstlayout: LinearLayout
  private lateinit var secondlayout: LinearLayout
  private lateinit var addressLayout: LinearLayout
  lateinit var checkInBtn: LinearLayout

  var mDineInOrderId: String? = null
  lateinit var mLetsEatAvailable: String
  private lateinit var dinningTV: TextView
  private var waitInfoText: TextView? = null
  private lateinit var headerTV: TextView
  private lateinit var waittoeatMessage: TextView
  private var approxWaitTimeTV: TextView? = null
  private var checkInConfirmationTV: TextView? = null

  private var checkInId: String? = null
  private var mWaitTime: String? = null

  private var letsEatGpsButton: LinearLayout? = null

  private var mcheckinWaitListPosition: String? = null
  var mWaitListRequestId: String? = null
  private var lastCheckInTimeForDineIn: String? = null
  private var lastWaitListCheckInTime: String? = null
  private var checkInfo: String? = null
  private var participantStatus: String? = null
  private var checkInDineInButtonTag: MutableSet<String> = HashSet()

  companion object {
    // These flags live in the companion, so they are shared by every instance of this fragment.
    private var isConfirmCheckIn: Boolean = false
    private var isConfirmWaitList: Boolean = false
  }

  override fun OnCheckInResponse(isSuccess: Boolean, errorMessage: String, checkInId: String?, ResultCode: String, ResultMessage: String, WaitListPosition: String, WaitTime: String) {
    // "0" is success, "-1" means this guest is already checked in here, and any other code shows a
    // generic alert.
    if (ResultCode.equals("0", true)) {
      firstlayout.visibility = View.GONE
      secondlayout.visibility = View.VISIBLE
      checkInBtn.visibility = View.GONE
      setLastDineInCheckInTimeTag()
      when {
        // This branch comes first, so when lets-eat is "0" the GPS button is hidden even when
        // there is no dine-in order.
        !TextUtils.isEmpty(mLetsEatAvailable) && mLetsEatAvailable.equals("0", true) ->
          letsEatGpsButton!!.visibility = View.GONE

        // An order id of "0" or "" means there is no dine-in order. Any other id shows the
        // order-received text instead of the GPS button.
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
      this.checkInId = checkInId
      // A checkInId of "0" means the guest went onto the waitlist rather than being checked in, so
      // the check-in button is shown again.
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
        // The approximate wait line is shown only for a non-empty wait time.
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

      try {
        if (checkInfo != null) {
          // Position in line is checkInfo minus mcheckinWaitListPosition, e.g. "5" and "2" give 3,
          // shown as 3 plus getDayNumberSuffix(3). A non-numeric or null value throws here and is
          // handled by the catch below.
          val result = Integer.parseInt(checkInfo!!) - Integer.parseInt(mcheckinWaitListPosition!!)
          participantStatus = "<font color='#b42829'><small>You're</small></font><br/><font color='#b42829'><big><big><big>$result${getDayNumberSuffix(Integer.parseInt(checkInfo!!) - Integer.parseInt(mcheckinWaitListPosition!!))}</big></big></big></font><br/><font color='#b42829'><small>in line</small></font><br/>"
        }

      } catch (e: Exception) {
        logger.log(Level.INFO, "Unexpected Exception in processing!", e)

        if (checkInfo != null)
          // Fallback shows the raw mcheckinWaitListPosition text instead of the difference, and
          // only when checkInfo is present.
          participantStatus = "<font color='#b42829'><small>You're</small></font><br/><font color='#b42829'><big><big><big>$mcheckinWaitListPosition${getDayNumberSuffix(Integer.parseInt(checkInfo!!) - Integer.parseInt(mcheckinWaitListPosition!!))}</big></big></big></font><br/><font color='#b42829'><small>in line</small></font><br/>"
      }

      // A negative difference or a negative position is shown as 0, e.g. checkInfo "2" with
      // position "4" gives -2, so "0" is shown.
      if (checkInfo != null && mcheckinWaitListPosition != null && (Integer.parseInt(checkInfo!!) - Integer.parseInt(mcheckinWaitListPosition!!) < 0 || Integer.parseInt(mcheckinWaitListPosition!!) < 0))
        participantStatus = "<font color='#b42829'><small>You're</small></font><br/><font color='#b42829'><big><big><big>0${getDayNumberSuffix(0)}</big></big></big></font><br/><font color='#b42829'><small>in line</small></font><br/>"
      showDirectionButton()
      SharedPreferenceData.saveCheckinBlink("1", activity!!)
    } else if (ResultCode.equals("-1", true)) {
      (Toast.makeText(activity!!, "Guest is already checked in at the selected restaurant.", Toast.LENGTH_LONG)).show()
    } else {
      BjsUtility.currentContext = context!!
      BjsUtility.showAlert("Unable to Check-In right now. Please try again later.")
    }
  }


  // Save the dine In checkInTime to ua tags.
  private fun setLastDineInCheckInTimeTag() {
    // Any failure while tagging is swallowed, so the confirmation screen still updates.
    try {
      lastCheckInTimeForDineIn = BjsUtility.currentTime24HourFormat
      // The current tag set is read, extended and written back whole, so existing tags are kept.
      // Each call adds another time-stamped tag.
      checkInDineInButtonTag = UAirship.shared().pushManager.tags

      // The waitlist time tag is added only when a waitlist request id is set.
      if (!TextUtils.isEmpty(mWaitListRequestId)) {
        lastWaitListCheckInTime = BjsUtility.currentTime24HourFormat
        checkInDineInButtonTag.add(activity!!.resources.getString(R.string.last_waitlist_checkIn_time) + lastWaitListCheckInTime)
      }

      checkInDineInButtonTag.add(activity!!.resources.getString(R.string.last_dineIn_checkIn_time) + lastCheckInTimeForDineIn)
      UAirship.shared().pushManager.tags = checkInDineInButtonTag

    } catch (ignored: Exception) {
    }

  }

}
