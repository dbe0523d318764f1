/*
 * Builds and shows a cancel-order confirmation dialog on click, or removes the user from the wait
 * list, depending on BjsConfirmWaitingList's isCancelOrder flag. The dialog, its toggle and the
 * toggle's label are stored back on waitingList, which also receives toggle changes and the
 * CancelOrder result. Confirming checks the network, starts CancelOrder with the order id and the
 * toggle's checked state, then clears the saved dine-in order flag.
 */
package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.View.OnClickListener
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton

import com.quarinix.android.async.CancelOrder
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData

/**
 * Click handler that either asks to confirm an order cancellation or, when isCancelOrder is false,
 * removes the user from the wait list. Throws if isCancelOrder or activity is null.
 */
internal class BjsConfirmWaitingListOnCreateView30(private val waitingList: BjsConfirmWaitingList) : OnClickListener {

    override fun onClick(v: View) {
        if (waitingList.isCancelOrder!!) {
            // A new Dialog is built on every click and replaces waitingList.popDialog, so the
            // nested listeners, which read popDialog when clicked, dismiss whichever dialog is
            // current.
            waitingList.popDialog = Dialog(waitingList.activity!!)
            waitingList.popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            waitingList.popDialog.setContentView(R.layout.popdialog)
            val window = waitingList.popDialog.window!!
            // A transparent window background lets only the layout's own drawn shape show.
            window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            waitingList.popDialog.show()


            val info_title = waitingList.popDialog.findViewById(R.id.info_title) as TextView
            info_title.typeface = Typeface.createFromAsset(waitingList.activity!!.assets, "georgiaz.ttf")
            info_title.text = "Information"

            val closebtn = waitingList.popDialog.findViewById(R.id.closebtn) as ImageView

            val okBtn = waitingList.popDialog.findViewById(R.id.okBtn) as Button
            val no_button = waitingList.popDialog.findViewById(R.id.no_button) as Button
            val yes_btn = waitingList.popDialog.findViewById(R.id.yes_btn) as Button
            val noBtn = waitingList.popDialog.findViewById(R.id.no_btn) as Button

            val okBtnLayout = waitingList.popDialog.findViewById(R.id.ok_btn_layout) as LinearLayout
            val ok_no_button_holder_layout = waitingList.popDialog.findViewById(R.id.ok_no_button_holder_layout) as LinearLayout

            okBtn.typeface = waitingList.typefaceBold
            yes_btn.typeface = waitingList.typefaceBold
            noBtn.typeface = waitingList.typefaceBold
            no_button.typeface = waitingList.typefaceBold

            val message = waitingList.popDialog.findViewById(R.id.message) as TextView
            message.typeface = waitingList.typefaceBlock

            waitingList.waitListToggleBtn = waitingList.popDialog.findViewById(R.id.waitlist_toggleButton) as ToggleButton

            val toggleWaitlistText = waitingList.popDialog.findViewById(R.id.toggle_waitlist_text) as TextView
            toggleWaitlistText.typeface = waitingList.typefaceBlock
            // A request id of "0" hides the wait-list toggle and forces it unchecked, so
            // CancelOrder later receives false; both ok buttons are hidden too.
            if (waitingList.mWaitListRequestId!!.contentEquals("0")) {
                waitingList.waitListToggleBtn?.isChecked = false
                waitingList.waitListToggleBtn?.visibility = View.GONE
                toggleWaitlistText.visibility = View.GONE
                okBtnLayout.visibility = View.VISIBLE
                okBtn.visibility = View.GONE
                ok_no_button_holder_layout.visibility = View.GONE
                message.text = "Are you sure you want to cancel the order ?"
                message.gravity = Gravity.CENTER
                message.setTextColor(Color.BLACK)
            } else {
                // Here the toggle's checked state is left at whatever the layout gives, and the
                // user decides whether the wait-list entry is dropped.
                waitingList.waitListToggleBtn?.visibility = View.VISIBLE
                toggleWaitlistText.visibility = View.VISIBLE
                message.text = "Order Cancellation will remove \n" + "you from the wait list as well. \n" + "Are you sure you want to cancel?"
            }
            // This finds the same view as toggleWaitlistText, so the field and the local name one
            // view.
            waitingList.toggleWaitlisttxt = waitingList.popDialog.findViewById(R.id.toggle_waitlist_text) as TextView
            waitingList.toggleWaitlisttxt?.typeface = waitingList.typefaceBlock
            // waitingList handles toggle changes, so it sees each flip before yes or ok reads
            // isChecked.
            waitingList.waitListToggleBtn?.setOnCheckedChangeListener(waitingList)
            // Set after the branch so both cases end with the same typeface and centred text.
            message.typeface = waitingList.typefaceBlock
            message.gravity = Gravity.CENTER


            closebtn.setOnClickListener {
                waitingList.popDialog.dismiss()
            }

            noBtn.setOnClickListener {
                waitingList.popDialog.dismiss()
            }

            yes_btn.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    // The status refresh flag is set before the network check, so it stays true
                    // even when no request is sent.
                    BjsApplication.instance!!.callGetCustomerStatusAPIIfRequired = true
                    waitingList.popDialog.dismiss()
                    if (BjsUtility.isNetworkAviable(waitingList.activity!!)) {
                        val cancelOrder: CancelOrder
                        // Without a dine-in order id, "0" is passed as the order id.
                        if (waitingList.mDineInOrderId != null) {
                            cancelOrder = CancelOrder(waitingList.activity!!, waitingList.mDineInOrderId!!, waitingList.waitListToggleBtn?.isChecked!!)
                        } else {
                            cancelOrder = CancelOrder(waitingList.activity!!, "0", waitingList.waitListToggleBtn?.isChecked!!)
                        }
                        // The callback is attached before execute so the result is delivered to
                        // waitingList.
                        cancelOrder.setCancelOrderInterface(waitingList)
                        cancelOrder.execute()
                        // The saved dine-in flag is cleared right after the request is started,
                        // without waiting for its outcome.
                        SharedPreferenceData.saveDineInOrder(false, waitingList.activity!!)
                    } else {
                        // When offline nothing is sent and the saved dine-in flag keeps its value.
                        BjsUtility.displayNetworkAccessibleDialog(waitingList.activity!!)
                    }
                }
            })

            // Runs the same steps as yes_btn, so a change to one must be copied to the other.
            okBtn.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    BjsApplication.instance!!.callGetCustomerStatusAPIIfRequired = true
                    waitingList.popDialog.dismiss()
                    if (BjsUtility.isNetworkAviable(waitingList.activity!!)) {
                        val cancelOrder: CancelOrder
                        if (waitingList.mDineInOrderId != null) {
                            cancelOrder = CancelOrder(waitingList.activity!!, waitingList.mDineInOrderId!!, waitingList.waitListToggleBtn?.isChecked!!)
                        } else {
                            cancelOrder = CancelOrder(waitingList.activity!!, "0", waitingList.waitListToggleBtn?.isChecked!!)
                        }
                        cancelOrder.setCancelOrderInterface(waitingList)
                        cancelOrder.execute()
                        SharedPreferenceData.saveDineInOrder(false, waitingList.activity!!)
                    } else {
                        BjsUtility.displayNetworkAccessibleDialog(waitingList.activity!!)
                    }
                }
            })

            // Declining only closes the dialog; no request is made and no state changes.
            no_button.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    waitingList.popDialog.dismiss()
                }
            })
        } else {
            // When isCancelOrder is false no dialog is built here; waitingList handles removal
            // itself.
            waitingList.removeFromWaitList()

        }


    }
}
