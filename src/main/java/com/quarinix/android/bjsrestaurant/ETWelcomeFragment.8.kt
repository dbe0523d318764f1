package com.quarinix.android.bjsrestaurant

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.OrderList
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnCurbsideCheckInInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsUtility
import com.urbanairship.UAirship

class ETWelcomeFragment : Fragment(), View.OnClickListener, OnCheckInResponse,
    OnGetWaitListResponse, OnCurbsideCheckInInterface {

    private var curbsideParkingSpotEditText: EditText? = null
    private var curbsideCommentsEditText: EditText? = null
    private var checkInCurbsideBtn: Button? = null
    private var checkInInfoTextView: TextView? = null
    private var lastCheckInTimeForCurbside: String? = null

    private var pendingOrderAdditionalCommentsTickValueOnlyLayout: LinearLayout? = null
    private var checkInCurbsideButtonTag: MutableSet<String>? = null
    private var additionalCommentsTickmark: ImageView? = null
    private var additionalCommentsTickmarkValue1: TextView? = null
    private var additionalCommentsTickmarkValue2: TextView? = null
    private var additionalCommentsTickmarkValue3: TextView? = null
    private var pendingOrderAdditionalCommentsLayout: LinearLayout? = null

    private var bjsMainMenuListener: BjsMainMenuFragment? = null
    private var pendingOrderCheckInLayout: LinearLayout? = null
    private var pendingOrderList: ArrayList<OrderList>? = null

    // Enables the check-in button only while a comment is entered.
    private fun checkCurbsideEvents() {
        curbsideCommentsEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Whitespace-only text counts as non-empty and enables the button.
                if (!TextUtils.isEmpty(s)) {
                    checkInCurbsideBtn!!.isEnabled = true
                } else {
                    checkInCurbsideBtn!!.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    private fun showCurbsideFieldsVisibility() {
        curbsideParkingSpotEditText!!.setVisibility(View.VISIBLE)
        curbsideCommentsEditText!!.setVisibility(View.VISIBLE)
        checkInCurbsideBtn!!.setVisibility(View.VISIBLE)
    }


    /**
     * Requires a non-empty list; only the first order's car description prefills the comment and
     * enables the button.
     */
    private fun showCurbsideText(pendingOrderList: ArrayList<OrderList>) {
            if (!TextUtils.isEmpty(pendingOrderList!!.get(0).curbsideCarDesc)){
                curbsideCommentsEditText!!.setText(pendingOrderList[0].curbsideCarDesc)
                checkInCurbsideBtn!!.isEnabled = true
            }else{
                checkInCurbsideBtn!!.isEnabled = false
            }
    }

    /**
     * Must arrive while the fragment is attached, because both branches dereference
     * activity; on failure errorMessage must also be non-null.
     */
    override fun onCurbsideCheckInResponse(isSuccess: Boolean, errorMessage: String?, resultCode: String?, resultMessage: String?) {
        if(!isSuccess){
            BjsUtility.setCurrentContext(activity!!)
            BjsUtility.showAlert(errorMessage!!,bjsMainMenuListener)
        }
        else if(isSuccess){
            // A success alert is shown only when the server returned a message; the layout switch
            // below happens either way.
            if(!TextUtils.isEmpty(resultMessage))
            {
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert(resultMessage!!,bjsMainMenuListener)

            }
            // Copies the submitted comment into the summary row, then hides the input fields so
            // the order cannot be checked in again from this view.
            additionalCommentsTickmarkValue3!!.text = curbsideCommentsEditText!!.text.toString()
            pendingOrderAdditionalCommentsTickValueOnlyLayout!!.visibility = View.VISIBLE
            pendingOrderAdditionalCommentsLayout!!.visibility = View.VISIBLE
            additionalCommentsTickmark!!.visibility = View.VISIBLE
            additionalCommentsTickmarkValue1!!.setText(R.string.et_curbside_additional_comments_tickmarck_value_one)
            additionalCommentsTickmarkValue2!!.setText(R.string.et_curbside_additional_comments_tickmarck_value_two)
            checkInCurbsideBtn!!.visibility = View.GONE
            curbsideCommentsEditText!!.visibility = View.GONE
            checkInInfoTextView!!.visibility = View.GONE
            pendingOrderCheckInLayout!!.visibility = View.GONE
            setLastCurbsideCheckInTimeTag()
        }
    }

    // Stores the curbside check-in time as a push tag.
    private fun setLastCurbsideCheckInTimeTag() {
        lastCheckInTimeForCurbside  = BjsUtility.getCurrentTime24HourFormat()
        // setTags replaces the device's whole tag set, so the existing tags are read first and the
        // new one is added to them.
        checkInCurbsideButtonTag = UAirship.shared().getPushManager().getTags()
        // Adds a tag made of the check-in-time prefix followed by the current 24-hour time;
        // earlier tags in the set are kept, not replaced.
        checkInCurbsideButtonTag!!.add(activity!!.resources.getString(R.string.last_curbside_checkIn_time) + lastCheckInTimeForCurbside)
        UAirship.shared().getPushManager().setTags(checkInCurbsideButtonTag)


    }
}
