package com.quarinix.android.utils

import android.view.View
import android.widget.Button
import kotlin.jvm.internal.Ref

/**
 * Class: NoTimeDineInListener
 * Summary: The Listener which gets called when the user set to dine in order type.
 */
internal class NoTimeDineInListener
/**
 * Constructor for the NoTimeDineInListener. The button and valid date are passed in the constructor
 * @param changeDineInButton       Button object for Dinein button
 * @param sendValidDate            Valid date value
 */
(
        /**
         * Button for switching order type dine in
         */
        private val changeDineInButton: Button,
        /**
         * Common variable for storing the valid date value
         */
        private val sendValidDate: Ref.ObjectRef<String?>) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any exception in this block is ignored so the dialog below is still dismissed, e.g. when
        // no order type interface is set.
        try {
            BjsUtility.buttonText = changeDineInButton.text.toString()
            // The order type string is fixed here; the date is read from the shared holder at
            // click time.
            BjsUtility.orderTypeInterface!!.onOrderTypeSet("Dine In", sendValidDate.element!!, BjsUtility.buttonText!!)

        } catch (e: Exception) { }

        BjsUtility.commonDialog!!.dismiss()
    }
}
