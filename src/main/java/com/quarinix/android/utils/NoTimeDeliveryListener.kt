package com.quarinix.android.utils

import android.view.View
import android.widget.Button
import kotlin.jvm.internal.Ref

/**
 * Class: NoTimeDeliveryListener
 * Summary: The Listener which gets called when the user set to delivery order type.
 */
internal class NoTimeDeliveryListener
/**
 * Constructor for the NoTimeDeliveryListener. The button and valid date are passed in the constructor
 * @param changeDeliveryButton       Button object for Delivery button
 * @param sendValidDate              Valid date value
 */
(
        /**
         * Button for switching order type Delivery
         */
        private val changeDeliveryButton: Button,
        /**
         * Common variable for storing the valid date value
         */
        private val sendValidDate: Ref.ObjectRef<String?>) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any exception in this block is ignored so the dialog below is still dismissed, e.g. when
        // no order type interface is set.
        try {
            BjsUtility.buttonText = changeDeliveryButton.text.toString()

            // The order type string is fixed here; the date is read from the shared holder at
            // click time.
            BjsUtility.orderTypeInterface!!.onOrderTypeSet("Delivery", sendValidDate.element!!, BjsUtility.buttonText!!)

        } catch (e: Exception) { }

        BjsUtility.commonDialog!!.dismiss()
    }
}
