/*
 * Click handler for the no-time-today popup that picks an order type from the first change button
 * whose label contains "Continue With". It checks the buttons in the order Dine In, Take Out,
 * Curbside, Delivery. It stores that label in BjsUtility.buttonText and passes the order type,
 * date and label to the order type interface. It then closes the shared common dialog.
 */
package com.quarinix.android.utils

import android.view.View
import android.widget.Button

import kotlin.text.contains
import kotlin.jvm.internal.Ref

/**
 * The date is held in a Ref, so each click reads whatever value the caller has put there by then.
 */
class NoTimeAvailableForTodayPopupClickListener(
        private val changeDineInButton: Button,
        private val sendValidDate: Ref.ObjectRef<String>,
        private val changeTakOutButton: Button,
        private val changeCurbsideButton: Button,
        private val changeDeliveryButton: Button) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Without an order type interface, the click does nothing and the dialog stays open.
        if (BjsUtility.orderTypeInterface != null) {
            if (changeDineInButton.text.toString().contains("Continue With")) {
                BjsUtility.buttonText = changeDineInButton.text.toString()
                // buttonText is set before the callback runs, so the callback can read it; the
                // date must not be null at this point.
                BjsUtility.orderTypeInterface!!.onOrderTypeSet("Dine In", sendValidDate.element!!, BjsUtility.buttonText!!)
            } else if (changeTakOutButton.text.toString().contains("Continue With")) {
                BjsUtility.buttonText = changeTakOutButton.text.toString()
                BjsUtility.orderTypeInterface!!.onOrderTypeSet("Take Out", sendValidDate.element!!, BjsUtility.buttonText!!)
            } else if (changeCurbsideButton.text.toString().contains("Continue With")) {
                BjsUtility.buttonText = changeCurbsideButton.text.toString()
                BjsUtility.orderTypeInterface!!.onOrderTypeSet("Curbside", sendValidDate.element!!, BjsUtility.buttonText!!)
            } else if (changeDeliveryButton.text.toString().contains("Continue With")) {
                BjsUtility.buttonText = changeDeliveryButton.text.toString()
                BjsUtility.orderTypeInterface!!.onOrderTypeSet("Delivery", sendValidDate.element!!, BjsUtility.buttonText!!)
            } else {
                BjsUtility.commonDialog!!.dismiss()
            }
            // This dismissal runs on every path that gets past the interface check, including
            // after a callback.
            BjsUtility.commonDialog!!.dismiss()
        }
    }
}
