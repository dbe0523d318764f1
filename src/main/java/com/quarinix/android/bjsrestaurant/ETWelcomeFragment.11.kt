package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.async.WaitListAsyncTask
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnCurbsideCheckInInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData

class ETWelcomeFragment : Fragment(), View.OnClickListener,
    OnCheckInResponse, OnGetWaitListResponse, OnCurbsideCheckInInterface {
    lateinit var typeface: Typeface

    private var bjsMainMenuListener: BjsMainMenuFragment? = null

    companion object
    {

        @JvmStatic
        fun getInstance(): ETWelcomeFragment {
            return ETWelcomeFragment()
        }

    }

    private fun removeFromWaitList() {
        // getActivity()!! requires the fragment to be attached when the dialog is built.
        val dialoggoptions = Dialog(this.getActivity()!!)
        dialoggoptions.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialoggoptions.setContentView(R.layout.bjs_orderaheaddialog)
        dialoggoptions.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialoggoptions.show()
        // The dialog cannot be dismissed with Back or an outside tap, only through the close icon,
        // No or Yes.
        dialoggoptions.setCancelable(false)

        // The No action is bound to btu_findrestaur and Yes to btu_cancle; their labels are set
        // further down.
        val txtno = dialoggoptions.findViewById(
            R.id.btu_findrestaur
        ) as Button
        val txtyes = dialoggoptions.findViewById(
            R.id.btu_cancle
        ) as Button
        val txtdescption = dialoggoptions.findViewById(R.id.txt_findaddress) as TextView

        txtdescption.setText(R.string.remove_from_wait_list)

        val txt_title = dialoggoptions.findViewById(R.id.info_title) as TextView
        // Fonts are loaded from assets each time the dialog opens and are not cached.
        val txtTypeface_title = Typeface.createFromAsset(this.getActivity()!!.assets, "georgiaz.ttf")
        txt_title.typeface = txtTypeface_title
        txt_title.text = "Information"

        val txtTypefaceDescription = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Book.ttf")
        txtdescption.typeface = txtTypefaceDescription

        val txtTypefaceyes = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Bold.ttf")
        val txtTypefaceno = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Bold.ttf")

        txtyes.typeface = txtTypefaceyes
        txtno.typeface = txtTypefaceno

        val txt_joincode = dialoggoptions.findViewById(R.id.txt_joinbycode) as TextView

        txt_joincode.visibility = View.GONE

        val button = dialoggoptions.findViewById(R.id.img_close) as ImageView
        button.setOnClickListener { dialoggoptions.dismiss() }

        txtyes.text = "Yes"
        txtyes.setOnClickListener(View.OnClickListener
         {
             // This flag is raised before the removal request so a later customer-status call is
             // allowed to run.
             BjsApplication.instance!!.setCallGetCustomerStatusAPIIfRequired(
                true
            )
             // Local wait-list state below is reset as soon as the removal task starts; it does
             // not wait for the request's result.
             val removeTask = RemoveAsynchTask("https://services1.diner-api.example/DSS/WaitList.svc/RemoveWaitListRequestP4")
            removeTask.execute()

            dialoggoptions.dismiss()
            BjsConfirmWaitingList.setConfirmWaitList(false)
            BjsConfirmWaitingList.setConfirmCheckIn(false)
            BjsMainActivity.setWaitListId("")
            SharedPreferenceData.saveDineInOrder(false, this@ETWelcomeFragment.getActivity()!!)
        })

        txtno.text = "No"
        txtno.setOnClickListener { dialoggoptions.dismiss() }
    }

    private fun navigateToPreferredWaitListFragment() {
        val sharedPreferenceCheckinAvilable = SharedPreferenceData.getCheckInAvailable(
            this.getActivity()
        )
        // Only the exact value "AlreadyCheckedIN" counts as checked in; a missing or different
        // value leaves textvalue false.
        val strvalue = sharedPreferenceCheckinAvilable.getString("SAVE_CHECKIN_AVILABLE", null)
        var textvalue = false
        if (strvalue != null) {
            if (strvalue == "AlreadyCheckedIN") {
                textvalue = true
            }
        }

        // The entry screen opens only when waitListText is exactly "Link To WaitList" and the user
        // has not checked in; otherwise the current wait list is fetched.
        if (BjsApplication.instance!!.waitListText != null && BjsApplication.instance!!.waitListText == "Link To WaitList" && !textvalue) {
            navigateToWaitListEntryFragment()
        } else {
            BjsWaitListFragment.setPutToWaitList(false)
            if (BjsUtility.isNetworkAviable(this.getActivity()!!)) {
                var customerId: String? = null
                var loayltyId: String? = null
                if (BjsUtility.isGuestUser(this.getActivity())) {
                    val sharedPreferenceGuestUserCustId = SharedPreferenceData.getGuestUserCustomerId(this.getActivity())
                    // Guest lookups default to "0", so they are never null. The signed-in lookups
                    // below default to null and make the !! in the task call throw if the stored
                    // ids are missing.
                    customerId = sharedPreferenceGuestUserCustId.getString("customerIdGuestUser", "0")
                    val sharedPreferenceGuestUserLoyltyId = SharedPreferenceData.getGuestUserLoyaltyId(this.getActivity())
                    loayltyId = sharedPreferenceGuestUserLoyltyId.getString("loyaltyIdGuestUser", "0")
                } else {

                    val shareCustInfo = SharedPreferenceData.getCustomerDetails(this.getActivity())
                    customerId = shareCustInfo.getString("customerid", null)
                    val shareLylInfo = SharedPreferenceData.getCreateAccountDetails(this.getActivity())
                    loayltyId = shareLylInfo.getString("loyltyid", null)
                }

                // The customer id, the selected restaurant and the loyalty id must all be present,
                // or !! throws before the task starts.
                val wAsync = WaitListAsyncTask(
                    this.getActivity(), true, customerId!!,
                    BjsUtility.getSelectedRestaurantForOrdering(this.getActivity()!!)!!, loayltyId!!, null
                )
                // This fragment receives the wait-list response through OnGetWaitListResponse.
                wAsync.setWaitListResponseInterfaceObject(this)
                wAsync.execute()

            } else {
                BjsUtility.displayNetworkAccessibleDialog(this.getActivity())
            }
        }
    }

    private fun navigateToWaitListEntryFragment() {
        val fragment = WaitListEntryFragment()
        // fragmentManager is null when the fragment is detached, so this throws if called after
        // detaching.
        val transaction = fragmentManager!!.beginTransaction()
        transaction.replace(R.id.frame_container, fragment, "Exp_WaitListEntry")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun navigateToOrderHistoryScreen() {
        // With no saved site, the user is asked to pick a restaurant, but only if a menu listener
        // is set; otherwise the tap does nothing.
        val  etSiteId = SharedPreferenceData.getSaveSiteDetails(context).getString("siteid", null)

        if (etSiteId == null) {
            if (bjsMainMenuListener != null)
            bjsMainMenuListener!!.displayRestaurantSelectionDialog()
        }
        else {
            BjsApplication.instance!!.orderhistorytitle = false
            val fragment = BjsOrderHistoryFragment()
            val args = Bundle()
            // This flag tells BjsOrderHistoryFragment it was opened from this screen.
            args.putBoolean("etOrderHistoryFragment", true)
            fragment.arguments = args
            val transaction = fragmentManager!!.beginTransaction()
            transaction.replace(R.id.frame_container, fragment, "navigate_home_screen")
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    private fun displayAfterCheckIn() {
        val dialogcheckin = Dialog(this.getActivity()!!)
        dialogcheckin.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogcheckin.setContentView(R.layout.geo_fencing_pop_up)
        dialogcheckin.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogcheckin.show()
        dialogcheckin.setCancelable(false)

        val phonenumber = dialogcheckin.findViewById(R.id.txt_telephonenumber) as TextView
        val checkintext = dialogcheckin.findViewById(R.id.txt_siteaddress) as TextView
        val thanks_txt = dialogcheckin.findViewById(R.id.txt_welcome) as TextView
        val note_txt = dialogcheckin.findViewById(R.id.txt_note) as TextView
        val section_close = dialogcheckin.findViewById(R.id.check_in_close) as ImageView
        val section_ok = dialogcheckin.findViewById(R.id.button_ok) as Button

        section_ok.text = "OK"
        thanks_txt.text = "Thanks for checking in!"
        checkintext.text = "You are checked in and on our waitlist.\nWe will text you once your table is ready."
        section_close.visibility = View.GONE
        phonenumber.visibility = View.GONE
        // fromHtml applies the inline font colors and bold to the note text.
        note_txt.text = Html.fromHtml("<font color='#b42829'><b>Note: </b></font>" + "<font color='#5e5e5e'><b>You can track your position and wait time on the Waitlist</b></font>")
        // typeface is lateinit and must be assigned before this dialog is built, or this line
        // throws UninitializedPropertyAccessException.
        note_txt.typeface = typeface

        thanks_txt.typeface = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Bold.ttf")
        section_ok.typeface = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Bold.ttf")
        checkintext.typeface = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Medium.ttf")
        phonenumber.typeface = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Medium.ttf")
        section_ok.typeface = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Medium.ttf")

        /**
         * button for find position
         */
        section_ok.setOnClickListener {
            // Navigation starts before the dialog is dismissed.
            navigateToPreferredWaitListFragmentCheckInConfirmation()
            dialogcheckin.dismiss()
        }
    }

    private fun navigateToPreferredWaitListFragmentCheckInConfirmation() {
        // With no saved site id, nothing happens: no request is sent and no message is shown.
        val restaurantId = SharedPreferenceData.getSaveSiteDetails(this.getActivity()!!).getString("siteid", null)
        if (restaurantId != null) {
            BjsWaitListFragment.setPutToWaitList(false)

            var loyltyId: String? = null
            var customerid: String? = null
            var phone: String? = null

            // Signed-in account values are read first; for guests, all three are overwritten with
            // the guest entries below.
            val shareLylty = SharedPreferenceData.getCreateAccountDetails(this.getActivity()!!)
            loyltyId = shareLylty.getString("loyltyid", null)
            phone = shareLylty.getString("Phone", null)
            val shareCustomerId = SharedPreferenceData.getCustomerDetails(this.getActivity()!!)
            customerid = shareCustomerId.getString("customerid", null)

            if (BjsUtility.isGuestUser(this.getActivity()!!)) {
                val sharedPreferenceGuestUserCustId = SharedPreferenceData.getGuestUserCustomerId(this.getActivity()!!)
                customerid = sharedPreferenceGuestUserCustId.getString("customerIdGuestUser", "0")
                val sharedPreferenceGuestUserLoyltyId = SharedPreferenceData.getGuestUserLoyaltyId(this.getActivity()!!)
                loyltyId = sharedPreferenceGuestUserLoyltyId.getString("loyaltyIdGuestUser", "0")
                val sharedPreferenceUserInfo = SharedPreferenceData.getUserInfoForGuestUser(this.getActivity())
                phone = sharedPreferenceUserInfo.getString("phonenumber", null)
            }

            if (BjsUtility.isNetworkAviable(this.getActivity()!!)) {
                // Here the phone may be null, while the customer and loyalty ids must not be, or
                // !! throws.
                val wAsync = WaitListAsyncTask(
                    this.getActivity()!!, true,
                    customerid!!, restaurantId,
                    loyltyId!!, phone
                )
                // The response goes to bjsMainMenuListener, not this fragment as in
                // navigateToPreferredWaitListFragment.
                wAsync.setWaitListResponseInterfaceObject(bjsMainMenuListener)
                wAsync.execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(this.getActivity()!!)
            }
        }

    }

}// Required empty public constructor
