package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.fragment.app.Fragment

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.quarinix.android.interfaces.CancelOrderInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.SharedPreferenceData

/**
 * Screen confirming a waitlist spot or check-in. It handles the results of cancelling an order and
 * of removing the guest from the waitlist. The Google API connection callbacks have empty bodies.
 */
class BjsConfirmWaitingList : Fragment(), OnCheckInResponse, OnGetWaitListResponse, CancelOrderInterface,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, CompoundButton.OnCheckedChangeListener,
        GPSStateDetectorInterface {
    private var si: String? = null
    private var nm: String? = null
    private var phonenum: String? = null
    private var partysize: String? = null
    private var mWaitTime: String? = null
    private var timeFromwaitlist: String? = null
    internal var mWaitListRequestId: String? = null
    private var checkInId: String? = null
    private var mcheckinWaitListPosition: String? = null
    private var mWaitListId: String? = null
    private var participantStatus: String? = null
    private var fragment: Fragment? = null
    private var mCity: String? = null
    private var letsEatButton: LinearLayout? = null
    private var letsEatGpsButton: LinearLayout? = null
    lateinit var firstlayout: LinearLayout
    private lateinit var secondlayout: LinearLayout
    lateinit var checkInBtn: LinearLayout
    private lateinit var linearLayoutLetSeat: LinearLayout
    internal var isCancelOrder: Boolean = false
    internal lateinit var waitListToggleBtn: ToggleButton
    private lateinit var waittoeatMessage: TextView
    private var checkInConfirmationTV: TextView? = null
    lateinit var textDesc1: TextView
    lateinit var textDesc2: TextView
    private lateinit var textDesc3: TextView
    private var removeBtn: Button? = null

    private var checkInfo: String? = null

    /**
     * Only a successful cancel changes anything. App-wide order state is cleared first, so the
     * next screen does not see the cancelled order. If the toggle is off, the saved order-ahead
     * data is wiped and the user goes to the menu. If it is on, this screen is rebuilt with the
     * same waitlist values.
     */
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
                // The new instance gets all of its state from arguments, so every value it needs
                // is copied here. The dine-in order id is passed as "0" because the order was just
                // cancelled.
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
                bundle.getString("mGeoFencing", "GEO_FENCING_USER_LOCATION_NAME")
                fragment!!.arguments = bundle
                val t = fragmentManager!!.beginTransaction()
                t.replace(R.id.frame_container, fragment!!, "waitinglistfragment").addToBackStack(null).commit()
            }
        }
    }

    /**
     * Switches to the "already has a Dine-In order" layout. The remove button turns into Cancel
     * Order, and the let-seat, GPS and check-in controls are hidden.
     */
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
        // The extra spacing is 1.5dp converted to pixels, with a 1.2 multiplier. At density 2.0
        // that adds 3px per line.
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

    /**
     * Asks for confirmation before leaving the waitlist. Only Yes, No or the close icon end the
     * dialog.
     */
    internal fun removeFromWaitList() {
        val restaurantSelectionDialog = Dialog(activity!!)
        restaurantSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        restaurantSelectionDialog.setContentView(R.layout.bjs_orderaheaddialog)
        restaurantSelectionDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        restaurantSelectionDialog.show()
        // Back-press and outside touches no longer dismiss the dialog.
        restaurantSelectionDialog.setCancelable(false)
        // The view ids do not match the roles. btu_cancle becomes "Yes" and btu_findrestaur
        // becomes "No".
        val ok_btn = restaurantSelectionDialog.findViewById<Button>(R.id.btu_cancle)
        val cancel_btn = restaurantSelectionDialog.findViewById<Button>(R.id.btu_findrestaur)
        val textView = restaurantSelectionDialog.findViewById<TextView>(R.id.txt_findaddress)
        textView.setText(R.string.remove_from_wait_list)
        val textTitle = restaurantSelectionDialog.findViewById<TextView>(R.id.info_title)
        // Fonts are loaded from assets each time the dialog opens. A missing file makes
        // createFromAsset throw.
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
                // Marks that the customer status must be fetched again.
                BjsApplication.instance!!.callGetCustomerStatusAPIIfRequired = true
                val callFindRestaurant = RemoveAsynchTask("https://services1.diner-api.example/WaitSvc/WaitList.svc/RemoveWaitListRequestP4")
                callFindRestaurant.execute()
                restaurantSelectionDialog.dismiss()
                // These flags, the stored waitlist id and the dine-in flag are reset as soon as
                // the request starts, not when it completes.
                isConfirmWaitList = false
                isConfirmCheckIn = false
                BjsMainActivity.waitListId = ""
                SharedPreferenceData.saveDineInOrder(false, activity!!)
            }
        })
        cancel_btn.text = "No"
        cancel_btn.setOnClickListener(View.OnClickListener { restaurantSelectionDialog.dismiss() })
    }

    override fun onConnected(bundle: Bundle?) {

    }

    override fun onConnectionSuspended(i: Int) {

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    /**
     * Shared by every instance of this fragment for the life of the process. Replacing the
     * fragment does not reset them; only Yes on removal does.
     */
    companion object {
        private var isConfirmWaitList: Boolean = false
        private var isConfirmCheckIn: Boolean = false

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
}
