package com.quarinix.android.utils

import android.view.View
import android.widget.Button
import kotlin.jvm.internal.Ref

/**
 * Class: NoTimeTakeOutListener
 * Summary: The Listener which gets called when the user set to takeout order type.
 */
internal class NoTimeTakeOutListener
/**
 * Constructor for the NoTimeTakeOutListener. The button and valid date are passed in the constructor
 * @param changeTakOutButton       Button object for Takeout button
 * @param sendValidDate            Valid date value
 */
(
        /**
         * Button for switching order type Takeout
         */
        private val changeTakOutButton: Button,
        /**
         * Common variable for storing the valid date value
         */
        private val sendValidDate: Ref.ObjectRef<String?>) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any exception in this block is ignored so the dialog below is still dismissed, e.g. when
        // no order type interface is set.
        try {
            BjsUtility.buttonText = changeTakOutButton.text.toString()
            // The order type string is fixed here; the date is read from the shared holder at
            // click time.
            BjsUtility.orderTypeInterface!!.onOrderTypeSet("Take Out", sendValidDate.element!!, BjsUtility.buttonText!!)

        } catch (e: Exception) { }

        BjsUtility.commonDialog!!.dismiss()
    }

}
