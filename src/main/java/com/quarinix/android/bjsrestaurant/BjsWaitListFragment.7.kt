package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.WaitListDataEntity
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsUtility
import com.uncopt.android.widget.text.justify.JustifiedTextView
import java.util.ArrayList

/**
 * Fragment that receives the wait list response, stores its wait times and GC2 to GC10 min/max
 * values, and runs the arrival time popup.
 */
class BjsWaitListFragment : Fragment(), OnGetWaitListResponse, View.OnTouchListener,
    GPSStateDetectorInterface, CreateCustomerAccountInterface, View.OnFocusChangeListener {

    lateinit var typefaceBold: Typeface
    private lateinit var typefaceBlock: Typeface
    private lateinit var txtHeader: TextView
    private lateinit var txtToastMeassage: TextView
    internal lateinit var txtArrivalTime: TextView
    private lateinit var txtArrivalTimePopUp: TextView
    private lateinit var btnConfirm: Button
    private var approxWaitTimeLayout: LinearLayout? = null
    private lateinit var waitEtEd: TextView

    /**
     * An empty string means no time has been picked. It drives whether the popup's confirm button
     * is enabled.
     */
    internal var selectedWaitTimeFromPicker: String = ""

    private var mWaitList: String? = ""
    private var mPlusMinGC2: Int = 0
    private var mPlusMaxGC2: Int = 0
    private var mPlusMinGC3: Int = 0
    private var mPlusMaxGC3: Int = 0
    private var mPlusMinGC4: Int = 0
    private var mPlusMaxGC4: Int = 0
    private var mPlusMinGC5: Int = 0
    private var mPlusMaxGC5: Int = 0
    private var mPlusMinGC6: Int = 0
    private var mPlusMaxGC6: Int = 0
    private var mPlusMinGC7: Int = 0
    private var mPlusMaxGC7: Int = 0
    private var mPlusMinGC8: Int = 0
    private var mPlusMaxGC8: Int = 0
    private var mPlusMinGC9: Int = 0
    private var mPlusMaxGC9: Int = 0
    private var mPlusMinGC10: Int = 0
    private var mPlusMaxGC10: Int = 0

    private var mWaitTime: String? = null
    private var mWaitTimeGC2: String? = null
    private var mWaitTimeGC3: String? = null
    private var mWaitTimeGC4: String? = null
    private var mWaitTimeGC5: String? = null
    private var mWaitTimeGC6: String? = null
    private var mWaitTimeGC7: String? = null
    private var mWaitTimeGC8: String? = null
    private var mWaitTimeGC9: String? = null
    private var mWaitTimeGC10: String? = null
    private var mWaitListRequestId: String? = null
    private var mArrivalTime: String? = null
    private var mDineInOrderId: String? = null
    private var mDineInOrderCreated: String? = null
    private var mCheckInId: String? = null
    private var mCheckInDateCreated: String? = null
    private var mWaitListPosition: String? = null

    private var popDialog: Dialog? = null

    override fun onGettingWaitListResponse(isSuccess: Boolean, errorMessage: String, waitListResponseDataEntity: ArrayList<WaitListDataEntity>) {
        if (isSuccess) {
            // Only the first entry is read, so a successful response must carry at least one
            // element.
            val waitListEnt = waitListResponseDataEntity[0]

            // A non-empty request id marks an active wait list. Without one, every stored dine-in
            // and wait list value in the application is reset to an empty string.
            if (waitListEnt.waitListRequestId != null && waitListEnt.waitListRequestId.isNotEmpty()) {
                // Store the status of the dine order which is created.
                BjsApplication.instance!!.setDineOrderCreated(waitListEnt.dineInOrderCreated)

                // Store the status of the waitlisted date.
                BjsApplication.instance!!.setWaitListedStatus(waitListEnt.checkInDateCreated)

                // Fall back to the wait list request date when there is no check in date.
                if (BjsApplication.instance!!.waitListedStatus!!.isEmpty() && waitListEnt.waitListRequestDateCreated.isNotEmpty()) {
                    BjsApplication.instance!!.setWaitListedStatus(waitListEnt.waitListRequestDateCreated)
                }
                BjsApplication.instance!!.setWaitListedCity(waitListEnt.city)
            } else {
                // Store the status of the dine order which is created outside
                BjsApplication.instance!!.setDineINCreatedOutside("")

                // Store the status of the dine order which is created.
                BjsApplication.instance!!.setDineOrderCreated("")

                // Store the city of the wait list.
                BjsApplication.instance!!.setWaitListedCity("")

                // Store the city of the dine order which is created.
                BjsApplication.instance!!.setDineInCreatedCity("")

                // Store the status of the waitlisted date.
                BjsApplication.instance!!.setWaitListedStatus("")

            }
            mWaitTime = waitListEnt.waitTime
            mWaitTimeGC2 = waitListEnt.waitTimeGC2
            mWaitTimeGC3 = waitListEnt.waitTimeGC3
            mWaitTimeGC4 = waitListEnt.waitTimeGC4
            mWaitTimeGC5 = waitListEnt.waitTimeGC5
            mWaitTimeGC6 = waitListEnt.waitTimeGC6
            mWaitTimeGC7 = waitListEnt.waitTimeGC7
            mWaitTimeGC8 = waitListEnt.waitTimeGC8
            mWaitTimeGC9 = waitListEnt.waitTimeGC9
            mWaitTimeGC10 = waitListEnt.waitTimeGC10

            mWaitList = waitListEnt.waitListPlus
            // toInt() throws NumberFormatException on an empty or non-numeric string, so each
            // min/max field must arrive as a whole number, for example "5".
            mPlusMinGC2 = waitListEnt.waitListPlusMinGC2.toInt()
            mPlusMaxGC2 = waitListEnt.waitListPlusMaxGC2.toInt()

            mPlusMinGC3 = waitListEnt.waitListPlusMinGC3.toInt()
            mPlusMaxGC3 = waitListEnt.waitListPlusMaxGC3.toInt()

            mPlusMinGC4 = waitListEnt.waitListPlusMinGC4.toInt()
            mPlusMaxGC4 = waitListEnt.waitListPlusMaxGC4.toInt()

            mPlusMinGC5 = waitListEnt.waitListPlusMinGC5.toInt()
            mPlusMaxGC5 = waitListEnt.waitListPlusMaxGC5.toInt()

            mPlusMinGC6 = waitListEnt.waitListPlusMinGC6.toInt()
            mPlusMaxGC6 = waitListEnt.waitListPlusMaxGC6.toInt()

            mPlusMinGC7 = waitListEnt.waitListPlusMinGC7.toInt()
            mPlusMaxGC7 = waitListEnt.waitListPlusMaxGC7.toInt()

            mPlusMinGC8 = waitListEnt.waitListPlusMinGC8.toInt()
            mPlusMaxGC8 = waitListEnt.waitListPlusMaxGC8.toInt()

            mPlusMinGC9 = waitListEnt.waitListPlusMinGC9.toInt()
            mPlusMaxGC9 = waitListEnt.waitListPlusMaxGC9.toInt()

            mPlusMinGC10 = waitListEnt.waitListPlusMinGC10.toInt()
            mPlusMaxGC10 = waitListEnt.waitListPlusMaxGC10.toInt()

            mWaitListRequestId = waitListEnt.waitListRequestId

            mArrivalTime = waitListEnt.arrivalTime

            mDineInOrderId = waitListEnt.dineInOrderId
            mDineInOrderCreated = waitListEnt.dineInOrderCreated

            // Check in Details.
            mCheckInId = waitListEnt.checkInId
            mCheckInDateCreated = waitListEnt.checkInDateCreated
            mWaitListPosition = waitListEnt.waitListPosition

            // Pass the dine in order id and the wait list id to the activity.
            BjsMainActivity.dineInOrderId = waitListEnt.dineInOrderId
            BjsMainActivity.waitListId = waitListEnt.waitListRequestId

            // The arrival time field is cleared after showArrivalTime(), so once a response
            // arrives it holds no earlier selection.
            showArrivalTime()
            txtArrivalTime.text = ""

            // Only the general wait time is shown here. The GC-specific times are only stored.
            showApproxWaitTime(mWaitTime)

        } else if (errorMessage.equals("Problem with the service try later.", ignoreCase = true)) {
            BjsUtility.displayNetworkAccessibleDialog(this.activity!!)
        } else {
            // The context is set before showAlert(), which is given only the message.
            BjsUtility.setCurrentContext(activity!!)
            BjsUtility.showAlert(errorMessage)
        }
    }

    /**
     * A null or empty time hides the layout with GONE, so it also takes no space.
     */
    private fun showApproxWaitTime(waitTimeString: String?) {
        if (waitTimeString != null && waitTimeString.isNotEmpty()) {
            approxWaitTimeLayout!!.visibility = View.VISIBLE
            waitEtEd.text = waitTimeString
        } else {
            approxWaitTimeLayout!!.visibility = View.GONE
        }
    }


    private fun showArrivalTimePopup() {
        // Returns early while a popup is still showing, so repeated taps never stack dialogs. A
        // dismissed dialog is replaced with a new one.
        if (popDialog != null && popDialog!!.isShowing) {
            return
        }
        popDialog = Dialog(activity!!)
        popDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        popDialog!!.setContentView(R.layout.bjs_arrival_time_popup)
        popDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back and outside touches do not close the popup. Only confirm or the close button
        // dismisses it.
        popDialog!!.setCancelable(false)
        popDialog!!.show()
        btnConfirm = popDialog!!.findViewById(R.id.btn_confirm) as Button
        val closeButton = popDialog!!.findViewById(R.id.close_button) as ImageView
        txtArrivalTimePopUp = popDialog!!.findViewById(R.id.txt_arrival_time_pop_up) as TextView
        val imgArrivalTime = popDialog!!.findViewById(R.id.img_arrivaltime) as ImageView
        // The layout must declare these views as JustifiedTextView, or the cast throws.
        txtHeader = popDialog!!.findViewById(R.id.txt_header) as JustifiedTextView
        val txtWaitListPopup = popDialog!!.findViewById(R.id.txt_waitlistpopup) as TextView
        txtToastMeassage = popDialog!!.findViewById(R.id.txt_toatmeassage) as JustifiedTextView
        val typefaceText = Typeface.createFromAsset(activity!!.assets, "georgiaz.ttf")
        txtWaitListPopup.typeface = typefaceText
        txtHeader.typeface = typefaceBlock
        txtToastMeassage.typeface = typefaceBlock
        txtArrivalTimePopUp.typeface = typefaceBlock
        btnConfirm.typeface = typefaceBold
        txtArrivalTimePopUp.text = selectedWaitTimeFromPicker

        // Confirm stays grey and disabled until a time has been picked.
        if (txtArrivalTimePopUp.text.toString().equals("", ignoreCase = true)) {
            btnConfirm.setBackgroundResource(R.drawable.but_graycurve)
            btnConfirm.isEnabled = false
        } else {
            btnConfirm.setBackgroundResource(R.drawable.buttoncurve)
            btnConfirm.isEnabled = true
        }
        // Tapping the time text or its icon both reopen the picker.
        txtArrivalTimePopUp.setOnClickListener { arrivalTimePicker(true) }
        imgArrivalTime.setOnClickListener { arrivalTimePicker(true) }
        btnConfirm.setOnClickListener {
            // Confirm copies the picked time to the main screen and keeps
            // selectedWaitTimeFromPicker, so the next popup opens with it.
            txtArrivalTime.text = selectedWaitTimeFromPicker
            imgClearArrivaltime.setBackgroundResource(R.drawable.clear_arrival_time)
            popDialog!!.dismiss()
        }
        // Close discards the choice. Clearing selectedWaitTimeFromPicker makes the next popup open
        // with confirm disabled.
        closeButton.setOnClickListener {
            popDialog!!.dismiss()
            txtArrivalTime.text = ""
            selectedWaitTimeFromPicker = ""
            imgClearArrivaltime.setBackgroundResource(R.drawable.clear_time)
        }
    }


}
