/*
 * On click, hands accountList and the dialog's name, phone, email, counter, text and arrow views
 * to Utility.showNextRecord. This class only holds those views and skips the call when any
 * nullable one is missing.
 */
package com.quarinix.android.bjsrestaurant

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quarinix.android.bjsentities.CustomerLookUpEntity

class NextRecordClickListener(private val previousTv: TextView?,
                              private val recordCount: TextView?,
                              private val rightArrow: ImageView?,
                              private val leftArrow: ImageView?,
                              private val context: Context,
                              private val accountList: MutableList<CustomerLookUpEntity>,
                              private val dialogUserFirstname: TextView,
                              private val dialogUserLastname: TextView,
                              private val nextTV: TextView,
                              private val dialogUserPhoneNumber: TextView,
                              private val dialogUserEmail: TextView): View.OnClickListener{
    override fun onClick(view: View?) {
        // If previousTv, recordCount or either arrow is null, the click does nothing. The check
        // also lets Kotlin smart-cast them to non-null for the call.
        if (previousTv != null && recordCount != null && rightArrow != null && leftArrow != null) {
            // Arguments go by position in Utility's order, which differs from the constructor's
            // order: nextTV comes before previousTv, and recordCount follows the email view. Keep
            // the two aligned when changing either.
            Utility.showNextRecord(
                    context,
                    accountList,
                    dialogUserFirstname,
                    dialogUserLastname,
                    nextTV,
                    previousTv,
                    dialogUserPhoneNumber,
                    dialogUserEmail,
                    recordCount,
                    rightArrow,
                    leftArrow)
        }
    }
}
